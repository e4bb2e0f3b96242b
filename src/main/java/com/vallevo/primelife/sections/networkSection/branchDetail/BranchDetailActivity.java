/*
 * Shows one office of the branch network, with its details at the top and its child offices in a
 * list below. onCreate reads the branch from the launching intent, builds the views, starts the
 * presenter that fetches the children, and then fills the detail fields; the branch level decides
 * which list adapter is attached. The presenter reports back through setListInAdapter and
 * navigateToNextPage, which both switch to the UI thread. Clicking a child in a regional office's
 * list opens another instance of this same activity for that child.
 */
package com.vallevo.primelife.sections.networkSection.branchDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.BranchListAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.adapter.SubBranchListAdapter;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.sections.networkSection.branchDetail.interacter.BranchDetailInteracterImpl;
import com.vallevo.primelife.sections.networkSection.branchDetail.presenter.BranchDetailPresenter;
import com.vallevo.primelife.sections.networkSection.branchDetail.presenter.BranchDetailPresenterImpl;
import com.vallevo.primelife.sections.networkSection.branchDetail.view.BranchDetailView;
import com.vallevo.primelife.utility.Constants;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.DividerItemDecoration;

import java.util.ArrayList;

public class BranchDetailActivity extends BaseActivity<BranchDetailPresenter<BranchDetailView>,BranchDetailView> implements BranchDetailView{

