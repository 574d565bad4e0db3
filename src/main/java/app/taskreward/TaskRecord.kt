/*
 * Event payload for one per-task reward; the extra getters alias the two fields.
 */
package app.taskreward

data class TaskRecord(val taskPosition: String, val taskReward: Int) {
    val position get() = taskPosition
    val reward get() = taskReward
    val coin get() = taskReward
    val taskTag get() = taskPosition
}
