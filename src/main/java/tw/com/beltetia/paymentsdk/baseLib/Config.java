/*
 * Intent extra key that carries the payment result between the payment activities and the caller.
 */
package tw.com.beltetia.paymentsdk.baseLib;

public class Config {
    //支付结果在Intent中的键名
    public static final String PaySDK_Result = "PaySdkResult";
}
