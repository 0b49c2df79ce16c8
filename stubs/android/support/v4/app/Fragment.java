/*
 * Stand-in for the support library's Fragment: attached to its host Activity, which handles the
 * fragment's permission requests.
 */
package android.support.v4.app;

import android.app.Activity;

public class Fragment {
    private Activity activity;

    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
