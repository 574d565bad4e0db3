// Stand-in for Pangle GroMore's com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener (Java, as implementers differ on nullability).
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onRenderFail(View view, String message, int code);

    void onAdClick();

    void onAdShow();
}
