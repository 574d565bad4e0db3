/*
 * Reads an asset, decrypts it with a key tied to the installed version code and file name, and
 * returns the plain text.
 */
package app.permission

import android.content.pm.PackageManager
import android.content.res.AssetManager
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.source
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Declared for Java callers; the package lookup, the asset read and the decryption can each throw.
 */
@Throws(
    PackageManager.NameNotFoundException::class,
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * A different versionCode or file name gives a different key, so an asset only decrypts under the
 * build it was prepared for.
 */
fun AssetManager.readEncryptedAsset(fileName: String): String {
    //{versionCode}_{fileName}
    val prekey =
        "${AppContextHolder.context.packageManager.getPackageInfo(AppContextHolder.context.packageName, 0).versionCode}_$fileName"
    // 1. 生成 MD5Hex（密钥） bytes，转为 ByteArray
    val key = prekey.encodeUtf8().md5().hex().toByteArray()
    // 2. 读取文件
    val inputStream = open(fileName)
    // use closes the buffered source, and the asset stream under it, even when reading or
    // decryption throws.
    val source = inputStream.source().buffer()
    // 3. 读取文件内容字节并解密
    return source.use { it.readByteString().decryptAes(key) }
}
