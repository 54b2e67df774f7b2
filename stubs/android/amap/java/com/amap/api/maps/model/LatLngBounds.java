// Small working replacement for the AMap 3D map SDK (com.amap.api:3dmap 6.0.0): the served jar draws through native
// libraries (GLMapEngine, Android-only .so files) and a GLSurfaceView, which cannot run under Robolectric. The map is a
// renderer and is not rebuilt: this one keeps markers and a camera and shows each marker icon at its position.
package com.amap.api.maps.model;

/** The smallest latitude/longitude box around some points. */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
