/*
 * Turns a ScanItemInfo into a FilterThumbnailController.FilterListItemWrapper when type is 0, as
 * updateAllFilterList uses it, and into its boxed index for any other type.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import camera.interfaces.menu.ScanItemInfo;

import java.util.function.Function;

public final class FilterItemMapper implements Function {
    public final int type;

    public FilterItemMapper(int type) {
        this.type = type;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument is cast without a check, so input that is not a ScanItemInfo throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return new FilterThumbnailController.FilterListItemWrapper((ScanItemInfo) obj, 0);
            default:
                return Integer.valueOf(((ScanItemInfo) obj).getIndex());
        }
    }
}
