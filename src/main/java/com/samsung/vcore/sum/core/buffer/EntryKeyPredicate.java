/*
 * Predicate over String values that tests each one against a stored map entry. Select picks the
 * BufferExtension rule: key for 0, alias for 1, prefix for 2, suffix for 3, and match for any
 * other code.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.Map;
import java.util.function.Predicate;

public final class EntryKeyPredicate implements Predicate {
    public final int select;
    public final Map.Entry entry;

    public EntryKeyPredicate(int select, Map.Entry entry) {
        this.select = select;
        this.entry = entry;
    }

    @Override
    public final boolean test(Object t) {
        boolean matchedKey;
        int i = this.select;
        Map.Entry entry = this.entry;
        // The cast runs before the switch, so a non-String argument throws ClassCastException
        // whatever the select. A null passes the cast and reaches the chosen helper.
        String str = (String) t;
        switch (i) {
            case 0:
                matchedKey = BufferExtension.isEntryKey(str, entry);
                break;
            case 1:
                matchedKey = BufferExtension.isEntryAlias(str, entry);
                break;
            case 2:
                matchedKey = BufferExtension.isEntryPrefix(str, entry);
                break;
            case 3:
                matchedKey = BufferExtension.isEntrySuffix(str, entry);
                break;
            default:
                matchedKey = BufferExtension.isEntryMatch(str, entry);
                break;
        }
        return matchedKey;
    }
}
