/*
 * Shared panel values: -1 marks an unset id or value, two alpha levels give dimmed and full
 * opacity, and white is the default item color.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants;

import android.graphics.Color;

public final class FlexControlConstants {

    public static int UNSET_ID = -1;

    public static int UNSET_VALUE = -1;

    public static float ALPHA_DIM = 0.4f;
    public static float ALPHA_100 = 1.0f;

    public static final int DEFAULT_ITEM_COLOR = Color.WHITE;

    private FlexControlConstants() {}
}
