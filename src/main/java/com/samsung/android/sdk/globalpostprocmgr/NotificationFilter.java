/*
 * Predicate that holds one operand and tests a value against it through a helper chosen by kind,
 * casting both to the types that helper expects.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import com.google.gson.JsonElement;

import java.util.function.Predicate;

public final class NotificationFilter implements Predicate {
    // 0: start permission check, 1: stop check, 2: action code match
    public final int kind;
    public final Object operand;

    public NotificationFilter(Object obj, int i) {
        this.kind = i;
        this.operand = obj;
    }

    @Override
    public final boolean test(Object obj) {
        Object obj2 = this.operand;
        switch (this.kind) {
            case 0:
                return NotificationMessageReader.isStartPermissionTrigger((String)obj2, (NotificationMessageReader.NotificationMessage)obj);
            case 1:
                return NotificationMessageReader.isStopPackage((String)obj2, (NotificationMessageReader.NotificationMessage)obj);
            // Any kind other than 0 or 1 takes this branch, so the operand must be a JsonElement
            // and the tested value an ACTION.
            default:
                return NotificationMessageReader.NotificationMessage.ACTION.Serializer.matchesElementCode((JsonElement)obj2, (NotificationMessageReader.NotificationMessage.ACTION)obj);
        }
    }
}
