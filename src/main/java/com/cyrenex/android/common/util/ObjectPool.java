package com.cyrenex.android.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A fixed-capacity pool that hands out instances oldest-first and creates a new one when the pool
 * is empty.
 */
public class ObjectPool<T> {
    private static final int FIX = 20;
    private Class<T> mClass;
    private int mSize;
    private List<T> mPoolList;

    public ObjectPool() {
        this(FIX);
    }

    /**
     * A size of zero or less falls back to FIX (20), so the capacity is always positive.
     */
    public ObjectPool(int size) {
        if (size <= 0) {
            mSize = FIX;
        } else {
            mSize = size;
        }
        mPoolList = Collections.synchronizedList(new LinkedList<T>());
        // Walks up from the runtime class to the first superclass whose first type argument is a
        // concrete Class. This only finds one when instantiated as a subclass, e.g. new
        // ObjectPool<Foo>() {}. A direct ObjectPool leaves mClass null.
        Class<?> cls = this.getClass();
        while (cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] genType = ((ParameterizedType) type).getActualTypeArguments();
                if (genType[0] instanceof Class<?>) {
                    this.mClass = (Class<T>) genType[0];
                    return;
                }
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Create a new Object
     *
     * @param clazz Class Type
     * @return Instance
     * @throws IllegalAccessException throws IllegalAccessException
     * @throws InstantiationException throws InstantiationException
     */
    private T getIntance(Class<T> clazz) throws IllegalAccessException,
            InstantiationException {
        return (T) clazz.newInstance();
    }

    /**
     * Get an Object from the pool
     *
     * @param clazz Class Type
     * @return Object at the head of the pool
     */
    public T get(Class<T> clazz) {
        T t = null;
        // An empty pool builds a fresh object through the no-arg constructor. Any reflection
        // failure is rethrown unchecked.
        synchronized (mPoolList) {
            if (mPoolList.size() == 0) {
                try {
                    t = getIntance(clazz);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Takes the head, which is the oldest released object.
                t = mPoolList.remove(0);
            }
        }
        return t;
    }

    /**
     * Get the pool list
     *
     * @return List type(LinkedList)
     */
    List<T> getPoolList() {
        return mPoolList;
    }

    /**
     * Release to the pool
     *
     * @param t object to put back; the oldest one is dropped when the pool is full
     */
    public void release(T t) {
        // Null is ignored. When full, the oldest entry is dropped before adding, so the pool never
        // holds more than mSize objects.
        if (t != null) {
            synchronized (mPoolList) {
                if (mPoolList.size() >= mSize) {
                    mPoolList.remove(0);
                }
                mPoolList.add(t);
            }
        }
    }
}
