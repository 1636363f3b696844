/*
 * Carries three strings, url, content and mimeType, which are either given together through the
 * three-argument constructor or set one by one after the empty one.
 */
package com.renvivel.eduapp.model;

/**
 * Body and result of convertUrl: a download url, its Content-Disposition and mime type.
 */
public class UrlConvert {
    private String url;
    private String content;
    private String mimeType;

    /**
     * Allows creation before any value is known, leaving all three fields null until set.
     */
    public UrlConvert() {
    }

    public UrlConvert(String url, String content, String mimeType) {
        this.url = url;
        this.content = content;
        this.mimeType = mimeType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }
}
