/*
 * Declares the presenter and view pair for a tab whose view shows or hides a background placed
 * against the bottom edge of the preview.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

public interface AbstractDorlaBexTabContract {
    interface Presenter extends BaseEffectTabContract.Presenter {
        int getPreviewBottom();
    }

    interface View<P extends Presenter> extends BaseEffectTabContract.View<P> {
        void showBackground(int blackAreaBottomPosition);
        void hideBackground();
    }
}
