/*
 * Receives day-task selections and reminders, each reminder flagged overdue or not.
 */
package JaldaDor

import app.brivelin.data.BriveLinDayTask

interface TaskListener {

    fun onTaskSelected(task: BriveLinDayTask)

    fun onTaskReminder(task: BriveLinDayTask, overdue: Boolean)

}
