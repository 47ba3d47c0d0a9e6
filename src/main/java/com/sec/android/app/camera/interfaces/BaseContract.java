package com.sec.android.app.camera.interfaces;

/**
 * Base contract interfaces for MVP pattern implementation
 */
public interface BaseContract {
    /**
     * Base View interface for all views in the MVP pattern
     */
    interface View<T extends Presenter> {
        /**
         * Sets the presenter for this view
         */
        void setPresenter(T presenter);

        /**
         * View and Presenter share clear(). Only Presenter has start/stop, and only View has
         * initialize.
         */
        void clear();

        void initialize();
    }

    /**
     * Base Presenter interface for all presenters in the MVP pattern
     */
    interface Presenter {
        void start();

        void stop();

        void clear();
    }
}
