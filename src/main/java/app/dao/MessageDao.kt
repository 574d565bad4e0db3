/*
 * Queries group_message rows as GroupMessage; markRecalled sets type 6, which the chat adapter
 * shows as an action icon without a click handler.
 */
package app.dao

import app.chat.home.GroupMessage as MessageItem
import androidx.room.Dao
import androidx.room.Query

@Dao
interface MessageDao {

    @Query("SELECT * FROM group_message WHERE _id<=:id")
    fun getMessagesUpTo(id: Int): List<MessageItem>

    @Query("SELECT * FROM group_message WHERE _id=:id")
    fun getMessageById(id: Int): List<MessageItem>

    @Query("UPDATE group_message SET type=6 WHERE _id=:id")
    fun markRecalled(id: Int)
}
