package app.channel

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** The channel: the manifest's meta-data and the provider are asked by hidden names and give none; then
 *  the APK's channel entry, else its zip comment, else the default. */
@RunWith(RobolectricTestRunner::class)
class ChannelManagerTest {
    private fun apk(file: File, entry: String?, comment: String) = ZipOutputStream(file.outputStream()).use { zip ->
        zip.setComment(comment)
        zip.putNextEntry(ZipEntry(if (entry != null) "META-INF/channel" else "a"))
        entry?.let { zip.write(it.toByteArray()) }
        zip.closeEntry()
    }

    @Test
    fun apkEntryThenCommentThenDefault() {
        val app = StartState.attach()
        ChannelManager.init(app, "store")
        ChannelManager.appContext = app // init takes effect once in a process; tests share one
        assertEquals("store", ChannelManager.channel)
        val file = File(app.filesDir, "base.apk")
        app.applicationInfo.sourceDir = file.path
        apk(file, null, "huawei")
        assertEquals("huawei", ChannelManager.channel)
        apk(file, "oppo", "huawei")
        assertEquals("oppo", ChannelManager.getChannelFor(ChannelPlatform.Apk))
        assertEquals("store", ChannelManager.getChannelFor(ChannelPlatform.Provider))
    }
}
