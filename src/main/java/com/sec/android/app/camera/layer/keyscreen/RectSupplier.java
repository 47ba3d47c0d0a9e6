/*
 * A Supplier that returns whatever RectFactory.create produces on each get call; it keeps no state
 * of its own.
 */
package com.sec.android.app.camera.layer.keyscreen;

import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.function.Supplier;

public final class RectSupplier implements Supplier {
    public RectSupplier() {
    }

    @Override
    public final Object get() {
        return RectFactory.create();
    }
}
