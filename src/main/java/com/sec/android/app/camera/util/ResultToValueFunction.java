/*
 * Pulls a value out of a result object. Kind 0 treats the input as a Pair for
 * SpeakTtsRunnable.extractString. Any other kind treats it as a ContentProviderResult for
 * DatabaseUtil.extractUri.
 */
package com.sec.android.app.camera.util;

import android.content.ContentProviderResult;
import android.util.Pair;

import java.util.function.Function;

public final class ResultToValueFunction implements Function {
    public final int kind;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return VoiceAssistantManager.SpeakTtsRunnable.extractString((Pair) obj);
            default:
                return DatabaseUtil.extractUri((ContentProviderResult) obj);
        }
    }

    public ResultToValueFunction(int i) {
        this.kind = i;
    }
}
