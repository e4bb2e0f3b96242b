/*
 * View contract that loads the overview content string into a web view.
 */
package com.vallevo.primelife.sections.aboutSection.view;

import com.vallevo.primelife.base.BaseViewFragment;

public interface OverviewView extends BaseViewFragment {
    public void setDataInWebView(String content);
}
