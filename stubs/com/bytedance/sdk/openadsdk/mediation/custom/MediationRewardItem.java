// Stand-in for Pangle GroMore's com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem: the reward a custom network grants.
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
