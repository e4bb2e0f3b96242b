package com.vallevo.primelife.model.interfaces;

/**
 * Defining model for gender in list
 */

public interface IGender {

    /**
     * Numeric id paired with the title shown for one gender choice.
     */
    int getId();
    String getTitle();
}
