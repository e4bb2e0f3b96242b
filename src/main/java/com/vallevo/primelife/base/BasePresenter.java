/*
 * Presenter lifecycle hooks for resume, pause and destroy, parameterized by view type V.
 */
package com.vallevo.primelife.base;

public interface BasePresenter<V> {
    void onResume();
    void onPause();
    void onDestroy();
}
