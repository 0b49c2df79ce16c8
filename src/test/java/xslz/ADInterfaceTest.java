/*
 * Drives playAD with requests whose adType picks an interstitial (1), a rewarded video (2) or a
 * native ad (3), and checks that each request ends in one script callback carrying its
 * callbackCode. That callback is onAdPlaySuccess, or onAdPlayFailed when loading fails or a video
 * is closed early. Failures are steered through the static switches StandInAd.noFill and
 * RewardedVideoAd.closedEarly, which are reset in finally blocks so later requests load and play
 * through.
 */
package xslz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.StandInAd;
import com.scene5587.dbcn.and.R;

import demo.App;
import demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** playAD from MainActivity's start: interstitial, rewarded video and native ads. */
@RunWith(RobolectricTestRunner.class)
public class ADInterfaceTest {
    private final QuickSDKModule module = new QuickSDKModule();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = App.start();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void interstitialAndRewardedVideoEndInPlaySuccess() throws Exception {
        module.playAD("{adType:1, callbackCode:'inter-1'}");
        assertEquals("inter-1", App.js("onAdPlaySuccess"));
        module.playAD("{adType:2, callbackCode:'video-1'}");
        assertEquals("video-1", App.js("onAdPlaySuccess"));
        // A second interstitial after a video shows that the interstitial path keeps working after
        // another ad kind has played.
        module.playAD("{adType:1, callbackCode:'inter-2'}");
        assertEquals("inter-2", App.js("onAdPlaySuccess"));
    }

    @Test
    public void nativeAdIsShownFilledAndReportedAndTheNextOneReplacesIt() throws Exception {
        module.playAD("{adType:3, callbackCode:'native-1'}");
        // Native ads answer through a Runnable posted to the main looper, so the view is waited
        // for rather than expected at once.
        App.await(() -> activity.findViewById(R.id.native_ad_title) != null);
        assertEquals("FB_NATIVE_PLACEMENT_ID", text(R.id.native_ad_title));
        assertEquals("Ad for FB_NATIVE_PLACEMENT_ID", text(R.id.native_ad_body));
        assertEquals(activity.getPackageName(), text(R.id.native_ad_social_context));
        assertEquals("Sponsored", text(R.id.native_ad_sponsored_label));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals("Learn More", text(R.id.native_ad_call_to_action));

        assertEquals("native-1", App.js("onAdPlaySuccess"));
        // A positive height shows the ad view went through layout, not only that it was inflated.
        assertTrue("the ad is laid out on screen", activity.findViewById(R.id.native_ad_title).getHeight() > 0);

        module.playAD("{adType:1, callbackCode:'inter-3'}");
        assertEquals("inter-3", App.js("onAdPlaySuccess"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With an interstitial in between, a second native ad must leave the content's child count
        // unchanged, so it replaces the old ad view instead of stacking on it.
        int views = content.getChildCount();
        module.playAD("{adType:3, callbackCode:'native-2'}");
        assertEquals("native-2", App.js("onAdPlaySuccess"));
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void anAdThatFailsToLoadOrAVideoClosedEarlyEndsInPlayFailed() throws Exception {
        // StandInAd.loadAd copies noFill when it is called, so this load fails with AdError 1001
        // carrying this message, which the toast repeats after its videoAD error prefix.
        StandInAd.noFill = "No fill";
        try {
            module.playAD("{adType:2, callbackCode:'video-2'}");
            assertEquals("video-2", App.js("onAdPlayFailed"));
            assertEquals("videoAD error: No fill", ShadowToast.getTextOfLatestToast());
        } finally {
            StandInAd.noFill = null;
        }
        module.playAD("{adType:2, callbackCode:'video-3'}");
        assertEquals("video-3", App.js("onAdPlaySuccess"));
        // The recorded scripts must hold no late success for the failed video-2 request.
        assertFalse(String.join("", eldetia.game.browser.ConchJNI.scripts).contains("onAdPlaySuccess(\"video-2\")"));

        // closedEarly is read only when the posted show runnable runs, so it stays set until the
        // failure is read; the runnable then skips onRewardedVideoCompleted and goes straight to
        // onRewardedVideoClosed.
        RewardedVideoAd.closedEarly = true;
        try {
            module.playAD("{adType:2, callbackCode:'video-4'}");
            assertEquals("video-4", App.js("onAdPlayFailed"));
        } finally {
            RewardedVideoAd.closedEarly = false;
        }
    }
}
