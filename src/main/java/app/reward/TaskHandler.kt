package app.reward

import app.reward2.AdEvent

interface TaskHandler {
    val multiplier: Float
    fun runTask(taskPosition: String, serverTaskParams: AdEvent? = null)
    val isReady: Boolean
    fun finishTask(isSuccess: Boolean, isCompeted: Boolean = true, serverTaskParams: AdEvent? = null)

    // Static form some callers use: TaskHandler.finishTask(handler, isSuccess).
    companion object {
        fun finishTask(handler: TaskHandler, isSuccess: Boolean) = handler.finishTask(isSuccess)
    }
}
