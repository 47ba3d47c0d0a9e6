/*
 * Shows a horizontal strip of virtual tour thumbnails in a fixed number of slots, with a close
 * button placed just right of the last filled slot. addThumbnail decodes, rotates and crops a JPEG
 * into a thumbnail item, and addItem puts it in the next free slot. When every slot is full,
 * pushItems first drops the oldest item and shifts the rest left. mNumOfItem counts filled slots
 * from the left, and each filled slot holds its item as child 0.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLVirtualTourThumbnailList extends TwGLViewGroup implements TwGLView.OnTouchListener, TwGLView.OnKeyListener {

    private static final String TAG = "TwGLVirtualTourThumbnailList";

    public interface OnThumbnailListCloseListener {
        public void onOnThumbnailListCloseListener(TwGLView twGLview);
    }

    private static final int THUMBNAIL_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_width);

    private static final int THUMBNAIL_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_height);

    private static final int THUMBNAIL_OFFSET = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_offset_x);

    private static final int NUMBER_OF_ITEMS = TwGLContext.getInteger(R.integer.num_of_tour_thumbnail_items);

    private static final int THUMBNAIL_CLOSE_BUTTON_OFFSET_X = (int) TwGLContext
            .getDimension(R.dimen.tour_thumbnail_close_button_offset_x);

    private static final int THUMBNAIL_CLOSE_BUTTON_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.thumbnail_open_button_width);

    private static final int THUMBNAIL_CLOSE_BUTTON_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.thumbnail_open_button_height);

    private OnThumbnailListCloseListener mOnThumbnailListCloseListener;

    private int mNumOfItem = 0;

    /**
     * The slots are created once in the constructor and never replaced; only their single child
     * changes.
     */
    private TwGLViewGroup[] mThumbnailList = new TwGLViewGroup[NUMBER_OF_ITEMS];

    private TwGLButton mThumbnailCloseButton = null;

    public TwGLVirtualTourThumbnailList(TwGLContext context, float x, float y, float w, float h) {
        super(context, x, y, w, h);

        for (int i = 0; i < NUMBER_OF_ITEMS; i++) {
            // Slot i starts at (THUMBNAIL_WIDTH + THUMBNAIL_OFFSET) × i; with a width of 100 and
            // an offset of 10, slot 2 starts at x 220.
            mThumbnailList[i] = new TwGLViewGroup(context, (THUMBNAIL_WIDTH + THUMBNAIL_OFFSET) * i, 0, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
            addView(mThumbnailList[i]);
        }

        mThumbnailCloseButton = new TwGLButton(context, 0, 0,
                THUMBNAIL_CLOSE_BUTTON_WIDTH, THUMBNAIL_CLOSE_BUTTON_HEIGHT,
                R.drawable.camera_recording_thumbnail_close,
                R.drawable.camera_recording_thumbnail_close_press,
                R.drawable.camera_recording_thumbnail_close_dim,
                0);

        mThumbnailCloseButton
        .setTitle(context.getApplicationContext().getString(R.string.virtual_mode_hide));
        mThumbnailCloseButton.setOnTouchListener(this);
        mThumbnailCloseButton.setOnKeyListener(this);
        // Stays hidden until addItem shows it along with the first thumbnail.
        mThumbnailCloseButton.setVisibility(4);

        addView(mThumbnailCloseButton);
    }

    public void setOnThumbnailListCloseListener(OnThumbnailListCloseListener l) {
        mOnThumbnailListCloseListener = l;
    }

    /**
     * Null data, or data that fails to decode, adds nothing. The image is rotated back by the
     * orientation in quarter turns around its center, then center-cropped to thumbnail size.
     */
    public void addThumbnail(byte[] jpegData, int type, int orientation) {
        if (jpegData != null) {
            Bitmap bitmap = Util.makeBitmap(jpegData, THUMBNAIL_WIDTH * THUMBNAIL_HEIGHT * 4);
            if (bitmap != null) {
                Matrix m = new Matrix();
                // Example: orientation 1 gives 360 − 90 = 270 degrees, and orientation 0 gives
                // 360, a full turn.
                m.setRotate(360 - (orientation * 90), bitmap.getWidth() / 2f,
                        bitmap.getHeight() / 2f);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                Bitmap croppedBitmap = ThumbnailUtils.extractThumbnail(rotatedBitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
                TwGLVirtualTourThumbnailItem item = new TwGLVirtualTourThumbnailItem(getContext(), 0, 0, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
                item.setThumbnail(croppedBitmap);
                item.setType(type);
                item.setRotatable(true);
                item.setCenterPivot(true);
                addItem(item);
            }
        }
    }

    /**
     * Does nothing when the list is empty. After removal, the close button moves right of the new
     * last slot, or to x 0 when no slot is filled; it stays visible either way.
     */
    public void removeLastThumbnail() {
        if (mNumOfItem < 1) {
            return;
        }
        mNumOfItem--;

        float posX = 0;

        if (mNumOfItem > 0) {
            posX = mThumbnailList[mNumOfItem - 1].getRight() + THUMBNAIL_CLOSE_BUTTON_OFFSET_X;
        }

        mThumbnailCloseButton.moveLayoutAbsolute(posX, 0);

        // The item in the freed slot is detached and cleared.
        TwGLView view = mThumbnailList[mNumOfItem].getView(0);
        mThumbnailList[mNumOfItem].removeView(view);
        view.clear();
    }

    /**
     * Clears every filled slot, then returns the close button to its initial layout and hides it.
     */
    public void resetList() {
        for (int i = 0; i < mNumOfItem; i++) {
            TwGLView view = mThumbnailList[i].getView(0);
            mThumbnailList[i].removeView(view);
            view.clear();
        }
        mNumOfItem = 0;
        mThumbnailCloseButton.resetLayout();
        mThumbnailCloseButton.setVisibility(4);
    }

    private void addItem(TwGLView item) {
        // With every slot full, the oldest item is dropped and the count lowered so the new item
        // goes into the last slot. Example with 3 slots: count 3, push, count 2, item added to
        // slot 2, count back to 3.
        if (mNumOfItem == NUMBER_OF_ITEMS) {
            pushItems();
            mNumOfItem--;
        }
        mThumbnailList[mNumOfItem].addView(item);

        // The close button follows the newly filled slot and is shown.
        float posX = mThumbnailList[mNumOfItem].getRight() + THUMBNAIL_CLOSE_BUTTON_OFFSET_X;
        mThumbnailCloseButton.moveLayoutAbsolute(posX, 0);
        mThumbnailCloseButton.setVisibility(0);

        mNumOfItem++;
    }

    // Drops the oldest thumbnail and shifts the rest one slot to the left.
    private void pushItems() {
        // Assumes every slot holds a child, which holds because this runs only when the list is
        // full.
        for (int i = 1; i < NUMBER_OF_ITEMS; i++) {
            // True only on the first pass: slot 0's item is cleared before slot 1's item moves
            // into it.
            if ((i - 1) == 0) {
                TwGLView view = mThumbnailList[i - 1].getView(0);
                mThumbnailList[i - 1].removeView(view);
                view.clear();
            }
            TwGLView view = mThumbnailList[i].getView(0);
            mThumbnailList[i].removeView(view);
            mThumbnailList[i - 1].addView(view);
            // Refreshes the moved item's layout inside its new slot.
            view.updateLayout(true);
        }
    }

    public boolean onTouch(TwGLView view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Other views and other actions are ignored, and false is returned in every case.
                if (view.equals(mThumbnailCloseButton)) {
                    mOnThumbnailListCloseListener.onOnThumbnailListCloseListener(view);
                }
                break;
        }
        return false;
    }

    public boolean onKeyDown(TwGLView view, KeyEvent event) {
        return false;
    }

    /**
     * Key events are never handled; both key callbacks always return false.
     */
    public boolean onKeyUp(TwGLView view, KeyEvent event) {
        switch (event.getKeyCode()) {
        }

        return false;
    }
}
