/*
 * Plain mutable holder with public fields that callers read and write directly; it has no methods,
 * so nothing is checked or defaulted beyond Java's zero values.
 */
package com.sec.android.app.camera.widget.dialer;

import android.content.Context;

public final class DialerRenderParams {

    public Context context;
    public int widgetWidth;
    public int widgetHeight;
    public String title;
    public int itemCount;
    public boolean visible;
    public boolean enabled;
    public DialerParams listener;
    public boolean dirty;
}
