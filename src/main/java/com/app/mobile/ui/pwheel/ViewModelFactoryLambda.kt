/*
 * Picks the ViewModelProvider.Factory for a view model lookup. It takes the owner's default
 * factory when the owner provides one, and otherwise the fragment's own.
 */
package com.app.mobile.ui.pwheel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(
	private val fragment: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		// Reading ownerDelegate.value resolves the lazy owner, so the owner producer runs on first
		// use and not before.
		val owner = ownerDelegate.value
		val hasFactory = owner as? HasDefaultViewModelProviderFactory
		return hasFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
	}
}
