/*
 * Binds an SEFDataInfo into a one-argument function over a FileChannel and dispatches by kind.
 * Kinds 0 and 1 go to the two MotionPhotoSEFEditDelegate channel methods, and anything else goes
 * to SEFInfoImpl.applyToChannel. All three receive the same info and channel.
 */
package com.samsung.vcore.media.metadata;

import kotlin.jvm.functions.Function1;

import java.nio.channels.FileChannel;

public final class SEFDataFunction implements Function1 {
    public final SEFDataInfo info;
    public final int kind;

    public SEFDataFunction(SEFDataInfo sefDataInfo, int kind) {
        this.kind = kind;
        this.info = sefDataInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        SEFDataInfo sefDataInfo = this.info;
        // The cast runs before the switch, so a non-FileChannel argument fails for every kind.
        FileChannel fileChannel = (FileChannel) obj;
        switch (kind) {
            case 0:
                return MotionPhotoSEFEditDelegate.applyFirstToChannel(sefDataInfo, fileChannel);
            case 1:
                return MotionPhotoSEFEditDelegate.applySecondToChannel(sefDataInfo, fileChannel);
            default:
                return SEFInfoImpl.applyToChannel(sefDataInfo, fileChannel);
        }
    }
}
