/*
 * Holds shared function, consumer and predicate objects as static fields, along with factories
 * that cast or type-test against a given Class. The generic accessor returns one shared instance
 * under any type argument, so no new object is created per call.
 */
package io.reactivex.internal.functions;

import java.util.Comparator;
import java.util.concurrent.Callable;

/**
 * Shared function, consumer and predicate instances.
 */
public final class a_2 {

    static final io.reactivex.functions.Function<Object, Object> a = new l();
    public static final Runnable b = new b_2();
    public static final io.reactivex.functions.Action c = new c();
    /**
     * The shared no-op consumer: any value passed to it is ignored.
     */
    static final io.reactivex.functions.Consumer<Object> d = new EmptyConsumer();
    public static final io.reactivex.functions.Consumer<Throwable> e = new e();
    public static final io.reactivex.functions.LongConsumer f = new f();
    static final io.reactivex.functions.Predicate<Object> g = new g();
    static final io.reactivex.functions.Predicate<Object> h = new h();
    static final Callable<Object> i = new i();
    static final Comparator<Object> j = new j();
    /**
     * Requests Long.MAX_VALUE from each Subscription it gets, which is unbounded demand.
     */
    public static final io.reactivex.functions.Consumer<org.reactivestreams.Subscription> k = new k();

    @SuppressWarnings("unchecked")
    public static <T> io.reactivex.functions.Function<T, T> a() {
        return (io.reactivex.functions.Function<T, T>) a;
    }

    public static <T, U> io.reactivex.functions.Function<T, U> a(Class<U> clazz) {
        // Each call builds a new function that applies clazz.cast, so a value of another type
        // throws ClassCastException.
        return new m<T, U>(clazz);
    }

    public static <T, U> io.reactivex.functions.Predicate<T> b(Class<U> clazz) {
        // Each call builds a new predicate that is true only for instances of clazz; null gives
        // false.
        return new n<T, U>(clazz);
    }
}
