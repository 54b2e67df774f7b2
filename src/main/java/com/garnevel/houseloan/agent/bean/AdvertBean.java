/*
 * Holds one ad's image and link URLs and its online, offline and update times, filled from a reply
 * and read through getters only.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * One ad slot (queryAllPages). Times are strings as sent and are parsed by the caller.
 */
public class AdvertBean {
    private String imgUrl;
    private String linkUrl;
    /**
     * Kept as text, so a time in an unexpected format only fails where the caller parses it.
     */
    private String onlineTime;
    private String offlineTime;
    private String updateTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
