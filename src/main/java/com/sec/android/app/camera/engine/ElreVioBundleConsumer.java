/*
 * Writes a value delivered through the Consumer callback into the Bundle held since construction.
 * Selector 0 casts the value to EventGyroResult, and any other selector casts it to VideoMetadata;
 * each goes to the matching ElreVioManager static put method.
 */
package com.sec.android.app.camera.engine;

import android.os.Bundle;

import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.srcb.unihal.EventGyroResult;

import java.util.function.Consumer;

public final class ElreVioBundleConsumer implements Consumer {
    public final int selector;
    public final Bundle bundle;

    public ElreVioBundleConsumer(int selector, Bundle bundle) {
        this.selector = selector;
        this.bundle = bundle;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int selector = this.selector;
        Bundle bundle = this.bundle;
        // Passing a value whose type does not match the selector throws ClassCastException at the
        // cast, before anything is put into the Bundle.
        switch (selector) {
            case 0:
                ElreVioManager.putGyroResult(bundle, (EventGyroResult) obj);
                return;
            default:
                ElreVioManager.putVideoMetadata(bundle, (VideoMetadataCallback.VideoMetadata) obj);
                return;
        }
    }
}
