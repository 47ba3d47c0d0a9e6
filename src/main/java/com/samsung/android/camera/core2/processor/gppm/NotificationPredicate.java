/*
 * Raw Predicate that NotificationMessageReader uses both as its package filters and inside its
 * action deserializer. The argument and the tested value are cast to whatever types the chosen
 * kind expects, so pairing a kind with the wrong argument or value throws ClassCastException.
 */
package com.samsung.android.camera.core2.processor.gppm;

import com.google.gson.JsonElement;

import java.util.function.Predicate;

public final class NotificationPredicate implements Predicate {
    public final int kind;
    public final Object argument;

    public NotificationPredicate(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    // kind 0: request-start filter, 1: stop filter, otherwise ACTION code match against a JSON element
    @Override
    public final boolean test(Object value) {
        int currentKind = this.kind;
        Object currentArgument = this.argument;
        switch (currentKind) {
            case 0:
                return NotificationMessageReader.matchesRequestStart((String) currentArgument, (NotificationMessageReader.NotificationMessage) value);
            case 1:
                return NotificationMessageReader.matchesStop((String) currentArgument, (NotificationMessageReader.NotificationMessage) value);
            default:
                return NotificationMessageReader.NotificationMessage.ACTION.Serializer.matchesJsonCode((JsonElement) currentArgument, (NotificationMessageReader.NotificationMessage.ACTION) value);
        }
    }
}
