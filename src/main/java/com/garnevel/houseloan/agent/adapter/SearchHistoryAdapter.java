/*
 * Lists search history keywords by one name per row, with each row's text taken from the item's
 * getName.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;

import com.garnevel.houseloan.agent.bean.SearchDataBean;

import java.util.List;

/**
 * Search history keywords.
 */
public class SearchHistoryAdapter extends NameListAdapter<SearchDataBean> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setKeywords(List<SearchDataBean> items) {
        this.items = items;
    }

    @Override
    String nameOf(SearchDataBean item) {
        // Returned as sent; a null name gets no placeholder.
        return item.getName();
    }
}
