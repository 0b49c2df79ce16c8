/*
 * Drives the SDK service's account and user-center binders through register, password, guest,
 * email, cd-key, third-party, password-change and auto-login flows, and checks the broadcast each
 * call sends. bind() runs App.start(), which starts StandInServer on the manifest's port and
 * clears the session. It then builds a fresh QuickGameSdkService, takes one binder per bind
 * intent, and registers a receiver that collects every broadcast whose action is in ACTIONS. Each
 * test calls a binder method, then next() waits for the expected action and reads its result,
 * error or data extras. SessionManager's singleton token is the shared state: tests read the uid
 * from it, and clear or restore it to steer what the server answers.
 */
package com.torrora.android.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.scene5587.dbcn.and.R;
import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.model.AuthToken;
import com.torrora.android.sdk.service.user.AccountBinder;
import com.torrora.android.sdk.service.user.UserCenterBinder;

import demo.App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The account and user-center binder calls through QuickGameSdkService, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    /**
     * Action suffixes the receiver listens for; a broadcast whose suffix is not in this list is
     * never collected, so next() for it would time out, and each spelling must match the action
     * the service sends exactly.
     */
    private static final String[] ACTIONS = {"LOGIN", "AUTO_LOGIN", "AUTO_LOGIN_WITHOUT_VIEW", "LOGIN_RAND", "ACCOUNT_REGIST",
            "EMAIL_VERIFY", "GUEST_REGIST_EMAIL", "RESET_PASSWORD", "CHECK_REG_VISITOR", "USER_AGREEMENT", "GET_USERINFO",
            "GET_USERINFO_ERROR", "THIRD_LOGIN_BIND", "THIRD_LOGIN_UNBIND", "MODIYF_PASSWORD", "GET_CDKEY_SUCCESS", "GET_CDKEY_FAIL"};
    /**
     * Filled by the receiver while App.await idles the main looper and drained by next();
     * iterators over a copy-on-write list work on a snapshot, so next() can remove an intent in
     * the middle of its scan.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<Intent>();
    private Application app;
    private QuickGameSdkService service;
    /**
     * Both binders come from the same service instance: an intent naming the service class gives
     * the account binder, and the ACTION_USER_CENTER action gives the user-center one.
     */
    private AccountBinder account;
    private UserCenterBinder center;

    @Before
    public void bind() throws Exception {
        // Runs first so the server is listening, the session is empty and MainActivity is up
        // before this test's own service instance is built.
        App.start();
        app = RuntimeEnvironment.getApplication();
        // A service instance separate from the one App.start() registers for bindService; the
        // tests call this instance's binders directly.
        service = Robolectric.buildService(QuickGameSdkService.class).create().get();
        account = (AccountBinder) service.onBind(new Intent(app, QuickGameSdkService.class));
        center = (UserCenterBinder) service.onBind(new Intent(QuickGameSdkService.ACTION_USER_CENTER));
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction("com.torrora.android.sdk." + action);
        }
        // Not exported, so only broadcasts sent from inside the app reach it; each registered
        // action carries the same com.torrora.android.sdk prefix that next() builds.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** The next broadcast of this action, waited for. */
    private Intent next(String action) throws Exception {
        final String full = "com.torrora.android.sdk." + action;
        // Waits up to App.await's ten seconds, idling the main looper so pending broadcasts are
        // delivered, until one with the full action name has been collected.
        App.await(() -> {
            for (Intent intent : broadcasts) {
                if (intent.getAction().equals(full)) {
                    return true;
                }
            }
            return false;
        });
        // Takes the oldest matching intent and removes it, so a later next() for the same action
        // waits for a new broadcast instead of reading this one again; broadcasts of other actions
        // stay queued.
        for (Intent intent : broadcasts) {
            if (intent.getAction().equals(full)) {
                broadcasts.remove(intent);
                return intent;
            }
        }
        throw new AssertionError(action);
    }

    private static boolean ok(Intent intent) {
        // A missing result extra counts as failure.
        return intent.getBooleanExtra("result", false);
    }

    private static JSONObject data(Intent intent) throws Exception {
        // Fails the test when the data extra is not JSON object text.
        return new JSONObject(intent.getStringExtra("data"));
    }

    private static String uid() {
        // Reads the uid from the session's current token, which each successful login in these
        // tests replaces.
        return SessionManager.getInstance().getAuthToken().getUserData().getUid();
    }

    /**
     * Logs in as a new guest and returns its uid; most tests start from this session, and later
     * logins must give that uid back.
     */
    private String guest() throws Exception {
        account.loginRandom();
        assertTrue(ok(next("LOGIN_RAND")));
        return uid();
    }

    @Test
    public void registerThenLoginByPassword() throws Exception {
        // Registering also logs the new account in, so the session already holds its uid and is
        // marked as a new account.
        account.registerAccount("neo", "secret1");
        assertTrue(ok(next("ACCOUNT_REGIST")));
        String uid = uid();
        assertTrue(SessionManager.getInstance().getAuthToken().isNewAccount());

        // Logging in with the same credentials gives back the same uid.
        account.loginByPassword("neo", "secret1");
        assertTrue(ok(next("LOGIN")));
        assertEquals(uid, uid());

        // A wrong password gives a false result with the server's text in the error extra.
        account.loginByPassword("neo", "wrong");
        Intent refused = next("LOGIN");
        assertFalse(ok(refused));
        assertEquals("Wrong password", refused.getStringExtra("error"));

        // Registering a taken name fails even with a different password.
        account.registerAccount("neo", "other");
        assertEquals("This username is already taken", next("ACCOUNT_REGIST").getStringExtra("error"));
    }

    @Test
    public void guestLoginThenUserInfoAndVisitorCheck() throws Exception {
        String uid = guest();
        // The user-center binder reads the same session, so no token is passed; the server names a
        // guest "guest" followed by its uid, for example uid 42 gives guest42.
        center.fetchUserInfo();
        assertTrue(ok(next("GET_USERINFO")));
        assertEquals("guest" + uid, SessionManager.getInstance().getAuthToken().getUserData().getUserName());

        // The visitor check answers in the data extra, not in result: the guest just made counts
        // as registered, and the key passed in comes back as cdkey.
        account.checkRegisteredVisitor("key-1");
        JSONObject visitor = data(next("CHECK_REG_VISITOR"));
        assertTrue(visitor.getBoolean("registered"));
        assertEquals(uid, visitor.getString("uid"));
        assertEquals("key-1", visitor.getString("cdkey"));
    }

    @Test
    public void emailCodeBindsTheGuestAndResetsThePassword() throws Exception {
        String uid = guest();
        // The reply's data carries its own result flag and a valid_time of 600, and StandInServer
        // keeps the code it mailed in mailbox, keyed by address.
        account.sendEmailVerify("neo@example.org", "1");
        JSONObject sent = new JSONObject(next("EMAIL_VERIFY").getStringExtra("data"));
        assertTrue(sent.getBoolean("result"));
        assertEquals("600", sent.getString("valid_time"));
        // Binding with the mailed code turns the guest into an email account whose user name is
        // the address.
        account.bindGuestEmail("neo@example.org", StandInServer.mailbox.get("neo@example.org"), "first");
        assertTrue(ok(next("GUEST_REGIST_EMAIL")));
        assertEquals("neo@example.org", SessionManager.getInstance().getAuthToken().getUserData().getUserName());

        account.sendEmailVerifyWithCallback("neo@example.org", "2");
        // The callback variant reports the same period under expires_in instead of valid_time.
        assertEquals("600", data(next("EMAIL_VERIFY")).getString("expires_in"));
        account.resetPassword("neo@example.org", "000000", "second");
        // A wrong code is refused; the next call passes the code mailed by the second request, and
        // only then does the password change.
        assertEquals("Wrong verification code", next("RESET_PASSWORD").getStringExtra("error"));
        account.resetPassword("neo@example.org", StandInServer.mailbox.get("neo@example.org"), "second");
        assertTrue(ok(next("RESET_PASSWORD")));
        // The new password works and still leads to the guest's uid.
        account.loginByPassword("neo@example.org", "second");
        assertTrue(ok(next("LOGIN")));
        assertEquals(uid, uid());

        account.sendEmailVerify("bob@example.org", "1");
        next("EMAIL_VERIFY");
        // Binding a second address to the same logged-in account succeeds, and the callback
        // variant returns the account in data.userData, whose uid is still the guest's.
        account.bindGuestEmailWithCallback("bob@example.org", StandInServer.mailbox.get("bob@example.org"), "pw");
        Intent bound = next("GUEST_REGIST_EMAIL");
        assertTrue(ok(bound));
        assertEquals(uid, data(bound).getJSONObject("userData").getString("uid"));
    }

    @Test
    public void cdKeyLogsTheAccountInAgain() throws Exception {
        String uid = guest();
        // Kept to put back later, after the cd-key login has replaced it.
        AuthToken first = SessionManager.getInstance().getAuthToken();
        center.fetchCdKey();
        String cdkey = data(next("GET_CDKEY_SUCCESS")).getString("cdkey");
        // Clearing the session shows the cd-key alone is enough to log in.
        SessionManager.getInstance().setAuthToken(null);
        account.loginByCdkey(cdkey);
        // A cd-key login is reported under LOGIN_RAND, the guest-login action, and gives back the
        // guest's uid.
        assertTrue(ok(next("LOGIN_RAND")));
        assertEquals(uid, uid());
        // The newly issued token must not appear in any log line.
        App.assertNotLogged(SessionManager.getInstance().getAuthToken().getToken());
        account.loginByCdkey("NO-SUCH-KEY");
        assertEquals("Unknown cd-key", next("LOGIN_RAND").getStringExtra("error"));

        // Restoring the earlier token sends one the server no longer accepts after the cd-key
        // login, so fetchCdKey fails and its message comes in data.
        SessionManager.getInstance().setAuthToken(first);
        center.fetchCdKey();
        Intent refused = next("GET_CDKEY_FAIL");
        assertFalse(ok(refused));
        assertEquals("Unknown token, please log in again", data(refused).getString("message"));
    }

    @Test
    public void thirdPartyBindLoginAndUnbind() throws Exception {
        String uid = guest();
        center.thirdLoginBind("fb-77", "Neo", "6", "access", "app");
        // The reply's data echoes the bound open id as userOpenId.
        assertEquals("fb-77", data(next("THIRD_LOGIN_BIND")).getString("userOpenId"));
        // Logging in by the same open type and open id returns the guest's uid and records the
        // open type in the session.
        account.loginThirdParty("6", "fb-77", "access", "app");
        assertTrue(ok(next("LOGIN")));
        assertEquals(uid, uid());
        assertEquals("6", SessionManager.getInstance().getAuthToken().getUserData().getOpenType());
        App.assertNotLogged(SessionManager.getInstance().getAuthToken().getToken());

        center.thirdLoginUnbind("fb-77", "6");
        assertTrue(ok(next("THIRD_LOGIN_UNBIND")));
        // Unbinding a second time fails because the first call removed the binding.
        center.thirdLoginUnbind("fb-77", "6");
        Intent again = next("THIRD_LOGIN_UNBIND");
        assertFalse(ok(again));
        assertEquals("This account is not bound", data(again).getString("message"));
    }

    @Test
    public void modifyPasswordChecksTheOldOne() throws Exception {
        // Registering logs trinity in, which the user-center call below relies on; its broadcast
        // is only drained.
        account.registerAccount("trinity", "old");
        next("ACCOUNT_REGIST");
        // The old password is checked first, so a wrong one leaves the password unchanged and the
        // login below still uses "new" only after the second call.
        center.modifyPassword("wrong", "new");
        assertEquals("Wrong password", next("MODIYF_PASSWORD").getStringExtra("error"));
        center.modifyPassword("old", "new");
        assertTrue(ok(next("MODIYF_PASSWORD")));
        account.loginByPassword("trinity", "new");
        assertTrue(ok(next("LOGIN")));
    }

    @Test
    public void autoLoginWithTheSavedToken() throws Exception {
        String uid = guest();
        String token = SessionManager.getInstance().getAuthToken().getToken();
        // With the session cleared, the saved token alone restores the guest, and each auto-login
        // call answers under its own action.
        SessionManager.getInstance().setAuthToken(null);
        account.autoLogin(token);
        assertTrue(ok(next("AUTO_LOGIN")));
        assertEquals(uid, uid());
        account.autoLoginWithoutView(token);
        assertTrue(ok(next("AUTO_LOGIN_WITHOUT_VIEW")));

        // A token the server never issued is refused with its error text.
        account.autoLogin("forged");
        assertEquals("Unknown token, please log in again", next("AUTO_LOGIN").getStringExtra("error"));
    }

    @Test
    public void configAgreementNoticeAndWebUrl() throws Exception {
        String uid = guest();
        // getSdkConfig answers at once; requestUserAgreement and sendNoticeContent both answer
        // under USER_AGREEMENT, the first with the agreement text, the second with
        // QuickGameSDKImpl.noticeContent.
        assertNotNull(account.getSdkConfig());
        account.requestUserAgreement();
        assertTrue(next("USER_AGREEMENT").getStringExtra("data").contains("terms of service"));
        account.sendNoticeContent();
        assertEquals(QuickGameSDKImpl.noticeContent, next("USER_AGREEMENT").getStringExtra("data"));

        account.fetchWebUrl();
        // The browser intent is started asynchronously, so the test waits until one is recorded;
        // its URL must end in /web?uid= plus the guest's uid.
        App.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("/web?uid=" + uid));
    }

    @Test
    public void withoutASessionTheUserCallsRefuse() throws Exception {
        // No login follows App.start()'s cleared session, so each user call fails: fetchUserInfo
        // with the default error string, bindGuestEmail with the request error string, and
        // thirdLoginBind with a false result.
        center.fetchUserInfo();
        assertEquals(app.getString(R.string.hw_default_error), next("GET_USERINFO_ERROR").getStringExtra("error"));
        account.bindGuestEmail("x@example.org", "1", "pw");
        assertEquals(app.getString(R.string.hw_request_error), next("GUEST_REGIST_EMAIL").getStringExtra("error"));
        center.thirdLoginBind("fb-1", "x", "6", "a", "b");
        assertFalse(ok(next("THIRD_LOGIN_BIND")));
    }

    @Test
    public void anUnreachableServerGivesTheRequestError() throws Exception {
        guest();
        // Stopping the server after a guest login keeps the session, so the calls get as far as
        // the network and fail there: a login with the request error, the user-center calls with
        // the default error.
        StandInServer.stop();
        try {
            account.loginRandom();
            assertEquals(app.getString(R.string.hw_request_error), next("LOGIN_RAND").getStringExtra("error"));
            center.fetchUserInfo();
            assertEquals(app.getString(R.string.hw_default_error), next("GET_USERINFO_ERROR").getStringExtra("error"));
            center.fetchCdKey();
            assertEquals(app.getString(R.string.hw_default_error), next("GET_CDKEY_FAIL").getStringExtra("error"));
        } finally {
            // Restarts the server and app even when an assertion fails, so the next test starts
            // with a server listening.
            App.start();
        }
    }
}
