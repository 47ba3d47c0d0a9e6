/*
 * Wraps ManualColorTuneMenuView.isTrue as a Supplier, returning its result on every get call.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune;

import java.util.function.Supplier;

public final class ManualColorTuneViewSupplier implements Supplier {
    @Override
    public final Object get() {
        return ManualColorTuneMenuView.isTrue();
    }
}
