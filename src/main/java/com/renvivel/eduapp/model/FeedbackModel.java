package com.renvivel.eduapp.model;

import java.util.List;

/**
 * Body of feedback/add: the text and the file ids of the uploaded images.
 */
public class FeedbackModel {
    private String content;
    /**
     * imageList holds file ids, not paths or urls; it stays null until set.
     */
    private List<String> imageList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
