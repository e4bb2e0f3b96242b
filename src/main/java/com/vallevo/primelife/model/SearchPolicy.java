/*
 * Holds one policy search result from the JSON keys named in the SerializedName annotations:
 * session, message code and text, policy number, assured name, product and the due installment. It
 * is Parcelable so it can be passed between Android components. The Parcel constructor reads the
 * six strings and then the installment in the order writeToParcel writes them. Only the protected
 * Parcel constructor is declared, and only getters are exposed.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchPolicy implements Parcelable {

    @SerializedName("SessionID")
    private String sessionId;

    @SerializedName("MessageCode")
    private String messageCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("PolicyNo")
    private String policyNo;

    @SerializedName("Assured")
    private String assured;

    @SerializedName("Product")
    private String product;

    /**
     * The nested DueInstallment is itself Parcelable and is written as one unit after the strings.
     */
    @SerializedName("DueInstallment")
    private DueInstallment installment;

    /**
     * Reads the strings in write order; any change in order must be mirrored in writeToParcel.
     */
    protected SearchPolicy(Parcel in) {
        sessionId = in.readString();
        messageCode = in.readString();
        message = in.readString();
        policyNo = in.readString();
        assured = in.readString();
        product = in.readString();
        // The class loader lets the framework find DueInstallment's CREATOR by the class name
        // stored in the parcel; a null installment comes back as null.
        installment = in.readParcelable(DueInstallment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(messageCode);
        dest.writeString(message);
        dest.writeString(policyNo);
        dest.writeString(assured);
        dest.writeString(product);
        // Passes the caller's flags through to the nested object's own writeToParcel.
        dest.writeParcelable(installment, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchPolicy> CREATOR = new Creator<SearchPolicy>() {
        @Override
        public SearchPolicy createFromParcel(Parcel in) {
            return new SearchPolicy(in);
        }

        @Override
        public SearchPolicy[] newArray(int size) {
            return new SearchPolicy[size];
        }
    };

    public String getSessionId() {
        return sessionId;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getMessage() {
        return message;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getAssured() {
        return assured;
    }

    public String getProduct() {
        return product;
    }

    public DueInstallment getInstallment() {
        return installment;
    }
}
