/*
 * Supplier whose kind picks what get() builds from the stored source: kind 0 turns it into a
 * string via OverlayQuickView.uriToString.
 */
package com.sec.android.app.camera.layer.popup.overlayquickview;

import android.net.Uri;

import com.sec.android.app.camera.widget.dialer.DialerProperties;

import com.samsung.android.camera.core2.local.util.MeteringRectOrTextFunction;

import java.util.function.Supplier;

public final class OverlayQuickViewSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public OverlayQuickViewSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * The caller must pass a source of the type that matches kind (a Uri for 0, DialerProperties
     * for any other value), otherwise the cast throws ClassCastException.
     */
    @Override public final Object get() {
        int i = kind;
        Object obj = source;
        switch (i) {
            case 0:
                return OverlayQuickView.uriToString((Uri) obj);
            default:
                // Every kind other than 0 wraps the source in a MeteringRectOrTextFunction with
                // the fixed argument 1.
                return new MeteringRectOrTextFunction((DialerProperties) obj, 1);
        }
    }
}
