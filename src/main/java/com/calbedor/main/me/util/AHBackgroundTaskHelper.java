/*
 * Queues background tasks on one static single-thread executor shared by all helper instances.
 * Tasks therefore run one at a time, in submission order, off the caller's thread. build returns a
 * new helper on each call.
 */
package com.calbedor.main.me.util;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a shared IO thread.
 */
public class AHBackgroundTaskHelper {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    public static AHBackgroundTaskHelper build(Context context) {
        return new AHBackgroundTaskHelper();
    }

    public void setTaskOnIoThread(final AHBaseBackgroundTask task) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                task.doTask();
            }
        });
    }

    public static abstract class AHBaseBackgroundTask {
        public abstract void doTask();
    }
}
