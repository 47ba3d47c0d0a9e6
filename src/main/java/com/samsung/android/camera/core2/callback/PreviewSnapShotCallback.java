package com.samsung.android.camera.core2.callback;

/**
 * A Callback interface for Preview Snap Request result.<BR>
 * Current not supported!<BR>
 * YUV preview buffer will be done JPEG encoding by using surface configured on this callback.
 *
 */
public interface PreviewSnapShotCallback extends MakerCallback {}
