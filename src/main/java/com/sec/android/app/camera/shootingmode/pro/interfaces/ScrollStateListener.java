package com.sec.android.app.camera.shootingmode.pro.interfaces;

import com.sec.android.app.camera.widget.dialer.ScrollState;

/**
 * Reports scrolling at three levels: continuous value changes, reaching a tick, and motion input
 * without offset.
 */
public interface ScrollStateListener {
    /**
     * Update scroll state while it is scrolling.
     * @param value current value
     * @param tick current tick
     */
    void onScrollChanged(int value, int tick);

    /**
     * Called when the scroll reaches tick
     * @param tick scroll current tick
     */
    void onScrollTickReached(int tick);

    /**
     * Update scroll event from the user's motion input.(scroll event without offset)
     * @param tick clicked tick
     * @param direction scroll direction
     */
    void onScrollEvent(int tick, ScrollState direction);
}
