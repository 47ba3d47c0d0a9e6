/*
 * Stand-in for the OneUI fork of androidx.core's SeslScrollable (androidx.core.widget), which the
 * served core lacks: a scrolling view that tells the area its content may use (the bounds left
 * free by floating bars), or null when it has none.
 */
package androidx.core.widget;

import android.graphics.Rect;

public interface SeslScrollable {
    Rect seslGetAvailableBounds();
}
