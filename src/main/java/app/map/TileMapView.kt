/*
 * Shows a map as one static image: it converts the current position to a tile index with the
 * standard Web Mercator formula, downloads a 3 x 5 block of tiles around it, stitches them into
 * one bitmap and loads that into a single ImageView. Reloads are triggered by non-null emissions
 * of MapSdkManager's option flow while resumed, and by location or zoom callbacks. The zoom field
 * is shared by tile indexing and the tile URLs, so both use the same level. getView must run
 * before a reload for the picture to appear.
 */
package app.map

import app.permission.ToastHelper as ErrorHub
import app.image.ImageLoader as ImageLoaderProvider
import app.image.ImageLoader as ImageLoaders
import app.image.request.ImageRequest
import coil.request.SuccessResult as Success
import app.location.GeoLocation
import app.location.MapOptions
import app.permission.ReportType
import IxveTor.BaseHintActivity
import app.util.StringDecoder as Strings
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.map.core.MapType
import com.b.w.mobile.ui.map.core.MapViewLifecycleWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

class TileMapView(private val activity: Activity, private val mapOption: MapOptions) : MapViewLifecycleWrapper() {
    /**
     * Created lazily by getView; reloadTiles only draws into this cached view.
     */
    private var tileView: ImageView? = null
    private val tileUrlTemplate = Strings.decode("", "")
    private var zoom = 14

    override fun getView(): View {
        // Reuses the cached view, so repeated calls return the same ImageView.
        return tileView ?: ImageView(activity).apply {
            tileView = this
            isClickable = true
            id = View.generateViewId()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.lifecycleScope.launch {
            // Collection restarts on each resume and is cancelled when the lifecycle drops below
            // RESUMED, so tiles reload only while visible.
            lifecycleRegistry.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                MapSdkManager.instance.optionFlow.collect {
                    if (it != null) {
                        reloadTiles()
                    }
                }
            }
        }
    }

    override fun onLocationChanged(locationInfo: GeoLocation, zoomLevel: Float) {
        // The zoom level passed in is ignored; the zoom is set to 16 before reloading.
        zoom = 16
        reloadTiles()
    }

    override fun onZoomChanged(zoomLevel: Float) {
        zoom = 16
        reloadTiles()

    }

    override fun onInitialize(context: Context) {
    }

    override fun onLocationUpdated(locationInfo: GeoLocation) {
    }

    override fun setMapType(mapType: MapType) {
    }

    override val currentZoom: Float
        get() = zoom.toFloat()

    override fun getBackgroundColor(): Int {
        return Color.parseColor(Strings.decode("", ""))
    }

    override fun getMapTypeUrl(mapType: MapType): String {
        // Picks one of two decoded values by whether the app's package name is in a one-element
        // set; mapType is not consulted.
        return if (setOf(Strings.decode("", "")).contains(activity.packageName)) {
            Strings.decode("", "")
        } else Strings.decode("", "")
    }

    override fun isIdle(): Boolean = false

    /**
     * Same package-name test as getMapTypeUrl, choosing between two decoded keys.
     */
    override fun getTileKey() = if (setOf(Strings.decode("", "")).contains(activity.packageName)) Strings.decode("", "") else Strings.decode("", "")

    override fun getTileServerKey() = if (setOf(Strings.decode("", "")).contains(activity.packageName)) Strings.decode("", "") else Strings.decode("", "")

    // Converts a coordinate to tile indices at the given zoom level.
    private fun latLonToTile(lat: Double, lon: Double, zoom: Int): Pair<Int, Int> {
        // Example: lat 0, lon 0, zoom 1 gives n = 2, x = 180 / 360 * 2 = 1, and y = (1 - ln(0 + 1)
        // / pi) / 2 * 2 = 1, so tile (1, 1).
        val latRad = Math.toRadians(lat)
        val n = 1 shl zoom
        val xTile = ((lon + 180.0) / 360.0 * n).toInt()
        val yTile = ((1.0 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2.0 * n).toInt()
        return Pair(xTile, yTile)
    }

    fun reloadTiles() {
        (activity as BaseHintActivity).showLoading(Strings.decode("", ""))
        // Starts on the main thread; stitchTiles switches to IO for the downloads and returns here
        // before the view is touched.
        lifecycleScope.launch(Dispatchers.Main) {
            val latLng = MapSdkManager.instance.currentOption

            val (tileX, tileY) = latLonToTile(latLng.latitude, latLng.longitude, zoom)
            val bitmap = stitchTiles(tileX, tileY)
            (activity as BaseHintActivity).dismissLoadingDialog()
            // Nothing is shown if getView has not created the view yet.
            tileView?.let { imageView ->
                ImageLoaders.with(imageView.context)
                    .load(
                        ImageRequest.Builder(imageView.context)
                            .apply { data = bitmap }
                            .target(imageView)
                            .build()
                    )
            }
            delay(500)
            ErrorHub.report("", "", ReportType.DEFAULT)
        }
    }

    private suspend fun fetchTile(tileX: Int, tileY: Int): Bitmap? {
        val loader = ImageLoaderProvider.get(activity)
        val imageRequest = ImageRequest.Builder(activity)
            .apply { data = tileUrlTemplate.toHttpUrl().newBuilder().addPathSegment("$zoom").addPathSegment("$tileX").addPathSegment("$tileY").build() }
            .memoryCacheKey(false)
            .build()
        // Any non-success result becomes null, and the caller leaves that cell blank.
        return when (val result = loader.execute(imageRequest)) {
            is Success -> result.drawable?.toBitmap()
            else -> null
        }
    }

    // Draws a 3 x 5 grid of 256 px tiles around the given centre tile.
    private suspend fun stitchTiles(centerX: Int, centerY: Int): Bitmap = withContext(Dispatchers.IO) {
        // 768 = 3 x 256 and 1280 = 5 x 256, matching the dx and dy ranges below.
        val width = 768
        val height = 1280
        val bitmap = createBitmap(width, height)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        val tileSize = 256

        for (dx in -1..1) {
            for (dy in -2..2) {
                // Tiles are fetched one after another, so a full reload waits for up to 15
                // requests in sequence.
                val tile = fetchTile(centerX + dx, centerY + dy)
                if (tile != null) {
                    // dx = -1, dy = -2 lands at (0, 0); the centre tile lands at (256, 512).
                    canvas.drawBitmap(tile, ((dx + 1) * tileSize).toFloat(), ((dy + 2) * tileSize).toFloat(), paint)
                }
            }
        }

        bitmap
    }

}
