/*
 * Returns the captured fragment on every call, with no other effect.
 */
package com.app.mobile.ui.pwheel

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ViewModelsFragmentLambda(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
	override fun invoke(): Fragment = fragment
}
