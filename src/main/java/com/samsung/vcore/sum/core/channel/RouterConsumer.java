/*
 * Passes each accepted MediaBuffer, together with the stored SendChannelRouter, to one of four
 * static router methods chosen by `kind`. Kinds 0, 1 and 2 select lambda$buyIn$2, $4 and $6, and
 * any other value selects lambda$buyIn$8.
 */
package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;

import java.util.function.Consumer;

public final class RouterConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ SendChannelRouter router;

    public /* synthetic */ RouterConsumer(SendChannelRouter sendChannelRouter, int i) {
        this.kind = i;
        this.router = sendChannelRouter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Input that is not a MediaBuffer fails the cast before any router method runs.
        switch (this.kind) {
            case 0:
                SendChannelRouter.lambda$buyIn$2(this.router, (MediaBuffer) obj);
                return;
            case 1:
                SendChannelRouter.lambda$buyIn$4(this.router, (MediaBuffer) obj);
                return;
            case 2:
                SendChannelRouter.lambda$buyIn$6(this.router, (MediaBuffer) obj);
                return;
            default:
                SendChannelRouter.lambda$buyIn$8(this.router, (MediaBuffer) obj);
                return;
        }
    }
}
