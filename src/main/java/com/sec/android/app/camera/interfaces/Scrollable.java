/*
 * Declares one setter for scroll orientation, which the IntDef limits to HORIZONTAL (0) or
 * VERTICAL (1).
 */
package com.sec.android.app.camera.interfaces;

import androidx.annotation.IntDef;

public interface Scrollable {
    int HORIZONTAL = 0;
    int VERTICAL = 1;

    @IntDef({
            HORIZONTAL,
            VERTICAL,
    })
    @interface ScrollOrientation {
    }

    void updateScrollOrientation(@ScrollOrientation int scrollOrientation);
}
