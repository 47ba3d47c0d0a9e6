/*
 * Raw Consumer that writes sharable settings into a shared StringBuilder, with mode choosing what
 * kind of object each call accepts.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class SharableSettingsWriter implements Consumer {
    public final int mode;
    public final StringBuilder builder;

    public SharableSettingsWriter(StringBuilder builder, int i) {
        this.mode = i;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 casts to SharableItemSet and appends a whole item set; any other mode casts to
        // Key and appends it, so a mismatched object throws ClassCastException.
        switch (this.mode) {
            case 0:
                SharableSettings.SharableCategorySet.appendItemSet(this.builder, (SharableSettings.SharableItemSet) obj);
                return;
            default:
                SharableSettings.SharableItemSet.appendKey(this.builder, (CameraSettings.Key) obj);
                return;
        }
    }
}
