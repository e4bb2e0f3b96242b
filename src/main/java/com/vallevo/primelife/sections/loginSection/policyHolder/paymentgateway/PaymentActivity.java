package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseActivity;

/**
 * Renews a policy online. Started for result with the "SEARCH_POLICY" extra (the due record from
 * SearchPolicy); its PaymentGatewayFragment finishes it with RESULT_OK once a payment is verified.
 */
public class PaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.text_renew_online));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, PaymentGatewayFragment.newInstance(getIntent().getParcelableExtra("SEARCH_POLICY")))
                    .commit();
        }
    }
}
