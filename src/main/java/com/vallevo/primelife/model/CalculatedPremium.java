/*
 * Holds a product's premium-calculation inputs and results and can be passed between Android
 * components as a Parcelable, with its scalar values flattened into the parcel in one fixed order.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CalculatedPremium implements Parcelable {
    private int productId;
    private String productName;
    private String productCode;
    private String dateOfBirth;
    private int term;
    private double sumAssured;
    private List<OnlinePolicyCompareRider> riders;
    private ArrayList<PremuimAmount> premiumAmt;


    /**
     * The argument order differs from the field order, with name and code coming before productId.
     * The two lists are kept by reference, so later changes a caller makes to them show through
     * getRiders and getPremiumAmt.
     */
    public CalculatedPremium(String productName, String productCode, int productId, List<OnlinePolicyCompareRider> riders,String dateOfBirth,int term,double sumAssured, ArrayList<PremuimAmount> premiumAmt) {
        this.productName = productName;
        this.productCode = productCode;
        this.productId = productId;
        this.riders = riders;
        this.dateOfBirth = dateOfBirth;
        this.term = term;
        this.sumAssured = sumAssured;
        this.premiumAmt = premiumAmt;
    }

    /**
     * Reads the six values back in exactly the order writeToParcel writes them. A Parcel stores no
     * field names, so changing the order or a type on one side only shifts every later value.
     */
    protected CalculatedPremium(Parcel in) {
        productName = in.readString();
        productCode = in.readString();
        productId = in.readInt();
        dateOfBirth = in.readString();
        term = in.readInt();
        sumAssured = in.readDouble();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances
     * from a parcel.
     */
    public static final Creator<CalculatedPremium> CREATOR = new Creator<CalculatedPremium>() {
        @Override
        public CalculatedPremium createFromParcel(Parcel in) {
            return new CalculatedPremium(in);
        }

        @Override
        public CalculatedPremium[] newArray(int size) {
            return new CalculatedPremium[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the format the Parcel constructor expects, so any field added must be
     * written and read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(productCode);
        dest.writeInt(productId);
        dest.writeString(dateOfBirth);
        dest.writeInt(term);
        dest.writeDouble(sumAssured);
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public List<OnlinePolicyCompareRider> getRiders() {
        return riders;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public int getTerm() {
        return term;
    }

    public double getSumAssured() {
        return sumAssured;
    }

    public ArrayList<PremuimAmount> getPremiumAmt() {
        return premiumAmt;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Sets only productId, leaving the strings and lists null and term and sumAssured zero.
     */
    public CalculatedPremium(int productId) {
        this.productId = productId;
    }
}
