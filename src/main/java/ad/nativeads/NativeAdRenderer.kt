/*
 * Base for renderers that keep one native ad's data and build its view for an activity.
 */
package ad.nativeads

import androidx.annotation.NonNull

import android.app.Activity
import android.view.View

import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * The loader builds subclasses by reflection through a constructor taking only
 * NativeUnifiedADData.
 */
abstract class NativeAdRenderer(@param:NonNull @field:NonNull val adData: NativeUnifiedADData) {
    @NonNull
    abstract fun createView(@NonNull activity: Activity): View
}
