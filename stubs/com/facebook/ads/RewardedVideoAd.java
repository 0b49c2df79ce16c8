/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a rewarded video, watched to the end then closed,
 * or closed before its end while a test's own call has set closedEarly.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {
    public static boolean closedEarly;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        if (!super.show()) {
            return false;
        }
        // Reports all three at once, not as real playback goes.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoggingImpression(RewardedVideoAd.this);
                if (!closedEarly) {
                    listener.onRewardedVideoCompleted();
                }
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }
}
