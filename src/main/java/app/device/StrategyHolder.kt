/*
 * Assembles a Common.CommonParams protobuf message from package, build, channel, AppInfo and
 * DeviceInfoSource values, and declares two nullable data classes for a location response.
 * buildCommonParams fills one builder step by step, calling AnalyticsTracker between steps, and
 * returns the built message. AppGlobals.context must be set before it runs.
 */
package app.device

import android.os.Build
import androidx.core.app.proto.Common
import app.analytics.AnalyticsTracker
import app.channel.ChannelManager
import app.permission.AppGlobals
import com.app.mobile.ui.core.TaskDialogs
import envcheck.AppInfo
import envcheck.DeviceInfoSource
import java.util.Locale

/**
 * Holds a response code, a message and an optional GeoLocation payload; every field is nullable,
 * and toString appends any null as the text null.
 */
data class ApiResponse(
    val code: Int?,
    val msg: String?,
    val data: GeoLocation?
) {
    override fun toString(): String {
        return buildString {
            append("")
            append(code)
            append("")
            append(msg)
            append("")
            append(data)
            append(')')
        }
    }
}

/**
 * Province, city and county names plus nullable coordinates; nothing here checks the range of lat
 * or lon.
 */
data class GeoLocation(
    val province: String?,
    val city: String?,
    val county: String?,
    val lat: Double?,
    val lon: Double?
) {
    override fun toString(): String {
        return buildString {
            append("")
            append(province)
            append("")
            append(city)
            append("")
            append(county)
            append("")
            append(lat)
            append("")
            append(lon)
            append(')')
        }
    }
}

object CommonParamsProvider {

    /**
     * Shorthand that delegates to buildCommonParams, so both return the same result.
     */
    fun build() = buildCommonParams()

    /**
     * Builds and returns an instance of [Common.CommonParams] containing common parameters.
     */
    fun buildCommonParams(): Common.CommonParams {
        val builder = Common.CommonParams.newBuilder()
        AnalyticsTracker.tracker().markSection()
        var packageName: String? = DeviceInfoSource.pkgname
        // Prefers the package name from DeviceInfoSource and falls back to this app's own; the !!
        // throws if AppGlobals.context has not been set.
        if (packageName == null) packageName = AppGlobals.context!!.packageName
        builder.setPkgname(packageName)
        // Unlike pkgname, fpkgname is always this app's own package name.
        builder.setFpkgname(AppGlobals.context!!.packageName)
        builder.setApkchn( ChannelManager.instance.getChannel())
        builder.setOvcode(Build.VERSION.SDK_INT.toLong())
        builder.setAvcode(AppGlobals.context!!
            .packageManager
            .getPackageInfo(AppGlobals.context!!.packageName, 0)
            .versionCode.toLong())
        // Lowercased with the device's default locale, so the result can depend on that locale.
        builder.setModel(Build.MODEL.lowercase(Locale.getDefault()))
        builder.setMaker(Build.BRAND.lowercase(Locale.getDefault()))
        AnalyticsTracker.tracker().markSection()
        builder.setLdid(DeviceInfoSource.ldid)
        AnalyticsTracker.tracker().markSection()
        // Divides by 1,000 before toLong, which drops the remainder: 1_234_567 becomes 1_234.
        builder.setLitm(( DeviceInfoSource.litm / 1_000).toLong())
        AnalyticsTracker.tracker().markEvent()
        builder.setHid(AppInfo.hid.toLong())
        AnalyticsTracker.tracker().markEvent()
        builder.setSid(AppInfo.sid.toLong())
        AnalyticsTracker.tracker().markEvent()
        builder.setAtm(AppInfo.atm.toLong())
        AnalyticsTracker.tracker().markEvent()
        builder.setAtrb(AppInfo.atrb.toLong())
        val fallback: String = ""
        // oaid is set only on SDK 28 or later and only when the property is non-null; otherwise
        // the field keeps the builder's default.
        if (Build.VERSION.SDK_INT >= 28) {
            AnalyticsTracker.tracker().markSection()
            if (DeviceInfoSource.oaid != null) {
                AnalyticsTracker.tracker().markSection()
                // The property is read again here, and the elvis substitutes fallback if this
                // second read is null.
                val oaid = DeviceInfoSource.oaid
                builder.setOaid(oaid ?: fallback)
            }
        }
        AnalyticsTracker.tracker().markSection()
        builder.setRomn(DeviceInfoSource.romn)
        AnalyticsTracker.tracker().markSection()
        builder.setRomver(DeviceInfoSource.romver)
        AnalyticsTracker.tracker().markSection()
        val mac = DeviceInfoSource.mac
        // mac and imei fall back when null, while romn, romver, anid, cntv and cc are passed on as
        // read.
        builder.setMac(mac ?: fallback)
        AnalyticsTracker.tracker().markSection()
        builder.setAnid(DeviceInfoSource.anid)
        AnalyticsTracker.tracker().markSection()
        val imei = DeviceInfoSource.imei
        builder.setImei(imei ?: fallback)
        AnalyticsTracker.tracker().markSection()
        builder.setNtv(DeviceInfoSource.ntv.toLong())
        AnalyticsTracker.tracker().markSection()
        builder.setCntv(DeviceInfoSource.cntv)

        AnalyticsTracker.tracker().markSection()
        builder.setCc(DeviceInfoSource.cc)

        val abValue = TaskDialogs.getChannelName()
        // ab is set only when getChannelName returns a value; otherwise the field is left unset.
        if (abValue != null) {
            builder.setAb(abValue)
        }

        // Each call rebuilds the message from the current values of every source.
        return builder.build()
    }
}
