/*
 * Hands back whatever FocusControlPanelView.returnTrue yields on each get call, typed as a raw
 * Object.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import java.util.function.Supplier;

public final class AlwaysTrueSupplier
    implements Supplier
{
    @Override
    public final Object get() {
        return FocusControlPanelView.returnTrue();
    }
}
