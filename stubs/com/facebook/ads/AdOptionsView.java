/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the ad choices button of a native ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
