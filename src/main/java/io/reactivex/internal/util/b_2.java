/*
 * A Predicate subtype that redeclares test and adds no members.
 */
package io.reactivex.internal.util;

import io.reactivex.functions.Predicate;

public interface b_2<T> extends Predicate<T> {

    @Override
    boolean test(T t);
}
