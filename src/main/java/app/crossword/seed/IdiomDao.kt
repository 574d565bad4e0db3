/*
 * Looks up idiom_bank rows by id; findIdioms simply forwards to the Room query.
 */
package app.crossword.seed

import androidx.room.Dao
import androidx.room.Query

@Dao
interface IdiomDao {

    @Query("SELECT * FROM idiom_bank WHERE id=:id")
    fun findIdiomById(id: Int): List<IdiomEntity>

    fun findIdioms(id: Int) = findIdiomById(id)

}
