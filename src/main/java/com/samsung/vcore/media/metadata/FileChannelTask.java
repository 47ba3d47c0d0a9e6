/*
 * Holds a source FileChannel and applies one of five channel-to-channel operations to the channel
 * passed to invoke, chosen by kind. Kind 0 goes to MotionPhotoEditImpl, kinds 1 to 3 go to
 * SEFEditImpl, and any other kind goes to XMPEditImpl. Except for kind 3, the long result is boxed
 * into a Long before it is returned.
 */
package com.samsung.vcore.media.metadata;

import functions.FloatConsumer;

import java.nio.channels.FileChannel;

public final class FileChannelTask implements FloatConsumer {
    public final int kind;
    public final FileChannel channel;

    public FileChannelTask(FileChannel fileChannel, int i) {
        this.kind = i;
        this.channel = fileChannel;
    }

    @Override
    public final Object invoke(Object fileChannel) {
        long result;
        switch (kind) {
            case 0:
                result = MotionPhotoEditImpl.transferChannel(this.channel, (FileChannel) fileChannel);
                break;
            case 1:
                result = SEFEditImpl.transferChannel(this.channel, (FileChannel) fileChannel);
                break;
            case 2:
                result = SEFEditImpl.appendChannel(this.channel, (FileChannel) fileChannel);
                break;
            case 3:
                // Kind 3 returns copyChannel's result directly and skips the shared Long.valueOf
                // step at the end.
                return SEFEditImpl.copyChannel(this.channel, (FileChannel) fileChannel);
            default:
                result = XMPEditImpl.transferChannel(this.channel, (FileChannel) fileChannel);
                break;
        }
        return Long.valueOf(result);
    }
}
