package com.calmevel.android.swellpro.http.modle.entity;

/**
 * 版本更新: the latest versionCode (as text), its change log and the APK address.
 */
public class UpdateContent {
    private String version;
    private String changelog;
    private String installUrl;

    public String getVersion() {
        return version;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
