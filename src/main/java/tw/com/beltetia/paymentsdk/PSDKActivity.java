/*
 * Checks the auth code extra, then opens WebViewActivity on the payment page and turns that page's
 * result into this activity's result. With an empty code, a dialog is shown and nothing else
 * starts. Otherwise a thread running DelayedMessageRunnable is started. openPaymentSDK picks the
 * page URL, onActivityResult passes the page's Intent to PaymentResultRunnable on the UI thread,
 * and openPaymentSDKForFarEas sets the result and finishes.
 */
package tw.com.beltetia.paymentsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import tw.com.beltetia.paymentsdk.baseLib.Config;
import tw.com.beltetia.paymentsdk.https.WebViewActivity;

/**
 * 检查AuthCode后打开MyCard支付页面，页面的结果作为本Activity的结果返回
 */
public class PSDKActivity extends Activity {
    private static final int REQUEST_WEB_PAY = 1;

    //SDK 19及以下，支付页面的结果经由Application传回
    static boolean isVer19ing = false;

    final Handler handler = new PaymentHandler(this);

    private String authCode;
    private boolean isTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authCode = getIntent().getStringExtra("AuthCode");
        // isTest is false when the extra is absent, which selects the live page key.
        isTest = getIntent().getBooleanExtra("isTest", false);
        if (TextUtils.isEmpty(authCode)) {
            new AlertDialog.Builder(this)
                    .setTitle("MyCard")
                    .setMessage("AuthCode is empty")
                    .setCancelable(false)
                    .setPositiveButton("確定", new FinishClickListener(this))
                    .setNegativeButton("取消", new FinishDialogListener(this))
                    .show();
            // Returning here means no payment thread starts without a code.
            return;
        }
        new Thread(new DelayedMessageRunnable(this)).start();
    }

    /**
     * 打开MyCard支付页面（测试或正式页面的地址在manifest中设置）
     */
    void openPaymentSDK() {
        String page = null;
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // isTest selects the meta-data key: MYCARD_TEST_PAGE for sandbox, otherwise
            // MYCARD_PAGE.
            page = metaData.getString(isTest ? "MYCARD_TEST_PAGE" : "MYCARD_PAGE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // appendQueryParameter encodes the auth code and keeps any query the page already has, so
        // ?a=1 becomes ?a=1&AuthCode=...
        String url = Uri.parse(page).buildUpon().appendQueryParameter("AuthCode", authCode).build().toString();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", url);
        startActivityForResult(intent, REQUEST_WEB_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WEB_PAY) {
            // A missing result Intent becomes an empty one, so the runnable never receives null.
            runOnUiThread(new PaymentResultRunnable(this, data == null ? new Intent() : data));
        }
    }

    /**
     * 支付页面给出结果时以RESULT_OK返回结果（returnCode与payResult由调用方判断），未给出结果时RESULT_CANCELED
     */
    void openPaymentSDKForFarEas(String result) {
        // The extra is put even when result is null, so the caller can read the same key in both
        // cases.
        setResult(result != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(Config.PaySDK_Result, result));
        finish();
    }
}
