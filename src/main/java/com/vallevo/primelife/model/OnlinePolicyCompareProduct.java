/*
 * Product id and name for the policy comparison flow, reachable through
 * IOnlineComparePolicyProduct and as a Parcelable. The Parcel constructor and writeToParcel share
 * one field order, the int id and then the name, and CREATOR relies on that order to rebuild the
 * object.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;

public class OnlinePolicyCompareProduct implements IOnlineComparePolicyProduct,Parcelable{
    private int productId;
    private String productName;

    protected OnlinePolicyCompareProduct(Parcel in) {
        this.productId = in.readInt();
        this.productName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.productId);
        dest.writeString(this.productName);
    }

    public static final Creator<OnlinePolicyCompareProduct> CREATOR = new Creator<OnlinePolicyCompareProduct>() {
        @Override
        public OnlinePolicyCompareProduct createFromParcel(Parcel source) {
            return new OnlinePolicyCompareProduct(source);
        }

        @Override
        public OnlinePolicyCompareProduct[] newArray(int size) {
            return new OnlinePolicyCompareProduct[size];
        }
    };

    public OnlinePolicyCompareProduct(int productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    @Override
    public int getId() {
        return productId;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    /**
     * Lets the object stand in for its name wherever it is displayed through toString.
     */
    @Override
    public String toString() {
        return productName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
