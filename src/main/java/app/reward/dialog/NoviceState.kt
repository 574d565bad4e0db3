/*
 * Holds a single read-only flag that marks a user as a novice.
 */
package app.reward.dialog

class NoviceState(val isNovice: Boolean)
