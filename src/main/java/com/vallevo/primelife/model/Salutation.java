/*
 * Pairs a salutation id with its title behind the ISalutation interface, exposing them as getId
 * and getName.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.ISalutation;

public class Salutation implements ISalutation {

    public Salutation(int salutationId, String title) {
        this.salutationId = salutationId;
        this.title = title;
    }

    private int salutationId;
    private String title;

    @Override
    public int getId() {
        return salutationId;
    }

    @Override
    public String getName() {
        return title;
    }

    /**
     * Returns the title, so any view that renders this object with toString shows the title text.
     */
    @Override
    public String toString() {
        return title;
    }

}
