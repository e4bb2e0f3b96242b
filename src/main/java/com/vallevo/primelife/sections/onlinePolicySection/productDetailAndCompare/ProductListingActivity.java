/*
 * Shows the plan comparison screen: a toolbar titled "Compare Plans" whose up arrow acts as back,
 * above a ProductListingFragment placed in the container on first creation.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseActivity;

/**
 * Hosts the plan comparison. The fragment reads the extras SUM_ASSURED (double) and SELECTED_TERM
 * (int) from this activity's intent and sets its results.
 */
public class ProductListingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_listing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Compare Plans");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation, because after a recreation the fragment manager brings the
        // earlier fragment back, and a second replace would swap it for a fresh one and lose its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ProductListingFragment.newInstance(), ProductListingFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; it is treated as back and consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
