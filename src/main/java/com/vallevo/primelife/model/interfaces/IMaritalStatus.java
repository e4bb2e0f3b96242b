package com.vallevo.primelife.model.interfaces;

/**
 * A model interface for marital stauts
 * <p>
 * Before apply the personal detail we haveto get the maritial status id
 * </p>
 */

public interface IMaritalStatus extends BaseInterface {

}
