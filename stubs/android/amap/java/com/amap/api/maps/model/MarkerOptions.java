// Small working replacement for the AMap 3D map SDK (com.amap.api:3dmap 6.0.0): the served jar draws through native
// libraries (GLMapEngine, Android-only .so files) and a GLSurfaceView, which cannot run under Robolectric. The map is a
// renderer and is not rebuilt: this one keeps markers and a camera and shows each marker icon at its position.
package com.amap.api.maps.model;

/** What a new marker shows: its position, title and icon. */
public final class MarkerOptions {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
