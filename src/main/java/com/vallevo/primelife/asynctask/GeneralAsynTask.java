package com.vallevo.primelife.asynctask;

import android.os.AsyncTask;

/**
 * Genral Aysntask class
 * used to execute any background task
 *
 */

public class GeneralAsynTask extends AsyncTask<AsynCommunicator, Void, Object> {

    AsynCommunicator mAysnCommunicator;



    @Override
    protected Object doInBackground(AsynCommunicator... asynCommunicators) {

        // Only the first communicator is used. Calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        mAysnCommunicator = asynCommunicators[0];

        return mAysnCommunicator.doInbackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The result of doInbackground is handed on.
        if (mAysnCommunicator != null)
            mAysnCommunicator.notifyComplete(result);

    }
}
