package com.vallevo.primelife.api;

public class SoapApiCalls implements SoapCallBacks {

    private SoapAsync asyncTask;
    private SoapCallBacks callBacks;

    public SoapApiCalls(SoapCallBacks callBacks){

        this.callBacks=callBacks;
        asyncTask=new SoapAsync(this);
    }
    public SoapApiCalls(){


    }

    public void setCallBacks(SoapCallBacks callBacks){

        this.callBacks = callBacks;
        asyncTask=new SoapAsync(this);
    }

    public void getPayInstallment(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.PAYINSTALLMENT);

    }

    public void getSuccessPayment(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.SUCCESSPAYMENT);

    }

    public void getPaymentReport(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.PAYMENTREPORT);
    }

    public void getSearchPolicyLoan(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.SEARCHPOLICYLOAN);
    }

    public void getPoliayLoanPayment(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.POLIAYLOANPAYMENT);
    }

    public void getServiceInitialized(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.SERVICEINITIALIZED);
    }

    public void getSearchPolicy(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.SEARCHPOLICY);

    }

    public void getSavePolicyLoanPayment(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.SAVEPOLICYLOANPAYMENT);
    }

    public void getAgencyLoanSearch(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.AGENCYLOANSEARCH);
    }

    public void getStrAgencyLoanPay(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.STRAGENCYLOANPAY);
    }

    public void getAgtLoanPaymentSave(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.AGTLOANPAYMENTSAVE);
    }

    public void getAgencyIncentive(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.AGENCYINCENTIVE);
    }

    public void getFindPolicy(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.FINDPOLICY);
    }

    public void getPremiumDetail(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.PREMIUMDETAIL);
    }

    public void getAgencyLogon(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.AGENCYLOGON);
    }

    public void getAgencyBusiness(RequestParameters rq) {

        asyncTask.execute(rq, SoapUrls.AGENCYBUSINESS);
    }

    public void getAgencyDownline(RequestParameters rq){

        asyncTask.execute(rq, SoapUrls.AGENCYDOWNLINE);
    }

    public void getPremiumDue(RequestParameters rq){

        asyncTask.execute(rq, SoapUrls.PREMIUMDUE);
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

    @Override
    public void onLoadingComplete(String responseString, String methodName) {

        if(callBacks != null)
            callBacks.onLoadingComplete(responseString,methodName);
    }
}
