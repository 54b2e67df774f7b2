/*
 * Strips the query and fragment, then takes the text after the last slash; for example,
 * a/b/c.png?x=1#top gives c.png.
 */
package com.garnevel.houseloan.agent.network.utils;

/**
 * URL工具类
 */
public class UrlUtils {

    /**
     * 取URL最后一段路径作为文件名（不含?查询和#片段）
     */
    public static String getFileName(String url) {
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
