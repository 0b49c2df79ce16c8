/*
 * Callback that receives an ad id string, for example from CommonUtils.fetchAdId once its
 * background fetch ends.
 */
package com.demo.ad.sdk.callback;

public interface AdIdCallback {
    void onAdIdReady(String adId);
}
