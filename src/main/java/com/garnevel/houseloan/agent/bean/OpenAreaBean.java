/*
 * Holds a two-level list: cities with a name, code and their areas, each area with a name and
 * code.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Open cities with their areas (queryAreaList).
 */
public class OpenAreaBean {
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * Unlike OpenCityBean.CityBean, the name field is cityName and the city carries its areaList.
     */
    public static class CityBean {
        private String cityName;
        private String cityCode;
        private List<AreaBean> areaList;

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }
    }

    /**
     * Declared at the outer level rather than inside CityBean, so its type is
     * OpenAreaBean.AreaBean.
     */
    public static class AreaBean {
        private String areaName;
        private String areaCode;

        public String getAreaName() {
            return areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }
    }
}
