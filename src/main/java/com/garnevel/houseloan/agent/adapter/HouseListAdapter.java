/*
 * Lists the houses of a building by one name per row, with each row's text taken from
 * getHouseName.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;

import com.garnevel.houseloan.agent.bean.RoomNumberBean;

import java.util.List;

/**
 * Houses of a building.
 */
public class HouseListAdapter extends NameListAdapter<RoomNumberBean.HouseListBean> {
    public HouseListAdapter(Context context) {
        super(context);
    }

    public void setHouses(List<RoomNumberBean.HouseListBean> items) {
        this.items = items;
    }

    @Override
    String nameOf(RoomNumberBean.HouseListBean item) {
        // Returned as sent; no placeholder is put in for a missing name.
        return item.getHouseName();
    }
}
