package io.reactivex.internal.util;

import io.reactivex.Observer;

/**
 * A chain of fixed-size arrays; the extra last slot of each array links to the next one.
 *
 * @param <T> the element type
 */
public class a_2<T> {
    /**
     * Items per array; each array has one extra slot for the link.
     */
    final int a;
    final Object[] b;
    /**
     * Array currently being filled; d counts the items written into it.
     */
    Object[] c;
    int d;

    public a_2(int capacity) {
        this.a = capacity;
        b = new Object[capacity + 1];
        c = b;
    }

    /**
     * Runs through the linked arrays and passes each item to the predicate.
     * @param predicate if it returns true, the rest of the current array is skipped.
     */
    public void a(b_2<? super T> predicate) {
        Object[] array = b;
        int count = a;
        for (; ; ) {
            if (array == null) {
                break;
            }

            // Null marks the end, so a null item hides the rest of its array.
            for (int i = 0; i < count; i++) {
                Object o = array[i];
                if (o == null) { // end of this array
                    break;
                }
                @SuppressWarnings("unchecked")
                T v = (T)o;
                if (predicate.test(v)) {
                    break;
                }
            }
            Object[] next = (Object[])array[count];
            array = next;
        }
    }

    /**
     * With capacity 4, the fifth add links a new 5-slot array from slot 4 and writes at its index
     * 0.
     */
    public void a(T value) {
        final int count = a;
        int s = d;
        if (s == count) {
            Object[] next = new Object[count + 1];
            c[count] = next;
            c = next;
            s = 0;
        }
        c[s] = value;
        d = s + 1;
    }

    public <U> boolean a(final Observer<? super U> observer) {
        Object[] array = b;
        final int count = a;

        for (; ; ) {
            if (array == null) {
                return false;
            }

            for (int i = 0; i < count; i++) {
                Object v = array[i];
                if (v == null) {
                    break;
                } else {
                    if (NotificationLite.acceptFull(v, observer)) {
                        return true;
                    }
                }
            }
            Object[] next = (Object[])array[count];
            array = next;
        }
    }

    /**
     * Replaces slot 0 of the first array; d and the chain are unchanged.
     */
    public void b(T value) {
        b[0] = value;
    }
}
