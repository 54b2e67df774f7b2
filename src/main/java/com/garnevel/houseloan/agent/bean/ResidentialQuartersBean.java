/*
 * Read-only reply listing a city's communities as code and name pairs in CommunityListBean.
 * retCode is a string compared with equals, and communityList reads null when the reply omits it.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Communities found in a city (queryCityCommunity). retCode "201" carries a message in retMsg.
 */
public class ResidentialQuartersBean {
    private String retCode;
    private String retMsg;
    private List<CommunityListBean> communityList;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<CommunityListBean> getCommunityList() {
        return communityList;
    }

    public static class CommunityListBean {
        private String communityCode;
        private String communityName;

        public String getCommunityCode() {
            return communityCode;
        }

        public String getCommunityName() {
            return communityName;
        }
    }
}
