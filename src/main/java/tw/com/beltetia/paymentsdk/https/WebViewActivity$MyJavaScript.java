package tw.com.beltetia.paymentsdk.https;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.beltetia.paymentsdk.baseLib.Config;

public class WebViewActivity$MyJavaScript {
    final WebViewActivity activity;

    WebViewActivity$MyJavaScript(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void Call(String msg) {

        new StringBuilder("Call msg = ").append(msg);

        if(msg.isEmpty()) {
            return;
        }

        try {
            String strNewJson = msg.replace("***", "");
            JSONObject jJsonData = new JSONObject(strNewJson);
            if (jJsonData.optString("returnCode").equals("1") && jJsonData.optString("payResult").equals("3")) {
                activity.finishWithResult(Activity.RESULT_OK, new Intent().putExtra(Config.PaySDK_Result, msg));
            } else {
                activity.finishWithResult(Activity.RESULT_CANCELED, new Intent().putExtra(Config.PaySDK_Result, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.finish();
    }

    @JavascriptInterface
    public void Call_LinePay(String msg) {
        new StringBuilder("Call_LinePay msg = ").append(msg);
        if(msg.isEmpty()) {
            return;
        }

        try {
            Intent mainIntent = Intent.parseUri(msg, Intent.URI_ANDROID_APP_SCHEME);
            activity.startActivity(mainIntent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void Call_iStyle(String msg) {
        new StringBuilder("Call_iStyle msg:").append(msg);

        Intent intent = new Intent().putExtra(Config.PaySDK_Result, msg);
        activity.finishWithResult(Activity.RESULT_FIRST_USER, intent);
        activity.finish();
    }

    @JavascriptInterface
    public void openPrivacyPage(String url) {
        new StringBuilder("openPrivacyPage url = ").append(url);
        if (url.isEmpty()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