    /**
     * Extra key under which the Branch parcelable travels; navigateToNextPage uses the same key
     * when it opens the next level.
     */
    public static final String BRANCH_INTENT_KEY = "BRANCH_INTENT_KEY";
    BranchDetailPresenterImpl branchDetailPresenter;
    Branch branch;
    SubBranchListAdapter subBranchListAdapter;
    RecyclerView rvList;
    BranchListAdapter branchListAdapter;
    TextView txtLevel,txtName,txtAddress,txtPhone,txtPersonName,txtPersonEmail,txtPersonPhone,txtChildLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_detail);
        // The intent must carry a Branch under BRANCH_INTENT_KEY, because initiateViews reads its
        // level at once. Views come before the presenter because fetchData can lead to
        // setListInAdapter, which uses the adapters and txtChildLevel.
        branch =  getIntent().getParcelableExtra(BRANCH_INTENT_KEY);
        initiateViews();
        initiatePresenter();
        setValuesInViews(branch);


    }

    @Override
    public void showLoading() {

        super.showLoadingView();
    }


    @Override
    public void initiateViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The English string is used for English; for any other language type the _np resource is
        // used.
        super.setToolbarTitle((getPrimeLifeApplication().getLanguageType() == Language.English)? getString(R.string.branch_detail):getString(R.string.branch_detail_np));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         txtLevel = (TextView) findViewById(R.id.txtLevel);
         txtName = (TextView) findViewById(R.id.txtName);
         txtAddress = (TextView) findViewById(R.id.txtAddress);
         txtPhone = (TextView) findViewById(R.id.txtPhone);
         txtPersonName = (TextView) findViewById(R.id.txtPersonName);
         txtPersonEmail = (TextView) findViewById(R.id.txtPersonEmail);
         txtPersonPhone = (TextView) findViewById(R.id.txtPersonPhone);
         txtChildLevel = (TextView) findViewById(R.id.txtChildLevel);
         rvList = (RecyclerView) findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.drawable_divider));
         // Both adapters are created but only one is attached: a REGIONAL branch gets the
         // clickable BranchListAdapter, a BRANCH gets SubBranchListAdapter with no click handling,
         // and any other level gets no adapter, so the list stays empty.
         branchListAdapter = new BranchListAdapter(new ArrayList<Branch>(),getPrimeLifeApplication().getLanguageType());
         subBranchListAdapter = new SubBranchListAdapter(new ArrayList<Branch>(),getPrimeLifeApplication().getLanguageType());

        if(branch.getLevel()==Constants.REGIONAL) {
            rvList.setAdapter(branchListAdapter);
            branchListAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<Branch>() {
                @Override
                public void onItemClicked(Branch data) {
                    // The click goes through the presenter, which decides whether to call
                    // navigateToNextPage.
                    branchDetailPresenter.listItemClicked(data);
                }
            });

        }
        else if(branch.getLevel()==Constants.BRANCH)
        {
            rvList.setAdapter(subBranchListAdapter);

        }


    }

    /**
     * Maps levels 0, 1 and 2 to the regional, branch and sub-branch office labels in the current
     * language; any other level gives an empty string. For example, a sub-branch at level 2 asks
     * for child level 3 and gets "".
     */
    private String getLevel(int level)
    {


        int languageType = getPrimeLifeApplication().getLanguageType();
        switch (level)
        {
            case 0:
                return languageType==Language.English?getString(R.string.regional_office):getString(R.string.regional_office_np);
            case 1:
                return languageType==Language.English?getString(R.string.branch_office):getString(R.string.branch_office_np);
            case 2:
                return languageType==Language.English?getString(R.string.sub_branch_office):getString(R.string.sub_branch_office_np);
                default:
                    return "";

        }

    }

    /**
     * Levels outside 0 to 2 match no case, so the text keeps its existing background.
     */
    private void setBackgroundColor(TextView text,int level)
    {

        switch (level)
        {
            case 0:
               text.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.regionalHeader));
                break;
                case 1:
                    text.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.branchHeader));
                    break;
                    case 2:
                        text.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.subbranchHeader));
                        break;

        }
    }
    /**
     * Hides or shows the parent of the text view, so the whole row (label and value) disappears
     * when the value is empty; the parent must be a View for the cast to hold.
     */
    private void showHideView(TextView textView)
    {
        if(textView.getText().toString().isEmpty())
        {
            ((View) textView.getParent()).setVisibility(View.GONE);
        }
        else{
            ((View) textView.getParent()).setVisibility(View.VISIBLE);

        }
    }

    private void setValuesInViews(Branch branch) {
        txtLevel.setText(getLevel(branch.getLevel()));
        setBackgroundColor(txtLevel,branch.getLevel());
        txtName.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(branch.getName(),branch.getNameNp())));
        // showHideView is called only for an empty name, so a present name leaves the row at its
        // layout visibility.
        if(txtName.getText().toString().isEmpty())
        {
            showHideView(txtName);
        }
        // The two parts are joined with ", " only when both are present. With both parts empty the
        // text is empty, so showHideView hides the row.
        String addressPart = Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(branch.getAddress(),branch.getAddressNp()));
        String cityPart = Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(branch.getCity(),branch.getCityNp()));
        String address = Utility.joinWithComma(addressPart, cityPart);
        txtAddress.setText(address);
        showHideView(txtAddress);

        txtPhone.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(branch.getPhone(),branch.getPhoneNp())));
        showHideView(txtPhone);

        txtPersonName.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(branch.getContactPersonName(),branch.getContactPersonNameNp())));
        // The email has one value for all languages, so it is set as given; the three contact
        // fields are never passed to showHideView and keep their layout visibility.
        txtPersonEmail.setText(branch.getContactPersonEmail());
        txtPersonPhone.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(branch.getContactPersonPhone(),branch.getContactPersonPhoneNp())));
        // The child heading is one level below this office: a branch at level 1 gets the
        // sub-branch office label and its colour.
        txtChildLevel.setText(getLevel(branch.getLevel()+1));
        setBackgroundColor(txtChildLevel,branch.getLevel()+1);
    }

    @Override
    public void initiatePresenter() {
        // The interactor gets this activity and the language type; fetchData then asks for the
        // children of the branch shown here.
        branchDetailPresenter = new BranchDetailPresenterImpl(this,new BranchDetailInteracterImpl(this,getPrimeLifeApplication().getLanguageType()));
        branchDetailPresenter.fetchData(branch);

    }

    @Override
    public void setListInAdapter(final ArrayList<Branch> list) {

        // Posted to the UI thread so that the adapter and visibility changes happen there,
        // whichever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if(branch.getLevel()==Constants.REGIONAL) {
                    branchListAdapter.setListItems(list,getPrimeLifeApplication().getLanguageType());
                }
                else if(branch.getLevel()==Constants.BRANCH)
                {
                    subBranchListAdapter.setListItems(list,getPrimeLifeApplication().getLanguageType());
                }
                // With no children the heading becomes INVISIBLE rather than GONE, so it keeps its
                // space in the layout.
                if(list.size()==0)
                {
                    txtChildLevel.setVisibility(View.INVISIBLE);
                }
                else{
                    txtChildLevel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void navigateToNextPage(final Branch branch) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each click stacks another BranchDetailActivity for the chosen branch, so Back
                // returns through the levels in order.
                Intent intent = new Intent(BranchDetailActivity.this, BranchDetailActivity.class);
                intent.putExtra(BranchDetailActivity.BRANCH_INTENT_KEY, branch);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, so it can let go of this view before the activity finishes
        // tearing down.
        branchDetailPresenter.onDestroy();
        branchDetailPresenter=null;

        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // The activity is its own context, which the layout manager, the divider and the colour
        // lookups use.
        return this;
    }
}
