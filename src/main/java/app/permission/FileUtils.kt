/*
 * Provides stateless helpers for local files: deleting a path or File, copying one regular file to
 * another with an overwrite choice, and starting an activity to view a file. deleteFileByPath only
 * screens out null or blank paths and then defers to deleteFile, so both share one rule for what
 * counts as success. copyFile reports each failure as false, and it logs only when an exception is
 * thrown. openFile picks a data type from the path string and ignores any failure to start the
 * activity.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.StringDecoder
import envcheck.StringSearch
import app.logging.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.JvmStatic

object FileUtils {
    /**
     * Returns false without touching the filesystem for null, empty or whitespace-only paths such
     * as "  ". Any other string becomes a File and goes through deleteFile.
     */
    fun deleteFileByPath(path: String?): Boolean {
        if (path == null || path.isBlank()) {
            return false
        }
        return deleteFile(File(path))
    }

    @JvmStatic
    fun copyFile(src: File, dest: File, overWrite: Boolean): Boolean {
        try {
            if (!src.exists() || !src.canRead() || !src.isFile) {
                return false
            }
            // The parent directory is created before dest is opened, because opening an output
            // stream needs that directory to exist.
            if (!dest.parentFile.exists()) {
                dest.parentFile.mkdir()
            }
            if (dest.exists() && !overWrite) {
                return false
            }
            if (dest.exists() && overWrite) {
                dest.delete()
            }
            val fileInputStream = FileInputStream(src)
            val fileOutputStream = FileOutputStream(dest)
            // Data moves in chunks of up to 1024 bytes. A 2500-byte file takes reads of 1024, 1024
            // and 452 bytes, and then a read of -1 ends the loop.
            val buffer = ByteArray(1024)
            while (true) {
                val read = fileInputStream.read(buffer)
                if (read <= 0) {
                    break
                }
                // Only the bytes counted by this read are written, so a short last chunk adds no
                // leftover bytes from the previous fill of the buffer.
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.close()
            fileInputStream.close()
            return true
        } catch (e: Exception) {
            // Any exception, including an I/O error partway through the copy, is logged with both
            // absolute paths and becomes a false result.
            Logger.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + src.absolutePath + StringDecoder.decode("", "") + dest.absolutePath + StringDecoder.decode("", ""), e)
            return false
        }
    }

    fun deleteFile(file: File?): Boolean {
        // A null file gives false. A file that does not exist counts as success and gives true. An
        // existing directory always gives false, and an existing regular file gives whatever its
        // delete returns.
        return file != null && (!file.exists() || file.isFile && file.delete())
    }

    /**
     * Wraps url in a file Uri and starts an activity for it through context, setting the intent's
     * data type from a chain of tests on the path string.
     */
    fun openFile(context: Context, url: File) {
        val uri = Uri.fromFile(url)
        val intent = Intent(StringDecoder.decode("", ""))
        val path = url.toString()
        // The data type is taken from the first pattern the path matches
        if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else if (StringSearch.matches("", "", path, "", "", path, false, 2, null)) {
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        } else {
            // When no test matches, a fallback type is set, so the intent always carries a data
            // type.
            intent.setDataAndType(uri, StringDecoder.decode("", ""))
        }
        intent.addFlags(268435456)
        // openFile returns nothing and swallows any exception here, so callers cannot tell whether
        // an activity was started.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failure to start a viewer is ignored
        }
    }
}
