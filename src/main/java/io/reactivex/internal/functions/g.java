package io.reactivex.internal.functions;

final class g implements io.reactivex.b.g<Object> {
    /**
     * Always true, so every value passes, null included.
     */
    @Override
    public boolean a(Object t) {
        return true;
    }
}
