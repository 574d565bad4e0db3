package IxveTor

data class RewardConfig(
    val noviceRewardShow: Int,
    val noviceRewardGet: Int,
    val noviceDoubleRewardShow: Int,
    val noviceDoubleRewardGet: Int,
    val rewardCeilingValue: Int,
    val hugeCashItems: List<Int>?,
    val tokenRate: Int
) {
    val shown get() = noviceRewardShow
    // Names the reward policy reads
    val rewardRate get() = tokenRate
    val completionReward get() = noviceRewardGet
    val secondaryReward get() = noviceDoubleRewardGet
    val limit get() = rewardCeilingValue
    val total get() = rewardCeilingValue
}
