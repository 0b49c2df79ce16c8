/*
 * Bridges calls from the JS layer to native singletons: most methods forward their argument
 * unchanged to QuickSDKInterface, while MyCard payment goes to MyCardInterface and ads to
 * ADInterface. Splash-dialog updates are posted through mHandler so they run on the main thread.
 * getCountry answers by calling back into JS through JSBridge.callJS instead of returning a value.
 */
package xslz;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torrora.android.sdk.QuickGameManager;

import demo.JSBridge;
import demo.MainActivity;

/**
 * jsb对外接口
 *
 */
public class QuickSDKModule {
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread the
     * caller is on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void refreshRoleInfo(String jsonStr) {
        QuickSDKInterface.getInst().refreshRoleInfo(jsonStr);
    }

    public void login() {
        QuickSDKInterface.getInst().login();
    }

    public void logout() {
        QuickSDKInterface.getInst().logout();
    }

    public void quickPay(String jsonStr) {
        QuickSDKInterface.getInst().pay(jsonStr);
    }

    public void myCardPay(String jsonStr) {
        MyCardInterface.getInst().pay(jsonStr);
    }


    public void openSupport() {
        QuickSDKInterface.getInst().showFAQS();
    }

    public void copyStr(String content) {
        QuickSDKInterface.getInst().copyStr(content);
    }

    public void tdTrack(String jsonStr) {
        QuickSDKInterface.getInst().tdTrack(jsonStr);
    }

    /**
     * Logs at debug level under the fixed tag "xslz".
     */
    public void debug(String info) {
        Log.d("xslz", info);
    }

    public void jumpToWeb(String url) {
        QuickSDKInterface.getInst().jumpToWeb(url);
    }

    /**
     * 设置游戏后半段loading进度条提示文本
     */
    public void setGameLoadingTips(final String tip) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // MainActivity.mSplashDialog is read when this Runnable runs, not when it is
                // posted.
                MainActivity.mSplashDialog.setTips(tip);
            }
        });
    }

    /**
     * 游戏后半段loading 加载完成
     */
    public void setGameLoadingFinish() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //进度设为100
                MainActivity.mSplashDialog.setPercent(100);
            }
        });
    }

    public void playAD(String str) {
        ADInterface.getInst().play(str);
    }

    /**
     * 回调国家信息
     */
    public void getCountry() {
        final String countryInfo = QuickGameManager.getInstance().getCountryInfo();
        // Only the text before the first "|" is sent: "TW|Taiwan" yields "TW", and a string with
        // no "|" is sent whole.
        String[] strs = countryInfo.split("\\|");
        JSBridge.callJS("onGetCountry", strs[0]);
    }

}
