/*
 * Reads the channel from the installed APK file, using the source path of the shared application
 * context.
 */
package app.channel

import com.tencent.vasdolly.reader.ChannelReader
import java.io.File

class ApkStrategy : ChannelStrategy {

    override val platform: ChannelPlatform
        get() = ChannelPlatform.Apk

    override fun get(): String? {
        val apkPath = ChannelManager.appContext?.applicationInfo?.sourceDir
        val apkFile = apkPath?.let { File(it) }
        // The V2 lookup runs first, and the V1 lookup runs only when the V2 lookup gives null.
        return ChannelReader.getChannelByV2(apkFile) ?: ChannelReader.getChannelByV1(apkFile)
    }
}
