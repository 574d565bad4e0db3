/*
 * Lazily opens one Room database of withdraw items and shares its DAO. Nothing is built before the
 * DAO is first read; when Room creates the file, its callback seeds default rows in a
 * process-lifecycle coroutine.
 */
package app.ads.ui

import IxveTor.LifecycleScopes
import IxveTor.RemoteConfigManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.permission.AppContextHolder
import app.util.StringDecoder as Strings
import com.b.w.mobile.ui.core.wallet.WithdrawItemDatabase
import kotlinx.coroutines.launch

object WithdrawDatabaseHolder {

    val instance get() = this

    private val databaseCallback = object : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            val processLifecycle = ProcessLifecycleOwner.get()
            // Seed the new table with the configured amounts, or the defaults when none are configured
            LifecycleScopes.scopeOf("", "", processLifecycle, processLifecycle).launch {
                // Null and empty amounts both fall back to the defaults; amount 5000 becomes a row
                // holding 5000 twice and 500 sixth.
                val enc = (RemoteConfigManager.effectiveConfig.amounts?.takeIf {
                    it.isNotEmpty()
                } ?: listOf(5000, 10000)).map {
                    WithdrawItem(0, it, it, null, 2, it / 10, false, true, false, false)
                }
                enc.forEach { dao.insert(it) }
            }
        }
    }

    /**
     * Requires AppContextHolder.context to be set before first access, or the !! throws.
     */
    private val databaseLazy: WithdrawItemDatabase by lazy {
        Room
            .databaseBuilder(
                AppContextHolder.context!!,
                WithdrawItemDatabase::class.java,
                Strings.decode("", "")
            )
            .addCallback(databaseCallback)
            .build()
    }

    private val database get() = databaseLazy
    private val daoLazy by lazy { database.withdrawItemDao() }
    /**
     * Renamed so this getter does not clash with getDao() on the JVM.
     */
    @get:JvmName("daoValue")
    val dao get() = daoLazy
    fun getDao() = dao
}
