package app.reward

import app.reward2.AdEvent

interface TaskHandler {
    companion object {
        /** The form TaskHandler.dispatch(handler, forceReload) of handler.finishTask(isSuccess) */
        fun dispatch(handler: TaskHandler, forceReload: Boolean) = handler.finishTask(forceReload)
        // Static form some callers use: TaskHandler.finishTask(handler, isSuccess).
        fun finishTask(handler: TaskHandler, isSuccess: Boolean) = handler.finishTask(isSuccess)
    }
    val multiplier: Float
    fun runTask(taskPosition: String, serverTaskParams: AdEvent? = null)
    fun isReady(): Boolean
    fun finishTask(isSuccess: Boolean, isCompeted: Boolean = true, serverTaskParams: AdEvent? = null)
}
