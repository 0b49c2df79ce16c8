/*
 * Sends a game order to the payment SDK and reports a successful payment through JSBridge.callJS.
 * init must run first, since it stores the Activity and creates the SDK that pay uses. pay parses
 * the order JSON, keeps it in curContentValues and starts the SDK's pay activity. The host
 * Activity must forward its onActivityResult here so the outcome can be matched to that stored
 * order. TradeResult posts a trade query in the background and shows the reply through
 * ShowAlertDialog.
 */
package xslz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import demo.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.beltetia.paymentsdk.MyCardSDK;
import tw.com.beltetia.paymentsdk.baseLib.Config;
import tw.com.beltetia.paymentsdk.https.CustomHttpURLConnection;

public class MyCardInterface {
    /**
     * Kept on the shared instance, so an order without a "sandBox" key reuses the previous order's
     * mode.
     */
    public boolean SandBoxMode = false;
    private String AuthCode;
    private Activity mActivity;
    /**
     * Holds the last order passed to pay; onActivityResult reads its AuthCode and FacTradeSeq, so
     * a newer pay call replaces the order that a pending result is matched to.
     */
    private ContentValues curContentValues;

    private static MyCardInterface _inst = null;

    /**
     * Created on the first call and returned from then on, so all callers share one SDK, sandbox
     * flag and pending order.
     */
    public static MyCardInterface getInst() {
        if (MyCardInterface._inst == null)
            MyCardInterface._inst = new MyCardInterface();
        return MyCardInterface._inst;
    }

    private MyCardSDK sdk;

    public void init(Activity a) {
        mActivity = a;
        sdk = new MyCardSDK(mActivity);
    }


    /**
     * A missing key or bad JSON throws JSONException, which is only printed, so every step after
     * it is skipped; for example, without "AuthCode" the pay activity never starts.
     */
    public void pay(String product) {
        try {
            JSONObject gameOrder = new JSONObject(product);
            curContentValues =new ContentValues();

            if(gameOrder.has("sandBox")){
                //0 正式环境  ；1沙盒环境
                if(gameOrder.getInt("sandBox") == 0){
                    SandBoxMode = false;
                }else SandBoxMode = true;
            }


            curContentValues.put("FacServiceId",  "YOUR_FAC_SERVICE_ID");
            curContentValues.put("FacTradeSeq", gameOrder.get("orderId").toString());
            curContentValues.put("CustomerId",  QuickSDKInterface.getInst().qgRoleInfo.getRoleId());
            curContentValues.put("ProductName",  gameOrder.get("productName").toString());
            curContentValues.put("Amount",  gameOrder.get("amount").toString());
            curContentValues.put("Currency", gameOrder.get("currencyType").toString());
            curContentValues.put("TradeType",  "1");
            curContentValues.put("SandBoxMode",  String.valueOf(SandBoxMode));
            curContentValues.put("Hash",gameOrder.getString("Hash"));
            curContentValues.put("AuthCode", gameOrder.getString("AuthCode"))  ;


            // realAmount is scaled by 0.01, so 499 is reported as 4.99 with currency "USD".
            QuickSDKInterface.getInst().getSdkInstance().tdTrackPayRequest(gameOrder.getString("orderId"), gameOrder.getString("goodsId"), gameOrder.getDouble("realAmount") * 0.01, "USD", gameOrder.getDouble("virtualAmount"), gameOrder.getString("paymentType"));


            sdk.StartPayActivityForResult(SandBoxMode, gameOrder.getString("AuthCode"));
            Log.e("xslz", "my card支付参数 " + gameOrder.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("requestCode", "requestCode = " + requestCode);
        // Only results for request code 9999 are handled, and a result other than RESULT_OK is
        // dropped without any message.
        if (requestCode == 9999) {
            if (Activity.RESULT_OK == resultCode) { //交易完成
                try {
                    JSONObject orderResult = new JSONObject(data.getStringExtra(Config.PaySDK_Result));
                    // optInt yields 0 for a missing key, so an incomplete result falls through to
                    // the failure toast.
                    int returnCode = orderResult.optInt("returnCode");
                    int payResult = orderResult.optInt("payResult");
                    if (returnCode == 1 && payResult == 3) {
                        //交易成功
                        JSONObject orderInfo = new JSONObject();
                        // The success payload is built from the stored order, not from the SDK
                        // result, and rechargeType is fixed at 2.
                        orderInfo.put("AuthCode", curContentValues.getAsString("AuthCode"));
                        orderInfo.put("orderId", curContentValues.getAsString("FacTradeSeq"));
                        orderInfo.put("rechargeType", 2);
                        JSBridge.callJS("onSDKPaySuccess", orderInfo.toString());
                    } else {
                        //SDK交易失敗
                        Toast.makeText(mActivity, "SDK交易失敗，returnMsg：" + orderResult.optString("returnMsg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Posts contentValues to the sandbox or production trade-query URL chosen at construction; the
     * execute parameters are ignored.
     */
    class TradeResult extends AsyncTask<String, Integer, String> {
        String Url;
        ContentValues contentValues;

        public TradeResult(boolean SandBoxMode, ContentValues contentValues) {
            this.contentValues = contentValues;
            if (SandBoxMode) {
                Url = "https://testb2b.mycard520.com.tw/MyBillingPay/v1.1/TradeQuery";//測試
            } else {
                Url = "https://b2b.mycard520.com.tw/MyBillingPay/v1.1/TradeQuery";//正式舞台
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null when the request throws, and onPostExecute then shows the
            // network-connection error text.
            String Msg = null;
            try {
                Msg = CustomHttpURLConnection.postByHttpURLConnection(Url, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Msg;

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            // 這裏的result就是上面doInBackground執行后的返回值
            if (null != result) {
                ShowAlertDialog("TradeResult API\n Msg：" + result);
            } else {
                ShowAlertDialog("TradeResult API\n 錯誤：網路連線失敗");
            }

        }

        @Override
        protected void onPreExecute() {
            Log.e("mycardsdks TradeResult", "start");
        }

    }

    /**
     * Needs mActivity set by init and must run on the UI thread; the confirm button's empty
     * listener only lets the dialog close.
     */
    private void ShowAlertDialog(String message) {
        new AlertDialog.Builder(mActivity)
                .setTitle("MyCard S2S API")
                .setMessage(
                        message)
                .setPositiveButton("確定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        }).show();
    }


}
