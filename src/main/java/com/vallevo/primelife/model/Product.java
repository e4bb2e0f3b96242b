/*
 * Holds one product record with paired En and Np texts, age, term and sum-assured bounds, riders,
 * discounts and premium rates. It also holds per-use state such as selected riders, age, term, sum
 * assured and date fields. Gson fills the annotated fields by their JSON keys, and it matches the
 * unannotated fields by their own names. The record appears as a menu entry by mapping its id and
 * names onto the MenuItem accessors. It is passed between Android components as a Parcelable,
 * where writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.ArrayList;

public class Product implements MenuItem, Parcelable {
    @SerializedName("ProductName")
    private String productNameEn;
    @SerializedName("ProductNameNP")
    private String productNameNp;
    @SerializedName("ProductId")
    private int productId;
    @SerializedName("ProductCode")
    private String productCode;
    @SerializedName("ProductDesc")
    private String productDescEn;
    @SerializedName("ProductDescNP")
    private String productDescNp;
    @SerializedName("PolicyRequirement")
    private String policyRequirementEn;
    @SerializedName("PolicyRequirementNP")
    private String policyRequirementNp;
    @SerializedName("Benefit")
    private String benefitEn;
    @SerializedName("BenefitNP")
    private String benefitNp;
    @SerializedName("Rider")
    private String riderEn;
    @SerializedName("RiderNP")
    private String riderNp;
    @SerializedName("CategoryId")
    private int categoryId;
    @SerializedName("MinSumAssured")
    private double minSumAssured;
    @SerializedName("MaxSumAssured")
    private double maxSumAssured;
    /**
     * Integers from the "Riders" key; unlike selectedRiders this list is not written to the
     * parcel, so a Product rebuilt by CREATOR has it null.
     */
    @SerializedName("Riders")
    private ArrayList<Integer> riders;
    @SerializedName("Discounts")
    private ArrayList<Discount> discounts;
    @SerializedName("PremiumRates")
    private ArrayList<PremiumRate> premiumRates;
    @SerializedName("IsCustomFreq")
    private boolean isCustomFrequency;
    @SerializedName("MaxTerm")
    private int maxTerm;
    @SerializedName("MinTerm")
    private int minTerm;
    @SerializedName("MaxAge")
    private int maxAge;
    @SerializedName("MinAge")
    private int minAge;
    @SerializedName("RateType")
    private String rateType;
    /**
     * Also absent from the parcel, so it is null after a parcel round trip.
     */
    @SerializedName("PaymentFreqs")
    private ArrayList<Integer> paymentFrequencies;
    /**
     * Fields from here on have no SerializedName, so Gson would only match JSON keys spelled
     * exactly like the field names; they mostly hold state set through setters. The
     * package-private ones are also reachable from same-package classes such as ProductPricing.
     */
    boolean isSelected = false;
    /**
     * Rider objects chosen for this product; unlike riders, this list is parceled, through
     * Rider.CREATOR.
     */
    private ArrayList<Rider> selectedRiders;
    private int proposerAge;
    int year, month, date, yearType;
    int age, term;
    long sumAssured;

    /**
     * Rebuilds a product by reading values in exactly the order writeToParcel writes them; any
     * reorder, insertion or removal in one must be mirrored in the other, or later reads pick up
     * the wrong bytes. A list written as null comes back null, because writeTypedList marks a null
     * list and createTypedArrayList returns null for that mark.
     */
    protected Product(Parcel in) {
        productNameEn = in.readString();
        productNameNp = in.readString();
        productId = in.readInt();
        productCode = in.readString();
        productDescEn = in.readString();
        productDescNp = in.readString();
        policyRequirementEn = in.readString();
        policyRequirementNp = in.readString();
        benefitEn = in.readString();
        benefitNp = in.readString();
        riderEn = in.readString();
        riderNp = in.readString();
        categoryId = in.readInt();
        minSumAssured = in.readDouble();
        maxSumAssured = in.readDouble();
        discounts = in.createTypedArrayList(Discount.CREATOR);
        premiumRates = in.createTypedArrayList(PremiumRate.CREATOR);
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        isCustomFrequency = in.readByte() != 0;
        maxTerm = in.readInt();
        minTerm = in.readInt();
        maxAge = in.readInt();
        minAge = in.readInt();
        rateType = in.readString();
        year = in.readInt();
        month = in.readInt();
        date = in.readInt();
        yearType = in.readInt();
        age = in.readInt();
        term = in.readInt();
        sumAssured = in.readLong();
        selectedRiders = in.createTypedArrayList(Rider.CREATOR);
        proposerAge = in.readInt();
        isSelected = in.readByte() != 0;
    }

    /**
     * Writes each parceled field in the order the Parcel constructor reads them; riders and
     * paymentFrequencies are not among them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productNameEn);
        dest.writeString(productNameNp);
        dest.writeInt(productId);
        dest.writeString(productCode);
        dest.writeString(productDescEn);
        dest.writeString(productDescNp);
        dest.writeString(policyRequirementEn);
        dest.writeString(policyRequirementNp);
        dest.writeString(benefitEn);
        dest.writeString(benefitNp);
        dest.writeString(riderEn);
        dest.writeString(riderNp);
        dest.writeInt(categoryId);
        dest.writeDouble(minSumAssured);
        dest.writeDouble(maxSumAssured);
        dest.writeTypedList(discounts);
        dest.writeTypedList(premiumRates);
        dest.writeByte((byte) (isCustomFrequency ? 1 : 0));
        dest.writeInt(maxTerm);
        dest.writeInt(minTerm);
        dest.writeInt(maxAge);
        dest.writeInt(minAge);
        dest.writeString(rateType);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(date);
        dest.writeInt(yearType);
        dest.writeInt(age);
        dest.writeInt(term);
        dest.writeLong(sumAssured);
        dest.writeTypedList(selectedRiders);
        dest.writeInt(proposerAge);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getYearType() {
        return yearType;
    }

    public void setYearType(int yearType) {
        this.yearType = yearType;
    }

    public ArrayList<Rider> getSelectedRiders() {
        return selectedRiders;
    }

    public void setSelectedRiders(ArrayList<Rider> selectedRiders) {
        this.selectedRiders = selectedRiders;
    }

    public boolean isCustomFrequency() {
        return isCustomFrequency;
    }

    public void setCustomFrequency(boolean customFrequency) {
        isCustomFrequency = customFrequency;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public long getSumAssured() {
        return sumAssured;
    }

    public void setSumAssured(long sumAssured) {
        this.sumAssured = sumAssured;
    }

    public int getMaxTerm() {
        return maxTerm;
    }

    public void setMaxTerm(int maxTerm) {
        this.maxTerm = maxTerm;
    }

    public int getMinTerm() {
        return minTerm;
    }

    public void setMinTerm(int minTerm) {
        this.minTerm = minTerm;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    /**
     * Leaves every field at its default: null strings and lists, zero numbers and false flags;
     * Gson can use this constructor before filling fields from JSON.
     */
    public Product() {
    }

    /**
     * Sets only id and English name, so menu accessors and toString have values while every other
     * field keeps its default.
     */
    public Product(int id, String nameEn) {
        productNameEn = nameEn;
        productId = id;
    }

    public String getProductNameEn() {
        return productNameEn;
    }

    public String getProductNameNep() {
        return productNameNp;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * The menu accessors read productId, productNameEn and productNameNp directly, so a menu entry
     * follows any later setter call on those fields.
     */
    @Override
    public int getMenuId() {
        return productId;
    }

    @Override
    public String getMenuNameEn() {
        return productNameEn;
    }

    @Override
    public String getMenuNameNep() {
        return productNameNp;
    }

    /**
     * Returns the same fixed icon string for every product, independent of its data.
     */
    @Override
    public String getMenuIcon() {
        return "q";
    }

    /**
     * 0 for every product.
     */
    @Override
    public int getBackgroundColor() {
        return 0;
    }

    public void setProductNameEn(String productNameEn) {
        this.productNameEn = productNameEn;
    }

    public String getProductNameNp() {
        return productNameNp;
    }

    public void setProductNameNp(String productNameNp) {
        this.productNameNp = productNameNp;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDescEn() {
        return productDescEn;
    }

    public void setProductDescEn(String productDescEn) {
        this.productDescEn = productDescEn;
    }

    public String getProductDescNp() {
        return productDescNp;
    }

    public void setProductDescNp(String productDescNp) {
        this.productDescNp = productDescNp;
    }

    public String getPolicyRequirementEn() {
        return policyRequirementEn;
    }

    public void setPolicyRequirementEn(String policyRequirementEn) {
        this.policyRequirementEn = policyRequirementEn;
    }

    public String getPolicyRequirementNp() {
        return policyRequirementNp;
    }

    public void setPolicyRequirementNp(String policyRequirementNp) {
        this.policyRequirementNp = policyRequirementNp;
    }

    public String getBenefitEn() {
        return benefitEn;
    }

    public void setBenefitEn(String benefitEn) {
        this.benefitEn = benefitEn;
    }

    public String getBenefitNp() {
        return benefitNp;
    }

    public void setBenefitNp(String benefitNp) {
        this.benefitNp = benefitNp;
    }

    public String getRiderEn() {
        return riderEn;
    }

    public void setRiderEn(String riderEn) {
        this.riderEn = riderEn;
    }

    public String getRiderNp() {
        return riderNp;
    }

    public void setRiderNp(String riderNp) {
        this.riderNp = riderNp;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Int overload; the value widens to double, e.g. setMinSumAssured(500000) stores 500000.0. An
     * int argument picks this overload over the double one, but both store the same value.
     */
    public void setMinSumAssured(int minAmount) {
        this.minSumAssured = minAmount;
    }

    public void setMaxSumAssured(int maxAmount) {
        this.maxSumAssured = maxAmount;
    }

    public ArrayList<Integer> getRiders() {
        return riders;
    }

    public void setRiders(ArrayList<Integer> riders) {
        this.riders = riders;
    }

    public ArrayList<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<Discount> discounts) {
        this.discounts = discounts;
    }

    public ArrayList<PremiumRate> getPremiumRates() {
        return premiumRates;
    }

    public void setPremiumRates(ArrayList<PremiumRate> premiumRates) {
        this.premiumRates = premiumRates;
    }

    /**
     * Lets Android build Product instances and arrays from a parcel; createFromParcel always
     * returns a plain Product, even when the parceled object was a subclass.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Static accessor returning the same CREATOR instance.
     */
    public static Parcelable.Creator<Product> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * getSelected and isSelected both read the single isSelected flag, so either one reflects
     * setSelected.
     */
    @Override
    public boolean getSelected() {
        return isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public double getMinSumAssured() {
        return minSumAssured;
    }

    public void setMinSumAssured(double minSumAssured) {
        this.minSumAssured = minSumAssured;
    }

    public double getMaxSumAssured() {
        return maxSumAssured;
    }

    public void setMaxSumAssured(double maxSumAssured) {
        this.maxSumAssured = maxSumAssured;
    }

    public ArrayList<Integer> getPaymentFrequencies() {
        return paymentFrequencies;
    }

    public void setPaymentFrequencies(ArrayList<Integer> paymentFrequencies) {
        this.paymentFrequencies = paymentFrequencies;
    }

    public int getProposerAge() {
        return proposerAge;
    }

    public void setProposerAge(int proposerAge) {
        this.proposerAge = proposerAge;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    /**
     * Shows the English name, which is null for a product whose name was never set.
     */
    @Override
    public String toString() {
        return productNameEn;
    }
}
