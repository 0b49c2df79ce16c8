/*
 * Checks the state App.start() leaves behind: the splash dialog showing, an AbsoluteLayout as the
 * content's first view, a QuickSDKInterface SDK instance created, no toast shown, and the started
 * activity held by both the MyCardInterface and ADInterface singletons.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xslz.ADInterface;
import xslz.MyCardInterface;
import xslz.QuickSDKInterface;

/** The app's start: splash, game layout and the three interfaces. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheSplashTheGameLayoutAndTheInterfaces() throws Exception {
        MainActivity activity = App.start();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof AbsoluteLayout);
        assertNotNull(QuickSDKInterface.getInst().getSdkInstance());
        assertEquals(0, ShadowToast.shownToastCount());
        // mActivity is read by reflection, so renaming that field in either interface breaks this
        // check at run time rather than at compile time.
        assertEquals(activity, org.robolectric.util.ReflectionHelpers.getField(MyCardInterface.getInst(), "mActivity"));
        assertEquals(activity, org.robolectric.util.ReflectionHelpers.getField(ADInterface.getInst(), "mActivity"));
    }
}
