/*
 * Contract that TaskRewardHandler queries for rate, per-task amounts, step size and limit.
 */
package app.taskreward

interface RewardPolicy {
    fun getRewardRate(): Float
    fun getCompletionReward(isSecondary: Boolean): Int
    fun getRewardForCount(completeTaskNum: Int): Int
    fun getStepSize(): Int
    fun getLimit(): Int
}
