/*
 * Builds two requests with the app's ImageRequest.Builder. The avatar keeps its source URL and
 * ends with a single transformation even though circle(true) is set as well. setCacheable(false)
 * disables both the memory and the disk cache policy.
 */
package app.image

import org.robolectric.RuntimeEnvironment
import app.image.request.ImageRequest
import coil.request.CachePolicy
import coil.transform.CircleCropTransformation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageRequestTest {
    @Test
    fun avatarRequestCropsOnceAndUncachedRequestSkipsBothCaches() {
        val context = RuntimeEnvironment.getApplication()
        val avatar = ImageRequest.Builder(context).source("https://a/b.png")
            .transform(CircleCropTransformation()).circle(true).build()
        assertEquals("https://a/b.png", avatar.data)
        assertEquals(1, avatar.transformations.size)

        // The URL is set as a property inside apply instead of through source.
        val icon = ImageRequest.Builder(context).apply { url = "https://a/c.png" }.setCacheable(false).build()
        assertEquals(CachePolicy.DISABLED, icon.memoryCachePolicy)
        assertEquals(CachePolicy.DISABLED, icon.diskCachePolicy)
    }
}
