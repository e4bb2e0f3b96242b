/*
 * Carries one category along three routes: Gson fills it from JSON by the SerializedName keys,
 * other code fills it through the setters, and Parcel moves it between Android components. The
 * MenuItem methods map the id and the two names onto the menu accessors. They also keep a
 * selection flag that menu code can toggle.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.MenuItem;

/**
 * One product category, read from the server's GetAllCategories records and from
 * tbl_product_category. As a MenuItem its id and En/Np names are the category's own.
 */
public class Category implements MenuItem, Parcelable {
    @SerializedName("CategoryId")
    private int categoryId;
    @SerializedName("CategoryName")
    private String categoryNameEn;
    @SerializedName("CategoryNameNP")
    private String categoryNameNp;
    /**
     * Has no SerializedName, so Gson reads and writes it under the key isSelected. The public
     * no-arg constructor lets the initializer run, so the flag starts false when the JSON lacks
     * that key.
     */
    private boolean isSelected = false;

    public Category() {
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryNameEn(String categoryNameEn) {
        this.categoryNameEn = categoryNameEn;
    }

    public void setCategoryNameNp(String categoryNameNp) {
        this.categoryNameNp = categoryNameNp;
    }

    @Override
    public int getMenuId() {
        return categoryId;
    }

    @Override
    public String getMenuNameEn() {
        return categoryNameEn;
    }

    @Override
    public String getMenuNameNep() {
        return categoryNameNp;
    }

    /**
     * Categories have no icon and no background color of their own.
     */
    @Override
    public String getMenuIcon() {
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean getSelected() {
        return isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Category(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryNameEn);
        dest.writeString(categoryNameNp);
        // The flag is written as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    protected Category(Parcel in) {
        categoryId = in.readInt();
        categoryNameEn = in.readString();
        categoryNameNp = in.readString();
        isSelected = in.readByte() != 0;
    }

    /**
     * Android finds this public static final field by its name, CREATOR, to rebuild a Category
     * from a parcel, for example when one is read with getParcelableExtra.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
