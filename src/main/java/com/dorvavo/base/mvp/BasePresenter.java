package com.dorvavo.base.mvp;

/**
 * Base of the presenters: keeps the view, and gets the lifecycle of the screen that owns it.
 */
public abstract class BasePresenter<V extends BaseView> {

    /**
     * Null until init() runs. It is still set after onDestroy().
     */
    protected V mView;

    /** Must run before start(); calling it again replaces the view. */
    public void init(V view) {
        mView = view;
    }

    protected abstract void start();

    /**
     * Empty hooks; subclasses override only the ones they need.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Keeps the view: subclasses still use it after calling super.onDestroy(). */
    public void onDestroy() {
    }
}
