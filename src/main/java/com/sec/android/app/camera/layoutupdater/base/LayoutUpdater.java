package com.sec.android.app.camera.layoutupdater.base;

import com.sec.android.app.camera.interfaces.LayoutState;

/**
 * Refreshes the layout of a group of views for a layout state (orientation, resolution, window
 * size ...). Views hold one and call it whenever the layout state changes.
 */
public interface LayoutUpdater {
    void updateAllViews(LayoutState layoutState);

    void updateViews(LayoutState layoutState, LayoutUpdaterKey... keys);

    void clear();
}
