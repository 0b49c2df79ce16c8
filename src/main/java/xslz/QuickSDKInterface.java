/*
 * Connects a JavaScript game layer, reached through JSBridge.callJS, to a native game SDK manager
 * and its Helpshift and analytics hooks on Android. The single instance from getInst needs init
 * with the hosting Activity before anything else, since init sets mActivity, sdkInstance and
 * qgRoleInfo, which every other method uses. SDK callbacks for init, login, logout and payment go
 * to private handlers that show a Toast or forward a JSON string to a named JS callback. Calls
 * from JS arrive as JSON strings that refreshRoleInfo, pay and tdTrack parse into role data, order
 * data or tracking events for the SDK. A successful login stores userData, which the
 * payment-success handler and the login branch of refreshRoleInfo later read.
 */
package xslz;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.helpshift.HelpshiftUser;
import com.helpshift.delegate.AuthenticationFailureReason;
import com.helpshift.support.Support;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import demo.JSBridge;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 硬渠道接口
 *
 */
public class QuickSDKInterface {
    /**
     * Created on the first getInst call and returned on every later call.
     */
    private static QuickSDKInterface _inst;//单例
    private Activity mActivity;
    /**
     * Passed to sdkInstance.init as the product code.
     */
    public final String QUICK_GAME_PRODUCT_CODE = "YOUR_QUICK_GAME_PRODUCT_CODE";//渠道APPID
    private QuickGameManager sdkInstance;//QuickSDK对象实例

    /**
     * Set only by a successful login callback and null until then.
     */
    public QGUserData userData;//QuickSDK玩家登录数据对象实例
    /**
     * Created in init and reused. refreshRoleInfo overwrites its fields, and pay passes this same
     * object, so a payment carries whichever role was refreshed last.
     */
    public QGRoleInfo qgRoleInfo;//QuickSDK角色数据对象实例

    public QuickSDKInterface() {

    }

    /**
     * 获取唯一实例
     *
     * @return
     */
    public static QuickSDKInterface getInst() {
        // The constructor is public, so an instance made with new would not share the state that
        // init set on this one.
        if (_inst == null) _inst = new QuickSDKInterface();
        return _inst;
    }

    public QuickGameManager getSdkInstance() {
        return sdkInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;

        // Built before any role refresh so that refreshRoleInfo and pay always have an object to
        // fill and pass.
        qgRoleInfo = new QGRoleInfo();

        // The callback is defined before init because init takes it. onCreate runs after init to
        // pass the Activity's create step on to the SDK.
        sdkInstance = QuickGameManager.getInstance();

        // Each SDK event is routed to the matching private handler, so every reaction stays in
        // this class.
        QuickGameManager.SDKCallback callback = new QuickGameManager.SDKCallback() {
            public void onInitFinished(boolean isSuccess) {
                //初始化回调
                onSDKInit(isSuccess);
            }

            public void onLoginFinished(QGUserData data, QGUserHolder userHolder) {
                //登录回调
                onSDKLogin(data, userHolder);
            }

            public void onLogout() {
                //登出回调
                onSDKLogout();
            }
        };

        //初始化QuickSDK
        sdkInstance.init(mActivity, QUICK_GAME_PRODUCT_CODE, callback);

        //初始化：对三方SDK接入时的生命周期进行了统一管理，这里请在各个统一生命周期调用各自对应的方法
        sdkInstance.onCreate(mActivity);
    }

