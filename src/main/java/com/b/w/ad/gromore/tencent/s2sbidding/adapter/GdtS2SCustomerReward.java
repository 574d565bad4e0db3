/*
 * Fits a server-to-server bid for a reward video into the mediation loader's lifecycle. load sends
 * a bid request inside S2SThreadUtils.execute. When the first seat holds a bid, it keeps that bid
 * and the response token and reports the clamped price as a load success. receiveBidResult then
 * reports the win or loss and only afterwards calls loadAd, which fetches the creative with that
 * token. showAd shows the ad at once if onADLoad has already set adLoaded; otherwise it stores the
 * activity so onADLoad can show it later.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import app.startup.LogMessageBuilder;

import app.util.StringDecoder;

import app.logging.Logger;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtS2SCustomerReward extends MediationCustomRewardVideoLoader {
    public static final String TAG = LogMessageBuilder.build("", "", new StringBuilder(), "");

    /**
     * Set in loadAd, which runs inside an S2SThreadUtils.execute task, and read in showAd's
     * runOnMainThread task; volatile makes the new reference visible across those threads.
     */
    public volatile RewardVideoAD rewardVideoAD;
    public String posId;
    public IMediationAdSlot mediationAdSlot;
    public Context context;
    /**
     * First bid of the first seat, kept by load; a non-null value is what isReadyCondition and
     * showAd treat as a successful bid.
     */
    public Bid bid;
    /**
     * Token from the bid response, passed as the last constructor argument of RewardVideoAD in
     * loadAd.
     */
    public String bidExtra;
    /**
     * Set only when showAd arrives while a bid exists but the creative has not loaded yet;
     * onADLoad then shows into it.
     */
    public Activity activity;
    /**
     * True after onADLoad and false after onError; showAd needs it together with a non-null
     * rewardVideoAD before calling showAD.
     */
    public boolean adLoaded;

    /**
     * Needs posId and bidExtra from a successful load, so it is only reached through
     * receiveBidResult; the listener forwards each SDK event to the matching mediation callback.
     */
    public final void loadAd(Context context) {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                // Set before the activity check so that a showAd call arriving after this point
                // takes the direct show path instead of storing the activity.
                adLoaded = true;
                // showAd() was called before loading finished: show now
                if (activity != null) {
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    // Same step as in showAd: the ad's own ECPM is set as its bid ECPM just before
                    // showing.
                    rewardVideoAD.setBidECPM(rewardVideoAD.getECPM());
                    rewardVideoAD.showAD(activity);
                }
            }

            @Override
            public void onVideoCached() {
                callAdVideoCache();
            }

            @Override
            public void onADShow() {
                callRewardVideoAdShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(final Map<String, Object> map) {
                // The item always reports a verified reward with amount 0 and no name; only the
                // SDK's map is passed on, as custom data.
                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return map;
                    }
                });
            }

            @Override
            public void onADClick() {
                callRewardVideoAdClick();
            }

            @Override
            public void onVideoComplete() {
                callRewardVideoComplete();
            }

            @Override
            public void onADClose() {
                callRewardVideoAdClosed();
            }

            @Override
            public void onError(AdError adError) {
                // Clearing the flag stops showAd from calling showAD on a failed ad; a null error
                // still fails the load, with code 40000.
                adLoaded = false;
                if (adError != null) {
                    callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }
        };
        // The constructor's flag is the opposite of muted, so a missing slot counts as unmuted and
        // the video plays with sound.
        boolean isMuted = mediationAdSlot != null && mediationAdSlot.isMuted();
        rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, !isMuted, bidExtra);
        rewardVideoAD.loadAD();
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
        // Kept for receiveBidResult, which calls loadAd with this context after the auction ends.
        this.context = context;
        posId = serviceConfig.getADNNetworkSlotId();
        mediationAdSlot = adSlot.getMediationAdSlot();

        final Context finalContext = context;
        S2SThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GDTS2SRequest request = GDTS2SRequest.INSTANCE;
                BidResponse response = request.sendBidRequest(request.buildBidRequest(finalContext, posId));
                // All four checks must pass before the bid is kept; for example, a response whose
                // seatBids list is empty, or whose first seat has no bids, ends in callLoadFail
                // with code 40000 and leaves bid null.
                if (response != null && response.bidId != null && !response.seatBids.isEmpty() && !response.seatBids.get(0).bids.isEmpty()) {
                    bidExtra = response.token;
                    bid = response.seatBids.get(0).bids.get(0);
                    // Negative prices are clamped to zero: a bid price of -1.5 is reported as 0,
                    // while 12.0 is reported unchanged.
                    float price = bid.price < 0 ? 0 : bid.price;
                    callLoadSuccess(price);
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + price + StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                } else {
                    Logger.forTag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // Both branches report the outcome and then load the creative; a win sends noticeUrl with
        // type 1, and a loss sends lossUrl with type 2 and the extra values 2 and 1 as they stand.
        if (isWin) {
            Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    BidCallbackData bidCallbackData = new BidCallbackData(bid.noticeUrl, 1, bid.price, null, null, null);
                    GDTS2SRequest.INSTANCE.reportBidResult(bidCallbackData);
                    // Runs in the same task right after the report, so the creative is fetched
                    // only once the win notice has been sent.
                    loadAd(context);
                }
            });
        } else {
            Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    BidCallbackData bidCallbackData = new BidCallbackData(bid.lossUrl, 2, bid.price, 2, 1, null);
                    GDTS2SRequest.INSTANCE.reportBidResult(bidCallbackData);
                    // A lost auction also loads the creative, in the same way as the win branch.
                    loadAd(context);
                }
            });
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness depends only on whether load kept a bid, not on whether the creative has
        // finished loading.
        Future<MediationConstant.AdIsReadyStatus> future = S2SThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bid != null) {
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });
        try {
            // Waits at most 500 ms; a timeout, an interruption or an exception inside the task is
            // caught below and gives AD_IS_NOT_READY.
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + adIsReadyStatus + StringDecoder.decode("", "") + this);
                return adIsReadyStatus;
            } else {
                Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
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
    public void showAd(final Activity activity) {
        Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);

        // The loaded check, the show call and the storing of the activity all happen inside one
        // main-thread task.
        S2SThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Three cases: a loaded ad is shown now; with only a bid, the activity is stored
                // for onADLoad; with neither, nothing happens and no callback fires.
                if (rewardVideoAD != null && adLoaded) {
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    rewardVideoAD.setBidECPM(rewardVideoAD.getECPM());
                    rewardVideoAD.showAD(activity);
                } else if (bid != null) {
                    // Ad not loaded yet: remember the activity so onADLoad can show it
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    GdtS2SCustomerReward.this.activity = activity;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, showAd finds rewardVideoAD null and can only take the bid branch, which
        // stores the activity.
        rewardVideoAD = null;
    }
}
