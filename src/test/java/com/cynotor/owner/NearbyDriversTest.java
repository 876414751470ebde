/*
 * Tests the owner's driver tab against thirteen drivers placed north of the device. The list must
 * come back nearest first in pages of twelve, with a "no more" toast after the last page. Calling
 * a driver is blocked until the owner is certified. The map screen must receive the device
 * position and report one marker per driver.
 */
package com.cynotor.owner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.activity.DriverOverlayActivity;
import com.cynotor.activity.MainActivity;
import com.cynotor.fragment.owner.OwnerDriverFragment;
import com.cynotor.fragment.owner.OwnerMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NearbyDriversTest extends OwnerTest {

    /**
     * The driver tab lists the drivers nearest to the device first, 12 a page (pull up for more,
     * then "no more"); calling needs owner certification; the map shows one marker per driver.
     */
    @Test
    public void nearbyDriversArePagedByDistanceCalledAndMapped() {
        // The loop registers drivers in reverse order of distance, so the sort cannot come from
        // registration order. Driver i sits 0.01 × (i + 1) degrees north, which puts driver 00
        // nearest at 0.01°.
        for (int i = 12; i >= 0; i--) {
            driver(String.format("137000000%02d", i), 31.2304 + 0.01 * (i + 1), 121.4737);
        }
        // Driver 12 loses certification. The row checked at 253 shows him without the certified
        // badge.
        ServerClient.setAccountField("13700000012", 1, "driverAuthority", "0");
        register(OWNER, PWD, 0);
        login(OWNER, PWD, 0); // not certified yet
        setLocation(31.2304, 121.4737);
        MainActivity main = startMain();
        selectTab(find(main.getSupportFragmentManager(), OwnerMainFragment.class), 1);
        OwnerDriverFragment fragment = find(main.getSupportFragmentManager(), OwnerDriverFragment.class);
        ListView list = loadedList(fragment, 12);
        for (int i = 0; i < 12; i++) {
            assertEquals(String.format("**%02d", i), name(row(list, i)));
        }
        // 0.01° of latitude is about 1.11 km, because one degree is about 111 km.
        assertEquals("1.11公里", text(row(list, 0), R.id.tv_distance));

        fragment.onPullUpToRefresh(null);
        waitFor(() -> listCount(list) == 13);
        assertEquals("**12", name(row(list, 12)));
        // Row 0's view is passed in as the recycled view. The last driver's row must therefore
        // hide the badge that row 0 showed.
        View recycled = list.getAdapter().getView(list.getHeaderViewsCount() + 12, row(list, 0), list);
        assertEquals(View.GONE, recycled.findViewById(R.id.rl_date_identify).getVisibility()); // not certified
        fragment.onPullUpToRefresh(null);
        waitForToast(main.getString(R.string.tip_no_more_data));
        assertEquals(13, listCount(list));

        click(row(list, 3), R.id.rl_phone_call);
        // While the owner is uncertified the tap gives a toast and starts no dialer.
        assertEquals(main.getString(R.string.tip_need_authority_owner), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        ServerClient.setAccountField(OWNER, 0, "ownerAuthority", "1");
        // Logging in again stores the certified profile, so the same tap now dials the driver's
        // phone.
        login(OWNER, PWD, 0);
        click(row(list, 3), R.id.rl_phone_call);
        assertEquals("tel:13700000003", shadowOf(main).getNextStartedActivity().getDataString());

        click(fragment.getView(), R.id.car_map);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(DriverOverlayActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the device latitude under "wd".
        assertEquals(31.2304, map.getDoubleExtra("wd", 0), 1e-9);
        DriverOverlayActivity overlay = Robolectric.buildActivity(DriverOverlayActivity.class, map).setup().get();
        // The count is 13, which includes the uncertified driver.
        assertEquals(overlay.getString(R.string.overlay_count, 13),
                text(overlay.getWindow().getDecorView(), R.id.tv_overlay_count));
    }

    private static String name(View row) {
        return text(row, R.id.tv_name);
    }
}
