package app.reward

import app.reward2.AdEvent

interface TaskHandler {
    val multiplier: Float
    fun runTask(taskPosition: String, serverTaskParams: AdEvent? = null)
    fun isReady(): Boolean
    fun finishTask(isSuccess: Boolean, isCompeted: Boolean = true, serverTaskParams: AdEvent? = null)
}
