/*
 * Describes the current screen layout as a required Type plus optional traits, which default to
 * false or to a disabled quick-shot shutter.
 */
package com.sec.android.app.camera.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LayoutState {
    /**
     * Single-bit flags that combine with OR, so one change can report several at once; a type
     * change plus a preview-position change gives 0b1010, which is 10.
     */
    int FLAG_CHANGE_REGISTER = 0b00000001;
    int FLAG_CHANGE_TYPE = 0b00000010;
    int FLAG_CHANGE_DISPLAY_DEVICE = 0b00000100;
    int FLAG_CHANGE_PREVIEW_POSITION = 0b00001000;

    int QUICK_SHOT_SHUTTER_DIRECTION_LEFT = 1;
    int QUICK_SHOT_SHUTTER_DIRECTION_RIGHT = 0;
    int QUICK_SHOT_SHUTTER_DISABLED = -1;
    enum Type {
        PHONE,
        TABLET,
        CAPTURE_VIEW,
        FLEX_VERTICAL,
        FLEX_HORIZONTAL
    }

    Type getType();

    /**
     * These source-only annotations mark ints that hold the constants above; they list no allowed
     * values, so nothing is checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChangedFlag {}

    @Retention(RetentionPolicy.SOURCE)
    @interface QuickShotShutterDirection {}

    default boolean isResizableMode() {
        return false;
    }

    default boolean isPreviewPositionTop() {
        return false;
    }

    default boolean isRotatableState() { return false; }

    @QuickShotShutterDirection
    default int getQuickShotShutterDirection() {
        return QUICK_SHOT_SHUTTER_DISABLED;
    }
}
