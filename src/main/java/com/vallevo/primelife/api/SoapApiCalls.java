/*
 * Facade that starts one SOAP call per method: each get method runs a new SoapAsync with the given
 * parameters and a SoapUrls method name, passing itself as the task's listener. The task's start,
 * error and completion events come back through the three overrides. Those overrides forward the
 * events to the callBacks set by the constructor or setCallBacks. When callBacks is null the
 * events are dropped, so with the no-arg constructor setCallBacks must come before any call to
 * receive results.
 */
package com.vallevo.primelife.api;

public class SoapApiCalls implements SoapCallBacks {

    /**
     * Holds only the latest task; each call replaces it with a new one because an AsyncTask
     * instance can be executed only once.
     */
    private SoapAsync asyncTask;
    private SoapCallBacks callBacks;

    public SoapApiCalls(SoapCallBacks callBacks){

        this.callBacks=callBacks;
        asyncTask=new SoapAsync(this);
    }
    /**
     * Leaves callBacks and asyncTask null, so events are dropped until setCallBacks.
     */
    public SoapApiCalls(){


    }

    public void setCallBacks(SoapCallBacks callBacks){

        this.callBacks = callBacks;
        // This task is never executed; every get method creates its own.
        asyncTask=new SoapAsync(this);
    }

    /**
     * Returns once the task is started; results arrive later on the main thread through callBacks.
     */
    public void getPayInstallment(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.PAYINSTALLMENT);

    }

    public void getSuccessPayment(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.SUCCESSPAYMENT);

    }

    public void getPaymentReport(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.PAYMENTREPORT);
    }

    public void getSearchPolicyLoan(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.SEARCHPOLICYLOAN);
    }

    public void getPoliayLoanPayment(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.POLIAYLOANPAYMENT);
    }

    public void getServiceInitialized(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.SERVICEINITIALIZED);
    }

    public void getSearchPolicy(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.SEARCHPOLICY);

    }

    public void getSavePolicyLoanPayment(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.SAVEPOLICYLOANPAYMENT);
    }

    public void getAgencyLoanSearch(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.AGENCYLOANSEARCH);
    }

    public void getStrAgencyLoanPay(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.STRAGENCYLOANPAY);
    }

    public void getAgtLoanPaymentSave(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.AGTLOANPAYMENTSAVE);
    }

    public void getAgencyIncentive(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.AGENCYINCENTIVE);
    }

    public void getFindPolicy(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.FINDPOLICY);
    }

    public void getPremiumDetail(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.PREMIUMDETAIL);
    }

    public void getAgencyLogon(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.AGENCYLOGON);
    }

    public void getAgencyBusiness(RequestParameters rq) {

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.AGENCYBUSINESS);
    }

    public void getAgencyDownline(RequestParameters rq){

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.AGENCYDOWNLINE);
    }

    public void getPremiumDue(RequestParameters rq){

        (asyncTask = new SoapAsync(this)).execute(rq, SoapUrls.PREMIUMDUE);
    }


    @Override
    public void onLoadingStarted() {

        if(callBacks != null)
            callBacks.onLoadingStarted();
    }

    @Override
    public void onExcptionOccured(Exception ex) {

        if(callBacks != null)
            callBacks.onExcptionOccured(ex);
    }

    /**
     * The method name tells a shared listener which of several in-flight calls finished.
     */
    @Override
    public void onLoadingComplete(String responseString, String methodName) {

        if(callBacks != null)
            callBacks.onLoadingComplete(responseString,methodName);
    }
}
