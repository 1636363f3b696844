package com.renvivel.eduapp.model;

/**
 * An app in the lobby: name, icon (relative path or URL) and the page url.
 */
public class AppModel {
    /**
     * icon may be relative, unlike AiModel's, so it is not always loadable as a URL by itself.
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
