/*
 * Holds one Room DAO for the quiz questions. initialize builds the database once from the
 * application context, seeding it from bytes read out of an asset; repeat calls return early.
 * getDao must not be called before initialize, or reading the lateinit field throws.
 */
package app.qa.db

import android.content.Context
import androidx.room.Room
import app.util.StringDecoder as Strings
import com.app.mobile.ui.qa.db.QADatabase
import com.mobile.assetsfog.decode.AssetDecoder

/** The quiz's question database, copied on first use from the prepackaged (encoded) asset. */
object QaDatabaseSource {

    private lateinit var dao: QuestionAnswerDao

    fun initialize(context: Context) {
        if (::dao.isInitialized) return
        val appContext = context.applicationContext
        dao = Room.databaseBuilder(appContext, QADatabase::class.java, Strings.decode("", ""))
            .createFromInputStream { AssetDecoder.readBytes(appContext, Strings.decode("", "")).inputStream() }
            .build()
            .getQaDao()
    }

    fun getDao(): QuestionAnswerDao = dao
}
