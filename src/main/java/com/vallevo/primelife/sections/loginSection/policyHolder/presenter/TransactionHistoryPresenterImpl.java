/*
 * Loads a policy's premium detail for the transaction history screen and renders the paid
 * installments with their totals. fetchData shows loading, checks the network, builds a
 * LoginDetail from its three arguments and asks the interacter; success goes to setValueInViews,
 * failure shows the exception message. setValueInViews sums premium and late fee over the paid
 * installments, sorts them by installment number, and pushes three rounded totals plus the list to
 * the view.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.presenter;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracter;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.IPaidInstallment;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.PolicyHldrTransactionHistoryView;
import com.vallevo.primelife.utility.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TransactionHistoryPresenterImpl implements TransactionHistoryPresenter<PolicyHldrTransactionHistoryView> {
    PolicyHldrTransactionHistoryView transactionHistoryView;
    PolicyHolderDetailInteracter interacter;

    public TransactionHistoryPresenterImpl(PolicyHldrTransactionHistoryView transactionHistoryView, PolicyHolderDetailInteracter interacter) {
        this.transactionHistoryView = transactionHistoryView;
        this.interacter = interacter;
    }

    @Override
    public void setValueInViews(PremiumDetail premiumDetail) {
        // Each installment's premium and late fee are parsed from strings and summed as doubles,
        // rounding only at display.
        double totalPaidMoney = 0;
        double totalLateFeeMoney = 0;
        for (IPaidInstallment paidInstallment : premiumDetail.getPaidInstallments()) {
            totalPaidMoney += Utility.getDoubleFromString(paidInstallment.getPremium());
            totalLateFeeMoney += Utility.getDoubleFromString(paidInstallment.getLateFee());
        }

        // The list is sorted as returned by the detail, with no copy made here.
        List<IPaidInstallment> list = premiumDetail.getPaidInstallments();

        Collections.sort(list, new Comparator<IPaidInstallment>() {
            @Override
            public int compare(IPaidInstallment o1, IPaidInstallment o2) {
                // Installment numbers are compared as Integer values, ascending, so installment 2
                // precedes 10.
                return Integer.valueOf(o1.getInstallmentNo()).compareTo(Integer.valueOf(o2.getInstallmentNo()));
            }
        });

        // Each total is rounded up with Math.ceil before formatting; e.g. premiums 1000.40 and
        // 1000.30 sum to 2000.70 and are formatted from 2001.
        transactionHistoryView.setTotalPaidValueInView(Utility.formatWithCommaWithoutDecimal(Math.ceil(totalPaidMoney)));
        transactionHistoryView.setTotalLateFeeInView(Utility.formatWithCommaWithoutDecimal(Math.ceil(totalLateFeeMoney)));
        // Net total is the ceiling of the summed doubles, not the sum of the two shown totals:
        // paid 100.4 and late fee 10.4 give 111, while the parts show 101 and 11.
        transactionHistoryView.setTotalNetPremiumValueInView(Utility.formatWithCommaWithoutDecimal(Math.ceil((totalPaidMoney + totalLateFeeMoney))));
        transactionHistoryView.setListInAdapter(list);
        transactionHistoryView.showDataView();
    }

    @Override
    public void fetchData(String policyNumber, String lastName, String dob) {
        transactionHistoryView.showLoading();
        boolean ifNetAvailable = Utility.isNetworkAvailable(transactionHistoryView.getContext());
        if (ifNetAvailable) {
            LoginDetail requestParams = new LoginDetail(policyNumber, lastName, dob);
            interacter.fetchPremiumDetail(requestParams, new Callback<PremiumDetail>() {
                @Override
                public void onSuccess(PremiumDetail value) {
                    setValueInViews(value);
                }

                @Override
                public void onError(Exception ex) {
                    transactionHistoryView.showErrorMsg(ex.getMessage());
                }
            });
        } else {
            // Offline: no request is started and the message comes from the no_internet string
            // resource.
            transactionHistoryView.showErrorMsg(transactionHistoryView.getContext().getString(R.string.no_internet));
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        transactionHistoryView = null;
        interacter = null;
    }
}
