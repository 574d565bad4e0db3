package ad.cache

import app.error.codes.BaseError

internal interface AdErrorListener {

    fun onFailed(adError: BaseError)
    fun onDismissed()

}