    /**
     * QuickSDK初始化回调
     *
     * @param isSuccess 是否初始化成功
     */
    private void onSDKInit(boolean isSuccess) {
        //初始化成功才允许调用登录接口
        if (!isSuccess) {
            // Only failure is reported, as a short Toast. Success does nothing here, and nothing
            // in this class blocks login before init finishes.
            Toast.makeText(mActivity, "quick sdk init failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * QuickSDK登录回调
     *
     * @param data
     * @param userHolder
     */
    private void onSDKLogin(QGUserData data, QGUserHolder userHolder) {
        //登录成功
        if (userHolder.getStateCode() == QGUserHolder.SUCCESS) {
            // Stored before the JSON is built so that later payment and role reporting can read
            // the uid, user name and open type.
            userData = data;
            final String uid = data.getUid();
            final String uname = data.getUserName();
            final String token = data.getToken();

            // The payload sent to onSDKLoginSuccess looks like
            // {"uid":…,"username":…,"token":…,"channelId":"1000","pkgFlag":"2"}, serialized to a
            // string.
            JSONObject jo = new JSONObject();
            try {
                jo.put("uid", uid);
                jo.put("username", uname);
                jo.put("token", token);
                jo.put("channelId", "1000");//游戏自己的渠道号
                jo.put("pkgFlag", "2");

                // JS hears of the login before the Helpshift delegate is registered and the unread
                // count is checked.
                JSBridge.callJS("onSDKLoginSuccess", jo.toString());

                //Helpshift 监听
                sdkInstance.setHelpshiftCallback(new Support.Delegate() {
                    // Of all the delegate methods, only didReceiveNotification acts. The others
                    // are left empty.
                    @Override
                    public void sessionBegan() {

                    }

                    @Override
                    public void sessionEnded() {

                    }

                    @Override
                    public void newConversationStarted(String s) {

                    }

                    @Override
                    public void userRepliedToConversation(String s) {

                    }

                    @Override
                    public void conversationEnded() {

                    }

                    @Override
                    public void userCompletedCustomerSatisfactionSurvey(int i, String s) {

                    }

                    @Override
                    public void didReceiveNotification(int count) {
                        // The count goes to JS as a string, so 3 arrives as "3".
                        JSBridge.callJS("onHSNotify", count + "");
                    }

                    @Override
                    public void displayAttachmentFile(File file) {

                    }

                    @Override
                    public void authenticationFailed(HelpshiftUser helpshiftUser, AuthenticationFailureReason authenticationFailureReason) {

                    }
                });
                // The delegate only fires for new notifications, so the current count is read once
                // right after login. JS gets it only when it is above zero.
                int curCount = sdkInstance.getNotificationCount();
                if (curCount > 0) {
                    JSBridge.callJS("onHSNotify", curCount + "");
                }

            } catch (JSONException e) {
                // If a put throws, the rest of this block is skipped: JS then gets neither the
                // success nor the failure callback, and no Helpshift delegate is set.
                e.printStackTrace();
            }
        } else {
            //登录失败
            Toast.makeText(mActivity, "quick sdk login failed", Toast.LENGTH_SHORT).show();
            // The failure callback carries a null payload, as does the logout callback below.
            JSBridge.callJS("onSDKLoginFailed", null);
        }
    }

    private void onSDKLogout() {
        JSBridge.callJS("onSDKLogout", null);
    }

    /**
     * Sends {orderId, orderNo, extrasParams, rechargeType:1} to JS, then reports the order id to
     * the analytics tracker. The three arguments are stored in the order they are received.
     */
    public void onSDKPaySuccess(final String orderId, String orderNo, String params) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("orderId", orderId);
            jo.put("orderNo", orderNo);
            jo.put("extrasParams", params);
            jo.put("rechargeType", 1);
            JSBridge.callJS("onSDKPaySuccess", jo.toString());

            //TD充值回调
            sdkInstance.tdTrackPaySuccess(orderId);
            // Reads userData, so it needs an earlier successful login. The message is written at
            // error log level.
            Log.e("xslz", "td充值埋点日志---uid:" + userData.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only extrasParams is shown, as the Toast text. orderId and orderNo are ignored, and
     * onSDKPayCancel below does the same.
     */
    public void onSDKPayFailed(String orderId, String orderNo, String extrasParams) {
        //充值失败可以在此处打印一个Toast提示
        Toast.makeText(mActivity, extrasParams, Toast.LENGTH_SHORT).show();
    }

    public void onSDKPayCancel(String orderId, String orderNo, String extrasParams) {
        //充值取消可以在此处打印一个Toast提示
        Toast.makeText(mActivity, extrasParams, Toast.LENGTH_SHORT).show();
    }

    //角色信息提交，在差异化角色信息发生改变之后调用
    public void refreshRoleInfo(String jsonStr) {
        // Expects the keys roleId, roleName, roleLevel, serverName, vipLevel, isCreate and
        // isLogin. A missing key makes get throw JSONException, which the catch logs, and then
        // nothing is submitted. Values pass through toString, so a numeric roleLevel 12 becomes
        // "12".
        try {
            JSONObject jo = new JSONObject(jsonStr);
            String roleid = jo.get("roleId").toString();
            String rolename = jo.get("roleName").toString();
            String rolelevel = jo.get("roleLevel").toString();
            String servername = jo.get("serverName").toString();
            String viplevel = jo.get("vipLevel").toString();

            qgRoleInfo.setRoleId(roleid);
            qgRoleInfo.setRoleName(rolename);
            qgRoleInfo.setRoleLevel(rolelevel);
            qgRoleInfo.setServerName(servername);
            qgRoleInfo.setVipLevel(viplevel);


            // The casts need real JSON booleans. A string such as "true" throws
            // ClassCastException, which the JSONException catch does not handle.
            boolean isCreate = (boolean) jo.get("isCreate");
            boolean isLogin = (boolean) jo.get("isLogin");

            //向QuickSDK提交角色信息
            sdkInstance.submitRoleInfo(sdkInstance.getUser().getUid(), qgRoleInfo);

            // Sent on every call, with isCreate telling the SDK whether this is a new role.
            sdkInstance.updateRoleInfo(isCreate, qgRoleInfo);//向QuickSDK上报角色创建

            // isCreate marks a new role and isLogin marks entry into the game. When both are false
            // the call counts as a level-up. When both are true, both branches run and the level
            // event is skipped.
            if (isCreate) {//新增角色的时候
                sdkInstance.trackAdjustEvent("zf610y", 0, "");//FB-Track
                sdkInstance.logCompleteRegistrationEvent(qgRoleInfo.getRoleName());//FB-Track roleName
            }
            if (isLogin) {//登录游戏的时候
                // A null or empty open type becomes 0, and "3" becomes 3. Non-numeric text throws
                // NumberFormatException, which is not caught here.
                String openType = userData.getOpenType();
                int intOpenType = 0;
                if (openType != null && !openType.isEmpty()) {
                    intOpenType = Integer.parseInt(userData.getOpenType());//登录渠道
                }
                //第三方渠道的登录账户Registered
                sdkInstance.tdTrackLogin(qgRoleInfo, userData.getUid(), userData.getUserName(), intOpenType);
                Log.e("xslz", "调用td登录接口---" + userData.getUid());

                sdkInstance.trackAdjustEvent("iesgvn", 0, "");//FB-Track

                //游戏中的登陆的角色相关信息
                {
                    // The current role and user fields are sent as Helpshift metadata under these
                    // keys. The first argument to setMetadataCallback is null.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("roleName", qgRoleInfo.getRoleName());
                    map.put("vipLv", qgRoleInfo.getVipLevel());
                    map.put("roleId", qgRoleInfo.getRoleId());
                    map.put("userId", userData.getUid());
                    map.put("roleLv", qgRoleInfo.getRoleLevel());
                    map.put("zoneName", qgRoleInfo.getServerName());//server name
                    sdkInstance.setMetadataCallback(null, map);
                }
            }

            if (!isCreate && !isLogin) {//升级的时候
                sdkInstance.logAchieveLevelEvent(qgRoleInfo.getRoleLevel());//fb-track
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //登录调用
    public void login() {
        // Starts the SDK login. The result comes back through the callback registered in init.
        sdkInstance.login(mActivity);
    }

    //登出调用
    public void logout() {
        sdkInstance.logout(mActivity);
    }

    //充值调用
    public void pay(String jsonStr) {
        try {
            // Expects the keys productName, orderId, extraParam, goodsId, amount, paymentType,
            // currencyType and virtualAmount. If any is missing, get throws, and neither pay nor
            // the tracking call runs.
            JSONObject jo = new JSONObject(jsonStr);
            QGOrderInfo qgOrderInfo = new QGOrderInfo();
            qgOrderInfo.setOrderSubject(jo.get("productName").toString());//商品名称
            qgOrderInfo.setProductOrderId(jo.get("orderId").toString());//订单号
            qgOrderInfo.setExtrasParams(jo.get("extraParam").toString());//扩展参数（透传）
            qgOrderInfo.setGoodsId(jo.get("goodsId").toString());//商品id
            // Parsed from the value's string form, so "600" and 600 both give 600.0.
            qgOrderInfo.setAmount(Double.parseDouble(jo.get("amount").toString()));//消耗的金额
            String paymentType = jo.get("paymentType").toString();//支付的渠道
            String currencyType = jo.get("currencyType").toString();//交易货币
            // paymentType, currencyType and virtualAmount are used only in the tracking call after
            // pay. That call gets the amount scaled by 0.01, so an amount of 600 is reported as
            // 6.0.
            double virtualAmount = Double.parseDouble(jo.get("virtualAmount").toString());//预计virtualAmount


            //特别注意，必须将QGRoleInfo对象传入充值接口
            sdkInstance.pay(mActivity, qgOrderInfo, qgRoleInfo, new QuickGameManager.QGPaymentCallback() {
                // Each outcome passes the callback's three strings, in order, to the matching
                // onSDKPay handler.
                public void onPaySuccess(String orderId, String extrasParams, String channelOrderNo) {
                    //充值成功
                    onSDKPaySuccess(orderId, extrasParams, channelOrderNo);
                }

                public void onPayFailed(String orderId, String extrasParams, String channelOrderNo) {
                    //充值失败
                    onSDKPayFailed(orderId, extrasParams, channelOrderNo);
                }

                public void onPayCancel(String orderId, String extrasParams, String channelOrderNo) {
                    //充值取消
                    onSDKPayCancel(orderId, extrasParams, channelOrderNo);
                }
            });

            //TD购买请求
            sdkInstance.tdTrackPayRequest(qgOrderInfo.getProductOrderId(), qgOrderInfo.getGoodsId(), 0.01 * qgOrderInfo.getAmount(), currencyType, virtualAmount, paymentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //Helpshift 打开服务
    public void showFAQS() {
        sdkInstance.showFAQS(mActivity);
    }

    //TD接口
    public void tdTrack(String jsonStr) {
        // Chooses the tracking calls by the evt string. An unknown evt matches no branch and does
        // nothing.
        try {
            JSONObject jo = new JSONObject(jsonStr);
            String evt = jo.get("evt").toString();
            if (evt.equals("onReward")) {//获得奖励
                double count = Double.parseDouble(jo.get("count").toString());
                String reason = jo.get("reason").toString();
                sdkInstance.tdTrackReward(count, reason);
            } else if (evt.equals("onPurchase")) {//购买道具
                // Integer.parseInt rejects decimal text such as "2.0" with NumberFormatException,
                // which is not caught. The onUse branch parses count the same way.
                int count = Integer.parseInt(jo.get("count").toString());
                String item = jo.get("item").toString();
                double price = Double.parseDouble(jo.get("price").toString());
                String payWay = jo.get("currencyType").toString();

                sdkInstance.tdTrackVirtualPurchase(item, count, price);//TD
                // The same purchase goes to both the TD tracker and the Facebook event logger,
                // with currencyType used as the payment way.
                sdkInstance.logPurchaseEvent(item, payWay, price);//FB-Track
            } else if (evt.equals("onUse")) {//消耗道具
                int count = Integer.parseInt(jo.get("count").toString());
                String item = jo.get("item").toString();
                sdkInstance.tdTrackItemOnUse(item, count);
            } else if (evt.equals("onMission")) {//玩家关卡信息
                String missionId = jo.get("missionId").toString();
                String missionFailedReason = jo.get("failReason").toString();
                // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
                // present value counts as false.
                boolean isMissionBegin = Boolean.parseBoolean(jo.get("missionBegin").toString());
                boolean isMissionComplete = Boolean.parseBoolean(jo.get("missionComplete").toString());
                boolean isMissionFailed = Boolean.parseBoolean(jo.get("missionFailed").toString());
                sdkInstance.tdTrackMission(missionId, isMissionBegin, isMissionComplete, isMissionFailed, missionFailedReason);
            } else if (evt.equals("onPayResult")) {//trackAdjustEvent
                double amount = Double.parseDouble(jo.get("amount").toString());
                String currencyType = jo.get("currencyType").toString();
                // Sends the amount and currency under a fixed event token. onFinishGuide and
                // onXsollaPay below do the same with their own tokens.
                sdkInstance.trackAdjustEvent("kau4h3", amount, currencyType);
            } else if (evt.equals("onFinishGuide")) {//完成新手引导
                sdkInstance.trackAdjustEvent("xdtqt2", 0, "");
                sdkInstance.logCompleteTutorialEvent(true);//fb-Track
            } else if (evt.equals("onXsollaPay")) {//XsollaPay result
                double amount = Double.parseDouble(jo.get("amount").toString());
                String currencyType = jo.get("currencyType").toString();
                String contentId = jo.get("goodsId").toString();
                String orderId = jo.get("orderId").toString();

                sdkInstance.trackAdjustEvent("9joqwv", amount, currencyType);
                sdkInstance.tdTrackPaySuccess(orderId);//td pay
                // A single Xsolla result is reported three times: to Adjust with amount and
                // currency, to TD by order id, and as a Facebook spend event keyed by goodsId.
                sdkInstance.logSpendCreditsEvent(contentId, currencyType, amount);//fb-track
            } else if (evt.equals("custom")) {
                // Here the event token comes from the caller. getDouble also accepts numeric
                // strings, so "1.5" works, but non-numeric text throws.
                String realEvt = jo.getString("realEvt");
                double aDouble = jo.getDouble("double");
                String str = jo.getString("str");
                sdkInstance.trackAdjustEvent(realEvt, aDouble, str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //复制到系统剪切板
    public void copyStr(final String content) {
        // The clipboard write is posted to the UI thread through runOnUiThread instead of being
        // run on the calling thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
                if (clip != null) {
                    // Leading and trailing whitespace is removed before copying. A null content
                    // would throw inside run.
                    clip.setText(content.trim()); // 复制
                }
            }
        });
    }

    public void jumpToWeb(String url) {
        // ACTION_VIEW lets the system pick an app for the URI. startActivity throws
        // ActivityNotFoundException if no app can handle it.
        Intent launchBrower = new Intent(Intent.ACTION_VIEW);
        launchBrower.setData(Uri.parse(url));
        mActivity.startActivity(launchBrower);
    }
}
