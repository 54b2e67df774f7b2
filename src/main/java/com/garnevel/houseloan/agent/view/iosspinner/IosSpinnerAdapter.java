/*
 * Supplies the rows for the bottom list popup. Each row is a centred TextView whose text comes
 * from the subclass's getItemText, while the count, items and ids come from the list passed in.
 * Rows are built once and reused through convertView, so only the text changes per position.
 */
package com.garnevel.houseloan.agent.view.iosspinner;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * IosSpinnerPopup2 的列表适配器：每行一个居中的文字项，文字由子类的 getItemText 给出。
 */
public abstract class IosSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;

    public IosSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        // The list is held by reference, not copied.
        this.items = items;
    }

    public abstract String getItemText(int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // The styling and the 50 dp height (150 px at density 3, truncated) are set only on new
        // views. Reused views keep them.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(0xFF3F3F3F);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (50 * context.getResources().getDisplayMetrics().density)));
        }
        textView.setText(getItemText(position));
        return textView;
    }
}
