/*
 * Declares the view for the document page. It lists document types and returns a
 * PolicyRegistrationForm4. It reads and writes the issue date as separate day, month, year and
 * date-type strings, and setErrorInIssueDate reports a bad date.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view;

import com.vallevo.primelife.model.PolicyRegistrationForm4;
import com.vallevo.primelife.model.interfaces.IDocumentType;

import java.util.List;

public interface GetOnlinePolicyForm4View extends BaseRegistrationView {

    void setValuesInDocumentTypes(List<IDocumentType> documentTypeList);

    PolicyRegistrationForm4 getFormData();

    String getDate();

    String getDateType();

    String getMonth();

    String getYear();

    void selectIssueDateType(String dateType);

    void setIssueDateDay(String date);

    void setIssueDateMonth(String month);

    void setIssueDateYear(String year);

    void selectDocumentTypes(int position);

    void setErrorInIssueDate(String error);

    void setValuesInViews(PolicyRegistrationForm4 policyRegistrationForm4);

    String getUploadFileLocation();

    String getUploadUserImageLocation();
}
