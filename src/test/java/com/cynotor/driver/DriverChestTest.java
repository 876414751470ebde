/*
 * Tests the chest tab on the driver's main screen. Tapping a grid entry starts the search activity
 * with that entry's word. The search activity lists only the places of the shadow geocoder that
 * match the word and lie near the set device position, nearest first, each with its distance.
 */
package com.cynotor.driver;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.cynotor.R;
import com.cynotor.activity.DriverChestSearchActivity;
import com.cynotor.fragment.driver.DriverChestFragment;
import com.cynotor.model.Address;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chest: an entry searches its word near the device position and lists the places, nearest first. */
public class DriverChestTest extends DriverJobTest {

    @Test
    @Config(shadows = ShadowBoundedGeocoder.class)
    public void entrySearchesNearTheDevice() {
        driver(true);
        setLocation(30.25, 120.15);
        // PLACES is a static registry on the shadow, so it is cleared to keep places added by
        // earlier tests out of this one.
        ShadowBoundedGeocoder.PLACES.clear();
        ShadowBoundedGeocoder.place("加油站(文三路)", 30.30, 120.15);
        ShadowBoundedGeocoder.place("加油站(天目山路)", 30.26, 120.16);
        // This one is in Shanghai, far outside the area around the device, and the 物流园 entry does
        // not match the word, so two results are expected.
        ShadowBoundedGeocoder.place("加油站(上海外滩)", 31.23, 121.47);
        ShadowBoundedGeocoder.place("物流园(西湖)", 30.25, 120.16);

        Fragment main = mainFragment();
        // Tab index 2 of the main screen's TabHost is the chest.
        find(main.getView(), TabHost.class).setCurrentTab(2);
        GridView grid = (GridView) child(main, DriverChestFragment.class).getView().findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        assertTrue(grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1));
        // The grid starts the search activity instead of showing it, so its intent is taken from
        // the shadow's started-activity queue.
        Intent intent = next(main.getActivity());
        assertEquals(DriverChestSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(str(R.string.gas_station), intent.getStringExtra("chest"));

        DriverChestSearchActivity search = Robolectric.buildActivity(DriverChestSearchActivity.class, intent)
                .setup().get();
        final ListAdapter places = ((ListView) search.findViewById(R.id.lv_address)).getAdapter();
        waitFor(() -> places.getCount() > 0);
        assertEquals(2, places.getCount());
        Address nearest = (Address) places.getItem(0);
        assertEquals("加油站(天目山路)", nearest.getAddress());
        // From (30.25, 120.15) to (30.26, 120.16) is about 1.11 km north and 0.96 km east, roughly
        // 1.47 km, which is shown as 1.5 km.
        assertTrue(nearest.getDetail(), nearest.getDetail().contains("距您1.5公里"));
        assertEquals("加油站(文三路)", ((Address) places.getItem(1)).getAddress());
    }
}
