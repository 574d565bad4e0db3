package ad.nativeads

import androidx.annotation.NonNull
import androidx.annotation.Nullable

import app.util.StringDecoder as Strings

import com.qq.e.ads.nativ.NativeUnifiedADData

object NativeAdRendererLoader {
    // Looks up the renderer class for the model id and builds it from the ad data; null if that fails
    @Nullable
    fun createRenderer(@Nullable modelId: String?, @NonNull nativeUnifiedADData: NativeUnifiedADData): NativeAdRenderer? {
        try {
            val rendererClass: Class<*> = Class.forName(Strings.decode("", "") + modelId)
            val renderer = rendererClass.getConstructor(NativeUnifiedADData::class.java).newInstance(nativeUnifiedADData)
            return renderer as NativeAdRenderer
        } catch (ignored: Exception) {
        }
        return null
    }
}
