/*
 * Declares the operations behind the second basic-information form. They load occupation,
 * qualification and district choices, get a BMI from weight and height, submit and reload the
 * form, read the stored policy id and save the form on the device. The six type parameters give
 * each callback's result type.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractor;
import com.vallevo.primelife.model.BasicForm2Data;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.OccupationRequestParam;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.QualificationRequestParam;

public interface BasicForm2Interacter<T, U, V, W, X, Y> extends BaseInteractor {
    void fetchOccupations(OccupationRequestParam onOccupationUrlParams, String Url, Callback<T> occupationListCallback);

    void fetchQualifications(QualificationRequestParam onQualificationRequestUrlParams, String url, Callback<U> callback);

    void fetchDistricts(DistrictRequestParam districtRequestUrlParams, String url, Callback<V> callback);

    /**
     * Height arrives as separate whole feet and inches, and weight as a string.
     */
    void calculateBMI(String weight, int feetValue, int InchValue, String url, Callback<W> callback);

    void submitBasicUserForm2Data(BasicForm2Data basicForm2Data, String url, Callback<X> callback);

    void fetchForm2Data(PolicyRequestParam paramObject, String fetchBasicForm2Data, Callback<Y> callback);

    String getUserPoliycId();

    void saveDataLocally(BasicForm2Data postBasicForm2Request);
}
