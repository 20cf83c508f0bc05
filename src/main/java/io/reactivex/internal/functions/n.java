/*
 * A predicate that is true only for inputs that are instances of the stored Class; null fails.
 */
package io.reactivex.internal.functions;

final class n<T, U> implements io.reactivex.functions.Predicate<T> {
    final Class<U> a;

    n(Class<U> clazz) {
        this.a = clazz;
    }

    @Override
    public boolean test(T t) {
        return a.isInstance(t);
    }
}
