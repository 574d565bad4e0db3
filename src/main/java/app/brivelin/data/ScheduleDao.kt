/*
 * Room DAO for the novice_award_day_task table. It reads rows and row counts per day_mode as Flows
 * that emit again when the table changes. It deletes a single row or a range of days through
 * suspend calls.
 */
package app.brivelin.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

// The novice-award day tasks; ScheduleDaoImpl is its Room implementation.
@Dao
interface ScheduleDao {

    @Delete
    suspend fun deleteSession(session: BriveLinDayTask)

    @Query("SELECT * FROM novice_award_day_task WHERE day_mode = :dayMode")
    fun getSessionsForDay(dayMode: Int): Flow<List<BriveLinDayTask>>

    @Query("SELECT COUNT(*) FROM novice_award_day_task WHERE day_mode = :dayMode")
    fun countSessionsForDay(dayMode: Int): Flow<Int?>

    /**
     * BETWEEN includes both ends, so startDay 3 and endDay 5 deletes days 3, 4 and 5. A startDay
     * above endDay deletes nothing.
     */
    @Query("DELETE FROM novice_award_day_task WHERE day BETWEEN :startDay AND :endDay")
    suspend fun deleteSessionsInRange(startDay: Int, endDay: Int)
}
