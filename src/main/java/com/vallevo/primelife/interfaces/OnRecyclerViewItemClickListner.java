/*
 * Callback for a tap on a list row, given the row's item and position.
 */
package com.vallevo.primelife.interfaces;

public interface OnRecyclerViewItemClickListner<T> {

    void onRecyclerViewItemClick(T item, int clickedPoistiton);
}
