/*
 * View-visibility listener that routes each callback to one of twelve static PhotoPresenter
 * handlers, picked by the integer given at construction. One class can serve several
 * registrations, each instance carrying its own selector, and the view id and flag are passed
 * through unchanged. Selectors 2 and 4 go to handlers with descriptive names, while the rest use
 * ordinal names.
 */
package com.sec.android.app.camera.shootingmode.photo;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class VisibilityChangedDispatcher implements ViewVisibilityEventManager.VisibilityChangeListener {
    public final int mode;
    public final PhotoPresenter presenter;

    public VisibilityChangedDispatcher(PhotoPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean z) {
        switch (mode) {
            case 0:
                PhotoPresenter.onFirstViewVisibilityChanged(presenter, viewId, z);
                return;
            case 1:
                PhotoPresenter.onSecondViewVisibilityChanged(presenter, viewId, z);
                return;
            case 2:
                PhotoPresenter.updateScreenFlashViewState(presenter, viewId, z);
                return;
            case 3:
                PhotoPresenter.onFourthViewVisibilityChanged(presenter, viewId, z);
                return;
            case 4:
                PhotoPresenter.notifySelfieToneBeautyVisibilityChanged(presenter, viewId, z);
                return;
            case 5:
                PhotoPresenter.onSixthViewVisibilityChanged(presenter, viewId, z);
                return;
            case 6:
                PhotoPresenter.onSeventhViewVisibilityChanged(presenter, viewId, z);
                return;
            case 7:
                PhotoPresenter.onEighthViewVisibilityChanged(presenter, viewId, z);
                return;
            case 8:
                PhotoPresenter.onNinthViewVisibilityChanged(presenter, viewId, z);
                return;
            case 9:
                PhotoPresenter.onTenthViewVisibilityChanged(presenter, viewId, z);
                return;
            case 10:
                PhotoPresenter.onEleventhViewVisibilityChanged(presenter, viewId, z);
                return;
            // Selector 11 and any value outside 0 to 10, negatives too, land on the twelfth
            // handler.
            default:
                PhotoPresenter.onTwelfthViewVisibilityChanged(presenter, viewId, z);
                return;
        }
    }
}
