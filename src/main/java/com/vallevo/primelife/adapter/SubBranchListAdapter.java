/*
 * Shows branch records with name, address, contact person and phones, picking the English or
 * Nepali text for each field by languageType through Utility.getDataInSetLanguage. After the text
 * views are filled, the row hides the parent view of each field left empty, so the layout needs
 * each text view inside its own parent view.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class SubBranchListAdapter extends SelectableRecycleViewAdapter<Branch, SubBranchListAdapter.SubBranchViewHolder> {

    public SubBranchListAdapter(ArrayList<Branch> items, int languageType) {
        super(items, languageType);
    }

    /**
     * Hides or shows the whole parent of the text view, so the field's surrounding view goes with
     * it. Both branches are needed because recycled rows keep their old visibility.
     */
    private void setVisibility(TextView txt){
        if(txt.getText().toString().isEmpty()){
            ((View) txt.getParent()).setVisibility(View.GONE);
        }
        else {
            ((View) txt.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void customOnBindViewHolder(SubBranchListAdapter.SubBranchViewHolder holder, int position) {
        Branch currentBranch = getItem(position);
        holder.txtName.setText(Utility.getDataInSetLanguage(languageType, new WebData(currentBranch.getName(), currentBranch.getNameNp())));
        // String concatenation turns a null part into the text "null". Empty address and city give
        // just ",", which is what the length check below treats as no address, while ",Pokhara" is
        // still shown.
        String addressEng = currentBranch.getAddress() + "," + currentBranch.getCity();
        String addressNp = currentBranch.getAddressNp()+","+ currentBranch.getCityNp();
        holder.txtAddress.setText(Utility.getDataInSetLanguage(languageType, new WebData(addressEng, addressNp  )));
        holder.txtPersonName.setText(Utility.getDataInSetLanguage(languageType, new WebData(currentBranch.getContactPersonName(), currentBranch.getContactPersonNameNp()  )));
        holder.txtPersonPhone.setText(Utility.getDataInSetLanguage(languageType, new WebData(currentBranch.getContactPersonPhone(), currentBranch.getContactPersonPhoneNp()  )));
        // The email has no Nepali version and is shown as it is in both languages.
        holder.txtPersonEmail.setText(currentBranch.getContactPersonEmail());
        holder.txtPhone.setText(Utility.getDataInSetLanguage(languageType, new WebData(currentBranch.getPhone(), currentBranch.getPhoneNp()  )));

        // The address is left out of setVisibility because its text is never empty: it always
        // holds at least the ",".
        setVisibility(holder.txtName);
        // Only the "," separator left means there is no address
        if(holder.txtAddress.getText().toString().length() == 1){
            ((View) holder.txtAddress.getParent()).setVisibility(View.GONE);
        }
        else {
            ((View) holder.txtAddress.getParent()).setVisibility(View.VISIBLE);
        }
        setVisibility(holder.txtPersonName);
        setVisibility(holder.txtPersonPhone);
        setVisibility(holder.txtPersonEmail);
        setVisibility(holder.txtPhone);
    }

    @Override
    protected SubBranchViewHolder getViewHolder(View v, int viewType) {
        return new SubBranchViewHolder(v);
    }

    /**
     * Finds each view once per inflated row.
     */
    public static class SubBranchViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtName;
        TextView txtAddress;
        TextView txtPhone;
        TextView txtPersonName;
        TextView txtPersonEmail;
        TextView txtPersonPhone;

        public SubBranchViewHolder(View v)
        {
            super(v);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtAddress = (TextView) v.findViewById(R.id.txtAddress);
            txtPhone = (TextView) v.findViewById(R.id.txtPhone);
            txtPersonName = (TextView) v.findViewById(R.id.txtPersonName);
            txtPersonEmail = (TextView) v.findViewById(R.id.txtPersonEmail);
            txtPersonPhone = (TextView) v.findViewById(R.id.txtPersonPhone);
        }
    }

    /**
     * The layout must contain every id looked up in SubBranchViewHolder, each inside its own
     * parent view.
     */
    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_sub_branch_item;
    }
}
