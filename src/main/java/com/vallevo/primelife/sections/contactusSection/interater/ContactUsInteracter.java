/*
 * Marks the contact-us interactor contract; every operation it offers comes from CommonInteractor.
 */
package com.vallevo.primelife.sections.contactusSection.interater;

import com.vallevo.primelife.base.CommonInteractor;

public interface ContactUsInteracter<T> extends CommonInteractor<T> {

}
