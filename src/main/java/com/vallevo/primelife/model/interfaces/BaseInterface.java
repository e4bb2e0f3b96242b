/*
 * Contract for lookup items that expose a numeric id and a display name.
 */
package com.vallevo.primelife.model.interfaces;

public interface BaseInterface {
    int getId();

    String getName();
}
