/*
 * Hands out a single MessageDao whose database Room seeds from a decoded asset, with this object
 * acting as the stream source.
 */
package app.dao

import app.provider.ContextHolder as AppContextHolder
import com.mobile.assetsfog.decode.AssetDecoder
import app.util.StringDecoder as Strings
import androidx.room.Room
import com.b.w.mobile.ui.gchat.simple.db.MessageDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * Builds the message database from a prepackaged, decoded asset and serves as the
 * stream source Room copies it from.
 */
object DbAssetLoader : Callable<InputStream> {

    /**
     * Built once, on first access, because lazy synchronizes by default; the context holder must
     * already hold a context by then.
     */
    private val databaseLazy = lazy {
        Room.databaseBuilder(
            AppContextHolder.getInstance().requireContext(),
            MessageDatabase::class.java,
            Strings.Obf.decode("", "")
        )
            .createFromInputStream(DbAssetLoader)
            .build()
            .messageDao()
    }

    fun getDatabase(): MessageDao = databaseLazy.value

    /**
     * Decodes the entire asset into a byte array and wraps it, so the whole database copy sits in
     * memory while Room reads it.
     */
    override fun call(): InputStream {
        return ByteArrayInputStream(
            AssetDecoder.decodeBytes(
                AppContextHolder.getInstance().requireContext(),
                Strings.Obf.decode("", "")
            )
        )
    }
}
