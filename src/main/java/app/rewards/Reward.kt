/*
 * Pairs a reward's name with its integer amount as a value.
 */
package app.rewards

data class Reward(
        val rewardName: String,
        val rewardAmount: Int
)
