/*
 * Binds each ProtocolInfo into a FeedAdWrapper row: the icon loads asynchronously through Coil,
 * the title is set directly, and a tap on the row root passes that item to itemClickCallback.
 */
package app.quiz

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseListAdapter
import app.ui.binding2.FeedAdWrapper
import coil.Coil
import coil.request.ImageRequest

class FunctionAdapter(context: Context) :
    BaseListAdapter<ProtocolInfo, FeedAdWrapper>(context) {

    override fun bindItem(viewBinding: FeedAdWrapper, data: ProtocolInfo) {
        // The request is queued, not awaited, so the icon appears after bindItem has returned.
        Coil.imageLoader(viewBinding.iconView.context)
            .enqueue(
                ImageRequest.Builder(viewBinding.iconView.context)
                    .data(data.icon)
                    .target(viewBinding.iconView)
                    .build()
            )
        viewBinding.titleView.text = data.name
        viewBinding.itemRoot.setOnClickListener { itemClickCallback?.onResult(data) }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): FeedAdWrapper {
        // attachToRoot is false because the list adds the row to its parent itself.
        return FeedAdWrapper.inflate(LayoutInflater.from(context), parent, false)
    }
}
