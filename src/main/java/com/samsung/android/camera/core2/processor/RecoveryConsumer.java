/*
 * Consumer holding two bound values whose roles depend on kind. Kind 0 reports completion of a
 * ProcessResult with its File to a ProcessCallback. Any other kind fills an ImageInfo from
 * temp-image JSON data and its Path.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Consumer;

    public final class RecoveryConsumer implements Consumer {
        public final int kind;
        public final Object first;
        /**
         * Typed as Comparable because both File and Path implement it, which lets one field carry
         * either kind's value.
         */
        public final Comparable second;

        @Override
        public final void accept(Object obj) {
            switch(this.kind) {
                case 0:
                    PppSequenceProcessManager.dispatchProcessCompleted((ProcessResult) this.first, (File) this.second, (ProcessCallback) obj);
                    return;
                default:
                    RecoveryProcessSequence.populateTempImageInfo((PostProcessTempImageJsonData) this.first, (Path) this.second, (ImageInfo) obj);
                    return;
            }
        }

        /**
         * The argument order is kind, second, first, which differs from the field order. The
         * second argument must be a File for kind 0 and a Path otherwise.
         */
        public RecoveryConsumer(int i, Comparable comparable, Object obj) {
            this.kind = i;
            this.first = obj;
            this.second = comparable;
        }
    }
