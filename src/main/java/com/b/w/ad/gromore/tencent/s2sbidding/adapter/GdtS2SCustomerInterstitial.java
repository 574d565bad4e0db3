/*
 * Adapts a server-to-server bid into the mediation layer's custom interstitial loader. The flow is
 * load, then receiveBidResult, then loadAd, then the ad callbacks. load sends a bid request on a
 * background thread and reports the first bid's price through callLoadSuccess. Only after the
 * mediation reports win or loss does receiveBidResult send the matching notice and load the real
 * ad with the response token. showAd either shows the loaded ad at once or parks the activity so
 * that onADReceive can show it. The fields are shared between the S2SThreadUtils worker and the UI
 * thread.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import app.util.StringDecoder;

import app.logging.Logger;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 广点通的插屏自定义适配类
 */
public class GdtS2SCustomerInterstitial extends MediationCustomInterstitialLoader {

    public static final String TAG = "GdtS2SCustomerInterstitial";
    /**
     * Created in loadAd on the worker thread, read in showAd on the UI thread and cleared in
     * onDestroy, so it is volatile. It stays null until a bid result has arrived.
     */
    public volatile UnifiedInterstitialAD interstitialAd;
    /**
     * Slot id taken from the service config in load and reused in loadAd to build the ad.
     */
    public String posId;

    /**
     * Token from the bid response, handed to the ad constructor so the loaded ad belongs to this
     * bid.
     */
    public String responseToken;
    /**
     * First bid of the first seat. A non-null value is all that isReadyCondition checks, and it
     * supplies the price and the notice and loss URLs.
     */
    public Bid bid;
    /**
     * Set true in onADReceive and false in onNoAD. showAd needs it, together with a non-null ad,
     * to show at once.
     */
    public boolean adLoaded;
    /**
     * Activity from a showAd call that came before the ad finished loading. onADReceive shows into
     * it.
     */
    public Activity showActivity;
    /**
     * Host context from load, kept because loadAd builds the ad with it rather than with its own
     * argument.
     */
    public Activity activity;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
        final Context hostContext = context;

        // The bid request is a blocking network call, so it runs off the caller's thread and
        // reports back only through callLoadSuccess or callLoadFail.
        S2SThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A non-Activity context fails with code 40000 before any request is sent.
                if (hostContext instanceof Activity) {
                    activity = (Activity) hostContext;
                    posId = mediationCustomServiceConfig.getADNNetworkSlotId();
                    GDTS2SRequest gdtS2SRequest = GDTS2SRequest.INSTANCE;
                    BidRequest bidRequestData = gdtS2SRequest.buildBidRequest(hostContext, posId);
                    BidResponse bidResponse = gdtS2SRequest.sendBidRequest(bidRequestData);
                    // Requires a response with a bid id, at least one seat, and at least one bid
                    // in the first seat. Anything else, including a null response, fails with
                    // 40000.
                    if (bidResponse != null && bidResponse.bidId != null && !bidResponse.seatBids.isEmpty()
                            && !bidResponse.seatBids.get(0).bids.isEmpty()) {
                        responseToken = bidResponse.token;
                        bid = bidResponse.seatBids.get(0).bids.get(0);
                        // Negative prices are clamped, so -5 becomes 0 while 12.5 stays 12.5. This
                        // value is what the mediation compares in the auction.
                        float price = bid.price < 0 ? 0 : bid.price;
                        callLoadSuccess(price);
                        Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + price + StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    } else {
                        callLoadFail(40000, StringDecoder.decode("", ""));
                        Logger.getLogger(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    }
                } else {
                    Logger.getLogger(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        S2SThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before showing, the ad's own ECPM is passed back as the bid ECPM.
                if (interstitialAd != null && adLoaded) {
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    interstitialAd.setBidECPM(interstitialAd.getECPM());
                    interstitialAd.show(activity);
                } else {
                    // Not loaded yet: if a bid exists, the activity is remembered for onADReceive.
                    // With no bid the call does nothing.
                    if (bid != null) {
                        showActivity = activity;
                        Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    }
                }
            }
        });
    }

    /**
     * True only when the mediation reports bidding type 1.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    //是否服务器Bidding接口。
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction runs on the worker thread. Clearing the field makes a later showAd fall
        // through to the deferred branch.
        S2SThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness means only that a bid is held, so this can report ready before the ad itself
        // has loaded. showAd then defers until onADReceive.
        Callable<MediationConstant.AdIsReadyStatus> readyCallable = new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bid != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        };
        Future<MediationConstant.AdIsReadyStatus> future = S2SThreadUtils.submit(readyCallable);
        try {
            // Waits at most 500 ms. A timeout, interruption or failure in the callable lands in
            // the catch and counts as not ready, as does a null status.
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + status + StringDecoder.decode("", "") + this);
                return status;
            } else {
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> biddingResultExt) {
        // Both branches send a notice and then load the ad, so the ad loads whether or not the bid
        // won. Only the URL and codes differ: 1 with the notice URL on a win, 2 with the loss URL
        // plus 2 and 1 on a loss.
        if (win) {
            Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winnerPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The report is sent before loadAd on the same worker thread, so the notice
                    // always goes out before the ad request starts.
                    GDTS2SRequest.INSTANCE.reportBidResult(new BidCallbackData(
                            bid.noticeUrl,
                            1,
                            bid.price,
                            null, null, null));
                    loadAd(activity);
                }
            });
        } else {
            Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winnerPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.reportBidResult(new BidCallbackData(
                            bid.lossUrl,
                            2,
                            bid.price,
                            2, 1, null));
                    loadAd(activity);
                }
            });
        }
    }

    public final void loadAd(Activity activity) {
        // Forwards ad events to the matching mediation callbacks, and also drives the deferred
        // show and the load failure.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                // Marks the ad loaded, then shows it straight away if showAd was called earlier
                // and left its activity in showActivity.
                adLoaded = true;
                if (showActivity != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    interstitialAd.setBidECPM(interstitialAd.getECPM());
                    interstitialAd.show(showActivity);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                // Reports the SDK's error code and message, or falls back to 40000 when no error
                // object is given.
                adLoaded = false;
                if (error != null) {
                    callLoadFail(error.getErrorCode(), error.getErrorMsg());
                } else {
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onADExposure() {
                // Exposure is reported to the mediation as the interstitial being shown.
                callInterstitialShow();
            }

            @Override
            public void onADClicked() {
                callInterstitialAdClick();
            }

            @Override
            public void onADClosed() {
                callInterstitialClosed();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADLeftApplication() {
                callInterstitialAdLeftApplication();
            }

            @Override
            public void onADOpened() {
                callInterstitialAdOpened();
            }
        };
        // The ad is always built for the activity captured at load time, not the argument
        interstitialAd = new UnifiedInterstitialAD(this.activity, posId, unifiedInterstitialADListener, null, responseToken);
        // Starts the asynchronous load. The result arrives in onADReceive or onNoAD.
        interstitialAd.loadAD();
    }

    /**
     * The lifecycle hooks add nothing beyond the base class behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
