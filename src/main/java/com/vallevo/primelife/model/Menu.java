/*
 * Menu entry carrying an id, English and Nepali labels, an icon string and a background colour,
 * plus a selection flag, exposed through MenuItem and passable between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order so
 * that CREATOR rebuilds an equal object.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallevo.primelife.model.interfaces.MenuItem;

public class Menu implements MenuItem, Parcelable{
    private int menuId;
    private String menuNameEn;
    private String menuNameNep;
    private String menuIcon;
    /**
     * Stays 0 when the four-argument constructor is used, so getBackgroundColor returns 0 in that
     * case.
     */
    private int color;

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Neither public constructor sets this, so it starts false; only setSelected and the Parcel
     * constructor change it.
     */
    private boolean isSelected;

    public Menu(int menuId, String menuNameEn, String menuNameNep, String menuIcon) {
        this.menuId = menuId;
        this.menuNameEn = menuNameEn;
        this.menuNameNep = menuNameNep;
        this.menuIcon = menuIcon;
    }

    public Menu(int menuId, String menuNameEn, String menuNameNep, String menuIcon, int color) {
        this.menuId = menuId;
        this.menuNameEn = menuNameEn;
        this.menuNameNep = menuNameNep;
        this.menuIcon = menuIcon;
        this.color = color;
    }

    @Override
    public int getMenuId() {
        return menuId;
    }

    @Override
    public String getMenuNameNep() {
        return menuNameNep;
    }

    @Override
    public String getMenuNameEn() {
        return menuNameEn;
    }

    @Override
    public String getMenuIcon() {
        return menuIcon;
    }

    @Override
    public int getBackgroundColor() {
        return color;
    }

    @Override
    public boolean getSelected() {
        return isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.menuId);
        dest.writeString(this.menuNameEn);
        dest.writeString(this.menuNameNep);
        dest.writeString(this.menuIcon);
        // True is written as byte 1 and false as byte 0; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.color);
    }

    /**
     * Reads in exactly the write order: id, English name, Nepali name, icon, selected byte, then
     * colour. Reordering either side would shift every later field.
     */
    protected Menu(Parcel in) {
        this.menuId = in.readInt();
        this.menuNameEn = in.readString();
        this.menuNameNep = in.readString();
        this.menuIcon = in.readString();
        this.isSelected = in.readByte() != 0;
        this.color = in.readInt();
    }

    public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
