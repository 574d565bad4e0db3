/*
 * Binds one row per day group, where each entry's key is a day number and its value is that day's
 * tasks. The row shows a day title, a lock overlay for days after currentDay, and a nested task
 * list. Its BriveLinTaskAdapter is created once per list position and reused on later binds,
 * sharing this adapter's currentDay and listener.
 */
package com.app.mob.ui.brivelin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.brivelin.data.BriveLinDayTask
import IxveTor.BaseListAdapter
import JaldaDor.TaskListener
import databinding.GroupItemBinding

class BriveLinGroupAdapter(
    context: Context,
    private val currentDay: Int,
    private val dayTaskOption: TaskListener
) : BaseListAdapter<Map.Entry<Int, List<BriveLinDayTask>>, GroupItemBinding>(context) {

    // Task adapters cached by the group's position in the list
    private val adapters by lazy { mutableMapOf<Int, BriveLinTaskAdapter>() }

    override fun createBinding(parent: ViewGroup, viewType: Int): GroupItemBinding {
        return GroupItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(
        binding: GroupItemBinding,
        data: Map.Entry<Int, List<BriveLinDayTask>>
    ) {
        binding.title.text = context.getString(R.string.day_format, data.key)

        // With currentDay 3, day 5 shows the overlay, while day 3 and earlier days hide it.
        binding.lockOverlay.visibility = if (data.key > currentDay) View.VISIBLE else View.GONE

        // indexOf compares entries by equality, so equal entries resolve to the first matching
        // position and share one cached adapter.
        if (adapters[items.indexOf(data)] == null) {
            val adapter = BriveLinTaskAdapter(context, currentDay, dayTaskOption)
            adapters[items.indexOf(data)] = adapter
        }
        // Items are pushed on every bind, so a reused adapter shows this entry's tasks, not the
        // ones from the bind that created it.
        adapters[items.indexOf(data)]!!.updateItems(data.value, true)
        binding.taskList.adapter = adapters[items.indexOf(data)]
    }
}
