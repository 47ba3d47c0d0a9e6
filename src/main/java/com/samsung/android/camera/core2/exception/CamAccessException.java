/*
 * Wraps camera access failures in one checked AndroidException that carries an integer errorCode.
 * It can be built from a plain message, a CameraAccessException, a SecurityException, an
 * InvalidOperationException or another CamAccessException. formatMessage renders the code's name,
 * the number and the message, and only the message-only and chained constructors use it.
 */
package com.samsung.android.camera.core2.exception;


import android.hardware.camera2.CameraAccessException;
import android.util.AndroidException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class CamAccessException extends AndroidException {
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccessError {
    }

    public final int errorCode;

    /**
     * A bare message is always classed as CAMERA_DISABLED.
     */
    public CamAccessException(String message) {
        super(formatMessage(CameraAccessException.CAMERA_DISABLED, message));
        errorCode = CameraAccessException.CAMERA_DISABLED;
    }

    public static String formatMessage(@AccessError int errorCode, String message) {
        // Locale.UK keeps the number's formatting independent of the device locale. A code
        // matching none of the listed constants is labelled "<UNKNOWN_ERROR>" but still printed as
        // its number.
        return String.format(Locale.UK, "%s (%d): %s",
                (errorCode == CameraAccessException.CAMERA_IN_USE) ? "CAMERA_IN_USE" :
                        (errorCode == CameraAccessException.MAX_CAMERAS_IN_USE) ? "MAX_CAMERAS_IN_USE" :
                                (errorCode == CameraAccessException.CAMERA_DISABLED) ? "CAMERA_DISABLED" :
                                        (errorCode == CameraAccessException.CAMERA_DISCONNECTED) ? "CAMERA_DISCONNECTED" :
                                                (errorCode == CameraAccessException.CAMERA_ERROR) ? "CAMERA_ERROR" :
                                                        (errorCode == 21) ? "CAMERA_PERMISSION_DENIED" :
                                                                "<UNKNOWN_ERROR>",
                errorCode, message);
    }

    public CamAccessException(CameraAccessException exp) {
        // The reason code is copied from the platform exception, and its message is kept as is,
        // without the formatMessage prefix.
        super(exp.getMessage(), exp.getCause());
        errorCode = exp.getReason();
    }

    public CamAccessException(SecurityException se) {
        super(se.getMessage(), se.getCause());
        // permission denied
        errorCode = 21;
    }

    public CamAccessException(InvalidOperationException ise) {
        super("The camera device is currently in the error state; no further calls to it will succeed." + ", cause: " + ise.getMessage());
        errorCode = CameraAccessException.CAMERA_ERROR;
    }

    public CamAccessException(@AccessError int errorCode, String message, CamAccessException cause) {
        // The cause's text is appended to the message, but the cause object itself is not passed
        // to super.
        super(formatMessage(errorCode, message) + ", cause: " + cause.getMessage());
        this.errorCode = errorCode;
    }
}
