/*
 * Supplies reward numbers from the remote config, fetching the effective config anew on every call
 * and using a built-in default whenever a field is zero. Per-count rewards are shares of the gap
 * between the limit and the secondary reward.
 */
package app.taskreward

import IxveTor.RemoteConfigManager
import app.reward.TaskCoordinator

// Zero values in the remote config fall back to built-in defaults
object ConfigRewardPolicy: RewardPolicy {
    override fun getRewardRate(): Float {
        return RemoteConfigManager.getEffectiveConfig().rewardRate.toFloat().takeIf { it != 0F } ?: 100f
    }

    override fun getCompletionReward(isSecondary: Boolean): Int {
        return if (isSecondary) {
            // When TaskCoordinator is not ready, the secondary reward is reduced by the completion
            // reward; with defaults that is 1332 - 666 = 666.
            if (TaskCoordinator.isReady()) {
                RemoteConfigManager.getEffectiveConfig().secondaryReward.takeIf { it != 0 } ?: 1332
            } else {
                (RemoteConfigManager.getEffectiveConfig().secondaryReward.takeIf { it != 0 } ?: 1332) -
                        (RemoteConfigManager.getEffectiveConfig().completionReward.takeIf { it != 0 } ?: 666)
            }
        } else {
            RemoteConfigManager.getEffectiveConfig().completionReward.takeIf { it != 0 } ?: 666
        }
    }

    // Hands out a per-mille share of what is left below the limit
    override fun getRewardForCount(completeTaskNum: Int): Int {
        // With defaults this is 5000 - 1332 = 3668, so counts 0 to 2 give 133 * 3668 / 1000 = 487
        // after truncation.
        val remainingReward = getLimit() - (RemoteConfigManager.getEffectiveConfig().secondaryReward.takeIf { it != 0 } ?: 1332)
        return if (completeTaskNum < 3) {
            ((133 * remainingReward) / 1000f).toInt()
        } else if (completeTaskNum < 6) {
            ((73 * remainingReward) / 1000f).toInt()
        } else if (completeTaskNum < 10) {
            ((28 * remainingReward) / 1000f).toInt()
        } else if (completeTaskNum < 14) {
            ((13 * remainingReward) / 1000f).toInt()
        } else if (completeTaskNum < 18) {
            ((5 * remainingReward) / 1000f).toInt()
        } else if (completeTaskNum < 22) {
            (remainingReward / 1000f).toInt()
        } else {
            // From count 22 on, the reward stays at 1 whatever the config says.
            1
        }
    }

    override fun getStepSize(): Int {
        // Inclusive range, so each call returns 1 to 10 and successive calls can differ.
        return (1..10).random()
    }

    override fun getLimit(): Int {
        return RemoteConfigManager.getEffectiveConfig().limit.takeIf { it != 0 } ?: 5000
    }
}
