package com.app.mob.ui.brivelin

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import JaldaDor.BriveLinPrefs
import JaldaDor.TaskListener
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.brivelin.data.BriveLinDayTask
import app.brivelin.data.BriveLinSeedLoader
import app.util.StringDecoder
import databinding.NoviceAwardActivityBinding
import kotlinx.coroutines.launch

/**
 * The novice plan page: the plan that BriveLinDialog chose (3, 7 or 14 days, kept by BriveLinPrefs), its
 * features, and its day tasks from the schedule store grouped by day, unlocked up to the plan's current day.
 */
class BriveLinActivity : BaseHintActivity(), TaskListener {
    private val viewModel by viewModels<BaseViewModel>()
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NoviceAwardActivityBinding.inflate(layoutInflater)
    }
    private val groupAdapter by lazy { BriveLinGroupAdapter(this, BriveLinPrefs.getDaysElapsed(), this) }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getPresenter(): BaseViewModel = viewModel

    override fun getViewBinding(): NoviceAwardActivityBinding = binding

    override fun initViews() {
        binding.backButton.setOnClickListener { finish() }
        binding.featureList.adapter = FeatureAdapter(this)
        binding.groupList.adapter = groupAdapter
        val dayMode = BriveLinPrefs.getDayMode()
        lifecycleScope.launch {
            BriveLinSeedLoader.dao.getSessionsForDay(dayMode).collect { tasks ->
                groupAdapter.updateItems(tasks.groupBy { it.day }.entries.toList(), true)
            }
        }
    }

    // A done task's reward is taken: the task is marked received and the coins are shown
    override fun onTaskSelected(task: BriveLinDayTask) {
        task.taskReceive = true
        groupAdapter.notifyDataSetChanged()
        BriveLinCountDialog.newInstance(task.taskReward).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    // A task not done yet: how many more times it takes, and its reward
    override fun onTaskReminder(task: BriveLinDayTask, overdue: Boolean) {
        BriveLinDialog2.newInstance(task.taskProgressTotal - task.taskProgressCurrent, task.taskReward)
            .show(supportFragmentManager, StringDecoder.decode("", ""))
    }
}
