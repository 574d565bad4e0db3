/*
 * Static helpers for screen measurements, pixel and dp conversion, fullscreen setup, notch
 * detection and resizing views inside their parent. Size helpers read DisplayMetrics either from
 * the app resources or, for the real physical size, from the default Display reached through the
 * window service. Notch detection combines a platform cutout check with several reflective probes
 * whose class and method names come from StringDecoder at run time. The reflective lookups catch
 * lookup and invocation failures, reporting false or 0. getContentHeightDp ties these together: it
 * switches the activity to immersive fullscreen, takes the real height and subtracts the status
 * bar only when a notch is reported.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 屏幕辅助类
 */
public class ScreenUtils {
    /**
     * Passed as the single int argument to the reflective call in isFlagSupported.
     */
    public static final int FLAG_VALUE_32 = 0x00000020;
    public static final int FLAG_VALUE_8 = 0x00000008;

    /**
     * 通过反射读取整数值，失败时返回 0
     */
    public static int getSystemPropertyInt(String key, Activity activity) {
        // Stays 0 when the platform class is absent or a caught reflective step fails, so the
        // comparison with 1 in isNotchScreen is then false.
        int result = 0;
        if (isPlatformClassPresent()) {
            try {
                ClassLoader cl = activity.getClassLoader();
                // The class and method names are decoded at run time, and the method is looked up
                // by a (String, int) signature.
                Class clz = cl.loadClass(StringDecoder.decode("",
                        ""));
                Class[] cls = new Class[]{String.class, int.class};
                Method method = clz.getMethod(StringDecoder.decode("",
                        ""), cls);
                // Invoked as a static method with the key and 0 as its second argument, and the
                // returned object is cast and unboxed to int.
                result = (int) method.invoke(clz, new String(key), new Integer(0));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String normalizeSystemValue(String value) {
        // Null or empty input returns an empty string before any decoding happens.
        if (TextUtils.isEmpty(value)) return "";
        String suffix1 = StringDecoder.decode("", "");
        String suffix2 = StringDecoder.decode("", "");
        String result = "";
        // Only the first contained pattern is replaced; if neither is found, the result stays
        // empty instead of echoing the input.
        if (value.contains(StringDecoder.decode("", ""))) {
            result = value.replace(StringDecoder.decode("", ""), suffix1);
        } else if (value.contains(StringDecoder.decode("", ""))) {
            result = value.replace(StringDecoder.decode("", ""), suffix2);
        }
        return result;
    }

    /**
     * 使用DisplayMetrics获得屏幕的物理高度
     */
    public static int getRealScreenHeight(Context context) {
        //得到窗口服务
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("",
                ""));
        //获得显示设备
        Display display = windowManager.getDefaultDisplay();
        //DisplayMetrics:提供关于显示的一般信息，如显示的大小，密度和字体
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size including system decorations, whereas
        // getScreenHeight reads resource metrics.
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获得带状态栏高度
     */
    public static int getHeightWithStatusBar(Context con) {
        // Adds the status bar to the resource-reported height, e.g. 2220 px plus 63 px gives 2283;
        // the float sum is truncated to int.
        float screenH = getScreenHeight(con);
        float statusH = getStatusBarHeight(con);

        return (int) (screenH + statusH);
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context con) {
        // Reads through the application context's resources, not through the passed context's own
        // resources.
        return con.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕真实尺寸
     */
    public static int[] getRealScreenSize(Context context) {
        int[] size = new int[]{0, 0};
        // A null context returns {0, 0} instead of throwing, so callers should treat zeros as
        // unknown.
        if (context == null) {
            return size;
        }
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("",
                ""));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    /**
     * 获得屏幕宽度(dp)
     */
    public static float getScreenWidthDp(Context con) {
        // A non-positive density is treated as 1, so the division below cannot yield infinity or a
        // negative width.
        float density = con.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        // The 0.5 is added to a float that is never truncated, e.g. 1080 px at density 3.0 returns
        // 360.5.
        return con.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context con) {
        return con.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获得状态栏高度
     */
    public static float getStatusBarHeight(Context con) {

        Resources resources = con.getApplicationContext().getResources();

        // Looks up a dimension by decoded name, type and package; getIdentifier returns 0 when no
        // such resource exists.
        int resourceId = resources.getIdentifier(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // A missing resource makes the status bar height 0.
        return (resourceId > 0) ? resources
                .getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Reflectively calls a no-argument static method and casts its result to boolean; any
     * Throwable, including a missing class, leaves the result false.
     */
    public static boolean isVendorFeatureEnabled(Context activity) {
        boolean ret = false;
        try {

            ClassLoader cl = activity.getClassLoader();
            Class clz = cl.loadClass(StringDecoder.decode("",
                    ""));
            Method method = clz.getMethod(StringDecoder.decode("",
                    ""));
            ret = (boolean) method.invoke(clz);
        } catch (Throwable e) {
        }
        return ret;

    }

    /**
     * The decoded feature name is rewritten by normalizeSystemValue before the PackageManager
     * query, and unlike the reflective probes no exception is caught here.
     */
    public static boolean hasSystemFeature2(Context activity) {
        boolean result = false;
        String featureName = StringDecoder.decode("",
                "");
        featureName = normalizeSystemValue(featureName);
        result = activity.getPackageManager().hasSystemFeature(featureName);
        return result;
    }

    public static boolean isFlagSupported(Context activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class clz = cl.loadClass(StringDecoder.decode("",
                    ""));
            Method method = clz.getMethod(StringDecoder.decode("",
                    ""), int.class);
            // Passes FLAG_VALUE_32 (32) as the only argument; any Throwable leaves the result
            // false.
            ret = (boolean) method.invoke(clz, FLAG_VALUE_32);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 判断是否为刘海屏
     */
    public static boolean isNotchScreen(Activity activity) {
        // The checks short-circuit, so the cutout inset check runs first and the later probes run
        // only while earlier ones return false; a property value of exactly 1 counts as a notch.
        return hasDisplayCutout(activity) || getSystemPropertyInt(StringDecoder.decode("",
                ""), activity) == 1
                || isVendorFeatureEnabled(activity) || hasSystemFeature2(activity) || isFlagSupported(activity);
    }

    /**
     * 设置全屏模式
     */
    public static void setImmersiveFullscreen(Activity activity) {
        if (activity == null) return;
        try {
            View decorView = activity.getWindow().getDecorView();
            // Hides the navigation bar and lets content draw beneath the status and navigation
            // bars, while LAYOUT_STABLE keeps the insets from changing as the bars show or hide.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取内容区域高
     */
    public static float getContentHeightDp(Activity activity) {
        // Runs first for its side effect, so every call changes the activity window's UI flags
        // before measuring.
        setImmersiveFullscreen(activity);
        int screenHeight = getRealScreenHeight(activity);
        // Example: real height 2340 px, status bar 80 px and density 2.75 give (2340-80)/2.75+0.5
        // = 822.3, so 822 on a notched screen; without a notch 2340/2.75+0.5 = 851.4, so 851.
        if (isNotchScreen(activity)) {
            float statusBarHeight = getStatusBarHeight(activity);
            return pxToDp(activity, screenHeight - statusBarHeight);
        } else {
            return pxToDp(activity, screenHeight);
        }
    }

    /**
     * 判断刘海屏
     */
    public static boolean hasDisplayCutout(Activity activity) {

        // Display cutout insets exist only from API 28 (P), so older versions always return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getRootWindowInsets is null until the decor view is attached to a window, so an
                // earlier call returns false.
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Adding 0.5 before truncating rounds positive values to nearest, e.g. 100 px at density 3
        // is 33.33+0.5, giving 33.
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context con, float dp) {
        DisplayMetrics displayMetrics = con.getResources().getDisplayMetrics();
        // Rounds the same way, e.g. 16 dp at density 2.625 gives 42.0+0.5, truncated to 42.
        return (int) (displayMetrics.density * dp + 0.5f);
    }

    public static boolean isPlatformClassPresent() {
        try {
            // True only when Class.forName finds the decoded class name; any exception, such as
            // ClassNotFoundException, returns false.
            Class.forName(StringDecoder.decode("",
                    ""));

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void removeFromParent(View child) {
        // Null views, and views whose parent is not a ViewGroup (including detached ones), are
        // left unchanged.
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    public static void setViewSize(View surface, int w, int h) {
        // Casts the current params to the parent's layout type, so they must already be of that
        // type; parents of any other type leave the size unchanged.
        if (surface.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surface.getLayoutParams();
            params.width = w;
            params.height = h;
            surface.setLayoutParams(params);
            // requestLayout schedules a new measure and layout pass that picks up the new width
            // and height.
            surface.requestLayout();
        } else if (surface.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surface.getLayoutParams();
            params.width = w;
            params.height = h;
            surface.setLayoutParams(params);
            surface.requestLayout();
        } else if (surface.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) surface.getLayoutParams();
            params.width = w;
            params.height = h;
            surface.setLayoutParams(params);
            surface.requestLayout();
        }
    }
}
