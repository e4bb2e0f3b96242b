/*
 * Holds a tab id with English and Nepali labels, all fixed at construction since only getters
 * exist.
 */
package com.vallevo.primelife.model;

public class Tab {

    int id;
    String nameEnglish;
    String nameNepali;

    public Tab(int id, String nameEnglish, String nameNepali) {
        this.id = id;
        this.nameEnglish = nameEnglish;
        this.nameNepali = nameNepali;
    }

    public int getId() {
        return id;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    public String getNameNepali() {
        return nameNepali;
    }
}
