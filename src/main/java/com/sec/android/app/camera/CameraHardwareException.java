/*
 * Checked exception that may wrap a cause; CameraHolder throws it when opening or reconnecting
 * fails.
 */
package com.sec.android.app.camera;

public class CameraHardwareException extends Exception {
    private static final long serialVersionUID = -4453804913829319918L;

    public CameraHardwareException() {}
    public CameraHardwareException(Throwable e) { super(e); }
}
