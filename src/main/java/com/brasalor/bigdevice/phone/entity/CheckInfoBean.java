/*
 * Holds a response with a numeric code, a message and a nested DataDTO of app build details:
 * versions, descriptions, file size, icon, links and update flags. Both classes are plain mutable
 * holders with getters and setters and no checks. Each field therefore keeps its Java default of
 * null, 0 or false until a setter stores a value.
 */
package com.brasalor.bigdevice.phone.entity;

public class CheckInfoBean {

    /**
     * Defaults to 0 when never set; this class gives no meaning to any particular value.
     */
    private int code;
    /**
     * Stays null until setData is called, so callers must check getData before reading any DataDTO
     * field.
     */
    private DataDTO data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so a DataDTO can be built and filled on its own without an enclosing CheckInfoBean.
     */
    public static class DataDTO {
    private String appKey;
    private String appURl;
    private String buildBuildVersion;
    private String buildDescription;
    private String buildFileKey;
    /**
     * Size and version fields are Strings, so callers must parse them before doing arithmetic or
     * ordering them; compared as text, "10" sorts before "9".
     */
    private String buildFileSize;
    /**
     * Both booleans default to false, so an object that was never filled in reports no new version
     * and no forced update.
     */
    private boolean buildHaveNewVersion;
    private String buildIcon;
    private String buildKey;
    private String buildName;
    private String buildShortcutUrl;
    private String buildUpdateDescription;
    private String buildVersion;
    private String buildVersionNo;
    private String downloadURL;
    /**
     * Nothing here links forceUpdateVersion or forceUpdateVersionNo to needForceUpdate. Each is
     * set on its own, so the flag can be true while these fields are null.
     */
    private String forceUpdateVersion;
    private String forceUpdateVersionNo;
    private boolean needForceUpdate;

    public String getAppKey() {
        return appKey;
    }

    /**
     * The getter and setter keep the field's mixed case, so the JavaBean property name is appURl.
     */
    public String getAppURl() {
        return appURl;
    }

    public String getBuildBuildVersion() {
        return buildBuildVersion;
    }

    public String getBuildDescription() {
        return buildDescription;
    }

    public String getBuildFileKey() {
        return buildFileKey;
    }

    public String getBuildFileSize() {
        return buildFileSize;
    }

    public String getBuildIcon() {
        return buildIcon;
    }

    public String getBuildKey() {
        return buildKey;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getBuildShortcutUrl() {
        return buildShortcutUrl;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getBuildVersionNo() {
        return buildVersionNo;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public String getForceUpdateVersionNo() {
        return forceUpdateVersionNo;
    }

    /**
     * Boolean getters use the is prefix, so their JavaBean property names are buildHaveNewVersion
     * and needForceUpdate.
     */
    public boolean isBuildHaveNewVersion() {
        return buildHaveNewVersion;
    }

    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppURl(String appURl) {
        this.appURl = appURl;
    }

    public void setBuildBuildVersion(String buildBuildVersion) {
        this.buildBuildVersion = buildBuildVersion;
    }

    public void setBuildDescription(String buildDescription) {
        this.buildDescription = buildDescription;
    }

    public void setBuildFileKey(String buildFileKey) {
        this.buildFileKey = buildFileKey;
    }

    public void setBuildFileSize(String buildFileSize) {
        this.buildFileSize = buildFileSize;
    }

    public void setBuildHaveNewVersion(boolean buildHaveNewVersion) {
        this.buildHaveNewVersion = buildHaveNewVersion;
    }

    public void setBuildIcon(String buildIcon) {
        this.buildIcon = buildIcon;
    }

    public void setBuildKey(String buildKey) {
        this.buildKey = buildKey;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setBuildShortcutUrl(String buildShortcutUrl) {
        this.buildShortcutUrl = buildShortcutUrl;
    }

    public void setBuildUpdateDescription(String buildUpdateDescription) {
        this.buildUpdateDescription = buildUpdateDescription;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setBuildVersionNo(String buildVersionNo) {
        this.buildVersionNo = buildVersionNo;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setForceUpdateVersion(String forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }

    public void setForceUpdateVersionNo(String forceUpdateVersionNo) {
        this.forceUpdateVersionNo = forceUpdateVersionNo;
    }

    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }
}
}
