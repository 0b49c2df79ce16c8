/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): loading, shared by the ad kinds.
 * A load answers onAdLoaded on the main looper, or onError while a test's own call has set noFill.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class StandInAd<L extends AdListener> implements Ad {
    public static String noFill;

    protected final Context context;
    protected final String placementId;
    protected L listener;
    private boolean loaded;

    StandInAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String error = noFill;
        post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (loaded) {
                    listener.onAdLoaded(StandInAd.this);
                } else {
                    listener.onError(StandInAd.this, new AdError(1001, error));
                }
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return false;
    }

    /** Shows the loaded ad once: it has to be loaded again before it shows again. */
    boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        return true;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
