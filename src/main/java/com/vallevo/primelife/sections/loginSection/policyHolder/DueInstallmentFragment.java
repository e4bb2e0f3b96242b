/*
 * Shows a summary of a policy holder's unpaid installments. The list arrives through newInstance
 * in the fragment arguments and is read in onCreate. Once the view exists, initiateViews removes
 * duplicates, orders the installments from highest to lowest number and fills the text views: the
 * installment range, the due date range, the premium of the highest-numbered installment, the sum
 * of all late fees and the total of those two.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.DueInstallmentAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.IDueInstallment;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class DueInstallmentFragment extends BaseFragment {
    private RecyclerView rvList;
    private final String LIST = "LIST";
    private List<IDueInstallment> initDueInstallments;
    DueInstallmentAdapter adater;
    TextView txtInstallmentNo, txtAmount, txtDueDate, txtLateFee, txtNetPremium, txtReceiptNo, txtTransactionID;

    public static DueInstallmentFragment newInstance(List<IDueInstallment> dueInstallments) {
        DueInstallmentFragment fragment = new DueInstallmentFragment();
        Bundle args = new Bundle();
        // The cast needs the caller's list to be an ArrayList of Parcelable items; any other List
        // type throws ClassCastException here.
        args.putParcelableArrayList(fragment.LIST, (ArrayList<? extends Parcelable>) dueInstallments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDueInstallments = getArguments().getParcelableArrayList(LIST);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_due_installment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void initiateViews(View view) {

        Log.d("initial size", "" + initDueInstallments.size());

        // drop duplicates, then order by installment number, newest first
        HashSet hash = new HashSet(initDueInstallments);
        // Duplicates are judged by the elements' own equals and hashCode; passing through a
        // HashSet also loses the incoming order, which the sort below restores.
        ArrayList<IDueInstallment> data = new ArrayList<IDueInstallment>(hash);

        Collections.sort(data, new Comparator<IDueInstallment>() {
            @Override
            public int compare(IDueInstallment lhs, IDueInstallment rhs) {
                // Ascending by installment number; the reverse below makes it descending, so index
                // 0 holds the highest number and the last index the lowest.
                return Integer.valueOf(lhs.getInstallmentNo()).compareTo(Integer.valueOf(rhs.getInstallmentNo()));
            }
        });

        Log.d("after sort size", "" + data.size());
        Collections.reverse(data);

        txtInstallmentNo = (TextView) view.findViewById(R.id.txtInstallmentNo);
        txtAmount = (TextView) view.findViewById(R.id.txtAmount);
        txtDueDate = (TextView) view.findViewById(R.id.txtDueDate);
        txtLateFee = (TextView) view.findViewById(R.id.txtLateFee);
        txtNetPremium = (TextView) view.findViewById(R.id.txtNetPremium);

        // Late fees of every remaining installment are summed, not only the latest one.
        double remainingDueInstallmentTotalLateFee = 0;
        for (IDueInstallment iDueInstallment : data) {
            remainingDueInstallmentTotalLateFee += Utility.getDoubleFromString(iDueInstallment.getLateFee());
        }

        // With an empty list nothing is written and the text views keep what the layout gave them.
        if (data.size() > 0) {
            // Ranges read lowest to highest: for installments 3, 1 and 2 this shows "1 - 3", and
            // the due dates of installments 1 and 3 joined by " to ".
            txtInstallmentNo.setText("" + data.get(data.size() - 1).getInstallmentNo() + " - " + data.get(0).getInstallmentNo());
            txtDueDate.setText("" + data.get(data.size() - 1).getDueDate() + " to " + data.get(0).getDueDate());
            // Only the premium of the highest-numbered installment is shown, rounded up: "1000.4"
            // becomes 1001 before formatting.
            txtAmount.setText(Utility.formatWithCommaWithoutDecimal(Math.ceil(Utility.getDoubleFromString(data.get(0).getPremium()))));

            // Example: premium "1000.4" and late fees "10.5", "4.2" and "0" give fees of 14.7
            // (shown as 15) and a net of 1015.1 (shown as 1016). Each figure is rounded up on its
            // own, so the shown parts need not add up to the shown total.
            double netPremiumTotal = Utility.getDoubleFromString(data.get(0).getPremium())
                    + remainingDueInstallmentTotalLateFee;
            txtLateFee.setText(Utility.formatWithCommaWithoutDecimal(Math.ceil(remainingDueInstallmentTotalLateFee)));
            txtNetPremium.setText(Utility.formatWithCommaWithoutDecimal(Math.ceil(netPremiumTotal)));
        }
    }


}
