// Stands in for Kuaishou's Turbo channel SDK (com.kwai.monitor.payload), which is not on Maven Central.
package com.kwai.monitor.payload

import android.content.Context

object TurboHelper {
    /** The channel that Kuaishou's packaging tool writes into the APK; its payload format is not public, so none is found. */
    @JvmStatic
    fun getChannel(context: Context?): String? = null
}
