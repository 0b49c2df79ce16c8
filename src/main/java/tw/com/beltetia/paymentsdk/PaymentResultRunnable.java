package tw.com.beltetia.paymentsdk;

import android.content.Intent;
import android.os.Build;

final class PaymentResultRunnable implements Runnable {
    final PSDKActivity activity;
    private final Intent data;

    PaymentResultRunnable(PSDKActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    public final void run() {
        if (Build.VERSION.SDK_INT <= 19) {
            PSDKActivity.isVer19ing = true;
        }

        this.activity.openPaymentSDKForFarEas(this.data.getStringExtra("PaySdkResult"));
    }
}
