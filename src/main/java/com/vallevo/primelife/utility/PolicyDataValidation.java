package com.vallevo.primelife.utility;

/**
 * Limits the online application puts on what a product allows.
 */
public class PolicyDataValidation {

    /** The highest sum assured an online application may take. */
    private static final double MAX_ONLINE_SUM_ASSURED = 500000;

    /**
     * The product's maximum sum assured capped at the online limit; 0 (no maximum) gives the limit.
     */
    public static double validateSumAssured(double maxSumAssured) {
        return maxSumAssured <= 0 ? MAX_ONLINE_SUM_ASSURED : Math.min(maxSumAssured, MAX_ONLINE_SUM_ASSURED);
    }
}
