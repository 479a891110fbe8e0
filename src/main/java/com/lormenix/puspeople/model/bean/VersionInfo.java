/*
 * Holds a version code, update message and download URL, each as a plain String.
 */
package com.lormenix.puspeople.model.bean;

/**
 * 版本信息
 */
public class VersionInfo {
    /**
     * The code is text, not a number; comparing it with an int version needs a conversion first.
     */
    private String versionCode;
    private String updateMessage;
    private String downloadUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
