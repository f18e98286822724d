/*
 * Holds one app suggestion as plain get/set pairs with no checks, so null or empty strings pass
 * through unchanged.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;

/** A recommended app to download, sent to AppDownloadService as an extra. */
public class AppRecommandEntity implements Serializable {
    /**
     * Every field is a String or a boolean, so default Java serialization covers the whole object.
     * Since no serialVersionUID is declared, changing the field set changes the one the JVM
     * derives.
     */
    private String appName;
    private String appDesc;
    private String iconUrl;
    private String appUrlScheme;
    private String downUrl;
    private String versionName;
    /**
     * As a primitive boolean, launchEnabled is false until setLaunchEnabled is called.
     */
    private boolean launchEnabled;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppUrlScheme() {
        return appUrlScheme;
    }

    public void setAppUrlScheme(String appUrlScheme) {
        this.appUrlScheme = appUrlScheme;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isLaunchEnabled() {
        return launchEnabled;
    }

    public void setLaunchEnabled(boolean launchEnabled) {
        this.launchEnabled = launchEnabled;
    }
}
