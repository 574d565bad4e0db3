// Stands in for Tencent VasDolly's reader (com.tencent.vasdolly.reader), which is not on Maven Central.
package com.tencent.vasdolly.reader

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads the channel that VasDolly wrote into an APK: the signing-block entry (V2) or the zip comment (V1). */
object ChannelReader {
    private const val V2_ID = 0x881155ff.toInt()
    private val V1_MAGIC = "ltlovezh".toByteArray()

    private fun RandomAccessFile.read(at: Long, n: Int): ByteBuffer {
        seek(at)
        return ByteBuffer.wrap(ByteArray(n).also { readFully(it) }).order(ByteOrder.LITTLE_ENDIAN)
    }

    // Offset of the end-of-central-directory record
    private fun RandomAccessFile.eocd(): Long {
        for (at in length() - 22 downTo maxOf(0, length() - 22 - 0xffff)) {
            if (read(at, 4).int == 0x06054b50) return at
        }
        return -1
    }

    @JvmStatic
    fun getChannelByV1(apk: File?): String? = runCatching {
        RandomAccessFile(apk, "r").use { f ->
            val end = f.length()
            if (!f.read(end - V1_MAGIC.size, V1_MAGIC.size).array().contentEquals(V1_MAGIC)) return null
            val n = f.read(end - V1_MAGIC.size - 2, 2).short.toInt()
            String(f.read(end - V1_MAGIC.size - 2 - n, n).array())
        }
    }.getOrNull()

    @JvmStatic
    fun getChannelByV2(apk: File?): String? = runCatching {
        RandomAccessFile(apk, "r").use { f ->
            val eocd = f.eocd().takeIf { it >= 0 } ?: return null
            val cd = f.read(eocd + 16, 4).int.toLong() and 0xffffffffL
            val tail = f.read(cd - 24, 24)
            val size = tail.long
            if (String(tail.array(), 8, 16) != "APK Sig Block 42") return null
            val pairs = f.read(cd - size, (size - 24).toInt())
            while (pairs.remaining() >= 12) {
                val len = pairs.long.toInt()
                val id = pairs.int
                if (id == V2_ID) return String(pairs.array(), pairs.position(), len - 4)
                pairs.position(pairs.position() + len - 4)
            }
            null
        }
    }.getOrNull()
}
