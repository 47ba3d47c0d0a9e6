/*
 * Describes a detected hand gesture as a type code plus a rectangle, and decodes a flat int buffer
 * into a list of these.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Rect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;

public class HandGestureInfo {

    /**
     * Source-only marker annotation for gesture type ints; it declares no constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HandGestureType {
    }

    public final int type;

    public final Rect rect;

    public HandGestureInfo(int type, Rect rect) {
        this.type = type;
        this.rect = rect;
    }

    /**
     * Returns an empty list when the buffer is null or its length is not a multiple of 8.
     */
    public static ArrayList<HandGestureInfo> parse(int[] buffer) {
        ArrayList<HandGestureInfo> handGestureList = new ArrayList<>();
        if (buffer == null) {
            return handGestureList;
        }

        // Each record takes 8 ints: index 0 is the type, indices 1 to 4 are the Rect left, top,
        // right and bottom, and indices 5 to 7 are not read. A 16-int buffer gives two gestures,
        // while a 12-int buffer gives none.
        final int TYPE_WITH_RECT = 8;
        if (buffer.length % TYPE_WITH_RECT > 0) {
            return handGestureList;
        }

        for (int idx = 0; idx < buffer.length; idx += TYPE_WITH_RECT) {
            handGestureList.add(new HandGestureInfo(buffer[idx + 0], new Rect(
                    buffer[idx + 1],
                    buffer[idx + 2],
                    buffer[idx + 3],
                    buffer[idx + 4])));
        }

        return handGestureList;
    }

    @Override
    public final String toString() {
        return String.format(Locale.UK, "HandGestureType = %d, HandGestureRect = %s", type, rect);
    }
}
