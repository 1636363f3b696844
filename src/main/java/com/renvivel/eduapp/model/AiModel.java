package com.renvivel.eduapp.model;

/**
 * An AI assistant entry: name, icon (a full URL) and the page url.
 */
public class AiModel {
    /**
     * Nothing has a default, so anything never set stays null.
     */
    private String name;
    private String icon;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
