package com.sec.android.app.camera.layer.menu.effects.manager;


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
        // Selector 0, the only one built, maps a filter id to itself when its grid thumbnail is
        // initialized and to the default 0 otherwise; any other selector leaves the value as is.
        switch (selectorValue) {
            case 0:
                return LiveThumbnailPreviewManager.invokeFilterIdOrDefault((LiveThumbnailPreviewManager) target, value);
            default:
                return value;
        }
    }
}
