/*
 * Robolectric tests for the two reward list adapters and for PermissionHelper. The adapter tests
 * build rows through getView under a FrameLayout parent and check each row's texts, which views
 * are visible, and the index given to the click listener. The permission tests send requests and
 * results through a PermissionHost whose callbacks add to the shared events list, once with an
 * Activity and once with a support Fragment attached to it. Each test compares the whole events
 * string, so the order of entries matters.
 */
package com.torrora.android.sdk.facebook.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scene5587.dbcn.and.R;
import com.torrora.android.sdk.facebook.ui.model.MenuItem;
import com.torrora.android.sdk.facebook.ui.model.RewardItem;
import com.torrora.android.sdk.permission.PermissionHelper;
import com.torrora.android.sdk.permission.PermissionHost;

import demo.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invite / like reward lists, and runtime permissions for an Activity or a support Fragment. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersAndPermissionsTest {
    /**
     * Entries from click listeners and permission hosts, compared in order as one string.
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void start() throws Exception {
        activity = App.start();
        parent = new FrameLayout(activity);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteRowsShowProgressOrTheAwardAndReportClicks() {
        ItemListAdapter adapter = new ItemListAdapter(activity);
        // The first item has no award drawable and current count "1"; the second has an award
        // drawable, which switches its row to the award image.
        adapter.addItem(new MenuItem("Invite 3 friends", "Gems x50", android.R.drawable.ic_menu_send, null, "1", "/3"));
        adapter.addItem(new MenuItem("Invite 5 friends", "Gems x90", android.R.drawable.ic_menu_send, android.R.drawable.star_on, "5", "/5"));
        adapter.setOnItemClickListener((index, view, holder) -> events.add("invite " + index));
        assertEquals(2, adapter.getCount());

        // A null convertView makes the adapter inflate a new row.
        View first = adapter.getView(0, null, parent);
        assertEquals("Invite 3 friends", text(first, R.id.hw_invite_tv_main));
        assertEquals("1", text(first, R.id.hw_invite_num_cur));
        assertEquals(View.VISIBLE, first.findViewById(R.id.hw_invite_num_layout).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.hw_invite_iv_award).getVisibility());
        View second = adapter.getView(1, null, parent);
        assertEquals("Gems x90", text(second, R.id.hw_invite_tv_sub));
        assertEquals(View.VISIBLE, second.findViewById(R.id.hw_invite_iv_award).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.hw_invite_num_layout).getVisibility());

        // A click on the count layout and a click on the award image both reach the listener, each
        // with its row index.
        first.findViewById(R.id.hw_invite_num_layout).performClick();
        second.findViewById(R.id.hw_invite_iv_award).performClick();
        assertEquals("[invite 0, invite 1]", events.toString());
    }

    @Test
    public void likeRowsShowTheirItemsAndReportClicks() {
        ListItemAdapter adapter = new ListItemAdapter(activity);
        adapter.addItem(new RewardItem("Like us", "Gold x10", android.R.drawable.star_off, android.R.drawable.ic_menu_add));
        adapter.addItem(new RewardItem("Share us", "Gold x20", android.R.drawable.star_off, android.R.drawable.ic_menu_share));
        adapter.setOnItemClickListener((index, view, holder) -> events.add("like " + index));
        View second = adapter.getView(1, null, parent);
        assertEquals("Share us", text(second, R.id.hw_like_tv_main));
        assertEquals("Gold x20", text(second, R.id.hw_like_tv_sub));
        second.findViewById(R.id.hw_like_iv_unfini).performClick();
        // Passing the second row as convertView reuses it for position 0, so the same view now
        // shows "Like us" and its click reports index 0.
        adapter.getView(0, second, parent).findViewById(R.id.hw_like_iv_unfini).performClick();
        assertEquals("[like 1, like 0]", events.toString());
        assertEquals("Like us", text(second, R.id.hw_like_tv_main));
    }

    /**
     * Wraps any target as a PermissionHost whose grant and deny callbacks record the request code.
     */
    private <T> PermissionHost<T> host(final T target) {
        return new PermissionHost<T>() {
            @Override
            public void onGranted(int requestCode) {
                events.add("granted " + requestCode);
            }

            @Override
            public void onDenied(int requestCode) {
                events.add("denied " + requestCode);
            }

            @Override
            public T getHost() {
                return target;
            }
        };
    }

    @Test
    public void anActivityAsksThenGetsTheResult() {
        String[] camera = {Manifest.permission.CAMERA};
        PermissionHelper.requestPermissions(host(activity), 7, camera);
        // The permission is not granted yet, so the helper asks the activity with code 7.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Results go to the host in the order given: a denied result calls onDenied and a granted
        // one calls onGranted, both with code 7.
        PermissionHelper.onRequestPermissionsResult(host(activity), 7, camera, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionHelper.onRequestPermissionsResult(host(activity), 7, camera, new int[]{PackageManager.PERMISSION_GRANTED});

        // Once the permission is granted, request 8 calls onGranted without asking again, so the
        // last requested code stays 7.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.requestPermissions(host(activity), 8, camera);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("[denied 7, granted 7, granted 8]", events.toString());
    }

    @Test
    public void aFragmentAsksThroughItsActivity() {
        android.support.v4.app.Fragment fragment = new android.support.v4.app.Fragment();
        // onAttach ties the fragment to the activity, so the request can reach that activity.
        fragment.onAttach(activity);
        PermissionHelper.requestPermissions(host(fragment), 9, Manifest.permission.RECORD_AUDIO);
        // The request arrives at the activity, with the single permission passed as a vararg.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        PermissionHelper.onRequestPermissionsResult(host(fragment), 9, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted 9]", events.toString());
    }
}
