/*
 * Carries update data as plain string fields plus an AdConfig. Each getter returns its field as
 * stored and each setter stores its value without checks or defaults, so any field stays null
 * until it is set.
 */
package com.w.utils.bean;

public class VersionBean {
    /**
     * 版本号.
     */
    private String version;
    /**
     * 应用程序下载地址.
     */
    private String downloadurl;
    /**
     * Stored as text rather than a boolean, so callers must compare or parse the string
     * themselves.
     */
    private String forced;
    /**
     * 应用程序版本说明.
     */
    private String info;
    /**
     * May be null, since nothing here creates a default AdConfig.
     */
    private AdConfig adConfig;

    /**
     * @return 版本号
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * @return 应用程序下载地址
     */
    public String getDownloadurl() {
        return this.downloadurl;
    }

    public String getForced() {
        return this.forced;
    }

    /**
     * @return 应用程序版本说明
     */
    public String getInfo() {
        return this.info;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
