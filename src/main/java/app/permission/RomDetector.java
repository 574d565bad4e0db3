/*
 * Identifies the device's system build and answers related capability questions, all through
 * static methods that share no state. Most checks read system properties through
 * getSystemProperty, which calls a getter found by reflection and yields null on any failure; the
 * rest read Build fields. getRomInfo tries the predicate methods in a fixed order, takes the first
 * that matches, and reads a name and version in the way that branch expects. Other helpers test
 * whether a package is installed, whether external storage is writable, membership in a
 * Settings.Secure list, whether an activity is exported, version order, and whole-file reads.
 */
package app.permission;

import app.logging.Logger;
import app.provider.ContextHolder;
import app.permission.StorageHelper;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class RomDetector {

    /**
     * The GET_UNINSTALLED_PACKAGES flag lets the lookup also match packages that the package
     * manager still lists as uninstalled. A null or empty name returns false without a query, and
     * NameNotFoundException is the only failure mapped to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Probes writability by writing the current millisecond count into a file of the same name in
     * the external storage root, then reading the first line back. For example, at time 12345 the
     * probe writes file root/12345 with the text 12345 and returns true only if the read gives
     * 12345 again. Every exception is swallowed and ends in false.
     */
    public static boolean canWriteExternalStorage() {
        String content = System.currentTimeMillis() + "";
        String filename = StorageHelper.join(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()), File.separator, content);
        File file = new File(filename);
        // A leftover file with the same name is removed first, so createNewFile starts from an
        // empty file.
        if (file.exists()) {
            file.delete();
        }
        OutputStreamWriter outputStream = null;
        BufferedReader inputStream = null;
        try {
            file.createNewFile();
            outputStream = new OutputStreamWriter(new FileOutputStream(file));
            outputStream.write(content);
            // Closing here also flushes the writer, so the reader opened next sees the full text;
            // the second close in finally then has no effect.
            outputStream.close();//注意及时关掉降低内存占用
            inputStream = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String writeContent = inputStream.readLine();
            if (content.equals(writeContent)) {
                if (file.exists()) {
                    file.delete();//删除文件
                }
                return true;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
        // Reached after a mismatch or an exception, so the probe file is removed on every failing
        // path too.
        if (file.exists()) {
            file.delete();//删除文件
        }
        return false;
    }

    /**
     * 从 Build.DISPLAY 中解析出两位数的版本号，失败时返回 -1
     */
    public static int getRomVersionCode() {
        // Runs only when the lowercased DISPLAY contains a decoded marker. After spaces are
        // stripped, the text is split by a decoded regex, and the result is the last digit of the
        // first piece times ten plus the first digit of the second. Pieces "abc9" and "2x" give
        // 9*10+2=92. If the second digit fails to parse, the exception leaves versionCode at the
        // single digit, 9 here. An empty first piece makes substring throw, and the result stays
        // -1.
        String version = Build.DISPLAY;
        if (!TextUtils.isEmpty(version) && version.toLowerCase().contains(StringDecoder.decode("", ""))) {
            int versionCode = -1;
            version = version.replaceAll(" ", "");
            try {
                String v[] = version.toLowerCase().split(StringDecoder.decode("", ""));
                if (v.length < 2) {
                    return -1;
                }
                versionCode = Integer.valueOf(v[0].substring(v[0].length() - 1));
                versionCode = versionCode * 10 + Integer.valueOf(v[1].substring(0, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionCode;
        }
        return -1;
    }

    /**
     * 获取ROM的名称和版本号
     */
    public static Pair<String, String> getRomInfo() {
        // romName is assigned in every branch, and the outer catch resets both values. Each
        // branch's version read has its own catch, so a failed read leaves romVersion as "" rather
        // than failing detection. A device that matches several predicates is classified by the
        // earliest one in this chain.
        String romName;
        String romVersion = "";
        try {
            if (isFingerprintRom()) {
                romName = StringDecoder.decode("", "");
                try {
                    // Drops the first character of the property. A null property throws here and
                    // is swallowed, leaving the version empty.
                    romVersion = getSystemProperty(StringDecoder.decode("", "")).substring(1);
                } catch (Exception e) {
                }
            } else if (hasReflectedFlag()) {
                romName = StringDecoder.decode("", "");
                try {
                    romVersion = getSystemProperty(StringDecoder.decode("", ""));
                } catch (Exception e) {
                }
            } else if (hasSystemProperty()) {
                // The second property wins when it is non-empty. Otherwise the first is split, and
                // its first piece becomes the name and its second piece the version.
                String str1 = getSystemProperty(StringDecoder.decode("", ""));
                String property = getSystemProperty(StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(property)) {
                    romName = StringDecoder.decode("", "");
                    romVersion = property;
                } else if (!TextUtils.isEmpty(str1)) {
                    String v[] = str1.split(StringDecoder.decode("", ""));
                    romName = v[0];
                    try {
                        if (v.length > 1) {
                            romVersion = str1.split(StringDecoder.decode("", ""))[1];
                        }
                    } catch (Exception e) {
                    }
                } else {
                    romName = "";
                }
            } else if (isBrandContains()) {
                romName = getSystemProperty(StringDecoder.decode("", ""));
                // 拆分失败时保留已读取的原始值
                try {
                    romVersion = getSystemProperty(StringDecoder.decode("", ""));
                    if (!TextUtils.isEmpty(romVersion)) {
                        romVersion = romVersion.split(StringDecoder.decode("", ""))[1];
                    } else {
                        // Used only when the first version property is empty; its value is taken
                        // whole, with no split.
                        romVersion = getSystemProperty(StringDecoder.decode("", ""));
                    }
                } catch (Exception e) {
                }
            } else if (isBrandOrManufacturerMatch()) {
                // The name is a decoded prefix followed by the device model.
                romName = StringDecoder.decode("", "") + Build.MODEL;
                try {
                    String sort = getSystemProperty(StringDecoder.decode("", ""));
                    // Only values longer than six characters are used, and the version starts at
                    // index 5: "abcde1.2" gives "1.2". A value of exactly six characters leaves
                    // the version empty.
                    if (sort.length() > 6) {
                        romVersion = sort.substring(5);
                    }
                } catch (Exception e) {
                }
            } else if (hasVendorPropertyFlag()) {
                romName = StringDecoder.decode("", "");
                try {
                    String name = getSystemProperty(StringDecoder.decode("", ""));
                    // Needs at least three characters and drops the first: "v12" gives "12".
                    if (name.length() > 2) {
                        romVersion = name.substring(1);
                    }
                } catch (Exception e) {
                }
            } else if (hasDisplayMarkerB()) {
                romName = StringDecoder.decode("", "");
                try {
                    String version = getSystemProperty(StringDecoder.decode("", ""));
                    // Takes the word after the first space: "X 3.1 beta" gives "3.1".
                    if (version.contains(" ")) {
                        String v[] = version.split(" ");
                        if (v.length >= 2) {
                            romVersion = v[1];
                        }
                    }
                } catch (Exception e) {
                }
            } else if (hasDisplayMarkerA()) {
                romName = StringDecoder.decode("", "");
                try {
                    String strdisplay = Build.DISPLAY;
                    // The version is DISPLAY with a leading run removed whose length is that of a
                    // decoded constant, wherever the marker itself appears.
                    if (strdisplay.contains(StringDecoder.decode("", ""))) {
                        romVersion = strdisplay.substring(StringDecoder.decode("", "").length(), strdisplay.length());
                    } else if (strdisplay.contains(StringDecoder.decode("", ""))) {
                        romVersion = strdisplay.substring(StringDecoder.decode("", "").length(), strdisplay.length());
                    }
                } catch (Exception e) {
                }
            } else if (hasRomPropertyHint()) {
                romName = StringDecoder.decode("", "");
                try {
                    romVersion = getSystemProperty(StringDecoder.decode("", ""));
                } catch (Exception e) {
                }
            } else if (hasPropertyNotEqual()) {
                romName = StringDecoder.decode("", "");
                try {
                    romVersion = getSystemProperty(StringDecoder.decode("", ""));
                } catch (Exception e) {
                }
            } else if (hasPropertyEquals()) {
                romName = StringDecoder.decode("", "");
                try {
                    String version1 = getSystemProperty(StringDecoder.decode("", ""));
                    String v[];
                    // All three conditions must hold before the second piece of the split is
                    // taken; otherwise the version stays empty.
                    if (!TextUtils.isEmpty(version1)
                            && version1.contains(StringDecoder.decode("", ""))
                            && (v = version1.split(StringDecoder.decode("", ""))).length >= 2) {
                        romVersion = v[1];
                    }
                } catch (Exception e) {
                }
            } else if (isBrandMatch()) {
                romName = StringDecoder.decode("", "");
                try {
                    romVersion = getSystemProperty(StringDecoder.decode("", ""));
                } catch (Exception e) {
                }
            } else {
                romName = "";
            }
        } catch (Exception e) {
            romName = "";
            romVersion = "";
        }
        try {
            // Values are logged before trimming. If either value is null, which getSystemProperty
            // can return, trim throws and the empty pair below is returned instead.
            Logger.log(StringDecoder.decode("", "")
                    + romName + StringDecoder.decode("", "") + romVersion);
            return new Pair<String, String>(romName.trim(), romVersion.trim());
        } catch (Exception e) {
        }
        return new Pair<String, String>("", "");
    }

    /**
     * There is no catch here, so a null property makes toLowerCase throw to the caller.
     */
    public static boolean isLowerContainsFlag() {
        String brand = getSystemProperty(StringDecoder.decode("", ""));
        return brand.toLowerCase().contains(StringDecoder.decode("", ""));
    }

    /**
     * Invokes a no-argument method on a class loaded by name and compares its string form
     * case-insensitively. Catching Throwable turns a missing class or method, or a null result,
     * into false.
     */
    public static boolean hasReflectedFlag() {
        try {
            Class clz = Class.forName(StringDecoder.decode("", ""));
            Object result = clz.getMethod(StringDecoder.decode("", "")).invoke(clz);
            return StringDecoder.decode("", "").equalsIgnoreCase(result.toString());
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * True whenever the property exists and is non-empty.
     */
    public static boolean hasSystemProperty() {
        String ol = getSystemProperty(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(ol))
            return true;
        else
            return false;
    }

    /**
     * As in isLowerContainsFlag, a null property throws. Inside getRomInfo, that exception lands
     * in the outer catch and yields an empty name and version.
     */
    public static boolean isBrandContains() {
        String brand = getSystemProperty(StringDecoder.decode("", ""));
        return brand.toLowerCase().contains(StringDecoder.decode("", ""));
    }

    /**
     * Looks only at the text before the first decoded separator, or at the whole value when the
     * separator is absent, and accepts either of two decoded endings.
     */
    public static boolean hasVersionSuffix() {
        String basic = getSystemProperty(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(basic)) {
            return false;
        } else {
            int index = basic.indexOf(StringDecoder.decode("", ""));
            String prefix = index < 0 ? basic : basic.substring(0, index);
            if (prefix.endsWith(StringDecoder.decode("", "")) || prefix.endsWith(StringDecoder.decode("", ""))) {
                return true;
            }
            return false;
        }
    }

    /**
     * A null property becomes the string "null", which fails to parse and gives false.
     */
    public static boolean isVersionAtLeast10() {
        int version = -1;
        try {
            Object value = getSystemProperty(StringDecoder.decode("", ""));
            version = Integer.valueOf(String.valueOf(value)).intValue();
            if (version >= 10) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * A null or non-numeric property makes Integer.valueOf throw, which gives false.
     */
    public static boolean isVersionAtLeast5() {
        try {
            if (Integer.valueOf(getSystemProperty(StringDecoder.decode("", ""))).intValue() >= 5) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * True if DISPLAY contains either of two decoded markers.
     */
    public static boolean hasDisplayMarkerB() {
        String display = Build.DISPLAY;
        if (display.contains(StringDecoder.decode("", ""))
                || display.contains(StringDecoder.decode("", ""))) {
            return true;
        }
        return false;
    }

    /**
     * Same test as hasDisplayMarkerB, with its own pair of decoded markers.
     */
    public static boolean hasDisplayMarkerA() {
        String display = Build.DISPLAY;
        if (display.contains(StringDecoder.decode("", ""))
                || display.contains(StringDecoder.decode("", ""))) {
            return true;
        }
        return false;
    }

    /**
     * Acts as a gate first. An empty property sets version to 0 and passes. A non-empty one must
     * parse as an integer after its first character, so "v8" passes and "vX" leaves -1 and fails.
     * Only then is the lowercased fingerprint checked for any of three decoded markers.
     */
    public static boolean isFingerprintRom() {
        int version = -1;
        try {
            String version_str = getSystemProperty(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(version_str)) {
                version = Integer.parseInt(version_str.substring(1));
            } else {
                version = 0;
            }
        } catch (Exception e) {

        }
        if (version == -1) {
            return false;
        }
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.toLowerCase().contains(StringDecoder.decode("", "")) || fingerprint.toLowerCase().contains(StringDecoder.decode("", ""))
                || fingerprint.toLowerCase().contains(StringDecoder.decode("", "")))
            return true;
        return false;
    }

    /**
     * The first property, lowercased, must equal a decoded constant. Then either a second property
     * being non-empty or a third containing a marker is enough.
     */
    public static boolean hasVendorPropertyFlag() {
        String value = getSystemProperty(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (StringDecoder.decode("", "").equals(value.toLowerCase())) {
            if (!TextUtils.isEmpty(getSystemProperty(StringDecoder.decode("", "")))) {
                return true;
            }
            String other = getSystemProperty(StringDecoder.decode("", ""));
            if (other != null && other.contains(StringDecoder.decode("", ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Because && binds tighter than ||, the null check guards only the contains tests on the first
     * property. A non-empty second property alone is enough for true.
     */
    public static boolean hasRomPropertyHint() {
        String property = getSystemProperty(StringDecoder.decode("", ""));
        String secondary = getSystemProperty(StringDecoder.decode("", ""));
        if (property != null && (property.contains(StringDecoder.decode("", "")) || property.contains(StringDecoder.decode("", ""))) || secondary != null && secondary.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when the first property equals a constant and the second is empty or different.
     */
    public static boolean hasPropertyNotEqual() {
        try {
            String value = getSystemProperty(StringDecoder.decode("", ""));
            String otherValue = getSystemProperty(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(value) && value.equals(StringDecoder.decode("", ""))) {
                if (TextUtils.isEmpty(otherValue) || !otherValue.equals(StringDecoder.decode("", ""))) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Both properties must be non-empty and equal to their own constants.
     */
    public static boolean hasPropertyPair() {
        try {
            String value = getSystemProperty(StringDecoder.decode("", ""));
            String otherValue = getSystemProperty(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(value) && value.equals(StringDecoder.decode("", ""))
                    && !TextUtils.isEmpty(otherValue) && otherValue.equals(StringDecoder.decode("", ""))) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * A single exact, case-sensitive match against a decoded constant.
     */
    public static boolean hasPropertyEquals() {
        try {
            String me = getSystemProperty(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(me) && me.equals(StringDecoder.decode("", ""))) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The service string is appended directly to the package name with no separator added, so the
     * caller must supply any separator inside service.
     */
    public static boolean isServiceEnabled(Context context, String service) {
        if (!TextUtils.isEmpty(service)) {
            String name = context.getPackageName() + service;
            return isComponentInSettings(context, StringDecoder.decode("", ""), name);
        } else {
            return false;
        }
    }

    /**
     * An unset or empty setting gives false. Entries are split by a decoded regex and must match
     * targetKey exactly, with case and whitespace significant.
     */
    public static boolean isComponentInSettings(Context context, String settingName, String targetKey) {
        final String enabledNotificationListener = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), settingName);
        if (TextUtils.isEmpty(enabledNotificationListener)) {
            return false;
        }
        final String[] listener = enabledNotificationListener.split(StringDecoder.decode("", ""));
        for (String value : listener) {
            if (value.equals(targetKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A gate property must equal a constant after lowercasing; then a second property, also
     * lowercased, must start with a decoded prefix.
     */
    public static boolean hasPrefixedVendorProperty() {
        String fun = getSystemProperty(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(fun)) {
            return false;
        } else if (StringDecoder.decode("", "").equals(fun.toLowerCase())) {
            fun = getSystemProperty(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(fun) && fun.toLowerCase().startsWith(StringDecoder.decode("", ""))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same two-step test as hasPrefixedVendorProperty, on its own pair of properties.
     */
    public static boolean hasPrefixedSecondaryProperty() {
        String fun = getSystemProperty(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(fun)) {
            return false;
        } else if (StringDecoder.decode("", "").equals(fun.toLowerCase())) {
            fun = getSystemProperty(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(fun) && fun.toLowerCase().startsWith(StringDecoder.decode("", ""))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Brand and manufacturer are compared case-insensitively; the fingerprint is lowercased and
     * searched for a marker.
     */
    public static boolean isBrandOrManufacturerMatch() {
        return Build.BRAND.equalsIgnoreCase(StringDecoder.decode("", "")) || Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("", "")) || Build.FINGERPRINT.toLowerCase().contains(StringDecoder.decode("", ""));
    }

    /**
     * Unlike isBrandOrManufacturerMatch, this contains test is case-sensitive.
     */
    public static boolean isBrandMatch() {
        return Build.BRAND.contains(StringDecoder.decode("", ""));
    }

    /**
     * Resolves the explicit component through the holder's context. It returns true only when the
     * activity is exported and the owning application's permission field is null; an unresolvable
     * component gives false.
     */
    public static boolean isActivityExported(String packageName, String activityName) {
        if (TextUtils.isEmpty(packageName)
                || TextUtils.isEmpty(activityName)) {
            return false;
        }
        Context context = ContextHolder.getLazyInstance().requireContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return false;
        }
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        final boolean exported = activityInfo.exported;
        boolean hasNoPermission = activityInfo.applicationInfo.permission == null;
        if (exported && hasNoPermission) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares pieces only up to the shorter list and returns at the first difference. Pieces
     * [1,10] and [1,9] are equal at first, then lengths 2 and 1 give true. If every shared piece
     * is equal, the result is false, so [1,2,1] against [1,2] is false.
     */
    public static boolean isVersionNewer(String src, String dst) {
        String[] v1 = src.split(StringDecoder.decode("", ""));
        String[] v2 = dst.split(StringDecoder.decode("", ""));
        for (int i = 0; i < v1.length && i < v2.length; i++) {
            // A longer number part is the larger one; parts of one length compare by their digits
            int s1 = v1[i].length() != v2[i].length() ? v1[i].length() - v2[i].length() : v1[i].compareTo(v2[i]);
            if (s1 == 0) {
                continue;
            } else if (s1 > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The array is sized from the channel's size cast to int. If the file cannot be opened, the
     * result is null. If reading fails after the array is allocated, that array is still returned.
     */
    public static byte[] readFileBytes(File file) {
        byte[] bytes = null;
        FileChannel fileChannel = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fileChannel = fis.getChannel();
            bytes = new byte[(int) fileChannel.size()];
            fileChannel.read(ByteBuffer.wrap(bytes));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return bytes;
    }

    /**
     * Calls a static one-String getter on a class loaded by name. Any exception, or a result that
     * is not a String, gives null, so every caller must handle null.
     */
    public static String getSystemProperty(String propName) {
        String line;
        try {
            Class clazz = Class.forName(StringDecoder.decode("", ""));
            Object o = clazz.getMethod(StringDecoder.decode("", ""), String.class).invoke(clazz, propName);
            if (o != null && o instanceof String) {
                line = (String) o;
            } else {
                line = null;
            }
        } catch (Exception ignored) {
            line = null;
        }
        return line;
    }
}
