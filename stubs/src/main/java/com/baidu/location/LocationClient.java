/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members this app calls,
   fed by android.location.LocationManager (coordinates are passed on as the device reports them). */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener updates = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener::onReceiveLocation);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Delivers the newest last known fix of the GPS (when opened) and network providers, then their
     * updates every scan span; a scan span under 1000 ms asks for one fix only, as in the SDK.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.retainAll(manager.getAllProviders());
        Location last = null;
        try {
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                manager.requestLocationUpdates(provider, Math.max(1000, option.scanSpan), 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without the location permission the SDK reports nothing either.
        }
        if (last != null) {
            deliver(last);
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    /** Indoor positioning is not available from LocationManager. */
    public boolean startIndoorMode() {
        return false;
    }

    private void deliver(Location fix) {
        if (option.isNeedAddress) {
            new Thread(() -> post(fix, addressOf(fix))).start();
        } else {
            post(fix, null);
        }
    }

    private void post(Location fix, String address) {
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), address);
        main.post(() -> {
            if (!started) {
                return;
            }
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan < 1000) {
                stop();
            }
        });
    }

    private String addressOf(Location fix) {
        try {
            List<android.location.Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            // No address service: the fix goes out without an address, as the SDK does offline.
        }
        return null;
    }
}
