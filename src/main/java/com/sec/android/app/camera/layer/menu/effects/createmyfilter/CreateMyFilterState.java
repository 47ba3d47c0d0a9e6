/*
 * Eight named states for the create-my-filter flow; no transitions are defined here.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

public enum CreateMyFilterState {
    IDLE,
    PREPARING,
    FILTER_PREVIEWING,
    CROPPING,
    SAVING,
    RELAUNCHING,
    ERROR,
    EDIT_NAME
}
