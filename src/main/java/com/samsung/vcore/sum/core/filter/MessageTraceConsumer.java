/*
 * Feeds one fixed Message to each Consumer it is given: kind 0 hands both to
 * MediaFilterTracer.traceMessage and any other kind to forwardMessage. The accepted object is the
 * target consumer, not the message, so it must be a Consumer.
 */
package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.message.Message;

import java.util.function.Consumer;

public final class MessageTraceConsumer implements Consumer {
    public final int kind;
    public final Message message;

    public MessageTraceConsumer(Message message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MediaFilterTracer.traceMessage(this.message, (Consumer) obj);
                return;
            default:
                MediaFilterTracer.forwardMessage(this.message, (Consumer) obj);
                return;
        }
    }
}
