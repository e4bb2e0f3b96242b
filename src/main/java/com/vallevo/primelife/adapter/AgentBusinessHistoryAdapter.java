/*
 * Binds BusinessHistory items into layout_business_history_item rows showing policy number,
 * product code and premium on alternating background colors. onBindViewHolder attaches a click
 * handler to the row and then calls customOnBindViewHolder to fill the text. It does not call the
 * superclass's onBindViewHolder.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.BusinessHistory;

import java.util.ArrayList;

public class AgentBusinessHistoryAdapter extends SelectableRecycleViewAdapter<BusinessHistory, AgentBusinessHistoryAdapter.AgentBusinessHistoryViewHolder> {


    public AgentBusinessHistoryAdapter(ArrayList list, int selectionMode) {
        super(list, selectionMode);
    }

    @Override
    protected AgentBusinessHistoryViewHolder getViewHolder(final View view, int viewType) {
        return new AgentBusinessHistoryViewHolder(view);
    }

    @Override
    protected void customOnBindViewHolder(AgentBusinessHistoryViewHolder holder, int position) {
        BusinessHistory businessHistory = getItem(position);
        holder.txtPolicy.setText(businessHistory.getPolicyNumber());
        holder.txtPlan.setText(businessHistory.getProductCode());
        holder.txtPremium.setText(businessHistory.getPremium());

        // Even positions (0, 2, 4) get lightBackground and odd ones white, giving striped rows.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightBackground));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onBindViewHolder(final AgentBusinessHistoryViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after items move. NO_POSITION, seen while a row is being removed,
                // is skipped.
                int adapterPosition = holder.getAdapterPosition();
                if (recyclerItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // The clicked item comes from list at the current position, not from the
                    // position this row was bound with.
                    recyclerItemClickListener.onItemClicked(list.get(adapterPosition));
                }
            }
        });
        customOnBindViewHolder(holder, position);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_business_history_item;
    }

    public static class AgentBusinessHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView txtPolicy, txtPlan, txtPremium;

        public AgentBusinessHistoryViewHolder(View itemView) {
            super(itemView);
            txtPolicy = itemView.findViewById(R.id.txtPolicy);
            txtPlan = itemView.findViewById(R.id.txtPlan);
            // The premium is shown in the view with id txtAnnualIncome.
            txtPremium = itemView.findViewById(R.id.txtAnnualIncome);
        }
    }
}
