/*
 * Builds every endpoint URL the app calls by joining a base address, a fixed path prefix and a
 * method name, all once while an instance is constructed. There are two roots: the main service at
 * getBaseUrl() plus MODULE_HIERARCHY, and the online-policy service at getBaseUrlOnlinePolicy()
 * plus "api/v1/". Callers either read the public final fields or pass a NavigationId constant to
 * getURl, which is the only way to reach the private fields from outside. Both bases come from a
 * system property that is read during construction, so an instance keeps the URLs that were in
 * force when it was created.
 */
package com.vallevo.primelife.api;

import com.vallevo.primelife.helper.NavigationId;

/**
 * Field initializers and the instance initializer block run top to bottom in declaration order, so
 * the online-policy root is already set when the block appends paths to it; a new field that
 * depends on another must be declared after it.
 */
public class ApiUrlHelper {

    /**
     * Default main-service base when the property is unset; its trailing slash is needed because
     * MODULE_HIERARCHY is appended with no separator.
     */
    private final String BASE_URL_RELEASE = "https://www.insurer.example/";
    private final String BASE_URL_DEBUG = "https://staging.vendor.example/";
    private final String MODULE_HIERARCHY = "Modules/Prime_Life/AppServices/AppService.asmx/";
    public final String REQUIRED_URL;
    /**
     * The private endpoints from here down to BANKING_PARTNERS each have a case in getURl, which
     * is their only way out of this class.
     */
    private final String ABOUT_US_OVERVIEW;
    private final String ABOUT_US_BOARD_OF_DIRECTORS;
    private final String ABOUT_US_MANAGEMENT_TEAM;
    private final String ABOUT_US_INFORMATION_OFFICER;
    private final String AGENT_TRAINING_DETAILS;
    private final String DOWNLOADS;
    private final String NEWS;
    private final String NOTICE;
    private final String PRESS_RELEASE;
    private final String PRODUCT_CATEGORIES;
    private final String PRODUCTS;
    private final String RIDERS;
    private final String CORPORATE_AGENTS;
    private final String CONTACT_US;
    private final String BRANCHES;
    private final String PAYMENT_FREQUENCY;
    private final String BANKING_PARTNERS;
    /**
     * From here on, the main-service endpoints have no case in getURl, so callers read these
     * public fields directly.
     */
    public final String PAYMENT_PARTNERS;
    public final String GET_ALL_STATES;
    public final String GET_DISTRICTS;
    public final String GET_LOCAL_UNITS;
    public final String APPLY_FOR_AGENT;
    public final String PAYMENT_GATEWAYS;

    public final String SEARCH_POLICY;
    public final String GET_RECEIPT;
    public final String KHALTI_AUTHENTICATION;
    public final String ESEWA_AUTHENTICATION;
    public final String IPS_CONNECT_AUTHENTICATION;
    public final String PRE_PAYMENT_LOG;
    public final String RENEW_POLICY;
    public final String GET_IPS_CONNECT_TOKEN;
    public final String GET_PAYMENT_DETAIL;

    //Url for Online Policy
    private final String BASE_URL_ONLINE_POLICY = "http://policy.vendor.example/";

    private final String REQUIRED_URL_ONLINE_POICY = getBaseUrlOnlinePolicy() + "api/v1/";

