/*
 * Builds the Room idiom and word databases from a prepackaged copy and keeps their DAOs for the
 * rest of the app. populate must run before idiomDao or wordDao is read. Both builders pass this
 * object to createFromInputStream, so Room calls call() to get the starting content when it copies
 * the prepackaged database.
 */
package app.crossword.seed

import android.content.Context
import androidx.room.Room
import com.mobile.assetsfog.decode.AssetDecoder
import app.provider.ContextHolder as AppContextHolder
import app.util.StringDecoder as Strings
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * Opens the pre-populated idiom and word databases and keeps their DAOs.
 */
object DatabaseSeeder : Callable<InputStream> {
    /**
     * Set only by populate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var idiomDao: IdiomDao
    lateinit var wordDao: WordDao
    val instance get() = this

    fun populate(context: Context) {
        Room.databaseBuilder(
            context,
            IdiomDatabase::class.java,
            Strings.decode("", "")
        ).createFromInputStream(this).build().also { idiomDao = it.idiomDao() }
        Room.databaseBuilder(
            context,
            WordDatabase::class.java,
            Strings.decode("", "")
        ).createFromInputStream(this).build().also { wordDao = it.wordDao() }
    }

    // Supplies the prepackaged database content.
    override fun call(): InputStream {
        // The asset is read with the context from AppContextHolder, not with the context given to
        // populate.
        val dbFile: String = Strings.decode("", "")
        return AssetDecoder.decodeBytes(AppContextHolder.getInstance().requireContext(), dbFile).inputStream()
    }

}
