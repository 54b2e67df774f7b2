/*
 * Lists communities by one name per row, passing the community list to NameListAdapter and taking
 * each row's text from getCommunityName.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;

import com.garnevel.houseloan.agent.bean.ResidentialQuartersBean;

import java.util.List;

/**
 * Communities found for a keyword.
 */
public class CommunityListAdapter extends NameListAdapter<ResidentialQuartersBean.CommunityListBean> {
    public CommunityListAdapter(Context context) {
        super(context);
    }

    public void setCommunities(List<ResidentialQuartersBean.CommunityListBean> items) {
        this.items = items;
    }

    @Override
    String nameOf(ResidentialQuartersBean.CommunityListBean item) {
        // The name is returned as sent, with no dash for a missing value, unlike the price and
        // product rows.
        return item.getCommunityName();
    }
}
