// Small working replacement for the AMap 3D map SDK (com.amap.api:3dmap 6.0.0): the served jar draws through native
// libraries (GLMapEngine, Android-only .so files) and a GLSurfaceView, which cannot run under Robolectric. The map is a
// renderer and is not rebuilt: this one keeps markers and a camera and shows each marker icon at its position.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;

/** The map's own controls: the zoom buttons and the logo. */
public final class UiSettings {
    private final MapView mapView;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mapView.zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Distance in pixels of the logo from the map's bottom edge; a negative one moves it out of sight. */
    public void setLogoBottomMargin(int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mapView.logo.getLayoutParams();
        lp.bottomMargin = margin;
        mapView.logo.setLayoutParams(lp);
    }
}
