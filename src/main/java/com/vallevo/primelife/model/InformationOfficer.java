/*
 * Officer record that Gson fills from JSON keys such as OfficerName and OfficerImageBase64. It can
 * travel between Android components as a Parcelable and exposes an image, a title and a subtitle
 * through the IGridData methods. Each text value has an En and an NP or Nep variant, kept in
 * separate fields. writeToParcel and the Parcel constructor must keep the same twelve-field order,
 * and CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IGridData;

public class InformationOfficer implements Parcelable, IGridData {
    @SerializedName("OfficerId")
    private int officerId;
    @SerializedName("OfficerName")
    private String officerNameEn;
    @SerializedName("OfficerNameNP")
    private String officerNameNP;
    @SerializedName("OfficerTitle")
    private String officerTitleEn;
    @SerializedName("OfficerTitleNP")
    private String officerTitleNep;
    /**
     * Holds the string from OfficerImageBase64 as received; getImage returns this same string
     * without decoding it.
     */
    @SerializedName("OfficerImageBase64")
    private String officerImage;
    /**
     * Display order is kept as a String, not a number.
     */
    @SerializedName("DisplayOrder")
    private String displayOrder;
    @SerializedName("Description")
    private String descriptionEn;
    @SerializedName("DescriptionNP")
    private String descriptionNep;
    @SerializedName("Email")
    private String email;
    @SerializedName("PhoneNo")
    private String phone;
    @SerializedName("PhoneNoNP")
    private String phoneNep;

    /**
     * The no-arg constructor lets Gson or callers create an empty instance: officerId starts at 0
     * and every string at null until set.
     */
    public InformationOfficer() {
    }

    /**
     * Restores fields in the order writeToParcel writes them: one int, then eleven strings. A
     * mismatch would shift every later value into the wrong field.
     */
    protected InformationOfficer(Parcel in) {
        officerId = in.readInt();
        officerNameEn = in.readString();
        officerNameNP = in.readString();
        officerTitleEn = in.readString();
        officerTitleNep = in.readString();
        officerImage = in.readString();
        displayOrder = in.readString();
        descriptionEn = in.readString();
        descriptionNep = in.readString();
        email = in.readString();
        phone = in.readString();
        phoneNep = in.readString();
    }

    /**
     * Parcel.writeString accepts null strings and they read back as null, so partly filled
     * officers survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(officerId);
        dest.writeString(officerNameEn);
        dest.writeString(officerNameNP);
        dest.writeString(officerTitleEn);
        dest.writeString(officerTitleNep);
        dest.writeString(officerImage);
        dest.writeString(displayOrder);
        dest.writeString(descriptionEn);
        dest.writeString(descriptionNep);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(phoneNep);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getOfficerId() {
        return officerId;
    }

    public void setOfficerId(int officerId) {
        this.officerId = officerId;
    }

    public String getOfficerNameEn() {
        return officerNameEn;
    }

    public void setOfficerNameEn(String officerNameEn) {
        this.officerNameEn = officerNameEn;
    }

    public String getOfficerNameNP() {
        return officerNameNP;
    }

    public void setOfficerNameNP(String officerNameNP) {
        this.officerNameNP = officerNameNP;
    }

    public String getOfficerTitleEn() {
        return officerTitleEn;
    }

    public void setOfficerTitleEn(String officerTitleEn) {
        this.officerTitleEn = officerTitleEn;
    }

    public String getOfficerTitleNep() {
        return officerTitleNep;
    }

    public void setOfficerTitleNep(String officerTitleNep) {
        this.officerTitleNep = officerTitleNep;
    }

    public String getOfficerImage() {
        return officerImage;
    }

    /**
     * getImage reads this same field, so setting the image changes the grid image too.
     */
    public void setOfficerImage(String officerImage) {
        this.officerImage = officerImage;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionNep() {
        return descriptionNep;
    }

    public void setDescriptionNep(String descriptionNep) {
        this.descriptionNep = descriptionNep;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNep() {
        return phoneNep;
    }

    public void setPhoneNep(String phoneNep) {
        this.phoneNep = phoneNep;
    }

    /**
     * These methods map the officer onto IGridData: the image, the name as title and the officer
     * title as subtitle, each in En and Nep forms.
     */
    @Override
    public String getImage() {
        return officerImage;
    }

    @Override
    public String getGridTitleEn() {
        return officerNameEn;
    }

    @Override
    public String getGridTitleNep() {
        return officerNameNP;
    }

    @Override
    public String getGridSubtitleEn() {
        return officerTitleEn;
    }

    /**
     * Reads through the getter instead of the field; the getter returns the same value here.
     */
    @Override
    public String getGridSubtitleNep() {
        return getOfficerTitleNep();
    }


    /**
     * Android's Parcelable mechanism looks up this public static CREATOR to rebuild
     * InformationOfficer objects; newArray returns an array of null slots.
     */
    public static final Creator<InformationOfficer> CREATOR = new Creator<InformationOfficer>() {
        @Override
        public InformationOfficer createFromParcel(Parcel in) {
            return new InformationOfficer(in);
        }

        @Override
        public InformationOfficer[] newArray(int size) {
            return new InformationOfficer[size];
        }
    };
}
