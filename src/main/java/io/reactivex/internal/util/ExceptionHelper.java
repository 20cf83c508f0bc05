/*
 * Manages errors shared between threads. A sentinel Throwable marks an AtomicReference as
 * terminated, and errors added before that are merged into a CompositeException. Any Throwable can
 * also be turned into a RuntimeException for rethrowing.
 */
package io.reactivex.internal.util;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {

    public static final Throwable a = new ExceptionHelper$1("No further exceptions");

    /**
     * An Error is thrown at once, a RuntimeException is returned as is, and a checked exception
     * comes back wrapped for the caller to throw.
     */
    public static RuntimeException a(Throwable exception) {
        if (exception instanceof Error) {
            throw (Error)exception;
        }
        if (exception instanceof RuntimeException) {
            return (RuntimeException)exception;
        }
        return new RuntimeException(exception);
    }

    /**
     * Marks the AtomicReference as terminated and returns the Throwable it held before.
     * @param source the source AtomicReference
     * @return the latest Throwable
     */
    public static <T> Throwable a(AtomicReference<Throwable> source) {
        Throwable current = source.get();
        // Skips the write when the reference is already terminated, so a second call returns the
        // sentinel itself.
        if (current != a) {
            current = source.getAndSet(a);
        }
        return current;
    }

    public static <T> boolean a(AtomicReference<Throwable> field, Throwable exception) {
        for (;;) {
            Throwable current = field.get();
            // Once the reference is terminated, new errors are refused with false and left to the
            // caller.
            if (current == a) {
                return false;
            }
            Throwable update;
            if (current == null) {
                update = exception;
            } else {
                // Example: if the reference holds E1 and E2 is added, it then stores
                // CompositeException(E1, E2).
                update = new CompositeException(current, exception);
            }
            // If another thread changed the reference first, the loop rereads it and tries again.
            if (field.compareAndSet(current, update)) {
                return true;
            }
        }
    }
}
