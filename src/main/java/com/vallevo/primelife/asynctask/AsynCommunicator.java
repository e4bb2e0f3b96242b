package com.vallevo.primelife.asynctask;

/**
 * Generic Interface for AysnCallbacks
 *
 */

public interface AsynCommunicator<T> {

    /**
     *
     * @return the type mentioned during declaration of class
     */
    T doInbackground();
     /**
      * Runs on the UI thread after doInbackground, with its result.
      */
     void notifyComplete(T result);
}
