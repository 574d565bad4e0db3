package app.reward

/**
 * The reward services in one place: the task coordinator (also reached as [instance], [taskCoordinator]
 * and [REWARD]), its local and server task managers, and its task calls.
 */
object AppServices : TaskHandler by app.reward.TaskCoordinator {

    @JvmField
    val TaskCoordinator = app.reward.TaskCoordinator

    val instance get() = TaskCoordinator

    val taskCoordinator get() = TaskCoordinator

    val REWARD get() = TaskCoordinator

    @JvmName("instanceOf")
    fun getInstance() = TaskCoordinator

    fun getLocalManager() = TaskCoordinator.localManager

    val serverTaskManager get() = TaskCoordinator.serverTaskManager

    @JvmName("serverTaskManagerOf")
    fun getServerTaskManager() = TaskCoordinator.serverTaskManager
}
