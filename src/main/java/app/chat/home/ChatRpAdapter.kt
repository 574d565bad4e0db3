/*
 * Renders group chat messages as list rows, each with an avatar, the sender name and one body view
 * chosen by the item's type. The avatar is loaded by Coil from the item's URL, or falls back to
 * the constructor's icon. BaseListAdapter calls createBinding for new rows and bindItem for each
 * item, and setItemType changes an item in place and asks for a rebind. Only type 2 rows get a
 * click handler, which reports the item's id and list index to the listener.
 */
package app.chat.home

import IxveTor.BaseListAdapter
import app.databinding.ItemRpBinding
import app.chat.home.GroupMessage as MessageItem
import app.permission.hideView
import app.permission.showView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import android.view.ViewGroup
import com.b.w.mobile.ui.gchat.R

class ChatRpAdapter(
    context: Context,
    private val iconRes: Int,
    private val onChatRPClickListener: OnMessagePositionListener
) : BaseListAdapter<MessageItem, ItemRpBinding>(context) {

    /**
     * Mutates the stored item itself, so position must be a valid index into items;
     * notifyItemChanged makes the list rebind that row so bindItem picks the branch for the new
     * type.
     */
    fun setItemType(position: Int, type: Int) {
        items[position].type = type
        notifyItemChanged(position)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemRpBinding {
        return ItemRpBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    override fun bindItem(viewBinding: ItemRpBinding, data: MessageItem) {
        // A null or empty avatar shows iconRes instead of starting a request.
        if (data.avatar.isNullOrEmpty()) {
            viewBinding.imageView.setImageResource(iconRes)
        } else {
            // Enqueue an image request that loads the avatar into the view
            val avatarView = viewBinding.imageView
            val imageLoader = Coil.imageLoader(avatarView.context)
            val requestBuilder = ImageRequest.Builder(avatarView.context)
            requestBuilder.data(data.avatar)
            imageLoader.enqueue(requestBuilder.target(avatarView).build())
        }
        viewBinding.name.text = data.name
        // Rows are reused, so a listener left from an earlier type 2 binding is cleared here; only
        // the type 2 branch sets a new one.
        viewBinding.actionIcon.setOnClickListener(null)
        // Every branch sets the visibility of all three body views, because a reused row keeps
        // whatever the previous item left visible.
        when (data.type) {
            1 -> {
                viewBinding.messageText.showView()
                viewBinding.actionIcon.hideView()
                viewBinding.messageImage.hideView()
                viewBinding.messageText.text = data.message
            }
            2 -> {
                viewBinding.messageText.hideView()
                viewBinding.messageImage.hideView()
                viewBinding.actionIcon.showView()
                viewBinding.actionIcon.setImageResource(R.drawable.gchatDrawable8)
                viewBinding.actionIcon.setOnClickListener { v ->
                    notifyItemClicked(this, data, v)
                }
            }
            6 -> {
                viewBinding.messageText.hideView()
                viewBinding.actionIcon.showView()
                viewBinding.messageImage.hideView()
                viewBinding.actionIcon.setImageResource(R.drawable.gchatDrawable9)
            }
            3 -> {
                viewBinding.messageText.hideView()
                viewBinding.actionIcon.hideView()
                viewBinding.messageImage.showView()
                // Enqueue an image request that loads the message image into the view
                val messageImageView = viewBinding.messageImage
                val imageLoader = Coil.imageLoader(messageImageView.context)
                val requestBuilder = ImageRequest.Builder(messageImageView.context)
                requestBuilder.data(data.messageUrl)
                imageLoader.enqueue(requestBuilder.target(messageImageView).build())
            }
            else -> {
                viewBinding.messageText.hideView()
                viewBinding.messageImage.hideView()
                viewBinding.actionIcon.hideView()
            }
        }
    }

    private fun notifyItemClicked(adapter: ChatRpAdapter, item: MessageItem, view: View) {
        // indexOf compares by equality and returns -1 when the item is no longer in the list; a
        // null id makes the !! throw.
        adapter.onChatRPClickListener.onMessagePosition(item.id!!, adapter.items.indexOf(item))
    }
}
