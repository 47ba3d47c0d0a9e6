/*
 * Serves as a Function over preset inputs for a ProView. Code 0 turns a String into whatever
 * loadPreset returns, and other codes turn a PresetData into a preset item.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.setting.repository.SharableSettings;

import java.util.function.Function;

public final class ProViewFunction implements Function {

    // Selects which view method maps the input.
    public final int type;

    public final ProView view;

    public ProViewFunction(ProView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int type = this.type;
        ProView proView = this.view;
        // Each branch returns the target's result directly, so no break is needed.
        switch (type) {
            case 0:
                return ProView.loadPreset(proView, (String) obj);
            // The input must match the code: a String given with code 1 throws ClassCastException.
            default:
                return ProView.createPresetItem(proView, (SharableSettings.PresetData) obj);
        }
    }
}
