/*
 * Shows a horizontal strip of captured selfie thumbnails, with one fixed slot per item. The
 * constructor lays out each slot as an empty group with a frame image at the same spot.
 * addThumbnail decodes, rotates, crops and borders a captured image, and addItem puts it into the
 * next free slot and hides that slot's frame. mNumOfItem is the shared fill count, and resetList
 * empties the filled slots and sets it back to zero.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLSelfieThumbnailList extends TwGLViewGroup {

    private static final int THUMBNAIL_WIDTH = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_width);
    private static final int THUMBNAIL_HEIGHT = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_height);
    private static final int THUMBNAIL_OFFSET = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_offset_x);
    private static final int NUMBER_OF_ITEMS = TwGLContext.getInteger(R.integer.num_of_selfie_thumbnail_items);
    private static final int THUMBNAIL_COLOR = TwGLContext.getColor(R.color.selfie_thumbnail_color);
    private static final int THUMBNAIL_THICKNESS = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_thickness);

    /**
     * Count of thumbnails added since the last reset. It keeps rising past the slot count, so
     * every use of it as an index is bounded by the array length.
     */
    private int mNumOfItem = 0;
    /**
     * How many leading slots refreshBackground shows a frame for; it starts at one.
     */
    private int mContinuousValue = 1;

    private TwGLViewGroup[] mThumbnailList = new TwGLViewGroup[NUMBER_OF_ITEMS];
    private TwGLNinePatch[] mThumbnailFrame = new TwGLNinePatch[NUMBER_OF_ITEMS];

    private final RectF mRect = new RectF();
    private Paint mPaint = new Paint();

    public TwGLSelfieThumbnailList(TwGLContext glContext, float left, float top, float width, float height) {
        super(glContext, left, top, width, height);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(THUMBNAIL_COLOR);
        mPaint.setStrokeWidth(THUMBNAIL_THICKNESS);

        for (int i = 0; i < NUMBER_OF_ITEMS; i++) {
            // Slots sit side by side with a gap: with a width of 100 and an offset of 10, slot 2
            // starts at x = 220. The frame is added after the group, in the same rectangle.
            mThumbnailList[i] = new TwGLViewGroup(glContext, i * (THUMBNAIL_WIDTH + THUMBNAIL_OFFSET), 0, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
            addView(mThumbnailList[i]);

            mThumbnailFrame[i] = new TwGLNinePatch(glContext, i * (THUMBNAIL_WIDTH + THUMBNAIL_OFFSET), 0, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, R.drawable.camera_selfie_frame);
            addView(mThumbnailFrame[i]);
        }
    }

    public void addThumbnail(byte[] data, int orientation) {
        if (data == null)
            return;
        Bitmap tempBitmap = null;
        Bitmap originalBitmap = null;
        // Null or undecodable data returns early, so no slot is used.
        originalBitmap = Util.makeBitmap(data , THUMBNAIL_WIDTH * THUMBNAIL_HEIGHT * 4);
        if (originalBitmap == null)
            return;

        Matrix m = new Matrix();
        // Rotates about the bitmap centre by the capture orientation; for 90 or 270 degrees the
        // result's width and height swap.
        m.setRotate(orientation, ((float) originalBitmap.getWidth()) / 2, ((float) originalBitmap.getHeight()) / 2);
        tempBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);

        // Scales and centre-crops the upright image to exactly the thumbnail size. A border is
        // then stroked around its edge with the configured colour and thickness.
        Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(tempBitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        Canvas canvas = new Canvas(resizedBitmap);
        mRect.set(0, 0, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        canvas.drawRect(mRect, mPaint);

        TwGLImage mThumbnail = new TwGLImage(getContext(), 0, 0, resizedBitmap);
        addItem(mThumbnail);
    }

    public void setContinuousValue(int value) {
        mContinuousValue = value;
        refreshBackground();
     }

    public void refreshBackground() {
        for (int i = 0; i < NUMBER_OF_ITEMS; i++) {
            // With a continuous value of 3 and five slots, frames 0 to 2 are shown and frames 3
            // and 4 are hidden.
            if (i < mContinuousValue)
                mThumbnailFrame[i].setVisibility(View.VISIBLE);
            else
                mThumbnailFrame[i].setVisibility(View.INVISIBLE);
        }
    }

    public synchronized void resetList() {
        // Stops at the smaller of the fill count and the slot count. Each filled slot holds its
        // image as child 0, which is detached and released.
        for (int i = 0; i < mNumOfItem && i < mThumbnailList.length; i++) {
            TwGLView iconItem = mThumbnailList[i].getView(0);
            mThumbnailList[i].removeView(iconItem);
            iconItem.clear();
        }
        mNumOfItem = 0;
        refreshBackground();
    }

    private void addItem(TwGLView item) {
        // Once all slots are filled, further items are not attached and no frame changes, but the
        // count still increments.
        if (mNumOfItem >= 0 && mNumOfItem < mThumbnailList.length) {
            mThumbnailList[mNumOfItem].addView(item);
        }

        if (mNumOfItem >= 0 && mNumOfItem < mThumbnailFrame.length) {
            mThumbnailFrame[mNumOfItem].setVisibility(View.INVISIBLE);
        }
        mNumOfItem++;
    }
}
