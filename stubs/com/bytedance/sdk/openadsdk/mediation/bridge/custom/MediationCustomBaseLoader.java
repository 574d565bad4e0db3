// Stand-in for Pangle GroMore's custom-network loader base: what a custom network reports back about its load.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.Map;

public abstract class MediationCustomBaseLoader {
    private volatile boolean loaded;
    private volatile double ecpm;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public final void callLoadSuccess(double ecpm) {
        this.ecpm = ecpm;
        loaded = true;
    }

    public final void callLoadFail(int code, String message) {
        loaded = false;
    }

    /** 1 client bidding, 2 server bidding; the stand-in mediation runs no bidding of custom networks: 0. */
    public int getBiddingType() {
        return 0;
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return loaded ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        loaded = false;
    }
}
