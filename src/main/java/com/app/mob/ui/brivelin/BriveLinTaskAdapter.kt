/*
 * Renders one day's tasks as rows of a vertical timeline, showing name, percentage progress, count
 * text, reward and a connector icon, with the top and bottom lines hidden at the list's ends. The
 * action button's state comes from comparing the task's day with currentDay and its progress with
 * its total. Future days are locked, complete unclaimed tasks are claimable, and incomplete tasks
 * are in progress today or missed on past days. Clicks go through handleTaskClick, which forwards
 * to the shared TaskListener either as a selection or as a reminder.
 */
package com.app.mob.ui.brivelin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.brivelin.data.BriveLinDayTask
import app.permission.hideView
import app.permission.showView
import app.util.StringDecoder as Strings
import IxveTor.BaseListAdapter
import JaldaDor.TaskListener
import databinding.TaskItemBinding

class BriveLinTaskAdapter(
    context: Context,
    private val currentDay: Int,
    private val dayTaskOption: TaskListener
) : BaseListAdapter<BriveLinDayTask, TaskItemBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): TaskItemBinding {
        return TaskItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(binding: TaskItemBinding, data: BriveLinDayTask) {
        binding.nameText.text = data.taskName
        // Integer arithmetic truncates, so 2 of 3 gives 200 / 3 = 66.
        binding.progressBar.progress = (data.taskProgressCurrent * 100) / data.taskProgressTotal
        binding.progressText.text = context.getString(
            R.string.task_progress_format,
            data.taskProgressCurrent,
            data.taskProgressTotal
        )
        // Only a completed task gets white count text; any other progress takes the parsed color.
        if (data.taskProgressCurrent == data.taskProgressTotal) {
            binding.progressText.setTextColor(Color.WHITE)
        } else {
            binding.progressText.setTextColor(
                Color.parseColor(Strings.decode("", ""))
            )
        }
        binding.rewardText.text = context.getString(R.string.task_reward_format, data.taskReward)
        // The last item is found by equality, and the divider under it is hidden.
        binding.divider.visibility = if (items.last() == data) View.GONE else View.VISIBLE

        // Both branches assign the margin, so a recycled view never keeps the first row's larger
        // or smaller value.
        val params = binding.nameText.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin =
            if (items.first() == data) context.resources.getDimension(com.app.mobile.ui.core.R.dimen.first_item_top_margin)
                .toInt() else context.resources.getDimension(
                com.app.mobile.ui.core.R.dimen.item_top_margin
            ).toInt()

        // Past and current days share the claim logic; they differ only in the incomplete icon,
        // which is in progress today and missed afterwards.
        when {
            data.day > currentDay -> {
                binding.actionButton.isEnabled = false
                binding.actionButton.showView()
                binding.statusIcon.hideView()
                binding.actionButton.setImageResource(R.drawable.ic_task_locked)
            }

            data.day == currentDay -> {
                when {
                    data.taskProgressCurrent == data.taskProgressTotal -> {
                        when {
                            // An already claimed task swaps the disabled button for the status
                            // icon.
                            data.taskReceive -> {
                                binding.actionButton.isEnabled = false
                                binding.actionButton.hideView()
                                binding.statusIcon.showView()
                            }

                            else -> {
                                binding.actionButton.isEnabled = true
                                binding.actionButton.showView()
                                binding.statusIcon.hideView()
                                binding.actionButton.setImageResource(R.drawable.ic_task_claimable)
                            }
                        }
                    }

                    else -> {
                        binding.actionButton.isEnabled = true
                        binding.actionButton.showView()
                        binding.statusIcon.hideView()
                        binding.actionButton.setImageResource(R.drawable.ic_task_in_progress)
                    }
                }
            }

            else -> {
                // This when with a subject tests equality with the total, the same check as the
                // current-day branch.
                when (data.taskProgressCurrent) {
                    data.taskProgressTotal -> {
                        when {
                            data.taskReceive -> {
                                binding.actionButton.isEnabled = false
                                binding.actionButton.hideView()
                                binding.statusIcon.showView()
                            }

                            else -> {
                                binding.actionButton.isEnabled = true
                                binding.actionButton.showView()
                                binding.statusIcon.hideView()
                                binding.actionButton.setImageResource(R.drawable.ic_task_claimable)
                            }
                        }
                    }

                    else -> {
                        binding.actionButton.isEnabled = true
                        binding.actionButton.showView()
                        binding.statusIcon.hideView()
                        binding.actionButton.setImageResource(R.drawable.ic_task_missed)
                    }
                }
            }
        }

        // The listener is set again on every bind, so it captures this row's task rather than one
        // from a recycled view.
        binding.actionButton.setOnClickListener {
            handleTaskClick(data, this, it)
        }

        // The connector reflects completion alone, whatever the task's day.
        when (data.taskProgressCurrent) {
            data.taskProgressTotal -> {
                binding.connector.setImageResource(R.drawable.ic_connector_done)
            }

            else -> {
                binding.connector.setImageResource(R.drawable.ic_connector_pending)
            }
        }

        // Both lines are shown first so recycled rows are reset, then hidden at the ends; a
        // single-item list hides both.
        binding.topLine.showView()
        binding.bottomLine.showView()
        if (items.first() == data) {
            binding.topLine.hideView()
        }
        if (items.last() == data) {
            binding.bottomLine.hideView()
        }
    }

    companion object {
        // Completed and unclaimed tasks are selected; all others get a reminder,
        // flagged when the task's day has passed without completion
        @JvmStatic
        fun handleTaskClick(
            data: BriveLinDayTask,
            adapter: BriveLinTaskAdapter,
            view: View
        ) {
            // For example, day 2 with currentDay 4 and progress 1/3 gives isInvalid true, while
            // the same task on day 4 gives false.
            val conditionMet = data.taskProgressCurrent == data.taskProgressTotal

            val isInvalid = data.day < adapter.currentDay &&
                    data.taskProgressCurrent != data.taskProgressTotal

            // A completed task that was already claimed also falls through to the reminder, with
            // isInvalid false.
            if (conditionMet && !data.taskReceive) {
                adapter.dayTaskOption.onTaskSelected(data)
            } else {
                adapter.dayTaskOption.onTaskReminder(data, isInvalid)
            }
        }
    }
}
