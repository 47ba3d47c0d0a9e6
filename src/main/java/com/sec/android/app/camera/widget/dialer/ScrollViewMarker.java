/*
 * Empty marker interface, implemented by ScrollViewHolder.
 */
package com.sec.android.app.camera.widget.dialer;

public interface ScrollViewMarker {
}
