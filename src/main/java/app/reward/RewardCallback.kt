/*
 * Callbacks that report a granted reward as a Long coin count, or an error code with message.
 */
package app.reward

interface RewardCallback {
    fun onError(code: Int, message: String)
    fun onReward(rewardCoinNumber: Long)
}
