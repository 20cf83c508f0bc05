/*
 * A Subscription consumer that asks for unbounded demand by requesting Long.MAX_VALUE.
 */
package io.reactivex.internal.functions;

final class k implements io.reactivex.functions.Consumer<org.reactivestreams.Subscription> {
    @Override
    public void accept(org.reactivestreams.Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }
}
