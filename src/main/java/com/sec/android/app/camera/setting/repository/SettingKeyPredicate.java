/*
 * Wraps a target and a selector as a Predicate that delegates each test to one static check in
 * CustomizableSettings or SharableSettings.
 */
package com.sec.android.app.camera.setting.repository;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Predicate;

public final class SettingKeyPredicate implements Predicate {
    public final /* synthetic */ int kind;
    /**
     * Cast inside test(): kinds 0 to 2 expect a String, any other kind a Context; items must be
     * SupportedKeyInfo, except for kind 2, which expects a CameraSettings.Key.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ SettingKeyPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        switch (this.kind) {
            case 0:
                return CustomizableSettings.isKeySupportedIn((String) this.target, (CustomizableSettings.SupportedKeyInfo) item);
            case 1:
                return CustomizableSettings.isKeySupportedFor((String) this.target, (CustomizableSettings.SupportedKeyInfo) item);
            case 2:
                return SharableSettings.matchesKeyName((String) this.target, (CameraSettings.Key) item);
            // Covers 3 and every other unlisted kind.
            default:
                return CustomizableSettings.isModifiedInfo((Context) this.target, (CustomizableSettings.SupportedKeyInfo) item);
        }
    }
}
