/*
 * Adapts MPVdisMeta's buffer writers to IntConsumer. Each accept passes the held meta and
 * ByteBuffer, together with the given int, to one writer chosen by kind: 0 writes gyro entries, 1
 * the V1 OIS hall entry and any other kind the V0 one.
 */
package com.samsung.android.motionphoto;

import java.nio.ByteBuffer;
import java.util.function.IntConsumer;

public final class VdisMetaBufferConsumer implements IntConsumer
{
    public final int kind;
    public final MPVdisMeta meta;
    public final ByteBuffer buffer;
    public VdisMetaBufferConsumer(MPVdisMeta meta, ByteBuffer buffer, int kind){
        this.kind=kind;
        this.meta=meta;
        this.buffer=buffer;
    }
    @Override
    public final void accept(int arg)
    {
        switch(kind) {
            case 0:
                MPVdisMeta.writeGyroEntry( meta, buffer, arg );
                return;
            case 1:
                MPVdisMeta.writeOisHallEntryV1( meta, buffer, arg );
                return;
        }
        // Here the default selects V0; VdisMetaLongConsumer maps kind 1 and the default the other
        // way round.
        MPVdisMeta.writeOisHallEntryV0( meta, buffer, arg );
    }
}
