/*
 * Carries one chosen rider's id, name, code and amount as a Parcelable value that is fixed at
 * construction, since only getters are exposed. The parcel constructor reads the id and then the
 * three strings in the same order writeToParcel writes them.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RiderPersonalInfo implements Parcelable  {

    int riderId;
    /**
     * The amount is kept as a String, not a number, so it is parceled with writeString and
     * returned exactly as given.
     */
    String riderAmount;
    String riderName;
    String riderCode;

    /**
     * Parameter order (id, name, code, amount) differs from the field declaration order, so
     * callers must follow this signature.
     */
    public RiderPersonalInfo(int riderId, String riderName,String riderCode, String riderAmount) {
        this.riderId = riderId;
        this.riderName = riderName;
        this.riderCode = riderCode;
        this.riderAmount = riderAmount;
    }

    /**
     * Reads name, code and amount in that order to match writeToParcel; swapping any two would
     * silently exchange their values.
     */
    protected RiderPersonalInfo(Parcel in) {
        riderId = in.readInt();
        riderName = in.readString();
        riderCode = in.readString();
        riderAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(riderId);
        dest.writeString(riderName);
        dest.writeString(riderCode);
        dest.writeString(riderAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, as the Parcelable contract
     * requires.
     */
    public static final Creator<RiderPersonalInfo> CREATOR = new Creator<RiderPersonalInfo>() {
        @Override
        public RiderPersonalInfo createFromParcel(Parcel in) {
            return new RiderPersonalInfo(in);
        }

        @Override
        public RiderPersonalInfo[] newArray(int size) {
            return new RiderPersonalInfo[size];
        }
    };

    public int getRiderId() {
        return riderId;
    }

    public String getRiderName() {
        return riderName;
    }


    public String getRiderCode() {
        return riderCode;
    }

    public String getRiderAmount() {
        return riderAmount;
    }
}
