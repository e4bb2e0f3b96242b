/*
 * Shows product categories as groups of an expandable list with their products as children, and
 * opens the next screen when a product is tapped. The fragment builds its views and adapter first,
 * then creates a ProductListPresenterImpl backed by a ProductListInteracterImpl, and acts as the
 * presenter's ProductsListView. The presenter pushes data back through setListData and
 * navigateNextPage, which hop onto the UI thread because the interactor delivers some results on
 * background threads. Swipe-to-refresh and destruction are forwarded to the same presenter.
 */
package com.vallevo.primelife.sections.productListSection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.CustomExpandableListAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.productListSection.interacter.ProductListInteracterImpl;
import com.vallevo.primelife.sections.productListSection.presenter.ProductListPresenter;
import com.vallevo.primelife.sections.productListSection.presenter.ProductListPresenterImpl;
import com.vallevo.primelife.sections.productListSection.view.ProductsListView;

import java.util.HashMap;
import java.util.List;

public class ProductsListFragment extends BaseFragment<ProductListPresenterImpl<ProductsListView>, ProductsListView>
        implements ProductsListView, SwipeRefreshLayout.OnRefreshListener {

    ExpandableListView expandableListView;
    CustomExpandableListAdapter customExpandableListAdapter;
    /**
     * Created in initiatePresenter and set to null in onDestroy, so refreshes and child clicks
     * only work between those two points.
     */
    ProductListPresenter productListPresenter;

    public ProductsListFragment() {
        //no args constructor
    }

    /**
     * @return new instance of this class
     */
    public static ProductsListFragment newInstance() {
        return new ProductsListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    /**
     * Views are built before the presenter so the adapter already exists when the presenter starts
     * calling back into setListData.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void navigateNextPage(final Intent intent) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListData(final List groupHeaderData, final HashMap subCategoryData) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customExpandableListAdapter.setExpandableListData(groupHeaderData, subCategoryData,
                            getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initiateViews(View view) {
        expandableListView = view.findViewById(R.id.explvProducts);
        customExpandableListAdapter = new CustomExpandableListAdapter(getContext());
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // The child is cast to Product when passed to the presenter, so every child the
                // adapter holds must be a Product or the click throws ClassCastException.
                MenuItem product =
                        (MenuItem) customExpandableListAdapter.getChild(groupPosition,
                        childPosition);
                MenuItem category = (MenuItem) customExpandableListAdapter.getGroup(groupPosition);
                // The tapped child's group is marked selected before navigation is requested.
                category.setSelected(true);
                productListPresenter.manageNavigation((Product)product);
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
        expandableListView.setChildDivider(ContextCompat.getDrawable(getContext(), R.drawable.drawable_divider_dark));
        expandableListView.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.drawable_divider_dark));
        expandableListView.setAdapter(customExpandableListAdapter);
        // swipeRefreshLayout comes from BaseFragment and may be null, in which case
        // pull-to-refresh is simply not wired.
        if(swipeRefreshLayout !=null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

    }

    @Override
    public void initiatePresenter() {
        // The interactor is given the context, the app's current language type and the shared
        // ApiRequest, so all data the presenter receives is fetched in that language.
        productListPresenter = new ProductListPresenterImpl<>(this, new ProductListInteracterImpl(getContext(),
                getPrimeLifeApplication().getLanguageType(), getApiRequest()));
    }

    @Override
    public void onRefresh() {
        productListPresenter.onRefresh();
    }

    @Override
    public void showErrorMsg(String message) {
        super.showErrorMsg(message);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSnackbar(String message) {
        super.showSnackbar(message);
    }
    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is told first so it can stop its work while its reference is still valid,
        // then the reference is dropped before the base class tears down.
        productListPresenter.onDestroy();
        productListPresenter=null;
        super.onDestroy();
    }
}
