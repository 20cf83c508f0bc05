package io.reactivex.internal.functions;

/**
 * Forwards the Throwable to the global error handler.
 */
final class e implements io.reactivex.b.d<Throwable> {
    /**
     * The error, null included, is passed on unchanged to io.reactivex.d.a_2.a.
     */
    @Override
    public void accept(Throwable error) {
        io.reactivex.d.a_2.a(error);
    }
}
