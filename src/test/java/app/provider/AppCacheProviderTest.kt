package app.provider

import android.net.Uri
import app.permission.AppGlobals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppCacheProviderTest {

    @Test
    fun theManifestProviderHandsTheAppContextToTheHolders() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric starts a manifest provider when its authority is first asked for
        app.contentResolver.getType(Uri.parse("content://neo.android.ctscroge.tjb.cache/"))
        assertEquals(app.packageName, ContextHolder.getInstance().requireContext().packageName)
        // the app's other names for the holder read the same context
        assertEquals(app.packageName, AppGlobals.instance.packageName)
    }
}
