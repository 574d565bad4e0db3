/*
 * Hands the shared task coordinator to the task handler with forceReload set.
 */
package app.ads

import app.reward.TaskCoordinator
import app.reward.TaskHandler

internal suspend fun showMessageCoroutine() {
    TaskHandler.dispatch(TaskCoordinator.instance, forceReload = true)
}
