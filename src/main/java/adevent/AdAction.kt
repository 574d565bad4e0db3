package adevent

/** An ad's lifecycle step as the ad layer reports it (AdEventTracker); [typeCode] is the report's acttype. */
enum class AdAction(val typeCode: Int) {
    LOAD(1), LOADED(2), SHOW(3), CLICK(4), CLOSE(5)
}