    /**
     * COMPARE_POLICY_PRODUCTS through COMPARE_POLICY_GET_PRODUCT_WTIH_RIDER, plus
     * COMPARE_POLICY_GET_PAYMENT_FREQUENCY, also have a case in getURl; the other fields in this
     * group are reached by field only.
     */
    public final String COMPARE_POLICY_PRODUCTS;
    public final String COMPARE_POLICY_GENDER;
    public final String COMPARE_POLICY_OCCUPATION;
    public final String COMPARE_POLICY_QUALIFICATION;
    public final String COMPARE_POLICY_DISTRICTS;
    public final String COMPARE_POLICY_CALCULATE_BMI;
    public final String COMPARE_POLICY_CALCULATE_AGE;
    public final String COMPARE_POLICY_BASIC_FORM;
    public final String COMPARE_POLICY_BASIC_FORM_UPDATE;
    public final String COMPARE_POLICY_FORM_STEP;
    public final String COMPARE_POLICY_GET_PERSONAL_DETAIL;
    public final String COMPARE_POLICY_GET_PRODUCT_WTIH_RIDER;
    public final String COMPARE_POLICY_GET_PRODUCT_PARAMETERS_FOR_MULTIPLE_PRODUCTS;
    public final String COMPARE_POLICY_GET_PAYMENT_FREQUENCY;
    public final String COMPARE_POLICY_CALCULATE_PREMIUM;
    public final String COMPARE_POLICY_GET_POLICY_DETAIL;
    public final String COMPARE_POLICY_GET_PRODUCT_TERMS;
    public final String COMPARE_POLICY_SEND_SMS;
    public final String COMPARE_POLICY_CHECK_VERIFICATION_CODE;
    public final String COMPARE_POLICY_UPDATE_VERIFICATION_STATUS;
    /**
     * Holds the same URL as COMPARE_POLICY_BASIC_FORM_UPDATE, since both append "UpdatePerson";
     * changing one path leaves the other as it is.
     */
    public final String COMPARE_POLICY_UPDATE_PERSON;
    public final String COMPARE_POLICY_UPDATE_POLICY;
    public final String COMPARE_POLICY_SALUTATION;
    public final String COMPARE_POLICY_STATE;
    /**
     * Same URL as COMPARE_POLICY_DISTRICTS; both append "GetDistricts" to the online-policy root.
     */
    public final String COMPARE_POLICY_DISTRICT;
    public final String COMPARE_POLICY_LOCAL_UNITS;
    public final String COMPARE_POLICY_EMAIL_POLICY_REFERENCE;
    public final String COMPARE_POLICY_SAVE_PREVIOUS_INSURANCE;
    public final String COMPARE_POLICY_GET_PREVIOUS_INSURANCE_DATA;
    public final String COMPARE_POLICY_GET_INITIALIZE_CORE_API;
    public final String COMPARE_POLICY_CHECK_PREVIOUS_INSURANCE;
    public final String COMPARE_POLICY_SAVE_NOMINEE;
    public final String COMPARE_POLICY_GET_NOMINEE_BY_ID;
    public final String COMPARE_POLICY_GET_NOMINEE_RELATIONSHIP;
    public final String COMPARE_POLICY_GET_DOCUMENT_TYPES;
    public final String COMPARE_POLICY_GET_DOCUMENT_BY_ID;
    public final String COMPARE_POLICY_SAVE_DOCUMENT_DETAIL;
    public final String COMPARE_POLICY_GET_POLICY_DETAIL_FOR_REGISTRATION_PAGE;
    public final String COMPARE_POLICY_DOWNLOAD_RECEIPT;
    public final String COMPARE_POLICY_ANNUAL_INCOME;
    public final String COMPARE_POLICY_CHECK_REFERENCE_CODE;
    public final String COMPARE_POLICY_MARITAL_STATUS;
    public final String COMPARE_POLICY_GET_PAYMENT_METHODS;
    public final String COMPARE_POLICY_GET_PAYMENT_DETAILS;

    /**
     * These are built on the online-policy root, like the COMPARE_POLICY fields above, not on the
     * main-service root.
     */
    public final String COMPANY_POLICY_REGISTER_NEW_PROPOSAL;
    public final String COMPANY_POLICY_CHECK_NEW_PROPOSAL;
    public final String COMPANY_POLICY_VERIFY_AND_SAVE_KHALTI_PAYMENT;
    public final String COMPANY_POLICY_SAVE_PAYMENT;

