package io.reactivex.internal.functions;

/**
 * Forwards the Throwable to the global error handler.
 */
final class e implements io.reactivex.functions.Consumer<Throwable> {
    /**
     * The error, null included, is passed on unchanged to RxJavaPlugins.onError.
     */
    @Override
    public void accept(Throwable error) {
        io.reactivex.plugins.RxJavaPlugins.onError(error);
    }
}
