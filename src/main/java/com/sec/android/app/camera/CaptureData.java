/*
 * Holds one capture's encoded image bytes, a decoded bitmap of them and an orientation value set
 * by the caller. setCaptureData stores the bytes and decodes them at a caller-chosen sample size
 * into mCaptureOnlyBitmap, or makes a blank 480x360 bitmap when there are no bytes or decoding
 * fails. The getters return bitmaps built from that stored one, while getReviewBitmap decodes the
 * bytes again through QuramBitmapFactory at a preview size picked by iswide. clear() drops the
 * bytes and decode buffer and recycles the stored bitmap.
 */
package com.sec.android.app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.obrovio.qrb.QuramBitmapFactory;
import com.sec.android.glview.TwGLContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class CaptureData {
    protected static final String TAG = "CaptureData";

    private static final int FULL_SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_full_width);
    private static final int FULL_SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_full_height);
    private static final int SCREEN_WIDE_WIDTH = (int)TwGLContext.getDimension(R.dimen.preview_wide_width);
    private static final int SCREEN_NORMAL_WIDTH = (int)TwGLContext.getDimension(R.dimen.preview_normal_width);
    private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.preview_normal_height);
    private Bitmap mCaptureOnlyBitmap;
    private byte[] mCaptureOnlyData;
    /**
     * 16 KB scratch buffer handed to each decode as inTempStorage; after clear() it is null and
     * BitmapFactory allocates its own.
     */
    private byte[] mDecodingData = new byte[16 * 1024];
    private int mOrientation;

    public void setCaptureData(byte[] buf, int sampleSize) {
        mCaptureOnlyData = buf;
        // Orientation is reset here, so setOrientation must be called after setCaptureData for its
        // value to stick.
        mOrientation = 0;

        if (mCaptureOnlyData != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // For example, a sample size of 4 on a 3264x2448 image decodes to 816x612.
            options.inSampleSize = sampleSize;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPreferQualityOverSpeed = false;
            options.inTempStorage = mDecodingData;
            options.outWidth = 480;
            options.outHeight = 360;
            mCaptureOnlyBitmap = BitmapFactory.decodeByteArray(
                    mCaptureOnlyData, 0, mCaptureOnlyData.length, options);

            // Check decode vaild result.
            if(mCaptureOnlyBitmap == null) {
                mCaptureOnlyBitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
            }
        } else {
            mCaptureOnlyBitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * After clear(), getCaptureBitmap creates a fresh blank 480x360 bitmap.
     */
    public void clear() {
        mCaptureOnlyData = null;
        mDecodingData = null;
        if (mCaptureOnlyBitmap != null) {
            mCaptureOnlyBitmap.recycle();
            mCaptureOnlyBitmap = null;
        }
    }

    public byte[] getCaptureData() {
        return mCaptureOnlyData;
    }

    public Bitmap getCaptureBitmap() {
        if (mCaptureOnlyBitmap == null) {
            mCaptureOnlyBitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createBitmap(mCaptureOnlyBitmap);
    }

    /**
     * The 84x84 size applies only when no bitmap is stored; otherwise this returns one at the
     * stored bitmap's size, as getCaptureBitmap does.
     */
    public Bitmap getCaptureSmallBitmap() {
        if (mCaptureOnlyBitmap == null) {
            mCaptureOnlyBitmap = Bitmap.createBitmap(84, 84, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createBitmap(mCaptureOnlyBitmap);
    }

    public Bitmap getReviewBitmap(boolean iswide) {
        // This local shadows the field; the this. forms below write the field, and the local is
        // what gets returned.
        Bitmap mCaptureOnlyBitmap = null;
        if (mCaptureOnlyData != null) {

            QuramBitmapFactory.Options qoptions = new QuramBitmapFactory.Options();

            qoptions.inPreferredConfig = 7;
            qoptions.inSampleSize = 1;

            ByteArrayInputStream fis = new ByteArrayInputStream(mCaptureOnlyData);

            // The decoded bitmap is kept in the field, and a copy is returned, so clear() does not
            // recycle the caller's bitmap.
            if (iswide) {
                this.mCaptureOnlyBitmap = QuramBitmapFactory.decodeFileStream(fis, SCREEN_WIDE_WIDTH, SCREEN_HEIGHT, qoptions);
            } else {
                this.mCaptureOnlyBitmap = QuramBitmapFactory.decodeFileStream(fis, SCREEN_NORMAL_WIDTH, SCREEN_HEIGHT, qoptions);
            }

            try {
                fis.close();
            } catch (IOException e) {
                Log.secV(TAG, "ByteArrayInputStream", e);
            }

            // Check decode vaild result.
            if(this.mCaptureOnlyBitmap == null) {
                // A failed decode leaves a blank full-screen-sized bitmap in the field.
                this.mCaptureOnlyBitmap = Bitmap.createBitmap(FULL_SCREEN_WIDTH, FULL_SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
            }
            mCaptureOnlyBitmap = this.mCaptureOnlyBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            // With no bytes, this falls back to getCaptureBitmap, which may be a blank 480x360
            // bitmap.
            mCaptureOnlyBitmap = getCaptureBitmap();
        }

        return mCaptureOnlyBitmap;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

}
