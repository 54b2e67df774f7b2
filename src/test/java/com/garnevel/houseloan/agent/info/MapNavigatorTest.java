package com.garnevel.houseloan.agent.info;

import com.garnevel.houseloan.agent.util.MapNavigator;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Issue 13: the conversion to Baidu's coordinates and the Baidu route URI (plain JUnit). */
public class MapNavigatorTest {

    @Test
    public void amapCoordinatesBecomeBaiduCoordinatesLongitudeFirst() {
        // Tiananmen: GCJ-02 (AMap) 116.397428, 39.90923 is BD-09 (Baidu) about 116.403963, 39.915119 (within ~100 m)
        assertArrayEquals(new double[]{116.403963, 39.915119}, MapNavigator.toBaiduCoordinates(116.397428, 39.90923), 0.001);
    }

    @Test
    public void baiduRouteUriCarriesDestinationNameAndSourceEncoded() throws Exception {
        assertEquals("baidumap://map/direction?destination=latlng:31.2,121.4|name:%E5%85%AC%E8%AF%81+%E5%A4%84"
                        + "&coord_type=bd09ll&mode=driving&src=SnailHouse",
                MapNavigator.buildBaiduNavigationUri("31.2", "121.4", "公证 处", "", "SnailHouse"));
        assertEquals("baidumap://map/direction?destination=latlng:31.2,121.4|name:a&origin=31.1%2C121.3"
                        + "&coord_type=bd09ll&mode=driving&src=x",
                MapNavigator.buildBaiduNavigationUri("31.2", "121.4", "a", "31.1,121.3", "x"));
    }
}
