/*
 * A predicate that accepts every value, null included.
 */
package io.reactivex.internal.functions;

final class g implements io.reactivex.functions.Predicate<Object> {
    @Override
    public boolean test(Object t) {
        return true;
    }
}
