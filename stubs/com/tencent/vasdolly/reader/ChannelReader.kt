// Stands in for Tencent VasDolly's reader (com.tencent.vasdolly.reader), which is not on Maven Central.
package com.tencent.vasdolly.reader

import java.io.File
import java.util.zip.ZipFile

/** Reads a channel name written into an APK: a META-INF/channel entry, or else the zip comment. */
object ChannelReader {

    @JvmStatic
    fun getChannelByV2(apk: File?): String? = runCatching {
        ZipFile(apk).use { zip -> zip.getEntry("META-INF/channel")?.let { zip.getInputStream(it).reader().readText().trim() } }
    }.getOrNull()?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun getChannelByV1(apk: File?): String? = runCatching { ZipFile(apk).use { it.comment } }.getOrNull()?.trim()?.takeIf { it.isNotEmpty() }
}
