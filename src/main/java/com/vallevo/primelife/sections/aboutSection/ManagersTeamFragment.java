/*
 * Shows the managers list in a grid and opens a detail dialog when a card is tapped. When the view
 * is created, initiateViews builds the RecyclerView with an empty GridAdapter and the tap handler,
 * and initiatePresenter then builds a ManagersPresenterImpl around a ManagersInteracterImpl. The
 * presenter pushes lists back through setValueInAdapter, which hops to the main thread before
 * touching the adapter. Pull-to-refresh and onDestroy are forwarded to the same presenter, whose
 * reference is dropped once it is destroyed.
 */
package com.vallevo.primelife.sections.aboutSection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.GridAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.DescriptionDialogFragment;
import com.vallevo.primelife.model.Manager;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.IGridData;
import com.vallevo.primelife.sections.aboutSection.interacter.ManagersInteracterImpl;
import com.vallevo.primelife.sections.aboutSection.presenter.BaseAboutUsListPresenter;
import com.vallevo.primelife.sections.aboutSection.presenter.manager.ManagersPresenterImpl;
import com.vallevo.primelife.sections.aboutSection.view.ManagerView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class ManagersTeamFragment extends BaseFragment<BaseAboutUsListPresenter<ManagerView>,ManagerView> implements ManagerView, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Raw-typed presenter set in initiatePresenter; onRefresh and onDestroy both rely on it having
     * been set.
     */
    BaseAboutUsListPresenter managersPresenter;

    RecyclerView recyclerView;

    GridAdapter gridAdapter;

    public static ManagersTeamFragment newInstance(){
        ManagersTeamFragment managersTeamFragment = new ManagersTeamFragment();
        return managersTeamFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come first so gridAdapter already exists when the presenter hands a list to
        // setValueInAdapter.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void setValueInAdapter(final ArrayList list) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    gridAdapter.setListItems(list,getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initiateViews(View view) {
        recyclerView = view.findViewById(R.id.rvList);

        // Vertical grid whose column count comes from the inherited spancount field.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),spancount,RecyclerView.VERTICAL,false));

        gridAdapter = new GridAdapter(new ArrayList(),getPrimeLifeApplication().getLanguageType());
        recyclerView.setAdapter(gridAdapter);

        gridAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<IGridData>() {
            @Override
            public void onItemClicked(IGridData iGridData) {
                // The cast needs every item in this adapter to be a Manager; any other IGridData
                // would throw ClassCastException.
                Manager manager = (Manager) iGridData;
                DescriptionDialogFragment dialogFragment = new DescriptionDialogFragment();
                Bundle bundle = new Bundle();
                // Each text is picked in the current language from its English and Nepali pair;
                // the email has a single value and is passed as it is.
                bundle.putString("TITLE_KEY", Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(manager.getManagerNameEn(),manager.getManagerNameNep())));
                bundle.putString("SUB_TITLE_KEY", Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(manager.getManagerTitleEn(),manager.getManagerTitleNep())));
                bundle.putString("DESCRIPTION_KEY", Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(manager.getDescriptionEn(),manager.getDescriptionNep())));
                bundle.putString("PHONE_KEY", Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),new WebData(manager.getPhone(),manager.getPhoneNep())));
                bundle.putString("EMAIL_KEY",manager.getEmail());
                dialogFragment.setArguments(bundle);
                // The tag is the English name plus "Dialog", so a manager named X gives the tag
                // "XDialog" whatever language is shown.
                dialogFragment.show(getChildFragmentManager(),manager.getManagerNameEn()+"Dialog");
            }
        });

        // swipeRefreshLayout is inherited and may be null, so pull-to-refresh is wired only when
        // it exists.
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Raw presenter and interactor types are why unchecked warnings are suppressed here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initiatePresenter() {
        managersPresenter = new ManagersPresenterImpl(this,
                new ManagersInteracterImpl(getContext(),getPrimeLifeApplication().getLanguageType(),getApiRequest()));
    }

    @Override
    public void onRefresh() {
        managersPresenter.onRefresh();
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSnackbar(String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter's own cleanup runs before its reference is cleared and before the base
        // class's onDestroy.
        managersPresenter.onDestroy();
        managersPresenter = null;
        super.onDestroy();
    }
}
