/*
 * Declares the view for the summary and payment page. It shows personal, nominee and document
 * details from the earlier pages and lists payment methods with an enabled flag. It also starts a
 * payment for a given amount and returns a SavePaymentRequest as its form data.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view;

import com.vallevo.primelife.model.PaymentMethod;
import com.vallevo.primelife.model.SavePaymentRequest;
import com.vallevo.primelife.model.interfaces.IDocumentDetail;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;

import java.util.List;

public interface GetOnlinePolicyForm5View extends BaseRegistrationView {

    SavePaymentRequest getFormData();

    void setValuesInPersonalViews(IPersonalInfoForm policyRegistrationForm1);

    void setValuesInNomineeViews(INominee iNominee);

    void setValuesInDocumentDetail(IDocumentDetail documentDetail);

    void startKhaltiPayment(String paymentMethodPageTitle, String paymentMethodPageDetail, double amount);

    void setPaymentMethods(List<PaymentMethod> paymentMethodList, boolean isEnable);

    void setSelectedPaymentMethod(int selectedPaymentMethod);

    void showAlertAfterReceiptDownloadStart();

    String getDownloadPath();
}
