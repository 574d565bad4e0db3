// Stands in for the statistics SDK's process-wide setup (debug mode, log output, log level), which AppInitializer.attach calls once.
package stats

object AnalyticsInit {
    var debug = false
    var logEnabled = false
    var logLevel = -1

    fun setup(debug: Boolean, logEnabled: Boolean, logLevel: Int) {
        this.debug = debug
        this.logEnabled = logEnabled
        this.logLevel = logLevel
    }
}
