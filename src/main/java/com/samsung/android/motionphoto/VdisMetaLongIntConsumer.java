/*
 * Binds an MPVdisMeta and a long so that each int received becomes one adjustment call. Kind 0
 * uses adjustGyroEntry, kind 1 uses adjustOisHallEntry, and any other kind uses
 * adjustOisHallEntryV1. Each call gets the meta, the long and the int, in that order.
 */
package com.samsung.android.motionphoto;

import java.util.function.IntConsumer;

public final /* synthetic */ class VdisMetaLongIntConsumer implements IntConsumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MPVdisMeta meta;
    public final /* synthetic */ long value;

    public /* synthetic */ VdisMetaLongIntConsumer(MPVdisMeta mPVdisMeta, long j, int i) {
        this.kind = i;
        this.meta = mPVdisMeta;
        this.value = j;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        int kind = this.kind;
        MPVdisMeta mPVdisMeta = this.meta;
        long j = this.value;
        // Every accept reuses the same captured long and only the int changes, so feeding it a
        // range of ints applies one long against each of them.
        switch (kind) {
            case 0:
                MPVdisMeta.adjustGyroEntry(mPVdisMeta, j, i);
                return;
            case 1:
                MPVdisMeta.adjustOisHallEntry(mPVdisMeta, j, i);
                return;
            default:
                MPVdisMeta.adjustOisHallEntryV1(mPVdisMeta, j, i);
                return;
        }
    }
}
