/*
 * Holds one rider's definition, filled by Gson from the JSON keys named in the SerializedName
 * annotations and passed between Android components as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so a field added to one must be added at
 * the same position in the other. Three fields, minProposerAgeLimit, maxProposerAgeLimit and
 * applicableSumAssured, carry no SerializedName annotation, so they are not tied to any of the
 * annotated JSON keys. They still travel through the parcel and are otherwise set through their
 * setters.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Rider implements Parcelable {

    @SerializedName("RiderId")
    int riderId;

    @SerializedName("RiderName")
    String riderNameEn;

    @SerializedName("RiderNameNP")
    String riderNameNp;

    @SerializedName("RiderCode")
    String riderCode;

    @SerializedName("IsPremiumRateFixed")
    boolean isPremiumRateFixed;

    @SerializedName("FixedPremiumRate")
    double fixedPremiumRate;

    /**
     * Stored as a long rather than an int, and written and read with writeLong/readLong so the
     * full range survives a parcel round trip.
     */
    @SerializedName("RiderLimit")
    long riderLimit;

    @SerializedName("AskForProposersAge")
    boolean askForProposerAge;

    @SerializedName("CalculateByPercent")
    boolean calculateByPercent;

    @SerializedName("PremiumRates")
    ArrayList<PremiumRate> premiumRates;

    @SerializedName("RateType")
    private String rateType;

    /**
     * Declared apart from its partner maxProposerAgeLimit, which sits further down after the
     * accessors; both are parceled as ints.
     */
    private int minProposerAgeLimit;
    /**
     * Package-private and unannotated; it is parceled as a double between minProposerAgeLimit and
     * maxProposerAgeLimit.
     */
    double applicableSumAssured;

    /**
     * Required by the Android Parcelable contract to rebuild a Rider from a parcel through the
     * protected constructor, and to allocate typed arrays of a given size.
     */
    public static final Creator<Rider> CREATOR = new Creator<Rider>() {
        @Override
        public Rider createFromParcel(Parcel in) {
            return new Rider(in);
        }

        @Override
        public Rider[] newArray(int size) {
            return new Rider[size];
        }
    };

    public int getMinProposerAgeLimit() {
        return minProposerAgeLimit;
    }

    public void setMinProposerAgeLimit(int minProposerAgeLimit) {
        this.minProposerAgeLimit = minProposerAgeLimit;
    }

    public int getMaxProposerAgeLimit() {
        return maxProposerAgeLimit;
    }

    public void setMaxProposerAgeLimit(int maxProposerAgeLimit) {
        this.maxProposerAgeLimit = maxProposerAgeLimit;
    }

    private int maxProposerAgeLimit;

    /**
     * Reads values back in the same sequence writeToParcel wrote them; a mismatch in order or type
     * would shift every later field. Booleans come from single bytes, where any nonzero byte means
     * true.
     */
    protected Rider(Parcel in) {
        riderId = in.readInt();
        riderNameEn = in.readString();
        riderNameNp = in.readString();
        riderCode = in.readString();
        isPremiumRateFixed = in.readByte() != 0;
        fixedPremiumRate = in.readDouble();
        riderLimit = in.readLong();
        askForProposerAge = in.readByte() != 0;
        calculateByPercent = in.readByte() != 0;
        // Uses PremiumRate.CREATOR to rebuild each element, mirroring writeTypedList; a list
        // written as null is read back as null rather than as an empty list.
        premiumRates = in.createTypedArrayList(PremiumRate.CREATOR);
        rateType = in.readString();
        minProposerAgeLimit = in.readInt();
        applicableSumAssured = in.readDouble();
        maxProposerAgeLimit = in.readInt();
        // Read last because writeToParcel writes it last, even though the field is declared after
        // the constructors.
        isYearlyPremium = in.readByte() != 0;
    }

    /**
     * Writes every field in a fixed order; each boolean becomes one byte, 1 for true and 0 for
     * false, which the Parcel constructor turns back with a nonzero test.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(riderId);
        dest.writeString(riderNameEn);
        dest.writeString(riderNameNp);
        dest.writeString(riderCode);
        dest.writeByte((byte) (isPremiumRateFixed ? 1 : 0));
        dest.writeDouble(fixedPremiumRate);
        dest.writeLong(riderLimit);
        dest.writeByte((byte) (askForProposerAge ? 1 : 0));
        dest.writeByte((byte) (calculateByPercent ? 1 : 0));
        dest.writeTypedList(premiumRates);
        dest.writeString(rateType);
        dest.writeInt(minProposerAgeLimit);
        dest.writeDouble(applicableSumAssured);
        dest.writeInt(maxProposerAgeLimit);
        dest.writeByte((byte) (isYearlyPremium ? 1 : 0));
    }

    public int getRiderId() {
        return riderId;
    }

    public long getRiderLimit() {
        return riderLimit;
    }

    public void setRiderLimit(long riderLimit) {
        this.riderLimit = riderLimit;
    }

    public boolean isAskForProposerAge() {
        return askForProposerAge;
    }

    public void setAskForProposerAge(boolean askForProposerAge) {
        this.askForProposerAge = askForProposerAge;
    }

    public boolean isCalculateByPercent() {
        return calculateByPercent;
    }

    public void setCalculateByPercent(boolean calculateByPercent) {
        this.calculateByPercent = calculateByPercent;
    }

    public void setRiderId(int riderId) {
        this.riderId = riderId;
    }

    public String getRiderNameEn() {
        return riderNameEn;
    }

    public void setRiderNameEn(String riderNameEn) {
        this.riderNameEn = riderNameEn;
    }

    public String getRiderNameNp() {
        return riderNameNp;
    }

    public void setRiderNameNp(String riderNameNp) {
        this.riderNameNp = riderNameNp;
    }

    public String getRiderCode() {
        return riderCode;
    }

    public void setRiderCode(String riderCode) {
        this.riderCode = riderCode;
    }

    public boolean isPremiumRateFixed() {
        return isPremiumRateFixed;
    }

    public void setIsPremiumRateFixed(boolean isPremiumRateFixed) {
        this.isPremiumRateFixed = isPremiumRateFixed;
    }

    public double getFixedPremiumRate() {
        return fixedPremiumRate;
    }

    public void setFixedPremiumRate(double fixedPremiumRate) {
        this.fixedPremiumRate = fixedPremiumRate;
    }

    public ArrayList<PremiumRate> getPremiumRates() {
        return premiumRates;
    }

    public void setPremiumRates(ArrayList<PremiumRate> premiumRates) {
        this.premiumRates = premiumRates;
    }



    /**
     * No-argument constructor; fields keep Java defaults (0, false, null) until Gson or the
     * setters fill them.
     */
    public Rider() {

    }

    /**
     * Bound to the JSON key "YearlyPremium"; parceled as the final byte.
     */
    @SerializedName("YearlyPremium")
    boolean isYearlyPremium;

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public double getApplicableSumAssured() {
        return applicableSumAssured;
    }

    public void setApplicableSumAssured(double applicableSumAssured) {
        this.applicableSumAssured = applicableSumAssured;
    }

    public boolean isYearlyPremium() {
        return isYearlyPremium;
    }

    public void setYearlyPremium(boolean yearlyPremium) {
        isYearlyPremium = yearlyPremium;
    }
}
