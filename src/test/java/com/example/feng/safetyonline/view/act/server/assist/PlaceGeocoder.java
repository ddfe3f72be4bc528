package com.example.feng.safetyonline.view.act.server.assist;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A device's geocoding service: every place the test's device is at has the same street address. */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    static final String STREET = "高新区科技路1号";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, STREET);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
