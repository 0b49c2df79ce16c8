/*
 * Starts PSDKActivity with the auth code and the sandbox flag as extras.
 */
package tw.com.beltetia.paymentsdk;

import android.app.Activity;
import android.content.Intent;

/**
 * MyCard支付入口，结果由调用方的onActivityResult(9999)收到
 */
public class MyCardSDK {
    private final Activity activity;

    public MyCardSDK(Activity activity) {
        this.activity = activity;
    }

    public void StartPayActivityForResult(boolean sandBox, String authCode) {
        Intent intent = new Intent(activity, PSDKActivity.class);
        intent.putExtra("AuthCode", authCode);
        intent.putExtra("isTest", sandBox);
        // Request code 9999 is fixed, so callers match it in onActivityResult. The extra keys must
        // match those PSDKActivity reads.
        activity.startActivityForResult(intent, 9999);
    }
}
