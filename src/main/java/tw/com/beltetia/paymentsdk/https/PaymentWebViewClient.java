/*
 * Shows the host WebViewActivity's loading indicator whenever the web view starts loading a page,
 * after WebViewClient's own handling has run; the activity is fixed at construction.
 */
package tw.com.beltetia.paymentsdk.https;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面开始加载时显示加载框
 */
final class PaymentWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    PaymentWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
    }
}
