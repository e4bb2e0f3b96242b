/*
 * Plain data object for one product's detail: name, code, texts, age and term bounds, sum-assured
 * bounds, riders, category and thumbnail strings. Callers fill it through the all-fields
 * constructor or through setters. It is passed between components as a Parcelable whose
 * constructor reads fields in the order writeToParcel writes them. The riders list is left out of
 * the parcel, so a copy rebuilt from one has null riders. ProductListing embeds it as a nested
 * Parcelable.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductDetail implements Parcelable {

    private int productId;
    private String productName;
    private String productCode;
    private String shortDesc;
    private String productDesc;
    private String policyRequirement;
    private String benefit;
    private String rider;
    private int minAge;
    private int maxAge;
    private int minTerm;
    private int maxTerm;
    private double minSumAssured;
    private double maxSumAssured;
    private ArrayList<OnlinePolicyCompareRider> riders;
    private int categoryId;
    private String categoryName;
    private String thumbnail;
    private String thumbnailBase64;

    public ProductDetail() {
    }

    /**
     * Assigns every field directly with no checks; the riders list reference is stored as given,
     * so later changes the caller makes to that list show through here.
     */
    public ProductDetail(int productId, String productName, String productCode, String shortDesc, String productDesc,
                         String policyRequirement, String benefit, String rider, int minAge, int maxAge, int minTerm,
                         int maxTerm, double minSumAssured, double maxSumAssured, ArrayList<OnlinePolicyCompareRider> riders,
                         int categoryId, String categoryName, String thumbnail, String thumbnailBase64) {
        this.productId = productId;
        this.productName = productName;
        this.productCode = productCode;
        this.shortDesc = shortDesc;
        this.productDesc = productDesc;
        this.policyRequirement = policyRequirement;
        this.benefit = benefit;
        this.rider = rider;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.minTerm = minTerm;
        this.maxTerm = maxTerm;
        this.minSumAssured = minSumAssured;
        this.maxSumAssured = maxSumAssured;
        this.riders = riders;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.thumbnail = thumbnail;
        this.thumbnailBase64 = thumbnailBase64;
    }

    /**
     * Reads in the order writeToParcel writes: the id, seven strings, four ints, two doubles, the
     * category id, then three strings. riders is not read and stays null. A change to the order in
     * one method must be copied to the other.
     */
    protected ProductDetail(Parcel in) {
        productId = in.readInt();
        productName = in.readString();
        productCode = in.readString();
        shortDesc = in.readString();
        productDesc = in.readString();
        policyRequirement = in.readString();
        benefit = in.readString();
        rider = in.readString();
        minAge = in.readInt();
        maxAge = in.readInt();
        minTerm = in.readInt();
        maxTerm = in.readInt();
        minSumAssured = in.readDouble();
        maxSumAssured = in.readDouble();
        categoryId = in.readInt();
        categoryName = in.readString();
        thumbnail = in.readString();
        thumbnailBase64 = in.readString();
    }

    /**
     * Builds instances and arrays for Android when unparceling, including when ProductListing
     * reads its nested detail.
     */
    public static final Creator<ProductDetail> CREATOR = new Creator<ProductDetail>() {
        @Override
        public ProductDetail createFromParcel(Parcel in) {
            return new ProductDetail(in);
        }

        @Override
        public ProductDetail[] newArray(int size) {
            return new ProductDetail[size];
        }
    };

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getPolicyRequirement() {
        return policyRequirement;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getRider() {
        return rider;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinTerm() {
        return minTerm;
    }

    public int getMaxTerm() {
        return maxTerm;
    }

    public double getMinSumAssured() {
        return minSumAssured;
    }

    public double getMaxSumAssured() {
        return maxSumAssured;
    }

    public ArrayList<OnlinePolicyCompareRider> getRiders() {
        return riders;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailBase64() {
        return thumbnailBase64;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPolicyRequirement(String policyRequirement) {
        this.policyRequirement = policyRequirement;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setRider(String rider) {
        this.rider = rider;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinTerm(int minTerm) {
        this.minTerm = minTerm;
    }

    public void setMaxTerm(int maxTerm) {
        this.maxTerm = maxTerm;
    }

    /**
     * Takes int though the field is double: the value widens, e.g. 250000 becomes 250000.0, and no
     * setter here can set a fractional bound.
     */
    public void setMinSumAssured(int minSumAssured) {
        this.minSumAssured = minSumAssured;
    }

    /**
     * Same int-to-double widening as setMinSumAssured.
     */
    public void setMaxSumAssured(int maxSumAssured) {
        this.maxSumAssured = maxSumAssured;
    }

    /**
     * Kept only in memory; writeToParcel does not write it.
     */
    public void setRiders(ArrayList<OnlinePolicyCompareRider> riders) {
        this.riders = riders;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailBase64(String thumbnailBase64) {
        this.thumbnailBase64 = thumbnailBase64;
    }

    /**
     * 0 means no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is what the Parcel constructor relies on; riders is skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeString(productName);
        dest.writeString(productCode);
        dest.writeString(shortDesc);
        dest.writeString(productDesc);
        dest.writeString(policyRequirement);
        dest.writeString(benefit);
        dest.writeString(rider);
        dest.writeInt(minAge);
        dest.writeInt(maxAge);
        dest.writeInt(minTerm);
        dest.writeInt(maxTerm);
        dest.writeDouble(minSumAssured);
        dest.writeDouble(maxSumAssured);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeString(thumbnail);
        dest.writeString(thumbnailBase64);
    }
}
