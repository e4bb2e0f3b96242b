/*
 * Declares the calls the final policy form needs: reading back personal, nominee, document and
 * policy data, saving and verifying payments, fetching receipts and payment methods, registering
 * the proposal and reading the stored policy id.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.KhaltiPaymentDetail;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.RegisterNewProposalRequest;
import com.vallevo.primelife.model.SavePaymentRequest;

/**
 * Each of the nine type parameters is the result type of one callback, in declaration order from T
 * for personal data to B for proposal registration; savePaymentInServer alone takes a raw
 * Callback.
 */
public interface GetOnlinePolicyForm5Interacter<T,U,V,W,X,Y,Z,A,B> extends BaseComparePolicyInteracter {
    void fetchPersonalDataServer(PersonalForm1Request personalForm1Request,String apiLink, Callback<T> callback);

    void fetchNomineeDataFromServer(PolicyRequestParam policyRequestParam,String apiLink, Callback<U> callback);

    void fetchDocumentDetailFromServer(PolicyRequestParam policyRequestParam,String apiLink, Callback<V> callback);

    void fetchUserPolicyDetail(PolicyRequestParam policyRequestParam, String apiLink, Callback<W> callback);

    void savePaymentInServer(SavePaymentRequest savePaymentRequest,String apiLink, Callback callback);

    void fetchReceiptUrlFromServer(PolicyRequestParam policyRequestParam,String apiLink, Callback<X> callback);

    /**
     * This call takes no callback, so its outcome is never reported back.
     */
    void downloadFileFromServer(String fileUrl,String apiLink);

    void fetchPaymentMethods(String apiLink, Callback<Y> callback);

    void fetchPaymentDetails(PolicyRequestParam policyRequestParam,String apiLink, Callback<Z> callback);

    void verifyAndSaveKhaltiPayment(KhaltiPaymentDetail khaltiPaymentDetail,String apiLink, Callback<A> callback);

    /**
     * Unlike the other members, this one answers synchronously.
     */
    String getPolicyIdFromLocalStorage();

    void  registerNewProposal(RegisterNewProposalRequest registerNewProposalRequest,String apiLink, Callback<B> callback);
}
