/*
 * Shows a screen that lists withdrawal records. initViews wires the back button and the adapter,
 * and starts collecting the view model's records. It then asks the view model to load a page using
 * filterMode. Each non-null list that is collected is handed to the adapter through updateItems.
 */
package app.ads.ui

import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import utils.ActivityUtils
import IxveTor.BaseHintActivity
import databinding.ActivityBinding
import app.util.StringDecoder

class WithdrawalHistoryActivity : BaseHintActivity() {

    private val viewModel: WithdrawalRecordViewModel by viewModels()
    /**
     * This one lazily created binding is returned by getViewBinding and also used by initViews, so
     * both work on the same views.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityBinding.inflate(layoutInflater)
    }
    private val adapter by lazy {
        WithdrawalAdapter(this)
    }
    /**
     * Stays 1 in this class and is passed only to loadPage.
     */
    private var filterMode: Int = 1

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getViewBinding(): ActivityBinding = binding

    override fun getPresenter(): WithdrawalRecordViewModel {
        return viewModel
    }

    override fun initViews() {
        ActivityUtils.setStatusBar(this, Color.WHITE, true)
        binding.apply {
            backButton.setOnClickListener {
                finish()
            }
            recyclerView.adapter = adapter

            // 观察 records
            lifecycleScope.launchWhenCreated {
                // Collection runs only while the activity is resumed. It is cancelled when the
                // activity leaves that state and starts again on the next resume.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    getPresenter().records.collect { result ->
                        result?.let {
                            adapter.updateItems(result, true)
                        }
                    }
                }
            }
            getPresenter().loadPage(filterMode)
        }
    }
}
