package com.vallevo.primelife.model.interfaces;

/**
 * A model interface for Annual Income
 * <p>
 * Before Apply the personal detail we have to get the Annual Income id
 * </p>
 */

public interface IAnnualIncome extends BaseInterface {
}
