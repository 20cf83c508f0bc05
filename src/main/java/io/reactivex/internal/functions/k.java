package io.reactivex.internal.functions;

final class k implements io.reactivex.b.d<org.b.c> {
    /**
     * A single request for Long.MAX_VALUE, the largest count a long can carry.
     */
    @Override
    public void accept(org.b.c subscription) {
        subscription.request(Long.MAX_VALUE);
    }
}
