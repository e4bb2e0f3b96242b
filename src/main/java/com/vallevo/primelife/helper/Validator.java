/*
 * Checks user-entered strings with regular expressions, one method per rule. Each call compiles
 * its pattern and tests the whole string, and every method needs a non-null argument.
 */
package com.vallevo.primelife.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {


    /**
     * The local part uses letters, digits, _, - and +, optionally dot-separated, then domain
     * labels follow the @; it must end with a dot and at least two letters.
     */
    private  String REGEX_EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * With matches(), this means exactly ten digits and nothing else.
     */
    private  String REGEX_PHONE = "[0-9]{10}";
    private  String REGEX_ZERO="^[0]+$";
    private  String REGEX_TEXT="^[a-zA-Z\\s]*$";
    public  boolean isEmailValid(String inputEmail){
        // compiling regex values to given pattern

        Pattern pattern = Pattern.compile(REGEX_EMAIL);
        Matcher matcher = pattern.matcher(inputEmail);
        return matcher.matches();

    }

    public  boolean isNotEmpty(String inputText){
        return (!inputText.trim().isEmpty());

    }

    public  boolean isMobileNumberValid(String mobNo){
        Pattern pattern = Pattern.compile(REGEX_PHONE);
        Matcher matcher = pattern.matcher(mobNo);
        return matcher.matches();

    }

    /**
     * An empty string also returns true, since the pattern needs at least one 0.
     */
    public  boolean isNotZeros(String inputZeros){
        Pattern pattern = Pattern.compile(REGEX_ZERO);
        Matcher matcher = pattern.matcher(inputZeros);
        return !matcher.matches();

    }

    /**
     * Letters and whitespace only; the empty string passes.
     */
    public boolean isOnlyText(String inputText) {
        Pattern pattern = Pattern.compile(REGEX_TEXT);
        Matcher matcher = pattern.matcher(inputText);
        return matcher.matches();
    }
}
