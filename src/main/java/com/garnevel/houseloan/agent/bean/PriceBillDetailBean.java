/*
 * Holds one inquiry order in detail: where and what the property is, which action applies, the
 * progress steps and the property certificate images. Codes such as propertyType and jumpStauts
 * are strings, compared as text.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * One inquiry order in detail (queryInquiryOrderInfo).
 */
public class PriceBillDetailBean {
    /**
     * The same key as PriceBillBean.InquiryList's inquiryCode.
     */
    private String inquiryCode;
    private String estateName;
    private String applyTime;
    private String city;
    private String buildingName;
    private String householdName;
    // 1..6 住宅/公寓/别墅/商业/办公/其他
    private String propertyType;
    // 0 重新估值, 1 查看本市全部产品, 2 选择产品报单
    private String jumpStauts;
    /**
     * One entry per step; each says its stage and whether it is the current one.
     */
    private List<ProcessBean> processList;
    /**
     * A list, so one order can carry several certificate images.
     */
    private List<PropertyCertBean> propertyCertUrl;

    public String getInquiryCode() {
        return inquiryCode;
    }

    public String getEstateName() {
        return estateName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getCity() {
        return city;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseholdName() {
        return householdName;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getJumpStauts() {
        return jumpStauts;
    }

    public List<ProcessBean> getProcessList() {
        return processList;
    }

    public List<PropertyCertBean> getPropertyCertUrl() {
        return propertyCertUrl;
    }

    /**
     * One progress step: process and showFlag are codes held as strings, while stepName and
     * templateContent hold the step's text.
     */
    public static class ProcessBean {
        // 1 估值, 2 客服, 3 产品配置
        private String process;
        // 1 当前, 2 其他
        private String showFlag;
        private String stepName;
        private String templateContent;

        public String getProcess() {
            return process;
        }

        public String getShowFlag() {
            return showFlag;
        }

        public String getStepName() {
            return stepName;
        }

        public String getTemplateContent() {
            return templateContent;
        }
    }

    /**
     * url holds the image as Base64 bytes.
     */
    public static class PropertyCertBean {
        /**
         * Base64 text, so it has to be decoded to bytes before it becomes an image; it cannot be
         * loaded as a link.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
