/*
 * Gson-mapped branch office with English and Nepali name, address, city, phone and contact-person
 * details, plus region, parent id and level. subCategory holds child branches, so one Branch can
 * be the root of a tree. The class is Parcelable: writeToParcel writes every field in a fixed
 * order and Branch(Parcel) reads them back in that same order. Child branches are written and read
 * recursively through the same pair of methods.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Branch implements Parcelable {
    /**
     * Each field is filled from the JSON key named in its annotation; a missing key leaves strings
     * null and ints 0.
     */
    @SerializedName("Id")
    int id;

    @SerializedName("Name")
    String name;

    @SerializedName("NameNP")
    String nameNp;

    @SerializedName("Address")
    String address;

    @SerializedName("AddressNP")
    String addressNp;

    @SerializedName("City")
    String city;

    @SerializedName("CityNP")
    String cityNp;

    @SerializedName("Phone")
    String phone;

    @SerializedName("PhoneNP")
    String phoneNp;

    @SerializedName("CP_Name")
    String contactPersonName;

    @SerializedName("CP_NameNP")
    String contactPersonNameNp;

    /**
     * The email and the region below have no Nepali counterpart.
     */
    @SerializedName("CP_Email")
    String contactPersonEmail;

    @SerializedName("CP_Phone")
    String contactPersonPhone;

    @SerializedName("CP_PhoneNP")
    String contactPersonPhoneNp;

    @SerializedName("Region")
    String region;

    /**
     * A missing ParentId or Level reads as 0, because these are primitive ints.
     */
    @SerializedName("ParentId")
    int parentId;

    @SerializedName("Level")
    int level;

    /**
     * Has no SerializedName, so Gson's default field-name mapping applies. It may be null when the
     * JSON has no children.
     */
    private ArrayList<Branch> subCategory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameNp() {
        return nameNp;
    }

    public void setNameNp(String nameNp) {
        this.nameNp = nameNp;
    }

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

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getContactPersonNameNp() {
        return contactPersonNameNp;
    }

    public void setContactPersonNameNp(String contactPersonNameNp) {
        this.contactPersonNameNp = contactPersonNameNp;
    }

    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        this.contactPersonEmail = contactPersonEmail;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public void setContactPersonPhone(String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    public String getContactPersonPhoneNp() {
        return contactPersonPhoneNp;
    }

    public void setContactPersonPhoneNp(String contactPersonPhoneNp) {
        this.contactPersonPhoneNp = contactPersonPhoneNp;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the stored list itself, so changes to it alter this Branch.
     */
    public ArrayList<Branch> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ArrayList<Branch> subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Builds a Branch through the Parcel constructor; Branch(Parcel) also passes this CREATOR in
     * to rebuild child branches.
     */
    public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 scalar values and then the child list. The Parcel constructor must read them in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nameNp);
        dest.writeString(this.address);
        dest.writeString(this.addressNp);
        dest.writeString(this.city);
        dest.writeString(this.cityNp);
        dest.writeString(this.phone);
        dest.writeString(this.phoneNp);
        dest.writeString(this.contactPersonName);
        dest.writeString(this.contactPersonNameNp);
        dest.writeString(this.contactPersonEmail);
        dest.writeString(this.contactPersonPhone);
        dest.writeString(this.contactPersonPhoneNp);
        dest.writeString(this.region);
        dest.writeInt(this.parentId);
        dest.writeInt(this.level);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null. A branch with two children writes the count 2 and then each child's own fields in
        // full, recursing down the tree.
        dest.writeTypedList(this.subCategory);
    }

    /**
     * Lets Gson or the caller create an empty branch that is then filled through the setters.
     */
    public Branch() {
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them; any reordering on one side
     * must be repeated on the other.
     */
    protected Branch(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.nameNp = in.readString();
        this.address = in.readString();
        this.addressNp = in.readString();
        this.city = in.readString();
        this.cityNp = in.readString();
        this.phone = in.readString();
        this.phoneNp = in.readString();
        this.contactPersonName = in.readString();
        this.contactPersonNameNp = in.readString();
        this.contactPersonEmail = in.readString();
        this.contactPersonPhone = in.readString();
        this.contactPersonPhoneNp = in.readString();
        this.region = in.readString();
        this.parentId = in.readInt();
        this.level = in.readInt();
        // Rebuilds each child with Branch.CREATOR, so the whole subtree is restored recursively.
        this.subCategory = in.createTypedArrayList(Branch.CREATOR);
    }
}
