/*
 * Takes a String[] name pair, joins its first two elements with an underscore into a track key,
 * and asks its KeyframeTrackStore to append that track's steps for the start to end range into the
 * shared list it was built with.
 */
package app.keyframes;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class KeyframeListConsumer implements Consumer {
    public final int variant;
    public final KeyframeTrackStore owner;
    public final ArrayList list;
    public final int start;
    public final int end;

    public KeyframeListConsumer(KeyframeTrackStore owner, ArrayList list, int start, int end, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.list = list;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void accept(Object value) {
        int variant = this.variant;
        String[] parts = (String[]) value;
        // Both variant values take the same path, so the key and arguments do not depend on
        // variant.
        switch (variant) {
            case 0:
                {
                    KeyframeTrackStore store = owner;
                    // Throws NullPointerException here if owner is null; parts needs at least two
                    // elements, and {"zoom", "in"} gives key "zoom_in".
                    store.getClass();
                    String key = parts[0] + "_" + parts[1];
                    store.appendTrack(this.list, key, start, end);
                    return;
                }
            default:
                {
                    KeyframeTrackStore store = owner;
                    store.getClass();
                    String key = parts[0] + "_" + parts[1];
                    store.appendTrack(this.list, key, start, end);
                    return;
                }
        }
    }
}
