/*
 * Parcelable menu entry with English and Nepali labels, an icon, an id, a background colour and a
 * mutable selected flag.
 */
package com.vallevo.primelife.model.interfaces;

import android.os.Parcelable;

/**
 * Interface defining basic menu bar model
 */
public interface MenuItem extends Parcelable {

    String getMenuNameNep();

    String getMenuNameEn();

    String getMenuIcon();

    int getMenuId();

    boolean getSelected();

    int getBackgroundColor();

    void setSelected(boolean status);

}
