/*
 * Shows a map as one static image fetched over HTTP instead of an interactive map. `getView`
 * lazily creates the `ImageView`, and `loadMapImage` builds a request from the screen size, the
 * zoom field and the centre held by `MapSdkManager`'s current option. It sends the request
 * asynchronously and hands PNG responses to `ImageLoader` with that view as the target. Reloads
 * come from location or zoom callbacks and from option-flow emissions collected while the
 * lifecycle is RESUMED. Images are only shown once `getView` has created the view.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.app.mobile.ui.core.R
import com.b.w.mobile.ui.map.core.MapType
import com.b.w.mobile.ui.map.core.MapViewLifecycleWrapper

import app.image.ImageLoader
import app.image.request.ImageRequest
import app.location.GeoLocation
import app.location.MapOptions
import app.logging.Logger
import app.display.ScreenUtils as DisplayUtils
import app.util.StringDecoder as Strings

import java.io.IOException

import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class StaticMapView(val activity: Activity, val mapOption: MapOptions):MapViewLifecycleWrapper() {
    override val label: String
        get() = Strings.decode("", "")

    override val title: String
        get() = Strings.decode("", "")

    /**
     * Reports the integer field, so it reads 13 until a location or zoom callback sets it to 15.
     */
    override val currentZoom: Float
        get() = zoomLevel.toFloat()

    override fun onAttach(context: Context) {

    }

    override fun onLocationUpdated(locationInfo: GeoLocation) {
    }

    override fun onLocationChanged(locationInfo: GeoLocation, zoomLevel: Float) {
        // The zoomLevel argument is not read here; each location change pins the field to 15
        // before reloading.
        this.zoomLevel =15
        loadMapImage()
    }

    override fun onMapTypeChanged(mapType: MapType) {

    }

    override fun onZoomChanged(zoomLevel: Float) {
        // The requested zoom is not used; the field is set to 15 and the image is fetched again.
        this.zoomLevel =15
        loadMapImage()
    }
    override fun getBackgroundColor(): Int=Color.parseColor(Strings.decode("", ""))

    override fun isMyLocationEnabled(): Boolean=false
    private val serverUrl = Strings.decode("", "")
    private val apiKey = Strings.decode("", "")
    /**
     * Stays null until getView runs, and a response that arrives while it is null is dropped
     * without display.
     */
    var mapImageView: ImageView? = null
    override fun getUrlTemplate(mapType: MapType): String {
        return Strings.decode("", "")
    }

    private var zoomLevel = 13



    /**
     * Returns the builder instead of a built URL so loadMapImage can append the zoom and centre
     * parameters before building.
     */
    private fun buildStaticMapUrl(): HttpUrl.Builder {
        // 获取设备屏幕宽高（像素）
        val displayWidth = DisplayUtils.getScreenWidth(activity).toDouble()
        // getDimension yields pixels, so the offset is subtracted in the same unit as the screen
        // height.
        val displayHeight = DisplayUtils.getScreenHeight(activity).toDouble()-activity.resources.getDimension(R.dimen.map_height_offset)

        // ✅ 安全缩放系数
        val maxStaticMapSize = 1024
        // The longer side is capped at 1024 and the aspect ratio is kept: a 1080 by 2000 area
        // gives scale 0.512, so the image is 552 by 1024.
        val scale = if (displayWidth.coerceAtLeast(displayHeight) > maxStaticMapSize)
            maxStaticMapSize / displayWidth.coerceAtLeast(displayHeight)
        else
            1.0

        val mapWidth = (displayWidth * scale).toInt()
        val mapHeight = (displayHeight * scale).toInt()
        val url = serverUrl.toHttpUrl().newBuilder()
            .addQueryParameter(Strings.decode("", ""), mapWidth.toString())
            .addQueryParameter(Strings.decode("", ""), mapHeight.toString())
            .addQueryParameter(Strings.decode("", ""), Strings.decode("", ""))
            .addQueryParameter(Strings.decode("", ""), Strings.decode("", ""))
            .addQueryParameter(Strings.decode("", ""), apiKey)
        return url
    }


    // PNG signature check on the first eight bytes
    fun ByteArray.isPng(): Boolean {
        // The size test comes first so that short bodies cannot index past the array.
        return this.size >= 8 &&
                this[0] == 0x89.toByte() && this[1] == 0x50.toByte() &&
                this[2] == 0x4E.toByte() && this[3] == 0x47.toByte() &&
                this[4] == 0x0D.toByte() && this[5] == 0x0A.toByte() &&
                this[6] == 0x1A.toByte() && this[7] == 0x0A.toByte()
    }

    fun loadMapImage(){
        // A new client is built for each load, so connections are not shared between loads.
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(buildStaticMapUrl()
                .addQueryParameter(Strings.decode("", ""),zoomLevel.toString())
                .addQueryParameter(Strings.decode("", ""),"${MapSdkManager.Instance.getInstance().currentOption.latitude},${MapSdkManager.Instance.getInstance().currentOption.longitude}")
                .build())
            .header(Strings.decode("", ""),Strings.decode("", ""))
            .header(Strings.decode("", ""),apiKey)
            .get()
            .build()
        // The query carries the API key, so it is left out of the log
        Logger.log(Strings.decode("", "") + request.url.newBuilder().query(null).build().toUrl())
        // Callbacks run off the main thread, and overlapping loads can finish in any order, so the
        // last response to arrive sets the image.
        client.newCall(request).enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                Logger.logError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // The HTTP status is not checked; an empty body ends the callback quietly, and any
                // non-PNG body is logged as text instead.
                val imageBytes = response.body?.bytes()?:return
                // ✅ 判断是否为 PNG
                val isPng = imageBytes.isPng()
                if (isPng) {
                    mapImageView?.let { view ->
                        val imageLoader = ImageLoader.with(view.context)
                        val requestBuilder = ImageRequest.Builder(view.context)
                        requestBuilder.data = imageBytes
                        imageLoader.enqueue(requestBuilder.target(view).build())
                    }
                } else {
                    // 可能是错误消息
                    Logger.log(String(imageBytes))
                }
            }

        })

    }

    /**
     * The view is created once and reused, with a generated id so it can be told apart from
     * sibling views.
     */
    override fun getView(): View {
        if (mapImageView==null){
            mapImageView = ImageView(activity).apply {
                isClickable = true
                val id = View.generateViewId()
                setId(id)
            }
        }
        return mapImageView!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection starts on each entry to RESUMED and is cancelled on leaving it. Every
            // non-null option emitted while resumed triggers a fresh fetch.
            lifecycleRegistry.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                MapSdkManager.Instance.getInstance().getOptionFlow().collect{
                    if (it != null) {
                        loadMapImage()
                    }
                }
            }
        }
    }
}
