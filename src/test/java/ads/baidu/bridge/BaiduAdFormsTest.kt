package ads.baidu.bridge

import ads.loader.AdFormsTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** Baidu (platform 3) as AppInitializer registers it: the express ad (100 banner) reports its exposure when shown. */
@RunWith(RobolectricTestRunner::class)
class BaiduAdFormsTest : AdFormsTestBase() {
    @Test
    fun expressBannerIsShownAndReported() {
        StartState.attach() // the provider reads the ad layer's config as it is made
        register(3, BaiduSdkProvider(), listOf(100))
        showSlot(100)
        assertEquals(1, container.childCount)
        assertEquals(1, shown)
    }
}
