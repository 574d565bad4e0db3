/*
 * Builds display strings for the version and a device-derived token. The version name is cut to
 * two parts, and the build code and hardware id are each reduced to their last six characters
 * before reformatting.
 */
package account.deletion

import android.content.Context
import app.analytics.AnalyticsTracker
import IxveTor.getVersionName
import app.util.StringDecoder as Strings
import envcheck.AppInfo
import envcheck.DeviceInfoSource

object AppVersion {
  /** The installed version name. */
  fun versionName(): String = getVersionName(app.permission.AppContextHolder.context)

  /**
   * parse build code from encoded string
   */
  fun parseBuildCode(encodedString: String): Int? {
    return CheckCode.decode(encodedString)
  }

  fun getFullVersion(context: Context): String {
    AnalyticsTracker.getInstance().flush()
    val build = AppInfo.getBuildCode()
    // Keeps the last six digits, so 1234567 gives 234567; a non-numeric result falls back to 0.
    val buildNumber = build.toString().takeLast(6).toIntOrNull() ?: 0
    val readableBuild = CheckCode.encode(buildNumber)
    return Strings.decode("", "") + "${shortVersion(getVersionName(context))}.$readableBuild"
  }

  fun getBuildToken(): String {
    AnalyticsTracker.getInstance().sync()

    val deviceId = DeviceInfoSource.getDeviceId()
    // The last six id characters are read as hex and written in decimal, so "00ff10" gives
    // "65296"; non-hex or empty input makes toLong throw.
    val hwId = deviceId.takeLast(6).toLong(16).toString()
    return when (hwId.length) {
      1 -> "${hwId}${Strings.decode("", "")}"
      2 -> "${hwId.first()}${Strings.decode("", "")}${hwId.last()}"
      else -> {
        val middlePoint = hwId.length / 2
        val front = hwId.take(middlePoint)
        // Takes the last middlePoint characters, so an odd length drops the middle one: "65296"
        // gives "65" and "96".
        val back = hwId.drop(hwId.count() - middlePoint)
        "$front${Strings.decode("", "")}$back"
      }
    }
  }

  /**
   * "1.2.3" becomes "1.2"; "1.2" or "1" is returned unchanged.
   */
  fun shortVersion(version: String): String {
    var end = version.indexOf('.')
    if (end != -1) {
      end = version.indexOf('.', end + 1)
      if (end != -1) {
        return version.substring(0, version.indexOf('.', end))
      }
    }
    return version
  }
}
