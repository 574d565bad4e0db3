/*
 * Runs a server-to-server bidding adapter that plugs a Tencent GDT splash ad into the ByteDance
 * mediation custom splash loader. load sends a bid request in the background and reports the first
 * bid's price as the eCPM. The mediation layer then calls receiveBidResult, which posts a win or
 * loss notice and only then fetches the splash creative through fetchAd. showAd either displays
 * the fetched ad at once or parks the container in adContainer, so that onADLoaded can show it
 * when the creative arrives. The fields are shared between background, main and SDK callback
 * threads, so load must succeed before receiveBidResult, which reads bid.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import app.util.StringDecoder;

import app.logging.Logger;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtS2SCustomerSplash extends MediationCustomSplashLoader {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Read from the mediation config in load, and used both in the bid request and as the SplashAD
     * position id.
     */
    public String adnSlotId;
    /**
     * The first bid of the first seat bid; it stays null until load succeeds, and its price and
     * notice/loss URLs drive receiveBidResult and display.
     */
    public Bid bid;
    /**
     * The token from the bid response, handed to the SplashAD constructor in fetchAd.
     */
    public String requestId;
    public Context context;
    /**
     * Declared volatile because fetchAd writes it on a background thread while showAd reads it on
     * the main thread.
     */
    public volatile SplashAD splashAd;
    /**
     * Set true only by onADLoaded when more than a second remains before expiry; set false on
     * no-ad or near-expiry.
     */
    public boolean adReady;
    public ViewGroup adContainer;

    /**
     * fetchAdOnly loads the creative without displaying it; display happens later in showAd or, if
     * showAd already ran, in onADLoaded.
     */
    public final void fetchAd(Context context) {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                callSplashAdDismiss();
            }

            @Override
            public void onNoAD(AdError error) {
                // Clearing the flag keeps showAd from displaying; 40000 is the fallback code when
                // the SDK passes no error object.
                adReady = false;
                if (error != null) {
                    callLoadFail(error.getErrorCode(), error.getErrorMsg());
                } else {
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onADClicked() {
                callSplashAdClicked();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADExposure() {
                callSplashAdShow();
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Assumes the expiry uses the elapsedRealtime clock; e.g. expiry 125000 at now
                // 120000 leaves 5000 ms (ready), while now 124600 leaves 400 ms and fails the
                // load.
                long expireCheckInterval = expireTimestamp - SystemClock.elapsedRealtime();
                Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                        + expireTimestamp + StringDecoder.decode("", "")
                        + expireCheckInterval + StringDecoder.decode("", "")
                        + GdtS2SCustomerSplash.this);
                if (expireCheckInterval > 1000) {
                    adReady = true;
                    // A non-null container means showAd ran before the creative arrived, so it is
                    // shown here instead.
                    if (adContainer != null) {
                        Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                                + expireTimestamp + StringDecoder.decode("", "")
                                + expireCheckInterval + StringDecoder.decode("", "")
                                + GdtS2SCustomerSplash.this);
                        adContainer.removeAllViews();
                        // The float price is truncated to int, e.g. 12.7 becomes 12.
                        splashAd.setBidECPM((int) bid.price); //设置 竞胜方出价
                        splashAd.showAd(adContainer);
                    }
                } else {
                    adReady = false;
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }
        };
        splashAd = new SplashAD(context, adnSlotId, adListener, 3000, requestId);
        splashAd.fetchAdOnly();
    }

    /**
     * Compares the mediation-supplied bidding type with 1; isServerBidding compares it with 2.
     */
    public boolean isClientBidding() {
        int biddingType = getBiddingType();
        return biddingType == 1;
    }

    public boolean isServerBidding() {
        int biddingType = getBiddingType();
        return biddingType == 2;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness only means a bid exists, not that the creative is fetched; it is computed on
        // the S2SThreadUtils executor.
        Future<MediationConstant.AdIsReadyStatus> future = S2SThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bid != null) {
                    Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // The caller waits at most 500 ms; a timeout, interruption or task exception falls
            // into the catch and reports not ready.
            MediationConstant.AdIsReadyStatus isReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (isReadyStatus != null) {
                Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                        + isReadyStatus + StringDecoder.decode("", "") + this);
                return isReadyStatus;
            } else {
                Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                        + this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                    + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig customConfig) {
        Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                + this);
        // Kept so fetchAd can run later from receiveBidResult, which gets no context.
        this.context = context;
        adnSlotId = customConfig.getADNNetworkSlotId();
        // The network bid request runs off the calling thread; the result is delivered through
        // callLoadSuccess or callLoadFail.
        S2SThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                GDTS2SRequest request = GDTS2SRequest.INSTANCE;
                BidResponse bidResponse = request.sendBidRequest(request.buildBidRequest(context, adnSlotId));
                // Needs a response with a bidId and at least one seat bid holding at least one
                // bid; anything else fails with 40000.
                if (bidResponse != null && bidResponse.bidId != null && !bidResponse.seatBids.isEmpty() && !bidResponse.seatBids.get(0).bids.isEmpty()) {
                    requestId = bidResponse.token;
                    bid = bidResponse.seatBids.get(0).bids.get(0);
                    // Negative prices are clamped to 0 only for the reported eCPM, e.g. -1.5
                    // reports 0, while bid.price keeps -1.5.
                    float ecpm = bid.price < 0 ? 0 : bid.price;
                    callLoadSuccess(ecpm);
                    Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                            + ecpm + StringDecoder.decode("", "")
                            + GdtS2SCustomerSplash.this);
                } else {
                    callLoadFail(40000, StringDecoder.decode("", ""));
                    Logger.get(StringDecoder.decode("", "")).error(StringDecoder.decode("", "")
                            + GdtS2SCustomerSplash.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the reference gone, showAd's null check skips display after destroy.
        splashAd = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, @Nullable Map<String, Object> extra) {
        // A win posts noticeUrl with status 1; a loss posts lossUrl with status 2 plus the extra
        // values 2 and 1, and winnerPrice is only logged.
        if (isWin) {
            Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                    + bid.price + StringDecoder.decode("", "")
                    + winnerPrice + StringDecoder.decode("", "")
                    + this);
            S2SThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // The report and fetchAd share one runnable, so the fetch starts only after
                    // reportBidResult returns.
                    GDTS2SRequest.INSTANCE.reportBidResult(new BidCallbackData(bid.noticeUrl, 1, bid.price, null, null, null));
                    fetchAd(context);
                }
            });
        } else {
            Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                    + bid.price + StringDecoder.decode("", "")
                    + winnerPrice + StringDecoder.decode("", "")
                    + this);
            S2SThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.reportBidResult(new BidCallbackData(bid.lossUrl, 2, bid.price, 2, 1, null));
                    // The creative is fetched in the loss branch as well.
                    fetchAd(context);
                }
            });
        }
    }

    @Override
    public void showAd(final ViewGroup container) {
        Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                + this);
        // View changes are posted to the main thread.
        S2SThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Displays only a fetched, unexpired ad; otherwise, if a bid exists, the container
                // is stored for onADLoaded, and with no bid nothing happens.
                if (splashAd != null && adReady && container != null) {
                    Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                            + GdtS2SCustomerSplash.this);
                    container.removeAllViews();
                    splashAd.setBidECPM((int) bid.price); //设置 竞胜方出价
                    splashAd.showAd(container);
                } else if (bid != null) {
                    Logger.get(StringDecoder.decode("", "")).info(StringDecoder.decode("", "")
                            + GdtS2SCustomerSplash.this);
                    // splash not loaded yet; keep the container to show it once loaded
                    adContainer = container;
                }
            }
        });
    }
}
