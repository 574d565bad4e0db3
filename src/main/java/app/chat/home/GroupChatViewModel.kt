package app.chat.home

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.dao.DbAssetLoader
import IxveTor.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The messages of one group chat (RewardActivity): the history up to the opened message, then the messages
 * that follow it (each row names its next one), one by one; a claimed red packet is marked opened (type 6).
 */
class GroupChatViewModel(application: Application) : BaseViewModel(application) {
    val messagesFlow = MutableStateFlow<List<GroupMessage>?>(null)
    val newMessageFlow = MutableStateFlow<GroupMessage?>(null)
    /** The row (position) whose message type changed, and its new type. */
    val positionFlow = MutableStateFlow<Pair<Int, Int>?>(null)

    fun setup(messageId: Int, title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = DbAssetLoader.getDatabase()
            val history = dao.getMessagesUpTo(messageId)
            messagesFlow.value = history
            var next = history.lastOrNull()?.next
            while (next != null && next > 0) {
                delay(NEXT_MESSAGE_DELAY)
                val message = dao.getMessageById(next).firstOrNull() ?: break
                newMessageFlow.value = message
                next = message.next
            }
        }
    }

    fun claimReward(messageId: Int, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            DbAssetLoader.getDatabase().markRecalled(messageId)
            positionFlow.value = Pair(position, OPENED)
        }
    }

    companion object {
        private const val NEXT_MESSAGE_DELAY = 1500L
        private const val OPENED = 6
    }
}
