/*
 * Binds one bank card row. bind stores the card bean and fills in the bank name, a masked card
 * number and a logo loaded by Glide. A click on the row content starts BankCardDetailsActivity
 * with that bean as an extra. The bean sent is the one from the most recent bind, so bind must run
 * before any click.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.BindBankCardInfoBean;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.ui.activity.BankCardDetailsActivity;

public class BankCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;

    private RelativeLayout contentLayout;
    private TextView bankNameText;
    private TextView cardNumberText;
    private ImageView bankLogo;

    private BindBankCardInfoBean bankBean;

    public BankCardViewHolder(Context context, View itemView) {
        super(itemView);
        // Kept for starting the details activity on click; bind receives its own context, which it
        // uses for image loading.
        this.context = context;

        contentLayout = itemView.findViewById(R.id.rl_content);
        bankNameText = itemView.findViewById(R.id.tv_bank_name);
        cardNumberText = itemView.findViewById(R.id.tv_card_number);
        bankLogo = itemView.findViewById(R.id.iv_bank_logo);

        // Only the content layout listens for clicks, which is why onClick switches on rl_content.
        contentLayout.setOnClickListener(this);
    }

    public void bind(Context context, BindBankCardInfoBean bankBean) {
        this.bankBean = bankBean;

        bankNameText.setText(bankBean.getOpenAccBank());
        String bankCardNo = bankBean.getBankCardNo();
        // Shows only the last four characters, so 1234567890123456 becomes **** **** **** 3456.
        // The number needs at least four characters, or substring throws.
        cardNumberText.setText("**** **** **** "+bankCardNo.substring(bankCardNo.length()-4,bankCardNo.length()));

        // The logo URL is the bank image base URL, then the bank code, then .png.
        Glide.with(context).load(ApiUrls.bankImageBaseUrl+bankBean.getBankCode()+".png").into(bankLogo);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_content:
                Intent intent = new Intent(context, BankCardDetailsActivity.class);

                // The bean from the latest bind is attached under the key bankBean.
                intent.putExtra("bankBean", bankBean);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
