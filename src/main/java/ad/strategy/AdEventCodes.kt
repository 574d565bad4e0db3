/*
 * Integer codes for ad events, error kinds, loader states and request formats, with each category
 * kept in its own numeric block.
 */
package ad.strategy

object AdEventCodes {
    const val EVENT_LOAD_SUCCESS = 1010
    const val EVENT_LOAD_FAILURE = 1011
    const val EVENT_SHOW = 1012
    const val EVENT_CLICK = 1013
    const val EVENT_CLOSE = 1014
    const val EVENT_REWARD = 1015

    /**
     * This block starts at 1020 and repeats no value from the 1010 block, so both can be matched
     * in one when expression.
     */
    const val EVENT_IMPRESSION = 1020
    const val EVENT_PAUSE = 1021
    const val EVENT_RESUME = 1022
    const val EVENT_COMPLETE = 1023
    const val EVENT_READY = 1024
    const val EVENT_EXPIRE = 1025
    const val EVENT_TIMEOUT = 1026

    const val ERROR_NO_FILL = 1030
    const val ERROR_INTERNAL = 1031

    const val STATE_IDLE = 1040
    const val STATE_LOADING = 1041
    const val STATE_READY = 1042

    const val REQUEST_BANNER = 2000
    const val REQUEST_INTERSTITIAL = 2001
    const val REQUEST_REWARDED = 2002
    const val REQUEST_NATIVE = 2003
    const val REQUEST_APP_OPEN = 2004
    const val REQUEST_SPLASH = 2005
    const val REQUEST_PREROLL = 2006

    const val TYPE_CUSTOM = 2100

    /**
     * These five-digit codes fall outside every four-digit block above.
     */
    const val EVENT_EXTENDED_LOAD = 10121
    const val EVENT_EXTENDED_SHOW = 10131
    const val EVENT_EXTENDED_CLOSE = 10221

}
