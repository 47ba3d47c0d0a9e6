/*
 * Exposes ContentData through getContentData, with setters for thumbnail, orientation and several
 * URIs, updateLastContentData to load a buffer with its title, time and type fields, and
 * clearPictureData and clear to reset it.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sec.android.app.camera.interfaces.ContentData;

import java.nio.ByteBuffer;

public interface ContentDataUpdater {
    ContentData getContentData();

    void setThumbnail(Bitmap thumbnail);

    void setOrientation(int orientation);

    void updateLastContentData(ByteBuffer buffer, String title, long dateTaken, int type, ContentData.Type cinemaType, int dbType);

    void setFileUri(Uri fileUri);

    void setContentMpUri(Uri contentMpUri);

    void setContentSecMpUri(Uri contentSecMpUri);

    void setRawContentSecMpUri(Uri rawContentSecMpUri);

    void clearPictureData();

    void clear();
}
