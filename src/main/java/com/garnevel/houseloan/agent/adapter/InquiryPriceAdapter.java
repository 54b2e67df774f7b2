/*
 * Shows a quick price inquiry result: one header row with the house valuation, loan amount, rate
 * and period, followed by one row per recommended product. Position 0 is always the header and
 * position n maps to product n-1. getItemCount, getItemViewType and onBindViewHolder must keep
 * that one-row offset in step. All data comes from the single SubmitQuickInquiryBean given at
 * construction; a null bean leaves only an unfilled header.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.RecommendProductListResult;
import com.garnevel.houseloan.agent.bean.SubmitQuickInquiryBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.util.SpanUtils;

public class InquiryPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the only two values getItemViewType produces, and the only ones onCreateViewHolder
     * builds a holder for.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;

    private Context context;
    private SubmitQuickInquiryBean quickInquiry;

    public InquiryPriceAdapter(Context context, SubmitQuickInquiryBean quickInquiry) {
        this.context = context;
        this.quickInquiry = quickInquiry;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_header_inquiry_price, parent, false);
            holder = new PriceHeaderViewHolder(headerView);
        } else if (viewType == TYPE_PRODUCT) {
            View productView = LayoutInflater.from(context).inflate(R.layout.item_list_recommend_product, parent, false);
            holder = new ProductViewHolder(productView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;

        // Branches on the holder class rather than the position, since the class already encodes
        // the view type.
        if (holder instanceof PriceHeaderViewHolder) {
            PriceHeaderViewHolder headerHolder = (PriceHeaderViewHolder) holder;

            // With a null inquiry the header views keep their inflated content.
            if (quickInquiry != null) {
                headerHolder.houseValuationText.setText(StringUtils.nullToDash(quickInquiry.getTotalPrice()));
                // The text is the amount followed by 万元. sizeSpan receives the full string, the
                // unit substring and 12, for example "50万元" with "万元" as the target.
                headerHolder.loanAmountText.setText(
                    SpanUtils.sizeSpan(context, null, StringUtils.nullToDash(quickInquiry.getCreditLoanBig()) + "万元", "万元", 12)
                );
                headerHolder.rateText.setText(
                    SpanUtils.sizeSpan(context, null, StringUtils.nullToDash(quickInquiry.getRateSmall()) + "%", "%", 12)
                );
                // The unit string from getCycleBigUnit is appended unchanged and is also the span
                // target; unlike the number, it does not go through nullToDash.
                headerHolder.periodText.setText(
                    SpanUtils.sizeSpan(context, null, StringUtils.nullToDash(quickInquiry.getLendCycleBig()) + quickInquiry.getCycleBigUnit(), quickInquiry.getCycleBigUnit(), 12)
                );
            }
        }else if(holder instanceof ProductViewHolder){
            ProductViewHolder productHolder = (ProductViewHolder)holder;
            // Product rows need the inquiry. With a null bean, getItemCount returns 1, so only the
            // header position exists.
            if (quickInquiry == null) return;
            // Subtracts one to skip the header, so adapter position 1 reads the first product.
            RecommendProductListResult.ProductListBean bean = quickInquiry.getProductList().get(position-1);

            // 产品推荐类型标签显示
            if ("1".equals(bean.getProductType())){
                productHolder.stateImage.setImageResource(R.drawable.icon_preference_product);
                productHolder.stateImage.setVisibility(View.VISIBLE);
            }else if("2".equals(bean.getProductType())){
                productHolder.stateImage.setImageResource(R.drawable.icon_recommend_product);
                productHolder.stateImage.setVisibility(View.VISIBLE);
            }else{
                // Every branch sets visibility explicitly because holders are recycled; otherwise
                // the icon from an earlier product would remain.
                productHolder.stateImage.setVisibility(View.GONE);
            }
            // 选择框不需要
            productHolder.checkBox.setVisibility(View.GONE);

            productHolder.productNameText.setText(
                    StringUtils.nullToDash(bean.getProductName()));

            // 设置标签
            String productTagName = bean.getProductTagName();
            // 空:隐藏标签
            if (StringUtils.isEmpty(productTagName)) {
                productHolder.productTag1Text.setVisibility(View.GONE);
                productHolder.productTag2Text.setVisibility(View.GONE);
                productHolder.productTag3Text.setVisibility(View.GONE);
                // 多个标签.分割多个标签
            } else if (productTagName.contains(",")) {
                // Up to three tags are shown. "A,B,C,D" fills A, B and C and drops D, while "A,B"
                // hides the third slot.
                String[] split = productTagName.split(",");
                productHolder.productTag1Text.setText(split[0]);
                // A trailing comma leaves one part ("A," splits to just "A"), so the second slot is hidden.
                productHolder.productTag2Text.setText(split.length >= 2 ? split[1] : "");
                productHolder.productTag1Text.setVisibility(View.VISIBLE);
                productHolder.productTag2Text.setVisibility(split.length >= 2 ? View.VISIBLE : View.GONE);
                if (split.length >= 3) {
                    productHolder.productTag3Text.setText(split[2]);
                    productHolder.productTag3Text.setVisibility(View.VISIBLE);
                } else {
                    productHolder.productTag3Text.setVisibility(View.GONE);
                }
                // 显示标签,其他的隐藏
            } else {
                // With no comma, the whole string is one tag.
                productHolder.productTag1Text.setText(productTagName);
                productHolder.productTag1Text.setVisibility(View.VISIBLE);
                productHolder.productTag2Text.setVisibility(View.GONE);
                productHolder.productTag3Text.setVisibility(View.GONE);
            }
            // Max credit amount with the 万元 unit, built the same way as the header amount.
            productHolder.loanAmountText.setText(
                    SpanUtils.sizeSpan(context, null, StringUtils.nullToDash(bean.getMaxCreditAmount()) + "万元", "万元", 12));
            productHolder.loanPeriodText.setText(StringUtils.nullToDash(bean.getLoanPeriod()));
            // The label is 月利率: followed by min-max and %, with parseDecimal formatting each
            // bound.
            productHolder.loanRateText.setText("月利率: " + StringUtils.parseDecimal(bean.getMinInterestRate()) + "-" + StringUtils.parseDecimal(bean.getMaxInterestRate()) + "%");
            // The label is 周期, then min-max, then the unit text that StringUtils.periodText gives
            // for the loan period type.
            productHolder.loanCycleText.setText("周期"+StringUtils.nullToDash(bean.getMinPeriod())+"-"+StringUtils.nullToDash(bean.getMaxPeriod())+ StringUtils.periodText(bean.getLoanPeriodType()));
        }
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, even with no inquiry; three products give a count of
        // 4.
        if (quickInquiry == null) return 1;
        return 1+quickInquiry.getProductList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header, and every later position is a product.
        if (position == 0) return TYPE_HEADER;
        return TYPE_PRODUCT;
    }

    /**
     * Caches the four header text views so binding does not search the view tree again.
     */
    public static class PriceHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView houseValuationText;
        TextView loanAmountText;
        TextView rateText;
        TextView periodText;

        public PriceHeaderViewHolder(View itemView) {
            super(itemView);

            houseValuationText = itemView.findViewById(R.id.tv_house_valuation);
            loanAmountText = itemView.findViewById(R.id.tv_loan_amount);
            rateText = itemView.findViewById(R.id.tv_rate);
            periodText = itemView.findViewById(R.id.tv_period);
        }
    }


    /**
     * Caches the product row views, looked up once when the holder is created.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView productNameText;
        TextView productTag1Text;
        TextView productTag2Text;
        TextView productTag3Text;
        TextView loanAmountText;
        TextView loanPeriodText;
        TextView loanRateText;
        TextView loanCycleText;
        ImageView checkBox;//checkbox
        ImageView stateImage;//状态图标
        RelativeLayout priceBillLayout;


        public ProductViewHolder(View itemView) {
            super(itemView);

            priceBillLayout = itemView.findViewById(R.id.rl_price_bill_item);
            productNameText = itemView.findViewById(R.id.item_product_name);
            productTag1Text = itemView.findViewById(R.id.item_product_tag1);
            productTag2Text = itemView.findViewById(R.id.item_product_tag2);
            productTag3Text = itemView.findViewById(R.id.item_product_tag3);
            loanAmountText = itemView.findViewById(R.id.item_loan_amount);
            loanPeriodText = itemView.findViewById(R.id.item_loan_period);
            loanRateText = itemView.findViewById(R.id.item_loan_rate);
            loanCycleText = itemView.findViewById(R.id.item_loan_cycle);
            checkBox = itemView.findViewById(R.id.item_checkbox);
            stateImage = itemView.findViewById(R.id.item_state);
        }
    }
}
