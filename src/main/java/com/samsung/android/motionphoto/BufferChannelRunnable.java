/*
 * Pairs a buffer channel with a task code so that one of four static MPBufferChannel tasks can run
 * wherever a Runnable is accepted; run() reads the code on each call.
 */
package com.samsung.android.motionphoto;

// Runs one of the buffer channel's tasks, chosen by kind.
public final class BufferChannelRunnable implements java.lang.Runnable {
    /**
     * Codes 0, 1 and 2 pick fixed tasks; every other value, negatives included, selects the
     * metadata transit.
     */
    public final int kind;
    public final com.samsung.android.motionphoto.MPBufferChannel channel;

    public BufferChannelRunnable(com.samsung.android.motionphoto.MPBufferChannel channel, int i) {
        this.kind = i;
        this.channel = channel;
    }

    @Override
    public final void run() {
        int i = this.kind;
        com.samsung.android.motionphoto.MPBufferChannel channel = this.channel;
        switch (i) {
            case 0:
                com.samsung.android.motionphoto.MPBufferChannel.runByteBufferTransit(channel);
                return;
            case 1:
                com.samsung.android.motionphoto.MPBufferChannel.runHwBufferTransit(channel);
                return;
            case 2:
                com.samsung.android.motionphoto.MPBufferChannel.runHwBufferConvert(channel);
                return;
            // For example, kind 3 or -1 both land here and run runMetaTransit.
            default:
                com.samsung.android.motionphoto.MPBufferChannel.runMetaTransit(channel);
                return;
        }
    }
}
