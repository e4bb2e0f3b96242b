/*
 * Binds Bank items into layout_banking_partner_item rows showing account number and bank name.
 * Each value is chosen by Utility.getDataInSetLanguage from the item's English and Nepali fields
 * using languageType. Click handling and row colours are left to the superclass.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.Bank;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class BankingPartnerAdapter extends SelectableRecycleViewAdapter<Bank, BankingPartnerAdapter.BankingPartnerViewHolder> {
    public BankingPartnerAdapter(ArrayList<Bank> list, int selectionMode) {
        super(list, selectionMode);
    }

    @Override
    protected BankingPartnerViewHolder getViewHolder(final View view, int viewType) {
        return new BankingPartnerViewHolder(view);
    }

    @Override
    protected void customOnBindViewHolder(BankingPartnerViewHolder holder, int position) {
        Bank bankData = getItem(position);
        // Each field pairs its English and Nepali strings in a WebData.
        holder.txtBankAccountNo.setText(Utility.getDataInSetLanguage(languageType, new WebData(bankData.getAccountNo(),
                bankData.getAccountNoNP())));
        holder.txtBankName.setText(Utility.getDataInSetLanguage(languageType, new WebData(bankData.getBankName(),
                bankData.getBankNameNP())));
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_banking_partner_item;
    }

    public static class BankingPartnerViewHolder extends RecyclerView.ViewHolder {

        TextView txtBankName, txtBankAccountNo;

        public BankingPartnerViewHolder(View itemView) {
            super(itemView);
            txtBankName = itemView.findViewById(R.id.txtBankName);
            txtBankAccountNo = itemView.findViewById(R.id.txtBankAccountNo);
        }
    }
}
