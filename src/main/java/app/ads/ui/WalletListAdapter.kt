/*
 * Binds withdrawal options to list rows. Each row is highlighted when its index equals
 * selectedPosition, and its amount is shown in units of 100 from the item's score. Tapping a row
 * stores its index and notifies the optional callback. The first row is selected at the start when
 * the banner is enabled; otherwise the value is -1 and no row is selected.
 */
package app.ads.ui

import IxveTor.BaseListAdapter
import databinding.WithdrawItemBinding
import app.permission.hideView
import app.permission.showView
import app.util.StringDecoder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.mobile.ui.core.R

/**
 * 提现列表 Adapter
 */
class WalletListAdapter(context: Context, private val onItemSelected: WithdrawItemCallback?) : BaseListAdapter<WithdrawItem, WithdrawItemBinding>(context) {


    // 获取当前选中的位置，用于更新选中状态的 UI
    var selectedPosition: Int = if (WalletManager.isBannerEnabled()) 0 else -1
    /**
     * This property is delegated, so reads and writes go straight to selectedPosition and both
     * names always share one value.
     */
    var position by this::selectedPosition

    // 创建条目的 ViewBinding
    override fun createBinding(parent: ViewGroup, viewType: Int): WithdrawItemBinding {
        return WithdrawItemBinding.inflate(LayoutInflater.from(this.context), parent, false)
    }

    // 绑定数据到 ViewHolder
    override fun bindItem(binding: WithdrawItemBinding, item: WithdrawItem) {
        // 更新选中状态的背景
        if (selectedPosition == items.indexOf(item)) {
            binding.itemContainer.setBackgroundResource(R.drawable.bg_withdraw_item_selected)
        } else {
            binding.itemContainer.setBackgroundResource(R.drawable.bg_withdraw_item_normal)
        }

        var score = 0

        // 根据奖励类型设置显示内容
        if (item.huge) {
            binding.suffix.hideView() // 隐藏后缀
            score = item.cash
        } else if(item.mirage) {
            binding.suffix.hideView() // 隐藏后缀
            score = item.cash
        } else if (item.novice || item.fakeNovice) {
            binding.suffix.showView() // 显示后缀
            binding.suffix.text = StringDecoder.decode("", "") // 设置后缀文本
            // Novice and fake-novice rows ignore cash and use a fixed 100, so they display 1 with
            // the suffix shown.
            score = 100
        } else {
            binding.suffix.hideView() // 隐藏后缀
            score = item.cash
        }

        // 根据 score 的大小展示奖励
        if (score % 100 == 0) {
            binding.amount.text = (score / 100).toString()
        } else {
            val ss = score / 100f
            binding.amount.text = ss.toString()
        }


        // 设置整个项的点击事件
        binding.itemContainer.setOnClickListener {
            // 更新选中位置
            selectedPosition = items.indexOf(item)
            onItemSelected?.onWithdrawItem(item) // 触发提现项点击回调
        }
    }
}
