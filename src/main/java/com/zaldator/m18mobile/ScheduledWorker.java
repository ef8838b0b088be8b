package com.zaldator.m18mobile;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;

/**
 * Wraps a ScheduledExecutorService and provides Disposable-based scheduling methods.
 */
public class ScheduledWorker extends Scheduler.Worker implements Disposable {
    /** The executor service used to run tasks. */
    public final ScheduledExecutorService executor;

    /** Indicates whether this worker has been disposed or shut down. */
    public volatile boolean disposed;

    public ScheduledWorker(ThreadFactory factory) {
        this.executor = ExecutorFactory.newScheduledExecutor(factory);
    }

    @Override
    public @NonNull
    Disposable schedule(@NonNull Runnable run) {
        // With zero delay the submit path is taken, so the null unit is never read.
        return schedule(run, 0, null);
    }

    @Override
    public @NonNull
    Disposable schedule(@NonNull Runnable action, long delayTime, @NonNull TimeUnit unit) {
        // After dispose or shutdownExecutor, nothing is queued and an empty disposable is
        // returned.
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        return scheduleActual(action, delayTime, unit, null);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow interrupts running tasks and drops queued ones. shutdownExecutor uses
            // shutdown, which lets them finish.
            executor.shutdownNow();
        }
    }

    /**
     * Schedules an action, optionally registering it in a tasks container.
     * @param run the runnable to schedule with
     * @param delayTime the initial delay amount
     * @param unit the time unit for the delay amount
     * @param tasks the tasks container to add the new ScheduledRunnable into, can be null
     * @return the ScheduledRunnable wrapping the action
     */
    @NonNull
    public ScheduledRunnable scheduleActual(Runnable run,
                                            long delayTime, @NonNull TimeUnit unit, @Nullable TaskContainer tasks) {
        Runnable decoratedRun = PluginHooks.wrapRunnable(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, tasks);

        if (tasks != null) {
            // If the container refuses the task, it is returned without being submitted.
            if (!tasks.add(sr)) {
                return sr;
            }
        }

        try {
            Future<?> f;
            // Negative delays are treated as zero. The cast selects the Callable overload of
            // submit and schedule.
            if (delayTime <= 0) {
                f = executor.submit((Callable) sr);
            } else {
                f = executor.schedule((Callable) sr, delayTime, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            if (tasks != null) {
                // Removed so the container holds no task that will never run. The wrapper is still
                // returned, unlike in the other scheduling methods.
                tasks.remove(sr);
            }
            PluginHooks.handleError(ex);
        }

        return sr;
    }

    /**
     * Schedules the given runnable as a one-shot action, does not wrap into ScheduledRunnable.
     * @param run the runnable to execute
     * @param delay the initial delay
     * @param unit the delay unit
     * @return the Disposable that can be used to cancel the task
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(PluginHooks.wrapRunnable(run));

        try {
            Future<?> f;
            if (delay <= 0) {
                f = executor.submit(task);
            } else {
                f = executor.schedule(task, delay, unit);
            }
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            PluginHooks.handleError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    /**
     * Schedules the given action periodically.
     * @param run the action to execute
     * @param initialDelay the initial delay
     * @param period the sequential period
     * @param unit the time unit
     * @return the Disposable that can be used to cancel the scheduled tasks.
     */
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = PluginHooks.wrapRunnable(run);

        // scheduleAtFixedRate rejects a period of zero or less with IllegalArgumentException. Such
        // periods go to InstantPeriodicTask, which is given the executor instead.
        if (period <= 0L) {
            InstantPeriodicTask task = new InstantPeriodicTask(decoratedRun, executor);
            Future<?> f;

            try {
                if (initialDelay <= 0L) {
                    f = executor.submit(task);
                } else {
                    f = executor.schedule(task, initialDelay, unit);
                }
                task.setFirst(f);
            } catch (RejectedExecutionException ex) {
                PluginHooks.handleError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return task;
        }

        // At a fixed rate, a run that overruns the period delays the next one, so runs never
        // overlap.
        PeriodicTask task = new PeriodicTask(decoratedRun);

        try {
            Future<?> f = executor.scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            PluginHooks.handleError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    /** Shuts down the underlying executor. */
    public void shutdownExecutor() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
