/*
 * Checks the map point picker opened from the publish screen. The address text follows the place
 * under the map centre, first at the device location and then after a drag. The completion button
 * must hand that name and the centre coordinates back. Geocoder is shadowed by PlaceNames, so each
 * lookup returns a name computed from its coordinates. The test can then predict the expected text
 * from the map's own target, with no fixed table of places.
 */
package com.example.feng.safetyonline.view.act.view;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.view.act.server.assist.PublishAssistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelectPointTest.PlaceNames.class)
public class SelectPointTest {
    /** The geocoding service of the device: names every point by its rounded coordinates. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Locale.ROOT keeps the decimal point a dot whatever the default locale. For example,
         * 22.37, 113.56 formats as 北纬22.3700 东经113.5600. The shadow and the assertions share this
         * method, so the shown and expected names match character for character.
         */
        static String name(double lat, double lon) {
            return String.format(Locale.ROOT, "北纬%.4f 东经%.4f", lat, lon);
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, name(lat, lon));
            return Collections.singletonList(address);
        }
    }

    private final AppDriver driver = new AppDriver();

    @Test
    public void aPlaceDraggedUnderTheMapCentreIsNamedAndHandedBack() {
        // Sets the location to 22.37, 113.56 before the publish screen starts, and the first wait
        // below expects the name of that point.
        TraceSteps.locate(driver, 22.3700, 113.5600);
        PublishAssistActivity publish = (PublishAssistActivity) driver.start(new Intent(driver.app, PublishAssistActivity.class));
        driver.click(R.id.act_publish_assist_address_tv);
        // The request intent is kept so that the picker's result can be delivered back to the
        // publish screen at the end.
        Intent request = shadowOf(publish).peekNextStartedActivityForResult().intent;
        SelectPointActivity select = driver.expect(SelectPointActivity.class, 2000);
        TextView address = (TextView) driver.view(R.id.act_address_tx);
        // getText returns a CharSequence, hence contentEquals. The 5 s wait covers the
        // asynchronous geocoding.
        assertTrue(driver.idleUntil(() -> PlaceNames.name(22.37, 113.56).contentEquals(address.getText()), 5000));

        MapView map = (MapView) driver.view(R.id.act_map);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the centre of the map and moves 80 px left and 120 px down over 150
        // ms in two steps. The new centre is read from the map status rather than computed, so the
        // test does not depend on the map projection.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 40, y + 60, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 80, y + 120, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 80, y + 120, 0));
        LatLng centre = map.getMap().getMapStatus().target;
        // Fails if the drag left the latitude within 1e-4 of the start, so the second name check
        // cannot pass on the old text.
        assertNotEquals(22.37, centre.latitude, 1e-4);
        String picked = PlaceNames.name(centre.latitude, centre.longitude);
        assertTrue(driver.idleUntil(() -> picked.contentEquals(address.getText()), 5000));

        driver.click(R.id.act_map_compele_tv);
        assertTrue(select.isFinishing());
        // The picker must finish with result code 1000, and the same code is used when the result
        // is replayed to the publish screen.
        assertEquals(1000, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(picked, result.getStringExtra("address"));
        // The coordinates come back as a LatLng parcelable under the key "lat" and must equal the
        // dragged centre to within 1e-9.
        LatLng place = result.getParcelableExtra("lat");
        assertEquals(centre.latitude, place.latitude, 1e-9);
        assertEquals(centre.longitude, place.longitude, 1e-9);

        // Delivers the captured result the way the system would. The publish screen must then show
        // the picked name in its address field.
        shadowOf(publish).receiveResult(request, 1000, result);
        assertEquals(picked, ((TextView) publish.findViewById(R.id.act_publish_assist_address_tv)).getText().toString());
    }
}
