/*
 * Gates a subclass download behind storage access. On Android 10 (API 29, Q) and later,
 * startDownload calls permissionGranted straight away. On older versions it needs both read and
 * write external storage permission: it requests them when either is missing, and creates the
 * Download folder before calling permissionGranted. A denial or an empty result shows a dialog
 * whose Ok button calls permissionNotGranted. The file field is set in startDownload before any
 * permission request, and the result handler depends on that order.
 */
package com.vallevo.primelife.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;

import java.io.File;

public abstract class PermissionFragment<P extends BasePresenter<V>, V> extends BaseFragment<P, V>{

    /**
     * Request code matched in onRequestPermissionsResult, so results for other requests fall
     * through untouched.
     */
    private final int PERMISSION_REQUEST_ID = 1125;
    public final String directory = "Download";
    private File file;

    public void startDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionGranted();
        } else {
            // Must be assigned before the permission request, since the result handler checks and
            // creates this same directory.
            file = new File(getDownloadPath());

            if (checkIfHasReadWritePermission()) {
                if (!checkIfDirectoryExists()) {
                    createDirectory();
                }
                permissionGranted();
            } else {
                requestReadWritePermission();
            }
        }
    }

    public abstract void permissionGranted();

    public abstract void permissionNotGranted();

    public String getDownloadPath() {
        // Resolves to the external storage root plus the Download folder, joined with the platform
        // file separator.
        return Environment.getExternalStorageDirectory() +
                File.separator + directory;
    }

    private boolean checkIfHasReadWritePermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestReadWritePermission() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_ID);
    }

    private boolean checkIfDirectoryExists() {
        return file.isDirectory();
    }

    private void createDirectory() {
        file.mkdirs();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_ID) {
            // grantResults follows the order of the requested permissions. An empty array, as
            // returned when the request is interrupted, goes to the dialog branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!checkIfDirectoryExists()) {
                    createDirectory();
                }
                permissionGranted();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                builder.setMessage("This application need to read and write to your" +
                        " storage media to be able to function please grant the permission to receive the file.");
                builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionNotGranted();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }
}
