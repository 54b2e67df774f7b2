package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.ResidentialQuartersBean;

import java.util.List;

/**
 * Communities found for a keyword, one name per row. Clicks go through the shared loan order listener type.
 */
public class CommunityListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ResidentialQuartersBean.CommunityListBean> items;
    private LoanOrderListAdapter.OrderItemClickListener itemClickListener;

    public CommunityListAdapter(Context context) {
        this.context = context;
    }

    public void setLoans(List<ResidentialQuartersBean.CommunityListBean> items) {
        // Stores the list without notifying; the caller sets the adapter on the list view again.
        this.items = items;
    }

    public void setItemClickListener(LoanOrderListAdapter.OrderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class NameViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public NameViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.srarch_history_tv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history_list_relust, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final NameViewHolder holder = (NameViewHolder) viewHolder;
        holder.nameText.setText(items.get(position).getCommunityName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
