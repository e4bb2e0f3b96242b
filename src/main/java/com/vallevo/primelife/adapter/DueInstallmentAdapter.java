package com.vallevo.primelife.adapter;

/**
 * Named by a field of DueInstallmentFragment, which shows its due installments as a summary and
 * never builds this adapter.
 */
public class DueInstallmentAdapter {
}