    {
        // getBaseUrl reads the system property here, during construction, so the property must be
        // set before an instance is created; changing it later leaves this instance's URLs as they
        // were. It is assigned first in the block because every main-service field below reads it,
        // and Java rejects reading a blank final before it is assigned; NEWS, for example, becomes
        // REQUIRED_URL plus "GetNews".
        REQUIRED_URL = getBaseUrl() + MODULE_HIERARCHY;
        ABOUT_US_OVERVIEW = REQUIRED_URL + "GetAboutUs";
        ABOUT_US_BOARD_OF_DIRECTORS = REQUIRED_URL + "GetAllDirectors";
        ABOUT_US_MANAGEMENT_TEAM = REQUIRED_URL + "GetAllManagers";
        ABOUT_US_INFORMATION_OFFICER = REQUIRED_URL + "GetAllInformationOfficers";
        AGENT_TRAINING_DETAILS = REQUIRED_URL + "GetAgentTrainings";
        DOWNLOADS = REQUIRED_URL + "GetAllDownloads";
        NEWS = REQUIRED_URL + "GetNews";
        NOTICE = REQUIRED_URL + "GetNotices";
        PRESS_RELEASE = REQUIRED_URL + "GetPressRelease";
        PRODUCT_CATEGORIES = REQUIRED_URL + "GetAllCategories";
        PRODUCTS = REQUIRED_URL + "GetAllProducts";
        RIDERS = REQUIRED_URL + "GetAllRiders";
        CORPORATE_AGENTS = REQUIRED_URL + "Getallcorporateagents";
        CONTACT_US = REQUIRED_URL + "GetCorporateOffice";
        BRANCHES = REQUIRED_URL + "GetAllBranches";
        PAYMENT_FREQUENCY = REQUIRED_URL + "GetAllPaymentFreqs";
        BANKING_PARTNERS = REQUIRED_URL + "GetAllBankAccounts";
        PAYMENT_PARTNERS = REQUIRED_URL + "GetActivePaymentPartners";
        GET_ALL_STATES = REQUIRED_URL + "GetAllStates";
        GET_DISTRICTS = REQUIRED_URL + "GetDistricts";
        GET_LOCAL_UNITS = REQUIRED_URL + "GetLocalUnits";
        APPLY_FOR_AGENT = REQUIRED_URL + "SaveAgentRequest";
        PAYMENT_GATEWAYS = REQUIRED_URL + "GetPaymentGateways";
        // The policy search, receipt, payment and renewal endpoints also hang off the main-service
        // root, so the property override moves them as well.
        SEARCH_POLICY = REQUIRED_URL + "SearchPolicy";
        GET_RECEIPT = REQUIRED_URL + "GetRenewedReceipt";
        KHALTI_AUTHENTICATION = REQUIRED_URL + "KhaltiPayAndRenewPolicy";
        ESEWA_AUTHENTICATION = REQUIRED_URL + "EsewaPayAndRenewPolicy";
        IPS_CONNECT_AUTHENTICATION = REQUIRED_URL + "ConnectIpsPayAndRenewPolicy";
        PRE_PAYMENT_LOG = REQUIRED_URL + "PolicyPrePaymentLog";
        RENEW_POLICY = REQUIRED_URL + "RenewPolicy";
        GET_IPS_CONNECT_TOKEN = REQUIRED_URL + "ConnectIpsGetToken";
        GET_PAYMENT_DETAIL = REQUIRED_URL + "GetPolicyPayments";

        // From here on, every endpoint is built from REQUIRED_URL_ONLINE_POICY, whose base comes
        // from getBaseUrlOnlinePolicy instead of getBaseUrl.
        COMPARE_POLICY_PRODUCTS = REQUIRED_URL_ONLINE_POICY + "GetProducts";
        COMPARE_POLICY_GENDER = REQUIRED_URL_ONLINE_POICY + "GetGenders";
        COMPARE_POLICY_OCCUPATION = REQUIRED_URL_ONLINE_POICY + "GetOccupations";
        COMPARE_POLICY_QUALIFICATION = REQUIRED_URL_ONLINE_POICY + "GetQualifications";
        COMPARE_POLICY_DISTRICTS = REQUIRED_URL_ONLINE_POICY + "GetDistricts";
        COMPARE_POLICY_CALCULATE_BMI = REQUIRED_URL_ONLINE_POICY + "CalculateBMI";
        COMPARE_POLICY_CALCULATE_AGE = REQUIRED_URL_ONLINE_POICY + "CalculateAge";
        COMPARE_POLICY_BASIC_FORM = REQUIRED_URL_ONLINE_POICY + "SavePolicy";
        COMPARE_POLICY_BASIC_FORM_UPDATE = REQUIRED_URL_ONLINE_POICY + "UpdatePerson";
        COMPARE_POLICY_FORM_STEP = REQUIRED_URL_ONLINE_POICY + "GetFormSteps";
        COMPARE_POLICY_GET_PERSONAL_DETAIL = REQUIRED_URL_ONLINE_POICY + "GetPersonDetails";
        COMPARE_POLICY_GET_PRODUCT_WTIH_RIDER = REQUIRED_URL_ONLINE_POICY + "GetProductListWithRiders";
        COMPARE_POLICY_GET_PRODUCT_PARAMETERS_FOR_MULTIPLE_PRODUCTS = REQUIRED_URL_ONLINE_POICY + "GetProductParametersForMultipleProducts";
        COMPARE_POLICY_GET_PAYMENT_FREQUENCY = REQUIRED_URL_ONLINE_POICY + "GetPaymentFrequency";
        COMPARE_POLICY_CALCULATE_PREMIUM = REQUIRED_URL_ONLINE_POICY + "CalculatePremium";
        COMPARE_POLICY_GET_POLICY_DETAIL = REQUIRED_URL_ONLINE_POICY + "GetPolicyDetails";
        COMPARE_POLICY_GET_PRODUCT_TERMS = REQUIRED_URL_ONLINE_POICY + "GetProductTerms";
        COMPARE_POLICY_SEND_SMS = REQUIRED_URL_ONLINE_POICY + "SendSms";
        COMPARE_POLICY_CHECK_VERIFICATION_CODE = REQUIRED_URL_ONLINE_POICY + "CheckMobileVerificationCode";
        COMPARE_POLICY_UPDATE_VERIFICATION_STATUS = REQUIRED_URL_ONLINE_POICY + "UpdateMobileVerificationStatus";
        COMPARE_POLICY_UPDATE_PERSON = REQUIRED_URL_ONLINE_POICY + "UpdatePerson";
        COMPARE_POLICY_UPDATE_POLICY = REQUIRED_URL_ONLINE_POICY + "UpdatePolicy";
        COMPARE_POLICY_SALUTATION = REQUIRED_URL_ONLINE_POICY + "GetSalutations";
        COMPARE_POLICY_STATE = REQUIRED_URL_ONLINE_POICY + "GetStates";
        COMPARE_POLICY_DISTRICT = REQUIRED_URL_ONLINE_POICY + "GetDistricts";
        COMPARE_POLICY_LOCAL_UNITS = REQUIRED_URL_ONLINE_POICY + "GetLocalUnits";
        COMPARE_POLICY_EMAIL_POLICY_REFERENCE = REQUIRED_URL_ONLINE_POICY + "EmailReferenceNo";
        COMPARE_POLICY_SAVE_PREVIOUS_INSURANCE = REQUIRED_URL_ONLINE_POICY + "SavePreviousInsurance";
        COMPARE_POLICY_GET_PREVIOUS_INSURANCE_DATA = REQUIRED_URL_ONLINE_POICY + "GetPreviousInsuranceByPolicyId";
        COMPARE_POLICY_GET_INITIALIZE_CORE_API = REQUIRED_URL_ONLINE_POICY + "InitializeCoreApi";
        COMPARE_POLICY_CHECK_PREVIOUS_INSURANCE = REQUIRED_URL_ONLINE_POICY + "CheckPreviousInsurance";
        COMPARE_POLICY_SAVE_NOMINEE = REQUIRED_URL_ONLINE_POICY + "SaveNominee";
        COMPARE_POLICY_GET_NOMINEE_BY_ID = REQUIRED_URL_ONLINE_POICY + "GetNomineeByPolicyId";
        COMPARE_POLICY_GET_NOMINEE_RELATIONSHIP = REQUIRED_URL_ONLINE_POICY + "GetNomineeRelationships";

        COMPARE_POLICY_GET_DOCUMENT_TYPES = REQUIRED_URL_ONLINE_POICY + "GetDocumentTypes";
        COMPARE_POLICY_GET_DOCUMENT_BY_ID = REQUIRED_URL_ONLINE_POICY + "GetDocumentByPolicyId";
        COMPARE_POLICY_SAVE_DOCUMENT_DETAIL = REQUIRED_URL_ONLINE_POICY + "SaveDocument";

        COMPARE_POLICY_GET_POLICY_DETAIL_FOR_REGISTRATION_PAGE = REQUIRED_URL_ONLINE_POICY + "GetPolicyDetailsForPersonInfo";
        COMPARE_POLICY_DOWNLOAD_RECEIPT = REQUIRED_URL_ONLINE_POICY + "GetReceipt";
        COMPARE_POLICY_ANNUAL_INCOME = REQUIRED_URL_ONLINE_POICY + "GetAnnualIncomes";
        COMPARE_POLICY_CHECK_REFERENCE_CODE = REQUIRED_URL_ONLINE_POICY + "CheckPolicyReferenceCode";
        COMPARE_POLICY_MARITAL_STATUS = REQUIRED_URL_ONLINE_POICY + "GetMaritalStatusList";
        COMPARE_POLICY_GET_PAYMENT_METHODS = REQUIRED_URL_ONLINE_POICY + "GetPaymentMethods";
        COMPARE_POLICY_GET_PAYMENT_DETAILS = REQUIRED_URL_ONLINE_POICY + "GetPaymentDetails";

        COMPANY_POLICY_REGISTER_NEW_PROPOSAL = REQUIRED_URL_ONLINE_POICY + "RegisterNewProposal";
        COMPANY_POLICY_CHECK_NEW_PROPOSAL = REQUIRED_URL_ONLINE_POICY + "CheckNewProposal";
        COMPANY_POLICY_VERIFY_AND_SAVE_KHALTI_PAYMENT = REQUIRED_URL_ONLINE_POICY + "VerifyAndSaveKhaltiPayment";
        COMPANY_POLICY_SAVE_PAYMENT = REQUIRED_URL_ONLINE_POICY + "SavePayment";

    }

