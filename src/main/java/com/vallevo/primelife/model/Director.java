/*
 * Describes one director with name, title, description, contact details and an image string, most
 * text fields having an Nep variant. Gson fills it from JSON through the @SerializedName keys, and
 * the Parcelable methods carry it between Android components. The IGridData methods expose the
 * image, the name as grid title and the job title as grid subtitle, so code working with IGridData
 * can show a director.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IGridData;

public class Director implements IGridData, Parcelable {
    @SerializedName("DirectorId") private int directorId;
    @SerializedName("DirectorName") private String directorNameEn;
    @SerializedName("DirectorNameNP") private String directorNameNep;
    @SerializedName("DirectorTitle") private String directorTitleEn;
    @SerializedName("DirectorTitleNP") private String directorTitleNep;
    /**
     * Bound to the DirectorImageBase64 key; the string is stored and parcelled as received, and
     * getImage returns this same field.
     */
    @SerializedName("DirectorImageBase64") private String directorImage;
    @SerializedName("Description") private String directorDescriptionEn;
    @SerializedName("DescriptionNP") private String directorDescriptionNep;
    @SerializedName("Email") private String email;
    @SerializedName("PhoneNo") private String phone;
    @SerializedName("PhoneNoNP") private String phoneNep;
    /**
     * DisplayOrder arrives and is kept as a String, so any numeric ordering must parse it first;
     * compared as text, "10" sorts before "9".
     */
    @SerializedName("DisplayOrder") private String displayOrder;

    /**
     * Reads the id as an int and then eleven strings, matching writeToParcel's order exactly.
     * Because a Parcel holds only raw values, a mismatch would shift every later field.
     */
    protected Director(Parcel in) {
        directorId = in.readInt();
        directorNameEn = in.readString();
        directorNameNep = in.readString();
        directorTitleEn = in.readString();
        directorTitleNep = in.readString();
        directorImage = in.readString();
        directorDescriptionEn = in.readString();
        directorDescriptionNep = in.readString();
        email = in.readString();
        phone = in.readString();
        phoneNep = in.readString();
        displayOrder = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR; without it, reading a Director from a parcel
     * fails.
     */
    public static final Creator<Director> CREATOR = new Creator<Director>() {
        @Override
        public Director createFromParcel(Parcel in) {
            return new Director(in);
        }

        @Override
        public Director[] newArray(int size) {
            return new Director[size];
        }
    };

    /**
     * The image string is parcelled together with the other fields, so the parcel grows with the
     * image size.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(directorId);
        dest.writeString(directorNameEn);
        dest.writeString(directorNameNep);
        dest.writeString(directorTitleEn);
        dest.writeString(directorTitleNep);
        dest.writeString(directorImage);
        dest.writeString(directorDescriptionEn);
        dest.writeString(directorDescriptionNep);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(phoneNep);
        dest.writeString(displayOrder);
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson builds instances through this constructor, leaving directorId 0 and the strings null
     * until fields are set.
     */
    public Director() {
    }

    public int getDirectorId() {
        return directorId;
    }

    public void setDirectorId(int directorId) {
        this.directorId = directorId;
    }

    public String getDirectorNameEn() {
        return directorNameEn;
    }

    public void setDirectorNameEn(String directorNameEn) {
        this.directorNameEn = directorNameEn;
    }

    public String getDirectorNameNep() {
        return directorNameNep;
    }

    public void setDirectorNameNep(String directorNameNep) {
        this.directorNameNep = directorNameNep;
    }

    public String getDirectorTitleEn() {
        return directorTitleEn;
    }

    public void setDirectorTitleEn(String directorTitleEn) {
        this.directorTitleEn = directorTitleEn;
    }

    public String getDirectorTitleNep() {
        return directorTitleNep;
    }

    public void setDirectorTitleNep(String directorTitleNep) {
        this.directorTitleNep = directorTitleNep;
    }

    public String getDirectorImage() {
        return directorImage;
    }

    public void setDirectorImage(String directorImage) {
        this.directorImage = directorImage;
    }

    public String getDirectorDescriptionEn() {
        return directorDescriptionEn;
    }

    public void setDirectorDescriptionEn(String directorDescriptionEn) {
        this.directorDescriptionEn = directorDescriptionEn;
    }

    public String getDirectorDescriptionNep() {
        return directorDescriptionNep;
    }

    public void setDirectorDescriptionNep(String directorDescriptionNep) {
        this.directorDescriptionNep = directorDescriptionNep;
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
     * Returns the same field as getDirectorImage, so both accessors always agree.
     */
    @Override
    public String getImage() {
        return directorImage;
    }

    /**
     * The grid title is the director's name, while the grid subtitle below is the job title, not
     * the description.
     */
    @Override
    public String getGridTitleEn() {
        return directorNameEn;
    }

    /**
     * The Nep variants mirror the English pair, with the name as title and the job title as
     * subtitle.
     */
    @Override
    public String getGridTitleNep() {
        return directorNameNep;
    }

    @Override
    public String getGridSubtitleEn() {
        return directorTitleEn;
    }

    @Override
    public String getGridSubtitleNep() {
        return directorTitleNep;
    }
}
