/*
 * Read-only reply listing file paths as FileListBean entries, one per image. fileList reads null
 * when the reply omits it.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Paths of the images unpacked from an uploaded zip (uploadFileChannelZip).
 */
public class UploadMultipleImgResult {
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
