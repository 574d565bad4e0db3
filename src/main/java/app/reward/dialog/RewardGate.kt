package app.reward.dialog

import app.reward.TaskCoordinator

/** The reward tasks stay locked until the task system is ready. */
object RewardGate {
    fun isLocked(): Boolean = !TaskCoordinator.isReady()
}
