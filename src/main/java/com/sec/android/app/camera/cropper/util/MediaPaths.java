/*
 * Holds the non-destructive edit content URI and the photo editor directory path.
 */
package com.sec.android.app.camera.cropper.util;

import android.net.Uri;

public interface MediaPaths {
    Uri nonDestructionUri = Uri.parse("content://secmedia/nondestruction");
    String photoEditorDir = PathUtil.getSecDataDir() + "/photoeditor/";
}
