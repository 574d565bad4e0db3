package ad.banner

/** A banner that the banner fragment base pauses and resumes as its page loses and gains the window focus. */
interface BannerAdView {
    fun onResume()
    fun onPause()
}
