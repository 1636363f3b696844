package com.renvivel.eduapp.model;

/**
 * An attachment of a notice. Nothing reads its members; the field names are a guess.
 */
public class NoticeAttach {
    /**
     * The three fields are independent; none is checked or derived from another.
     */
    private String fileId;
    private String name;
    private String url;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
