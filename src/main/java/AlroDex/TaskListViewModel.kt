/*
 * Reads a bundled asset as UTF-8 JSON and publishes its parsed items through a state flow that
 * observers collect.
 */
package AlroDex

import android.app.Application
import com.mobile.assetsfog.decode.AssetDecoder
import IxveTor.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.util.StringDecoder as Strings

class TaskListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Null until loadTasks runs, and null again if listFromJson returns null.
     */
    val tasks = MutableStateFlow<List<TrackInfo>?>(null)

    fun loadTasks() {
        val application: Application = getApplication()
        val bytes = AssetDecoder.readBytes(application, Strings.decode("", ""))
        tasks.value = listFromJson(
            String(bytes, Charsets.UTF_8)
        )?.items
    }

}
