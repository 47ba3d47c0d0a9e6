/*
 * Lays out a column of NUMBER_OF_ITEMS thumbnail slots stacked upward from the bottom. Each slot
 * is a rotatable group covered by a nine-patch frame of the same size. addThumbnail decodes a
 * JPEG, rotates it, crops it to slot size and draws a border on it. It then puts the image into
 * the next free slot and hides that slot's frame. refreshBackground shows frames only for slots
 * below mIntervalValue. resetList empties the filled slots, while releaseResources clears and
 * nulls every slot and frame.
 */
package com.sec.android.app.camera.layout.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.util.secutil.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class SelfieThumbnailList extends GLViewGroup {
    protected static final String TAG = "SelfieThumbnailList";

    private static final int THUMBNAIL_LIST_HEIGHT = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_list_height);
    private static final int THUMBNAIL_WIDTH = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_width);
    private static final int THUMBNAIL_HEIGHT = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_height);
    private static final int THUMBNAIL_OFFSET = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_offset_x);
    private static final int NUMBER_OF_ITEMS = GLContext.getInteger(R.integer.num_of_selfie_thumbnail_items);
    private static final int THUMBNAIL_COLOR = GLContext.getColor(R.color.selfie_thumbnail_color);
    private static final int THUMBNAIL_THICKNESS = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_thickness);
    /**
     * Counts thumbnails added and gives the next slot index; it keeps growing past the array
     * length, where addItem stores nothing.
     */
    private int mNumOfItem = 0;
    /**
     * Number of leading slots whose frames refreshBackground shows.
     */
    private int mIntervalValue = 1;

    private GLViewGroup[] mThumbnailList = new GLViewGroup[NUMBER_OF_ITEMS];
    private GLNinePatch[] mThumbnailFrame = new GLNinePatch[NUMBER_OF_ITEMS];
    private final RectF mRect = new RectF();
    private Paint mPaint = new Paint();

    public SelfieThumbnailList(GLContext context, float x, float y, float width, float height) {
        super(context, x, y, width, height);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(THUMBNAIL_COLOR);
        mPaint.setStrokeWidth(THUMBNAIL_THICKNESS);

        for (int i = 0; i < NUMBER_OF_ITEMS; i++) {
            // y = list height − (thumbnail height + offset) × (i + 1): with 500, 100 and 10, slot
            // 0 is at 390 and slot 1 at 280, so slot 0 is the lowest.
            mThumbnailList[i] = new GLViewGroup(
                    context, 0, THUMBNAIL_LIST_HEIGHT - (THUMBNAIL_HEIGHT + THUMBNAIL_OFFSET)
                    * (i + 1), THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
            mThumbnailList[i].setRotatable(true);
            mThumbnailList[i].setCenterPivot(true);
            addView(mThumbnailList[i]);

            mThumbnailFrame[i] = new GLNinePatch(
                    context, 0, THUMBNAIL_LIST_HEIGHT - (THUMBNAIL_HEIGHT + THUMBNAIL_OFFSET)
                    * (i + 1), THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, R.drawable.camera_selfie_frame);
            addView(mThumbnailFrame[i]);
        }
    }

    public void addThumbnail(byte[] jpegData, int rotation) {
        // Null data or a failed decode returns before addItem, so the count and the slots stay
        // unchanged.
        if (jpegData == null)
            return;

        Bitmap bitmap = Util.makeBitmap(jpegData, THUMBNAIL_WIDTH * THUMBNAIL_HEIGHT * 4);
        if (bitmap == null)
            return;

        Matrix m = new Matrix();
        // Rotates about the bitmap's centre; createBitmap applies the matrix, so 90 or 270 swaps
        // width and height.
        m.setRotate(rotation,
                bitmap.getWidth() / 2.0f,
                bitmap.getHeight() / 2.0f);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                m, true);

        // Scales and centre-crops to the slot size, so the image fills the slot whatever its
        // rotated shape.
        Bitmap bm = ThumbnailUtils.extractThumbnail(rotated, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);

        // Draw the border around the thumbnail
        Canvas canvas = new Canvas(bm);
        // The stroke runs along the bitmap's outer edge, so about half of THUMBNAIL_THICKNESS
        // falls inside the image.
        mRect.set(0, 0, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        canvas.drawRect(mRect, mPaint);

        GLImage mThumbnail = new GLImage(getContext(), 0, 0, bm);

        addItem(mThumbnail);

        // The decoded and rotated bitmaps are recycled only after the GLImage has been built from
        // bm.
        if(rotated != null){
            rotated.recycle();
        }

        if(bitmap != null){
            bitmap.recycle();
        }
    }

    public void setIntervalValue(int intervalIdx) {
        mIntervalValue = intervalIdx;
        refreshBackground();
    }

    public void refreshBackground() {
        for(int i = 0 ; i < NUMBER_OF_ITEMS ; i++) {
            // With mIntervalValue 3 and five slots, frames 0–2 get 0 and frames 3–4 get 4; this
            // also re-shows frames of filled slots that addItem had hidden.
            if(i < mIntervalValue) {
                mThumbnailFrame[i].setVisibility(0);
            } else {
                mThumbnailFrame[i].setVisibility(4);
            }
        }
    }

    public synchronized void resetList() {
        // Bounded by both the count and the array length because mNumOfItem can exceed the slot
        // count; index 0 of each counted slot is the image addItem put there.
        for (int i = 0; i < mNumOfItem && i < mThumbnailList.length; i++) {
            GLView v = mThumbnailList[i].getView(0);
            mThumbnailList[i].removeView(v);
            v.clear();
        }
        mNumOfItem = 0;
        refreshBackground();
    }

    private void addItem(GLView childView) {
        // Past the last slot nothing is stored: with four slots the fifth call adds no view, yet
        // the count becomes 5.
        if(mNumOfItem >= 0 && mNumOfItem < mThumbnailList.length) {
            mThumbnailList[mNumOfItem].addView(childView);
        }

        if(mNumOfItem >= 0 && mNumOfItem < mThumbnailFrame.length) {
            mThumbnailFrame[mNumOfItem].setVisibility(4);
        }

        mNumOfItem++;
    }

    public synchronized void releaseResources() {
        // Nulls every slot and frame, so no other method of the list can run after this.
        for (int i = 0; i < NUMBER_OF_ITEMS; i++) {
            if (mThumbnailList[i] != null) {
                mThumbnailList[i].clear();
                mThumbnailList[i] = null;
            }
            if (mThumbnailFrame[i] != null) {
                mThumbnailFrame[i].clear();
                mThumbnailFrame[i] = null;
            }
        }
        Log.secV(TAG, "Released resources of SelfieThumbnailList");
    }
}
