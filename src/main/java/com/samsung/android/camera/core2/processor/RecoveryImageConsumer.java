/*
 * Applies a recovery step to each element that a stream or forEach hands it, with kind choosing
 * the step. Kinds 0 and 1 pass a Context and a file list along with each Path. The default reuses
 * the same two fields as a temp image JSON record and a Path, and receives an ImageInfo.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;

import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class RecoveryImageConsumer implements Consumer {
    public final int kind;
    public final Object context;
    public final Iterable files;

    /**
     * Fields are loosely typed because their meaning depends on kind. A mismatched pairing fails
     * with ClassCastException at accept time, not at construction.
     */
    public RecoveryImageConsumer(Iterable iterable, int i, Object obj) {
        this.kind = i;
        this.context = obj;
        this.files = iterable;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RecoveryProcessManager.recoverDraftImageIfPossible((Context) this.context, (ArrayList) this.files, (Path) obj);
                return;
            case 1:
                RecoveryProcessManager.deleteExtraDraftImage((Context) this.context, (ArrayList) this.files, (Path) obj);
                return;
            default:
                RecoveryProcessManager.RecoveryProcessSequence.applyTempImageData((PostProcessTempImageJsonData) this.context, (Path) this.files, (ImageInfo) obj);
                return;
        }
    }
}
