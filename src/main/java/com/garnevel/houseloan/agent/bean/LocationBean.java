/*
 * Holds a city's service points, each with its name, address, phone, working hours and
 * coordinates.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Service points of a city (querylocations).
 */
public class LocationBean {
    private List<AddrBean> locationsList;

    public List<AddrBean> getLocationsList() {
        return locationsList;
    }

    public static class AddrBean {
        private String name;
        private String address;
        private String phone;
        private String workingTime;
        /**
         * Coordinates are primitive doubles while every other field is text, so an unset value
         * stays 0.0 rather than null.
         */
        private double latitude;
        private double longitude;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getWorkingTime() {
            return workingTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
