// Stand-in for Tencent GDT's com.qq.e.comm.util.AdError, and the load every GDT format shares.
package com.qq.e.comm.util

import adstub.onMain

class AdError(val errorCode: Int, val errorMsg: String?) {
    override fun toString() = "AdError($errorCode, $errorMsg)"

    internal companion object {
        /** GDT's "no ad" error. */
        const val NO_AD = 5004
    }
}

/** A load on the main thread: [filled] for a non-empty position id, else [noAd] with GDT's no-ad error. */
internal fun gdtLoad(posId: String?, filled: () -> Unit, noAd: (AdError) -> Unit) =
    onMain { if (posId.isNullOrEmpty()) noAd(AdError(AdError.NO_AD, "no ad for position")) else filled() }
