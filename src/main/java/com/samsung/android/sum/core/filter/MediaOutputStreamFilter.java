/*
 * Filter that writes to buffer channels found by enum key after a lookup function and count are
 * configured.
 */
package com.samsung.android.sum.core.filter;

import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.channel.BufferChannel;

import java.util.function.Function;

public interface MediaOutputStreamFilter extends MediaFilter {
    void configOutputChannel(Function<Enum<?>, BufferChannel> outputChannelQuery, int outputChannelCount);

    boolean isOutputChannelConfigured();

    BufferChannel getOutputChannel(Enum<?> key);

    default BufferChannel getOutputChannel() {
        // With exactly one channel, the lookup is queried with a null key, so it must handle null.
        Def.check(getOutputChannelCount() == 1, "not single output channel");
        return getOutputChannel(null);
    }

    int getOutputChannelCount();
}
