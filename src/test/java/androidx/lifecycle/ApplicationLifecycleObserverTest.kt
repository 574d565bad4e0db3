/*
 * Drives the singleton observer's onStart and onStop directly and reads its background and
 * cold-launch flags. The owner's lifecycle getter throws, so the test passes only if these
 * callbacks never read the owner's lifecycle.
 */
package androidx.lifecycle

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApplicationLifecycleObserverTest {

    private val owner = object : LifecycleOwner {
        override val lifecycle: Lifecycle get() = throw UnsupportedOperationException()
    }

    @Test
    fun backgroundEndsTheColdLaunchAndForegroundClearsTheFlag() {
        val observer = ApplicationLifecycleObserver.SINGLETON
        observer.onStart(owner)
        assertFalse(ApplicationLifecycleObserver.isInBackground)
        observer.onStop(owner)
        assertTrue(ApplicationLifecycleObserver.isInBackground)
        // After one stop, the launch no longer counts as cold, even though the next start clears
        // the background flag.
        assertFalse(ApplicationLifecycleObserver.isColdLaunch())
        observer.onStart(owner)
        assertFalse(ApplicationLifecycleObserver.isInBackground)
    }
}
