/*
 * Holds extra JPEG metadata as public mutable fields: a shot type, orientation, city id, weather
 * and an optional thumbnail size.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExternalJpegMetadata {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHOT_TYPE_NORMAL, SHOT_TYPE_STITCHING})
    public @interface ShotType {
    }
    /** Normal shot */
    public static final int SHOT_TYPE_NORMAL = 0;
    /** Stitching shot */
    public static final int SHOT_TYPE_STITCHING = 1;

    @ShotType
    public int shotType;

    public int extOrientation;

    public long cityID;

    public int weather;

    @Nullable
    public Size extThumbnailSize;

    public ExternalJpegMetadata() {
        // A new instance starts as a normal shot, with each numeric field at its type's smallest
        // value and no thumbnail size.
        shotType = SHOT_TYPE_NORMAL;
        extOrientation = Integer.MIN_VALUE;
        cityID = Long.MIN_VALUE;
        weather = Integer.MIN_VALUE;
        extThumbnailSize = null;
    }
}
