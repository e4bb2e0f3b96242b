/*
 * Shared, fixed list of premium payment frequency labels, built once when the class loads.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.presenter;

import java.util.ArrayList;
import java.util.List;

class Frequency {
    /**
     * Filled by an instance initializer on an anonymous ArrayList; the add order fixes each
     * label's index.
     */
    public static List<String> frequency = new ArrayList<String>(){
        {
            add("Quarterly");
            add(" Half Yearly");
            add("Yearly");
            add("Single installment");
        }
    };
}
