/*
 * Holds one notice: return code, id, title, content, type, popup flag and an effective time
 * window. Every field is a string that is set and read back without conversion.
 */
package com.garnevel.houseloan.agent.bean;

public class NoticeBean {
    private String retCode;
    /**
     * Start and end effective times are plain strings, and nothing here checks their format or
     * that start precedes end, so callers comparing them must parse both.
     */
    private String endEffectiveTime;
    private String id;
    //1是0否
    private String isPopup;
    //1:公告消息2:系统消息3:活动消息
    private String noticeType;
    private String startEffectiveTime;

    private String title;
    private String content;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



    public String getEndEffectiveTime() {
        return endEffectiveTime;
    }

    public void setEndEffectiveTime(String endEffectiveTime) {
        this.endEffectiveTime = endEffectiveTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isPopup is "1" for yes and "0" for no, held as strings, so callers should compare with
     * equals rather than ==.
     */
    public String getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(String isPopup) {
        this.isPopup = isPopup;
    }

    /**
     * noticeType is expected to be "1", "2" or "3" as text, but any other value passes through
     * unchanged, so consumers need a default branch.
     */
    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getStartEffectiveTime() {
        return startEffectiveTime;
    }

    public void setStartEffectiveTime(String startEffectiveTime) {
        this.startEffectiveTime = startEffectiveTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
