/*
 * Holds the open cities from one reply, each a name and code.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Open cities (findCityList).
 */
public class OpenCityBean {
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The name field is city here, not cityName as in OpenAreaBean.CityBean.
     */
    public static class CityBean {
        private String city;
        private String cityCode;

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
