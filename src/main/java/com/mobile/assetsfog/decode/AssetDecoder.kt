/*
 * Loads an asset's bytes, first by its plain name and, if that asset cannot be opened, from an
 * encrypted copy stored under a derived name. The key is a digest string built from the asset name
 * and a salt string resource. The stored name is the hex MD5 of the asset name encrypted with that
 * key. Content is decrypted with the same key as it streams out. resolveAssetName repeats the name
 * derivation without reading, so both paths reach the same file.
 */
package com.mobile.assetsfog.decode

import android.content.Context
import app.util.StringDecoder
import okio.ByteString.Companion.toByteString
import okio.buffer
import okio.source
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object AssetDecoder {

    /**
     * Chunk size used when copying the decrypted stream into memory.
     */
    const val BUFFER_SIZE = 1024

    /**
     * Both aliases pass straight through to loadDecryptedAsset.
     */
    fun readBytes(context: Context, assetName: String): ByteArray = loadDecryptedAsset(context, assetName)
    fun decodeBytes(context: Context, assetName: String) = loadDecryptedAsset(context, assetName)

    fun loadDecryptedAsset(context: Context, assetName: String): ByteArray {
        // An IOException from the plain open, such as a missing asset, sends control to the
        // decryption path. An error from the encrypted open is not caught here and reaches the
        // caller.
        return try {
            // 快速尝试直接加载
            context.assets.open(assetName).use { it.source().buffer().readByteArray() }
        } catch (e: IOException) {
            // 解密
            val key = computeHashedName(
                context,
                assetName
            ).toByteArray(Charsets.UTF_8)
            // Must match the steps in resolveAssetName, or the two would point at different files.
            val encryptedName = encryptWithAes(
                assetName.toByteArray(StandardCharsets.UTF_8), key
            ).toByteString().md5().hex()
            // The same key bytes serve for encrypting the name and for decrypting the content.
            Cipher.getInstance(
                StringDecoder.decode("", "")
            ).apply {
                init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(
                        key,
                        StringDecoder.decode("", "")
                    )
                )
            }.let {
                CipherInputStream(
                    context.assets.open(encryptedName),
                    it
                ).use { cis -> ByteArrayOutputStream().use { bos ->
                    val buf = ByteArray(BUFFER_SIZE)
                    var read: Int
                    // read returns -1 at end of stream. Only the first read bytes of each chunk
                    // are written, so a short final chunk adds no stale data.
                    while (cis.read(buf).also { read = it } != -1) bos.write(buf, 0, read)
                    bos.toByteArray()
                } }
            }
        }
    }

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns the plain name if that asset opens, otherwise the derived encrypted name. It does
     * not check that the derived asset exists.
     */
    fun resolveAssetName(context: Context, assetName: String): String {
        var name = assetName
        return try {
            // The asset is opened and closed only to test that it exists.
            context.assets.open(name).use { }; name
        } catch (e: IOException) {
            val key = computeHashedName(
                context,
                assetName
            ).toByteArray(Charsets.UTF_8)
            // 加密
            encryptWithAes(assetName.toByteArray(StandardCharsets.UTF_8), key)
                .toByteString().md5().hex()
        }
    }

    /** AES 加密 */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptWithAes(source: ByteArray, aesKey: ByteArray): ByteArray {
        return Cipher.getInstance(
            StringDecoder.decode("", "")
        ).run {
            init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(
                    aesKey,
                    StringDecoder.decode("", "")
                )
            )
            // Encrypts the whole input in one call, with padding handled by the cipher.
            doFinal(source)
        }
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun computeHashedName(context: Context, fileName: String): String {
        // For example, "a.png" becomes "a.png_" followed by the salt string.
        val input = "${fileName}_${context.getString(R.string.asset_key_salt)}"
        val digest = MessageDigest.getInstance(
            StringDecoder.decode("", "")
        ).digest(input.toByteArray(Charsets.UTF_8))

        // Each digest byte is formatted with a pattern from StringDecoder, and the pieces are
        // joined and lowercased. Callers use the UTF-8 bytes of this string as the key, so its
        // length must fit the cipher.
        return digest.joinToString("") { StringDecoder.decode("", "").format(it) }.lowercase()
    }
}
