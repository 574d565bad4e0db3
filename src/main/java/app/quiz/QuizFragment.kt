/*
 * Shows the view model's protocol entries in a recycler view and opens a detail screen for a
 * tapped entry. setupViews attaches the adapter, fills it with viewModel.items, then registers a
 * callback that copies the tapped entry's icon, name and content into Intent extras before
 * starting the activity.
 */
package app.quiz

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import IxveTor.BaseBindingFragment
import IxveTor.ResultCallback
import app.ui.binding2.FragmentQuizBinding
import app.util.StringDecoder as Strings
import app.quiz.DetailActivity as ProtocolDetailActivity

class QuizFragment : BaseBindingFragment<FragmentQuizBinding>() {
    val viewModel: FunctionViewModel by viewModels()

    /**
     * Built on first access, and requireActivity throws if the fragment is not attached yet, so
     * the first use must come after attachment.
     */
    val centralFragment: FunctionAdapter by lazy {
        FunctionAdapter(
            requireActivity(),
        )
    }
    override fun getScreenName(): String = Strings.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuizBinding =
        FragmentQuizBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // Set the adapter to the recycler view - getBinding here returns the view binding
        getBinding().quizRecyclerView.adapter = centralFragment
        // Then set the list of items into the adapter that will populate the recycler view
        centralFragment.setItems(viewModel.items)
        centralFragment.itemClickListener = object : ResultCallback<ProtocolInfo> {
            override fun onResult(protocolInfo: ProtocolInfo) {
                // The keys given to putExtra must match the ones the detail screen uses to read
                // these values back.
                val intent = Intent(requireActivity(), ProtocolDetailActivity::class.java).apply {
                    putExtra(Strings.decode("", ""), protocolInfo.iconRes)
                    putExtra(Strings.decode("", ""), protocolInfo.name)
                    putExtra(Strings.decode("", ""), protocolInfo.content)
                }
                startActivity(intent)
            }
        }
    }
}
