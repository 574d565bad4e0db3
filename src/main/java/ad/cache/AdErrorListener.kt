/*
 * Failure reports forward to onError; implementers also handle dismissal.
 */
package ad.cache

import app.error.codes.BaseError

interface AdErrorListener {

    fun onFailed(adError: BaseError) = onError(adError)
    fun onError(adError: BaseError)
    fun onDismissed()

}
