/*
 * Fragment that shows a list of items from ChatHomeViewModel in a recycler view, under a title
 * pushed below the status bar. Its items are collected into the adapter while the fragment is
 * started, and two integer arguments are passed to the view model once views are set up.
 */
package app.chat.home

import IxveTor.BaseBindingFragment
import ViewBindings2.AdStatusResolver
import utils.ActivityUtils as StatusBarHelper
import app.util.StringDecoder
import com.b.w.mobile.ui.gchat.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

class GChatListFragment : BaseBindingFragment<AdStatusResolver>() {

    private val viewModel by viewModels<ChatHomeViewModel>()
    private val adapter by lazy { HighlightAdapter(requireContext()) }

    override fun getScreenName() = StringDecoder.decode("", "")

    override fun setupViews() {
        // The cast assumes the title's parent is a LinearLayout; its top margin becomes the status
        // bar height.
        val layoutParams: LinearLayout.LayoutParams =
            binding.titleText.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(
            0, StatusBarHelper.getStatusBarHeight(requireContext()), 0, 0
        )

        lifecycleScope.launchWhenCreated {
            // Collection stops when the fragment drops below STARTED and restarts on each return,
            // so the adapter gets the latest list.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { items ->
                    adapter.updateItems(items, true)
                }
            }
        }

        // The title string is formatted with the value 2.
        binding.titleText.text = getString(R.string.gchatTitle, 2)
        binding.recyclerView.adapter = adapter

        // Without arguments addApp is skipped; an absent key reads as 0 through Bundle.getInt.
        arguments?.let {
            viewModel.addApp(
                it.getInt(ARG_FROM_INDEX),
                it.getInt(ARG_TO_INDEX)
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdStatusResolver {
        return AdStatusResolver.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }

    companion object {
        /**
         * Keys a caller uses to put the two indices into this fragment's arguments.
         */
        @JvmField
        val ARG_FROM_INDEX = StringDecoder.decode("", "")
        @JvmField
        val ARG_TO_INDEX = StringDecoder.decode("", "")
    }
}
