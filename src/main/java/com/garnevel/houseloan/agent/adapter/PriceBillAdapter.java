/*
 * Binds inquiry orders to rows and turns taps into flag codes for a single ItemClickListener. The
 * caller stores rows with setData and then calls setTotalRows, the only method here that notifies
 * the list. status fixes the state badge for the whole list unless it is 0, in which case each
 * row's inquiryStatus decides. totalRows only places the footer, while getItemCount counts data.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.PriceBillBean;
import com.garnevel.houseloan.agent.listener.ItemClickListener;
import com.garnevel.houseloan.agent.network.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Inquiry order rows (询价单). A row click reports "1" (detail); the row button reports "2" (重新估值),
 * "3" (查看本市全部产品) or "4" (选择产品报单) by the order's jumpStauts. Each report carries the row's
 * InquiryList.
 */
public class PriceBillAdapter extends RecyclerView.Adapter<PriceBillAdapter.BillViewHolder> {
    /**
     * Used to inflate rows and to resolve the colors and drawables in setState.
     */
    private Context context;
    /**
     * The tab the list belongs to: 0 全部 (each row shows its own inquiryStatus), 1 进行中, 2 已完成, 3 已终止.
     */
    private int status;
    /**
     * The count for all pages, compared with the row position to place the footer; it starts at 0,
     * so no footer shows before the first setTotalRows.
     */
    private int totalRows = 0;
    /**
     * Starts as an empty list so getData never returns null before setData; a later null from
     * setData is counted as zero rows.
     */
    private List<PriceBillBean.InquiryList> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public PriceBillAdapter(Context context, int status) {
        this.context = context;
        this.status = status;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Stores the list itself without notifying; setTotalRows refreshes the rows.
     */
    public void setData(List<PriceBillBean.InquiryList> data) {
        this.data = data;
    }

    /**
     * Returns the same list the adapter binds, so changes to it show on the next refresh.
     */
    public List<PriceBillBean.InquiryList> getData() {
        return data;
    }

    /**
     * Always rebinds every row, even when the count is unchanged; this is how rows stored by
     * setData reach the screen.
     */
    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
        notifyDataSetChanged();
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_price_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(final BillViewHolder holder, int position) {
        // Final so the click listeners below capture this row's item.
        final PriceBillBean.InquiryList item = data.get(position);
        holder.estateNameText.setText(StringUtils.nullToDash(item.getEstateName()));
        holder.totalPriceText.setText("房屋估值: " + StringUtils.nullToDash(item.getTotalPrice()));
        holder.addressText.setText(StringUtils.nullToDash(item.getAddress()));
        // "yyyy-MM-dd HH:mm:ss": only the date is shown.
        holder.applyTimeText.setText(StringUtils.nullToDash(item.getApplyTime()).split(" ")[0]);

        // In the 全部 tab (0) the row's own inquiryStatus is used; in any other tab the tab number
        // stands for every row, e.g. tab 2 shows 已完成 whatever the row says.
        String state = status == 0 ? item.getInquiryStatus() : String.valueOf(status);
        // Calling equals on the literal keeps a null status from throwing; null falls through to
        // the hidden badge.
        if ("1".equals(state)) {
            setState(holder.stateText, "进行中", R.color.color_24BD48, R.drawable.textview_border_blue);
        } else if ("2".equals(state)) {
            setState(holder.stateText, "已完成", R.color.color_3889FF, R.drawable.textview_border_blues);
        } else if ("3".equals(state)) {
            setState(holder.stateText, "已终止", R.color.color_959595, R.drawable.textview_border_gray);
        } else {
            // GONE, so the badge takes no space; setState makes it visible again when the holder
            // is reused for a row that has a state.
            holder.stateText.setVisibility(View.GONE);
        }

        // Final because the button's listener captures it; e.g. jumpStauts "1" gives flag "3" and
        // the text 查看本市全部产品.
        final String flag;
        if ("0".equals(item.getJumpStauts())) {
            flag = "2";
            holder.actionText.setText("重新估值");
        } else if ("1".equals(item.getJumpStauts())) {
            flag = "3";
            holder.actionText.setText("查看本市全部产品");
        } else if ("2".equals(item.getJumpStauts())) {
            flag = "4";
            holder.actionText.setText("选择产品报单");
        } else {
            // Any other jumpStauts, null included, gives no action, and the button is hidden
            // below.
            flag = null;
        }
        // Set on every bind, since a recycled holder keeps the visibility of the row it showed
        // before.
        holder.actionText.setVisibility(flag == null ? View.GONE : View.VISIBLE);
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(flag, item);
            }
        });
        // The whole row reports "1" with the same item, whatever its jumpStauts.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick("1", item);
            }
        });

        // As in LoanOrderListAdapter: the "no more" footer shows under the last of more than two rows
        // once all of them are loaded.
        holder.loadMoreView.setVisibility(totalRows > 2 && position == totalRows - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the badge to VISIBLE first, because an earlier bind of this holder may have hidden it,
     * then applies text, text color and background from resource ids resolved through context.
     */
    private void setState(TextView stateText, String text, int colorId, int backgroundId) {
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(text);
        stateText.setTextColor(context.getResources().getColor(colorId));
        stateText.setBackground(context.getResources().getDrawable(backgroundId));
    }

    @Override
    public int getItemCount() {
        // The number of rows follows data's size, not totalRows; null counts as zero.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up each view once per inflated row so binds reuse the references.
     */
    static class BillViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView estateNameText;
        TextView stateText;
        TextView totalPriceText;
        TextView addressText;
        TextView applyTimeText;
        TextView actionText;
        View loadMoreView;

        BillViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_price_bill_item);
            estateNameText = itemView.findViewById(R.id.tv_estate_name);
            stateText = itemView.findViewById(R.id.tv_bill_state);
            totalPriceText = itemView.findViewById(R.id.tv_total_price);
            addressText = itemView.findViewById(R.id.tv_address);
            applyTimeText = itemView.findViewById(R.id.tv_apply_time);
            actionText = itemView.findViewById(R.id.tv_bill_action);
            loadMoreView = itemView.findViewById(R.id.view_load_more);
        }
    }
}
