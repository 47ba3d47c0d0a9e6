/*
 * One adapter class that can serve as any of seven listener types, forwarding each callback to a
 * static method on an IntelligentView or an IntelligentManager. Only onClicked reads the selector,
 * which lets one class cover the text scan, scan and detail enhancer buttons; the other callbacks
 * ignore it.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import accessibility.FillMoonListener;
import accessibility.OnStateChangeListener;
import accessibility.ToggleCallback;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

public final class IntelligentViewEventListener implements TextScanButton.TextScanButtonEventListener, ScanButton.ScanButtonEventListener, DetailEnhancerButton.DetailEnhancerButtonEventListener, FillMoonListener, ToggleCallback, OnStateChangeListener, PreviewAnimationLayerManager.PreviewSnapshotEventListener {
    public final int selector;
    /**
     * The cast depends on the callback: onPreviewSnapshotShow treats this as an
     * IntelligentManager, and every other callback treats it as an IntelligentView. An instance
     * should therefore be registered only for callbacks that match its target's type.
     */
    public final Object target;

    public IntelligentViewEventListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public void onClicked() {
        // Values 0 and 1 pick the text scan and scan buttons, and any other value falls through to
        // the detail enhancer button.
        switch (this.selector) {
            case 0:
                IntelligentView.textScanButtonClicked((IntelligentView) this.target);
                return;
            case 1:
                IntelligentView.scanButtonClicked((IntelligentView) this.target);
                return;
            default:
                IntelligentView.detailEnhancerButtonClicked((IntelligentView) this.target);
                return;
        }
    }

    @Override // com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewSnapshotEventListener
    public void onPreviewSnapshotShow(ImageView imageView) {
        IntelligentManager.showPreviewSnapshot((IntelligentManager) this.target, imageView);
    }

    @Override
    public void onFillMoonAnimationCompleted() {
        IntelligentView.fillMoonAnimationCompleted((IntelligentView) this.target);
    }

    @Override
    public void fastFillMoonAnimationCompleted() {
        IntelligentView.fastFillMoonAnimationCompleted((IntelligentView) this.target);
    }

    @Override
    public void onStateChanged(boolean z) {
        // The boolean from the state change is passed unchanged to the photo night button handler.
        IntelligentView.photoNightButtonClicked((IntelligentView) this.target, z);
    }
}
