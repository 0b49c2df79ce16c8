/*
 * Hosts a full-screen WebView for the payment page named by the URL extra, with a close button
 * pinned top-right and a blocking loading dialog. The page reports back through the JavaScript
 * bridge jsInterface or by relaunching this activity with a data URI carrying a result query
 * parameter. The bridge's Call method and onNewIntent both parse that JSON. They treat returnCode
 * 1 with payResult 3 as success and anything else as cancellation, pass the raw string to
 * finishWithResult, then finish. finishWithResult picks its delivery route by API level.
 */
package tw.com.beltetia.paymentsdk.https;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.beltetia.paymentsdk.baseLib.Config;

public class WebViewActivity extends Activity {

    private ProgressDialog loadingDialog;
    private ImageView closeButton;
    private WebView webView;

    private View createLayout() {
        // 创建根布局
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // 创建WebView，并设置布局参数
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));
        layout.addView(webView);

        // 创建关闭按钮，并设置布局参数
        closeButton = new ImageView(this);
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        closeButtonParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Converts 8 dp to pixels for the screen density, e.g. 16 px at density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        closeButtonParams.setMargins(margin, margin, margin, margin);
        closeButton.setLayoutParams(closeButtonParams);
       closeButton.setBackground(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        layout.addView(closeButton);

        return layout;
    }

    public final void showLoading() {
        // Created once and reused; back presses and outside taps cannot cancel it, so it stays up
        // until hideLoading dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void finishWithResult(int resultCode, Intent data) {
        // On API 19 and lower the result is written by reflection into public wvResult and
        // dataSchema fields of the Application class instead of setResult; if either field is
        // missing or has the wrong type, the exception is printed and nothing is stored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> cls = getApplication().getClass();
                Field f1 = cls.getField("wvResult");
                Field f2 = cls.getField("dataSchema");
                f1.set(getApplication(), resultCode);
                f2.set(getApplication(), data.getStringExtra(Config.PaySDK_Result));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            setResult(resultCode, data);
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();

        setContentView(createLayout());

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes the @JavascriptInterface methods of MyJavaScript to page scripts as the global
        // object jsInterface.
        webView.addJavascriptInterface(new MyJavaScript(this), "jsInterface");
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setWebChromeClient(new PaymentWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("URL"));

        closeButton.setOnClickListener(new CloseButtonListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        hideLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Rebuilding the layout reassigns webView and closeButton to fresh views before the result
        // is read.
        setContentView(createLayout());

        // With no data URI or no result parameter there is nothing to report, so the activity
        // closes without setting a result.
        if (intent.getData() == null || intent.getData().getQueryParameter("result") == null) {
            finish();
            return;
        }

        String aJsonData = intent.getData().getQueryParameter("result");
        // If the parameter is not valid JSON, the exception is printed and the activity still
        // finishes below without a result.
        try {
            JSONObject jJsonData = new JSONObject(intent.getData().getQueryParameter("result"));
            if (jJsonData.optString("returnCode").equals("1") && jJsonData.optString("payResult").equals("3")) {
                finishWithResult(RESULT_OK, new Intent().putExtra(Config.PaySDK_Result, aJsonData));
            } else {
                finishWithResult(RESULT_CANCELED, new Intent().putExtra(Config.PaySDK_Result, aJsonData));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Page scripts call these methods, which WebView runs on a background thread rather than the
     * UI thread.
     */
    public static class MyJavaScript {
        final WebViewActivity activity;

        MyJavaScript(WebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void Call(String msg) {
            // An empty message is ignored and leaves the activity open.
            if(msg.isEmpty()) {
                return;
            }

            try {
                // The *** markers are removed only for parsing, while the extra carries the
                // message as received: ***{"returnCode":"1","payResult":"3"}*** counts as success
                // and is passed on with its markers.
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
            if(msg.isEmpty()) {
                return;
            }

            try {
                // Parses the message as an intent URI in android-app form and launches it; a
                // malformed URI is printed and ignored, and this activity stays open.
                Intent mainIntent = Intent.parseUri(msg, Intent.URI_ANDROID_APP_SCHEME);
                activity.startActivity(mainIntent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void Call_iStyle(String msg) {
            Intent intent = new Intent().putExtra(Config.PaySDK_Result, msg);
            // RESULT_FIRST_USER sets this outcome apart from success and cancellation, and the
            // message is passed through without parsing.
            activity.finishWithResult(Activity.RESULT_FIRST_USER, intent);
            activity.finish();
        }

        @JavascriptInterface
        public void openPrivacyPage(String url) {
            if (url.isEmpty()) {
                return;
            }

            // Opens the URL with an ACTION_VIEW intent while this activity keeps running
            // underneath.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
