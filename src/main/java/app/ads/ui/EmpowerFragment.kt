/*
 * A dialog anchored to the bottom of the screen with a back control and a submit button. Each
 * click first reports an event built from the screen name plus a decoded suffix, then calls the
 * matching method of an optional listener supplied by the host.
 */
package app.ads.ui

import ads.action.EventReporter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseViewModel
import databinding.FragmentEmpowerBinding
import app.util.StringDecoder

class EmpowerFragment :
    BaseBindingDialogFragment<FragmentEmpowerBinding>() {

    private val viewModelLazy: Lazy<BaseViewModel> = viewModels<BaseViewModel>()

    /**
     * Stays null until setEmpowerListener is called, and the safe calls then skip the callback, so
     * clicks only report events.
     */
    private var empowerListener: EmpowerListener? = null

    override fun getScreenName() = StringDecoder.decode("", "")

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun initViews() {
        binding.ivBackLogin.setOnClickListener {
            onCancelClick()
        }
        binding.btnSubmit.setOnClickListener { 
                            onConfirmClick()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentEmpowerBinding.inflate(inflater, container, false)

    private fun onConfirmClick() {
        // The event is reported before the listener runs.
        EventReporter.report(getScreenName() + StringDecoder.decode("", ""))
        
        empowerListener?.onConfirm()
    }

    private fun onCancelClick() {
        EventReporter.report(getScreenName() + StringDecoder.decode("", ""))

        empowerListener?.cancel()
    }

    /**
     * The first call creates the view model, scoped to this fragment.
     */
    fun getViewModel(): BaseViewModel {
        return viewModelLazy.value
    }

    fun setEmpowerListener(onclickEmpowerListener: EmpowerListener) {
        this.empowerListener = onclickEmpowerListener
    }

    interface EmpowerListener {
        fun onConfirm()
        fun cancel()
    }
}
