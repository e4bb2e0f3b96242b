/*
 * Binds paid-installment records into RecyclerView rows for a transaction history list, on top of
 * SelectableRecycleViewAdapter, which supplies getItem and calls the hooks here. getViewHolder
 * wraps each inflated row in a TransactionHistoryViewHolder that looks up its TextViews once, and
 * customOnBindViewHolder then fills those views from the item at the bound position.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.IPaidInstallment;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.StringUtils;

import java.util.List;

public class TransactionHistoryAdapter extends SelectableRecycleViewAdapter<IPaidInstallment, TransactionHistoryAdapter.TransactionHistoryViewHolder> {
	public TransactionHistoryAdapter(List<IPaidInstallment> dataSet, int paddingTopDeep) {
		super(dataSet, paddingTopDeep);
	}

	@Override
	protected void customOnBindViewHolder(TransactionHistoryViewHolder holder, int position) {
		IPaidInstallment data = getItem(position);
		holder.txtInstallmentNo.setText(data.getInstallmentNo());
		// Amount goes through replaceEmptyWithZero while the other text fields use
		// checkEmptyValue, so an empty amount gets its own handling.
		holder.txtAmount.setText(StringUtils.replaceEmptyWithZero(data.getAmount()));
		holder.txtDueDate.setText(StringUtils.checkEmptyValue(data.getDueDate()));
		holder.txtPaidDate.setText(StringUtils.checkEmptyValue(data.getReceiptDate()));
		holder.txtTransactionID.setText(StringUtils.checkEmptyValue(data.getTransactionID()));
		holder.txtPaymentMethod.setText(StringUtils.checkEmptyValue(data.getPaymentMethod()));
		// The receipt date is parsed by getFormattedDateAgentHolder and then converted to display
		// form; because this call comes after the plain receipt-date text, its result is what the
		// row shows.
		holder.txtPaidDate.setText(DateUtility
				.getUserVisibleFormatDateString(DateUtility.getFormattedDateAgentHolder(data.getReceiptDate())));
		holder.txtReceiptNo.setText(StringUtils.checkEmptyValue(data.getReceiptNo()));
	}

	@Override
	protected TransactionHistoryViewHolder getViewHolder(View v, int viewType) {
		return new TransactionHistoryViewHolder(v);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	protected int getItemLayoutResource(int position) {
		// Every position inflates the same row layout, so all rows share one view holder type.
		return R.layout.layout_transaction_history_item;
	}

	public static class TransactionHistoryViewHolder extends RecyclerView.ViewHolder {
		TextView txtInstallmentNo;
		TextView txtAmount;
		TextView txtReceiptNo;
		TextView txtDueDate;
		TextView txtPaidDate;
		TextView txtTransactionID;
		TextView txtPaymentMethod;
		View llTransactionId;
		View llPaymentMethod;

		public TransactionHistoryViewHolder(View v) {
			super(v);
			// These ids must exist in layout_transaction_history_item; a missing id leaves its
			// field null, and binding would then fail on that field.
			txtInstallmentNo = (TextView) v.findViewById(R.id.txtInstallmentNo);
			txtAmount = (TextView) v.findViewById(R.id.txtAmount);
			txtDueDate = (TextView) v.findViewById(R.id.txtDueDate);
			txtPaidDate = (TextView) v.findViewById(R.id.txtPaidDate);
			txtPaymentMethod = (TextView) v.findViewById(R.id.txtPaymentMethod);
			txtTransactionID = (TextView) v.findViewById(R.id.txtTransactionID);
			llTransactionId = v.findViewById(R.id.llTransactionId);
			llPaymentMethod = v.findViewById(R.id.llPaymentMethod);
			txtReceiptNo = (TextView) v.findViewById(R.id.txtReceiptNo);
		}
	}
}
