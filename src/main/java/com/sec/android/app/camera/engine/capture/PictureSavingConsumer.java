/*
 * Consumer that routes each accepted value by kind code: kind 0 passes it to a PictureSavingTask's
 * color-space SEF callback, and any other kind appends it as a SEF tag code to a StringBuilder
 * target.
 */
package com.sec.android.app.camera.engine.capture;

import java.util.function.Consumer;

public final /* synthetic */
class PictureSavingConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ PictureSavingConsumer(
            Object target,
            int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PictureProcessor.PictureSavingTask.addColorSpaceModeSefInfoCallback((PictureProcessor.PictureSavingTask) target,(Integer)value);
                return;
            default:
                PictureProcessor.PictureSavingTask.appendSefTagCode((StringBuilder)target, (Integer)value);
                return;
        }
    }

}
