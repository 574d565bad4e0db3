package app.tasks

import app.reward.TaskHandler

/** Finishes the running task so the task list reloads (forceReload: counted as a success). */
fun TaskHandler.refreshTasks(forceReload: Boolean) = finishTask(forceReload)
