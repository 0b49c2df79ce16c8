/*
 * Exercises each bridge call after App.start: login and logout, role updates, payment, event
 * tracking, support, clipboard, web links, logging and country lookup. Results are checked in
 * three places: the script callback App.js gives for a named function, the reports, roles and
 * order marks kept by StandInServer, and the events the analytics classes keep in static lists.
 * Server-side effects are polled with App.await because they arrive after the call returns. Those
 * lists and Support's message count are static and outlive a test, so assertions look for a
 * contained entry or compare with the current count rather than exact totals.
 */
package xslz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.helpshift.support.Support;
import com.tendcloud.tenddata.TalkingDataGA;

import demo.App;
import eldetia.game.browser.ConchJNI;
import demo.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The game's bridge calls, from MainActivity's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuickSDKModuleTest {
    private final QuickSDKModule module = new QuickSDKModule();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = App.start();
    }

    /**
     * Logs in and parses the JSON handed to onSDKLoginSuccess, from which the tests read uid,
     * token and channelId.
     */
    private JSONObject login() throws Exception {
        module.login();
        return new JSONObject(App.js("onSDKLoginSuccess"));
    }

    /**
     * True when some kept report has the given path and its data object's field equals value;
     * optString gives an empty string for a missing field, so a non-empty value never matches a
     * report that lacks it.
     */
    private static boolean reported(String path, String field, String value) {
        for (JSONObject report : StandInServer.reports) {
            if (report.optString("path").equals(path) && value.equals(report.optJSONObject("data").optString(field))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginIsGuestFirstThenAutoLoginWithTheSavedTokenAfterARestart() throws Exception {
        JSONObject first = login();
        assertEquals("1000", first.getString("channelId"));
        // The register report for this uid is polled, since the server may see it only after login
        // has already answered.
        App.await(() -> reported("/v1/user/register", "uid", first.optString("uid")));

        // A second App.start acts as a restart: the saved token must bring back the same uid and
        // token, and the server then gets a login report instead of a register report.
        App.start();
        JSONObject again = login();
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertEquals(first.getString("token"), again.getString("token"));
        App.await(() -> reported("/v1/user/login", "uid", first.optString("uid")));
    }

    @Test
    public void theSavedTokenStaysOnTheDeviceWhenTheSdCardGoesAndIsNotLogged() throws Exception {
        // The token is saved with external storage mounted and read back after the card is
        // removed, so it must live in storage that does not depend on the card;
        // App.assertNotLogged then checks it never reached the log.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String token = login().getString("token");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        App.start();
        assertEquals(token, login().getString("token"));
        App.assertNotLogged(token);
    }

    @Test
    public void loginReportsUnreadSupportMessages() throws Exception {
        // Two messages arrive before login; the expected value is read from getNotificationCount
        // rather than written as 2, since the count carries over from earlier tests.
        Support.receiveMessages(2);
        // Clearing the recorded scripts makes the onHSNotify read next come from this login.
        ConchJNI.scripts.clear();
        login();
        assertEquals(String.valueOf(Support.getNotificationCount()), App.js("onHSNotify"));
        // One more message goes through the delegate set up by login, which must pass the new
        // total, for example 3 when the count started at zero.
        Support.receiveMessages(1);
        assertEquals(String.valueOf(Support.getNotificationCount()), App.js("onHSNotify"));
    }

    @Test
    public void loginFailsWhenTheServerIsDown() throws Exception {
        // With the server stopped, login must end in onSDKLoginFailed with an empty argument and a
        // toast; App.start in the finally block runs even when an assertion fails.
        StandInServer.stop();
        try {
            module.login();
            assertEquals("", App.js("onSDKLoginFailed"));
            assertEquals("quick sdk login failed", ShadowToast.getTextOfLatestToast());
        } finally {
            App.start();
        }
    }

    @Test
    public void logoutForgetsTheSavedLogin() throws Exception {
        String token = login().getString("token");
        // Logout must clear the saved login, so after a restart login hands out a different token.
        module.logout();
        assertEquals("", App.js("onSDKLogout"));
        App.start();
        assertNotEquals(token, login().getString("token"));
    }

    @Test
    public void refreshRoleInfoKeepsSubmitsAndReportsTheRole() throws Exception {
        final String uid = login().getString("uid");
        // With isCreate true the role must be kept in QuickSDKInterface, reported as
        // updateGameRoleInfo, stored by the server under the logged-in uid, and logged as a
        // registration whose method is the role name.
        module.refreshRoleInfo("{roleId:'r7', roleName:'Knight', roleLevel:1, serverName:'S1', vipLevel:0, isCreate:true, isLogin:false}");
        assertEquals("Knight", QuickSDKInterface.getInst().qgRoleInfo.getRoleName());
        App.await(() -> reported("/v1/user/updateGameRoleInfo", "gameRoleName", "Knight"));
        App.await(() -> {
            for (JSONObject role : StandInServer.roles) {
                if (role.optString("uid").equals(uid) && role.optString("roleId").equals("r7")) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(Adjust.events.contains("zf610y"));
        assertTrue(AppEventsLogger.events.contains("Complete Registration {RegistrationMethod=Knight}"));

        // With isLogin true and vipLevel 3, a TalkingData login event must carry userName as guest
        // followed by the uid, and Support's metadata must hold vipLv as the string 3.
        module.refreshRoleInfo("{roleId:'r7', roleName:'Knight', roleLevel:1, serverName:'S1', vipLevel:3, isCreate:false, isLogin:true}");
        assertTrue(TalkingDataGA.events.contains("login {openType=0, roleId=r7, roleLevel=1, roleName=Knight, serverName=S1, uid=" + uid
                + ", userName=guest" + uid + "}"));
        assertTrue(Adjust.events.contains("iesgvn"));
        assertEquals("3", Support.metadata.get("vipLv"));

        // Only the level changes, from 1 to 2, which must give an Achieve Level event and a report
        // with the new level.
        module.refreshRoleInfo("{roleId:'r7', roleName:'Knight', roleLevel:2, serverName:'S1', vipLevel:3, isCreate:false, isLogin:false}");
        assertTrue(AppEventsLogger.events.contains("Achieve Level {Level=2}"));
        App.await(() -> reported("/v1/user/updateGameRoleInfo", "gameRoleLevel", "2"));
    }

    /**
     * Builds a payment request whose amount is in hundredths: 499 must turn into the 4.99 of the
     * chargeRequest event, and virtualAmount 100 into 100.0.
     */
    private static String order(String orderId, int amount) {
        return "{productName:'Gems', orderId:'" + orderId + "', extraParam:'box', goodsId:'g1', amount:" + amount
                + ", paymentType:'gp', currencyType:'USD', virtualAmount:100}";
    }

    @Test
    public void quickPaySucceedsOnlyForAnOrderThePlatformPaid() throws Exception {
        login();
        module.refreshRoleInfo("{roleId:'r1', roleName:'Mage', roleLevel:5, serverName:'S2', vipLevel:0, isCreate:false, isLogin:false}");
        // Only an order the server marks as paid may end in onSDKPaySuccess; unpaid-1 is never
        // marked, so its toast must say unpaid.
        StandInServer.markOrder("paid-1", "paid");
        module.quickPay(order("paid-1", 499));
        JSONObject paid = new JSONObject(App.js("onSDKPaySuccess"));
        assertEquals("paid-1", paid.getString("orderId"));
        assertEquals(1, paid.getInt("rechargeType"));
        assertTrue(TalkingDataGA.events.contains("chargeRequest {amount=4.99, currencyType=USD, goodsId=g1, orderId=paid-1, paymentType=gp, virtualAmount=100.0}"));
        assertTrue(TalkingDataGA.events.contains("chargeSuccess {orderId=paid-1}"));
        App.await(() -> reported("/v1/payment/paySuccess", "cpOrderNo", "paid-1"));

        module.quickPay(order("unpaid-1", 499));
        App.await(() -> "Order unpaid-1 is unpaid".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.markOrder("cancelled-1", "cancelled");
        module.quickPay(order("cancelled-1", 499));
        App.await(() -> "Order cancelled-1 is cancelled".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quickPayRefusesAnOrderWithoutAmount() throws Exception {
        login();
        // An amount of 0 must be refused with the parse error string as the toast.
        module.quickPay(order("free-1", 0));
        assertEquals(activity.getString(com.scene5587.dbcn.and.R.string.hw_pay_params_parse_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tdTrackHandsEachEventOn() throws Exception {
        // Each evt value selects a mapping: the reward count 5 becomes 5.0 while the purchase
        // count stays 2, and onPayResult, onXsollaPay and custom give Adjust events whose amount
        // and currency follow the token after spaces, as AdjustEvent.setRevenue formats them.
        module.tdTrack("{evt:'onReward', count:5, reason:'daily'}");
        module.tdTrack("{evt:'onPurchase', count:2, item:'potion', price:30, currencyType:'gold'}");
        module.tdTrack("{evt:'onUse', count:1, item:'potion'}");
        module.tdTrack("{evt:'onMission', missionId:'m1', failReason:'', missionBegin:true, missionComplete:false, missionFailed:false}");
        module.tdTrack("{evt:'onPayResult', amount:4.99, currencyType:'USD'}");
        module.tdTrack("{evt:'onFinishGuide'}");
        module.tdTrack("{evt:'onXsollaPay', amount:9.99, currencyType:'EUR', goodsId:'g9', orderId:'x1'}");
        // A custom event uses realEvt as the Adjust token, double as revenue and str as currency,
        // giving abc123 1.5 JPY.
        module.tdTrack("{evt:'custom', realEvt:'abc123', double:1.5, str:'JPY'}");
        assertTrue(TalkingDataGA.events.contains("reward {count=5.0, reason=daily}"));
        assertTrue(TalkingDataGA.events.contains("purchase {count=2, item=potion, price=30.0}"));
        // Facebook parameters appear in key order because the logger copies them into a TreeMap
        // before printing.
        assertTrue(AppEventsLogger.events.contains("Purchase 30.0 {ContentID=potion, ContentType=gold}"));
        assertTrue(TalkingDataGA.events.contains("use {count=1, item=potion}"));
        assertTrue(TalkingDataGA.events.contains("mission {begin=true, complete=false, failed=false, failedReason=, missionId=m1}"));
        assertTrue(Adjust.events.contains("kau4h3 4.99 USD"));
        assertTrue(Adjust.events.contains("xdtqt2"));
        assertTrue(AppEventsLogger.events.contains("Complete Tutorial {Success=true}"));
        assertTrue(Adjust.events.contains("9joqwv 9.99 EUR"));
        assertTrue(TalkingDataGA.events.contains("chargeSuccess {orderId=x1}"));
        assertTrue(AppEventsLogger.events.contains("Spend Credits 9.99 {ContentID=g9, ContentType=EUR}"));
        assertTrue(Adjust.events.contains("abc123 1.5 JPY"));
    }

    @Test
    public void supportClipboardWebDebugAndCountry() throws Exception {
        module.openSupport();
        assertEquals(activity, Support.faqsShown.get(Support.faqsShown.size() - 1));

        // copyStr must drop the surrounding spaces; the clipboard is read only after App.settle.
        module.copyStr("  INVITE-42 ");
        App.settle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE-42", clipboard.getText().toString());

        // jumpToWeb must start an ACTION_VIEW intent whose data is the URL unchanged.
        module.jumpToWeb("https://example.org/news");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/news", web.getDataString());

        // debug must write its message under the log tag xslz.
        module.debug("level loaded");
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("xslz");
        assertEquals("level loaded", logs.get(logs.size() - 1).msg);

        // Without a SIM country the locale's country is expected; once the SIM reports tw the
        // answer must be TW, so the SIM value takes precedence and is upper-cased.
        module.getCountry();
        assertEquals(java.util.Locale.getDefault().getCountry(), App.js("onGetCountry"));
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("tw");
        module.getCountry();
        assertEquals("TW", App.js("onGetCountry"));
    }
}
