/*
 * Keeps a map from EditText fields to validation types and checks them together. Callers register
 * each field with addEditTextWithValidation, then areAllFieldsValidated runs the per-type check on
 * every visible field. Hidden or gone fields are skipped, so a field can be left out of validation
 * by changing its visibility.
 */
package com.vallevo.primelife.helper;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class FormValidator {
    /**
     * Keyed by the view itself, so adding the same EditText again replaces its earlier type.
     */
    Map<EditText, ValidationType> editTextValidationTypeMap = new HashMap<>();

    public void addEditTextWithValidation(EditText editText, ValidationType validationType) {
        editTextValidationTypeMap.put(editText, validationType);
    }


    public boolean areAllFieldsValidated() {
        boolean result = true;
        // The loop does not stop at the first failure, so every visible field is checked; an empty
        // map yields true.
        for (Map.Entry<EditText, ValidationType> entry : editTextValidationTypeMap.entrySet()) {
            if (entry.getKey().getVisibility() == View.VISIBLE) {
                if (!isFieldValidatedAccordingToType(entry.getKey(), entry.getValue()))
                    result = false;
            }
        }
        return result;
    }


    public boolean isFieldValidatedAccordingToType(EditText editText, ValidationType validationType) {
        Validator validator = new Validator();
        String text = editText.getText().toString();
        switch (validationType) {

            case ONLY_TEXT:
                return validator.isNotEmpty(text) && validator.isOnlyText(text);

            case MOBILE:
                return validator.isMobileNumberValid(text);
            case NON_EMPTY:
                return validator.isNotEmpty(text);

            case NON_ZERO:
                return validator.isNotZeros(text);

            case EMAIL:
                return validator.isEmailValid(text);

            case EMPTY_OR_TEXT:
                return validator.isOnlyText(text);
            case EMPTY_OR_EMAIL:
                // Passes when isNotEmpty reports the text as empty; otherwise the text must be a
                // valid email.
                return !validator.isNotEmpty(text) || validator.isEmailValid(text);

        }
        return true;
    }

    public enum ValidationType {
        EMPTY_OR_TEXT, ONLY_TEXT, NON_EMPTY, EMAIL, MOBILE, NON_ZERO, EMPTY_OR_EMAIL
    }


}
