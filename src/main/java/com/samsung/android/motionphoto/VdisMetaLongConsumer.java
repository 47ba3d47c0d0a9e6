/*
 * Adapts MPVdisMeta's timestamp shifters to IntConsumer. Each accept passes the held meta and
 * timestamp, together with the given int, to one shifter chosen by kind: 0 for gyro, 1 for OIS
 * hall V0 and any other kind for V1.
 */
package com.samsung.android.motionphoto;

import java.util.function.IntConsumer;

public final class VdisMetaLongConsumer implements IntConsumer
{
    public final int kind;
    public final MPVdisMeta meta;
    public final long timestamp;

    public VdisMetaLongConsumer(MPVdisMeta meta, long timestamp, int kind){
        this.kind=kind;
        this.meta=meta;
        this.timestamp=timestamp;
    }
    @Override
    public final void accept(int arg) {
        switch(kind) {
            case 0:
                MPVdisMeta.shiftGyroTimestamp( meta, timestamp, arg );
                return;
            case 1:
                MPVdisMeta.shiftOisHallTimestampV0( meta, timestamp, arg );
                return;
        }
        // Kind 1 selects V0 and the default selects V1, the opposite of VdisMetaBufferConsumer's
        // mapping.
        MPVdisMeta.shiftOisHallTimestampV1( meta, timestamp, arg );
    }
}
