/*
 * Holds the state of one custom-filter creation: the chosen image path, crop rect, decoded bitmap,
 * filter name and the generated save data. Callers fill it through initializeInfo and the setters,
 * and derive scaled images from the bitmap. isRetryImage checks whether saved data already matches
 * a new selection, and clear resets every field.
 */
package com.sec.android.app.camera.layer.menu.effects.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.sec.android.app.camera.util.ImageUtils;

import java.util.Objects;

public class CreateMyFilterInfo {
    /**
     * Passed to ImageUtils.getResizedBitmap by both image-producing methods below.
     */
    private static final int THUMBNAIL_IMAGE_SCALE_FACTOR = 2;

    private Rect mCropRect;
    private String mFilterName;
    private MyFilterSaveData mMyFilterSaveData;
    private Bitmap mSelectedBitmap;
    private String mSelectedImagePath;

    public void clear() {
        mCropRect = null;
        mSelectedBitmap = null;
        mSelectedImagePath = null;
        mFilterName = null;
        if (mMyFilterSaveData != null) {
            mMyFilterSaveData = null;
        }
    }

    public void clearSelectedImagePath() {
        mSelectedImagePath = null;
    }

    /**
     * Scales the bitmap so its shorter side becomes 256 and the longer side keeps the aspect
     * ratio, center-crops the result and returns it as JPEG bytes. For a 1000x2000 bitmap the
     * width is shorter, so it is resized to 256x512. mSelectedBitmap must be set first, because
     * this method has no null check.
     */
    public byte[] getCenterCroppedBitmapArray() {
        int bitmapWidth = mSelectedBitmap.getWidth();
        int bitmapHeight = mSelectedBitmap.getHeight();
        int resizedWidth;
        int resizedHeight;

        if (bitmapWidth < bitmapHeight) {
            resizedWidth = 256;
            resizedHeight = mSelectedBitmap.getHeight() * 256 / mSelectedBitmap.getWidth();
        } else {
            resizedHeight = 256;
            resizedWidth = mSelectedBitmap.getWidth() * 256 / mSelectedBitmap.getHeight();
        }
        Bitmap resizedBitmap = ImageUtils.getCenterCroppedBitmap(ImageUtils.getResizedBitmap(mSelectedBitmap, resizedWidth, resizedHeight, 0, THUMBNAIL_IMAGE_SCALE_FACTOR));
        return ImageUtils.convertBitmapToByteArray(Bitmap.CompressFormat.JPEG, resizedBitmap);
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public MyFilterSaveData getMyFilterSaveData() {
        return mMyFilterSaveData;
    }

    public Bitmap getSelectedBitmap() {
        return mSelectedBitmap;
    }

    public String getSelectedImagePath() {
        return mSelectedImagePath;
    }

    /**
     * Fits the bitmap inside itemSize without distortion and returns null when no bitmap is set.
     * For a 100x100 item and a 400x200 bitmap, bitmapRatio 2 exceeds thumbnailRatio 1, so the
     * height becomes 200*100/400 = 50 and the result is 100x50.
     */
    public Bitmap getThumbnailBitmap(Size itemSize) {
        if (mSelectedBitmap == null) {
            return null;
        }

        int resizeWidth = itemSize.getWidth();
        int resizeHeight = itemSize.getHeight();

        int bitmapWidth = mSelectedBitmap.getWidth();
        int bitmapHeight = mSelectedBitmap.getHeight();

        float thumbnailRatio = (float) resizeWidth / resizeHeight;
        float bitmapRatio = (float) bitmapWidth / bitmapHeight;

        if (bitmapRatio > thumbnailRatio) {
            resizeHeight = bitmapHeight * resizeWidth / bitmapWidth;
        } else {
            resizeWidth = bitmapWidth * resizeHeight / bitmapHeight;
        }

        return ImageUtils.getResizedBitmap(mSelectedBitmap, resizeWidth, resizeHeight, 0, THUMBNAIL_IMAGE_SCALE_FACTOR);
    }

    public void initializeInfo(String imagePath, Rect cropRect) {
        mSelectedImagePath = imagePath;
        mCropRect = cropRect;
    }

    /**
     * Returns true only when save data with a LUT exists and the path equals the stored path. A
     * null crop then counts as a match; otherwise the crop must equal the stored rect.
     */
    public boolean isRetryImage(String originalImagePath, Rect crop) {
        if (mMyFilterSaveData == null || mMyFilterSaveData.getMyFilterLut() == null ) {
            return false;
        }
        if (!Objects.equals(mSelectedImagePath, originalImagePath)) {
            return false;
        }
        if (crop == null) {
            return true;
        }
        return Objects.equals(mCropRect, crop);
    }

    public void setCropRect(Rect rect) {
        mCropRect = rect;
    }

    public void setFilterName(String filterName) {
        mFilterName = filterName;
    }

    public void setMyFilterSaveData(MyFilterSaveData myFilterSaveData) {
        mMyFilterSaveData = myFilterSaveData;
    }

    public void setSelectedBitmap(Bitmap bitmap) {
        mSelectedBitmap = bitmap;
    }
}
