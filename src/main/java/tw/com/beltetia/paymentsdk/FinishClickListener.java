/*
 * Dialog click listener that finishes the PSDKActivity regardless of which button was pressed or
 * which dialog sent the click.
 */
package tw.com.beltetia.paymentsdk;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final PSDKActivity activity;

    FinishClickListener(PSDKActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
