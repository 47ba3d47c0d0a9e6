/*
 * Bundles six one-argument mappings behind Function, selected by kind, for stream map steps. Three
 * work on recovery Paths: sequence number, prefix and unique string. The others read a filter's
 * grain power, read an extra long from a bundle, or build a notification.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterParameter;

import java.nio.file.Path;
import java.util.function.Function;

public final class ProcessFunction implements Function {
    public final int kind;

    public ProcessFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return RecoveryProcessManager.RecoveryProcessSequence.parseSequenceNumber((Path) obj);
            case 1:
                return ((FilterParameter) obj).grainPower();
            case 2:
                return PostProcessDBHelper.getExtraLong((ExtraBundle) obj);
            case 3:
                return ((PostProcessNotification) obj).buildNotification();
            case 4:
                return RecoveryProcessManager.recoveryPrefix((Path) obj);
            // Every kind from 5 upward, or below 0, maps the path to its unique string form.
            default:
                return RecoveryProcessManager.uniquePathString((Path) obj);
        }
    }
}
