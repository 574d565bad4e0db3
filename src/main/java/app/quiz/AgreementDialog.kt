package app.quiz

import android.view.LayoutInflater
import android.view.ViewGroup
import app.splash.BaseBindingFragment
import app.ui.binding2.AppServiceHub

/** The second ask after the privacy terms were declined once: agreeing goes on with the launch, declining closes it. */
class AgreementDialog : BaseBindingFragment<AppServiceHub>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AppServiceHub =
        AppServiceHub.inflate(inflater, container, false)

    override fun initViews() {
        isCancelable = false
        binding.acceptButton.setOnClickListener { showLoading(); dismissAllowingStateLoss() }
        binding.rejectButton.setOnClickListener { showError(); dismissAllowingStateLoss() }
    }
}
