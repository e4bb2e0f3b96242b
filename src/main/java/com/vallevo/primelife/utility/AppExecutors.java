/*
 * Hands out one lazily made shared pair of executors. diskIO runs tasks one at a time on a single
 * background thread, in the order they were submitted, and mainThread posts tasks to the main
 * looper.
 */
package com.vallevo.primelife.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors: one background thread for disk and asset work, and the main thread.
 */
public class AppExecutors {

    private static AppExecutors instance;

    private final Executor diskIO;
    private final Executor mainThread;

    private AppExecutors() {
        diskIO = Executors.newSingleThreadExecutor();
        mainThread = new MainThreadExecutor();
    }

    /**
     * Synchronized so threads racing on first use all get the same instance.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the task even when called from the main thread, so it never runs
            // inline.
            mainThreadHandler.post(command);
        }
    }
}
