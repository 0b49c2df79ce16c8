/*
 * Click handler for the payment page's close button.
 */
package tw.com.beltetia.paymentsdk.https;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 关闭按钮：取消支付并关闭页面
 */
final class CloseButtonListener implements View.OnClickListener {
    private final WebViewActivity activity;

    CloseButtonListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes RESULT_CANCELED and an empty Intent to finishWithResult, then finish closes the
        // page.
        activity.finishWithResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }
}
