/*
 * Places phone calls from fragments, asking for the CALL_PHONE runtime permission first where
 * needed. makeACall builds an ACTION_CALL intent and either starts it at once or keeps it in the
 * intent field and requests permission. onRequestPermissionsResult then starts that kept intent if
 * the grant succeeded, or shows a snackbar if it did not. startOnlinePolicyCall feeds makeACall
 * the online-policy number from string resources.
 */
package com.vallevo.primelife.sections.onlinePolicySection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.base.BasePresenter;

public class BaseOnlinePolicyFragment<P extends BasePresenter<V>, V> extends BaseFragment<P, V> {


    /**
     * Request code that ties the permission callback back to a call request; other codes fall
     * through the switch untouched.
     */
    private static final int PERMISSIONS_REQUEST = 122;
    private Intent intent = null;

    public void startOnlinePolicyCall() {
        makeACall(getString(R.string.tel_online_policy));
    }

    public void makeACall(String phoneNumber) {
        if (phoneNumber != null) {
            if (phoneNumber.length() > 0) {
                String telUri = "tel:" + phoneNumber;
                // Stays GRANTED below API 23, where CALL_PHONE is granted at install time and no
                // runtime check runs.
                int permissionCheck = PackageManager.PERMISSION_GRANTED;
                try {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // The intent stays in the field so the permission callback can start
                            // it; returning here defers the call until then.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                    PERMISSIONS_REQUEST);
                            return;
                        }
                    }
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackbar("Unable to make a call");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (intent != null) {
                        getActivity().startActivity(intent);
                    }
                } else {
                    showSnackbar("Permission was not granted.Unable to make request for call");
                }
                return;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
