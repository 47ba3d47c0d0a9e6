/*
 * Serves as a Function that, for kind 0, turns a CustomizableSettings.SupportedKeyInfo into its
 * key and, for any other kind, builds a SharableSettings.PresetData from a Map.Entry.
 */
package com.sec.android.app.camera.setting.repository;

import java.util.Map;
import java.util.function.Function;

public final class SettingInfoMapper implements Function {
    public final /* synthetic */ int kind;

    public /* synthetic */ SettingInfoMapper(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((CustomizableSettings.SupportedKeyInfo) obj).getKey();
            default:
                return SharableSettings.PresetData.fromEntry((Map.Entry) obj);
        }
    }
}
