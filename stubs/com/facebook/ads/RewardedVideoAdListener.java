/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): what a rewarded video ad reports.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
