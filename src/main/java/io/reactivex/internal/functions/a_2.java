package io.reactivex.internal.functions;

import java.util.Comparator;
import java.util.concurrent.Callable;

/**
 * Shared function, consumer and predicate instances.
 */
public final class a_2 {

    static final io.reactivex.b.e<Object, Object> a = new l();
    public static final Runnable b = new b_2();
    public static final io.reactivex.b.a_2 c = new c();
    static final io.reactivex.b.d<Object> d = new EmptyConsumer();
    public static final io.reactivex.b.d<Throwable> e = new e();
    public static final io.reactivex.b.f f = new f();
    static final io.reactivex.b.g<Object> g = new g();
    static final io.reactivex.b.g<Object> h = new h();
    static final Callable<Object> i = new i();
    static final Comparator<Object> j = new j();
    public static final io.reactivex.b.d<org.b.c> k = new k();

    /**
     * Hands out the single shared instance in a, cast to the caller's T, so no object is built per
     * call.
     */
    @SuppressWarnings("unchecked")
    public static <T> io.reactivex.b.e<T, T> a() {
        return (io.reactivex.b.e<T, T>) a;
    }

    /**
     * Builds a new casting function on each call; it casts with Class.cast.
     */
    public static <T, U> io.reactivex.b.e<T, U> a(Class<U> clazz) {
        return new m<T, U>(clazz);
    }

    /**
     * Builds a new predicate on each call that tests with Class.isInstance.
     */
    public static <T, U> io.reactivex.b.g<T> b(Class<U> clazz) {
        return new n<T, U>(clazz);
    }
}
