package androidx.lifecycle

/** Watches the process lifecycle (registered on ProcessLifecycleOwner): whether the app is in the background. */
class ApplicationLifecycleObserver private constructor() : DefaultLifecycleObserver {

    // Cleared by ad clicks and WeChat login, which leave the app on purpose
    var canChangeIcon = true

    override fun onStart(owner: LifecycleOwner) {
        isInBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        isInBackground = true
        wasInBackground = true
    }

    companion object {
        @JvmField
        val SINGLETON = ApplicationLifecycleObserver()

        @JvmStatic
        var isInBackground = false
            private set

        private var wasInBackground = false

        // A launch is cold until the process has once gone to the background
        @JvmStatic
        fun isColdLaunch() = !wasInBackground
    }
}
