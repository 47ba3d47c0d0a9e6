/*
 * Holds the state of one filter-creation request: image path, crop, loaded bitmap, name and
 * extracted save data. It also derives scaled images from the bitmap. isRetryImage decides whether
 * stored save data still fits a new request, and clear() resets everything.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.sec.android.app.camera.util.ImageUtils;

import java.util.Objects;

class CreateMyFilterInfo {
    private static final int THUMBNAIL_IMAGE_SCALE_FACTOR = 2;
    private Bitmap mSelectedBitmap;
    private Rect mCropRect;
    private String mSelectedImagePath;
    private String mFilterName;
    private MyFilterSaveData mMyFilterSaveData;

    /**
     * Object.equals treats two null paths as a match, and a null cropRect skips the crop check.
     * For example, the same path with a null crop is a retry whenever a LUT exists.
     */
    public boolean isRetryImage(String imagePath, Rect cropRect) {
        if (mMyFilterSaveData == null || mMyFilterSaveData.getMyFilterLut() == null) {
            return false;
        }
        if (!Objects.equals(mSelectedImagePath, imagePath)) {
            return false;
        }
        if (cropRect != null && !Objects.equals(mCropRect, cropRect)) {
            return false;
        }
        return true;
    }

    public void initializeInfo(String imagePath, Rect cropRect) {
        mSelectedImagePath = imagePath;
        mCropRect = cropRect;
    }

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

    public String getSelectedImagePath() {
        return mSelectedImagePath;
    }

    public void setSelectedBitmap(Bitmap imageBitmap) {
        mSelectedBitmap = imageBitmap;
    }

    public Bitmap getSelectedBitmap() {
        return mSelectedBitmap;
    }

    public void setFilterName(String filterName) {
        mFilterName = filterName;
    }

    public String getFilterName() {
        return mFilterName;
    }

    /**
     * Fits the bitmap inside the layout while keeping its aspect ratio. For example, a 4000x3000
     * bitmap (ratio 1.33) in a 200x200 layout (ratio 1) keeps width 200, and its height becomes
     * 3000*200/4000 = 150. The integer division truncates.
     */
    public Bitmap getThumbnailBitmap(Size thumbnailLayoutSize) {
        if (mSelectedBitmap == null) {
            return null;
        }
        int thumbnailWidth = thumbnailLayoutSize.getWidth();
        int thumbnailHeight = thumbnailLayoutSize.getHeight();
        int selectedWidth = mSelectedBitmap.getWidth();
        int selectedHeight = mSelectedBitmap.getHeight();
        float thumbnailRatio = (float) thumbnailWidth / thumbnailHeight;
        float imageRatio = (float) selectedWidth / selectedHeight;

        if (imageRatio > thumbnailRatio) {
            thumbnailHeight = selectedHeight * thumbnailWidth / selectedWidth;
        } else {
            thumbnailWidth = selectedWidth * thumbnailHeight / selectedHeight;
        }

        return ImageUtils.getResizedBitmap(mSelectedBitmap, thumbnailWidth, thumbnailHeight, 0, THUMBNAIL_IMAGE_SCALE_FACTOR);
    }

    public void setCropRect(Rect cropRect) {
        mCropRect = cropRect;
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    /**
     * Scales the shorter side to 300 while keeping the aspect ratio, then lets ImageUtils
     * center-crop the result. For example, 600x900 becomes 300x450 before the crop. It requires a
     * non-null selected bitmap.
     */
    public byte[] getCenterCroppedBitmapArray() {
        int inputIntegratedFilterImageSize = 300;
        int width = mSelectedBitmap.getWidth();
        int height = mSelectedBitmap.getHeight();
        int scaledWidth;
        int scaledHeight;

        if (width < height) {
            scaledWidth = inputIntegratedFilterImageSize;
            scaledHeight = (inputIntegratedFilterImageSize * mSelectedBitmap.getHeight()) / mSelectedBitmap.getWidth();
        } else {
            scaledWidth = (inputIntegratedFilterImageSize * mSelectedBitmap.getWidth()) / mSelectedBitmap.getHeight();
            scaledHeight = inputIntegratedFilterImageSize;
        }

        Bitmap uncroppedImage = ImageUtils.getResizedBitmap(mSelectedBitmap, scaledWidth, scaledHeight, 0, THUMBNAIL_IMAGE_SCALE_FACTOR);
        Bitmap croppedImage = ImageUtils.getCenterCroppedBitmap(uncroppedImage);
        return ImageUtils.convertBitmapToByteArray(croppedImage);
    }

    public void setMyFilterSaveData(MyFilterSaveData saveData) {
        mMyFilterSaveData = saveData;
    }

    public MyFilterSaveData getMyFilterSaveData() {
        return mMyFilterSaveData;
    }
}
