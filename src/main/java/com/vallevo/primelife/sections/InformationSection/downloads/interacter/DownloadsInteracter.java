/*
 * Contract for the downloads data layer: fetch the list of downloads through an ApiRequest and a
 * callback, and download one file by URL and file name.
 */
package com.vallevo.primelife.sections.InformationSection.downloads.interacter;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.Download;

import java.util.List;

public interface DownloadsInteracter {
    void fetchListFromServer(ApiRequest apiRequest, int apiUrlId, Callback<List<Download>> callback);
    void downloadFileFromServer(String url, String filename);

}
