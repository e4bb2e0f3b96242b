/*
 * Fills one list row per policy record with its status, plan, amounts and dates, and sends button
 * taps out to listeners. onBindViewHolder replaces the base version so that only the history
 * button, not the whole row, reports the tapped item through the inherited
 * recyclerItemClickListener; it then calls customOnBindViewHolder to fill the row. The renew and
 * due-loan listeners are kept in fields set by their setters and are read only when a button is
 * tapped, so they can be set before or after rows are bound. The layout and the view holder come
 * from the getItemLayoutResource and getViewHolder overrides.
 */
package com.vallevo.primelife.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.helper.PolicyStatusStringBuilder;
import com.vallevo.primelife.model.PolicyHolderPolicyDetail;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.StringUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class PolicyDetailAdapter extends SelectableRecycleViewAdapter<PolicyHolderPolicyDetail, PolicyDetailAdapter.PolicyDetailViewHolder>{
    /**
     * Read when the renew button is tapped, not when the row is bound, so a listener set later
     * still takes effect; while it is null, taps do nothing.
     */
    private RenewBtnClickListener<PolicyHolderPolicyDetail> renewBtnClickListener;
    private DueLoanBtnClickListener<PolicyHolderPolicyDetail> dueLoanBtnClickListener;

    public PolicyDetailAdapter(ArrayList<PolicyHolderPolicyDetail> items , int languageType)
    {
        super(items , languageType);
    }
    @Override
    protected void customOnBindViewHolder(final PolicyDetailViewHolder holder, int position)
    {
        final PolicyHolderPolicyDetail holderDetail = getItem(position);

        // A null or empty status hides the status view. The else branch matters because a recycled
        // holder may still show the status of the item it showed before.
        if(holderDetail.getStatus() != null && !holderDetail.getStatus().isEmpty()) {
            // The builder turns the raw status string into styled text, which is then set as
            // SPANNABLE so the styling is kept.
            PolicyStatusStringBuilder builder = new PolicyStatusStringBuilder(context, holderDetail.getStatus());
            holder.txtPolicyStatus.setText(builder.getStringBuilder(), TextView.BufferType.SPANNABLE);
            holder.txtPolicyStatus.setVisibility(View.VISIBLE);
        }
        else{
            holder.txtPolicyStatus.setVisibility(View.GONE);
        }
        holder.txtPolicyNumber.setText(holderDetail.getPolicyNumber());
        holder.txtDob.setText(StringUtils.checkEmptyValue(holderDetail.getDateOfBirthBs()));
        holder.txtPlan.setText(holderDetail.getPolicyName());



        // If any step in this block throws, the fields after it are not set for this row and keep
        // their earlier text. For example, Long.valueOf throws on a sum assured such as "1500.50",
        // and then none of the premium fields are set.
        try
        {
            holder.txtSumAssured.setText(Utility.formatWithComma(Long.valueOf(holderDetail.getSumAssured())));

            // Premiums are rounded up and shown without decimal points
            double basicPremium = Utility.getDoubleFromString(holderDetail.getBasicPremium());
            double riderPremium = Utility.getDoubleFromString(holderDetail.getRiderPremium());

            holder.txtBasicPremium.setText(Utility.formatWithCommaWithoutDecimal(Math.ceil(basicPremium)));
            holder.txtRiderPremium.setText(Utility.formatWithCommaWithoutDecimal(Math.ceil(riderPremium)));
            // The total is the ceiling of the sum, not the sum of the two ceilings. For basic
            // 1000.40 and rider 200.40 the rows show 1001 and 201, but the total is ceil(1200.80)
            // = 1201, not 1202.
            holder.txtTotalAmt.setText(Utility.formatWithCommaWithoutDecimal(Math.ceil(basicPremium + riderPremium)));
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        // This is outside the try block, so getTerm must not be null here. A term of "20" is shown
        // as "20 Years".
        String term = holderDetail.getTerm().concat(" Years");
        holder.txtTerm.setText(term);
        // Each date goes through two DateUtility steps: first a conversion from the record's own
        // format, then the format shown to the user.
        holder.txtLastPaidDate.setText(DateUtility.getUserVisibleFormatDateString(DateUtility.getFormattedDateAgentHolder(holderDetail.getLastPaidDate())));
        holder.txtNextDueDate.setText(DateUtility.getUserVisibleFormatDateString(DateUtility.getFormattedDateAgentHolder(holderDetail.getNextDueDate())));
        holder.txtMaturityDate.setText(DateUtility.getUserVisibleFormatDateString(DateUtility.getFormattedDateAgentHolder(holderDetail.getMaturityDate())));
        holder.txtFrequency.setText(holderDetail.getFrequency());
        holder.txtDOC.setText(DateUtility.getUserVisibleFormatDateString(DateUtility.getFormattedDateAgentHolder(holderDetail.getDoc())));

        // The listener captures holderDetail from this bind, and every bind sets a new listener,
        // so a tap always reports the item the row shows at that moment.
        holder.btnRenewOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(renewBtnClickListener!=null)
                {
                    renewBtnClickListener.onItemClicked(holderDetail);
                }
            }
        });

        holder.btnDueLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dueLoanBtnClickListener!=null)
                {
                    dueLoanBtnClickListener.onItemClicked(holderDetail);
                }
            }
        });
    }
    /**
     * Does not call super, so the whole row is not made clickable here. Only the history button
     * reports item clicks for this adapter.
     */
    @Override
    public void onBindViewHolder(final PolicyDetailViewHolder holder, int position)
    {
        holder.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped, so moves made after binding are
                // taken into account. NO_POSITION, for example while the row is being removed,
                // skips the call.
                if(recyclerItemClickListener!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                {
                    recyclerItemClickListener.onItemClicked(list.get(holder.getAdapterPosition()));
                }
            }
        });
        // Filling the row happens after the history listener is attached, and that listener is
        // attached on every bind.
        customOnBindViewHolder(holder, position);
    }

    @Override
    protected PolicyDetailViewHolder getViewHolder(View v, int viewType) {
        return new PolicyDetailViewHolder(v);
    }

    public void setRenewBtnClickListener(RenewBtnClickListener<PolicyHolderPolicyDetail> renewBtnClickListener) {
        this.renewBtnClickListener = renewBtnClickListener;
    }

    public void setDueLoanBtnClickListener(DueLoanBtnClickListener<PolicyHolderPolicyDetail> dueLoanBtnClickListener) {
        this.dueLoanBtnClickListener = dueLoanBtnClickListener;
    }
    /**
     * Finds each view once per inflated row, so binding only sets text and listeners.
     */
    public static class PolicyDetailViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtName;
        TextView txtPolicyNumber;
        TextView txtDob ;
        TextView txtPolicyStatus ;
        TextView txtPlan ;
        TextView txtSumAssured ;
        TextView txtBasicPremium;
        TextView txtRiderPremium;
        TextView txtTotalAmt;
        TextView txtTerm;
        TextView txtFrequency;
        TextView txtDOC;
        TextView txtLastPaidDate ;
        TextView txtNextDueDate;
        TextView txtMaturityDate ;
        Button btnHistory;
        Button btnRenewOnline;
        Button btnDueLoan;
        public PolicyDetailViewHolder(View v)
        {
            super(v);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtPolicyNumber = (TextView) v.findViewById(R.id.txtPolicyNumber);
            txtDob = (TextView) v.findViewById(R.id.txtDobBS);
            txtPolicyStatus = (TextView) v.findViewById(R.id.txtPolicyStatus);
            txtPlan = (TextView) v.findViewById(R.id.txtPlan);
            txtSumAssured = (TextView) v.findViewById(R.id.txtSumAssured);
            txtBasicPremium = (TextView) v.findViewById(R.id.txtBasicPremium);
            txtRiderPremium = (TextView) v.findViewById(R.id.txtRiderPremium);
            txtTotalAmt = (TextView) v.findViewById(R.id.txtTotalAmt);
            txtTerm = (TextView) v.findViewById(R.id.txtTerm);
            txtFrequency = (TextView) v.findViewById(R.id.txtFrequency);
            txtDOC = (TextView) v.findViewById(R.id.txtDOC);
            txtLastPaidDate = (TextView) v.findViewById(R.id.txtLastPaidDate);
            txtNextDueDate = (TextView) v.findViewById(R.id.txtNextDueDate);
            txtMaturityDate = (TextView) v.findViewById(R.id.txtMaturityDate);
            btnHistory = (Button) v.findViewById(R.id.btnHistory);
            btnRenewOnline = (Button) v.findViewById(R.id.btnRenewOnline);
            btnDueLoan = (Button) v.findViewById(R.id.btnDueLoan);

        }
    }

    /**
     * Receives the item of the row whose renew button was tapped.
     */
    public interface RenewBtnClickListener<S>
    {
        void onItemClicked(S item);
    }
    /**
     * Receives the item of the row whose due-loan button was tapped.
     */
    public interface DueLoanBtnClickListener<S>
    {
        void onItemClicked(S item);
    }


    /**
     * The single row layout must contain every id looked up in PolicyDetailViewHolder.
     */
    @Override
    protected int getItemLayoutResource(int viewType) {
        return R.layout.layout_policy_detail_item;
    }
}
