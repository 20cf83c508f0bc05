/*
 * Holds the presenter's view; detachView sets it to null so guarded presenter methods stop calling
 * back.
 */
package com.calmevel.android.swellpro.mvp.base;

public class BasePresenter<T> implements Presenter {

    public T view;

    protected void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
