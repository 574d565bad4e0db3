/*
 * Shows a fixed-size dialog with a close button and a list of progress items parsed from a
 * settings value. The window size comes from dimension resources, and initViews fills the recycler
 * view through a lazily built adapter.
 */
package app.reward.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.ui.parseItemList
import app.ads.ui.ProgressItemAdapter
import IxveTor.BaseBindingDialogFragment
import databinding.RewardDialogBinding
import app.settings.SettingsProvider
import app.util.StringDecoder
import com.app.mobile.ui.core.R

class RewardDialogFragment : BaseBindingDialogFragment<RewardDialogBinding>() {

    /**
     * Built on first access, which needs an attached activity because of requireActivity.
     */
    val adapter: ProgressItemAdapter by lazy {
        ProgressItemAdapter(requireActivity())
    }

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun getWindowWidth(): Int {
        return resources.getDimension(R.dimen.G5cccGcc0).toInt()
    }

    override fun getWindowHeight(): Int {
        return resources.getDimension(R.dimen.Hsss896ss6H).toInt()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding {
        return RewardDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {


        binding.closeButton.setOnClickListener {onCloseClick(it) }

        val levelData = parseItemList(
            SettingsProvider.instance.getValue(
                StringDecoder.decode("", ""),
                ""
            )
        )

        binding.recyclerView.adapter = adapter
        if (levelData != null) {
            val items = levelData.items
            if (items != null) {
                // The cache size matches the item count, so every row view is kept rather than
                // recycled.
                binding.recyclerView.setItemViewCacheSize(items.size)
            }
        }
        if (levelData != null) {
            adapter.setItems(levelData.items)
        }
    }

    private fun onCloseClick(view: View?) {
        // Dismisses even after state has been saved, where plain dismiss would throw.
        dismissAllowingStateLoss()

    }
}
