// Small working replacement for the AMap 3D map SDK (com.amap.api:3dmap 6.0.0): the served jar draws through native
// libraries (GLMapEngine, Android-only .so files) and a GLSurfaceView, which cannot run under Robolectric. The map is a
// renderer and is not rebuilt: this one keeps markers and a camera and shows each marker icon at its position.
package com.amap.api.maps;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map of a MapView: its markers (each an ImageView of its icon, described by its title, placed with its bottom
 * centre on its position; a tap on it goes to the OnMarkerClickListener) and its camera (centre and zoom level,
 * Web Mercator with 256-dp tiles, zoom 3 to 19).
 */
public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings;
    final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private LatLng center = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private CameraUpdate pending;
    OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(mapView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final ImageView view = new ImageView(mapView.getContext());
        // With no icon the marker view stays empty in this stub, whereas the AMap SDK draws its
        // default marker icon.
        if (options.getIcon() != null) view.setImageBitmap(options.getIcon().getBitmap());
        view.setContentDescription(options.getTitle());
        final Marker marker = new Marker(options, () -> {
            markers.remove(view.getTag());
            mapView.removeView(view);
        });
        view.setTag(marker);
        view.setOnClickListener(v -> {
            // The listener's return value is ignored here; in the AMap SDK a false return lets the
            // map go on with its own handling of the tap.
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        markers.put(marker, view);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        // Only markers are removed, because this stub keeps nothing else; the SDK's clear also
        // removes the map's other overlays.
        for (Marker marker : new ArrayList<>(markers.keySet())) marker.remove();
    }

    /** Bounds are fitted once the map has a size. */
    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null && mapView.getWidth() == 0) {
            pending = update;
        } else {
            apply(update, mapView.getWidth(), mapView.getHeight());
        }
        mapView.requestLayout();
    }

    void zoomBy(float amount) {
        zoom = Math.max(3, Math.min(19, zoom + amount));
        mapView.requestLayout();
    }

    void onSizeKnown(int width, int height) {
        if (pending != null && width > 0) {
            CameraUpdate update = pending;
            pending = null;
            apply(update, width, height);
        }
    }

    private void apply(CameraUpdate update, int width, int height) {
        if (update.bounds == null) {
            center = update.center;
            zoom = Math.max(3, Math.min(19, update.zoom));
            return;
        }
        double west = x(update.bounds.southwest.longitude), east = x(update.bounds.northeast.longitude);
        double north = y(update.bounds.northeast.latitude), south = y(update.bounds.southwest.latitude);
        double tile = 256 * mapView.getResources().getDisplayMetrics().density;
        double fitX = (width - 2.0 * update.padding) / tile / Math.max(east - west, 1e-9);
        double fitY = (height - 2.0 * update.padding) / tile / Math.max(south - north, 1e-9);
        zoom = (float) Math.max(3, Math.min(19, Math.log(Math.max(Math.min(fitX, fitY), 1e-9)) / Math.log(2)));
        double midY = (north + south) / 2;
        center = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * midY)))),
                (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
    }

    /** Screen position of a point in a view of this size: {x, y} in pixels. */
    float[] toScreen(LatLng point, int width, int height) {
        double world = 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        return new float[]{(float) ((x(point.longitude) - x(center.longitude)) * world + width / 2.0),
                (float) ((y(point.latitude) - y(center.latitude)) * world + height / 2.0)};
    }

    LatLng getCenter() {
        return center;
    }

    float getZoom() {
        return zoom;
    }

    void setCamera(LatLng center, float zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
