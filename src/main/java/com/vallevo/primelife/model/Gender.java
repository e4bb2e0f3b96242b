/*
 * Gender option that pairs a numeric id with a display title behind the IGender interface.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IGender;

public class Gender implements IGender {
    int genderId;
    String title;

    public Gender(int genderId, String title) {
        this.genderId = genderId;
        this.title = title;
    }

    @Override
    public int getId() {
        return genderId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the title, so text built from the object shows it; a null title yields null.
     */
    @Override
    public String toString() {
        return title;
    }
}
