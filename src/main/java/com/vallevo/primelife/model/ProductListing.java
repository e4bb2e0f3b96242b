/*
 * Bundles a product detail, a calculated premium, a sum assured and a term, and exposes them
 * through IProductListing. As a Parcelable it writes the two nested objects with writeParcelable,
 * which records each class, and then writes the two numbers. The Parcel constructor reads them
 * back in that order.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallevo.primelife.model.interfaces.IProductListing;

public class ProductListing implements IProductListing, Parcelable {

    private ProductDetail productDetail;
    private CalculatedPremium calculatedPremium;
    private double sumAssured;
    private int term;

    public ProductListing(ProductDetail productDetail, CalculatedPremium calculatedPremium, double sumAssured, int term) {
        this.productDetail = productDetail;
        this.calculatedPremium = calculatedPremium;
        this.sumAssured = sumAssured;
        this.term = term;
    }

    /**
     * readParcelable needs each class's loader to locate its CREATOR; the nested ProductDetail
     * comes back without riders because its own parceling skips them.
     */
    protected ProductListing(Parcel in) {
        productDetail = in.readParcelable(ProductDetail.class.getClassLoader());
        calculatedPremium = in.readParcelable(CalculatedPremium.class.getClassLoader());
        sumAssured = in.readDouble();
        term = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(productDetail, flags);
        dest.writeParcelable(calculatedPremium, flags);
        dest.writeDouble(sumAssured);
        dest.writeInt(term);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductListing> CREATOR = new Creator<ProductListing>() {
        @Override
        public ProductListing createFromParcel(Parcel in) {
            return new ProductListing(in);
        }

        @Override
        public ProductListing[] newArray(int size) {
            return new ProductListing[size];
        }
    };

    @Override
    public ProductDetail getProductDetail() {
        return productDetail;
    }

    @Override
    public CalculatedPremium getCalculatedPremium() {
        return calculatedPremium;
    }

    /**
     * Returns the stored sum assured under the method name IProductListing declares.
     */
    @Override
    public double getSummAssured() {
        return sumAssured;
    }

    @Override
    public int getTerm() {
        return term;
    }
}
