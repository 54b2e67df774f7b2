/*
 * Reply holding a status code, a message and the community's buildings, each a code with a display
 * name.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Buildings of a community (queryCommunityBuilding). retCode "201" carries a message in retMsg.
 */
public class BanBean {
    /**
     * A string code, so it is compared by equals with values such as "201".
     */
    private String retCode;
    private String retMsg;
    private List<BuildingListBean> buildingList;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<BuildingListBean> getBuildingList() {
        return buildingList;
    }

    /**
     * One building, with its code and the name a list shows.
     */
    public static class BuildingListBean {
        private String buildingCode;
        private String buildingName;

        public String getBuildingCode() {
            return buildingCode;
        }

        public String getBuildingName() {
            return buildingName;
        }
    }
}
