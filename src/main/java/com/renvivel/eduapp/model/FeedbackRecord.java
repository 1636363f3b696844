/*
 * Holds one feedback entry as Strings: id, content, creation and update times, reply text and
 * replier, status code and name, and a photo value. Display helpers turn null or empty fields into
 * fixed placeholder text for showing in the UI. getDisplayStatus picks its label from statusName
 * first, then the status code, and then whether a reply exists.
 */
package com.renvivel.eduapp.model;

import android.text.TextUtils;

/**
 * 问题反馈记录模型
 */
public class FeedbackRecord {

    
    private String id;
    
    /**
     * 反馈内容
     */
    private String content;
    
    /**
     * 创建时间
     */
    private String createdTime;
    
    /**
     * 回复内容
     */
    private String replyContent;
    
    /**
     * 回复用户名
     */
    private String replyUsername;
    
    /**
     * 状态 0-待处理 1-已回复
     */
    private String status;
    
    /**
     * 状态名称
     */
    private String statusName;
    
    /**
     * 更新时间
     */
    private String updatedTime;
    
    /**
     * 图片
     */
    private String photo;

    
    // ===== Setter方法 =====
    
    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyUsername(String replyUsername) {
        this.replyUsername = replyUsername;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
    
    // ===== Getter方法 =====
    
    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    // ===== 辅助方法：获取状态展示文本 =====
    
    /**
     * 获取状态展示文本
     * 优先使用 statusName，如果为空则根据 status 编码转换
     */
    public String getDisplayStatus() {
        // 优先使用 statusName
        if (statusName != null && !statusName.isEmpty()) {
            // A non-empty statusName wins even when status says something else.
            return statusName;
        }
        // 如果 status 为空，返回默认
        if (status == null || status.isEmpty()) {
            // With no status, the presence of a reply decides the label. For example, status null
            // with replyContent "ok" gives "已回复", while an empty replyContent gives "待处理".
            return replyContent != null && !replyContent.isEmpty() ? "已回复" : "待处理";
        }
        // 根据 status 编码转换
        // 1：已回复，0：待处理，其他显示原始值
        if ("0".equals(status) || "PENDING".equalsIgnoreCase(status) || "WAIT".equalsIgnoreCase(status)) {
            // "0" must match exactly, while PENDING and WAIT ignore case. So "pending" maps to
            // "待处理", but " 0" with a space falls through and is returned unchanged.
            return "待处理";
        } else if ("1".equals(status) || "DONE".equalsIgnoreCase(status) || "REPLIED".equalsIgnoreCase(status)) {
            return "已回复";
        }
        // 其他情况显示原始值
        return status;
    }

    /**
     * 获取反馈内容展示文本
     */
    public String getDisplayContent() {
        return (content == null || content.isEmpty()) ? "暂无反馈内容" : content;
    }

    /**
     * 获取回复内容展示文本
     */
    public String getDisplayReplyContent() {
        return (replyContent == null || replyContent.isEmpty()) ? "暂无回复内容" : replyContent;
    }

    /**
     * 获取回复用户名展示文本
     */
    public String getDisplayReplyUsername() {
        // Unlike the other display helpers, this falls back to an empty string rather than
        // placeholder text, so nothing visible is shown when the name is missing.
        return (replyUsername == null || replyUsername.isEmpty()) ? "" : replyUsername;
    }

    /**
     * 获取创建时间展示文本
     */
    public String getDisplayCreateTime() {
        // Times are returned verbatim with no parsing or formatting; only null or empty becomes
        // "--".
        return (createdTime == null || createdTime.isEmpty()) ? "--" : createdTime;
    }

    /**
     * 获取更新时间展示文本
     */
    public String getDisplayUpdatedTime() {
        return (updatedTime == null || updatedTime.isEmpty()) ? "--" : updatedTime;
    }

    /**
     * 获取图片展示文本
     */
    public String getDisplayPhoto() {
        if (TextUtils.isEmpty(photo)) {
            return "";
        }

        // Removes every square bracket anywhere in the value. For example, "[a.jpg,b.jpg]" becomes
        // "a.jpg,b.jpg", with commas and any quotes kept.
        return photo.replace("[", "").replace("]", "");
    }
}
