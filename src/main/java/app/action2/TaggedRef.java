/*
 * Immutable pairing of a BadgeSetting reference with an int index, both fixed by the constructor.
 */
package app.action2;

import app.filter.BadgeSetting;

public final class TaggedRef {
    public final int index;

    public final BadgeSetting ref;

    public TaggedRef(BadgeSetting badgeSetting, int index) {
        this.index = index;
        this.ref = badgeSetting;
    }
}