    // System property "primelife.server" points every base URL at another server, e.g. a local one.
    public String getBaseUrl() {
        // System.getProperty returns the default only when the property is unset; a set value is
        // used as is, with no slash added, so it should end in "/" for the appended paths to form
        // valid URLs.
        return System.getProperty("primelife.server", BASE_URL_RELEASE);
    }

    public String getBaseUrlOnlinePolicy() {
        // Reads the same property as getBaseUrl, so setting it sends both roots to one host; they
        // then differ only in their path prefix, "Modules/Prime_Life/AppServices/AppService.asmx/"
        // versus "api/v1/".
        return System.getProperty("primelife.server", BASE_URL_ONLINE_POLICY);
    }

    // Maps a request id to its endpoint; unknown ids give an empty string.
    public final String getURl(int id) {
        // Case labels must be compile-time constants, so the NavigationId ids used here are
        // constant ints and a duplicate value would not compile. Thirty ids are mapped, and each
        // case returns, so there is no fall-through.
        switch (id) {
            case NavigationId.overViewId:
                return ABOUT_US_OVERVIEW;
            case NavigationId.boardOfDirectorsId:
                return ABOUT_US_BOARD_OF_DIRECTORS;
            case NavigationId.managementTeamId:
                return ABOUT_US_MANAGEMENT_TEAM;
            case NavigationId.informationOfficersId:
                return ABOUT_US_INFORMATION_OFFICER;
            case NavigationId.agentTrainingId:
                return AGENT_TRAINING_DETAILS;
            case NavigationId.downloadsId:
                return DOWNLOADS;
            case NavigationId.newsId:
                return NEWS;
            case NavigationId.noticeId:
                return NOTICE;
            case NavigationId.pressReleaseId:
                return PRESS_RELEASE;
            case NavigationId.productsCategoryId:
                return PRODUCT_CATEGORIES;
            case NavigationId.productsId:
                return PRODUCTS;
            case NavigationId.productsRidersId:
                return RIDERS;
            case NavigationId.contactUsId:
                return CONTACT_US;
            case NavigationId.corporateAgentsId:
                return CORPORATE_AGENTS;
            case NavigationId.branchId:
                return BRANCHES;
            case NavigationId.paymentFrequencyId:
                return PAYMENT_FREQUENCY;
            case NavigationId.bankPartnerId:
                return BANKING_PARTNERS;

            // These ids return online-policy URLs, so their base follows getBaseUrlOnlinePolicy
            // rather than getBaseUrl.
            case NavigationId.comparePolicyProducts:
                return COMPARE_POLICY_PRODUCTS;
            case NavigationId.comparePolicyGender:
                return COMPARE_POLICY_GENDER;
            case NavigationId.comparePolicyOccupation:
                return COMPARE_POLICY_OCCUPATION;
            case NavigationId.comparePolicyQualification:
                return COMPARE_POLICY_QUALIFICATION;
            case NavigationId.comparePolicyDistricts:
                return COMPARE_POLICY_DISTRICTS;
            case NavigationId.comparePolicyCalculateBMI:
                return COMPARE_POLICY_CALCULATE_BMI;
            case NavigationId.comparePolicyCalculateAge:
                return COMPARE_POLICY_CALCULATE_AGE;
            case NavigationId.comparePolicyBasicFormData:
                return COMPARE_POLICY_BASIC_FORM;
            case NavigationId.comparePolicyFormStep:
                return COMPARE_POLICY_FORM_STEP;
            case NavigationId.comparePolicyUpdateBasicFormData:
                return COMPARE_POLICY_BASIC_FORM_UPDATE;
            case NavigationId.comparePolicyPersonDetail:
                return COMPARE_POLICY_GET_PERSONAL_DETAIL;
            case NavigationId.comparePolicyProductWithRiders:
                return COMPARE_POLICY_GET_PRODUCT_WTIH_RIDER;
            case NavigationId.comparePolicyPaymentFrequency:
                return COMPARE_POLICY_GET_PAYMENT_FREQUENCY;

        }
        // A null check will not detect an unmapped id; callers need to test for the empty string.
        return "";
    }

}
