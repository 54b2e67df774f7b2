/*
 * Holds references to the six text views of a loan order row, looked up once at construction so
 * later binding does not search the view tree again.
 */
package com.garnevel.houseloan.agent.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.LoanOrder;

public class LoanOrderViewHolder extends RecyclerView.ViewHolder {

    private TextView productNameText;
    private TextView loanAmountText;
    private TextView loanPeriodText;
    private TextView interestRateText;
    private TextView loanUserText;
    private TextView orderDateText;

    /**
     * Every id must exist in the inflated item layout; a missing id leaves its field null.
     */
    public LoanOrderViewHolder(View itemView) {
        super(itemView);

        productNameText = itemView.findViewById(R.id.tv_product_name);
        loanAmountText = itemView.findViewById(R.id.tv_loan_amount);
        loanPeriodText = itemView.findViewById(R.id.tv_loan_period);
        interestRateText = itemView.findViewById(R.id.tv_interest_rate);
        loanUserText = itemView.findViewById(R.id.tv_loan_user);
        orderDateText = itemView.findViewById(R.id.tv_order_date);
    }

    public void bind(LoanOrder loanOrder) {
    }
}
