/*
 * Shows one product's detail screen as a set of swipeable tabs. onCreate inflates the layout, then
 * initiateViews finds the views, reads the product id from the launching intent, loads the Product
 * from DatabaseManager and uses it for both the toolbar and the pages. Each tab from
 * ProductDetailTabManager becomes one page: the premium calculator tab gets a
 * PremiumCalculatorContainerFragment, and every other tab gets a ProductFeaturesFragment keyed by
 * the tab's id. initiatePresenter is empty, so the screen has no presenter of its own.
 */
package com.vallevo.primelife.sections.projectDetailSection;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.tab_and_view_pager_adapter.ViewPagerAdapter;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Tab;
import com.vallevo.primelife.sections.premiumCalculatorSection.PremiumCalculatorContainerFragment;
import com.vallevo.primelife.sections.projectDetailSection.view.ProductDetailView;
import com.vallevo.primelife.tabManager.ProductDetailTabManager;
import com.vallevo.primelife.view.CustomTabLayout;

import java.util.ArrayList;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView {

    Toolbar toolbar;
    ViewPager vpProducts;
    CustomTabLayout tabLayout;
    /**
     * Shared with ProductListPresenterImpl.manageNavigation, which puts the id under this key.
     */
    public static final String INTENT_KEY_PRODUCT_ID = "key_product_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initiateViews();
        initiatePresenter();
    }

    @Override
    public void setUpViewPagerAndTabs(Product product) {
        // The language setting chooses between the tab's English and Nepali titles.
        int languageType = getPrimeLifeApplication().getLanguageType();
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Fragments and titles are added in the same order, one of each per tab, so the adapter
        // can pair them by index.
        for (Tab tab : new ProductDetailTabManager().getTabList()) {
            if (tab.getId() == ProductDetailTabManager.premiumCalculatorId) {
                fragments.add(PremiumCalculatorContainerFragment.newInstance(false, product));
            } else {
                fragments.add(ProductFeaturesFragment.newInstance(product,
                        tab.getId()));
            }
            // Nepali title falls back to English when missing
            titles.add(languageType == Language.English ?
                    tab.getNameEnglish() : tab.getNameNepali() != null && !tab.getNameNepali().isEmpty() ?
                    tab.getNameNepali() : tab.getNameEnglish());
        }
        vpProducts.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        vpProducts.setOffscreenPageLimit(3);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(vpProducts);

        // The tabs only exist after setupWithViewPager, so the typeface has to be applied after
        // it, one tab at a time.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tabLayout.setTypeface(tab);
        }
    }

    @Override
    public void setToolbarTitle(Product product) {
        // The toolbar must be installed as the action bar first, or getSupportActionBar would have
        // no bar to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setToolbarTitle(product);
        // The up arrow behaves like the back button and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initiatePresenter() {

    }

    @Override
    public void showLoading() {
        super.showLoadingView();
    }

    @Override
    public void initiateViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        vpProducts = findViewById(R.id.vpProducts);
        // Falls back to 0 when the intent has no id extra.
        int intExtra = getIntent().getIntExtra(INTENT_KEY_PRODUCT_ID, 0);
        Product product = DatabaseManager.getInstance(this).getProduct(intExtra);
        // The toolbar and the pages are built from the same loaded Product; onCreate calls this
        // only after setContentView, so findViewById can find the views.
        setToolbarTitle(product);
        setUpViewPagerAndTabs(product);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
