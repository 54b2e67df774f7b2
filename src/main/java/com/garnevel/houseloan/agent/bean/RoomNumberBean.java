/*
 * Read-only reply holding a building's houses as code and name pairs in HouseListBean, shaped like
 * the community reply. retCode is a string compared with equals, and houseList reads null when the
 * reply omits it.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Houses of a building (queryBuildingNumber). retCode "201" carries a message in retMsg.
 */
public class RoomNumberBean {
    private String retCode;
    private String retMsg;
    private List<HouseListBean> houseList;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

    public static class HouseListBean {
        private String houseCode;
        private String houseName;

        public String getHouseCode() {
            return houseCode;
        }

        public String getHouseName() {
            return houseName;
        }
    }
}
