/*
 * Renders loan orders as RecyclerView rows showing product, borrower, date, amount, rate and
 * period, plus a status badge chosen by the loan state code. bindItem first fills amount, rate and
 * period from the requested values. The state branch then sets labels, badge text and colours; for
 * states 06, 08 and 09 it also overwrites those values with audited or actual ones and shows the
 * rate. The footer position comes from totalCount, which the caller sets separately, while
 * getItemCount counts the loans list. Row taps reach a listener the caller supplies, carrying the
 * holder's current position.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.LoanOrderListBean;
import com.garnevel.houseloan.agent.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanOrderListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept apart from loans.size(): bindItem shows the footer only at position totalCount - 1, so
     * if this differs from the number of loaded rows, the footer lands on another row or on none.
     */
    private int totalCount = 0;
    /**
     * Starts as an empty list; setLoans can replace it with null, which getItemCount treats as
     * zero rows.
     */
    private List<LoanOrderListBean.LoanListBean> loans = new ArrayList<>();
    /**
     * Overwritten on every holder creation, so it only refers to the latest inflated row.
     */
    private View currentView;
    private OrderItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public LoanOrderListAdapter(Context context) {
        this.context = context;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Unlike setTotalCount, this redraws all rows, which is what moves the footer to the new last
     * position.
     */
    public void setTotalCountAndRefresh(int totalCount) {
        setTotalCount(totalCount);
        super.notifyDataSetChanged();
    }

    /**
     * Only swaps the reference; a redraw such as setTotalCountAndRefresh must follow for rows to
     * change.
     */
    public void setLoans(List<LoanOrderListBean.LoanListBean> loans) {
        this.loans = loans;
    }

    public List<LoanOrderListBean.LoanListBean> getLoans() {
        return loans;
    }

    /**
     * Must be set before a row is tapped, since bindItem's click handler calls it directly.
     */
    public void setItemClickListener(OrderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, since the
        // RecyclerView adds the row itself.
        currentView = LayoutInflater.from(context).inflate(R.layout.loan_order_item,parent,false);
        return new MyViewHolder(currentView);
    }

    /**
     * Holders are reused, so each state branch resets visibility, labels and colours instead of
     * relying on layout defaults. A state code outside 01 to 11 runs no branch and keeps those
     * settings from the holder's previous binding.
     */
    public void bindItem(MyViewHolder holder, int position) {
        holder.tvProductName.setText(loans.get(position).getProductName());
        holder.tvLoanUser.setText(loans.get(position).getBorrowerName());
        holder.tvOrderDate.setText(loans.get(position).getDeclarationDate());
        // An empty or null amount skips formatting and is concatenated as is, so a null shows as
        // "null万元" and an empty one as just "万元"; the unit suffix is added in both cases.
        holder.tvLoanAmount.setText(!TextUtils.isEmpty(loans.get(position).getCreditAmount())?NumberFormatUtils.formatNumericString(loans.get(position).getCreditAmount())+"万元":loans.get(position).getCreditAmount()+"万元");
        // The rate follows the same rule with a percent sign: null shows "null%" and empty shows
        // "%".
        holder.tvInterestRate.setText(!TextUtils.isEmpty(loans.get(position).getInterestRate())?NumberFormatUtils.formatNumericString(loans.get(position).getInterestRate())+"%":
                loans.get(position).getInterestRate()+"%");
        // The period is shown as delivered, without formatting or unit.
        holder.tvLoanPeriod.setText(loans.get(position).getPeriod());

        // States 01 to 05, 07, 10 and 11 hide the rate and its label and keep the requested values
        // set above; they differ only in badge text, colour and border.
        if ("01".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("待处理");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_24BD48));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_blue));
        } else if ("02".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("下户中");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_24BD48));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_blue));
        } else if ("03".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("下户不通过");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_959595));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_gray));
        } else if ("04".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("审批中");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_24BD48));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_blue));
        } else if ("05".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("审批拒绝");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_959595));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_gray));
        } else if ("06".equals(loans.get(position).getLoanState())) {
            // 06 shows the rate again, relabels the three values and replaces them with the
            // audited amount, rate and period, using the same empty check and suffixes as above.
            holder.tvInterestRate.setVisibility(View.VISIBLE);
            holder.tvInterestRateLabel.setVisibility(View.VISIBLE);
            holder.tvOrderState.setText("签约中");
            holder.tvLoanAmountLabel.setText("审批金额");
            holder.tvInterestRateLabel.setText("审批利率");
            holder.tvLoanPeriodLabel.setText("审批周期");
            holder.tvLoanAmount.setText(!TextUtils.isEmpty(loans.get(position).getCreditAmountAudit())?
                    NumberFormatUtils.formatNumericString(loans.get(position).getCreditAmountAudit())+"万元":
                    loans.get(position).getCreditAmountAudit()+"万元");
            holder.tvInterestRate.setText(!TextUtils.isEmpty(loans.get(position).getInterestRateAudit())?
                    NumberFormatUtils.formatNumericString(loans.get(position).getInterestRateAudit())+"%":
                    loans.get(position).getInterestRateAudit()+"%");
            holder.tvLoanPeriod.setText(loans.get(position).getPeriodAudit());
            // Orange styling is used only by 06 and 08.
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_FF924C));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_orange));
        } else if ("07".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("签约拒绝");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_959595));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_gray));
        } else if ("08".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.VISIBLE);
            holder.tvInterestRateLabel.setVisibility(View.VISIBLE);
            holder.tvOrderState.setText("放款中");
            holder.tvLoanAmountLabel.setText("审批金额");
            holder.tvInterestRateLabel.setText("审批利率");
            holder.tvLoanPeriodLabel.setText("审批周期");
            holder.tvLoanAmount.setText(!TextUtils.isEmpty(loans.get(position).getCreditAmountAudit())?
                    NumberFormatUtils.formatNumericString(loans.get(position).getCreditAmountAudit())+"万元":
                    loans.get(position).getCreditAmountAudit()+"万元");
            holder.tvInterestRate.setText(!TextUtils.isEmpty(loans.get(position).getInterestRateAudit())?
                    NumberFormatUtils.formatNumericString(loans.get(position).getInterestRateAudit())+"%":
                    loans.get(position).getInterestRateAudit()+"%");
            holder.tvLoanPeriod.setText(loans.get(position).getPeriodAudit());
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_FF924C));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_orange));
        } else if ("09".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.VISIBLE);
            holder.tvInterestRateLabel.setVisibility(View.VISIBLE);
            holder.tvOrderState.setText("已完成");
            holder.tvLoanAmountLabel.setText("放款金额");
            holder.tvInterestRateLabel.setText("放款利率");
            holder.tvLoanPeriodLabel.setText("放款周期");
            holder.tvLoanAmount.setText(!TextUtils.isEmpty(loans.get(position).getActualLoanAmount())?NumberFormatUtils.formatNumericString(loans.get(position).getActualLoanAmount())+"万元":
                    loans.get(position).getActualLoanAmount()+"万元");
            holder.tvInterestRate.setText(!TextUtils.isEmpty(loans.get(position).getLoanRate())?NumberFormatUtils.formatNumericString(loans.get(position).getLoanRate())+"%":
                    loans.get(position).getLoanRate()+"%");
            holder.tvLoanPeriod.setText(loans.get(position).getLoanPeriod());
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_3889FF));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_blues));
        } else if ("10".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("放款拒绝");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_959595));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_gray));
        } else if ("11".equals(loans.get(position).getLoanState())) {
            holder.tvInterestRate.setVisibility(View.GONE);
            holder.tvInterestRateLabel.setVisibility(View.GONE);
            holder.tvOrderState.setText("客户放弃");
            holder.tvLoanAmountLabel.setText("申请金额");
            holder.tvInterestRateLabel.setText("申请利率");
            holder.tvLoanPeriodLabel.setText("申请周期");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.color_959595));
            holder.tvOrderState.setBackground(context.getResources().getDrawable(R.drawable.textview_border_gray));
        }

        // The load-more footer shows only on the last item when more than two items exist
        if (totalCount > 2) {
            // With totalCount 5, only position 4 shows the footer; with totalCount 2, the outer
            // test fails and no row shows it.
            if (position == totalCount - 1) {
                holder.view_load_more.setVisibility(View.VISIBLE);
            } else {
                // Rows other than the last are reset to GONE because a recycled holder may still
                // show the footer from an earlier position.
                holder.view_load_more.setVisibility(View.GONE);
            }
        } else {
            holder.view_load_more.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, since rows may have
                // shifted after binding.
                int position = holder.getLayoutPosition();
                itemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; the count never depends on totalCount.
        return loans == null?0:loans.size();
    }

    /**
     * Shared with BuildingListAdapter as its click listener type; both adapters call only
     * onItemClick.
     */
    public interface OrderItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * ButterKnife.bind assigns the annotated fields through the generated binding class, which
     * writes them directly, so they must stay non-private. After construction all eleven fields
     * are non-null.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_loan_amount)
        TextView tvLoanAmount;
        @BindView(R.id.tv_interest_rate)
        TextView tvInterestRate;
        @BindView(R.id.tv_loan_period)
        TextView tvLoanPeriod;
        @BindView(R.id.tv_loan_user)
        TextView tvLoanUser;
        @BindView(R.id.tv_order_date)
        TextView tvOrderDate;
        @BindView(R.id.tv_loan_amount_label)
        TextView tvLoanAmountLabel;
        @BindView(R.id.tv_interest_rate_label)
        TextView tvInterestRateLabel;
        @BindView(R.id.tv_loan_period_label)
        TextView tvLoanPeriodLabel;
        @BindView(R.id.view_load_more)
        View view_load_more;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
