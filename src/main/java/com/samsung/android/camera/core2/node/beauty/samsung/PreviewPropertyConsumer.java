/*
 * Routes each value passed to accept to one of three setters on the given node, chosen by kind,
 * after casting the untyped argument to what that setter takes.
 */
package com.samsung.android.camera.core2.node.beauty.samsung;

import java.util.function.Consumer;

final class PreviewPropertyConsumer implements Consumer {
    // 0: ISO array, 1: brightness value, anything else: color temperature
    private final int kind;
    private final SecBeautyNodeBase node;

    public PreviewPropertyConsumer(SecBeautyNodeBase node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final void accept(Object object) {
        // Kind 0 expects an int[] and the others an Integer, so a mismatched object throws
        // ClassCastException, and a null Integer throws NullPointerException when unboxed.
        switch (this.kind) {
            case 0:
                this.node.applyIsoValue((int[]) object);
                return;
            case 1:
                this.node.setBrightnessValueProperty(
                        ((Integer) object).intValue());
                return;
            // Any kind other than 0 or 1, including negative values, ends up here.
            default:
                this.node.setColorTemperatureProperty(
                        ((Integer) object).intValue());
        }
    }
}
