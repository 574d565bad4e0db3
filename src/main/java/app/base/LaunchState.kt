package app.base

import IxveTor.ActivityTracker

/** Where the splash page hands on to when it is done: the home ([Main]), or back to the pages already open. */
enum class LaunchState {
    Main, Back;

    fun key(): String = name
}

/** Notes, as the splash flow starts, whether any other page of the app is open (the splash came up over them). */
object LaunchTracker {
    var state = LaunchState.Main
        private set

    fun markStarted() {
        state = if (ActivityTracker.instance.activities.size > 1) LaunchState.Back else LaunchState.Main
    }
}
