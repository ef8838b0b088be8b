/*
 * Holds a changing group of Disposables that can all be disposed at once. The group is guarded by
 * this object's monitor, and a volatile flag allows quick checks without the lock. add, remove and
 * contains take the lock, check the flag again, and work on a set that is created lazily. dispose
 * sets the flag and detaches the set, so the group stays empty afterwards and any later add
 * disposes its argument at once.
 */
package com.zaldator.m18mobile;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created by the first add and set to null by dispose; null means the group is empty.
     */
    public DisposableSet<Disposable> disposables;

    /**
     * Volatile so that unlocked reads see a dispose made on another thread; dispose sets it to
     * true.
     */
    public volatile boolean disposed;

    @Override
    public boolean remove(@NonNull Disposable disposable) {
        // The element is taken out of the set under the lock, so only an element that was held is
        // disposed here.
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        boolean held;
        synchronized (this) {
            DisposableSet<Disposable> set = disposables;
            held = !disposed && set != null && set.remove(disposable);
        }
        if (held) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean add(@NonNull Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");

        // The unlocked read skips the lock once disposed. The check is repeated inside the lock
        // because dispose can run between the two reads.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new DisposableSet<Disposable>();
                        disposables = set;
                    }

                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the group is disposed. The argument is disposed now instead of being
        // held, and false tells the caller it was not added.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean contains(@NonNull Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            DisposableSet<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            // Linear scan that compares each held value with equals.
            for (Object o : set.values()) {
                if (disposable.equals(o)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Disposes every element of the set and rethrows the collected
     * Throwables at the end.
     *
     * @param set the set to dispose elements of
     */
    @SuppressWarnings("unchecked")
    public void disposeAll(DisposableSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        Object[] array = set.values();
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // The loop goes on after a failure, so every element gets its dispose call;
                    // each error is reported and kept.
                    ErrorReporter.report(ex);

                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single error goes through ExceptionUtils.wrapOrThrow; two or more are thrown
            // together as a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionUtils.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        DisposableSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // The set is detached under the lock but disposed after the lock is released. Element
        // dispose code therefore runs without this monitor, and a second dispose call just sees
        // the flag and returns.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
