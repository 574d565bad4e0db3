/*
 * Fixes the binding type of BaseBindingFragment to DialogBinding, so subclasses get an inflated
 * DialogBinding without writing their own inflation.
 */
package app.quiz

import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseBindingFragment
import app.ui.binding2.DialogBinding

/**
 * 使用 DialogBinding 的抽象基类
 */
abstract class BindingDialog : BaseBindingFragment<DialogBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBinding {
        return DialogBinding.inflate(inflater, container, false)
    }
}
