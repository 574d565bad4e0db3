/*
 * Single-method reward callback; as a fun interface it can be passed as a lambda.
 */
package app.reward.dialog

fun interface RewardListener {

    /**
     * 奖励回调
     */
    fun onReward()

}
