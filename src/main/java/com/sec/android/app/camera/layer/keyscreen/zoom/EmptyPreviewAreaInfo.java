/*
 * Implements PreviewAreaInfo with no bounds check. Every containsInArea overload returns true for
 * any rectangle, view or padding it receives. getArea ignores its refresh flag and returns
 * whatever RectFactory.create gives on each call.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.graphics.Rect;
import android.view.View;

import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.util.factory.RectFactory;

final class EmptyPreviewAreaInfo implements PreviewAreaInfo {
    public EmptyPreviewAreaInfo() {}

    @Override
    public Rect getArea(boolean refreshRequired) {
        return RectFactory.create();
    }

    @Override
    public boolean containsInArea(Rect rect) {
        // The arguments are never read, so a null rectangle or view also gives true.
        return true;
    }

    @Override
    public boolean containsInArea(Rect rect, int padding) {
        return true;
    }

    @Override
    public boolean containsInArea(Rect rect, int left, int top, int right, int bottom) {
        return true;
    }

    @Override
    public boolean containsInArea(View view) {
        return true;
    }

    @Override
    public boolean containsInArea(View view, int padding) {
        return true;
    }

    @Override
    public boolean containsInArea(View view, int leftPadding, int rightPadding) {
        return true;
    }

    @Override
    public boolean containsInArea(View view, int topPadding, int inset, int bottomPadding, int correction) {
        return true;
    }
}
