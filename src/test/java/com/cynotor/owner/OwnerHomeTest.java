/*
 * Tests the owner's home screen. The first test presses "next" before each required item and
 * checks the hint toast it gives. It then fills the date and both addresses, the latter through
 * AddressChoiceActivity with a Geocoder result set by the test. Last it checks the Order that the
 * next screen receives. The second test waits for the server's ad URLs to be stored and then walks
 * the slider to collect the URLs it shows.
 */
package com.cynotor.owner;

import android.content.Intent;
import android.location.Geocoder;
import android.view.View;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.activity.Add2CargoActivity;
import com.cynotor.activity.AddressChoiceActivity;
import com.cynotor.activity.MainActivity;
import com.cynotor.fragment.owner.OwnerHomeFragment;
import com.cynotor.model.Order;
import com.cynotor.utils.SPUtils;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OwnerHomeTest extends OwnerTest {

    /**
     * The owner picks the send date and both addresses (Geocoder search in AddressChoiceActivity),
     * sees the route distance; "next" refuses each missing item, then opens Add2CargoActivity.
     */
    @Test
    public void homeCollectsDateAndRouteThenOpensPostCargo() {
        register(OWNER, PWD, 0);
        login(OWNER, PWD, 0); // not certified yet
        MainActivity main = startMain();
        View home = find(main.getSupportFragmentManager(), OwnerHomeFragment.class).getView();

        next(home, R.string.tip_select_send_date);
        // DatePickerDialog months are zero-based, so 4 is May and the field reads 2030-05-06.
        pickDate(home, 2030, 4, 6);
        assertEquals("2030-05-06", text(home, R.id.send_time));

        next(home, R.string.tip_need_start_address);
        choose(main, home, R.id.rl_cargo_location_start, "北京站", 39.9029, 116.4272);
        // With only the start chosen, the distance field still shows its placeholder text.
        assertEquals(main.getString(R.string.tip_distance_location), text(home, R.id.tv_distance_location));
        next(home, R.string.tip_need_end_address);
        choose(main, home, R.id.rl_cargo_location_end, "天津站", 39.1364, 117.2101);
        String distance = text(home, R.id.tv_distance_location);
        // The route distance is matched as 100.00 to 119.99 km with two decimals, not as one exact
        // value.
        assertTrue(distance, distance.matches("距离  1[01]\\d\\.\\d\\dKM"));
        OnGetRoutePlanResultListener routes = ReflectionHelpers.getField(
                find(main.getSupportFragmentManager(), OwnerHomeFragment.class), "listener");
        // The fragment's route listener is given a result with a null route list. The distance
        // already shown must stay as it was.
        routes.onGetDrivingRouteResult(ReflectionHelpers.callConstructor(DrivingRouteResult.class,
                ReflectionHelpers.ClassParameter.from(List.class, null))); // a search that found no route
        assertEquals(distance, text(home, R.id.tv_distance_location));

        // With date and both addresses set, the only refusal left is the owner's missing
        // certification.
        next(home, R.string.tip_need_authority_owner);
        ServerClient.setAccountField(OWNER, 0, "ownerAuthority", "1");
        login(OWNER, PWD, 0); // the certified profile, stored as LoginActivity does
        click(home, R.id.cargo_next);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Add2CargoActivity.class.getName(), intent.getComponent().getClassName());
        Order o = (Order) intent.getSerializableExtra("order");
        // The intent's Order carries the date, both names and coordinates, and the same distance
        // as the screen text.
        assertEquals("2030-05-06 北京站 39.9029,116.4272 天津站 39.1364,117.2101 " + distance,
                o.getOrderPostDate() + " " + o.getOrderStart() + " " + o.getStartWD() + "," + o.getStartJD() + " "
                        + o.getOrderFinal() + " " + o.getFinalWD() + "," + o.getFinalJD() + " 距离  " + o.getDistance() + "KM");
    }

    /** The ad URLs of the server are stored and shown on the home slider. */
    @Test
    public void homeSliderShowsServerAds() {
        ownerLogin();
        MainActivity main = startMain();
        SliderLayout slider = (SliderLayout) find(main.getSupportFragmentManager(), OwnerHomeFragment.class)
                .getView().findViewById(R.id.slider);
        SPUtils sp = new SPUtils(main, "url");
        String ad = ServerClient.base() + "/kyfc/ad/";
        // The ads are stored as one string with a comma after each URL. The test waits because
        // they are fetched asynchronously.
        waitFor(() -> (ad + "1.png," + ad + "2.png," + ad + "3.png,").equals(sp.getString("url_ads")));
        Set<String> shown = new HashSet<String>();
        // Four moves over three slides visit every slide at least once, so the set holds each URL
        // shown.
        for (int i = 0; i < 4; i++) {
            shown.add(slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        assertEquals(new HashSet<String>(Arrays.asList(ad + "1.png", ad + "2.png", ad + "3.png")), shown);
    }

    /**
     * Presses "next" and checks that its toast is this hint.
     */
    private static void next(View home, int hint) {
        click(home, R.id.cargo_next);
        assertEquals(home.getContext().getString(hint), ShadowToast.getTextOfLatestToast());
    }

    /** Opens AddressChoiceActivity from the home row, searches the word and picks the place found. */
    private static void choose(MainActivity main, View home, int rowId, String word, double lat, double lng) {
        click(home, rowId);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddressChoiceActivity.class.getName(), request.intent.getComponent().getClassName());
        AddressChoiceActivity choice = Robolectric.buildActivity(AddressChoiceActivity.class, request.intent)
                .setup().get();
        android.location.Address place = new android.location.Address(Locale.CHINA);
        place.setFeatureName(word);
        place.setAddressLine(0, "中国 " + word);
        place.setLatitude(lat);
        place.setLongitude(lng);
        // The activity's own Geocoder is given this one place, so the search returns it.
        Geocoder geocoder = ReflectionHelpers.getField(choice, "geocoder");
        shadowOf(geocoder).setFromLocation(Arrays.asList(place));
        View root = choice.getWindow().getDecorView();
        type(root, R.id.et_address_search, word);
        click(root, R.id.btn_address_search);
        ListView list = (ListView) choice.findViewById(R.id.lv_address);
        // The search answers off the main thread, so the test polls until the single result
        // appears.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("中国 " + word, text(item, R.id.tv_detail));
        list.performItemClick(item, 0, 0);
        assertTrue(choice.isFinishing());
        // The picked address is handed back to the main screen as its activity result. idle() then
        // lets the home screen update.
        shadowOf(main).receiveResult(request.intent, shadowOf(choice).getResultCode(),
                shadowOf(choice).getResultIntent());
        idle();
    }
}
