/*
 * Sized array factory: for a requested length, caseIndex 0 builds a key array through
 * ExclusiveSettingString.newKeyArray, and every other index builds a CommandId array through
 * QuickSettingViewAdapter.createCommandIdArray.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import java.util.function.IntFunction;

public final /* synthetic */ class SwitchingIntFunction implements IntFunction {
    public final /* synthetic */ int caseIndex;

    public SwitchingIntFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object apply(int i) {
        switch (this.caseIndex) {
            case 0:
                return ExclusiveSettingString.newKeyArray(i);
            default:
                return QuickSettingViewAdapter.createCommandIdArray(i);
        }
    }
}
