package io.reactivex.internal.util;

import io.reactivex.b.g;

public interface b_2<T> extends g<T> {

    /**
     * In a_2's walk, returning true ends the scan of the current array.
     */
    @Override
    boolean a(T t);
}
