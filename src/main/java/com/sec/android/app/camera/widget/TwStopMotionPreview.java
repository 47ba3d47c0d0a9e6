/*
 * Shows captured stop-motion frames as a horizontal strip of thumbnail slots, with a done/finish
 * button and left/right scroll arrows. addThumbNailImage stores the JPEG bytes in mThumbnails and
 * appends that frame's index to mCurrentImages. A slot view is created for each frame until
 * mNumberOfImageSwitcherViews slots exist, and the slots then show a sliding window of
 * mCurrentImages that ends at mCurrentSelectedPos. The first done press enters edit mode: delete
 * buttons appear and touch drags can reorder frames or fling the window. The second press hands
 * every frame to the listener in the edited order. setButtonLocked and setButtonUnlocked gate
 * clicks and touches through mDisabled.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;

public class TwStopMotionPreview extends RelativeLayout implements View.OnClickListener {
    private int mArrowHeight;
    private int mArrowWidth;
    private TwLayoutButton mLeftArrow;
    private int mLeftArrowLeftMargin;
    /**
     * Left margin of each slot position, indexed by slot; built lazily by initMargins on the first
     * add and kept across reset.
     */
    private int[] mLeftMargins;
    private TwLayoutButton mRightArrow;
    private int mRightArrowLeftMargin;
    private TwImageSwitcherLayout mSelectedView;
    /**
     * Copy of the last move event in the current gesture; null means the next move is the first of
     * a gesture and picks the slot to drag.
     */
    private MotionEvent mPreviousMotionEvent;
    private int mSelectedViewInitialLeftMargin;
    private List<TwImageSwitcherLayout> mSwitcherLayouts;
    private TwImageButton mDoneButton;
    private int mImageSwitcherLayoutMarginLeft;
    /**
     * Move events and summed horizontal travel in the current gesture; isFling derives the average
     * speed from these two.
     */
    private int mNumDragEvents;
    private int mDragDistance;
    /**
     * Set once a move has actually repositioned a slot, so that releasing a drag is not also
     * treated as a fling.
     */
    private boolean mViewDragged;
    public int mSpacing;
    public int mImageSwitcherWidth;
    public int mDeleteButtonWidth;
    public int mDeleteButtonHeight;
    public int mButtonLeftMargin;
    public int mImageSwitcherHeight;
    public int mImageSwitcherMarginTop;
    public int mNumberOfImageSwitcherViews;
    /**
     * Number of slot views currently created; never exceeds mNumberOfImageSwitcherViews and only
     * shrinks in deleteImageAt or reset.
     */
    private int mCurrentImageSwitcherCount;
    private int mSlider;
    private int mNumberOfImages;
    /**
     * Display order of frames: each entry is an index into mThumbnails, and reordering or deleting
     * frames edits only this list.
     */
    private List<Integer> mCurrentImages;
    private int mDoneButtonLeftMargin;
    private int[] mDoneButtonResources;
    private int mDoneButtonWidth;
    private int mDoneButtonHeight;
    private final int DONE_BUTTON_TAG = 100;
    private final int FINISH_EDIT_BUTTON_TAG = 101;
    private final int LEFT_ARROW_TAG = 102;
    private final int RIGHT_ARROW_TAG = 103;
    /**
     * Index in mCurrentImages of the frame shown in the last slot position once the slots are
     * full; slot jx shows entry mCurrentSelectedPos + jx - mNumberOfImageSwitcherViews + 1.
     */
    private int mCurrentSelectedPos = -1;
    /**
     * True while edit mode is active; passed to every slot rebind so the delete buttons stay
     * visible.
     */
    private boolean mShowDeleteButton = false;
    private boolean mDisabled = false;
    TwStopMotionPreviewEventListener mTwListener = null;
    /**
     * Captured frame data in capture order; deleting a frame removes only its mCurrentImages
     * entry, so indices stored there stay valid.
     */
    private List<CaptureData> mThumbnails = new ArrayList<CaptureData>();

    /**
     * Both constructors reset every field to its starting state and then let init read the XML
     * attributes and build the fixed child buttons.
     */
    public TwStopMotionPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSelectedView = null;
        this.mPreviousMotionEvent = null;
        this.mSelectedViewInitialLeftMargin = 0;
        this.mSwitcherLayouts = new ArrayList<TwImageSwitcherLayout>();
        this.mDoneButton = null;
        this.mImageSwitcherLayoutMarginLeft = 0;
        this.mNumDragEvents = 0;
        this.mDragDistance = 0;
        this.mViewDragged = false;
        this.mSpacing = 0;
        this.mImageSwitcherWidth = 0;
        this.mDeleteButtonWidth = 0;
        this.mDeleteButtonHeight = 0;
        this.mButtonLeftMargin = 0;
        this.mImageSwitcherHeight = 0;
        this.mImageSwitcherMarginTop = 0;
        this.mNumberOfImageSwitcherViews = 0;
        this.mCurrentImageSwitcherCount = 0;
        this.mSlider = 0;
        this.mNumberOfImages = 0;
        this.mCurrentImages = new ArrayList<Integer>();
        this.mDoneButtonLeftMargin = 0;
        this.mDoneButtonResources = new int[2];
        this.mDoneButtonWidth = 0;
        this.mDoneButtonHeight = 0;
        this.mCurrentSelectedPos = -1;
        this.mShowDeleteButton = false;
        this.mDisabled = false;
        this.mTwListener = null;
        this.mThumbnails = new ArrayList<CaptureData>();
        init(attrs);
    }

    public TwStopMotionPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mSelectedView = null;
        this.mPreviousMotionEvent = null;
        this.mSelectedViewInitialLeftMargin = 0;
        this.mSwitcherLayouts = new ArrayList<TwImageSwitcherLayout>();
        this.mDoneButton = null;
        this.mImageSwitcherLayoutMarginLeft = 0;
        this.mNumDragEvents = 0;
        this.mDragDistance = 0;
        this.mViewDragged = false;
        this.mSpacing = 0;
        this.mImageSwitcherWidth = 0;
        this.mDeleteButtonWidth = 0;
        this.mDeleteButtonHeight = 0;
        this.mButtonLeftMargin = 0;
        this.mImageSwitcherHeight = 0;
        this.mImageSwitcherMarginTop = 0;
        this.mNumberOfImageSwitcherViews = 0;
        this.mCurrentImageSwitcherCount = 0;
        this.mSlider = 0;
        this.mNumberOfImages = 0;
        this.mCurrentImages = new ArrayList<Integer>();
        this.mDoneButtonLeftMargin = 0;
        this.mDoneButtonResources = new int[2];
        this.mDoneButtonWidth = 0;
        this.mDoneButtonHeight = 0;
        this.mCurrentSelectedPos = -1;
        this.mShowDeleteButton = false;
        this.mDisabled = false;
        this.mTwListener = null;
        this.mThumbnails = new ArrayList<CaptureData>();
        init(attrs);
    }

    /**
     * Callbacks from the strip to its owner. The done button's first press reports editing
     * started. Deleting the last frame asks to restore the menu. Deleting down to one frame
     * restarts capture editing.
     */
    public interface TwStopMotionPreviewEventListener {
        void onTwStopMotionPreviewEditingStarted();

        void onTwStopMotionRestoreMenu();

        /**
         * Called once per frame in display order when editing finishes; isLastFrame is true only
         * for the final call.
         */
        void onTwStopMotionPreviewEditingFinished(byte[] data, boolean isLastFrame);

        void onTwStopMotionCaptureEditingStarted();
    }

    public void setTwStopMotionPreviewEventListener(TwStopMotionPreviewEventListener twListener) {
        this.mTwListener = twListener;
    }

    /**
     * Each dimension comes from the styleable attribute at the given index, falling back to the
     * matching resource value when the attribute is absent.
     */
    private void init(AttributeSet attrs) {
        TypedArray attr = getContext()
                .obtainStyledAttributes(attrs, R.styleable.TwStopMotionPreview);
        this.mSpacing = (int) attr.getDimension(0,
                getResources().getDimension(R.dimen.thumbnailspacing_tw3D));
        this.mImageSwitcherWidth = (int) attr.getDimension(1, getResources()
                .getDimension(R.dimen.thumbnailwidth_tw));
        this.mDeleteButtonWidth = (int) attr.getDimension(2, getResources()
                .getDimension(R.dimen.thumbnaildeletewidth_tw));
        this.mDeleteButtonHeight = (int) attr.getDimension(3, getResources()
                .getDimension(R.dimen.thumbnaildeleteheight_tw));
        this.mButtonLeftMargin = (int) attr.getDimension(4, getResources()
                .getDimension(R.dimen.thumbnaildeletebuttonmargin_tw));
        this.mNumberOfImageSwitcherViews = attr.getInteger(5, getResources().getInteger(
                R.integer.max_number_of_thumbnails));
        this.mLeftArrowLeftMargin = (int) attr.getDimension(12, getResources()
                .getDimension(R.dimen.selaroowleftmargin_tw));
        this.mRightArrowLeftMargin = (int) attr.getDimension(9, getResources()
                .getDimension(R.dimen.rightarroowleftmargin_tw));
        this.mArrowWidth = (int) attr.getDimension(10, getResources().getDimension(
                R.dimen.arroowwidth_tw));
        this.mArrowHeight = (int) attr.getDimension(11, getResources().getDimension(
                R.dimen.arroowheight_tw));
        this.mImageSwitcherLayoutMarginLeft = (int) attr.getDimension(13, getResources()
                .getDimension(R.dimen.imageswitchermarginleft_tw));
        this.mDoneButtonWidth = (int) attr.getDimension(14, getResources().getDimension(
                R.dimen.donebuttonwidth_mut_tw));
        this.mDoneButtonHeight = (int) attr.getDimension(15, getResources().getDimension(
                R.dimen.donebuttonheight_mut_tw));
        this.mDoneButton = new TwImageButton(getContext());
        this.mDoneButtonResources[0] = attr.getResourceId(7, 0);
        this.mDoneButtonResources[1] = attr.getResourceId(8, 0);
        this.mDoneButtonLeftMargin = (int) attr.getDimension(6, getResources().getDimension(
                R.dimen.donebuttonleftmargin_mut_tw));
        this.mImageSwitcherHeight = (int) attr.getDimension(16, getResources().getDimension(
                R.dimen.thumbheight_mut_tw));
        this.mImageSwitcherMarginTop = (int) attr.getDimension(17, getResources().getDimension(
                R.dimen.thumbnaildeletemargintop_tw));
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, so the done button and all slots are
        // vertically centred in the strip.
        LayoutParams doneButtonParams = new LayoutParams(this.mDoneButtonWidth,
                this.mDoneButtonHeight);
        doneButtonParams.leftMargin = this.mDoneButtonLeftMargin;
        doneButtonParams.addRule(15);
        this.mDoneButton.setTag(Integer.valueOf(100));
        this.mDoneButton.setOnClickListener(this);
        this.mDoneButton.setNormalImage(R.drawable.tw_shooting_mode_timemachine_btm_btn_normal_mut_tw);
        this.mDoneButton.setPressedImage(R.drawable.tw_shooting_mode_timemachine_btm_btn_pressed_mut_tw);
        this.mDoneButton.setNormalBackground(R.drawable.tw_btm_all_camera_shutter_next_normal_tw);
        this.mDoneButton.setPressedBackground(R.drawable.tw_btm_all_camera_shutter_next_press_tw);
        addView(this.mDoneButton, doneButtonParams);
        this.mDoneButton.refreshButtonImage();
        this.mLeftArrow = new TwLayoutButton(getContext());
        // Each arrow is as wide as the left inset before the first slot and fills the parent's
        // height (-1 is MATCH_PARENT); both stay hidden until refresh finds more frames than
        // slots.
        LayoutParams leftArrowParams = new LayoutParams(this.mImageSwitcherLayoutMarginLeft, -1);
        leftArrowParams.addRule(15);
        addView(this.mLeftArrow, leftArrowParams);
        this.mLeftArrow.setTag(Integer.valueOf(LEFT_ARROW_TAG));
        this.mLeftArrow.setButtonParams(this.mArrowWidth, this.mArrowHeight,
                this.mLeftArrowLeftMargin, R.drawable.tw_timemachine_arrow_hover_left,
                LEFT_ARROW_TAG, R.drawable.tw_timemachine_arrow_default_left);
        this.mLeftArrow.setOnClickListener(this);
        this.mLeftArrow.setVisibility(View.INVISIBLE);
        this.mRightArrow = new TwLayoutButton(getContext());
        LayoutParams rightArrowParams = new LayoutParams(this.mImageSwitcherLayoutMarginLeft, -1);
        rightArrowParams.leftMargin = this.mRightArrowLeftMargin;
        this.mRightArrow.setButtonParams(this.mArrowWidth, this.mArrowHeight,
                this.mLeftArrowLeftMargin, R.drawable.tw_timemachine_arrow_hover_right,
                RIGHT_ARROW_TAG, R.drawable.tw_timemachine_arrow_default_right);
        rightArrowParams.addRule(15);
        addView(this.mRightArrow, rightArrowParams);
        this.mRightArrow.setTag(Integer.valueOf(RIGHT_ARROW_TAG));
        this.mRightArrow.setOnClickListener(this);
        this.mRightArrow.setVisibility(View.INVISIBLE);
        attr.recycle();
    }

    /**
     * Slot ix sits ix widths plus ix spacings right of the left inset; with spacing 10, width 100
     * and inset 40, slot 2 starts at 2*10 + 2*100 + 40 = 260.
     */
    private void initMargins() {
        this.mLeftMargins = new int[this.mNumberOfImageSwitcherViews];
        for (int ix = 0; ix < this.mLeftMargins.length; ix++) {
            this.mLeftMargins[ix] = (ix * this.mSpacing) + (this.mImageSwitcherWidth * ix)
                    + this.mImageSwitcherLayoutMarginLeft;

        }
    }

    /**
     * Registers the newest frame, whose index is the current mNumberOfImages, so mThumbnails must
     * already hold it. A slot is added only while fewer than mNumberOfImageSwitcherViews exist.
     * Either way refresh scrolls the window so the newest frame is in view.
     */
    public void addImageSwitchers() {
        if (this.mLeftMargins == null) {
            initMargins();
        }
        // Tested before the count grows, so the done button is shown from the second frame on.
        if (this.mNumberOfImages >= 1) {
            this.mDoneButton.setVisibility(View.VISIBLE);
        }
        this.mCurrentImages.add(Integer.valueOf(this.mNumberOfImages));
        if (this.mCurrentImageSwitcherCount < this.mNumberOfImageSwitcherViews) {
            LayoutParams switcherLayoutParams = new LayoutParams(this.mImageSwitcherWidth,
                    this.mImageSwitcherHeight);
            switcherLayoutParams.leftMargin = this.mLeftMargins[this.mCurrentImageSwitcherCount];
            switcherLayoutParams.topMargin = this.mImageSwitcherMarginTop;
            switcherLayoutParams.addRule(15);
            TwImageSwitcherLayout switcherLayout = new TwImageSwitcherLayout(getContext(), this);
            switcherLayout.setLayoutParams(switcherLayoutParams);
            // The new slot is bound directly to the new frame's index, since before the strip
            // fills each slot shows the frame with its own index.
            switcherLayout.setImageSwitcherImage(this.mNumberOfImages, this.mShowDeleteButton);
            addView(switcherLayout);
            this.mSwitcherLayouts.add(switcherLayout);
            this.mCurrentImageSwitcherCount++;
            this.mNumberOfImages++;
            this.mSlider++;
            this.mSlider %= this.mNumberOfImages;
            refresh();
        } else {
            this.mNumberOfImages++;
            refresh();
        }
    }

    /**
     * Capture stops at 50 frames: beyond that only a toast is shown and the data is dropped.
     */
    public void addThumbNailImage(byte[] jpegData) {
        if (mNumberOfImages >= 50) {
            Toast.makeText(mContext, "Can't capture more than 50 pictures", 5000).show();
        } else {
            mThumbnails.add(new CaptureData(jpegData));
            addImageSwitchers();
        }
    }

    /**
     * Index into mThumbnails, which is in capture order except during the finish-edit pass, where
     * it has been rebuilt in display order.
     */
    public byte[] getThumbnailAt(int pos) {
        return mThumbnails.get(pos).getCaptureData();
    }

    /**
     * Drags and flings are handled only when input is not locked and the done button no longer
     * carries DONE_BUTTON_TAG, i.e. in edit mode. The event is always consumed, even when ignored.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.mDisabled
                && ((Integer) this.mDoneButton.getTag()).intValue() != DONE_BUTTON_TAG) {
            switch (event.getAction()) {
                // Action 0 is ACTION_DOWN: a new gesture starts its speed measurement from zero.
                case 0:
                    this.mNumDragEvents = 0;
                    this.mDragDistance = 0;
                    break;
                // Action 1 is ACTION_UP: a dragged slot is snapped into place, and a fast swipe
                // that dragged nothing scrolls the window.
                case 1:
                    if (this.mNumberOfImages == 1) {
                        break;
                    }
                    this.mPreviousMotionEvent = null;
                    if (this.mSelectedView != null) {
                        normalizeViews();
                    }
                    if (isFling() && !viewDragged()) {
                        doFling();
                    }
                    this.mViewDragged = false;
                    break;
                // Action 2 is ACTION_MOVE; with a single frame there is nothing to reorder or
                // scroll.
                case 2:
                    if (this.mNumberOfImages == 1) {
                        break;
                    }
                    this.mNumDragEvents++;
                    if (this.mPreviousMotionEvent != null) {
                        // getX is the position within this view and normally not negative, so this
                        // adds the signed horizontal step: positive when the finger moves right.
                        this.mDragDistance += (int) (Math.abs(event.getX()) - Math
                                .abs(this.mPreviousMotionEvent.getX()));
                        this.mPreviousMotionEvent = MotionEvent.obtain(event);
                        // Once the gesture counts as a fling, the slot stops following the finger,
                        // so fast swipes scroll instead of dragging.
                        if (this.mSelectedView != null && !isFling()) {
                            this.mViewDragged = true;
                            LayoutParams lp = (LayoutParams) this.mSelectedView.getLayoutParams();
                            lp.leftMargin = (int) event.getX();
                            this.mSelectedView.setLayoutParams(lp);
                        }
                        break;
                    }
                    // First move of the gesture: the slot under the finger, found by screen
                    // coordinates, becomes the drag target and its starting margin is kept for
                    // normalizeViews.
                    this.mPreviousMotionEvent = MotionEvent.obtain(event);
                    View view = getViewAtPoint((int) this.mPreviousMotionEvent.getRawX(),
                            (int) this.mPreviousMotionEvent.getRawY());
                    if (view != null && (view instanceof TwImageSwitcherLayout)) {
                        this.mSelectedView = (TwImageSwitcherLayout) view;
                        this.mSelectedViewInitialLeftMargin = ((LayoutParams) this.mSelectedView
                                .getLayoutParams()).leftMargin;
                        break;
                    }
                    // The touch landed on a non-slot child or on empty space, so this gesture
                    // drags nothing.
                    this.mSelectedView = null;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Children are checked in insertion order (done button, arrows, then slots) and the first
     * whose on-screen rectangle strictly contains the point wins; points exactly on an edge match
     * nothing.
     */
    private View getViewAtPoint(int x, int y) {
        for (int ix = 0; ix < getChildCount(); ix++) {
            View view = getChildAt(ix);
            Rect outRect = new Rect();
            Point point = new Point();
            if (view.getGlobalVisibleRect(outRect, point) && x > outRect.left && x < outRect.right
                    && y > outRect.top && y < outRect.bottom) {
                return view;
            }
        }
        return null;
    }

    /**
     * Snaps the released slot to the nearest slot position and, if it ended in a different place
     * than it started, reorders the visible frames to match.
     */
    private void normalizeViews() {
        LayoutParams lp = (LayoutParams) this.mSelectedView.getLayoutParams();
        // Distance from the dragged margin to each position's left edge minus one spacing. With
        // margins 40, 150, 260, spacing 10 and a drop at 230, the deltas are 200, 90 and -20, so
        // position 2 (margin 260) is chosen.
        int[] deltas = new int[this.mNumberOfImageSwitcherViews];
        for (int ix = 0; ix < deltas.length; ix++) {
            deltas[ix] = lp.leftMargin - (this.mLeftMargins[ix] - this.mSpacing);
        }
        int originIndex = this.mSwitcherLayouts.indexOf(this.mSelectedView);
        int destinationIndex = findMinDelta(deltas, lp);
        this.mSelectedView.setLayoutParams(lp);
        // Also skipped when the slot snaps back to where it began, which leaves the order
        // unchanged.
        if (destinationIndex < this.mCurrentImageSwitcherCount
                && lp.leftMargin != this.mSelectedViewInitialLeftMargin) {
            moveView(originIndex, destinationIndex);
        }
    }

    /**
     * Sets lp.leftMargin to the chosen position as a side effect, and searches only positions that
     * hold a frame: at most min(mNumberOfImages, number of slots).
     */
    private int findMinDelta(int[] deltas, LayoutParams lp) {
        int minDelta = Math.abs(deltas[0]);
        int destinationIndex = 0;
        lp.leftMargin = this.mLeftMargins[0];
        int count = this.mNumberOfImages;
        if (deltas.length < this.mNumberOfImages) {
            count = deltas.length;
        }
        for (int ix = 1; ix < count; ix++) {
            if (minDelta > Math.abs(deltas[ix])) {
                minDelta = deltas[ix];
                destinationIndex = ix;
                lp.leftMargin = this.mLeftMargins[ix];
            }
        }
        return destinationIndex;
    }

    /**
     * Moves the frame shown in visible slot orgIx to slot destIx and shifts the frames between
     * them by one, then rebinds every slot to its canonical position. Only the visible window of
     * mCurrentImages is rewritten.
     */
    public void moveView(int orgIx, int destIx) {
        int delta = 0;
        // Offset of the first visible frame in mCurrentImages; it is zero until the current
        // position reaches the last slot.
        if (this.mCurrentSelectedPos - this.mNumberOfImageSwitcherViews + 1 > 0) {
            delta = (this.mCurrentSelectedPos - this.mNumberOfImageSwitcherViews) + 1;
        }
        int numItems = Math.abs(orgIx - destIx);
        int[] array = new int[this.mCurrentImageSwitcherCount];
        int[] newArray = new int[this.mCurrentImageSwitcherCount];
        int ix = 0;
        while (ix < this.mCurrentImageSwitcherCount) {
            array[ix] = this.mCurrentImages.get(ix + delta).intValue();
            newArray[ix] = this.mCurrentImages.get(ix + delta).intValue();
            ix++;
        }
        // Example with window a,b,c,d: moving 0 to 2 gives b,c,a,d, while moving 3 to 1 gives
        // a,d,b,c.
        newArray[destIx] = array[orgIx];
        int counter;
        if (destIx < orgIx) {
            ix = destIx + 1;
            for (counter = 0; counter < numItems; counter++) {
                newArray[ix] = array[ix - 1];
                ix++;
            }
        } else if (orgIx < destIx) {
            for (counter = 0; counter < numItems; counter++) {
                newArray[orgIx] = array[orgIx + 1];
                orgIx++;
            }
        } else {
            // Same slot: the order is unchanged and the slots are left as they are.
            return;
        }
        for (counter = 0; counter < newArray.length; counter++) {
            this.mCurrentImages.set(counter + delta, Integer.valueOf(newArray[counter]));
        }
        // Animations are turned off while margins and images are reset, so slots jump straight to
        // their new content; they are turned back on at the end.
        List<TwImageSwitcherLayout> tempList = new ArrayList<TwImageSwitcherLayout>();
        for (ix = 0; ix < this.mCurrentImageSwitcherCount; ix++) {
            TwImageSwitcherLayout layout = this.mSwitcherLayouts.get(ix);
            layout.disableAnimation();
            tempList.add(layout);
        }
        for (ix = 0; ix < tempList.size(); ix++) {
            TwImageSwitcherLayout layout = tempList.get(ix);
            LayoutParams lp = (LayoutParams) layout.getLayoutParams();
            // Each slot returns to its own position, including the dragged one that normalizeViews
            // snapped elsewhere; the reorder shows only as changed images.
            lp.leftMargin = this.mLeftMargins[ix];
            layout.setLayoutParams(lp);
            layout.setImageSwitcherImage(this.mCurrentImages.get(ix + delta)
                    .intValue(), this.mShowDeleteButton);
        }
        this.mSwitcherLayouts = tempList;
        for (ix = 0; ix < this.mSwitcherLayouts.size(); ix++) {
            this.mSwitcherLayouts.get(ix).enableAnimation();
        }
    }

    /**
     * Fling means an average step above 8 pixels per move, using integer division: 5 moves over 50
     * px averages 10 and counts, while 5 moves over 44 px averages 8 and does not.
     */
    private boolean isFling() {
        return this.mNumDragEvents == 0 ? false
                : Math.abs(this.mDragDistance) / this.mNumDragEvents > 8;
    }

    private boolean viewDragged() {
        return this.mViewDragged;
    }

    /**
     * Tags 100 to 103 identify the done button's two modes and the two arrows; any other tag is
     * passed on to deleteImageAt.
     */
    public void onClick(View v) {
        if (!this.mDisabled) {
            int tag = ((Integer) v.getTag()).intValue();
            switch (((Integer) v.getTag()).intValue()) {
                // Done pressed: the button becomes the finish-edit check mark, and every existing
                // slot shows its delete button.
                case 100:
                    this.mDoneButton.setTag(Integer.valueOf(FINISH_EDIT_BUTTON_TAG));
                    this.mDoneButton.setNormalImage(R.drawable.tw_timemachine_check_default);
                    this.mDoneButton.setPressedImage(R.drawable.tw_timemachine_check_hover);
                    this.mDoneButton.refreshButtonImage();
                    this.mShowDeleteButton = true;
                    for (int ix = 0; ix < this.mSwitcherLayouts.size(); ix++) {
                        this.mSwitcherLayouts.get(ix)
                                .showDeleteButton();
                    }
                    // The listener is called without a null check, so it must be registered before
                    // editing starts.
                    this.mTwListener.onTwStopMotionPreviewEditingStarted();
                    break;
                // Finish pressed: frames are handed out in display order, and afterwards
                // mThumbnails is emptied.
                case FINISH_EDIT_BUTTON_TAG:
                    this.mDoneButton.setVisibility(View.INVISIBLE);

                    Log.v("TwStopMotionPreview", "onClick : FINISH_EDIT_BUTTON_TAG");
                    // Builds a new list that reorders the same CaptureData objects by
                    // mCurrentImages, so clearing the old list next does not drop any frame data.
                    List<CaptureData> tempJpegs = new ArrayList<CaptureData>();
                    for (int ix = 0; ix < this.mCurrentImages.size(); ix++) {
                        tempJpegs.add(mThumbnails.get(this.mCurrentImages.get(ix)));
                    }
                    this.mThumbnails.clear();
                    this.mThumbnails = tempJpegs;
                    if (this.mTwListener != null) {
                        for (int i = 0; i < this.mThumbnails.size(); i++) {
                            // Only the final frame is flagged as last, so the listener can tell
                            // when the sequence is complete; an empty list produces no calls.
                            if (i == this.mThumbnails.size() - 1) {
                                Log.v("TwStopMotionPreview", "chkAppendFrameComplete : TRUE");
                                this.mTwListener.onTwStopMotionPreviewEditingFinished(
                                        getThumbnailAt(i), true);
                            } else {
                                Log.v("TwStopMotionPreview", "chkAppendFrameComplete : FALSE");
                                this.mTwListener.onTwStopMotionPreviewEditingFinished(
                                        getThumbnailAt(i), false);
                            }
                        }
                    }
                    // After the hand-off no frame data is kept, although mCurrentImages still
                    // holds the old indices until reset.
                    this.mThumbnails.clear();
                    break;
                case LEFT_ARROW_TAG:
                    leftShift();
                    break;
                case RIGHT_ARROW_TAG:
                    rightShift();
                    break;
                default:
                    // Any other tag is taken as the position of the image to delete
                    deleteImageAt(tag);
                    break;
            }
        }
    }

    /**
     * Counts the newly added frame in mCurrentSelectedPos, shows the arrows once frames outnumber
     * slots, then scrolls right until the last frame is in view.
     */
    private void refresh() {
        this.mCurrentSelectedPos++;
        if (this.mNumberOfImages > this.mNumberOfImageSwitcherViews) {
            this.mLeftArrow.setVisibility(View.VISIBLE);
            this.mRightArrow.setVisibility(View.VISIBLE);
        }
        // Example with 5 slots and a sixth frame: the position becomes 5, leftShift binds frames
        // 0-4 at position 4, and rightShift moves to 5 and binds frames 1-5.
        leftShift();
        while (this.mCurrentSelectedPos + 1 < this.mNumberOfImages) {
            rightShift();
        }
    }

    /**
     * Scrolls only when there are more frames than slots; a rightward swipe (positive distance)
     * advances to later frames.
     */
    private void doFling() {
        if (this.mNumberOfImages > this.mNumberOfImageSwitcherViews) {
            if (this.mDragDistance > 0) {
                rightShift();
            } else {
                leftShift();
            }
        }
    }

    /**
     * Moves the window one frame toward the start; it stops when the window begins at frame 0,
     * that is when the position is one less than the slot count.
     */
    private void leftShift() {
        if (this.mCurrentSelectedPos - this.mNumberOfImageSwitcherViews >= 0) {
            this.mCurrentSelectedPos--;
            for (int jx = 0; jx < this.mSwitcherLayouts.size(); jx++) {
                this.mSwitcherLayouts.get(jx).setImageSwitcherImage(
                        this.mCurrentImages.get((this.mCurrentSelectedPos + jx)
                                - this.mNumberOfImageSwitcherViews + 1).intValue(),
                        this.mShowDeleteButton);
            }
        }
    }

    /**
     * Moves the window one frame toward the end, up to the last frame. With 5 slots, 7 frames and
     * position 5, it moves to 6 and binds frames 2-6.
     */
    private void rightShift() {
        if (this.mCurrentSelectedPos + 1 < this.mNumberOfImages) {
            this.mCurrentSelectedPos++;
            for (int jx = 0; jx < this.mSwitcherLayouts.size(); jx++) {
                this.mSwitcherLayouts.get(jx).setImageSwitcherImage(
                        this.mCurrentImages.get((this.mCurrentSelectedPos + jx)
                                - this.mNumberOfImageSwitcherViews + 1).intValue(),
                        this.mShowDeleteButton);
            }
        }
    }

    /**
     * Lifts the input lock: clicks and touches are handled again, and the buttons and slots are
     * enabled.
     */
    public void setButtonUnlocked() {
        this.mDisabled = false;
        this.mDoneButton.setDisabled(false);
        this.mLeftArrow.setDisabled(false);
        this.mRightArrow.setDisabled(false);
        for (int ix = 0; ix < this.mSwitcherLayouts.size(); ix++) {
            this.mSwitcherLayouts.get(ix).setDisabled(false);
        }
    }

    /**
     * Blocks clicks and touches in this view and disables every button and slot.
     */
    public void setButtonLocked() {
        this.mDisabled = true;
        this.mDoneButton.setDisabled(true);
        this.mLeftArrow.setDisabled(true);
        this.mRightArrow.setDisabled(true);
        for (int ix = 0; ix < this.mSwitcherLayouts.size(); ix++) {
            this.mSwitcherLayouts.get(ix).setDisabled(true);
        }
    }

    /**
     * Each key press gives a slot to at most one frame that is stored in mThumbnails but not yet
     * registered, then passes the key on.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.mNumberOfImages < this.mThumbnails.size()) {
            addImageSwitchers();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * position is an index into mCurrentImages, since remove with an int argument removes by
     * index; the frame's data stays in mThumbnails.
     */
    public void deleteImageAt(int position) {
        this.mCurrentImages.remove(position);
        this.mCurrentSelectedPos--;
        this.mNumberOfImages--;
        // No frames left: the owner is asked to restore its menu.
        if (this.mNumberOfImages == 0) {
            if (this.mTwListener != null) {
                this.mTwListener.onTwStopMotionRestoreMenu();
            }
        } else if (this.mNumberOfImages == 1) {
            // One frame left: its data is taken before reset clears mThumbnails, then it is added
            // back as a fresh single capture outside edit mode; this happens only when a listener
            // is set.
            if (this.mTwListener != null) {
                CaptureData tmpImg = mThumbnails.get(this.mCurrentImages.get(0));
                reset();
                addThumbNailImage(tmpImg.getCaptureData());
                // Drops this holder's reference only; the new CaptureData made by
                // addThumbNailImage keeps its own reference to the array.
                tmpImg.clear();
                this.mTwListener.onTwStopMotionCaptureEditingStarted();
            }
        } else if (this.mNumberOfImages > this.mCurrentImageSwitcherCount) {
            leftShift();
            rightShift();
        } else {
            // Every frame fits in the slots: the arrows are hidden, the first slots are rebound
            // from the start of the list, and any extra slots are removed from the layout and from
            // the list.
            if (this.mNumberOfImages < this.mCurrentImageSwitcherCount) {
                this.mCurrentImageSwitcherCount = this.mNumberOfImages;
            }
            this.mLeftArrow.setVisibility(View.INVISIBLE);
            this.mRightArrow.setVisibility(View.INVISIBLE);
            int jx = 0;
            while (jx < this.mNumberOfImages) {
                this.mSwitcherLayouts.get(jx).setImageSwitcherImage(
                        this.mCurrentImages.get(jx).intValue(), true);
                jx++;
            }
            // Extra slots are collected first, because removing them while walking
            // mSwitcherLayouts would shift the indices being read.
            List<TwImageSwitcherLayout> deleteList = new ArrayList<TwImageSwitcherLayout>();
            while (jx < this.mSwitcherLayouts.size()) {
                deleteList.add(this.mSwitcherLayouts.get(jx));
                jx++;
            }
            for (jx = 0; jx < deleteList.size(); jx++) {
                removeView(deleteList.get(jx));
                this.mSwitcherLayouts.remove(deleteList.get(jx));
            }
        }
    }

    /**
     * Returns the strip to its empty state before capture: no frames, no slots and no stored data,
     * with the done button hidden in its first look and tag and edit mode off.
     */
    public void reset() {
        this.mCurrentImages.clear();
        this.mCurrentImageSwitcherCount = 0;
        this.mLeftArrow.setVisibility(View.INVISIBLE);
        this.mRightArrow.setVisibility(View.INVISIBLE);
        this.mNumberOfImages = 0;
        this.mSlider = 0;
        // Set to 0 here, not -1 as in the constructors, so the next add starts counting from this
        // value.
        this.mCurrentSelectedPos = 0;
        this.mDoneButton.setVisibility(View.INVISIBLE);
        this.mDoneButton.setNormalImage(R.drawable.tw_shooting_mode_timemachine_btm_btn_normal_mut_tw);
        this.mDoneButton.setPressedImage(R.drawable.tw_shooting_mode_timemachine_btm_btn_pressed_mut_tw);
        this.mDoneButton.setNormalBackground(R.drawable.tw_btm_all_camera_shutter_next_normal_tw);
        this.mDoneButton.setPressedBackground(R.drawable.tw_btm_all_camera_shutter_next_press_tw);
        this.mDoneButton.refreshButtonImage();
        this.mDoneButton.setTag(Integer.valueOf(DONE_BUTTON_TAG));
        this.mShowDeleteButton = false;
        for (int ix = 0; ix < this.mSwitcherLayouts.size(); ix++) {
            removeView(this.mSwitcherLayouts.get(ix));
        }
        this.mSwitcherLayouts.clear();
        this.mSelectedView = null;
        this.mThumbnails.clear();
    }

    /**
     * Holds one captured frame's JPEG bytes; clear drops the reference so the holder no longer
     * keeps the array.
     */
    private class CaptureData {
        private byte[] mCaptureData;

        public CaptureData(byte[] data) {
            setCaptureData(data);
        }

        public void setCaptureData(byte[] data) {
            mCaptureData = data;
        }

        public byte[] getCaptureData() {
            return mCaptureData;
        }

        public void clear() {
            mCaptureData = null;
        }
    }
}
