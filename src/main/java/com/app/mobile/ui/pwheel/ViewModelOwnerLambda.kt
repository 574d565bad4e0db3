/*
 * Calls the given producer and casts its result to ViewModelStoreOwner. A result of any other type
 * throws ClassCastException.
 */
package com.app.mobile.ui.pwheel

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelOwnerLambda(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
	override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
