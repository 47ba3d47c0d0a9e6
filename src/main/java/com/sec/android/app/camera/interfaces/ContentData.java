/*
 * Describes one saved capture, image or video: its path, orientation, content URIs, time taken,
 * burst group, USB flag, thumbnail and picture bytes.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;

public interface ContentData {

    enum Type {
        IMAGE,
        VIDEO,
    }

    String getFilePath();

    int getOrientation();

    Uri getContentMpUri();

    Uri getRawContentMpUri();
    Uri getContentSecMpUri();
    Uri getRawContentSecMpUri();

    Type getContentType();

    long getDateTaken();

    int getContentBurstGroupId();

    boolean isUsbFile();

    Bitmap getThumbnail();

    byte[] getPictureData();
}
