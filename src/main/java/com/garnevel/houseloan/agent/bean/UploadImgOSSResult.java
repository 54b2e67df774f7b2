/*
 * Read-only upload reply listing stored file paths. Its FileListBean has the same shape as
 * UploadMultipleImgResult's but is a separate, non-interchangeable type.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Paths of uploaded images (ossUploadIcon).
 */
public class UploadImgOSSResult {
    private List<FileListBean> fileList;

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public static class FileListBean {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
