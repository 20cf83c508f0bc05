/*
 * Marker interface with no methods, implemented by BasePresenter.
 */
package com.calmevel.android.swellpro.mvp.base;

public interface Presenter {
}
