/*
 * Binds recommended products to selectable rows and reports taps to an ItemClickCallback as a flag
 * plus the row position. The list from the constructor is held by reference, so a change the
 * caller makes to it, such as an item's isCheck, shows after setTotalRows, the only method here
 * that notifies. optimizationType decides whether a row may show its badge, and totalRows only
 * places the footer.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.RecommendProductListResult;
import com.garnevel.houseloan.agent.listener.ItemClickCallback;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.util.SpanUtils;

import java.util.List;

/**
 * Selectable product rows (same row layout as InquiryPriceAdapter's products). A tap on the check box
 * reports "1" (tick / untick), a tap elsewhere on the row "2" (detail), each with the row position.
 * The list is the caller's own and is shown as it changes.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    private Context context;
    /**
     * Held, not copied; getDataList returns this same reference.
     */
    private List<RecommendProductListResult.ProductListBean> dataList;
    /**
     * "1" 本市全部产品, "2" 询价匹配的产品; only the matched products carry the 优选/推荐 badge.
     */
    private String optimizationType;
    /**
     * Count for all pages; starts at 0, so no footer shows before the first setTotalRows.
     */
    private int totalRows = 0;
    private ItemClickCallback itemClickCallback;

    public ProductAdapter(Context context, List<RecommendProductListResult.ProductListBean> dataList, String optimizationType) {
        this.context = context;
        this.dataList = dataList;
        this.optimizationType = optimizationType;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public List<RecommendProductListResult.ProductListBean> getDataList() {
        return dataList;
    }

    /**
     * Rebinds every row, so changed check states and newly added items appear after this call.
     */
    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
        notifyDataSetChanged();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_list_recommend_product, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, int position) {
        RecommendProductListResult.ProductListBean bean = dataList.get(position);

        // Both tests must pass: in a type "2" list, productType "1" gets icon_preference_product
        // and "2" gets icon_recommend_product; type "1" lists and any other productType hide the
        // badge.
        if ("2".equals(optimizationType) && "1".equals(bean.getProductType())) {
            holder.stateImage.setImageResource(R.drawable.icon_preference_product);
            holder.stateImage.setVisibility(View.VISIBLE);
        } else if ("2".equals(optimizationType) && "2".equals(bean.getProductType())) {
            holder.stateImage.setImageResource(R.drawable.icon_recommend_product);
            holder.stateImage.setVisibility(View.VISIBLE);
        } else {
            holder.stateImage.setVisibility(View.GONE);
        }
        // Made visible on every bind; the image follows isCheck, e.g. a ticked product shows
        // icon_select_selected.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setImageResource(bean.isCheck() ? R.drawable.icon_select_selected : R.drawable.icon_select_default);

        holder.productNameText.setText(StringUtils.nullToDash(bean.getProductName()));
        // Up to three comma-separated tags; unused tag views are hidden.
        String[] tags = StringUtils.isEmpty(bean.getProductTagName()) ? new String[0] : bean.getProductTagName().split(",");
        // E.g. "a,b" fills the first two views with "a" and "b" and hides the third, and a fourth
        // tag is dropped because there are only three views.
        TextView[] tagViews = {holder.productTag1Text, holder.productTag2Text, holder.productTag3Text};
        for (int i = 0; i < tagViews.length; i++) {
            // Visibility is set on every view so a recycled row never keeps an earlier row's extra
            // tags.
            tagViews[i].setVisibility(i < tags.length ? View.VISIBLE : View.GONE);
            if (i < tags.length) tagViews[i].setText(tags[i]);
        }
        // The unit appears both inside the text and as its own argument, with 12, to
        // SpanUtils.sizeSpan, so the amount and "万元" come back as one styled string.
        holder.loanAmountText.setText(
                SpanUtils.sizeSpan(context, null, StringUtils.nullToDash(bean.getMaxCreditAmount()) + "万元", "万元", 12));
        holder.loanPeriodText.setText(StringUtils.nullToDash(bean.getLoanPeriod()));
        // Rates go through StringUtils.parseDecimal rather than nullToDash, giving "月利率:
        // min-max%".
        holder.loanRateText.setText("月利率: " + StringUtils.parseDecimal(bean.getMinInterestRate()) + "-" + StringUtils.parseDecimal(bean.getMaxInterestRate()) + "%");
        // The unit text from StringUtils.periodText for loanPeriodType comes after the max period.
        holder.loanCycleText.setText("周期" + StringUtils.nullToDash(bean.getMinPeriod()) + "-" + StringUtils.nullToDash(bean.getMaxPeriod()) + StringUtils.periodText(bean.getLoanPeriodType()));

        // The check box has its own click listener, so it takes the tap itself and a tick does not
        // also report "2" from the row.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it indexes the current dataList even after
                // rows have shifted.
                itemClickCallback.onItemClick("1", holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.onItemClick("2", holder.getLayoutPosition());
            }
        });

        // As in LoanOrderListAdapter: the "no more" footer shows under the last of more than two rows
        // once all of them are loaded.
        holder.loadMoreView.setVisibility(totalRows > 2 && position == totalRows - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // The number of rows follows dataList; null gives none.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Reuses the product row views from InquiryPriceAdapter.ProductViewHolder and adds only the
     * footer view that this row layout also contains.
     */
    static class ProductHolder extends InquiryPriceAdapter.ProductViewHolder {
        View loadMoreView;

        ProductHolder(View itemView) {
            super(itemView);
            loadMoreView = itemView.findViewById(R.id.view_load_more);
        }
    }
}
