/*
 * Checked exception with a fixed message saying some riders may not apply.
 */
package com.vallevo.primelife.exeption;

public class ProposerAgeException extends Exception {

    @Override
    public String getMessage() {
        return "Some rider may not be applied for this user.";
    }
}
