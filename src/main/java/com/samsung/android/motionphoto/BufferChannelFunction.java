/*
 * Adapts two MPBufferChannel helpers to Function, chosen by kind. Kind 0 maps a Mode through
 * maxImagesOf, and any other kind parses a String name with parseBufferingMode.
 */
package com.samsung.android.motionphoto;

import java.util.function.Function;

public final class BufferChannelFunction implements Function
{
    public final int kind;

    public BufferChannelFunction(int kind){
        this.kind=kind;
    }
    @Override
    public final Object apply(Object arg)
    {
        switch(kind) {
            case 0:
                MPBufferChannel.Mode buff = (MPBufferChannel.Mode) arg;
                return MPBufferChannel.maxImagesOf( buff );
        }
        // Every kind except 0 reaches this line, so the argument must be a String or the cast
        // throws ClassCastException.
        String modeName = (String) arg;
        return MPBufferChannel.parseBufferingMode( modeName );
    }
}
