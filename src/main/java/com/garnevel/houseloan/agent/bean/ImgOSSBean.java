/*
 * Holds one file path, written through its setter before the object is put in a request.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * One uploaded image path sent in a request's fileList.
 */
public class ImgOSSBean {
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
