/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): what an interstitial ad reports.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
