/*
 * Shows interstitial, rewarded video and native ads from the Facebook ads library when JavaScript
 * asks for one, and reports each outcome back through JSBridge. getInst hands out one shared
 * instance, and init must run first to create the three ads and their listeners. A request is held
 * in curAdParama while it is in progress, and a second request made during that time fails at
 * once. The private play either shows a loaded ad or starts a load, and each listener calls play
 * again once loading ends, so one request may pass through play twice; onPlaySuccess and
 * onPlayFailed answer the request and clear it.
 */
package xslz;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.scene5587.dbcn.and.R;

import demo.JSBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInterface
{
    
    private static ADInterface _inst = null;
    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ADInterface getInst()
    {
        if(ADInterface._inst == null)
            ADInterface._inst =new ADInterface();
        return ADInterface._inst;
    }
    
    private Activity mActivity;
    private InterstitialAd interstitialAd;   //插屏
    private NativeAd nativeAd;               //原生广告
    private RewardedVideoAd rewardedVideoAd; //视频广告
    
    /**
     * Null means no request is pending; it is set by play(String) and cleared by init,
     * onPlaySuccess or onPlayFailed.
     */
    private ADPlayParam curAdParama;  //当前正在处理的广告参数
    
    /**
     * Must run before any play request, because the ads and listeners created here are used
     * without null checks; calling it again replaces all three ads and drops any pending request.
     */
    public void init(Activity a) 
    {
        curAdParama = null;
        isReadyToPlay = false;
        mActivity = a;
        interstitialAd = new InterstitialAd(mActivity, "FB_INTERSTITIAL_PLACEMENT_ID");
        nativeAd = new NativeAd(mActivity, "FB_NATIVE_PLACEMENT_ID");
        rewardedVideoAd = new RewardedVideoAd(mActivity, "FB_REWARDED_VIDEO_PLACEMENT_ID");
        
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("xslz", "插屏广告显示！");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("xslz", "插屏广告关闭！");
                // Starts loading the next interstitial as soon as this one closes, so a later
                // request can show it without waiting.
                interstitialAd.loadAd();
                onPlaySuccess();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("xslz", "插屏广告错误！--->"+adError.getErrorMessage());
                Toast.makeText(mActivity, "interstitialAd error: " + adError.getErrorCode(), Toast.LENGTH_SHORT).show();
                onPlayFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("xslz", "插屏广告加载完成！");
                // Re-enters play so the pending request that started this load is now shown; if
                // that request was cleared in the meantime, play returns without showing anything.
                play();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("xslz", "插屏广告点击！");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        
        rewardedVideoAd.setAdListener(new  RewardedVideoAdListener() {      
         @Override
            public void onRewardedVideoCompleted() {
                Log.e("xslz", "视频广告播放成功！");
                // If completion is reported before the close, the close that follows finds
                // curAdParama already null and reports nothing more.
                onPlaySuccess();
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.e("xslz", "视频广告关闭！");
                // A close with no completion reported before it counts as a failed play.
                onPlayFailed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("xslz", "视频广告错误！"+adError.getErrorMessage());
                Toast.makeText(mActivity, "videoAD error: "+adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                onPlayFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("xslz", "视频广告加载完成！");
                play();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("xslz", "视频广告点击！");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("xslz", "原生广告下载完成！");
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("xslz", "原生广告错误！"+adError.getErrorMessage());
                // Native ad failed to load
                Toast.makeText(mActivity, "native ad error: "+adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                onPlayFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("xslz", "原生广告加载完成！");
                // Native ad is loaded and ready to be displayed
                play();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("xslz", "原生广告点击！");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("xslz", "Native ad impression logged!");
            }
        });
    }
    
    //广告播放，
    public void play(String strParam)
    {
        // These defaults stay in place if parsing stops early; an input such as
        // {"adType":2,"callbackCode":"c1"} asks for a rewarded video and is answered with c1.
        int adType = 1;
        String callbackCode = "";
        try
        {
            JSONObject obj = new JSONObject(strParam);
            adType = obj.getInt("adType");
            callbackCode = obj.getString("callbackCode");
            
            // A pending request makes this one fail at once with its own callback code, and the
            // pending request is left untouched.
            if(curAdParama != null)
            {
                Log.e("xslz", "广告播放失败，当前有广告正在播放");
                JSBridge.callJS("onAdPlayFailed", callbackCode);
                return;
            }
            
            curAdParama = new ADPlayParam();
            curAdParama.adType = adType;
            curAdParama.callbackCode = callbackCode;
            
        } catch(JSONException e) {e.printStackTrace();}
        
        // After a parse error curAdParama keeps its old value, so this call does nothing unless an
        // earlier request is still pending, in which case it tries that request again.
        play();

    }
    
    private boolean isReadyToPlay;
    
    /**
     * Types 1, 2 and 3 select interstitial, rewarded video and native; any other value matches no
     * branch, so nothing is shown or loaded. An ad that is loaded and still valid is shown on the
     * UI thread; otherwise a load starts, and that ad's onAdLoaded calls back into this method.
     */
    private void play() 
    {
        if(curAdParama == null) return;
        
        if(curAdParama.adType == 1) {
            if (interstitialAd.isAdLoaded()&&!interstitialAd.isAdInvalidated()) {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        interstitialAd.show();
                    }
                });
            } else {interstitialAd.loadAd();}
        }
        else if(curAdParama.adType == 2) {//视频
            if (rewardedVideoAd.isAdLoaded()&&!rewardedVideoAd.isAdInvalidated()) 
            {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        rewardedVideoAd.show();
                    }
                });
            } else {rewardedVideoAd.loadAd();}
        }
        else if(curAdParama.adType == 3) {
            if (nativeAd.isAdLoaded()&&!nativeAd.isAdInvalidated()) 
            {
               mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        inflateAd(nativeAd);
                        // A native ad counts as a success as soon as it is laid out, with no wait
                        // for a click or a close.
                        onPlaySuccess();
                    }
                });
            } 
            else {nativeAd.loadAd();}
        }
    }
    
    private void onPlayFailed()
    {
        // The null check turns a second report for the same request into a no-op, and clearing the
        // field afterwards lets the next request through.
        if(curAdParama == null) return;
        JSBridge.callJS("onAdPlayFailed", curAdParama.callbackCode);
        curAdParama = null;
    }
    
    private void onPlaySuccess()
    {
        // Uses the same guard as onPlayFailed, so a request gets either a success or a failure
        // callback, never both.
        if(curAdParama == null) return;
        JSBridge.callJS("onAdPlaySuccess", curAdParama.callbackCode);
        curAdParama = null;
    }
    
    //展示原生广告
    private NativeAdLayout nativeAdLayout;
    /**
     * Root of the inflated ad view; nativeAdLayout above holds it and is kept so the next
     * inflateAd can take it off the screen.
     */
    private LinearLayout adView;
    /**
     * Runs on the UI thread, since play calls it inside runOnUiThread and it adds views to the
     * activity.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Detaches the ad from any views registered by an earlier call before new ones are
        // registered at the end.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container, in place of the one shown before.
        if (nativeAdLayout != null) {
            ((ViewGroup) nativeAdLayout.getParent()).removeView(nativeAdLayout);
        }
        nativeAdLayout = new NativeAdLayout(mActivity);
        // Inflate the Ad view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container spans the full width, takes only the height its content needs and sits at
        // the top left, over the existing content.
        lp.gravity = Gravity.TOP|Gravity.LEFT;
        mActivity.addContentView(nativeAdLayout, lp);
        
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(mActivity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // removeAllViews clears anything left in the container, and index 0 then places the
        // options view first.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks; the media view and the icon
        // are passed to the registration call separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction( adView, nativeAdMedia, nativeAdIcon,clickableViews);
        
    }
    
    
    
}
