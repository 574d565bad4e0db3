/*
 * A fixed policy that needs no remote config, with a constant rate, completion reward, step and
 * limit, plus tiered per-count rewards.
 */
package app.taskreward

object DefaultRewardPolicy: RewardPolicy {
    override fun getRewardRate(): Float {
        return 100f
    }

    override fun getCompletionReward(isSecondary: Boolean): Int {
        return 8888
    }

    // Rewards shrink as more tasks are completed, with a small random bonus
    override fun getRewardForCount(completeTaskNum: Int): Int {
        // Example: count 0 gives 1700 + 80 plus 0 to 10, so 1780 to 1790, while count 9 drops to
        // 1140 to 1150; in the 50 and 10 tiers, the % 10 cycles the base instead of lowering it
        // steadily.
        val rewardAmount = if (completeTaskNum < 9) {
            (1700 + (8 - completeTaskNum) * 10) + (0..10).random()
        } else if (completeTaskNum < 14) {
            (1100 + (13 - completeTaskNum) * 10) + (0..10).random()
        } else if (completeTaskNum < 18) {
            (600 + (17 - completeTaskNum) * 5) + (0..10).random()
        } else if (completeTaskNum < 25) {
            (400 + (24 - completeTaskNum) * 8) + (0..5).random()
        } else if (completeTaskNum < 39) {
            (200 + (38 - completeTaskNum) * 4) + (0..3).random()
        } else if (completeTaskNum < 89) {
            (50 + (88 - completeTaskNum) % 10) + (0..1).random()
        } else if (completeTaskNum < 159) {
            (10 + (158 - completeTaskNum) % 10) + (0..1).random()
        } else {
            // From count 159 on, the reward is 1.
            1
        }
        return rewardAmount
    }

    override fun getStepSize(): Int {
        return 1
    }

    override fun getLimit(): Int {
        return 50000
    }
}
