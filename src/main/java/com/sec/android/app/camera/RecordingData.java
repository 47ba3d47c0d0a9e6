/*
 * Holds one bitmap for recording and hands out mutable ARGB_8888 copies, so callers can change
 * what they receive while clear recycles only the held original.
 */
package com.sec.android.app.camera;

import android.graphics.Bitmap;

public class RecordingData {
    private Bitmap mRecordingOnlyBitmap;

    public void setRecordingData(Bitmap recordingbitmap) {
        mRecordingOnlyBitmap = recordingbitmap;
    }

    public void clear() {
        if (mRecordingOnlyBitmap != null) {
            mRecordingOnlyBitmap.recycle();
            mRecordingOnlyBitmap = null;
        }
    }

    public Bitmap getRecordingData() {
        if (mRecordingOnlyBitmap == null)
            return null;
        return mRecordingOnlyBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
