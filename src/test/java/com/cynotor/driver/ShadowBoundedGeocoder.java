package com.cynotor.driver;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Geocoder for the host, which fakes only the unbounded search: the bounded search
 * (getFromLocationName with a lat/lng box) answers the known places whose name holds the word and
 * that lie in the box, as a geocoding service does.
 */
@Implements(Geocoder.class)
public class ShadowBoundedGeocoder {
    static final List<Address> PLACES = new ArrayList<Address>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation(minSdk = 33)
    protected void getFromLocationName(String name, int max, double lowerLeftLat, double lowerLeftLng,
            double upperRightLat, double upperRightLng, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<Address>();
        for (Address a : PLACES) {
            if (a.getFeatureName().contains(name) && found.size() < max
                    && a.getLatitude() >= lowerLeftLat && a.getLatitude() <= upperRightLat
                    && a.getLongitude() >= lowerLeftLng && a.getLongitude() <= upperRightLng) {
                found.add(a);
            }
        }
        listener.onGeocode(found);
    }

    static void place(String name, double lat, double lng) {
        Address a = new Address(java.util.Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, "浙江省杭州市" + name);
        a.setLatitude(lat);
        a.setLongitude(lng);
        PLACES.add(a);
    }
}
