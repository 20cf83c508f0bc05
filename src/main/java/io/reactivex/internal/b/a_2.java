package io.reactivex.internal.b;

/**
 * Adds a boolean-returning a(T) to what org.reactivestreams.Subscriber declares.
 */
public interface a_2<T> extends org.reactivestreams.Subscriber<T> {
    boolean a(T t);
}
