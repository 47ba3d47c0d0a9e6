/*
 * Runs one of four MPBufferChannel routines on the held channel as a Runnable, chosen by kind: 0
 * is byte-buffer transit, 1 is hardware-buffer transit, 2 is hardware-buffer convert, and any
 * other kind is meta transit.
 */
package com.samsung.android.motionphoto;

public final class BufferChannelTask implements Runnable
{
    public final int kind;
    public final MPBufferChannel channel;

    public BufferChannelTask(MPBufferChannel channel, int kind){
        this.kind=kind;
        this.channel=channel;
    }
    @Override
    public final void run() {
        switch(kind) {
            case 0:
                MPBufferChannel.runByteBufferTransit( channel );
                return;
            case 1:
                MPBufferChannel.runHwBufferTransit( channel );
                return;
            case 2:
                MPBufferChannel.runHwBufferConvert( channel );
                return;

        }
        MPBufferChannel.runMetaTransit( channel );
    }
}
