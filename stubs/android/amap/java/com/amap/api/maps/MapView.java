// Small working replacement for the AMap 3D map SDK (com.amap.api:3dmap 6.0.0): the served jar draws through native
// libraries (GLMapEngine, Android-only .so files) and a GLSurfaceView, which cannot run under Robolectric. The map is a
// renderer and is not rebuilt: this one keeps markers and a camera and shows each marker icon at its position.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.Map;

/**
 * A plain map surface: its AMap's markers laid out by the camera, zoom buttons (bottom right) and the logo
 * (bottom left). OnMapLoadedListener is told once, after the first layout with a size.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "amap.camera.lat", KEY_LNG = "amap.camera.lng", KEY_ZOOM = "amap.camera.zoom";
    private final AMap map;
    final TextView logo;
    final LinearLayout zoomControls;
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFF2EFE9);
        map = new AMap(this);
        logo = new TextView(context);
        logo.setText("高德地图");
        logo.setTextSize(10);
        logo.setTextColor(0xFF666666);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        for (final String sign : new String[]{"+", "-"}) {
            TextView button = new TextView(context);
            button.setText(sign);
            button.setTextSize(20);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(0xFFFFFFFF);
            button.setOnClickListener(v -> map.zoomBy("+".equals(sign) ? 1 : -1));
            zoomControls.addView(button, new LinearLayout.LayoutParams(
                    (int) (36 * getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.setCamera(new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    /** Nothing is drawn continuously, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is drawn continuously, so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LAT, map.getCenter().latitude);
        outState.putDouble(KEY_LNG, map.getCenter().longitude);
        outState.putFloat(KEY_ZOOM, map.getZoom());
    }

    /** Drops the markers and listeners. */
    public void onDestroy() {
        map.clear();
        map.setOnMarkerClickListener(null);
        map.setOnMapLoadedListener(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth(), h = getHeight();
        map.onSizeKnown(w, h);
        for (Map.Entry<Marker, ImageView> e : map.markers.entrySet()) {
            View v = e.getValue();
            float[] p = map.toScreen(e.getKey().getPosition(), w, h);
            int l = Math.round(p[0] - v.getMeasuredWidth() / 2f), t = Math.round(p[1] - v.getMeasuredHeight());
            v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
        }
        if (!loaded && w > 0) {
            loaded = true;
            post(() -> {
                if (map.mapLoadedListener != null) map.mapLoadedListener.onMapLoaded();
            });
        }
    }
}
