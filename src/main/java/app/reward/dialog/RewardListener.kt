package app.reward.dialog

interface RewardListener {

    /**
     * 奖励回调
     */
    fun onReward()

}
