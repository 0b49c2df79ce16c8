/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad whose texts come from its placement
 * and app; the views registered for interaction report clicks.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends StandInAd<NativeAdListener> {
    private final List<View> clickableViews = new ArrayList<View>();

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdvertiserName() {
        // Gives the placement id here; the real SDK returns the served advertiser's name.
        return placementId;
    }

    public String getAdBodyText() {
        return "Ad for " + placementId;
    }

    public String getAdSocialContext() {
        return context.getPackageName();
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickables) {
        unregisterView();
        // The real SDK reports these from actual media download and on-screen display, not at
        // registration.
        listener.onMediaDownloaded(this);
        listener.onLoggingImpression(this);
        for (View view : clickables) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
            clickableViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }
}
