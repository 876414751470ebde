/*
 * Reuses the address search screen to find places of a given kind around the device. onCreate
 * reads the device position from the application, then starts the search at once with the chest
 * extra as the query. The geocode override limits the query to a box around that position and
 * sorts the matches nearest first, toAddress appends the distance in kilometres to each row, and
 * onAddressChosen opens a map app instead of returning a result.
 */
package com.cynotor.activity;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cynotor.KyfcApplication;
import com.cynotor.R;
import com.cynotor.model.Address;
import com.cynotor.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 司机周边：extra "chest" 为要找的地点类别（加油站、物流园……），在本机位置附近搜索，由近到远排列；
 * 点选后用地图应用显示该地点
 */
public class DriverChestSearchActivity extends AddressChoiceActivity {
    // 搜索范围：本机位置上下左右各约 0.18 度（约 20 公里）
    private static final double RANGE = 0.18;

    /**
     * Read once in onCreate; 0 when no fix was known, which centres the box and the distances on
     * 0,0.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KyfcApplication app = (KyfcApplication) getApplication();
        // Must be read before search below, because geocode and distanceTo use these fields.
        latitude = app.getLatitude();
        longitude = app.getLongitude();

        String chest = getIntent().getStringExtra(Constants.CONSTANTS_KEY_CHEST);
        setTitle(chest);
        etSearch.setText(chest);
        search(chest);
    }

    @Override
    protected List<android.location.Address> geocode(String word) throws Exception {
        List<android.location.Address> places;
        if (Build.VERSION.SDK_INT < 33) {
            // Lower-left corner, then upper-right corner: with 30.0, 120.0 the box runs from
            // 29.82, 119.82 to 30.18, 120.18.
            places = geocoder.getFromLocationName(word, MAX_RESULTS,
                    latitude - RANGE, longitude - RANGE, latitude + RANGE, longitude + RANGE);
        } else {
            Result result = new Result();
            geocoder.getFromLocationName(word, MAX_RESULTS,
                    latitude - RANGE, longitude - RANGE, latitude + RANGE, longitude + RANGE, result);
            places = result.await();
        }
        // Sorted on a fresh copy so the geocoder's own list is left untouched.
        places = new ArrayList<android.location.Address>(places);
        Collections.sort(places, new Comparator<android.location.Address>() {
            @Override
            public int compare(android.location.Address a, android.location.Address b) {
                // Compares straight-line distances from the device, e.g. a place 800 m away sorts
                // before one 2.5 km away.
                return Float.compare(distanceTo(a.getLatitude(), a.getLongitude()),
                        distanceTo(b.getLatitude(), b.getLongitude()));
            }
        });
        return places;
    }

    @Override
    protected Address toAddress(android.location.Address place) {
        Address address = super.toAddress(place);
        // The detail becomes the formatted string with the old address line and the distance in
        // km, e.g. 1234 m is passed as 1.234.
        address.setDetail(getString(R.string.chest_distance, address.getDetail(),
                distanceTo(address.getLatitude(), address.getLongitude()) / 1000f));
        return address;
    }

    /**
     * 在地图应用中显示选中的地点
     */
    @Override
    protected void onAddressChosen(Address address) {
        // The geo: URI both centres the map on lat,lng and, through q=lat,lng(label), drops a
        // labelled pin with the URI-encoded name; no result is set and the screen stays open, so
        // another place can be picked.
        String position = address.getLatitude() + "," + address.getLongitude();
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(address.getAddress()) + ")")));
    }

    /** 到本机位置的距离（米） */
    private float distanceTo(double lat, double lng) {
        float[] results = new float[1];
        // Only the first slot is filled with the distance in metres, since the array has length 1
        // and no bearing is requested.
        Location.distanceBetween(latitude, longitude, lat, lng, results);
        return results[0];
    }
}
