/*
 * Holds the unread flag from one reply as a string.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * Unread state (queryNoticeIsRead). isRead "0" = unread messages exist.
 */
public class IsHasNewMsgNotice {
    private String isRead;

    public String getIsRead() {
        return isRead;
    }
}
