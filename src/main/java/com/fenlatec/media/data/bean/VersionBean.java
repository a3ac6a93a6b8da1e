/*
 * Describes an app version record: platform, release channel, version id, code and name, title,
 * content, download URL, time, update type and package size, all exposed through getters and
 * setters. TYPE_NORMAL and TYPE_FORCED match the 0 and 1 codes described for the type field.
 */
package com.fenlatec.media.data.bean;

public class VersionBean {
    /**
     * Compare getType() against these constants instead of the bare numbers 0 and 1.
     */
    public static final int TYPE_NORMAL = 0;    //普通更新
    public static final int TYPE_FORCED = 1;    //强制更新

    private int status;            // 0:android 1:ios
    private int versionsType;      // 0:正式版 1:测试版
    private int vid;               // 版本号id
    private String title;           // 标题
    private String content;        // 升级内容
    private String versionsName;   // 版本名
    /**
     * An int, so two codes compare numerically; for example, 2201 is greater than 2200 without any
     * string parsing.
     */
    private int versionsCode;      // 版本号: eg,2201
    private String versionsUrl;    // 下载路径
    private long ptime;       //升级时间
    private int type;           // 升级类型(0:正常升级 1:强制升级)
    /**
     * A float, so a size can keep a fractional part. This class does not fix the unit.
     */
    private float packageSize;      // 包的大小

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersionsType() {
        return versionsType;
    }

    public void setVersionsType(int versionsType) {
        this.versionsType = versionsType;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersionsName() {
        return versionsName;
    }

    public void setVersionsName(String versionsName) {
        this.versionsName = versionsName;
    }

    public int getVersionsCode() {
        return versionsCode;
    }

    public void setVersionsCode(int versionsCode) {
        this.versionsCode = versionsCode;
    }

    public String getVersionsUrl() {
        return versionsUrl;
    }

    public void setVersionsUrl(String versionsUrl) {
        this.versionsUrl = versionsUrl;
    }

    public long getPtime() {
        return ptime;
    }

    public void setPtime(long ptime) {
        this.ptime = ptime;
    }

    /**
     * Returns the raw int. Nothing here limits it to TYPE_NORMAL or TYPE_FORCED, so any other
     * value passes through unchanged.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(float packageSize) {
        this.packageSize = packageSize;
    }
}
