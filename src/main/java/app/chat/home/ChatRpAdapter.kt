package app.chat.home

import IxveTor.BaseListAdapter
import app.databinding.ItemRpBinding
import app.image.ImageLoader as B134r6rrrBr_2
import app.image.request.ImageRequest as B6sBsss134s_2
import app.chat.home.GroupMessage as MessageItem
import app.permission.hideView
import app.permission.showView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.gchat.R

class ChatRpAdapter(
    context: Context,
    private val iconRes: Int,
    private val onChatRPClickListener: OnMessagePositionListener
) : BaseListAdapter<MessageItem, ItemRpBinding>(context) {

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
        if (data.avatar.isNullOrEmpty()) {
            viewBinding.imageView.setImageResource(iconRes)
        } else {
            // Enqueue an image request that loads the avatar into the view
            val avatarView = viewBinding.imageView
            val imageLoader = B134r6rrrBr_2.B290ff3Bfff(avatarView.context)
            val requestBuilder = B6sBsss134s_2.B114ee6eeeB_2(avatarView.context)
            requestBuilder.B290ff3Bfff_4 = data.avatar
            imageLoader.B2984ttttBt(requestBuilder.D75ww7wDww(avatarView).B3Bi681iiii())
        }
        viewBinding.name.text = data.name
        viewBinding.actionIcon.setOnClickListener(null)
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
                val imageLoader = B134r6rrrBr_2.B290ff3Bfff(messageImageView.context)
                val requestBuilder = B6sBsss134s_2.B114ee6eeeB_2(messageImageView.context)
                requestBuilder.B290ff3Bfff_4 = data.messageUrl
                imageLoader.B2984ttttBt(requestBuilder.D75ww7wDww(messageImageView).B3Bi681iiii())
            }
            else -> {
                viewBinding.messageText.hideView()
                viewBinding.messageImage.hideView()
                viewBinding.actionIcon.hideView()
            }
        }
    }

    private fun notifyItemClicked(adapter: ChatRpAdapter, item: MessageItem, view: View) {
        adapter.onChatRPClickListener.onMessagePosition(item.id!!, adapter.items.indexOf(item))
    }
}
