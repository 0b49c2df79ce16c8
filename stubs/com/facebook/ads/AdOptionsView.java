/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the ad choices button of a native ad, shown as
 * its word on a plain shape.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.scene5587.dbcn.and.R;

public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
        setTextColor(Color.DKGRAY);
        setBackgroundResource(R.drawable.fb_ad_options);
    }
}
