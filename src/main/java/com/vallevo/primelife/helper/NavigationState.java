/*
 * Direction of a step move, either back to the previous step or on to the next.
 */
package com.vallevo.primelife.helper;

public enum NavigationState {
    Previous, Next
}
