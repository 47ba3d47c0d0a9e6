/*
 * Consumer that holds a payload bound at construction and passes it, together with the accepted
 * argument, to a static call picked by kind. Kinds 0 and 1 apply draft file data or a raw sensor
 * Size to an ImageInfo. Any other kind applies the sequence count from a PostProcessRequest to a
 * PostProcessThread.
 */
package com.samsung.android.camera.core2.processor;

import android.util.Size;

import com.samsung.android.camera.core2.processor.json.data.component.ImageFileData;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.function.Consumer;

    public final class ImageInfoConsumer implements Consumer {
        public final int kind;
        public final Object payload;

        /**
         * Takes the payload first and the kind second. The payload's type must fit the kind:
         * ImageFileData for 0, Size for 1, PostProcessThread for any other value.
         */
        public ImageInfoConsumer(Object payload, int kind) {
            this.kind = kind;
            this.payload = payload;
        }

        @Override
        public final void accept(Object obj) {
            int i = this.kind;
            Object obj2 = this.payload;
            // The payload becomes the first argument of each call and the accepted object the
            // second, so the payload and the argument are never swapped between branches.
            switch (i) {
                case 0:
                    RecoveryProcessSequence.applyDraftImageInfo((ImageFileData) obj2, (ImageInfo) obj);
                    return;
                case 1:
                    RecoveryProcessSequence.applyRawSensorInfo((Size) obj2, (ImageInfo) obj);
                    return;
                default:
                    PostProcessThread.setSequenceCountOn((PostProcessThread) obj2, (PostProcessRequest) obj);
                    return;
            }
        }
    }
