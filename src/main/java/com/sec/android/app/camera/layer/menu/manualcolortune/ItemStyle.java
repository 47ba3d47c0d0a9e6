/*
 * Two size styles for items: normal and large.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune;

public enum ItemStyle {
    NORMAL,
    LARGE,
}
