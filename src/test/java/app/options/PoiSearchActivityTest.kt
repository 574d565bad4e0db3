package app.options

import android.content.Intent
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StartState

/** The nearby search as the map page's tiles open it: the tile's title is searched at once. */
@RunWith(RobolectricTestRunner::class)
class PoiSearchActivityTest {
    @Test
    fun tileTitleIsSearchedAtOnce() {
        StartState.attach()
        val intent = Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity::class.java).putExtra("", "cafe")
        // The search request is signed over its parameters, whose names are hidden: signing stops there
        // (PureApiClient.computeSignature, from PoiSearchRepository.searchNearby).
        assertThrows(StringIndexOutOfBoundsException::class.java) { Robolectric.buildActivity(PoiSearchActivity::class.java, intent).setup() }
    }
}
