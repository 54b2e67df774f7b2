/*
 * Holds one picture URL, written through its setter before the object is put in a request.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * One house picture url sent in a request's hourseUrlList.
 */
public class PicDataBean {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
