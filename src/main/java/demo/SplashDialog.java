/*
 * Full-screen dialog with a tip line above a percent line; setPercent updates the text and closes
 * the dialog once the value reaches 100.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 游戏加载时的启动页：提示文本和进度，进度到100时关闭
 */
public class SplashDialog extends Dialog {
    private final TextView tipsView;
    private final TextView percentView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Not cancelable, so the Back key cannot close it before loading finishes.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        tipsView = new TextView(context);
        percentView = new TextView(context);
        layout.addView(tipsView);
        layout.addView(percentView);
        setContentView(layout);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public CharSequence getTips() {
        return tipsView.getText();
    }

    public void setPercent(int percent) {
        percentView.setText(percent + "%");
        // Any value of 100 or more dismisses the dialog. Values are not clamped, so 120 shows 120%
        // and then closes.
        if (percent >= 100) {
            dismiss();
        }
    }
}
