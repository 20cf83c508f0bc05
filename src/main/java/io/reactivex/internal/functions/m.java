/*
 * A function that casts each input to the stored Class and throws ClassCastException on a
 * mismatch.
 */
package io.reactivex.internal.functions;

final class m<T, U> implements io.reactivex.functions.Function<T, U> {
    final Class<U> a;

    m(Class<U> clazz) {
        this.a = clazz;
    }

    @Override
    public U apply(T t) {
        return a.cast(t);
    }
}
