/*
 * Binds a list of CorporateAgent records into rows of layout_corporate_agent_item, one row per
 * item. The base adapter supplies getItem and the languageType field. This class only fills the
 * hook methods: it picks the layout, builds a holder around an inflated row and sets three text
 * views from the agent at a position.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.CorporateAgent;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

/**
 * Shows each corporate agent's name, "address, city" and phone in the language chosen by
 * languageType.
 */
public class CorporateAgentAdapter extends SelectableRecycleViewAdapter<CorporateAgent, CorporateAgentAdapter.CorporateAgentViewHolder> {

    public CorporateAgentAdapter(ArrayList<CorporateAgent> items, int languageType) {
        super(items, languageType);
    }

    @Override
    protected void customOnBindViewHolder(CorporateAgentViewHolder holder, int position) {
        CorporateAgent agent = getItem(position);
        holder.txtName.setText(Utility.getDataInSetLanguage(languageType, new WebData(agent.getAgentName(), agent.getAgentNameNp())));
        // Address and city are resolved separately and then joined with ", ", so "Baneshwor" and
        // "Kathmandu" give "Baneshwor, Kathmandu". The separator is added even when one part comes
        // back empty.
        holder.txtAddress.setText(Utility.getDataInSetLanguage(languageType, new WebData(agent.getAddress(), agent.getAddresNp()))
                + ", " + Utility.getDataInSetLanguage(languageType, new WebData(agent.getCity(), agent.getCityNp())));
        holder.txtPhone.setText(Utility.getDataInSetLanguage(languageType, new WebData(agent.getPhone(), agent.getPhoneNp())));
    }

    @Override
    protected CorporateAgentViewHolder getViewHolder(View v, int viewType) {
        return new CorporateAgentViewHolder(v);
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_corporate_agent_item;
    }

    /**
     * Looks up the three text views once per holder, so binding a recycled row only sets text.
     */
    public static class CorporateAgentViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtAddress;
        TextView txtPhone;

        public CorporateAgentViewHolder(View v) {
            super(v);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtAddress = (TextView) v.findViewById(R.id.txtAddress);
            txtPhone = (TextView) v.findViewById(R.id.txtPhone);
        }
    }
}
