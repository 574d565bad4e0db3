// Stand-in for Pangle GroMore's custom-network interstitial loader; its show events go to the mediation, which the stand-in does not run.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public final void callInterstitialShow() {
    }

    public final void callInterstitialAdClick() {
    }

    public final void callInterstitialAdOpened() {
    }

    public final void callInterstitialAdLeftApplication() {
    }

    public final void callInterstitialClosed() {
    }
}
