/*
 * Shows one row per loan record with six text fields: details, amount, balance, interest, date and
 * net balance. Each value passes through StringUtils.checkEmptyValue before display. The adapter
 * works on the very list object given to its constructor. getItemCount, binding and clearList all
 * use that list, so the caller's list and this adapter change together.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.ILoanDetail;
import com.vallevo.primelife.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanInstallmentAdapter extends BaseRecyclerViewAdapter<LoanInstallmentAdapter.LoanInstallmentViewHolder> {

    /**
     * The empty initial list is always replaced by the constructor argument.
     */
    List<ILoanDetail> loanInstallments = new ArrayList<>();

    public LoanInstallmentAdapter(List<ILoanDetail> loanInstallments) {
        this.loanInstallments = loanInstallments;
    }

    @Override
    protected LoanInstallmentAdapter.LoanInstallmentViewHolder getViewHolder(View view, int viewType) {
        return new LoanInstallmentAdapter.LoanInstallmentViewHolder(view);
    }

    @Override
    protected void clearList() {
        // This empties the caller's list as well, since it is the same object. No change
        // notification is sent here.
        loanInstallments.clear();
    }

    @Override
    public void onBindViewHolder(LoanInstallmentAdapter.LoanInstallmentViewHolder holder, int position) {
        // The position must be below loanInstallments.size(), which getItemCount reports.
        ILoanDetail item = loanInstallments.get(position);

        holder.txtLoanDetails.setText(StringUtils.checkEmptyValue(item.getLoanDetail()));
        holder.txtAmount.setText(StringUtils.checkEmptyValue(item.getLoanAmount()));
        holder.txtLoanBalance.setText(StringUtils.checkEmptyValue(item.getLoanBalance()));
        holder.txtInterestAmt.setText(StringUtils.checkEmptyValue(item.getInterest()));
        holder.txtLoanDate.setText(StringUtils.checkEmptyValue(item.getLoanDate()));
        holder.txtNetLoanBalance.setText(StringUtils.checkEmptyValue(item.getTotalLoanBalance()));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return loanInstallments.size();
    }

    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_loan_installment_item;
    }

    /**
     * A static holder looks up the six text views once per inflated row, so binding only sets
     * their text.
     */
    public static class LoanInstallmentViewHolder extends RecyclerView.ViewHolder {
        TextView txtLoanDetails, txtAmount, txtLoanDate, txtLoanBalance, txtInterestAmt, txtNetLoanBalance;

        public LoanInstallmentViewHolder(View itemView) {
            super(itemView);
            txtLoanDetails = itemView.findViewById(R.id.txtLoanDetails);
            // The view id txtLoanAmt backs the field named txtAmount.
            txtAmount = itemView.findViewById(R.id.txtLoanAmt);
            txtLoanDate = itemView.findViewById(R.id.txtLoanDate);
            txtLoanBalance = itemView.findViewById(R.id.txtLoanBalance);
            txtInterestAmt = itemView.findViewById(R.id.txtInterestAmt);
            txtNetLoanBalance = itemView.findViewById(R.id.txtNetLoanBalance);
        }
    }
}
