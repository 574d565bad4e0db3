/*
 * Builds the Room database for day tasks and exposes its ScheduleDao. initialize must run before
 * dao is read, and Room calls call for seed bytes when the database file does not yet exist.
 */
package app.brivelin.data

import com.mobile.assetsfog.decode.AssetDecoder
import app.provider.ContextHolder as AppContextHolder
import app.util.StringDecoder as Strings
import android.content.Context
import androidx.room.Room
import com.b.w.mob.ui.brivelin.db.BriveLinDayTaskDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * 新人奖励任务数据库的初始化；[call] 为 Room createFromInputStream 提供预置数据库内容。
 */
object BriveLinSeedLoader : Callable<InputStream> {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var dao: ScheduleDao

    @JvmField
    val databaseName: String = Strings.decode("", "")

    fun initialize(context: Context) {
        val db = Room.databaseBuilder(
            context,
            BriveLinDayTaskDatabase::class.java,
            databaseName,
        ).createFromInputStream(this).build()
        dao = db.scheduleDao()
    }

    /**
     * Holds the whole decoded asset in memory and takes its context from the app-wide holder, not
     * from initialize's argument.
     */
    override fun call(): InputStream {
        return ByteArrayInputStream(
            AssetDecoder.decodeBytes(
                AppContextHolder.lazyInstance.requireContext(),
                Strings.decode("", ""),
            ),
        )
    }
}
