/*
 * Robolectric tests that drive QasSdk and its helpers and check what reaches StandInServer. Each
 * test starts the demo app first. report() polls the server's recorded reports until one on the
 * given path has the given field value, and returns its data part, so assertions read the fields
 * as the server decoded them. Other tests cover request signing, the log count when the server is
 * stopped, and caching of the advertising id.
 */
package com.qk.ad.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.device.identity.util.DeviceIdHelper;
import com.qk.ad.sdk.QasSdk;
import com.qk.ad.sdk.net.RequestSigner;
import com.qk.ad.sdk.net.SdkApi;

import demo.App;
import demo.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/** The QAS reports reach the stand-in report server, encrypted and signed. */
@RunWith(RobolectricTestRunner.class)
public class QasSdkTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = App.start();
    }

    /** The report on this path whose field has this value, waited for. */
    private static JSONObject report(final String path, final String field, final String value) throws Exception {
        // The match is passed out of the await lambda through this holder, because captured locals
        // must be effectively final.
        final AtomicReference<JSONObject> found = new AtomicReference<JSONObject>();
        App.await(() -> {
            for (JSONObject report : StandInServer.reports) {
                JSONObject data = report.optJSONObject("data");
                // Fields are compared as text and the first matching report wins.
                if (report.optString("path").equals(path) && value.equals(data.optString(field))) {
                    found.set(data);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    @Test
    public void initReportsTheDeviceWithTheAdId() throws Exception {
        QasSdk.getInstance().init(activity, "product-9");
        JSONObject init = report("/v1/api/init", "productCode", "product-9");
        assertEquals(activity.getPackageName(), init.getString("packageName"));
        assertEquals(DeviceIdHelper.getInstance().getDeviceId(activity), init.getString("deviceId"));
        assertFalse(init.getString("adId").isEmpty());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, init.getInt("screenWidth"));
        // Init also configures AppsFlyer with this dev key.
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerLib.getInstance().devKey);
    }

    @Test
    public void registerAndLoginReportTheUser() throws Exception {
        QasSdk.getInstance().registerSuccess("u-1", "neo");
        assertEquals("neo", report("/v1/user/register", "uid", "u-1").getString("username"));
        // The exact text AppsFlyer recorded, including the order of the map entries.
        assertTrue(AppsFlyerLib.getInstance().events.contains("af_complete_registration {af_customer_user_id=u-1, af_customer_username=neo}"));

        QasSdk.getInstance().loginSuccess("u-2", "");
        // An empty username is reported as the uid, so "u-2" appears in both fields.
        assertEquals("u-2", report("/v1/user/login", "uid", "u-2").getString("username"));
        assertEquals("u-2", AppsFlyerLib.getInstance().customerUserId);
    }

    @Test
    public void roleAndPaymentReportsCarryTheirFields() throws Exception {
        QasSdk.getInstance().loginSuccess("u-3", "trinity");
        // The role report takes its uid from the loginSuccess just before it.
        QasSdk.getInstance().updateRoleInfo(true, "r-3", "Knight", "7", "s1", "Server 1", "100", "2", "Guild");
        JSONObject role = report("/v1/user/updateGameRoleInfo", "gameRoleId", "r-3");
        // isCreate true is sent as the string "1".
        assertEquals("1", role.getString("isCreate"));
        assertEquals("Guild", role.getString("partyName"));
        assertEquals("u-3", role.getString("uid"));

        QasSdk.getInstance().paySuccess("9.99", "order-3", "g-1", "Gems", "USD", "r-3", "Knight", "7", "s1", "Server 1");
        JSONObject pay = report("/v1/payment/paySuccess", "cpOrderNo", "order-3");
        assertEquals("9.99", pay.getString("orderAmount"));
        assertEquals("g-1", pay.getString("goodsID"));
        // The username comes from the earlier login, not from the payment call.
        assertEquals("trinity", pay.getString("username"));
    }

    @Test
    public void deviceIdIsTheInstallsAndEmptyWithoutContext() {
        assertEquals(DeviceIdHelper.getInstance().getDeviceId(activity), QasSdk.getInstance().getDeviceId(activity));
        assertEquals("", QasSdk.getInstance().getDeviceId(null));
    }

    @Test
    public void theServerAcceptsTheSignAndRefusesATamperedOne() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", "u-4");
        params.put("time", 1700000000123L);
        // A null value is part of the signed params, and the login still passes the server's
        // check.
        params.put("username", null);
        Map<String, String> signed = RequestSigner.sign(params);
        assertTrue(SdkApi.login(signed).getBoolean("result"));
        // The time reaches the server as the same long value.
        assertEquals(1700000000123L, report("/v1/user/login", "uid", "u-4").getLong("time"));

        params.put("uid", "u-5");
        // Only the data is replaced with one signed for u-5, while the other signed fields stay
        // from the first signing, so the server refuses the request.
        signed.put("data", RequestSigner.sign(params).get("data"));
        assertFalse(SdkApi.login(signed).getBoolean("result"));
    }

    @Test
    public void requestsAreRetriedThenAnsweredFalseWhenTheServerIsDown() throws Exception {
        StandInServer.stop();
        try {
            // Counting entries under this tag before and after isolates the ones logged by this
            // request.
            int before = ShadowLog.getLogsForTag("demo.ad.sdk.cm").size();
            assertFalse(SdkApi.paySuccess(RequestSigner.sign(new HashMap<String, Object>())).getBoolean("result"));
            // The request to the stopped server is expected to add exactly three entries under
            // this tag before it answers false.
            assertEquals(3, ShadowLog.getLogsForTag("demo.ad.sdk.cm").size() - before);
        } finally {
            // Runs even if an assertion fails, so the app is started again after the server is
            // stopped.
            App.start();
        }
    }

    @Test
    public void adIdIsCachedAndGivenBackWhenPlayServicesFail() throws Exception {
        // Clearing this prefs file removes any cached advertising id.
        activity.getSharedPreferences("qk_ad_sdk_adid", 0).edit().clear().commit();
        // With an empty cache, a fetch on the test's own thread returns an empty string.
        assertEquals("", AdIdHelper.fetchAdId(activity, null));
        final AtomicReference<String> fetched = new AtomicReference<String>();
        // A fetch on a worker thread returns a non-empty id, and the next call on the test thread
        // returns the same value.
        Thread worker = new Thread(() -> fetched.set(AdIdHelper.fetchAdId(activity, null)));
        worker.start();
        worker.join();
        assertFalse(fetched.get().isEmpty());
        assertEquals(fetched.get(), AdIdHelper.fetchAdId(activity, null));
    }
}
