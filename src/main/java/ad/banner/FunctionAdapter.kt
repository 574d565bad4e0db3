/*
 * Binds each FunctionItem to a card row: the icon, title, description and background colour come
 * straight from the item. A tap passes the item's alias to the optional listener.
 */
package ad.banner

import ad.banner.databinding.FunctionItemBinding
import IxveTor.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission.hideView
import app.permission.showView

/**
 * 本地功能列表适配器
 */
class FunctionAdapter(context: Context, private val clickListener: OnFunctionClickListener?) :
    BaseListAdapter<FunctionItem, FunctionItemBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): FunctionItemBinding {
        return FunctionItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: FunctionItemBinding, data: FunctionItem) {
        viewBinding.icon.setImageResource(data.funcIconRes)
        // An adorn resource of 0 means no overlay. Rows are reused, so the view is hidden here and
        // shown again explicitly when a later item has an overlay.
        if (data.funcAdornRes == 0) {
            viewBinding.adorn.hideView()
        } else {
            viewBinding.adorn.showView()
            viewBinding.adorn.setImageResource(data.funcAdornRes)
        }
        viewBinding.titleView.text = data.funcTitle
        viewBinding.descView.text = data.funcDesc
        viewBinding.card.setCardBackgroundColor(data.bgColor)
        // With a null listener a tap does nothing. Only the alias is passed on, not the whole
        // item.
        viewBinding.root.setOnClickListener { clickListener?.onFunctionClick(data.funcAlias) }
    }

}
