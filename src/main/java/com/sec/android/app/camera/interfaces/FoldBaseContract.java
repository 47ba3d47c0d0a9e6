/*
 * Gives presenter and view contracts no-op defaults, so implementers override only what they need.
 * Layout changes are ignored and quick-shot mode reports false. Each getLayoutState call returns a
 * new EmptyLayoutState, which logs a warning.
 */
package com.sec.android.app.camera.interfaces;

public interface FoldBaseContract {
    interface Presenter extends LayoutStateManager.LayoutStateChangedListener {
        @Override
        default void onLayoutStateChanged(LayoutState layoutState, int flag) {

        }

        default boolean isQuickShotMode() {
            return false;
        }

        default LayoutState getLayoutState() {
            return new EmptyLayoutState();
        }
    }

    interface View<P extends Presenter> {
        default void updateLayoutState(LayoutState layoutState, int flag) {

        }
    }
}
