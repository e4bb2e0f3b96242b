/*
 * Holds a set of contact details, most of them paired with an NP variant, bound from JSON by Gson
 * through the @SerializedName keys. Gson fills it through the no-arg constructor, while the Parcel
 * constructor and writeToParcel copy all twelve strings in one shared order.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactUs implements Parcelable {

    @SerializedName("Address") String address;
    @SerializedName("AddressNP") String addressNp;
    @SerializedName("City") String city;
    @SerializedName("CityNP") String cityNp;
    @SerializedName("Phone") String phone;
    @SerializedName("PhoneNP") String phoneNp;
    /**
     * poBox and tollFreeNo are bound to the keys PostBox and TollFreePhone, so trace server data
     * by key rather than by field name.
     */
    @SerializedName("PostBox") String poBox;
    @SerializedName("PostBoxNP") String poBoxNp;
    @SerializedName("TollFreePhone") String tollFreeNo;
    @SerializedName("TollFreePhoneNP") String tollFreeNoNp;
    /**
     * Email and Website have no NP counterpart, unlike the five fields above them.
     */
    @SerializedName("Email") String email;
    @SerializedName("Website") String webSite;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressNp() {
        return addressNp;
    }

    public void setAddressNp(String addressNp) {
        this.addressNp = addressNp;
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

    public String getPoBox() {
        return poBox;
    }

    public void setPoBox(String poBox) {
        this.poBox = poBox;
    }

    public String getPoBoxNp() {
        return poBoxNp;
    }

    public void setPoBoxNp(String poBoxNp) {
        this.poBoxNp = poBoxNp;
    }

    public String getTollFreeNo() {
        return tollFreeNo;
    }

    public void setTollFreeNo(String tollFreeNo) {
        this.tollFreeNo = tollFreeNo;
    }

    public String getTollFreeNoNp() {
        return tollFreeNoNp;
    }

    public void setTollFreeNoNp(String tollFreeNoNp) {
        this.tollFreeNoNp = tollFreeNoNp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve strings in declaration order, and the Parcel constructor reads them in the
     * same order. Since Parcel keeps no field names, a swap on one side only would put each value
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.addressNp);
        dest.writeString(this.city);
        dest.writeString(this.cityNp);
        dest.writeString(this.phone);
        dest.writeString(this.phoneNp);
        dest.writeString(this.poBox);
        dest.writeString(this.poBoxNp);
        dest.writeString(this.tollFreeNo);
        dest.writeString(this.tollFreeNoNp);
        dest.writeString(this.email);
        dest.writeString(this.webSite);
    }

    /**
     * Gson builds the object through this constructor before setting fields by reflection, and
     * setter-based callers start from it with every string null.
     */
    public ContactUs() {
    }

    /**
     * Mirrors writeToParcel line for line; null strings survive the round trip because writeString
     * and readString both handle null.
     */
    protected ContactUs(Parcel in) {
        this.address = in.readString();
        this.addressNp = in.readString();
        this.city = in.readString();
        this.cityNp = in.readString();
        this.phone = in.readString();
        this.phoneNp = in.readString();
        this.poBox = in.readString();
        this.poBoxNp = in.readString();
        this.tollFreeNo = in.readString();
        this.tollFreeNoNp = in.readString();
        this.email = in.readString();
        this.webSite = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, and newArray lets the
     * platform allocate typed arrays.
     */
    public static final Creator<ContactUs> CREATOR = new Creator<ContactUs>() {
        @Override
        public ContactUs createFromParcel(Parcel source) {
            return new ContactUs(source);
        }

        @Override
        public ContactUs[] newArray(int size) {
            return new ContactUs[size];
        }
    };
}
