/*
 * Hosts the registration form container, sets up a toolbar with up navigation, and offers two menu
 * actions: a policy-detail dialog and a phone call to a number taken from string resources. Back
 * presses, from the device button or the up arrow, are offered first to the container fragment,
 * and the activity only handles them itself when the container declines. For the call, the
 * prepared intent is kept in a field so that it can be started after the runtime permission is
 * granted.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.policyDetailDialog.PolicyDetailDialogFragment;
import com.vallevo.primelife.utility.Utility;

public class PolicyOnlineRegistrationActivity extends BaseActivity {


    /**
     * Intent extra key that the container fragment reads to pick the step it resumes at.
     */
    public static final String PREVIOUS_FORM_STEP="PREVIOUS_FORM_STEP";


    /**
     * Request code matched in onRequestPermissionsResult to recognise the call-permission request.
     */
    private static final int PERMISSIONS_REQUEST = 122;
    /**
     * Holds the call intent between the permission request and its result, so the grant callback
     * can start the same call.
     */
    Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_online_registration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Get Online Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()){
            // The up arrow reuses the device back handling, so the container's steps can intercept
            // it first.
            case android.R.id.home:{
                onBackPressed();
                break;
            }
            case R.id.menu_view:{
                displayChangePolicyDialog();
                break;
            }
            case R.id.menu_call:{
                String phoneNumber=getString(R.string.tel_online_policy);
                makeACall(phoneNumber);
                break;
            }
        }

        // The superclass is still called for every item, whether it was handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_get_online_policy,menu);
        // Both menu resources are inflated into the same menu, so their items appear together.
        getMenuInflater().inflate(R.menu.menu_call,menu);
        return super.onCreateOptionsMenu(menu);
    }


    public void makeACall(String number) {
        // A null or empty number does nothing.
        if(number!=null && number.length()>0){
            String phoneUri="tel:"+number;
            try {
                // The permission check runs only on API 23 and up, where runtime permissions exist.
                // On older versions the call is started directly.
                if (Build.VERSION.SDK_INT>22) {
                    intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse(phoneUri));
                    String[] permissionForCheck = new String[]{Manifest.permission.CALL_PHONE};
                    // Without the grant, the permission is requested and the method returns; the
                    // call is started later from onRequestPermissionsResult using the stored
                    // intent.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissionForCheck, PERMISSIONS_REQUEST);
                        return;
                    }
                    startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse(phoneUri));
                    startActivity(intent);
                }

            } catch (Exception e) {
                // Any exception while building or starting the call is reported with a snackbar
                // instead of propagating.
                e.printStackTrace();
                Utility.showSnackBar(findViewById(R.id.mainLayout),"Unable to make the call.");
            }
        }
    }

    private void displayChangePolicyDialog()
    {
        PolicyDetailDialogFragment policyDetailDialogFragment=new PolicyDetailDialogFragment();
        // Choosing to go to policy details ends this activity with result 3000.
        policyDetailDialogFragment.setNavigateToPolicyDetailListener(new PolicyDetailDialogFragment.NavigateToPolicyDetailListener() {
            @Override
            public void navigateToPolicyDetailPage() {
                setResult(3000);
                finish();
            }
        });
        policyDetailDialogFragment.show(getSupportFragmentManager(),PolicyDetailDialogFragment.class.getSimpleName());
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // Only the first result is checked because only one permission was requested. An
                // empty array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(intent!=null) {
                        startActivity(intent);
                    }

                } else {
                    Utility.showSnackBar(findViewById(R.id.mainLayout),"Permission was not granted.Unable to make request for call");
                }
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        FragmentManager fm = getSupportFragmentManager();

        // The first fragment in the support manager is taken to be the form container. When its
        // onBackPressed returns false, the default back behaviour runs.
        OnlinePolicyRegistrationFormContainerFragment onlinePolicyRegistrationFormContainerFragment = (OnlinePolicyRegistrationFormContainerFragment) fm.getFragments().get(0);
        if (!onlinePolicyRegistrationFormContainerFragment.onBackPressed()){
            super.onBackPressed();
        }
    }


}
