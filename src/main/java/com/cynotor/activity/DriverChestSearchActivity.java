package com.cynotor.activity;

import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cynotor.KyfcApplication;
import com.cynotor.R;
import com.cynotor.model.Address;
import com.cynotor.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 司机周边：extra "chest" 为要找的地点类别（加油站、物流园……），在本机位置附近搜索，按距离排列；
 * 点选后用地图应用显示该地点
 */
public class DriverChestSearchActivity extends AddressChoiceActivity {
    /** 搜索范围：以本机位置为中心、边长约 2 x 20 公里的方框 */
    private static final double SEARCH_RADIUS_KM = 20;
    private static final double KM_PER_DEGREE = 111.32;

    private double latitude;
    private double longitude;
    private boolean hasPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KyfcApplication app = (KyfcApplication) getApplication();
        latitude = app.getLatitude();
        longitude = app.getLongitude();
        // 还没有定位时为 0,0，这时不限范围
        hasPosition = !(latitude == 0 && longitude == 0);

        String chest = getIntent().getStringExtra(Constants.CONSTANTS_KEY_CHEST);
        if (isValidStr(chest)) {
            setTitle(chest);
            etSearch.setText(chest);
            etSearch.setSelection(chest.length());
            search(chest);
        }
    }

    @Override
    protected List<android.location.Address> geocode(final String word) throws IOException {
        if (!hasPosition) {
            return super.geocode(word);
        }
        double dLat = SEARCH_RADIUS_KM / KM_PER_DEGREE;
        double dLng = SEARCH_RADIUS_KM / (KM_PER_DEGREE * Math.max(Math.cos(Math.toRadians(latitude)), 0.01));
        final double lowerLeftLat = Math.max(-90, latitude - dLat);
        final double lowerLeftLng = Math.max(-180, longitude - dLng);
        final double upperRightLat = Math.min(90, latitude + dLat);
        final double upperRightLng = Math.min(180, longitude + dLng);

        List<android.location.Address> places;
        if (Build.VERSION.SDK_INT >= 33) {
            places = awaitGeocode(new GeocodeCall() {
                @Override
                public void start(Geocoder.GeocodeListener listener) {
                    geocoder.getFromLocationName(word, MAX_RESULTS, lowerLeftLat, lowerLeftLng,
                            upperRightLat, upperRightLng, listener);
                }
            });
        } else {
            places = geocoder.getFromLocationName(word, MAX_RESULTS, lowerLeftLat, lowerLeftLng,
                    upperRightLat, upperRightLng);
        }
        if (places == null) {
            return null;
        }

        // 由近到远
        List<android.location.Address> sorted = new ArrayList<android.location.Address>();
        for (android.location.Address place : places) {
            if (place.hasLatitude() && place.hasLongitude()) {
                sorted.add(place);
            }
        }
        Collections.sort(sorted, new Comparator<android.location.Address>() {
            @Override
            public int compare(android.location.Address a, android.location.Address b) {
                return Float.compare(distanceTo(a.getLatitude(), a.getLongitude()),
                        distanceTo(b.getLatitude(), b.getLongitude()));
            }
        });
        return sorted;
    }

    @Override
    protected Address toAddress(android.location.Address place) {
        Address address = super.toAddress(place);
        if (address != null && hasPosition) {
            float km = distanceTo(address.getLatitude(), address.getLongitude()) / 1000f;
            address.setDetail(getString(R.string.chest_distance,
                    address.getDetail() == null ? "" : address.getDetail(), km));
        }
        return address;
    }

    /**
     * 在地图应用中显示选中的地点
     */
    @Override
    protected void onAddressChosen(Address address) {
        String position = String.format(Locale.US, "%.6f,%.6f", address.getLatitude(), address.getLongitude());
        Uri uri = Uri.parse("geo:" + position + "?q=" + position
                + "(" + Uri.encode(address.getAddress() == null ? "" : address.getAddress()) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) == null) {
            hint(R.string.chest_no_map_app);
            return;
        }
        startActivity(intent);
    }

    /** 到本机位置的距离（米） */
    private float distanceTo(double lat, double lng) {
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, lat, lng, results);
        return results[0];
    }
}
