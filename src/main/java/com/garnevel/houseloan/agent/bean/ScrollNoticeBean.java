/*
 * Read-only reply carrying notices as id and title pairs. marketMsgs reads null when the reply
 * omits it, so check it before iterating.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * Scrolling market notices (queryAppMarketNotice).
 */
public class ScrollNoticeBean {
    private List<MarketMsg> marketMsgs;

    public List<MarketMsg> getMarketMsgs() {
        return marketMsgs;
    }

    public static class MarketMsg {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
