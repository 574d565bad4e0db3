/*
 * Routes a task record by its position: one decoded value launches registerInsertTask, another
 * runs SyncLaunchCoroutine, each on the IO dispatcher in a scope tied to the process lifecycle
 * owner. A record matching neither value starts nothing.
 */
package app.ads.ui

import androidx.lifecycle.ProcessLifecycleOwner
import IxveTor.LifecycleScopes.lifecycleScopeOf
import app.reward2.TaskRecord
import app.util.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles a task record by launching the matching background task on the IO dispatcher.
 */
object LifecycleEventHandler : (TaskRecord) -> Unit {
    override fun invoke(event: TaskRecord) {
        if (event.taskPosition == StringDecoder.decode("", "")) {
            val owner = ProcessLifecycleOwner.get()
            lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                registerInsertTask()
            }
        } else if (event.taskPosition == StringDecoder.decode("", "")) {
            val owner = ProcessLifecycleOwner.get()
            lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                SyncLaunchCoroutine()()
            }
        }
    }
}
