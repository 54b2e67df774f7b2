/*
 * Read-only version reply. forceState is a string code compared by equals. newAppVersion is kept
 * as text, and plain string comparison would misorder versions such as 1.10 and 1.9.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * App version reply (goUpAPPVersion). newAppVersion holds digits and dots only.
 */
public class VersionBean {
    private String appURL;
    // 0 不更新, 1 可选更新, 2 强制更新
    private String forceState;
    private String newAppVersion;
    private String versionContent;
    private String versionName;

    public String getAppURL() {
        return appURL;
    }

    public String getForceState() {
        return forceState;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionName() {
        return versionName;
    }
}
