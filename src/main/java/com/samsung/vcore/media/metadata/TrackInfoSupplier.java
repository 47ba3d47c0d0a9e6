/*
 * No-argument function over a VideoInfoImpl.TrackInfo. Kind 0 returns supplyFirst's result as is.
 * Kind 1 and all other kinds box the numeric results of supplySecond and supplyThird into Long.
 */
package com.samsung.vcore.media.metadata;

import kotlin.jvm.functions.Function0;

public final class TrackInfoSupplier implements Function0 {
    public final VideoInfoImpl.TrackInfo info;
    public final int kind;

    public TrackInfoSupplier(VideoInfoImpl.TrackInfo trackInfo, int kind) {
        this.kind = kind;
        this.info = trackInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VideoInfoImpl.TrackInfo.supplyFirst(this.info);
            case 1:
                // Long.valueOf boxes the numeric result because invoke must return an Object.
                return Long.valueOf(VideoInfoImpl.TrackInfo.supplySecond(this.info));
            default:
                return Long.valueOf(VideoInfoImpl.TrackInfo.supplyThird(this.info));
        }
    }
}
