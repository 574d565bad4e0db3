/*
 * Shows the account deletion screen. List clicks come back through onFunctionCode, and the confirm
 * dialog's onCancel asks the view model to delete the account. A collector started in initViews
 * reacts to a deletion result by logging out and relaunching the app.
 */
package account.deletion

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import utils.ActivityUtils
import IxveTor.BaseHintActivity
import app.databinding.ActivityAccountDeleteBinding
import app.permission.ToastHelper as ErrorReporter
import app.permission.AppGlobals
import app.util.StringDecoder as Strings
import app.webpage.WebViewActivity

class AccountDeleteActivity : BaseHintActivity(), FunctionListener, CancelListener {
  override fun getViewBinding() = binding
  private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    ActivityAccountDeleteBinding.inflate(
      layoutInflater)
  }
  @get:JvmName("presenterValue")
  private val presenter: AccountDelViewModel by viewModels()
  override fun getPresenter() = presenter
  val dialog by lazy {
    CancelDialogFragment(this)
  }
  val adapter by lazy {
    UserFunctionAdapter(this, this)
  }

  override fun getScreenName() = Strings.decode("", "")

  companion object {
    fun onCloseClicked(view: AccountDeleteActivity, it: View) {
      view.finish()
    }
  }

  override fun initViews() {
    ActivityUtils.showHintDialog(this, isHint = false)
    binding.closeButton.setOnClickListener { onCloseClicked(this, it) }
    binding.recyclerView.adapter = adapter
    // The adapter is filled once from the current items value; later changes to items are not
    // observed here.
    adapter.updateItems(presenter.items.value, true)

    // launchWhenCreated pauses collection while the activity is below CREATED, and the job ends
    // with the lifecycle scope.
    lifecycleScope.launchWhenCreated {
      presenter.deleteResult.collect {
        // A null result means no deletion has finished, so nothing happens.
        if (it == null) return@collect
        ErrorReporter.report("", "", AppGlobals)
        AdLoginManager.getInstance().logout()
        val intent = Intent(packageName + Strings.decode("", ""))
        intent.addCategory(Strings.decode("", ""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so this screen cannot be
        // returned to after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
      }
    }
  }


  /**
   * Deletion starts only from this callback; its outcome arrives through deleteResult.
   */
  override fun onCancel() {
    presenter.deleteAccount()
  }

  /**
   * Codes other than 2, 3 and 4 are ignored.
   */
  override fun onFunctionCode(functionCode: Int) {
    when (functionCode) {
      2 ->
        WebViewActivity.start(
          this,
          Strings.decode("", ""))

      3 -> {
        // Reuses this activity's own launch intent with a new action instead of building a fresh
        // one.
        intent.action = packageName + Strings.decode("", "")
        startActivity(intent)
      }

      4 -> dialog.show(supportFragmentManager, Strings.decode("", ""))
    }
  }
}
