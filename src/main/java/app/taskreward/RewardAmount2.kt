/*
 * Carries the completion amount posted on the event bus when a task finishes.
 */
package app.taskreward

data class RewardAmount2(val taskReward: Int)
