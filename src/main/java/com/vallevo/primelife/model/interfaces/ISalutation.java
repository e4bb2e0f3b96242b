package com.vallevo.primelife.model.interfaces;

/**
 * A model interface for Salutation
 * <p>
 * Before Apply the personal detail we have to get the salutation id
 * </p>
 */

public interface ISalutation extends BaseInterface {
}
