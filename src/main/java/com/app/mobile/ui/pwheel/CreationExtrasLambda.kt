/*
 * Supplies CreationExtras for a view model lookup. The caller's producer wins, then the owner's
 * default extras, then CreationExtras.Empty.
 */
package com.app.mobile.ui.pwheel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasLambda(
	private val extrasProducer: Function0<*>?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
	override fun invoke(): CreationExtras {
		// A null producer and a null result both fall through to the owner.
		val maybe = extrasProducer?.invoke() as CreationExtras?
		if (maybe != null) return maybe
		val owner = ownerDelegate.value
		val hasExtras = owner as? HasDefaultViewModelProviderFactory
		// An owner that does not implement HasDefaultViewModelProviderFactory yields
		// CreationExtras.Empty.
		return hasExtras?.defaultViewModelCreationExtras ?: CreationExtras.Empty
	}
}
