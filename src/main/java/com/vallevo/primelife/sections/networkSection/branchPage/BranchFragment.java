/*
 * Shows a corporate-office header and a list of branches, refreshable by swipe or by a reload
 * button. onViewCreated binds the views and then builds a presenter that gets both a branch
 * interactor and a contact-us interactor. The presenter reports back through the BranchView
 * methods, which post their UI work to the UI thread with runOnUiThread, so they can be called
 * from any thread. Taps on a branch are passed back to the presenter, and the presenter is
 * destroyed and dropped in onDestroy.
 */
package com.vallevo.primelife.sections.networkSection.branchPage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.BranchListAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.model.ContactUs;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.sections.contactusSection.interater.ContactUsInteracterImpl;
import com.vallevo.primelife.sections.networkSection.branchPage.interacter.BranchInteracterImpl;
import com.vallevo.primelife.sections.networkSection.branchPage.presenter.BranchPresenter;
import com.vallevo.primelife.sections.networkSection.branchPage.presenter.BranchPresenterImpl;
import com.vallevo.primelife.sections.networkSection.branchPage.view.BranchView;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.DividerItemDecoration;

import java.util.ArrayList;

public class BranchFragment extends BaseFragment<BranchPresenter<BranchView>, BranchView>
        implements BranchView, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rvBranchList;
    /**
     * Raw-typed presenter, created once in initiatePresenter and set to null in onDestroy.
     */
    BranchPresenter branchPresenter;
    BranchListAdapter branchListAdapter;
    TextView txtBranchName, txtPOBox, txtPhone, txtTollFreePhone, txtEmail, txtWeb, txtCorporateTitle, txtChildLevel;
    LinearLayout llDesign;


    public static BranchFragment newInstance() {
        return new BranchFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_branch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the presenter exists; the click listeners reach branchPresenter
        // only when clicked, so they need it by the first tap.
        initiateViews(view);
        initiatePresenter();

    }

    @Override
    public void setValueInListAdaper(final ArrayList<Branch> list) {
        // The try only catches failures in posting, such as getActivity() returning null once the
        // fragment is detached; an exception inside the runnable is thrown later on the UI thread
        // and is not caught here.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The language type is passed with the list so the adapter shows each branch
                    // in the current language.
                    branchListAdapter.setListItems(list, getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void navigateToDetailPage(final Intent detailActivity) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(detailActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getDataCount() {
        // Falls back to 0 if the adapter cannot be read, for example before initiateViews has
        // created it.
        try {
            return branchListAdapter.getItemCount();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setValuesInHeaderView(final ContactUs value) {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int currentLang = getPrimeLifeApplication().getLanguageType();
                    // Each field comes as a pair of language variants, and getDataInSetLanguage
                    // picks the one for the current language.
                    String address = Utility.getDataInSetLanguage(currentLang, new WebData(value.getAddress(), value.getAddressNp()));
                    String city = Utility.getDataInSetLanguage(currentLang, new WebData(value.getCity(), value.getCityNp()));
                    // For example, address "Main Road" and city "Town" give "Main Road, Town"; a
                    // missing part is left out with its separator.
                    String branchName = Utility.joinWithComma(address, city);

                    if (currentLang == Language.English) {
                        txtCorporateTitle.setText(getString(R.string.corporate_office));
                    } else {
                        txtCorporateTitle.setText(getString(R.string.corporate_office_np));
                    }
                    txtBranchName.setText(branchName);
                    // The "P. Box" and "Tel:" prefixes are fixed literals, used in both languages.
                    txtPOBox.setText("P. Box " + Utility.getDataInSetLanguage(currentLang, new WebData(value.getPoBox(), value.getPoBoxNp())));
                    txtPhone.setText("Tel: " + Utility.getDataInSetLanguage(currentLang, new WebData(value.getPhone(), value.getPhoneNp())));
                    String tollfree = Utility.getDataInSetLanguage(currentLang, new WebData(value.getTollFreeNo(), value.getTollFreeNoNp()));
                    // An empty toll-free value hides the row rather than showing a bare "Toll
                    // Free:" label.
                    if (!tollfree.isEmpty()) {
                        txtTollFreePhone.setText("Toll Free: " + tollfree);
                        txtTollFreePhone.setVisibility(View.VISIBLE);
                    } else {
                        txtTollFreePhone.setVisibility(View.GONE);
                    }

                    // Email and web site have no language variants and are shown as they are.
                    txtEmail.setText(value.getEmail());
                    txtWeb.setText(value.getWebSite());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String errMsg) {
        super.showErrorMsg(errMsg);


        // The white background is posted to the main thread so that this method can be called from
        // a worker thread; the null check covers a layout without the error view.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (errMsgLayout != null) {
                    errMsgLayout.setBackgroundColor(Color.WHITE);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // The loading layout background is set before the base class shows it.
        setLayoutLoadingLayoutBackground();
        super.showLoading();
    }

    @Override
    public void showSnackbar(String str) {
        super.showSnackbar(str);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void initiateViews(View view) {

        txtCorporateTitle = view.findViewById(R.id.txtCorporateTitle);

        llDesign = view.findViewById(R.id.llDesign);
        // This block is hidden on this screen.
        llDesign.setVisibility(View.GONE);

        rvBranchList = view.findViewById(R.id.rvBranch);
        rvBranchList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvBranchList.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.drawable.drawable_divider));
        // The adapter starts empty so the list can render before data arrives, and getDataCount
        // reports 0 until it is filled.
        branchListAdapter = new BranchListAdapter(new ArrayList<Branch>(),getPrimeLifeApplication().getLanguageType());
        rvBranchList.setAdapter(branchListAdapter);
        // The base fragment's swipe layout may be absent, so refresh is wired only when it exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        branchListAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<Branch>() {
            @Override
            public void onItemClicked(Branch data) {
                branchPresenter.branchClicked(data);
            }
        });

        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload starts the presenter's whole fetch again, not just the list.
                branchPresenter.initializeDataFetching();

            }
        });

        txtBranchName = view.findViewById(R.id.txtBranchName);
        txtPOBox = view.findViewById(R.id.txtPOBox);
        txtPhone = view.findViewById(R.id.txtPhone);
        txtTollFreePhone = view.findViewById(R.id.txtTollFreePhone);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtWeb = view.findViewById(R.id.txtWeb);
        txtChildLevel = view.findViewById(R.id.txtChildLevel);

        // Only English gets the English label; every other language type uses the _np string.
        if (getPrimeLifeApplication().getLanguageType() == Language.English) {
            txtChildLevel.setText(getString(R.string.regional_office));
        } else {
            txtChildLevel.setText(getString(R.string.regional_office_np));
        }

    }

    @Override
    public void initiatePresenter() {
        // The guard keeps an existing presenter if the view is created again, so no second
        // presenter is built.
        if (branchPresenter == null) {
            branchPresenter = new BranchPresenterImpl(this,
                    new BranchInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType(), getApiRequest()),
                    new ContactUsInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType(), getApiRequest()));
        }
    }

    @Override
    public void onRefresh() {
        // Guards against a swipe refresh arriving after onDestroy has set the presenter to null.
        if (branchPresenter != null) {
            branchPresenter.onRefresh();
        }

    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down; the field is then set to
        // null so that a later refresh is ignored.
        branchPresenter.onDestroy();
        branchPresenter = null;
        super.onDestroy();
    }
}
