/*
 * Wraps one AppVersionBean holding an int versionCode, an isCoerce value stored as an int, and
 * strings for downloadPath, description, version and changeLogUrl. The wrapper field is null until
 * setAppVersion runs. Nothing here compares versions, so callers do that with the raw values.
 */
package com.example.feng.safetyonline.bean;

public class VersionBean {

    private AppVersionBean appVersion;

    public AppVersionBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersionBean appVersion) {
        this.appVersion = appVersion;
    }

    public static class AppVersionBean {
        /**
         * Numeric, so it can be compared with < or > directly. The version string is different:
         * the class never parses it.
         */
        private int versionCode;
        /**
         * An int rather than a boolean, so any value can be stored.
         */
        private int isCoerce;
        private String downloadPath;
        private String description;
        private String version;
        private String changeLogUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getIsCoerce() {
            return isCoerce;
        }

        public void setIsCoerce(int isCoerce) {
            this.isCoerce = isCoerce;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getChangeLogUrl() {
            return changeLogUrl;
        }

        public void setChangeLogUrl(String changeLogUrl) {
            this.changeLogUrl = changeLogUrl;
        }
    }
}
