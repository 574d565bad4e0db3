package launchstate

/** Whether a launch is still waiting for its splash page to set up its views. */
object LaunchFlags {
    @JvmField
    var pending = true
}
