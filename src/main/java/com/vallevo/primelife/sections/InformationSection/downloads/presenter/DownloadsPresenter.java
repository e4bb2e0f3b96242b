/*
 * Presenter contract for the downloads screen: load the list, reload it on refresh, put it in the
 * view and fetch single files.
 */
package com.vallevo.primelife.sections.InformationSection.downloads.presenter;

import com.vallevo.primelife.base.BasePresenter;

import java.util.ArrayList;

public interface DownloadsPresenter<V> extends BasePresenter<V> {
    void setDataInView(ArrayList data);

    void fetchListFromServer();

    void onRefresh();

    void fetchFileFromServer(String download_url, String fileName);
}
