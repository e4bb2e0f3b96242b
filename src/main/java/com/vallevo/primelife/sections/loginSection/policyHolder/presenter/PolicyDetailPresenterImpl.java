/*
 * Drives the policy detail screen: shows the latest policy installment with the holder's personal
 * details, refreshes from the server, and routes history, due-loan and renew taps. The constructor
 * calls initializeDataFetching at once, which reads the login type and any cached login response
 * from SharedPreferenceLogin, shows the cache first, removes it, then refetches. Every server
 * request sends the LoginDetail stored in preferences. onDestroy nulls the view and interacter,
 * and each server callback returns early once the view is null.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.presenter;

import android.util.Log;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.LoginException;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.model.PolicyHolderPolicyDetail;
import com.vallevo.primelife.model.PolicyHolderResponse;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracter;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.PolicyDetailView;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PolicyDetailPresenterImpl implements PolicyHolderDetailPresenter<PolicyDetailView> {
    PolicyDetailView policyDetailView;
    PolicyHolderDetailInteracter interacter;
    /**
     * Created from the view's context in the constructor; supplies login type, the cached login
     * response and the stored login detail.
     */
    SharedPreferenceLogin sharedPreferences;

    public PolicyDetailPresenterImpl(PolicyDetailView policyDetailView, PolicyHolderDetailInteracter interacter) {
        this.interacter = interacter;
        this.policyDetailView = policyDetailView;
        sharedPreferences = new SharedPreferenceLogin(policyDetailView.getContext());
        // Runs during construction, so the view must already answer getContext and its display
        // methods.
        initializeDataFetching();
    }

    @Override
    public PolicyDetailView getPolicyDetailView() {
        return policyDetailView;
    }

    @Override
    public void fetchFromLocalStorage() {

    }

    @Override
    public void onRefresh() {
        boolean ifNetAvailable = Utility.isNetworkAvailable(policyDetailView.getContext());
        if (ifNetAvailable) {
            fetchFromServer();
        } else {
            // Offline: the snackbar reports it and the swipe indicator is hidden at once, since no
            // request is started.
            policyDetailView.showSnackbar(policyDetailView.getContext().getString(R.string.no_internet));
            policyDetailView.hideSwipeRefresh();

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
        policyDetailView = null;
        interacter = null;
    }

    @Override
    public void initializeDataFetching() {
        // Login type -1 goes to the login form; type 0 with a cached response shows that cache and
        // refreshes; any other case shows loading and fetches.
        if (sharedPreferences.getLoginType() == -1) {
            policyDetailView.navigateToLoginFormPage();
        } else if (sharedPreferences.getLoginType() == 0 && sharedPreferences.getPolicyLoginResponse() != null) {
            // The cached JSON is parsed once, shown only if it holds at least one policy, then
            // removed from preferences.
            PolicyHolderResponse response = GsonUtils.fromJson(sharedPreferences.getPolicyLoginResponse(), PolicyHolderResponse.class);
            if (response != null && response.getPolicyDetail() != null && response.getPolicyDetail().size() != 0) {
                setValueInView(response);
            }
            sharedPreferences.removePolicyLoginResponse();
            if (Utility.isNetworkAvailable(policyDetailView.getContext())) {
                // Loading is shown only when the cache parsed but held no policies; when it held
                // policies they stay visible during the refetch, and a null parse fetches without
                // showing loading.
                if (response != null && (response.getPolicyDetail() == null || response.getPolicyDetail().size() == 0))
                    policyDetailView.showLoading();
                fetchFromServer();
            } else if (response == null || response.getPolicyDetail() == null || response.getPolicyDetail().size() == 0) {
                policyDetailView.showErrorMsg(policyDetailView.getContext().getString(R.string.no_internet));
            }
        } else {
            policyDetailView.showLoading();
            fetchFromServer();
        }
    }

    @Override
    public void fetchFromServer() {
        interacter.fetchDataFromServer(fetchRequestParamsFromLocalStorage(), new Callback<PolicyHolderResponse>() {
            @Override
            public void onSuccess(PolicyHolderResponse value) {
                setValueInView(value);
            }

            @Override
            public void onError(Exception ex) {
                if (policyDetailView == null) return;

                if (ex instanceof LoginException) {
                    String errorCode = ((LoginException) ex).getErrorCode();
                    // Login error code "201" (any case) clears stored login and returns to the
                    // login form; other login errors show their message or "Unknown Error"; any
                    // other exception shows the server-contact error string.
                    if (errorCode != null && errorCode.equalsIgnoreCase("201")) {
                        sharedPreferences.clearLoginDetail();
                        policyDetailView.navigateToLoginFormPage();
                    } else {
                        policyDetailView.showErrorMsg(ex.getMessage() != null ? ex.getMessage() : "Unknown Error");
                    }
                } else {
                    policyDetailView.showErrorMsg(policyDetailView.getContext().getString(R.string.error_contacting_server));
                }
            }
        });
    }

    @Override
    public void viewHistoryButtonClicked(PolicyHolderPolicyDetail policyHolderPolicyDetail) {
        // Last name and birth date come from the stored login detail; only the policy number comes
        // from the tapped entry.
        LoginDetail loginDetail = fetchRequestParamsFromLocalStorage();
        policyDetailView.navigateToHistoryDetailPage(policyHolderPolicyDetail.getPolicyNumber(), loginDetail.getLastName(), loginDetail.getDobData());
    }

    @Override
    public void renewButtonClicked(final PolicyHolderPolicyDetail value) {
        fetchRenewInfoFromServer(value);
    }

    @Override
    public void dueLoanButtonClicked(PolicyHolderPolicyDetail policyHolderPolicyDetail) {
        LoginDetail loginDetail = fetchRequestParamsFromLocalStorage();
        policyDetailView.navigateToDueLoanDetailPage(policyHolderPolicyDetail.getPolicyNumber(), loginDetail.getLastName(), loginDetail.getDobData());
    }

    @Override
    public void fetchRenewInfoFromServer(final PolicyHolderPolicyDetail value) {
        // The dialog opened here is closed on every path: each branch of manageRenewClick and the
        // error callback. The search sends the stored login detail, not the tapped policy.
        policyDetailView.showHideLoadingDialog(true, "Fetching data..");
        interacter.searchPolicy(fetchRequestParamsFromLocalStorage(), new Callback<SearchPolicy>() {
            @Override
            public void onSuccess(SearchPolicy policy) {
                if (policyDetailView == null) return;
                manageRenewClick(policy, value);
            }

            @Override
            public void onError(Exception ex) {
                if (policyDetailView == null) return;
                policyDetailView.showHideLoadingDialog(false, "");
                policyDetailView.showSnackbar(ex.getMessage());
            }
        });
    }


    private void manageRenewClick(SearchPolicy value, PolicyHolderPolicyDetail policyInfo) {
        // Status is checked first: anything but "enforce" (case-insensitive) blocks payment before
        // the search result is read. Then code "001" means no due record; any other code,
        // including "000", opens the payment gateway, e.g. status "Enforce" with code "000"
        // navigates.
        if (!policyInfo.getStatus().equalsIgnoreCase("enforce")) {
            policyDetailView.showHideLoadingDialog(false, "");
            policyDetailView.showDialog("Online payment is restricted as your status is Lapsed/Claimed/Matured/Surrender.");
            return;
        }

        if (value.getMessageCode().equalsIgnoreCase(MessageCode.NOT_APPLICABLE)) {
            policyDetailView.showHideLoadingDialog(false, "");
            policyDetailView.showDialog("No Applicable Due Record Found. Please try again later.");
        } else {
            policyDetailView.showHideLoadingDialog(false, "");
            policyDetailView.navigateToPaymentGateway(value);
        }
    }


    @Override
    public LoginDetail fetchRequestParamsFromLocalStorage() {
        // Builds a fresh SharedPreferenceLogin from the view's context rather than using the
        // field, so it must be called while the view is still set.
        SharedPreferenceLogin sharedPreferences = new SharedPreferenceLogin(policyDetailView.getContext());
        String storedLoginDetail = sharedPreferences.getPolicyHolderLoginDetail();
        return GsonUtils.fromJson(storedLoginDetail, LoginDetail.class);
    }

    @Override
    public void setValueInView(PolicyHolderResponse value) {
        if (policyDetailView == null) return;

        // At most one policy entry reaches the adapter: the one with the highest installment
        // number.
        ArrayList<PolicyHolderPolicyDetail> policyDetails = new ArrayList<PolicyHolderPolicyDetail>();
        if (value.getPolicyDetail() != null && !value.getPolicyDetail().isEmpty()) {
            List<PolicyHolderPolicyDetail> policyholderPolicyDetailArray = new ArrayList<>(value.getPolicyDetail());
            // Sorts a copy ascending by installment number parsed to Long, then reverses, so index
            // 0 is the largest; e.g. "3", "12", "7" become 12, 7, 3 and 12 is kept, where string
            // order would have put "7" first.
            Collections.sort(policyholderPolicyDetailArray, new Comparator<PolicyHolderPolicyDetail>() {
                @Override
                public int compare(PolicyHolderPolicyDetail o1, PolicyHolderPolicyDetail o2) {
                    return Utility.getLongFromString(o1.getInstallmentNo()).compareTo(Utility.getLongFromString(o2.getInstallmentNo()));

                }
            });

            Collections.reverse(policyholderPolicyDetailArray);

            PolicyHolderPolicyDetail policyDetail = policyholderPolicyDetailArray.get(0);
            // The chosen entry is given the holder's birth dates, so personal detail must be
            // present whenever policies are.
            policyDetail.setDateOfBirthBs(value.getPolicyHolderPersonalDetail().getDateOfBirthBs());
            policyDetail.setDateOfBirth(value.getPolicyHolderPersonalDetail().getDateOfBirth());
            policyDetails.add(policyDetail);
            Log.wtf("next due date", policyDetail.getNextDueDate());
        }
        // With no policies the adapter gets an empty list, yet personal data and the data layout
        // are still shown.
        policyDetailView.setListInAdapter(policyDetails);
        policyDetailView.setPersonalData(value.getPolicyHolderPersonalDetail());
        policyDetailView.showDataLayoutView();
    }
}
