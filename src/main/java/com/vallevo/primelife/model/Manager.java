/*
 * Manager record that Gson fills from JSON keys such as ManagerName and ManagerImageBase64. It can
 * be passed between Android components as a Parcelable and exposes an image, a title and a
 * subtitle through IGridData. Each text value has an En and a Nep variant in separate fields.
 * writeToParcel and the Parcel constructor share one fixed twelve-field order, and CREATOR is how
 * the platform rebuilds an instance.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IGridData;

public class Manager implements IGridData, Parcelable {
    @SerializedName("ManagerId")
    private int managerId;
    @SerializedName("ManagerName")
    private String managerNameEn;
    @SerializedName("ManagerNameNP")
    private String managerNameNep;
    @SerializedName("ManagerTitle")
    private String managerTitleEn;
    @SerializedName("ManagerTitleNP")
    private String managerTitleNep;
    /**
     * Stores the ManagerImageBase64 string undecoded; getImage returns it unchanged.
     */
    @SerializedName("ManagerImageBase64")
    private String managerImage;
    /**
     * Display order stays a String rather than a number.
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
     * Empty constructor for Gson or callers: managerId starts at 0 and all strings at null until
     * set.
     */
    public Manager() {
    }

    /**
     * Reads one int, then eleven strings, in the order writeToParcel writes them. Changing one
     * side alone would shift values into the wrong fields, for example the name into the title.
     */
    protected Manager(Parcel in) {
        managerId = in.readInt();
        managerNameEn = in.readString();
        managerNameNep = in.readString();
        managerTitleEn = in.readString();
        managerTitleNep = in.readString();
        managerImage = in.readString();
        displayOrder = in.readString();
        descriptionEn = in.readString();
        descriptionNep = in.readString();
        email = in.readString();
        phone = in.readString();
        phoneNep = in.readString();
    }

    /**
     * Null strings pass through Parcel.writeString and come back null, so a partly filled manager
     * survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(managerId);
        dest.writeString(managerNameEn);
        dest.writeString(managerNameNep);
        dest.writeString(managerTitleEn);
        dest.writeString(managerTitleNep);
        dest.writeString(managerImage);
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

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public String getManagerNameEn() {
        return managerNameEn;
    }

    public void setManagerNameEn(String managerNameEn) {
        this.managerNameEn = managerNameEn;
    }

    public String getManagerNameNep() {
        return managerNameNep;
    }

    public void setManagerNameNep(String managerNameNep) {
        this.managerNameNep = managerNameNep;
    }

    public String getManagerTitleEn() {
        return managerTitleEn;
    }

    public void setManagerTitleEn(String managerTitleEn) {
        this.managerTitleEn = managerTitleEn;
    }

    public String getManagerTitleNep() {
        return managerTitleNep;
    }

    public void setManagerTitleNep(String managerTitleNep) {
        this.managerTitleNep = managerTitleNep;
    }

    public String getManagerImage() {
        return managerImage;
    }

    /**
     * The same field backs getImage, so setting it changes the grid image too.
     */
    public void setManagerImage(String managerImage) {
        this.managerImage = managerImage;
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
     * The IGridData methods return the image, the name as title and the manager title as subtitle,
     * each in En and Nep forms, reading the fields directly.
     */
    @Override
    public String getImage() {
        return managerImage;
    }

    @Override
    public String getGridTitleEn() {
        return managerNameEn;
    }

    @Override
    public String getGridTitleNep() {
        return managerNameNep;
    }

    @Override
    public String getGridSubtitleEn() {
        return managerTitleEn;
    }

    @Override
    public String getGridSubtitleNep() {
        return managerTitleNep;
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<Manager> CREATOR = new Creator<Manager>() {
        @Override
        public Manager createFromParcel(Parcel in) {
            return new Manager(in);
        }

        @Override
        public Manager[] newArray(int size) {
            return new Manager[size];
        }
    };
}
