/*
 * Shows a menu screen whose three bound views share a single click handler: one opens the about
 * activity, one logs the installed version name, and one launches a chooser. Listeners are
 * attached in setupViews, so onClick relies on the binding already being inflated.
 */
package app.quiz

import app.about.AboutActivity
import IxveTor.BaseBindingFragment
import app.logging.Logger
import app.settings.SettingsViewModel
import app.ui.binding2.FragmentMenuBinding
import app.util.StringDecoder as Strings
import app.web.ChooserLauncher

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

class MenuFragment : BaseBindingFragment<FragmentMenuBinding>(), View.OnClickListener {

    /**
     * Fragment-scoped view model, created lazily on first access.
     */
    val viewModel: SettingsViewModel by viewModels()

    override fun getScreenName(): String
        = Strings.decrypt("", "")

    /**
     * Passing false leaves attaching the root view to the fragment framework rather than adding it
     * to container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMenuBinding {
        return FragmentMenuBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // Set click listeners
        binding.aboutView.setOnClickListener(this)
        binding.versionView.setOnClickListener(this)
        binding.webView.setOnClickListener(this)
    }

    /**
     * Matches v by equality against the bound views, so a click from any other view falls through
     * and does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.aboutView -> {
                startActivity(
                    Intent(
                        requireContext(),
                        AboutActivity::class.java
                    )
                )
            }
            binding.versionView -> {
                // Flags 0 requests basic info for this app's own package; if versionName is null,
                // string concatenation appends "null".
                val version = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
                val versionText = Strings.decrypt("", "") + version
                Logger.log(versionText)
            }
            binding.webView -> {
                ChooserLauncher.openChooser(requireContext())
            }
        }
    }
}
