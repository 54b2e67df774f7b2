/*
 * Lists building names in a RecyclerView, one text row per entry, and passes row taps to a
 * listener. The caller sets the list and the listener and then triggers a redraw. The RecyclerView
 * callbacks delegate to createItemHolder and bindItem, which build and fill each row.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.BanBean;

import java.util.List;

public class BuildingListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<BanBean.BuildingListBean> buildings;
    /**
     * Typed as the order-list listener, so any OrderItemClickListener can receive building taps;
     * it must be set before a row is tapped.
     */
    private LoanOrderListAdapter.OrderItemClickListener itemClickListener;

    /**
     * Only swaps the reference without notifying, so the caller must refresh the adapter to show
     * the new list.
     */
    public void setBuildings(List<BanBean.BuildingListBean> buildings) {
        this.buildings = buildings;
    }

    public List<BanBean.BuildingListBean> getBuildings() {
        return buildings;
    }

    public void setItemClickListener(LoanOrderListAdapter.OrderItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public BuildingListAdapter(Context context){
        this.context = context;
    }
    class BuildingViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;

        public BuildingViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.srarch_history_tv);
        }
    }

    public BuildingViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BuildingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history_list_relust,parent,false));
    }

    public void bindItem(final BuildingViewHolder holder, int position) {
        holder.nameText.setText(buildings.get(position).getBuildingName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time instead of the bound one, since rows may have
                // shifted after binding.
                int position = holder.getLayoutPosition();
                itemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BuildingViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return buildings == null?0:buildings.size();
    }

    public interface BuildingItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
