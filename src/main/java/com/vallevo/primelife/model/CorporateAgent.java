/*
 * Describes one agent by a numeric id plus name, address, city and phone, each with an NP variant.
 * It is bound from JSON by Gson and can be passed between Android components as a Parcelable.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CorporateAgent implements Parcelable {
    /**
     * AgentId is the only numeric field; if the JSON omits it, Gson leaves it at 0, so 0 cannot be
     * told apart from a missing id.
     */
    @SerializedName("AgentId") int agentId;
    @SerializedName("AgentName") String agentName;
    @SerializedName("AgentNameNP") String agentNameNp;
    @SerializedName("Address") String address;
    @SerializedName("AddressNP") String addresNp;
    @SerializedName("City") String city;
    @SerializedName("CityNP") String cityNp;
    @SerializedName("Phone") String phone;
    @SerializedName("PhoneNP") String phoneNp;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentNameNp() {
        return agentNameNp;
    }

    public void setAgentNameNp(String agentNameNp) {
        this.agentNameNp = agentNameNp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddresNp() {
        return addresNp;
    }

    public void setAddresNp(String addresNp) {
        this.addresNp = addresNp;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityNp() {
        return cityNp;
    }

    public void setCityNp(String cityNp) {
        this.cityNp = cityNp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNp() {
        return phoneNp;
    }

    public void setPhoneNp(String phoneNp) {
        this.phoneNp = phoneNp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes agentId as an int first and then the eight strings. The Parcel constructor must read
     * an int first, because reading a string there instead would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.agentId);
        dest.writeString(this.agentName);
        dest.writeString(this.agentNameNp);
        dest.writeString(this.address);
        dest.writeString(this.addresNp);
        dest.writeString(this.city);
        dest.writeString(this.cityNp);
        dest.writeString(this.phone);
        dest.writeString(this.phoneNp);
    }

    /**
     * Gson and setter-based callers start from this constructor, with agentId 0 and every string
     * null.
     */
    public CorporateAgent() {
    }

    /**
     * Reads back the same int-then-eight-strings sequence that writeToParcel produces.
     */
    protected CorporateAgent(Parcel in) {
        this.agentId = in.readInt();
        this.agentName = in.readString();
        this.agentNameNp = in.readString();
        this.address = in.readString();
        this.addresNp = in.readString();
        this.city = in.readString();
        this.cityNp = in.readString();
        this.phone = in.readString();
        this.phoneNp = in.readString();
    }

    /**
     * Looked up by Android under the exact name CREATOR; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<CorporateAgent> CREATOR = new Creator<CorporateAgent>() {
        @Override
        public CorporateAgent createFromParcel(Parcel source) {
            return new CorporateAgent(source);
        }

        @Override
        public CorporateAgent[] newArray(int size) {
            return new CorporateAgent[size];
        }
    };
}
