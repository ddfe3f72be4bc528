/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls,
   answered through android.location.Geocoder. */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

import java.io.IOException;
import java.util.List;

/**
 * Offers only reverse lookup, keeping the first address line found, whereas Baidu's GeoCoder also
 * does forward geocoding through onGetGeoCodeResult, which is never invoked here.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Looks the point up on a background thread and answers on the main looper. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null || destroyed) {
            return false;
        }
        new Thread(() -> {
            String text = null;
            try {
                List<Address> found = new Geocoder(BMapManager.getContext())
                        .getFromLocation(option.location.latitude, option.location.longitude, 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    text = found.get(0).getAddressLine(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                text = null;
            }
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(text, text == null ? null : option.location);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            });
        }).start();
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
