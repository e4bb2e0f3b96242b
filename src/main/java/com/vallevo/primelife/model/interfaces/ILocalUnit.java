package com.vallevo.primelife.model.interfaces;

/**
 * A model interface for Local Unit
 * <p>
 * Before Apply the personal detail we have to get the Local Unit id
 * </p>
 */

public interface ILocalUnit extends BaseInterface {
}
