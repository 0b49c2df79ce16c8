package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qk.ad.sdk.report.CommonUtils;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.SessionManager;

import eldetia.game.browser.ConchJNI;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/** The app's start under Robolectric, as the device would make it, and waiting for its answers. */
public final class App {

    /** A fresh process: the stand-in server where the manifest points, the SDK service bound as Android would, MainActivity up. */
    public static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port taken from the manifest's QG_SERVER_URL meta-data, so the SDK's requests reach
        // StandInServer.
        StandInServer.start(Uri.parse(CommonUtils.getMetaData(app, "QG_SERVER_URL")).getPort());
        // Static state, cleared so that one test's session and recorded JS calls do not carry into
        // the next.
        SessionManager.getInstance().setAuthToken(null);
        ConchJNI.scripts.clear();
        QuickGameSdkService service = Robolectric.buildService(QuickGameSdkService.class).create().get();
        Intent bind = new Intent(app, QuickGameSdkService.class);
        // Without this registration, a bindService from the app would not connect to this service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, QuickGameSdkService.class), service.onBind(bind));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() only runs the lifecycle; settle() lets the startup work posted to the looper
        // finish.
        settle();
        return activity;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms and idles the main looper each round, since posted work runs only when
        // idled. The condition is checked before idling, so one that is already true returns at
        // once. Gives up after 10000 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until nothing more happens for half a second. */
    public static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        // seen starts at -1, so the first count always counts as a change. Any change in JS calls
        // plus toasts, or a looper that is not yet idle, restarts the 500 ms quiet window. Each
        // settle() therefore takes at least half a second.
        for (int seen = -1; System.currentTimeMillis() - quietSince < 500; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = ConchJNI.scripts.size() + shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
            if (now != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Fails when any log line holds the secret. */
    public static void assertNotLogged(String secret) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(secret)) {
                throw new AssertionError("logged: " + item.msg);
            }
        }
    }

    /** The argument of the first JS call of this method not taken yet, waited for and taken; "" when the call had none. */
    public static String js(final String method) throws Exception {
        await(() -> first(method) != null);
        String script = first(method);
        ConchJNI.scripts.remove(script);
        // A script has the form method(args): this strips "method(" and the closing ")". Only the
        // first argument is returned. An object argument comes back as its JSON text.
        String inner = script.substring(method.length() + 1, script.length() - 1);
        return inner.isEmpty() ? "" : new JSONArray("[" + inner + "]").getString(0);
    }

    private static String first(String method) {
        for (String script : ConchJNI.scripts) {
            // Matching with the "(" keeps "onSDKPay" from matching "onSDKPaySuccess(...)".
            if (script.startsWith(method + "(")) {
                return script;
            }
        }
        return null;
    }
}
