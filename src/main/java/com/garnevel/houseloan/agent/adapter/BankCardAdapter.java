/*
 * Shows the bound bank cards in a RecyclerView, followed by one extra trailing row for adding a
 * card. getItemCount reserves that extra slot, and getItemViewType picks the add row at the index
 * equal to the list size. onCreateViewHolder then inflates the layout that matches the chosen
 * type. Only card rows receive data in onBindViewHolder; the add row stays as inflated.
 */
package com.garnevel.houseloan.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.BindBankCardInfoBean;

import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter {

    /**
     * Layout resource ids double as the view type values, so onCreateViewHolder can switch on them
     * directly and inflate the same layout.
     */
    private static final int VIEW_TYPE_BANK_CARD = R.layout.layout_bank_card_item_assert;
    private static final int VIEW_TYPE_ADD_ACTION = R.layout.layout_add_bank_card_action;

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    private List<BindBankCardInfoBean> bankCards;


    public BankCardAdapter(Context context, List<BindBankCardInfoBean> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case VIEW_TYPE_ADD_ACTION:
                View addActionView = LayoutInflater.from(context).inflate(R.layout.layout_add_bank_card_action, parent, false);
                viewHolder = new BankCardAddViewHolder(context, addActionView);
                break;
            case VIEW_TYPE_BANK_CARD:
                View bankCardView = LayoutInflater.from(context).inflate(R.layout.layout_bank_card_item_assert, parent, false);
                viewHolder = new BankCardViewHolder(context, bankCardView);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only card holders are bound. The position indexes bankCards directly because the add row
        // always comes after every card.
        if (holder instanceof BankCardViewHolder){
            BankCardViewHolder bankCardViewHolder = (BankCardViewHolder) holder;
            bankCardViewHolder.bind(context, bankCards.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still yields one row, the add action; this matches the general formula, 1
        // + 0.
        if (bankCards.size() == 0)
            return 1;
        return 1 + bankCards.size();
    }


    @Override
    public int getItemViewType(int position) {
        // With three cards, positions 0 to 2 are cards and position 3 is the add row.
        if (position == bankCards.size()) return VIEW_TYPE_ADD_ACTION;
        return VIEW_TYPE_BANK_CARD;
    }
}
