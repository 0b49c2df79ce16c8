/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): what a native ad reports.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
