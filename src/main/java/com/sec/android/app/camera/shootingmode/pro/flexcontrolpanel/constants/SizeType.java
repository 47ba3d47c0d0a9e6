/*
 * Enumerates the component size states NORMAL, COLLAPSE and EXPAND.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants;

public enum SizeType {
    NORMAL,
    COLLAPSE,
    EXPAND,

}
