/*
 * Predicate whose behaviour is picked by an integer kind fixed at construction: kinds 0 and 1 test
 * a NotificationMessage against a caller package, and any other kind tests an ACTION constant
 * against a parsed code. NotificationMessageReader uses it both to filter messages and to find the
 * ACTION for a code.
 */
package com.samsung.android.camera.core2.processor.state.gppm;

import b4.r_2;

import java.util.function.Predicate;

/**
 * Kind 0 and 1 filter notification messages for a caller package,
 * any other kind matches an ACTION against a JSON code.
 */
public final class NotificationFilter implements Predicate {
    public final int kind;
    /**
     * A String package for kinds 0 and 1 and an r_2 otherwise; a wrong type throws
     * ClassCastException in test.
     */
    public final Object argument;

    public NotificationFilter(Object obj, int i) {
        this.kind = i;
        this.argument = obj;
    }

    @Override
    public final boolean test(Object o) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                return NotificationMessageReader.matchesRequestStart((String) argument,
                        (NotificationMessageReader.NotificationMessage) o);
            case 1:
                return NotificationMessageReader.matchesStop((String) argument,
                        (NotificationMessageReader.NotificationMessage) o);
            default:
                return NotificationMessageReader.NotificationMessage.ACTION.Serializer.matchesJsonCode((r_2) argument,
                        (NotificationMessageReader.NotificationMessage.ACTION) o);
        }
    }
}
