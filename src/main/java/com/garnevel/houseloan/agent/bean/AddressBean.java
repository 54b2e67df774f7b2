/*
 * Carries a picked community, building and house as code and name pairs, plus a joined address.
 * All seven values are fixed in the constructor and only read afterwards.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * Event with the picked community, building and house (codes and names). address joins the three
 * names.
 */
public class AddressBean {
    /**
     * Kept alongside the parts, so readers need not rebuild it from the three names.
     */
    private String address;
    private String communityCode;
    private String communityName;
    private String buildingCode;
    private String buildingName;
    private String houseCode;
    private String houseName;

    /**
     * The order is address, then community, building and house, each as code before name; all
     * seven are Strings, so swapped arguments still compile.
     */
    public AddressBean(String address, String communityCode, String communityName, String buildingCode,
                       String buildingName, String houseCode, String houseName) {
        this.address = address;
        this.communityCode = communityCode;
        this.communityName = communityName;
        this.buildingCode = buildingCode;
        this.buildingName = buildingName;
        this.houseCode = houseCode;
        this.houseName = houseName;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public String getHouseName() {
        return houseName;
    }
}
