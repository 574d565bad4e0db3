/*
 * Context extension functions that pass an asset name and the receiver context to the AssetDecoder
 * object: decodeBytes returns the bytes from loadDecryptedAsset, and decodeText returns the string
 * from resolveAssetName.
 */
package app.assets

import android.content.Context
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

fun Context.decodeBytes(originalName: String): ByteArray {
    return com.mobile.assetsfog.decode.AssetDecoder.loadDecryptedAsset(this, originalName)
}

/**
 * Declares these checked exceptions so that Java callers must handle them.
 */
@Throws(
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
)
fun Context.decodeText(originalName: String): String {
    return com.mobile.assetsfog.decode.AssetDecoder.resolveAssetName(this, originalName)
}
