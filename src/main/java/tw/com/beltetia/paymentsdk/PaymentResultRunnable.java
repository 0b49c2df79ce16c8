/*
 * Forwards the payment result string from an Intent to the activity's openPaymentSDKForFarEas,
 * first raising the static isVer19ing flag on API 19 and lower.
 */
package tw.com.beltetia.paymentsdk;

import android.content.Intent;
import android.os.Build;

import tw.com.beltetia.paymentsdk.baseLib.Config;

final class PaymentResultRunnable implements Runnable {
    final PSDKActivity activity;
    private final Intent data;

    PaymentResultRunnable(PSDKActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    public final void run() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            PSDKActivity.isVer19ing = true;
        }

        this.activity.openPaymentSDKForFarEas(this.data.getStringExtra(Config.PaySDK_Result));
    }
}
