/*
 * Lazily created singleton holding one main-thread Handler and one HandlerThread that is rebuilt
 * whenever it has died or its looper has quit.
 */
package com.garvobex.onesdk.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs work on the main thread or on one background thread. Background work runs in the order it
 * falls due, one task at a time.
 */
public class ThreadProxy {
    private static final String ASYNC_THREAD_NAME = "BtOneSDK-async";

    private static ThreadProxy instance;

    private final Handler mMainHandler;
    private HandlerThread mAsyncThread;
    private Handler mAsyncHandler;

    private ThreadProxy() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so two first callers cannot build two instances.
     */
    public static synchronized ThreadProxy getInstance() {
        if (instance == null) {
            instance = new ThreadProxy();
        }
        return instance;
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to the main looper.
     */
    public void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Inline execution means the caller's code runs before this method returns when already on
        // the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Runs on the background thread once delayMs have passed (at once for 0 or less).
     */
    public void runOnAsyncThread(Runnable runnable, long delayMs) {
        if (runnable == null) {
            return;
        }
        // Negative delays are clamped, e.g. -5 ms becomes 0.
        long delay = delayMs > 0 ? delayMs : 0;
        // postDelayed answers false once the thread's looper has quit; a new thread takes over.
        if (!getAsyncHandler().postDelayed(runnable, delay)) {
            restartAsyncThread().postDelayed(runnable, delay);
        }
    }

    private synchronized Handler getAsyncHandler() {
        // Rebuilds when nothing exists yet or the thread is no longer alive, so the first async
        // call starts the thread.
        if (mAsyncHandler == null || mAsyncThread == null || !mAsyncThread.isAlive()) {
            return restartAsyncThread();
        }
        return mAsyncHandler;
    }

    private synchronized Handler restartAsyncThread() {
        // Each restart starts a new thread under the same name; getLooper blocks until that thread
        // has prepared its looper.
        mAsyncThread = new HandlerThread(ASYNC_THREAD_NAME);
        mAsyncThread.start();
        mAsyncHandler = new Handler(mAsyncThread.getLooper());
        return mAsyncHandler;
    }
}
