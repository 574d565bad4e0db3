/*
 * Keeps a state flow of chat summaries, seeded with one entry from app resources, and appends one
 * entry per newly added app name.
 */
package app.chat.home

import android.app.Application
import app.util.StringDecoder as Strings
import IxveTor.BaseViewModel
import com.b.w.mobile.ui.gchat.R
import kotlinx.coroutines.flow.MutableStateFlow

class ChatHomeViewModel(application: Application) : BaseViewModel(application) {

    val items = MutableStateFlow(
        mutableListOf(
            ChatSummary(
                imageResId = R.drawable.gchatDrawable6,
                name = getApplication<Application>().resources.getString(R.string.gchatString2),
                lastMessage = Strings.decode("", "")
            )
        )
    )

    fun addApp(appNameResId: Int, appIconResId: Int) {
        val name = getApplication<Application>().resources.getString(appNameResId)
        // Duplicates are judged by the resolved name, so two resource ids with the same string add
        // only one entry.
        if (items.value.any { it.name == name }) return
        // A new list is assigned rather than mutating in place, so the flow sees an unequal value
        // and emits it.
        items.value = items.value.toMutableList().apply {
            add(
                ChatSummary(
                    imageResId = appIconResId,
                    name = name,
                    lastMessage = name + Strings.decode("", "")
                )
            )
        }
    }

}
