/*
 * Pairs an occupation id with its title for IOccupation. toString returns the title, so any view
 * that renders the object through toString shows only the title.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IOccupation;

public class Occupation implements IOccupation {
    int occupationId;
    String title;

    public Occupation(int occupationId, String title) {
        this.occupationId = occupationId;
        this.title = title;
    }

    @Override
    public int getId() {
        return occupationId;
    }

    @Override
    public String getOccupationName() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
