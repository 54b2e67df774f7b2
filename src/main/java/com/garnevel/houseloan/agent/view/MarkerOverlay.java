/*
 * Places one AMap marker per address and keeps the markers so they can be removed together. Each
 * marker's object holds its list index, which getAddrBean maps back to the address; subclasses
 * supply only the icon. zoomToSpan frames the addresses themselves, not the markers, so it works
 * whether or not addToMap has run.
 */
package com.garnevel.houseloan.agent.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garnevel.houseloan.agent.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一组点位画到高德地图上。每个 Marker 的 object 是它在列表中的下标，点击时据此取回点位；图标由子类按下标生成。
 */
public abstract class MarkerOverlay {
    private final AMap aMap;
    /**
     * Held by reference; markers store indices into it, so changing the list after addToMap makes
     * those indices refer to other entries.
     */
    private final List<LocationBean.AddrBean> addrList;
    /**
     * Only markers added by addToMap; calling addToMap twice adds a second set, and removeFromMap
     * removes all of them.
     */
    private final List<Marker> markers = new ArrayList<>();

    public MarkerOverlay(AMap aMap, List<LocationBean.AddrBean> addrList) {
        this.aMap = aMap;
        this.addrList = addrList;
    }

    protected abstract BitmapDescriptor createMarkerIcon(int index);

    public void addToMap() {
        for (int i = 0; i < addrList.size(); i++) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(getLatLng(i))
                    .title(getTitle(i))
                    .icon(createMarkerIcon(i)));
            // Stored as an Integer, which a click handler can pass to getAddrBean.
            marker.setObject(i);
            markers.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Cleared so a later removeFromMap does not touch markers already removed.
        markers.clear();
    }

    /**
     * 移动镜头：一个点时以 16 级居中，多个点时让所有点都在视野内。
     */
    public void zoomToSpan() {
        if (addrList.isEmpty()) {
            return;
        }
        if (addrList.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getLatLng(0), 16f));
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < addrList.size(); i++) {
            builder.include(getLatLng(i));
        }
        // 100 is the padding in pixels kept between the bounds and the map edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * 下标越界时返回 null。
     */
    public LocationBean.AddrBean getAddrBean(int index) {
        if (index < 0 || index >= addrList.size()) {
            return null;
        }
        return addrList.get(index);
    }

    public String getTitle(int index) {
        LocationBean.AddrBean addrBean = getAddrBean(index);
        // An unknown index gives an empty string rather than null.
        return addrBean == null ? "" : addrBean.getName();
    }

    private LatLng getLatLng(int index) {
        LocationBean.AddrBean addrBean = addrList.get(index);
        return new LatLng(addrBean.getLatitude(), addrBean.getLongitude());
    }
}
