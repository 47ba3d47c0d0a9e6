/*
 * Implements two listener interfaces over one stored target. Preview-snapshot events go to the
 * shooting-mode presenter's handler, and resolution item clicks go to the video resolution view's
 * handler.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

import app.accessibility.delegate.ValueLabel;

public final class ChooserEventListener implements VideoResolutionChooserAdapter.ItemEventListener, PreviewAnimationLayerManager.PreviewSnapshotEventListener {
    /**
     * Only the callback that matches this object's actual class can be invoked; the other one's
     * cast throws ClassCastException.
     */
    public final Object target;

    public ChooserEventListener(Object obj) {
        this.target = obj;
    }

    @Override // com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewSnapshotEventListener
    public final void onPreviewSnapshotShow(ImageView imageView) {
        ShootingModeChooserMenuPresenter.handlePreviewSnapshotShow((ShootingModeChooserMenuPresenter) this.target, imageView);
    }

    @Override // com.sec.android.app.camera.layer.menu.chooser.VideoResolutionChooserAdapter.ItemEventListener
    public final void onItemClick(ValueLabel resolutionGridItem) {
        VideoResolutionChooserMenuView.handleResolutionItemClick((VideoResolutionChooserMenuView) this.target, resolutionGridItem);
    }
}
