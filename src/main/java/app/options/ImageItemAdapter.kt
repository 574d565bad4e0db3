/*
 * Binds OptionItem rows to an image and a title through view binding. Clicking a row hands its
 * OptionItem to itemClickListener, if one is set.
 */
package app.options

import IxveTor.BaseListAdapter as BaseBindingAdapter
import app.ui.binding.OptionItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class ImageItemAdapter(context: Context) : BaseBindingAdapter<OptionItem, OptionItemBinding>(context) {

    override fun bindItem(viewBinding: OptionItemBinding, data: OptionItem) {
        // icon is used as a drawable resource id.
        viewBinding.image.setImageResource(data.icon)
        viewBinding.title.text = data.title
        // The listener is set again on each bind, so a recycled row reports the item it currently
        // shows rather than an earlier one.
        viewBinding.root.setOnClickListener { itemClickListener?.onItemClick(data) }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): OptionItemBinding {
        return OptionItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
