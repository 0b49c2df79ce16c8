/*
 * Passes payment requests from Unity scripts to PSDKActivity and reports the outcome to a Unity
 * object. onCreate stores this activity in act and builds the shared intent, so every static
 * method that uses act or intent needs onCreate to have run first. Unity code may add extras
 * through setIsBeta and setParameter. StartPayment then records the receiving object name and
 * launches the intent with request code 9999. onActivityResult matches that code and sends
 * PayCompleted or PayCancel to that object.
 */
package tw.com.beltetia.paymentsdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import tw.com.beltetia.paymentsdk.PSDKActivity;
import tw.com.beltetia.paymentsdk.baseLib.Config;

public class MyCardSDK extends UnityPlayerActivity {

    static Activity act;

    private static String GameObject;
    /**
     * Built once in onCreate and reused for every payment, so extras from earlier calls stay on it
     * unless they are overwritten.
     */
    private static Intent intent;

    public static void CreateWebViewTest() {
        WebView myWebView = new WebView(act);

    }

    /**
     * Runs on the UI thread because dialogs must be built and shown there; the title gets a fixed
     * prefix, and the single button only closes the dialog.
     */
    public static void ShowDialog(final String title, final String message) {

        act.runOnUiThread(
                new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder.setMessage(message);
                        builder.setTitle("Server API:" + title);
                        builder.setNegativeButton("確定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog dialogAndroid = builder.create();
                        dialogAndroid.show();

                    }
                });

    }

    public static void StartPayment(String GameObject, boolean SandBoxMode, String AuthCode) {
        MyCardSDK.GameObject = GameObject;
        intent.putExtra("AuthCode", AuthCode);
        intent.putExtra("isTest", SandBoxMode);
        act.startActivityForResult(intent, 9999);
    }

    public static void setIsBeta(boolean isBeta) {
        intent.putExtra("isBeta", isBeta);
    }

    /**
     * Stores the argument count as Count and each value as Param0, Param1 and so on, so
     * setParameter("a", "b") gives Count=2, Param0="a" and Param1="b"; a null array adds nothing.
     */
    public static void setParameter(String... Parameter) {
        if (Parameter != null) {
            intent.putExtra("Count", Parameter.length);
            for (int i = 0; i < Parameter.length; i++) {
                intent.putExtra("Param" + i, Parameter[i]);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            // Any result code other than RESULT_OK is reported as a cancel, and only a successful
            // result reads the result extra from data.
            if (resultCode == Activity.RESULT_OK) {
                UnityPlayer.UnitySendMessage(GameObject, "PayCompleted", data.getStringExtra(Config.PaySDK_Result));
            } else {
                UnityPlayer.UnitySendMessage(GameObject, "PayCancel", "Pay Cancel");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        act = this;
        intent = new Intent(this, PSDKActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
