/*
 * View contract for contact-us: the presenter calls showLoading first, then setValuesInViews with
 * data, or showMsg with an error text.
 */
package com.vallevo.primelife.sections.contactusSection.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.ContactUs;

public interface ContactUsView extends BaseViewFragment {
    public void setValuesInViews(ContactUs contactUs);

    public void showLoading();

    public void showMsg(String msg);

}
