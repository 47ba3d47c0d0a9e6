package com.sec.android.app.camera.layer.menu.effects.manager;

import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;

import java.util.function.IntUnaryOperator;

/**
 * An IntUnaryOperator that forwards to one of two static helpers. selector picks the helper, and
 * receiver must have that helper's type or the cast throws.
 */
public final class DispatchingIntOperator implements IntUnaryOperator {
    public final int selector;
    public final Object receiver;

    public DispatchingIntOperator(Object receiver, int selector) {
        this.selector = selector;
        this.receiver = receiver;
    }

    @Override
    public final int applyAsInt(int value) {
        int selectorValue = selector;
        Object target = this.receiver;
        // Only selector 0 goes to LiveThumbnailPreviewManager. Every other value goes to
        // QuadaTroRectView.
        switch (selectorValue) {
            case 0:
                return LiveThumbnailPreviewManager.resolveFilterId((LiveThumbnailPreviewManager) target, value);
            default:
                return QuadaTroRectView.getIndexFromWeightOf((QuadaTroRectView) target, value);
        }
    }
}
