/*
 * Exposes one of two queries on an ExposureValueMenuView as a Supplier, chosen by the selector
 * fixed at construction. The view is read each time get() is called, so callers see its current
 * state rather than a snapshot.
 */
package com.sec.android.app.camera.layer.menu.exposurevalue;

import java.util.function.Supplier;

public final class ExposureValueSupplier implements Supplier {
    public final int selector;
    public final ExposureValueMenuView view;

    public ExposureValueSupplier(ExposureValueMenuView exposureValueMenuView, int selector) {
        this.selector = selector;
        this.view = exposureValueMenuView;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int selector = this.selector;
        ExposureValueMenuView exposureValueMenuView = this.view;
        // Only 0 selects hasSliderValue and every other selector reads isSliderNonZero. The
        // Supplier is raw, so callers receive an Object and must cast it.
        switch (selector) {
            case 0:
                return exposureValueMenuView.hasSliderValue();
            default:
                return exposureValueMenuView.isSliderNonZero();
        }
    }
}
