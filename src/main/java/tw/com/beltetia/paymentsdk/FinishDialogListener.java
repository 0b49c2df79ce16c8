/*
 * Dialog click listener that ignores the dialog and the button index and simply finishes the
 * PSDKActivity it was created with.
 */
package tw.com.beltetia.paymentsdk;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final PSDKActivity activity;

    FinishDialogListener(PSDKActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
