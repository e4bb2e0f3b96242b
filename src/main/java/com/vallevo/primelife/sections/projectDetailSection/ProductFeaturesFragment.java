/*
 * One tab page of the product detail screen, showing HTML content in a WebView. newInstance packs
 * the product and the tab type into the argument bundle, and onCreate restores them. onViewCreated
 * first sets up the WebView and then builds a ProductFeaturePresenterImpl with an interacter for
 * the current language and the base API request. The presenter gets this fragment as its view,
 * which exposes the product, its id and the tab type and takes content through setDataInWebView.
 * onDestroy passes the destroy call to the presenter and drops it.
 */
package com.vallevo.primelife.sections.projectDetailSection;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.sections.projectDetailSection.interacter.ProductFeatureInteracterImpl;
import com.vallevo.primelife.sections.projectDetailSection.presenter.ProductFeaturePresenterImpl;
import com.vallevo.primelife.sections.projectDetailSection.presenter.ProductFeaturesPresenter;
import com.vallevo.primelife.sections.projectDetailSection.view.ProductFeaturesFragmentView;

public class ProductFeaturesFragment extends BaseFragment<ProductFeaturesPresenter<ProductFeaturesFragmentView>,ProductFeaturesFragmentView> implements ProductFeaturesFragmentView{
    /**
     * The bundle keys must match between newInstance and onCreate.
     */
    private static final String ARG_PRODUCT = "param1";
    private static final String ARG_FRAGMENT_TYPE = "param2";

    WebView wbProductDetail;
    private Product product;
    private int fragmentType;
    private ProductFeaturesPresenter productFeaturesPresenter;
    private int productId;

    public ProductFeaturesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param product  Parameter 1.
     * @param fragmentType Parameter 2.
     * @return A new instance of fragment ProductFeaturesFragment.
     */
    public static ProductFeaturesFragment newInstance(Product product, int fragmentType) {
        // The values travel in the arguments bundle rather than fields, because Android rebuilds
        // fragments through the empty constructor and restores only the arguments.
        ProductFeaturesFragment fragment = new ProductFeaturesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, product stays null and fragmentType stays 0.
        if (getArguments() != null) {
            product = getArguments().getParcelable(ARG_PRODUCT);
            fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_features, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView is set up before the presenter, so content the presenter pushes has a
        // target.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void setDataInWebView(String data) {
        // Hands the content to the base class together with this page's WebView.
        super.setDataInWebView(data, wbProductDetail);
    }

    @Override
    public int getFragmentType() {
        return fragmentType;
    }

    @Override
    public int getProductId() {
        // Taken from the restored product argument.
        return product.getProductId();
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public void initiateViews(View view) {
        wbProductDetail = view.findViewById(R.id.webView);
        wbProductDetail.clearHistory();
        // A transparent background lets the layout behind the page show through the HTML.
        wbProductDetail.setBackgroundColor(Color.TRANSPARENT);
        // Pull-to-refresh is turned off for this page when the base class supplies a refresh
        // layout.
        if (swipeRefreshLayout!=null)
            swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void initiatePresenter() {
        // The language is read once, when the presenter is built, and fixed in the interacter.
        productFeaturesPresenter = new ProductFeaturePresenterImpl(this,
                new ProductFeatureInteracterImpl(getContext(),getPrimeLifeApplication().getLanguageType()),
                getApiRequest());
    }

    @Override
    public void onDestroy() {
       // The presenter is told first and then dropped, before the base fragment finishes
       // destroying itself.
       productFeaturesPresenter.onDestroy();
       productFeaturesPresenter = null;
        super.onDestroy();
    }

}
