package xslz;

/***
 支付SDK
 */
 public interface  IPaySDK
{
    //支付//obj=gameOrder
    void pay(String obj);

    //支付成功//obj=orderResult
    void onPaySuccess(String[]... obj);
    //支付失败//obj=orderResult
    void onPayFailed(String[]... obj);
}
