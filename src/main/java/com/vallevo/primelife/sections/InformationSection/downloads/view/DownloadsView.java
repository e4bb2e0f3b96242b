/*
 * View contract for the downloads screen: fill the list adapter and show a dialog whose click
 * listener confirms a download.
 */
package com.vallevo.primelife.sections.InformationSection.downloads.view;

import android.view.View;

import com.vallevo.primelife.base.BaseViewFragment;

import java.util.ArrayList;

public interface DownloadsView extends BaseViewFragment  {
    void setDataInListAdapter(ArrayList data);

    void showDialog(View.OnClickListener clickListener);

}
