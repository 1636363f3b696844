/*
 * Plain holder for one notice's details: its id, title, body text, department, status, pin flag
 * and attachment list. Values go in through setters and come back unchanged through getters, with
 * no checks or conversion in between.
 */
package com.renvivel.eduapp.model;

import java.util.List;

public class NoticeDetail {

    /**
     * Held by reference, so the list returned by getAttachList is the same instance that was set,
     * and changes made by a caller show up here.
     */
    private List<NoticeAttach> attachList;
    private String content;
    private String deptId;
    private String deptName;
    private String id;
    /**
     * Typed as Object, as are subTitle and thirdLink, so any value can be stored, and readers must
     * cast or check its type.
     */
    private Object source;
    private String status;
    private Object subTitle;
    private Object thirdLink;
    private String title;
    /**
     * Primitive, so it is false until set.
     */
    private boolean topStatus;

    public void setAttachList(List<NoticeAttach> attachList) {
        this.attachList = attachList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTitle(Object subTitle) {
        this.subTitle = subTitle;
    }

    public void setThirdLink(Object thirdLink) {
        this.thirdLink = thirdLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopStatus(boolean topStatus) {
        this.topStatus = topStatus;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Object getSubTitle() {
        return subTitle;
    }

    public Object getThirdLink() {
        return thirdLink;
    }

    public Object getSource() {
        return source;
    }

    public boolean isTopStatus() {
        return topStatus;
    }

    public String getContent() {
        return content;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getStatus() {
        return status;
    }

    public List<NoticeAttach> getAttachList() {
        return attachList;
    }
}
