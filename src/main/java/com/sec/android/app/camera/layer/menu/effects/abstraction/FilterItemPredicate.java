/*
 * Tests a ScanItemInfo: type 0 reads its filterLoaded flag, and any other type asks isEnabled().
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import camera.interfaces.menu.ScanItemInfo;

import java.util.function.Predicate;

public final class FilterItemPredicate implements Predicate {
    public final int type;

    public FilterItemPredicate(int type) {
        this.type = type;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // The cast is unchecked, so input that is not a ScanItemInfo throws ClassCastException.
        switch (this.type) {
            case 0:
                return ((ScanItemInfo) obj).filterLoaded;
            default:
                return ((ScanItemInfo) obj).isEnabled();
        }
    }
}
