/*
 * Base for the one-name lists: a subclass stores its list in items and reads each item's text in
 * nameOf, while this class inflates the shared row, binds that text and reports a tap as the row
 * view plus its position. A list should be stored before the adapter is set, because rows are
 * counted from items. A listener must be set before the first tap, since onClick calls it
 * directly.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;

import java.util.List;

/**
 * One name per row (item_search_history_list_relust). Clicks go through the shared loan order listener type.
 */
public abstract class NameListAdapter<T> extends RecyclerView.Adapter {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    // Subclass setters store the list without notifying; the caller sets the adapter on the list view again.
    List<T> items;
    /**
     * Only its onItemClick(view, position) is called here, so the loan order listener type serves
     * these lists as well.
     */
    private LoanOrderListAdapter.OrderItemClickListener itemClickListener;

    NameListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The text shown for one item.
     */
    abstract String nameOf(T item);

    public void setItemClickListener(LoanOrderListAdapter.OrderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Finds the row's single text view once per inflated row, so later binds reuse the reference.
     */
    class NameViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public NameViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.srarch_history_tv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are built for it.
        return new NameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history_list_relust, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final NameViewHolder holder = (NameViewHolder) viewHolder;
        // Binding only happens for positions below getItemCount, so items is non-null here.
        holder.nameText.setText(nameOf(items.get(position)));
        // A new listener on each bind replaces the one left from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so it stays right
                // after rows shift.
                itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than failing.
        return items == null ? 0 : items.size();
    }
}
