package tw.com.beltetia.paymentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qk.ad.sdk.report.CommonUtils;
import com.unity3d.player.UnityPlayer;

import demo.App;
import demo.MainActivity;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.beltetia.paymentsdk.https.WebViewActivity;
import tw.com.beltetia.paymentsdk.https.WebViewActivity.MyJavaScript;
import xslz.QuickSDKModule;

/** MyCard pay: PSDKActivity opens the page in WebViewActivity, and the page's result goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {
    /**
     * PAID must count as success and UNPAID as failure, with its returnMsg shown to the user.
     */
    private static final String PAID = "{\"returnCode\":\"1\",\"payResult\":\"3\",\"returnMsg\":\"ok\"}";
    private static final String UNPAID = "{\"returnCode\":\"0\",\"payResult\":\"0\",\"returnMsg\":\"card declined\"}";

    private static WebView webView(Activity page) {
        // The WebView is the first child of the content's first child; the close button is the
        // second child of that same parent.
        return (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static Consumer<ActivityController<WebViewActivity>> pageCalls(final String result) {
        // Calls the interface registered as jsInterface the way the page's script would.
        return page -> ((MyJavaScript) shadowOf(webView(page.get())).getJavascriptInterface("jsInterface")).Call(result);
    }

    private static final Consumer<ActivityController<WebViewActivity>> CLOSE_BUTTON = page -> {
        View button = ((ViewGroup) webView(page.get()).getParent()).getChildAt(1);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's window y must be at least the action bar's height, so it is not hidden
        // under the bar.
        assertTrue("the close button shows below the action bar", at[1] >= page.get().getActionBar().getHeight());
        button.performClick();
    };

    /** Runs PSDKActivity for the caller's request, lets the page act, and hands each result back as Android would. */
    private static void pay(Activity caller, Consumer<ActivityController<WebViewActivity>> pageAction) throws Exception {
        ShadowActivity.IntentForResult toSdk = shadowOf(caller).getNextStartedActivityForResult();
        // The caller must have started PSDKActivity for a result with request code 9999.
        assertEquals(9999, toSdk.requestCode);
        PSDKActivity sdk = Robolectric.buildActivity(PSDKActivity.class, toSdk.intent).setup().get();
        // PSDKActivity starts the page asynchronously; the page URL must be the MYCARD_TEST_PAGE
        // meta-data plus ?AuthCode= and the order's code.
        App.await(() -> shadowOf(sdk).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toPage = shadowOf(sdk).getNextStartedActivityForResult();
        assertEquals(CommonUtils.getMetaData(caller, "MYCARD_TEST_PAGE") + "?AuthCode=" + toSdk.intent.getStringExtra("AuthCode"),
                toPage.intent.getStringExtra("URL"));

        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, toPage.intent).setup();
        pageAction.accept(page);
        // Every page action must finish the page before its result is passed on.
        assertTrue(page.get().isFinishing());
        // Results go back in order: the page's to PSDKActivity, which then finishes, and only then
        // PSDKActivity's to the caller; before that PSDKActivity holds no result to pass.
        shadowOf(sdk).receiveResult(toPage.intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        App.await(sdk::isFinishing);
        shadowOf(caller).receiveResult(toSdk.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // Lets the caller's JS calls and toasts run before the test reads them.
        App.settle();
    }

    private static MainActivity startAndOrder(String authCode) throws Exception {
        MainActivity main = App.start();
        QuickSDKModule module = new QuickSDKModule();
        module.login();
        // Waits for the login success callback and takes it out of ConchJNI.scripts, so later
        // checks only see what the payment produced.
        App.js("onSDKLoginSuccess");
        module.refreshRoleInfo("{roleId:'r5', roleName:'Rogue', roleLevel:3, serverName:'S1', vipLevel:0, isCreate:false, isLogin:false}");
        // The AuthCode in this order must reappear in the page URL and in the onSDKPaySuccess
        // data.
        module.myCardPay("{orderId:'mc-1', productName:'Gems', amount:150, currencyType:'TWD', Hash:'h1', AuthCode:'" + authCode
                + "', goodsId:'g1', realAmount:499, virtualAmount:100, paymentType:'mycard', sandBox:1}");
        return main;
    }

    @Test
    public void aPaidPageEndsInPaySuccess() throws Exception {
        MainActivity main = startAndOrder("AUTH-1");
        pay(main, pageCalls(PAID));
        JSONObject paid = new JSONObject(App.js("onSDKPaySuccess"));
        assertEquals("AUTH-1", paid.getString("AuthCode"));
        assertEquals("mc-1", paid.getString("orderId"));
        assertEquals(2, paid.getInt("rechargeType"));
    }

    @Test
    public void anUnpaidPageShowsItsReturnMsgAndTheCloseButtonEndsWithoutSuccess() throws Exception {
        MainActivity main = startAndOrder("AUTH-2");
        pay(main, pageCalls(UNPAID));
        assertEquals("SDK交易失敗，returnMsg：card declined", ShadowToast.getTextOfLatestToast());
        // A second order on a new module instance still goes through the same MainActivity, so
        // pay() picks up its next request.
        new QuickSDKModule().myCardPay("{orderId:'mc-2', productName:'Gems', amount:150, currencyType:'TWD', Hash:'h2', AuthCode:'AUTH-3',"
                + " goodsId:'g1', realAmount:499, virtualAmount:100, paymentType:'mycard', sandBox:1}");
        pay(main, CLOSE_BUTTON);
        // Only the unpaid result showed a toast; closing the page shows none and never sends a pay
        // success callback.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(String.join("", eldetia.game.browser.ConchJNI.scripts).contains("onSDKPaySuccess"));
    }

    @Test
    public void aResultInTheReturnAddressIsHandledTheSameWay() throws Exception {
        MainActivity main = startAndOrder("AUTH-4");
        pay(main, page -> page.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mycard://pay").buildUpon()
                .appendQueryParameter("result", PAID).build())));
        assertEquals("mc-1", new JSONObject(App.js("onSDKPaySuccess")).getString("orderId"));
    }

    @Test
    public void thePageHidesItsLoadingWhenLoaded() throws Exception {
        // The page opens with a loading dialog that hides once the WebChromeClient reports
        // progress 100.
        Intent open = new Intent().putExtra("URL", "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        shadowOf(webView(page)).getWebChromeClient().onProgressChanged(webView(page), 100);
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyAuthCodeShowsADialogThatFinishes() throws Exception {
        // An empty AuthCode stops PSDKActivity before any page opens: it shows a dialog whose
        // positive button finishes it.
        Intent start = new Intent().putExtra("AuthCode", "").putExtra("isTest", true);
        PSDKActivity sdk = Robolectric.buildActivity(PSDKActivity.class, start).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.await(sdk::isFinishing);
        assertNull(shadowOf(sdk).peekNextStartedActivityForResult());
    }

    @Test
    public void theUnityVariantSendsPayCompletedOrPayCancel() throws Exception {
        App.start();
        // The Unity variant reports through UnityPlayer messages addressed to the object name
        // given to StartPayment: PayCompleted with the page's result JSON, even an unpaid one, or
        // PayCancel when the page is closed.
        Activity unity = Robolectric.buildActivity(tw.com.beltetia.paymentsdk.unity.MyCardSDK.class).setup().get();
        tw.com.beltetia.paymentsdk.unity.MyCardSDK.setIsBeta(true);
        tw.com.beltetia.paymentsdk.unity.MyCardSDK.setParameter("p0", "p1");
        tw.com.beltetia.paymentsdk.unity.MyCardSDK.StartPayment("Shop", true, "AUTH-U");
        pay(unity, pageCalls(UNPAID));
        assertTrue(UnityPlayer.messages.contains("Shop.PayCompleted(" + UNPAID + ")"));

        tw.com.beltetia.paymentsdk.unity.MyCardSDK.StartPayment("Shop", true, "AUTH-V");
        pay(unity, CLOSE_BUTTON);
        assertTrue(UnityPlayer.messages.contains("Shop.PayCancel(Pay Cancel)"));
    }
}
