/*
 * Helps launch turn-by-turn navigation in third-party map apps. It checks whether an app is
 * installed by its package name, converts coordinates between the two map datums, and builds the
 * Baidu Map driving-route URI. The converted coordinates are meant for that URI, which declares
 * them with coord_type=bd09ll.
 */
package com.garnevel.houseloan.agent.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garnevel.houseloan.agent.common.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 第三方地图导航：是否安装、坐标转换、百度地图路线规划地址
 */
public class MapNavigator {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isAmapInstalled() {
        return isInstalled("com.autonavi.minimap");
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled("com.baidu.BaiduMap");
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled("com.tencent.map");
    }

    /**
     * An app counts as installed exactly when the package manager finds its package, and a missing
     * package throws NameNotFoundException.
     */
    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德（GCJ-02）坐标转百度（BD-09）坐标
     *
     * @return {经度, 纬度}
     */
    public static double[] toBaiduCoordinates(double lng, double lat) {
        // Treats the point as polar coordinates: z is the radius and theta the angle, each nudged
        // by a small offset scaled by X_PI.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        // After converting back, fixed offsets are added. The result keeps the input order,
        // longitude first.
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    /**
     * 百度地图驾车路线规划，终点为 BD-09 坐标
     *
     * @param lat    终点纬度
     * @param lng    终点经度
     * @param name   终点名称
     * @param origin 起点，空时为当前位置
     * @param src    调用方应用名
     */
    public static String buildBaiduNavigationUri(String lat, String lng, String name, String origin,
                                                 String src) throws UnsupportedEncodingException {
        // Latitude and longitude are appended as given, without encoding, so they must already be
        // plain numbers.
        StringBuilder uri = new StringBuilder("baidumap://map/direction?destination=latlng:")
                .append(lat).append(",").append(lng)
                .append("|name:").append(URLEncoder.encode(name, "UTF-8"));
        // With no origin parameter, the route starts from wherever the map app locates the device.
        if (!TextUtils.isEmpty(origin)) {
            uri.append("&origin=").append(URLEncoder.encode(origin, "UTF-8"));
        }
        uri.append("&coord_type=bd09ll&mode=driving&src=").append(URLEncoder.encode(src, "UTF-8"));
        return uri.toString();
    }
}
