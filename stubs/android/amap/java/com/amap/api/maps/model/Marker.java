// Small working replacement for the AMap 3D map SDK (com.amap.api:3dmap 6.0.0): the served jar draws through native
// libraries (GLMapEngine, Android-only .so files) and a GLSurfaceView, which cannot run under Robolectric. The map is a
// renderer and is not rebuilt: this one keeps markers and a camera and shows each marker icon at its position.
package com.amap.api.maps.model;

/** A marker on the map (made by AMap.addMarker), with an object the app may attach. */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable remover;
    private Object object;

    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        remover.run();
    }

    /** Plays the animation set on the marker; animations cannot be set in this replacement, so nothing plays: false. */
    public boolean startAnimation() {
        return false;
    }
}
