/*
 * Shows captured images as a strip of mMax equal-width slots over a background image. Each capture
 * call fills the slot at mProgress and advances it, so slots fill left to right until
 * resetProgressBar removes them. setHighlight marks one slot with a rectangle and an icon. Tapping
 * a thumbnail that was added with a URI moves a second rectangle onto it and reports the slot
 * index and URI to the OnImageSelectedListener. mUriList and mOrientation are indexed by slot and
 * are filled only by the URI-taking capture method.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.view.View;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLImageProgressBar extends TwGLViewGroup implements
        TwGLView.OnClickListener {
    private final static int DEFAULT_COLOR = 0xFF00FF00;
    /**
     * mProgress is both the next free slot and the number of thumbnails shown; it must stay below
     * mMax, the length of the slot arrays.
     */
    private int mMax = 0;
    private int mProgress = 0;
    private float mWidth = 0;
    private float mHeight = 0;
    private float mIconWidth = 0;
    private float mIconHeight = 0;
    /**
     * Used only as the loop counter in resetProgressBar.
     */
    private int mIndex = 0;
    private TwGLRectangle mHighlightRect;
    private TwGLRectangle mSelectRect;
    private TwGLImage mBackImage;
    private TwGLImage mBestPicIcon;
    private TwGLImage[] mProgressImage;
    private int[] mOrientation;
    Bitmap mBitmap = null;
    private TwGLContext mGL;

    private ArrayList<Uri> mUriList = new ArrayList<Uri>();

    public interface OnImageSelectedListener {
        /**
         * Called when a image is selected.
         *
         * @param position The index of the selected image.
         * @param uri The image URI
         */
        void onImageSelected(int position,
                Uri uri);
    }

    protected OnImageSelectedListener mOnImageSelectedListener = null;

    public void setOnImageSelectedListener(OnImageSelectedListener l) {
        mOnImageSelectedListener = l;
    }

    /**
     * Slot width is mWidth / mMax: 500 wide with Max 5 gives 100 per slot. Both rectangles are
     * five pixels smaller than a slot and start hidden, as does the icon.
     */
    public TwGLImageProgressBar(TwGLContext glContext, float left, float top,
                            float width, float height, int redId_bg, int redId_icon, float icon_width, float icon_height, int Max) {
        super(glContext, left, top, width, height);
        mGL = glContext;
        mWidth = width;
        mHeight = height;
        mMax = Max;
        mIconWidth = icon_width;
        mIconHeight = icon_height;

        mBackImage = new TwGLImage(glContext, 0, 0, mWidth, mHeight, false, redId_bg);
        mProgressImage = new TwGLImage[mMax];
        mHighlightRect = new TwGLRectangle(glContext, 0, 0, (mWidth / mMax) - 5, mHeight - 5, DEFAULT_COLOR, 5);
        mSelectRect = new TwGLRectangle(glContext, 0, 0, (mWidth / mMax) - 5, mHeight - 5, Color.BLUE, 5);
        mBestPicIcon = new TwGLImage(glContext, 0, 0, mIconWidth, mIconHeight, false, redId_icon);
        mOrientation = new int [mMax];
        addView(mBackImage);
        addView(mHighlightRect);
        addView(mBestPicIcon);
        addView(mSelectRect);
        mHighlightRect.setVisibility(View.INVISIBLE);
        mSelectRect.setVisibility(View.INVISIBLE);
        mBestPicIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Places the bitmap uncropped at the size of the next slot. It gets no click listener, URI or
     * orientation, so it cannot be selected. A null bitmap is ignored and the count does not
     * change.
     */
    public synchronized void setCaptureProgressIncreased(Bitmap mData) {
        if (mData != null) {
            mProgressImage[mProgress] = new TwGLImage(mGL, mProgress * (mWidth / mMax), 0, mWidth / mMax, mHeight, mData);
            addView(mProgressImage[mProgress]);
            mProgressImage[mProgress].setVisibility(View.VISIBLE);
            mProgress++;
        }
    }

    /**
     * Center-crops the bitmap to the slot size with ThumbnailUtils.extractThumbnail. The slot
     * index becomes the view tag that onClick reads. The URI is appended only for a non-null
     * bitmap, so a URI's list index matches its slot as long as only this method fills slots.
     */
    public synchronized void setCaptureProgressIncreased(Bitmap mData, Uri uri, int orientation) {
        if (mData != null) {
            mUriList.add(uri);
            Bitmap croppedBitmap = ThumbnailUtils.extractThumbnail(mData, (int) (mWidth / mMax), (int) mHeight);
            mProgressImage[mProgress] = new TwGLImage(mGL, mProgress * (mWidth / mMax), 0, mWidth / mMax, mHeight, croppedBitmap);
            mProgressImage[mProgress].setOnClickListener(this);
            mProgressImage[mProgress].setTag(mProgress);
            addView(mProgressImage[mProgress]);
            mOrientation[mProgress] = orientation;

            mProgress++;
        }
    }

    /**
     * Removes, clears and drops every thumbnail, hides all overlays and forgets the URIs, so the
     * next capture goes back into slot 0. mOrientation is not cleared; its entries are overwritten
     * as slots refill.
     */
    public synchronized void resetProgressBar() {
        mProgress = 0;
        mIndex = 0;
        while (mIndex < mMax) {
            if (mProgressImage[mIndex] != null) {
                removeView(mProgressImage[mIndex]);
                mProgressImage[mIndex].clear();
                mProgressImage[mIndex] = null;
            }
            mIndex++;
        }
        mHighlightRect.setVisibility(View.INVISIBLE);
        mSelectRect.setVisibility(View.INVISIBLE);
        mBestPicIcon.setVisibility(View.INVISIBLE);
        mUriList.clear();
    }

    /**
     * Moves the highlight and icon to the given slot and shows them above the thumbnails. The icon
     * sits 35 and 3 pixels into the slot.
     */
    public void setHighlight(int BestpicNum) {
        // With 100-pixel slots, BestpicNum 2 puts the rectangle at x 200 and the icon at 235, 3.
        mHighlightRect.moveLayoutAbsolute((BestpicNum * (mWidth / mMax)), 0);
        mBestPicIcon.moveLayoutAbsolute(BestpicNum * (mWidth / mMax) + 35, 3);
        mHighlightRect.bringToFront();
        mBestPicIcon.bringToFront();
        mHighlightRect.setVisibility(View.VISIBLE);
        mBestPicIcon.setVisibility(View.VISIBLE);
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    public Uri getUri(int index) {
        // ArrayList throws IndexOutOfBoundsException for an index beyond the stored URIs.
        return mUriList.get(index);
    }

    public int getOrientation(int index) {
        return mOrientation[index];
    }

    /**
     * The tag set at capture time is the slot index. It selects both the URI and the rectangle's
     * position: slot 3 of 100-pixel slots puts it at x 300. The rectangle moves even when no
     * listener is set, and returning true reports the click as handled.
     */
    @Override
    public boolean onClick(TwGLView view) {
        if (mOnImageSelectedListener != null) {
            mOnImageSelectedListener.onImageSelected(view.getTag(), mUriList.get(view.getTag()));
        }
        mSelectRect.moveLayoutAbsolute((view.getTag() * (mWidth / mMax)), 0);
        mSelectRect.bringToFront();
        mSelectRect.setVisibility(View.VISIBLE);

        return true;
    }
}
