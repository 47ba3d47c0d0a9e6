/*
 * Shared constants for the photo editor folder under the SEC data directory and the
 * non-destruction content uri.
 */
package com.sec.android.app.camera.cropper.util;

import android.net.Uri;

public interface PhotoEditorPaths {
    public static final String PHOTO_EDITOR_PATH = PathUtil.getSecDataDir().concat("/photoeditor/");
    public static final Uri NON_DESTRUCTION_URI = Uri.parse("content://secmedia/nondestruction");
}
