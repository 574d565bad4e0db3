/*
 * Decrypts data with javax.crypto ciphers whose transformation and key-algorithm names come from
 * StringDecoder.decode at runtime. The two ByteString extensions differ in input and output:
 * decryptAes reads Base64 text and Base64-decodes the plaintext again, while decryptToBase64
 * decrypts raw UTF-8 bytes and returns Base64. The String variant takes its IV from the key and
 * turns any failure into an empty string.
 */
package app.permission

import app.util.StringDecoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString
import okio.internal.commonToUtf8String

fun ByteString.decryptAes(keyword: ByteArray): String {
    val cipher = Cipher.getInstance(
        StringDecoder.decode(
            "",
            ""
        )
    )
    val secretKey = SecretKeySpec(
        keyword.commonToUtf8String().toByteArray(),
        StringDecoder.decode(
            "",
            ""
        )
    )
    cipher.init(Cipher.DECRYPT_MODE, secretKey)
    // If the text is not valid Base64, this is null and doFinal receives null.
    val bytes = utf8().decodeBase64()?.toByteArray()
    val result = cipher.doFinal(bytes)
    val finalData = result.toByteString().utf8()

    // The plaintext must itself be Base64, or the !! throws a NullPointerException.
    return finalData.decodeBase64()!!.utf8()

}

fun ByteString.decryptToBase64(keyword: ByteArray): String {
    val cipher = Cipher.getInstance(
        StringDecoder.decode(
            "",
            ""
        )
    )
    val secretKey = SecretKeySpec(
        keyword, StringDecoder.decode(
            "",
            ""
        )
    )
    cipher.init(Cipher.DECRYPT_MODE, secretKey)
    val bytes = utf8().toByteArray()
    val result = cipher.doFinal(bytes)
    return result.toByteString().base64()
}

/**
 * Without this name, the extension and the top-level decryptAesCbc(String, String) below would
 * have the same JVM signature in one file class.
 */
@JvmName("decryptAesForString")
fun String.decryptAesCbc(keyword: String): String {
    return try {
        val cipher = Cipher.getInstance(
            StringDecoder.decode(
                "",
                ""
            )
        )
        // The IV is the first 16 bytes of the key, so a key shorter than 16 bytes throws here and
        // the function returns "".
        val ivParameterSpec = IvParameterSpec(keyword.toByteArray(), 0, 16)
        val secretKey = SecretKeySpec(
            keyword.toByteArray(), StringDecoder.decode(
                "",
                ""
            )
        )
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey, ivParameterSpec
        )
        val result = cipher.doFinal(decodeBase64()?.toByteArray())
        result.commonToUtf8String()
    } catch (e: Exception) {
        ""
    }
}
/**
 * Top-level form that delegates to the extension for callers who prefer plain arguments.
 */
fun decryptAesCbc(src: String, keyword: String) = src.decryptAesCbc(keyword)
