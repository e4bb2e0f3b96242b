/*
 * Older view of a policy holder's data kept as a map of strings, where each getter looks up one
 * fixed capitalised key. A missing key yields null. The constructor stores the caller's map
 * itself, so later changes to that map show through the getters.
 */
package com.vallevo.primelife.model;

import java.util.Map;

public class PolicyHolderDetailOld {
    Map<String, String> valueMap;

    public PolicyHolderDetailOld(Map<String, String> valueMap) {
        this.valueMap = valueMap;
    }

    public Map<String, String> getValueMap() {
        return valueMap;
    }

    public void setValueMap(Map<String, String> valueMap) {
        this.valueMap = valueMap;
    }

    /**
     * Joins FirstName, MiddleName and LastName with single spaces, skipping any part that is null;
     * for example "A", null and "C" give "A C". FirstName must be present whenever another part
     * is, because concat is called on it.
     */
    public String getName() {
        String name = valueMap.get("FirstName");
        if (valueMap.get("MiddleName") != null) {
            name = name.concat(" ").concat(valueMap.get("MiddleName"));
        }
        // Reads the last name through getLastName, which uses the same "LastName" key.
        if (getLastName() != null) {
            name = name.concat(" ").concat(getLastName());
        }
        return name;
    }

    public String getLastName() {
        return valueMap.get("LastName");
    }

    public String getPolicyNumber() {
        return valueMap.get("PolicyNo");
    }

    public String getPolicyName() {
        return valueMap.get("ProductName");
    }

    public String getSumAssured() {
        return valueMap.get("SumAssured");
    }

    public String getPremiumAmount() {
        return valueMap.get("PremiumAmount");
    }

    public String getTerm() {
        return valueMap.get("PolicyTerm");
    }

    public String getFrequency() {
        return valueMap.get("PaymentFrequency");
    }

    public String getDoc() {
        return valueMap.get("CommencementDate");
    }

    public String getLastPaidDate() {
        return valueMap.get("LastPaidDate");
    }

    public String getNextDueDate() {
        return valueMap.get("NextDueDate");
    }

    public String getMaturityDate() {
        return valueMap.get("MaturityDate");
    }

    public String getStatus() {
        return valueMap.get("Status");
    }

    public String getLateFee() {
        return valueMap.get("LateFee");
    }
}
