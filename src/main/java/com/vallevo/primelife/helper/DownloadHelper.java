/*
 * Wraps the system DownloadManager. downloadFile builds a request for a URL, enqueues it, keeps
 * the returned id in downloadReference and registers onComplete for completion broadcasts.
 * onComplete ignores broadcasts whose id differs from the stored one, then reads that download's
 * status and shows a toast only on success. Each downloadFile call overwrites the stored id, so
 * only the latest download is reported.
 */
package com.vallevo.primelife.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.vallevo.primelife.utility.Utility;

/**
 * Queues file downloads and reports completion of the most recent one through onComplete, which
 * downloadFile registers.
 */
public class DownloadHelper {

    /**
     * Id returned by enqueue for the most recent downloadFile call, compared against each
     * completion broadcast.
     */
    private long downloadReference;

    private DownloadManager downloadManager;

    private Context mContext;

    public DownloadHelper(Context context) {
        this.mContext = context;
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void downloadFile(String fileUrl, String fileTitle) {

        Uri uri = Uri.parse(fileUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);

        request.setAllowedOverRoaming(false);

        request.setTitle(fileTitle);

        request.setDescription("Downloading");

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "");

        request.addRequestHeader("Accept", "application/pdf");

        // The file name is everything after the last slash, so a URL ending in /docs/plan.pdf
        // gives plan.pdf; with no slash, lastIndexOf returns -1 and the whole string is used.
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());

        // A request holds a single destination, so this call replaces the app-specific one set
        // above and the file goes to the public Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        request.allowScanningByMediaScanner();

        // enqueue starts the download and returns its id; storing it here replaces any earlier id.
        downloadReference = downloadManager.enqueue(request);

        // The completion broadcast comes from the system's download app, so the receiver is
        // exported; Android 13 and later want that said.
        IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(onComplete, completeFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(onComplete, completeFilter);
        }

    }

    public BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {


            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // Only the download started last is handled, and completions of earlier ones are
                // ignored.
                if (downloadId == downloadReference) {


                    // download is complete

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);

                    Cursor cursor = downloadManager.query(query);
                    // An empty cursor means there is no row for this id, so the cursor is closed
                    // and nothing is shown.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }

                    int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(statusIndex);
                    cursor.close();

                    // Failed downloads also send this broadcast, so the status decides whether the
                    // toast appears.
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {

                        Utility.showToast(ctxt, "PrimeLife: File Download complete.");

                    }

                }
            }


        }
    };

    /**
     * Shows a waiting toast for any intent that reaches it, without checking the action.
     */
    public BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            Utility.showToast(ctxt, "PrimeLfe:File is Downloading. Please wait..");

        }
    };
}
