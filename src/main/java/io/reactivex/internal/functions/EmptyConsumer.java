/*
 * A consumer that takes any value, null included, and does nothing with it.
 */
package io.reactivex.internal.functions;

final class EmptyConsumer implements io.reactivex.functions.Consumer<Object> {
    @Override
    public void accept(Object t) { }

    @Override
    public String toString() {
        return "EmptyConsumer";
    }
}
