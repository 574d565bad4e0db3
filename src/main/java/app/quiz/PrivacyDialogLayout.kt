/*
 * A HomeActivity variant that never offers the exit dialog, pages through a FunctionPagerAdapter
 * built on itself, and uses an inflated QuizLayoutBinding root as its tab view.
 */
package app.quiz

import android.view.LayoutInflater
import android.view.View
import app.ui.binding2.QuizLayoutBinding

class PrivacyDialogLayout : HomeActivity() {

    override fun shouldShowExitDialog(): Boolean {
        return false
    }

    override fun createAdapter(): FunctionPagerAdapter = FunctionPagerAdapter(this)

    override fun createTabView(inflater: LayoutInflater): View {
        val bd = QuizLayoutBinding.inflate(inflater, null, false)
        // 返回根布局作为 Tab 视图
        return bd.rootLayout
    }
}
