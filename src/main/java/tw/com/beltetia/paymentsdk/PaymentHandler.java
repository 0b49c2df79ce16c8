/*
 * Routes messages on its Looper to the payment activity: what == 1 opens the payment SDK, and all
 * other codes are ignored.
 */
package tw.com.beltetia.paymentsdk;

import android.os.Handler;
import android.os.Message;

final class PaymentHandler extends Handler {
    final PSDKActivity activity;

    PaymentHandler(PSDKActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.openPaymentSDK();
        }
    }
}
