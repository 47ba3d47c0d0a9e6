/*
 * Wraps the reader's static matching checks in one Predicate so they can be passed to stream
 * filters. The reader builds one from a package name with kind 0 or 1 to pick notification
 * messages, and its JSON deserializer builds one from a JSON value with kind 2 to pick an ACTION
 * constant.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import com.google.gson.JsonElement;

import java.util.function.Predicate;

public final class MessageFilter implements Predicate {

    public final int kind;
    public final Object argument;

    public MessageFilter(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    // 0: request-start target, 1: stop target, otherwise: action code matches the JSON value
    @Override
    public final boolean test(Object item) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                // The casts rely on the argument and item types that the kind implies; a
                // mismatched pair throws ClassCastException.
                return NotificationMessageReader.isRequestStartTarget((String) argument, (NotificationMessageReader.NotificationMessage) item);
            case 1:
                return NotificationMessageReader.isStopTarget((String) argument, (NotificationMessageReader.NotificationMessage) item);
            default:
                return NotificationMessageReader.NotificationMessage.ACTION.Serializer.matchesJson((JsonElement) argument, (NotificationMessageReader.NotificationMessage.ACTION) item);
        }
    }
}
