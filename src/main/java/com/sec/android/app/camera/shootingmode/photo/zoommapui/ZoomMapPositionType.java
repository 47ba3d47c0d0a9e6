/*
 * Names the two placements a zoom map can take on screen.
 */
package com.sec.android.app.camera.shootingmode.photo.zoommapui;

public enum ZoomMapPositionType {
    NORMAL, EXPAND_ON_CAPTURE_VIEW
}
