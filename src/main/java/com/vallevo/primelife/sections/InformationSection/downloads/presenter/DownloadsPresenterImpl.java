/*
 * Connects the downloads screen to its interacter. It loads the list as soon as it is constructed,
 * then shows it in the view or shows an error. On a file request it either confirms through a
 * dialog and starts the download, or reports that the file is already present. onDestroy clears
 * the view and interacter, and the list callbacks check the view for null, so a reply arriving
 * afterwards is dropped.
 */
package com.vallevo.primelife.sections.InformationSection.downloads.presenter;

import android.os.Environment;
import android.view.View;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Download;
import com.vallevo.primelife.sections.InformationSection.downloads.interacter.DownloadsInteracter;
import com.vallevo.primelife.sections.InformationSection.downloads.view.DownloadsView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class DownloadsPresenterImpl implements DownloadsPresenter<DownloadsView> {
    DownloadsView downloadsView;
    DownloadsInteracter downloadsInteracter;
    ApiRequest apiRequest;

    public DownloadsPresenterImpl(DownloadsView downloadsView, DownloadsInteracter fileDownloadInteracter, ApiRequest apiRequest) {
        this.downloadsView = downloadsView;
        this.downloadsInteracter = fileDownloadInteracter;
        this.apiRequest = apiRequest;
        // Constructing the presenter shows the loading state and starts the list request at once,
        // so the view must already be able to receive data and errors.
        this.downloadsView.showLoading();
        fetchListFromServer();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        downloadsView = null;
        downloadsInteracter = null;
    }

    @Override
    public void fetchFileFromServer(final String urlString, final String fileName) {
        // Existence is judged by the last segment of the relative URL; a confirmation dialog is
        // shown only when no such file is found.
        if(!Utility.checkIfFileExists(downloadsView.getContext(),Utility.getLastStringValueInUrl(urlString))){
            downloadsView.showDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // urlString is relative, so the base URL is prepended here, only after the
                    // user confirms; fileName is passed through unchanged.
                    String url =new ApiUrlHelper().getBaseUrl()+urlString;
                    downloadsInteracter.downloadFileFromServer( url,fileName);
                }
            });
        }else{
            if(downloadsView !=null){
                downloadsView.showSnackbar("File is already downloaded at "+Environment.DIRECTORY_DOWNLOADS);
            }
        }

    }


    @Override
    public void setDataInView(ArrayList data) {
        if (downloadsView != null) {
            downloadsView.setDataInListAdapter(data);
            downloadsView.showDataLayoutView();
        }
    }

    @Override
    public void fetchListFromServer() {
        downloadsInteracter.fetchListFromServer(apiRequest, NavigationId.downloadsId, new Callback<List<Download>>() {
            @Override
            public void onSuccess(List<Download> downloadList) {
                setDataInView((ArrayList) downloadList);
            }

            @Override
            public void onError(Exception e) {
                // The error text needs the view's context, so it is shown only while a view with a
                // context is still attached.
                if (downloadsView != null && downloadsView.getContext() != null)
                    downloadsView.showErrorMsg(downloadsView.getContext().getString(R.string.error_contacting_server));
            }
        });

    }

    @Override
    public void onRefresh() {
        // An offline refresh never reaches the server: a no-internet message is shown and the
        // swipe-refresh indicator is hidden.
        if (Utility.isNetworkAvailable(downloadsView.getContext())) {
            fetchListFromServer();
        } else {
            downloadsView.showSnackbar(downloadsView.getContext().getString(R.string.no_internet));
            downloadsView.hideSwipeRefresh();
        }

    }
}
