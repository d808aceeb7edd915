package com.evrabex.epaper.splash;

/**
 * The news server's app info: the store's version code as text, and forceUpdate 1 for a
 * mandatory update.
 */
public class ForceUpdateModel {

    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public static class AppInfo {

        private String androidVersion;
        private int forceUpdate;

        public String getAndroidVersion() {
            return androidVersion;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
