/*
 * Fills a list with FunctionItem rows, each showing an icon and a label taken from resource ids.
 * Tapping a row hands that item's functionCode to the optional FunctionListener, and with no
 * listener the tap does nothing.
 */
package account.deletion

import IxveTor.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FunctionItemBinding

class UserFunctionAdapter(
        context: Context,
        val onUserInfoFunctionItemClickListener: FunctionListener? = null
):
        BaseListAdapter<FunctionItem, FunctionItemBinding>(context) {

    override fun bindItem(viewBinding: FunctionItemBinding, data: FunctionItem) {
        viewBinding.run {
            icon.setImageResource(data.functionIconRes)
            name.setText(data.functionNameRes)
            // Each bind replaces the previous handler, so a reused row always reports the item it
            // currently shows.
            root.setOnClickListener { view ->
                onClickItem(this@UserFunctionAdapter, data, view)
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): FunctionItemBinding {
        // Passing false for attachToRoot lets the list attach the row itself, while the parent
        // still supplies layout params.
        return FunctionItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {

        // Passes the clicked item's function code to the listener, if any.
        @JvmStatic
        fun onClickItem(
                adapter: UserFunctionAdapter,
                item: FunctionItem, view: View
        ) {
            adapter.onUserInfoFunctionItemClickListener?.onFunctionCode(item.functionCode)
        }
    }
}
