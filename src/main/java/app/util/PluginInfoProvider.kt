/*
 * Answers privacy and device queries by reading DeviceInfoSource, AppInfo, a string resource, an
 * asset and AdLoginManager. Before each DeviceInfoSource or AppInfo read, it calls the matching
 * AnalyticsTracker init method for device info or app info. Missing OAID, MAC or IMSI values
 * become empty strings. Only the permission list may come back as null.
 */
package app.util

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import account.deletion.AdLoginManager
import com.mobile.assetsfog.decode.AssetDecoder
import app.permission.AppContextHolder
import IxveTor.StringResolver
import app.analytics.AnalyticsTracker
import app.startup.PrivacyConfig
import com.app.mobile.ui.core.R
import envcheck.AppInfo
import envcheck.DeviceInfoSource

/**
 * 隐私信息提供者实现，提供设备信息。
 *
 * OAID/MAC/IMSI 不可用时返回空字符串。
 */
class PluginInfoProvider : PrivacyConfig() {

    @NonNull
    override fun getImei(): String {
        AnalyticsTracker.getInstance().initDeviceInfo()
        return DeviceInfoSource.getImei()
    }

    @NonNull
    override fun getAndroidId(): String {
        // 读取文件内容并按 UTF-8 解码返回
        val context = AppContextHolder.context!!
        // Throws NullPointerException if AppContextHolder.context has not been set, and the asset
        // path comes from StringDecoder.
        val bytes = AssetDecoder.readBytes(context, StringDecoder.decode("", ""))
        val str = String(bytes, Charsets.UTF_8)
        return str
    }

    @NonNull
    override fun getOaid(): String {
        AnalyticsTracker.getInstance().initDeviceInfo()
        // A null OAID is turned into an empty string, so callers never get null here.
        return DeviceInfoSource.getOaid() ?: ""
    }

    @NonNull
    override fun getMacAddress(): String {
        AnalyticsTracker.getInstance().initDeviceInfo()
        return DeviceInfoSource.getMacAddress() ?: ""
    }

    @NonNull
    override fun getImsi(): String {
        AnalyticsTracker.getInstance().initDeviceInfo()
        return DeviceInfoSource.getImsi() ?: ""
    }

    override fun getPrivacyLevel(): Int {
        AnalyticsTracker.getInstance().initAppInfo()
        return AppInfo.getPrivacyLevel()
    }

    override fun getIsLimitPersonalAds(): Boolean {
        AnalyticsTracker.getInstance().initDeviceInfo()
        // Device info is initialized here, not app info, because this flag comes from
        // DeviceInfoSource.
        return DeviceInfoSource.isLimitPersonalAds()
    }

    @NonNull
    override fun getUserAgent(): String {
        // Read straight from resources, with no tracker initialization.
        return StringResolver.getString(R.string.user_agent)
    }

    @Nullable
    override fun getPermissionList(): List<String>? {
        AnalyticsTracker.getInstance().initAppInfo()
        // Null entries are dropped, while a null list from AppInfo passes through as null.
        return AppInfo.getPermissionList()?.filterNotNull()
    }

    override fun getSdkVersion(): Int {
        // The SDK version comes from AdLoginManager's level, not from AppInfo.
        return AdLoginManager.instance.level
    }

    @NonNull
    override fun getSubNetwork(): String {
        AnalyticsTracker.getInstance().initAppInfo()
        return AppInfo.getSubNetwork().toString()
    }
}
