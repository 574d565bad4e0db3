package app.taskreward

data class TaskRecord(val taskPosition: String, val taskReward: Int)
