/*
 * Chrome client that calls hideLoading on the payment page's activity when loading completes.
 */
package tw.com.beltetia.paymentsdk.https;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载完成时关闭加载框
 */
final class PaymentWebChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    PaymentWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only exactly 100 triggers hideLoading. Progress is reported for each page load, so a
        // later load that reaches 100 calls it again.
        if (newProgress == 100) {
            activity.hideLoading();
        }
    }
}
