/*
 * Presenter contract for contact-us, adding setValues to push a loaded ContactUs into the view.
 */
package com.vallevo.primelife.sections.contactusSection.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;
import com.vallevo.primelife.model.ContactUs;

public interface ContactUsPresenter<V> extends BasePresenterWithRefresh<V> {
    public void setValues(ContactUs contactUs);

}
