/*
 * Runnable that waits one second, then sends a message with code 1 to the PSDKActivity's handler.
 */
package tw.com.beltetia.paymentsdk;

import android.os.Message;

final class DelayedMessageRunnable implements Runnable {
    final PSDKActivity activity;

    DelayedMessageRunnable(PSDKActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // Blocks whichever thread runs it for 1000 ms; if interrupted, the stack trace is
            // printed and the message is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 1;
        this.activity.handler.sendMessage(msg);
    }
}
