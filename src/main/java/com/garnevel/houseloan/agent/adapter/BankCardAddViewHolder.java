/*
 * Handles the add-card row of a bank card list. A tap opens the card-binding screen when the
 * stored certification flag is "1"; otherwise it shows a tip dialog saying certification must come
 * first. The dialog's confirm button opens the certification screen for type 1, and both buttons
 * close the dialog.
 */
package com.garnevel.houseloan.agent.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.ui.activity.BindBankCardActivity;
import com.garnevel.houseloan.agent.ui.activity.CertificationActivity;

public class BankCardAddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private Context context;
    private LinearLayout addBankCardLayout;

    public BankCardAddViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        // The layout passed in must contain this id, or setOnClickListener is called on null.
        addBankCardLayout = view.findViewById(R.id.ll_add_bank_card);
        addBankCardLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add_bank_card) {
            // Only the exact string "1" counts as certified; a null flag or any other value leads
            // to the dialog.
            if ("1".equals(UserPrefs.getIsCertification())) {
                Intent intent = new Intent(context, BindBankCardActivity.class);
                context.startActivity(intent);
            } else {
                showTipDialog("您需要先实名认证才可绑卡", 1);
            }
        }
    }

    /**
     * type picks the confirm action: 1 navigates to certification, and any other value only
     * dismisses.
     */
    private void showTipDialog(String tip,final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog_no_bg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_is_can_withdraw_deposit_layout, null);
        builder.setView(layout);
        TextView tv_tip = layout.findViewById(R.id.tv_tip);
        tv_tip.setText(tip);
        // The layout was inflated with a null parent, so it has no layout params until these
        // wrap-content ones are set.
        layout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Created before the listeners so both can capture it as a final local and dismiss it.
        final Dialog dialog = builder.create();
        layout.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    Intent intent = new Intent(context, CertificationActivity.class);
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
