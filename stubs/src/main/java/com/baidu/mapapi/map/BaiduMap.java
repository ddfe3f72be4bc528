/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the overlays, the status and the listeners of one MapView. Positions are projected with
 * spherical Mercator at 1 m per pixel on the equator at zoom 18, which is the SDK's scale.
 */
public class BaiduMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final double EQUATOR_METRES = 40075016.686;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private InfoWindow infoWindow;
    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        changed();
    }

    void toTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
            changed();
        }
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        changed();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        changed();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        changed();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        changed();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public final MapStatus getMapStatus() {
        LatLngBounds bound = new LatLngBounds.Builder().include(fromScreen(0, 0))
                .include(fromScreen(view.getWidth(), view.getHeight())).build();
        return new MapStatus(target, zoom, bound);
    }

    /** Applies the new status at once and reports the change to the listener from the main looper. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.status.target != null) {
            target = update.status.target;
        }
        if (update.status.zoom > 0) {
            zoom = Math.max(4, Math.min(21, update.status.zoom));
        }
        changed();
        main.post(() -> {
            OnMapStatusChangeListener l = statusListener;
            if (l != null) {
                MapStatus status = getMapStatus();
                l.onMapStatusChangeStart(status);
                l.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                l.onMapStatusChange(status);
                l.onMapStatusChangeFinish(status);
            }
        });
    }

    void changed() {
        view.postInvalidate();
    }

    void destroy() {
        overlays.clear();
        infoWindow = null;
    }

    private double[] world(LatLng p) {
        double size = EQUATOR_METRES * Math.pow(2, zoom - 18);
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    PointF toScreen(LatLng p) {
        double[] w = world(p), c = world(target);
        return new PointF((float) (w[0] - c[0] + view.getWidth() / 2.0), (float) (w[1] - c[1] + view.getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double size = EQUATOR_METRES * Math.pow(2, zoom - 18);
        double[] c = world(target);
        double wx = c[0] + x - view.getWidth() / 2.0, wy = c[1] + y - view.getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, wx / size * 360 - 180);
    }

    /** Touches reach the touch listener; a drag pans the map, a tap clicks the info window or the top marker under it. */
    void onTouch(MotionEvent e) {
        if (touchListener != null) {
            touchListener.onTouch(e);
        }
        OnMapStatusChangeListener l = statusListener;
        // Only one-finger drags and taps are handled here, so unlike the SDK a pinch or a double
        // tap does not zoom the map.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (l != null) {
                        l.onMapStatusChangeStart(getMapStatus());
                        l.onMapStatusChangeStart(getMapStatus(), OnMapStatusChangeListener.REASON_GESTURE);
                    }
                }
                if (dragging) {
                    target = fromScreen(view.getWidth() / 2f - (e.getX() - lastX), view.getHeight() / 2f - (e.getY() - lastY));
                    lastX = e.getX();
                    lastY = e.getY();
                    changed();
                    if (l != null) {
                        l.onMapStatusChange(getMapStatus());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (l != null) {
                        l.onMapStatusChangeFinish(getMapStatus());
                    }
                } else {
                    tap(e.getX(), e.getY());
                }
                break;
        }
    }

    private void tap(float x, float y) {
        InfoWindow window = infoWindow;
        if (window != null && window.bitmapDescriptor != null) {
            Bitmap b = window.bitmapDescriptor.getBitmap();
            PointF p = toScreen(window.position);
            if (Math.abs(x - p.x) <= b.getWidth() / 2f && y <= p.y + window.yOffset && y >= p.y + window.yOffset - b.getHeight()) {
                if (window.listener != null) {
                    window.listener.onInfoWindowClick();
                }
                return;
            }
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker) {
                Marker m = (Marker) overlays.get(i);
                Bitmap b = m.icon.getBitmap();
                PointF p = toScreen(m.position);
                float left = p.x - m.anchorX * b.getWidth(), top = p.y - m.anchorY * b.getHeight();
                if (x >= left && x <= left + b.getWidth() && y >= top && y <= top + b.getHeight()) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(m);
                    }
                    return;
                }
            }
        }
    }

    void draw(Canvas canvas) {
        // This flat fill stands in for the map itself, since unlike the SDK no map tiles are
        // loaded; only markers, the location point and the info window appear on it.
        canvas.drawColor(0xFFF2EFE9);
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                Marker m = (Marker) o;
                Bitmap b = m.icon.getBitmap();
                PointF p = toScreen(m.position);
                canvas.drawBitmap(b, p.x - m.anchorX * b.getWidth(), p.y - m.anchorY * b.getHeight(), paint);
            }
        }
        // The location mode of the configuration is ignored here, so unlike the SDK a FOLLOWING or
        // COMPASS mode neither keeps the map centred on the fix nor rotates it.
        if (myLocationEnabled && locationData != null) {
            PointF p = toScreen(new LatLng(locationData.latitude, locationData.longitude));
            BitmapDescriptor icon = locationConfiguration == null ? null : locationConfiguration.customMarker;
            if (icon != null) {
                canvas.drawBitmap(icon.getBitmap(), p.x - icon.getBitmap().getWidth() / 2f, p.y - icon.getBitmap().getHeight() / 2f, paint);
            } else {
                paint.setColor(0xFF2B87F3);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
        InfoWindow window = infoWindow;
        if (window != null && window.bitmapDescriptor != null) {
            Bitmap b = window.bitmapDescriptor.getBitmap();
            PointF p = toScreen(window.position);
            canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y + window.yOffset - b.getHeight(), paint);
        }
    }
}
