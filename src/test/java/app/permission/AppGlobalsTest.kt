package app.permission

import app.provider.ContextHolder
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppGlobalsTest {
    @Test
    fun theGlobalsHandOutTheContextThatTheProviderStored() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.getInstance().setContext(app)
        assertSame(app, AppContextHolder.context)
        assertSame(app, AppGlobals.instance)
    }
}
