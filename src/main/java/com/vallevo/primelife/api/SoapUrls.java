/*
 * Operation names passed as the second execute argument to SoapAsync, which uses each as the SOAP
 * element name and in the action, so each must match the service's operation name exactly.
 */
package com.vallevo.primelife.api;

public class SoapUrls {

    /**
     * SoapAsync keeps its own copies of this endpoint and of the namespace and does not read
     * these, so changing them here alone leaves its requests unchanged.
     */
    public static final String BASE_URL = "http://api.insurer.example:80/usInsurance?wsdl";


    public static final String PAYINSTALLMENT="payInstallment";
    public static final String SUCCESSPAYMENT="successPayment";
    public static final String PAYMENTREPORT="paymentReport";
    public static final String SEARCHPOLICYLOAN="searchPolicyLoan";
    public static final String POLIAYLOANPAYMENT="poliayLoanPayment";
    public static final String SERVICEINITIALIZED="serviceInitialized";
    public static final String SEARCHPOLICY ="searchPolicy";
    public static final String SAVEPOLICYLOANPAYMENT="savePolicyLoanPayment";
    public static final String AGENCYLOANSEARCH="agencyLoanSearch";
    public static final String STRAGENCYLOANPAY="strAgencyLoanPay";
    public static final String AGTLOANPAYMENTSAVE="agtLoanPaymentSave";
    public static final String AGENCYINCENTIVE="agencyIncentive";
    public static final String FINDPOLICY="findPolicy";
    public static final String PREMIUMDETAIL="premiumDetail";
    public static final String AGENCYLOGON="agencyLogon";
    public static final String AGENCYBUSINESS="agencyBusiness";
    public static final String AGENCYDOWNLINE="agencyDownline";
    public static final String PREMIUMDUE="premiumDue";



    //Others
    public static final String NAME_SPACE = "http://ns.insurer.example/";
    public static final String NAME_SPACE2 = "http://api.insurer.example:80/usInsurance/";

}
