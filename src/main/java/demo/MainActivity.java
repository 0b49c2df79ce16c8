/*
 * Launcher activity. It sets an empty absolute layout as the game surface, shows the splash at 0%,
 * then initializes three SDK interfaces, and it forwards activity results to the payment one.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsoluteLayout;

import xslz.ADInterface;
import xslz.MyCardInterface;
import xslz.QuickSDKInterface;

/**
 * 游戏的启动Activity：启动页、游戏布局、各SDK接口的初始化
 */
public class MainActivity extends Activity {
    /**
     * Static so that other code can update the splash progress. It keeps a reference to this
     * Activity until it is replaced.
     */
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //游戏布局，视频纹理等放在其中
        setContentView(new AbsoluteLayout(this));

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.setPercent(0);
        mSplashDialog.show();

        QuickSDKInterface.getInst().init(this);
        MyCardInterface.getInst().init(this);
        ADInterface.getInst().init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only MyCardInterface receives results, which includes request code 9999 started through
        // MyCardSDK.
        MyCardInterface.getInst().onActivityResult(requestCode, resultCode, data);
    }
}
