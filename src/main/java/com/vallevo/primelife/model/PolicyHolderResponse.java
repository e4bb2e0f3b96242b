/*
 * Login response that adds the holder's personal details from "personalDetails" and the list of
 * policies from "policyData"; Gson leaves either field null when its key is absent.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolicyHolderResponse extends BaseLoginResponse {
    @SerializedName("personalDetails")
    private PolicyHolderPersonalDetail policyHolderPersonalDetail;
    @SerializedName("policyData")
    private List<PolicyHolderPolicyDetail> policyDetail;


    public PolicyHolderPersonalDetail getPolicyHolderPersonalDetail() {
        return policyHolderPersonalDetail;
    }

    public List<PolicyHolderPolicyDetail> getPolicyDetail() {
        return policyDetail;
    }
}
