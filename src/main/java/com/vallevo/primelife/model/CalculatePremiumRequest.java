/*
 * Holds the inputs for a premium calculation: product, birth date and its type, age, sum assured,
 * term, chosen riders and payment frequency. getJsonObject turns these inputs into a JSON body,
 * and always includes a riders array.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class CalculatePremiumRequest {

    private int productId;
    private String dateOfBirth;
    private String dateOfBirthType;
    private int age;
    private double sumAssured;
    private int term;
    /**
     * Stored as the caller's own list without copying, so later changes to that list appear in
     * getJsonObject.
     */
    private List<Integer> riders;
    private int paymentFreqId;

    public CalculatePremiumRequest(int productId, String dateOfBirth, String dateOfBirthType, int age, double sumAssured, int term, List<Integer> riders, int paymentFreqId) {
        this.productId = productId;
        this.dateOfBirth = dateOfBirth;
        this.dateOfBirthType = dateOfBirthType;
        this.age = age;
        this.sumAssured = sumAssured;
        this.term = term;
        this.riders = riders;
        this.paymentFreqId = paymentFreqId;
    }

    public int getProductId() {
        return productId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfBirthType() {
        return dateOfBirthType;
    }

    public int getAge() {
        return age;
    }

    public double getSumAssured() {
        return sumAssured;
    }

    public int getTerm() {
        return term;
    }

    public List<Integer> getRiders() {
        return riders;
    }

    public int getPaymentFreqId() {
        return paymentFreqId;
    }

    /**
     * Writes each field under its own name. With riders [3, 5], the body contains "riders":[3,5].
     */
    public JsonObject getJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("productId", productId);
        jsonObject.addProperty("dateOfBirth", dateOfBirth);
        jsonObject.addProperty("dateOfBirthType", dateOfBirthType);
        jsonObject.addProperty("age", age);
        // Added as a double, so a sum of 500000 is serialised as 500000.0.
        jsonObject.addProperty("sumAssured", sumAssured);
        jsonObject.addProperty("term", term);
        JsonArray jsonArray = new JsonArray();
        // A null list still produces an empty "riders" array rather than leaving the key out.
        // Every element of the list must be non-null.
        if(riders != null) {
            for (Integer rider : riders) {
                jsonArray.add(new JsonPrimitive(rider));
            }
        }
        jsonObject.add("riders", jsonArray );
        jsonObject.addProperty("paymentFreqId", paymentFreqId);
        return jsonObject;
    }
}
