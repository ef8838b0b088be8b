/*
 * RxJava scheduler that sends all work to one ScheduledExecutorService, created from
 * SchedulerPoolFactory in the constructor and held in an AtomicReference. Each worker shares that
 * executor but tracks its own tasks in a CompositeDisposable, so disposing a worker disposes only
 * its tasks. Direct and periodic scheduling go straight to the executor. Every scheduling path
 * wraps the runnable with RxJavaPlugins.onSchedule. A RejectedExecutionException is routed to
 * RxJavaPlugins.onError, and the caller gets EmptyDisposable.
 */
package com.zaldator.m18mobile;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

public final class SingleScheduler extends Scheduler {
    /**
     * Built once in the static block and used by the no-argument constructor.
     */
    public static final RxThreadFactory threadFactory;
    // Shut down as soon as the class loads; never runs tasks
    public static final ScheduledExecutorService unusedExecutor = Executors.newScheduledThreadPool(0);
    public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference();

    public static final class SingleWorker extends Scheduler.Worker {
        /**
         * Volatile so that a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;
        public final ScheduledExecutorService executor;
        /**
         * Holds this worker's scheduled tasks; each task is also handed this composite.
         */
        public final CompositeDisposable composite = new CompositeDisposable();

        public SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public void dispose() {
            // A second dispose call is a no-op.
            if (!this.disposed) {
                this.disposed = true;
                this.composite.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
            if (this.disposed) {
                // A disposed worker accepts no work and returns EmptyDisposable.
                return EmptyDisposable.INSTANCE;
            }
            Runnable decorated = RxJavaPlugins.onSchedule(runnable);
            ScheduledRunnable task = new ScheduledRunnable(decorated, this.composite);
            // Registered before submission, so disposing the worker also reaches a task that
            // hasn't run yet.
            this.composite.add(task);
            try {
                // A delay of 0 or less submits at once; a delay of 100 with MILLISECONDS waits
                // that long.
                task.setFuture(delay <= 0 ? this.executor.submit((Callable) task) : this.executor.schedule((Callable) task, delay, timeUnit));
                return task;
            } catch (RejectedExecutionException e) {
                // A rejection disposes the whole worker, so any later schedule call on it returns
                // EmptyDisposable.
                dispose();
                RxJavaPlugins.onError(e);
                return EmptyDisposable.INSTANCE;
            }
        }
    }

    static {
        unusedExecutor.shutdown();
        // Priority comes from the rx2.single-priority system property, defaulting to 5, and is
        // clamped to 1..10. A value of 0 becomes 1, and 15 becomes 10.
        int max = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5).intValue()));
        threadFactory = new RxThreadFactory("RxSingleScheduler", max, true);
    }

    public SingleScheduler() {
        this(threadFactory);
    }

    public SingleScheduler(ThreadFactory threadFactory) {
        this.executor.lazySet(createExecutor(threadFactory));
    }

    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        // Every worker gets the executor currently held by this scheduler.
        return new SingleWorker(this.executor.get());
    }

    @Override
    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable runnable, long delay, TimeUnit timeUnit) {
        // Direct tasks belong to no composite; the returned task is the only handle to cancel
        // them.
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(runnable));
        try {
            task.setFuture(delay <= 0 ? this.executor.get().submit(task) : this.executor.get().schedule(task, delay, timeUnit));
            return task;
        } catch (RejectedExecutionException e) {
            RxJavaPlugins.onError(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    @NonNull
    public Disposable schedulePeriodicallyDirect(@NonNull Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        Runnable decorated = RxJavaPlugins.onSchedule(runnable);
        // A positive period uses scheduleAtFixedRate, so with initialDelay 0 and period 1 second,
        // runs start at 0, 1 and 2 seconds. A period of 0 or less uses InstantPeriodicTask
        // instead.
        if (period > 0) {
            ScheduledDirectPeriodicTask task = new ScheduledDirectPeriodicTask(decorated);
            try {
                task.setFuture(this.executor.get().scheduleAtFixedRate(task, initialDelay, period, timeUnit));
                return task;
            } catch (RejectedExecutionException e) {
                RxJavaPlugins.onError(e);
                return EmptyDisposable.INSTANCE;
            }
        } else {
            ScheduledExecutorService scheduledExecutorService = this.executor.get();
            // The task gets the executor alongside its first future, which setFirst stores.
            InstantPeriodicTask task = new InstantPeriodicTask(decorated, scheduledExecutorService);
            try {
                task.setFirst(initialDelay <= 0 ? scheduledExecutorService.submit(task) : scheduledExecutorService.schedule(task, initialDelay, timeUnit));
                return task;
            } catch (RejectedExecutionException e) {
                RxJavaPlugins.onError(e);
                return EmptyDisposable.INSTANCE;
            }
        }
    }
}
