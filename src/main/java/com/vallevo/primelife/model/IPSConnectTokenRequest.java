/*
 * Transaction details that Gson serializes under the annotated keys and that Android can pass
 * between components as a Parcelable. The public constructor fills nine fields and leaves the
 * currency at its default. The Parcel constructor restores all ten fields in the exact order
 * writeToParcel wrote them. CREATOR, also returned by getCREATOR, is what the platform uses to
 * rebuild an instance from a Parcel.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IPSConnectTokenRequest implements Parcelable {

    @SerializedName("txnId")
    private String txnId;

    @SerializedName("txnDate")
    private String txnDate;

    /**
     * Defaults to "NPR". The public constructor never assigns it, so it stays "NPR" unless
     * restored from a Parcel or set during deserialization.
     */
    @SerializedName("txnCrncy")
    private String txnCrncy = "NPR";

    @SerializedName("amountInPaisa")
    private String amountInPaisa;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("particulars")
    private String particulars;

    @SerializedName("policyNo")
    private String policyNo;

    @SerializedName("installmentNo")
    private String installmentNo;

    @SerializedName("assuredName")
    private String assuredName;

    @SerializedName("productName")
    private String productName;

    /**
     * Reads fields in the same sequence writeToParcel writes them. Reordering either side without
     * the other would put values into the wrong fields, for example the date into txnId.
     */
    protected IPSConnectTokenRequest(Parcel in) {
        txnId = in.readString();
        txnDate = in.readString();
        txnCrncy = in.readString();
        amountInPaisa = in.readString();
        remarks = in.readString();
        particulars = in.readString();
        policyNo = in.readString();
        installmentNo = in.readString();
        assuredName = in.readString();
        productName = in.readString();
    }

    /**
     * Takes no currency argument. Each value is stored as given with no validation, and
     * amountInPaisa stays a string.
     */
    public IPSConnectTokenRequest(String txnId, String txnDate, String amountInPaisa, String remarks, String particulars, String policyNo, String installmentNo, String assuredName, String productName) {
        this.txnId = txnId;
        this.txnDate = txnDate;
        this.amountInPaisa = amountInPaisa;
        this.remarks = remarks;
        this.particulars = particulars;
        this.policyNo = policyNo;
        this.installmentNo = installmentNo;
        this.assuredName = assuredName;
        this.productName = productName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings; Parcel.writeString accepts null, and readString returns null for it.
        dest.writeString(txnId);
        dest.writeString(txnDate);
        dest.writeString(txnCrncy);
        dest.writeString(amountInPaisa);
        dest.writeString(remarks);
        dest.writeString(particulars);
        dest.writeString(policyNo);
        dest.writeString(installmentNo);
        dest.writeString(assuredName);
        dest.writeString(productName);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getTxnCrncy() {
        return txnCrncy;
    }

    public String getAmountInPaisa() {
        return amountInPaisa;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getParticulars() {
        return particulars;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }

    public String getAssuredName() {
        return assuredName;
    }

    public String getProductName() {
        return productName;
    }

    public static Parcelable.Creator<IPSConnectTokenRequest> getCREATOR() {
        return CREATOR;
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<IPSConnectTokenRequest> CREATOR = new Parcelable.Creator<IPSConnectTokenRequest>() {
        @Override
        public IPSConnectTokenRequest createFromParcel(Parcel in) {
            return new IPSConnectTokenRequest(in);
        }

        @Override
        public IPSConnectTokenRequest[] newArray(int size) {
            return new IPSConnectTokenRequest[size];
        }
    };
}
