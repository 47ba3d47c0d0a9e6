/*
 * Shows captured images as thumbnails in a row of mMax equal slots over a background image, marks
 * one slot as the best picture and lets the user pick a slot by clicking. Each capture fills slot
 * mProgress and advances it; slot i starts at x i·mWidth/mMax, so with width 600 and mMax 6 each
 * slot is 100 wide and slot 2 starts at 200. mUriList, mOrientation and the thumbnail tags are all
 * indexed by slot.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class ImageProgressBar extends TwGLViewGroup implements TwGLView.ClickListener{

    private static final int DEFAULT_COLOR = 0xFF00FF00;
    private int mMax = 0;
    private int mProgress = 0;
    private float mWidth = 0;
    private float mHeight = 0;
    private float mIconWidth = 0;
    private float mIconHeight = 0;
    private int mIndex = 0;

    private TwGLImage[] mProgressImage;
    private TwGLRectangle mHighlightRect;
    private TwGLRectangle mSelectRect;
    private TwGLImage mBestPicIcon;
    private TwGLImage mBackImage;

    private int mOrientation[];
    Bitmap mBitmap = null;

    private TwGLContext mGL;
    private ArrayList<Uri> mUriList = new ArrayList<Uri>();

    protected OnImageSelectedListener mOnImageSelectedListener = null;
    public static interface OnImageSelectedListener {
        public void onImageSelected(int mBitmapIndex, Uri uri);
    }

    /**
     * mMax sizes both per-slot arrays and splits the width into slots; the highlight and select
     * rectangles start hidden.
     */
    public ImageProgressBar(TwGLContext context, float positionX, float positionY, float width, float height, int redId_bg, int redId_icon, float icon_width, float icon_height, int Max) {
        super(context, positionX, positionY, width, height);
        mGL = context;
        mWidth = width;
        mHeight = height;
        mMax = Max;
        mIconWidth = icon_width;
        mIconHeight = icon_height;

        mBackImage = new TwGLImage(context, 0, 0, mWidth, mHeight, false, redId_bg);
        mProgressImage = new TwGLImage[mMax];
        mHighlightRect = new TwGLRectangle(context, 0, 0, (mWidth / mMax) - 5, mHeight - 5, DEFAULT_COLOR, 5);
        mSelectRect = new TwGLRectangle(context, 0, 0, (mWidth / mMax) - 5, mHeight - 5, 0xff0000FF, 5);
        mBestPicIcon = new TwGLImage(context, 0, 0, mIconWidth, mIconHeight, false, redId_icon);
        mOrientation = new int[mMax];

        addView(mBackImage);
        addView(mHighlightRect);
        addView(mBestPicIcon);
        addView(mSelectRect);
        mHighlightRect.setVisibility(4);
        mSelectRect.setVisibility(4);
        mBestPicIcon.setVisibility(4);
    }

    public void setOnImageSelectedListener(OnImageSelectedListener onImageSelectedListener) {
        mOnImageSelectedListener = onImageSelectedListener;
    }

    /**
     * Fills the next slot with the bitmap as given, with no Uri, orientation or click listener, so
     * mUriList gains no entry; a null bitmap leaves the slot free. At most mMax captures fit
     * between resets, since mProgress indexes mProgressImage.
     */
    public synchronized void setCaptureProgressIncreased(Bitmap icondata) {
        if (icondata != null) {
            mProgressImage[mProgress] = new TwGLImage(mGL, (mProgress * (mWidth / mMax)), 0, (mWidth / mMax), mHeight, icondata);
            addView(mProgressImage[mProgress]);
            mProgressImage[mProgress].setVisibility(0);
            ++mProgress;
        }
    }

    /**
     * The bitmap is scaled and center-cropped to one slot's size and tagged with its slot index
     * for onClick. mUriList lines up with slots only if every capture since the last reset used
     * this overload.
     */
    public synchronized void setCaptureProgressIncreased(Bitmap icondata, Uri uri, int orientation) {
        if (icondata != null) {
            mUriList.add(uri);

            Bitmap mThumbBitmap = ThumbnailUtils.extractThumbnail(icondata, (int) (mWidth / mMax), (int) mHeight);
            mProgressImage[mProgress] = new TwGLImage(mGL, (mProgress * (mWidth / mMax)), 0, (mWidth / mMax), mHeight, mThumbBitmap);
            mProgressImage[mProgress].setClickListener(this);
            mProgressImage[mProgress].setTag(mProgress);
            addView(mProgressImage[mProgress]);
            mOrientation[mProgress] = orientation;
            ++mProgress;
        }
    }

    /**
     * Nulls each filled slot so the next capture starts again at slot 0; mOrientation keeps its
     * old values.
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
            ++mIndex;
        }
        mHighlightRect.setVisibility(4);
        mSelectRect.setVisibility(4);
        mBestPicIcon.setVisibility(4);
        mUriList.clear();
    }

    /**
     * Moves the highlight and icon to the given slot and shows them above the thumbnails.
     */
    public void setHighlight(int BestpicNum) {
        mHighlightRect.moveLayoutAbsolute(BestpicNum * (mWidth / mMax), 0);
        mBestPicIcon.moveLayoutAbsolute((BestpicNum * (mWidth / mMax)) + 35, 3);
        mHighlightRect.bringToFront();
        mBestPicIcon.bringToFront();
        mHighlightRect.setVisibility(0);
        mBestPicIcon.setVisibility(0);

    }

    /**
     * The tag is the slot index set by the Uri overload; it picks the Uri reported to the listener
     * and places the select rectangle. The listener is called first, and without one only the
     * rectangle moves.
     */
    @Override
    public boolean onClick(TwGLView view) {
        if (mOnImageSelectedListener != null) {
            mOnImageSelectedListener.onImageSelected(view.getTag(), mUriList.get(view.getTag()));
        }

        mSelectRect.moveLayoutAbsolute(view.getTag() * (mWidth / mMax), 0);
        mSelectRect.bringToFront();
        mSelectRect.setVisibility(0);
        return true;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    public Uri getUri(int indx) {
        return mUriList.get(indx);
    }

    public int getOrientation(int indx) {
        return mOrientation[indx];
    }
}
