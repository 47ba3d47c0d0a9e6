/*
 * Answers the show condition for one menu button: kind 0 asks PreviewLutMenuView about the tips
 * button, and any other kind asks about the close button.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

import java.util.function.Supplier;

public final class ConditionSupplier implements Supplier {
    public final int kind;

    public ConditionSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return PreviewLutMenuView.isTipsButtonConditionMet();
            default:
                return PreviewLutMenuView.isCloseButtonConditionMet();
        }
    }
}
