/*
 * Reports camera device failures as a checked AndroidException tagged with a Type, whose enum
 * entries pair a numeric id with a default message. The three constructors build the message in
 * different ways: the default text alone, the default text with a cause's message appended, or a
 * formatted line of name, id and the caller's message.
 */
package com.samsung.android.camera.core2.exception;


import android.util.AndroidException;

import java.util.Locale;

public class CamDeviceException extends AndroidException {

    public final Type type;

    public CamDeviceException(Type type) {
        super(type.getDefaultMessage());
        this.type = type;
    }

    /**
     * Only e.getMessage() is kept in the text, and e is not set as the Throwable cause.
     */
    public CamDeviceException(Type type, Exception e) {
        super(type.getDefaultMessage() + ", cause: " + e.getMessage());
        this.type = type;
    }

    public CamDeviceException(Type type, String message) {
        // Example: ILLEGAL_ARGUMENT with "bad size" gives "ILLEGAL_ARGUMENT (41): bad size", and
        // the default message is not used in this form.
        super(String.format(Locale.UK, "%s (%d): %s",
                type.name(), type.getId(), message));
        this.type = type;
    }

    /**
     * Ids are grouped by area: 1 for session, 11 to 22 for session inputs and outputs, 31 for
     * capture, and 41 to 44 for other errors. They are set explicitly rather than taken from
     * ordinal, so reordering entries does not change them.
     */
    public enum Type {
        // session
        NO_CAPTURE_SESSION(1, "There is no capture session"),

        // session input
        NO_PREVIEW_SURFACE(11, "There is no preview surface"),
        NO_RECORD_SURFACE(12, "There is no record surface"),
        NO_PREVIEW_EXTRA_SURFACE(13, "There is no preview extra surface"),
        NO_DEPTH_SURFACE(14, "There is no depth surface"),
        NO_METADATA_SURFACE(15, "There is no metadata surface"),

        // session output
        NO_PREVIEW_IMAGE_READER(16, "There is no preview image reader"),
        NO_PICTURE_IMAGE_READER(17, "There is no picture image reader"),
        NO_PICTURE_IMAGE_WRITER(18, "There is no picture image writer"),
        NO_THUMBNAIL_IMAGE_READER(19, "There is no thumbnail image reader"),
        NO_PICTURE_DEPTH_READER(20, "There is no picture depth reader"),
        NO_DEFERRED_PREVIEW_OUTPUT_CONFIGURATION(21, "There is no deferred preview output configuration"),
        NO_MIRROR_PREVIEW_SURFACE(22, "There is no mirror preview surface"),

        // capture
        NO_REQUEST_BUILDER(31, "There is no request builder"),

        // etc
        ILLEGAL_ARGUMENT(41, "Illegal argument"),
        INVALID_OPERATION(42, "Invalid operation"),
        UNSUPPORTED_OS_VERSION(43, "Unsupported OS version"),
        UNSUPPORTED_OPERATION(44, "Unsupported operation");

        private final int id;
        private final String defaultMessage;

        Type(int id, String defaultMessage) {
            this.id = id;
            this.defaultMessage = defaultMessage;
        }

        public final String getDefaultMessage() {
            return defaultMessage;
        }

        public final int getId() {
            return id;
        }
    }
}
