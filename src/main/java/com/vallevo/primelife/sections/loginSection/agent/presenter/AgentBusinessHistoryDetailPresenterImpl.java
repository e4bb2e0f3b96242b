/*
 * Loads and shows payment details for one agent business record. fetchData builds a LoginDetail
 * from the record's policy number, the last word of its name and the last dash-separated part of
 * its DOB. It then starts two independent interacter requests. The premium request fills the due
 * installment, late fee, total premium and late days through setValueInViews. The policy request
 * fills the last paid date and last late fee. The callbacks may arrive in either order, and each
 * updates only its own views.
 */
package com.vallevo.primelife.sections.loginSection.agent.presenter;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.BusinessHistory;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.model.PolicyHolderPolicyDetail;
import com.vallevo.primelife.model.PolicyHolderResponse;
import com.vallevo.primelife.sections.loginSection.agent.view.AgentBusinessHistoryDetailView;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracter;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.IDueInstallment;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;
import com.vallevo.primelife.utility.StringUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AgentBusinessHistoryDetailPresenterImpl implements AgentBusinessHistoryDetailPresenter<AgentBusinessHistoryDetailView> {
    AgentBusinessHistoryDetailView view;
    PolicyHolderDetailInteracter interacter;

    public AgentBusinessHistoryDetailPresenterImpl(AgentBusinessHistoryDetailView view, PolicyHolderDetailInteracter interacter) {
        this.view = view;
        this.interacter = interacter;
    }

    /**
     * Drops both references so the presenter no longer holds the screen; fetchData needs them set
     * again before use.
     */
    @Override
    public void onDestroy() {
        view = null;
        interacter = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setValueInViews(IDueInstallment iDueInstallment) {
        view.setDueInstallmentNo(StringUtils.checkEmptyValue(iDueInstallment.getInstallmentNo()));
        // Math.ceil rounds amounts up before formatting without decimals, so a late fee of 120.01
        // becomes 121.0 and is shown as a whole number.
        view.setLateFee(Utility.formatWithCommaWithoutDecimal(Math.ceil(Utility.getDoubleFromString(iDueInstallment.getLateFee()))));
        view.setTotalPremium(Utility.formatWithCommaWithoutDecimal(Math.ceil(Utility.getDoubleFromString(iDueInstallment.getTotalDuePremium()))));
        view.setLateDays(StringUtils.checkEmptyValue(iDueInstallment.getLateDays()));
        view.showDataLayoutView();
    }

    @Override
    public void fetchData(BusinessHistory businessHistory) {
        if (Utility.isNetworkAvailable(view.getContext())) {
            view.showLoading();
            // filterNull feeds split a non-null string. Splitting an empty string in Java yields
            // one empty element, so lastName and dob become "" rather than the index going out of
            // range.
            String[] nameSplit = Utility.filterNull(businessHistory.getName()).split(" ");
            String lastName = "";
            String[] dobSplit = Utility.filterNull(businessHistory.getDOB()).split("-");
            String dob = "";
            // Takes the last space-separated word as the surname; for example "Ram Kumar Shah"
            // gives "Shah".
            if (nameSplit.length > 0) {
                lastName = nameSplit[nameSplit.length - 1];
            }
            // Takes the part after the last dash; for example "12-05-1990" gives "1990".
            if (dobSplit.length > 0) {
                dob = dobSplit[dobSplit.length - 1];
            }
            LoginDetail loginDetail = new LoginDetail(businessHistory.getPolicyNumber(), lastName, dob);
            // The response's due installments are copied into a HashSet, which drops duplicates as
            // judged by the element type's equals and hashCode. They are then sorted by
            // installment number and reversed, so index 0 holds the highest installment.
            interacter.fetchPremiumDetail(loginDetail, new Callback<PremiumDetail>() {
                @Override
                public void onSuccess(PremiumDetail premiumDetail) {
                    if (premiumDetail.getDueInstallments().size() > 0) {
                        Set<IDueInstallment> dueInstallmentSet = new HashSet<IDueInstallment>(premiumDetail.getDueInstallments());
                        List<IDueInstallment> dueInstallmentList = new ArrayList<>(dueInstallmentSet);
                        Collections.sort(dueInstallmentList, new Comparator<IDueInstallment>() {
                            @Override
                            public int compare(IDueInstallment o1, IDueInstallment o2) {
                                // Integer.valueOf throws NumberFormatException if an installment
                                // number is not a whole number, and the exception escapes from the
                                // sort inside onSuccess.
                                return Integer.valueOf(o1.getInstallmentNo()).compareTo(Integer.valueOf(o2.getInstallmentNo()));
                            }
                        });
                        Collections.reverse(dueInstallmentList);
                        setValueInViews(dueInstallmentList.get(0));
                    } else {
                        // With no due installments, the data layout is still revealed so the
                        // loading state ends.
                        view.showDataLayoutView();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // The premium error shows the exception message and ends loading; the policy
                    // request still runs independently.
                    view.showSnackbar(e.getMessage());
                    view.showDataLayoutView();
                }
            });

            // Runs alongside the premium request using the same LoginDetail; it only sets the two
            // "last payment" fields.
            interacter.fetchDataFromServer(loginDetail, new Callback<PolicyHolderResponse>() {
                @Override
                public void onSuccess(PolicyHolderResponse policyHolderResponse) {
                    if (policyHolderResponse.getPolicyDetail().size() > 0) {
                        List<PolicyHolderPolicyDetail> policyDetailList = new ArrayList<>(policyHolderResponse.getPolicyDetail());
                        Collections.sort(policyDetailList, new Comparator<PolicyHolderPolicyDetail>() {
                            @Override
                            public int compare(PolicyHolderPolicyDetail o1, PolicyHolderPolicyDetail o2) {
                                // The ordering uses Utility.getLongFromString on both installment
                                // numbers; after the reverse, the entry with the largest number
                                // comes first.
                                return (Utility.getLongFromString(o1.getInstallmentNo()).compareTo(Utility.getLongFromString(o2.getInstallmentNo())));
                            }
                        });
                        Collections.reverse(policyDetailList);
                        view.setLastPaidDate(policyDetailList.get(0).getLastPaidDate());
                        view.setLastLateFee(policyDetailList.get(0).getLateFee());
                    } else {
                        // "--" is shown as a placeholder whenever the policy list is empty or the
                        // request fails.
                        view.setLastPaidDate("--");
                        view.setLastLateFee("--");
                    }
                }

                @Override
                public void onError(Exception e) {
                    view.setLastPaidDate("--");
                    view.setLastLateFee("--");
                }
            });
        } else {
            // Without a network, no request is made and the data layout is shown so the screen
            // does not stay in loading.
            view.showSnackbar(view.getContext().getString(R.string.no_internet));
            view.showDataLayoutView();
        }
    }
}
