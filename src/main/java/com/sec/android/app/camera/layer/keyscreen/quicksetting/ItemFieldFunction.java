/*
 * Raw Function that casts its input to QuickSettingViewItem and returns its commandId, throwing
 * ClassCastException for any other type.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import java.util.function.Function;

import camera.interfaces.menu.QuickSettingViewItem;

public final class ItemFieldFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((QuickSettingViewItem) obj).commandId;
    }
}
