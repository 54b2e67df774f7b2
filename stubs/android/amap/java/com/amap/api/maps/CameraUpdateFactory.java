// Small working replacement for the AMap 3D map SDK (com.amap.api:3dmap 6.0.0): the served jar draws through native
// libraries (GLMapEngine, Android-only .so files) and a GLSurfaceView, which cannot run under Robolectric. The map is a
// renderer and is not rebuilt: this one keeps markers and a camera and shows each marker icon at its position.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    /** padding in pixels on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, 0, bounds, padding);
    }
}
