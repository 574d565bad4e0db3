package app.provider

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppCacheProviderTest {

    @Test
    fun theManifestProviderHandsTheAppContextToTheHolder() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric starts a manifest provider when its authority is first asked for
        app.contentResolver.getType(Uri.parse("content://neo.android.ctscroge.tjb.cache/"))
        assertEquals(app.packageName, ContextHolder.getInstance().requireContext().packageName)
    }
}
