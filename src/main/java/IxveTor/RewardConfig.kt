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
    // Names the reward dialogs of app.ads read: amounts in cents, shown divided by the token rate
    val coins get() = noviceRewardGet
    val amount get() = noviceDoubleRewardGet
    val divisor get() = tokenRate
    val isIdle get() = tokenRate
    val multiplier get() = tokenRate
    val shownCount get() = shown
    val totalCount get() = total
    val currentCount get() = shown
    val maxCount get() = total
    val shown get() = noviceRewardShow
    // Names the reward policy reads
    val rewardRate get() = tokenRate
    val completionReward get() = noviceRewardGet
    val secondaryReward get() = noviceDoubleRewardGet
    val limit get() = rewardCeilingValue
    val amounts get() = hugeCashItems
    val total get() = rewardCeilingValue
    // Names the novice reward dialogs read: amounts in cents, shown divided by the token rate
    val durationMillis get() = noviceRewardShow
    val progressValue get() = noviceDoubleRewardShow
    val amountCents get() = noviceDoubleRewardGet
    val numerator get() = noviceRewardGet
    val denominator get() = tokenRate
}
