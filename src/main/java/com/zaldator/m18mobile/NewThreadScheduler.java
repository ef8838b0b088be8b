/*
 * Hands every worker it creates the same thread factory. By default that is one shared named
 * factory whose priority is read once at class load.
 */
package com.zaldator.m18mobile;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Scheduler whose workers are created with the given thread factory.
 */
public final class NewThreadScheduler extends Scheduler {

    public static final NamedThreadFactory DEFAULT_THREAD_FACTORY;

    public final ThreadFactory threadFactory;
    static {
        // Reads the rx2.newthread-priority system property, default 5, and clamps it to the range
        // 1 to 10, so 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));
        DEFAULT_THREAD_FACTORY = new NamedThreadFactory("RxNewThreadScheduler", priority);
    }

    public NewThreadScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }

    /** @param factory the thread-factory */
    public NewThreadScheduler(ThreadFactory factory) {
        this.threadFactory = factory;
    }

    @NonNull
    @Override
    public Worker createWorker() {
        return new ScheduledWorker(threadFactory);
    }

}
