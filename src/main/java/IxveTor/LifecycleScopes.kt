/*
 * Resolves a coroutine scope from a LifecycleOwner: every variant returns
 * scopeOwner.lifecycleScope and ignores tag, value and lifecycleOwner, so launched work ends when
 * that owner is destroyed.
 */
package IxveTor

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object LifecycleScopes {

    fun lifecycleScopeOf(tag: String, value: String, lifecycleOwner: LifecycleOwner, scopeOwner: LifecycleOwner): LifecycleCoroutineScope {

        return scopeOwner.lifecycleScope
    }

    fun scopeOf(tag: String, value: String, lifecycleOwner: LifecycleOwner, scopeOwner: LifecycleOwner) =
        lifecycleScopeOf(tag, value, lifecycleOwner, scopeOwner)

    fun scopeFor(tag: String, value: String, lifecycleOwner: LifecycleOwner, scopeOwner: LifecycleOwner) =
        lifecycleScopeOf(tag, value, lifecycleOwner, scopeOwner)
}

/**
 * Passes the receiver as both owners.
 */
fun LifecycleOwner.lifecycleScopeOf() = LifecycleScopes.lifecycleScopeOf("", "", this, this)
