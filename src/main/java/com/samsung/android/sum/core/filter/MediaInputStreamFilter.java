/*
 * Filter that reads from buffer channels found by enum key after a lookup function and count are
 * configured.
 */
package com.samsung.android.sum.core.filter;

import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.channel.BufferChannel;

import java.util.function.Function;

public interface MediaInputStreamFilter extends MediaFilter {
    void configInputChannel(Function<Enum<?>, BufferChannel> inputChannelQuery, int inputChannelCount);

    boolean isInputChannelConfigured();


    BufferChannel getInputChannel(Enum<?> key);

    default BufferChannel getInputChannel() {
        // With exactly one channel, the lookup is queried with a null key, so it must handle null.
        Def.check(getInputChannelCount() == 1, "not single input channel");
        return getInputChannel(null);
    }

    int getInputChannelCount();
}
