package com.vallevo.primelife.asynctask;

import android.os.AsyncTask;

/**
 * Genral Aysntask class
 * used to execute any background task
 *
 */

public class GeneralAsynTask extends AsyncTask<AsynCommunicator, Void, Void> {

    AsynCommunicator mAysnCommunicator;



    @Override
    protected Void doInBackground(AsynCommunicator... asynCommunicators) {

        // Only the first communicator is used. Calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        mAysnCommunicator = asynCommunicators[0];

        mAysnCommunicator.doInbackground();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The result of doInbackground is discarded.
        if (mAysnCommunicator != null)
            mAysnCommunicator.notifyComplete(null);

    }
}
