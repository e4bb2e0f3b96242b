/*
 * Request body for updating a policy's product, sum assured, term, payment frequency, riders and
 * premiums. It is built either with the full constructor or with the no-argument one plus setters.
 * getJsonObject then flattens it into a Gson JsonObject and adds username, which is inherited from
 * BasicPolicyCompareRequest. policyId and selectedRiders must be set before that call.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class ParamsForPolicyUpdate extends BasicPolicyCompareRequest {

    int paymentMethodId = 0;
    String policyId;
    int productId;
    double sumAssured;
    int term;
    int paymentFreqId;
    List<BasicRider> selectedRiders;
    double basicPremium;
    double riderPremium;
    double netPremium;
    int formStep;

    /**
     * Leaves policyId and selectedRiders null, so their setters must run before getJsonObject.
     */
    public ParamsForPolicyUpdate() {
    }

    public ParamsForPolicyUpdate(String policyId, int productId, double sumAssured, int term, int paymentFreqId, List<BasicRider> selectedRiders, double basicPremium, double riderPremium, double netPremium, int formStep) {
        this.policyId = policyId;
        this.productId = productId;
        this.sumAssured = sumAssured;
        this.term = term;
        this.paymentFreqId = paymentFreqId;
        this.selectedRiders = selectedRiders;
        this.basicPremium = basicPremium;
        this.riderPremium = riderPremium;
        this.netPremium = netPremium;
        this.formStep = formStep;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSumAssured(double sumAssured) {
        this.sumAssured = sumAssured;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setPaymentFreqId(int paymentFreqId) {
        this.paymentFreqId = paymentFreqId;
    }

    public void setSelectedRiders(List<BasicRider> selectedRiders) {
        this.selectedRiders = selectedRiders;
    }

    public void setBasicPremium(double basicPremium) {
        this.basicPremium = basicPremium;
    }

    public void setRiderPremium(double riderPremium) {
        this.riderPremium = riderPremium;
    }

    public void setNetPremium(double netPremium) {
        this.netPremium = netPremium;
    }

    public void setFormStep(int formStep) {
        this.formStep = formStep;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    @Override
    public JsonObject getJsonObject(){
     JsonObject jsonObject=new JsonObject();
     // policyId is held as a String but sent as a number. Integer.valueOf throws
     // NumberFormatException for null or for text such as "A12", so policyId must hold a decimal
     // integer like "1024".
     jsonObject.addProperty("policyId",Integer.valueOf(policyId));
     jsonObject.addProperty("productId",productId);
     jsonObject.addProperty("sumAssured",sumAssured);
     jsonObject.addProperty("term",term);
     jsonObject.addProperty("paymentFreqId",paymentFreqId);

     // Each selected rider becomes an object holding only riderId and riderAmt. An empty list
     // gives an empty riders array, while a null list throws NullPointerException in the loop.
     JsonArray jsonArray=new JsonArray();
     for (BasicRider r:selectedRiders){
         JsonObject riderJsonObject=new JsonObject();
         riderJsonObject.addProperty("riderId",r.getRiderId());
         riderJsonObject.addProperty("riderAmt",r.getRiderAmt());
         jsonArray.add(riderJsonObject);
     }
     jsonObject.add("riders",jsonArray);

     jsonObject.addProperty("basicPremium",basicPremium);
     jsonObject.addProperty("riderPremium",riderPremium);
     jsonObject.addProperty("netPremium",netPremium);
     jsonObject.addProperty("formStep",formStep);
    // username is the inherited field; if it is null, addProperty records it as JSON null.
    jsonObject.addProperty("username",username);
     return jsonObject;
    }
}
