/*
 * Wraps a stored offset and scale as a Consumer that passes them, with each consumed element, to
 * one of two static updaters on PreviewOverlayLayerView. The constructor used sets the mode: the
 * Rect form sets type 1 and the GuideLineView form sets type 0. The type of the extra field
 * follows that choice.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;

import java.util.function.Consumer;

public final class LayerUpdateConsumer implements Consumer {
    public final int type;
    public final PreviewOverlayLayerView view;
    public final float offsetX;
    public final float offsetY;
    public final float scale;
    /**
     * Holds a Rect for type 1 or a GuideLineView for type 0, and accept casts it back to match.
     */
    public final Object extra;

    public LayerUpdateConsumer(PreviewOverlayLayerView previewOverlayLayerView, float offsetX, float offsetY, float scale, Rect rect) {
        this.type = 1;
        this.view = previewOverlayLayerView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.extra = rect;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                // In type 0 each consumed element must be a MultiAfView, or the cast throws
                // ClassCastException.
                PreviewOverlayLayerView.forwardMultiAfAlpha(this.view, (GuideLineView) this.extra, this.offsetX, this.offsetY, this.scale, (MultiAfView) obj);
                return;
            default:
                // Here the consumed element must be a GuideLineView instead.
                PreviewOverlayLayerView.forwardAcceleration(this.view, this.offsetX, this.offsetY, this.scale, (Rect) this.extra, (GuideLineView) obj);
                return;
        }
    }

    public LayerUpdateConsumer(PreviewOverlayLayerView previewOverlayLayerView, GuideLineView guideLineView, float offsetX, float offsetY, float scale) {
        this.type = 0;
        this.view = previewOverlayLayerView;
        this.extra = guideLineView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
    }
}
