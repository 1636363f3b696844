/*
 * Describes an available app version: code and name, notes, minimum supported code, download URL,
 * title, a must-update flag and the file size. Lombok @Data adds equals, hashCode and toString,
 * and the accessors written by hand stay in place.
 */
package com.renvivel.eduapp.model;

import java.io.Serializable;

import lombok.Data;

/**
 * @FileName: VersionModel
 * @Description: 版本更新信息
 */
@Data
public class VersionModel implements Serializable {

    private int versionCode;
    private String versionName;
    private String content;
    /**
     * An int like versionCode. No comparison between the two happens in this class.
     */
    private int minSupport;
    private String url;
    private String updateTitle;
    /**
     * Primitive, so it is false unless set.
     */
    private boolean mustUpdate;
    /**
     * A string held as given, with no unit or parsing applied.
     */
    private String fileSize;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMinSupport(int minSupport) {
        this.minSupport = minSupport;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }


    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public int getMinSupport() {
        return minSupport;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public String getFileSize() {
        return fileSize;
    }
}
