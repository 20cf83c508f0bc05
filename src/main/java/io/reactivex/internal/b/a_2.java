package io.reactivex.internal.b;

/**
 * Adds a boolean-returning a(T) to what org.b.b_2 declares.
 */
public interface a_2<T> extends org.b.b_2<T> {
    boolean a(T t);
}
