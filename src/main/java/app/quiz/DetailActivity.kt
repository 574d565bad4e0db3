/*
 * Shows a detail screen. The view binding is inflated lazily on first access and handed to the
 * base class through getViewBinding. initViews shows a hint dialog and makes the back button
 * finish the activity. It then fills a title, an image (loaded with Coil's load extension) and a
 * text view from string extras of the launching intent.
 */
package app.quiz

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import utils.ActivityUtils
import android.view.View
import androidx.activity.viewModels
import app.ui.binding2.ActivityDetailBinding
import app.util.StringDecoder as Strings
import coil.load

class DetailActivity : BaseHintActivity(){
    /**
     * viewModels scopes the BaseViewModel to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<BaseViewModel>()
    override fun getPresenter(): BaseViewModel
        = viewModel
    override fun getViewBinding() = viewBinding
    @get:JvmName("viewBindingValue")
    private val viewBinding: ActivityDetailBinding by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDetailBinding.inflate(layoutInflater)
    }
    override fun getScreenName(): String
        = Strings.decode("","")

    override fun initViews() {
        ActivityUtils.showHintDialog(this@DetailActivity, true)
        viewBinding.btnBack.setOnClickListener(::onBackClicked)
        viewBinding.title.setText(intent.getStringExtra(Strings.decode("","")))
        viewBinding.image.load(intent.getStringExtra(Strings.decode("","")))
        viewBinding.text.setText(intent.getStringExtra(Strings.decode("","")))
    }

    private fun onBackClicked(v: View) {
        finish()
    }
}
