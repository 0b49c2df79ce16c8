/*
 * One shared single-thread executor, so report tasks run one at a time in the order they are
 * submitted.
 */
package com.qk.ad.sdk.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报任务按顺序在一个后台线程中执行
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    /**
     * The executor is private and never shut down here, so its thread lives as long as the
     * process.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
