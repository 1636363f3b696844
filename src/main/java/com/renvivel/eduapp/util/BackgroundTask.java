/*
 * Runs a job that produces a string on a shared, bounded thread pool and delivers the outcome on
 * the main thread. executeOnExecutor calls onPreExecute on the main thread and submits
 * doInBackground with the constructor params. It then sends the result to onPostExecute, or any
 * thrown error to onTaskError. All subclasses share one static pool and one rejection counter.
 */
package com.renvivel.eduapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask {

    private static final String TAG = "BackgroundTask";

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 4;
    private static final int QUEUE_CAPACITY = 64;
    private static final AtomicInteger REJECTED_TASK_COUNT = new AtomicInteger(0);
    /**
     * Work fills the 2 core threads first, then the 64-slot queue, then the extra threads up to 4.
     * For example, with 70 long tasks submitted at once, 2 run, 64 wait, 2 extra threads take
     * tasks 67 and 68, and tasks 69 and 70 go to the rejection handler. Extra threads exit after
     * 30 idle seconds.
     */
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(QUEUE_CAPACITY),
            new TaskThreadFactory(),
            new TaskRejectedHandler()
    );

    protected final Context context;
    private final Handler handler;
    private final String[] params;

    public BackgroundTask(Context context, String... params) {
        this.context = context;
        // The handler is bound to the main looper so that any worker thread can post results to
        // the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.params = params;
    }

    private <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        logPoolState("submit");
        THREAD_POOL_EXECUTOR.submit(() -> {
            R result = null;
            Throwable error = null;
            try {
                result = callable.call();
            } catch (Throwable t) {
                // Throwable is caught so that both exceptions and errors reach the callback,
                // instead of staying inside the Future that submit returns and nobody reads.
                error = t;
                Log.e(TAG, "Background task failed", t);
            }
            R finalResult = result;
            Throwable finalError = error;
            runUI(() -> callback.onComplete(finalResult, finalError));
            // This line is written after the callback is posted, so it may appear in the log
            // before the callback actually runs.
            logPoolState("complete");
        });
    }

    private void logPoolState(String stage) {
        ThreadPoolExecutor executor = THREAD_POOL_EXECUTOR;
        Log.d(TAG, "pool stage=" + stage + ", active=" + executor.getActiveCount()
                + ", queue=" + executor.getQueue().size()
                + ", completed=" + executor.getCompletedTaskCount()
                + ", rejected=" + REJECTED_TASK_COUNT.get());
    }

    private void runUI(Runnable runnable) {
        // When the caller is already on the main thread, the runnable runs at once instead of
        // waiting behind queued messages.
        if (Thread.currentThread() != context.getMainLooper().getThread()) {
            // 不在主线程就放到主线程执行
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void executeOnExecutor() {
        // When called on the main thread, onPreExecute finishes before the job is submitted. From
        // any other thread it is only posted, so it may run after doInBackground has started.
        runUI(this::onPreExecute);

        executeAsync(() -> doInBackground(params), (result, error) -> {
            if (error != null) {
                onTaskError(error);
            } else {
                onPostExecute(result);
            }
        });
    }

    protected abstract String doInBackground(String... params);

    protected abstract void onPostExecute(String result);

    protected abstract void onPreExecute();

    /**
     * This does nothing by default, so a failed task leaves only the log entry written in
     * executeAsync.
     */
    protected void onTaskError(Throwable error) {
    }

    public void shutdown() {
    }

    private interface Callback<R> {
        void onComplete(R result, Throwable error);
    }

    private static class TaskThreadFactory implements ThreadFactory {
        private static final AtomicInteger INDEX = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // INDEX is static, so thread numbers keep rising across the whole process: bg-task-1,
            // bg-task-2 and so on.
            return new Thread(runnable, "bg-task-" + INDEX.getAndIncrement());
        }
    }

    private static class TaskRejectedHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            // Each rejection is counted here, and the count also appears in the logPoolState
            // output.
            int rejected = REJECTED_TASK_COUNT.incrementAndGet();
            Log.e(TAG, "task rejected, queue=" + executor.getQueue().size()
                    + ", active=" + executor.getActiveCount()
                    + ", rejected=" + rejected);
            // 未关闭时由提交线程直接执行
            if (!executor.isShutdown()) {
                // If the task was submitted from the main thread, doInBackground blocks that
                // thread, and the result callback then runs immediately through runUI.
                runnable.run();
            }
        }
    }
}
