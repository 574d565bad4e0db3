/*
 * Room access to table withdraw_item_2, combining an observable all-rows query, a flag filter, and
 * suspending writes.
 */
package app.ads.ui

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface WithdrawItemDao {

    @Query("SELECT * FROM withdraw_item_2")
    fun getAllItems(): Flow<List<WithdrawItem>>

    /**
     * Non-suspending; Room rejects it on the main thread by default.
     */
    @Query("SELECT * FROM withdraw_item_2 WHERE flag=:flag")
    fun getItemsByFlag(flag: String): List<WithdrawItem>

    @Insert
    suspend fun insert(withdrawItem: WithdrawItem)

    @Update
    suspend fun update(withdrawItem: WithdrawItem)

    @Delete
    suspend fun delete(withdrawItem: WithdrawItem)
}
