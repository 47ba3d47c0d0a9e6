/*
 * Lets the user reorder shooting mode items by dragging one grid cell onto another. startDrag
 * snapshots the touched cell into an enlarged shadow and starts a platform drag, and the
 * DragListener built in initView routes drag events back to the DragSource and DropTarget
 * callbacks here. While the pointer moves, a cursor image marks the target cell and the cells in
 * between slide one slot with translate animations; the MovedInfo arrays filled by
 * initializeViewsForDrag track where each cell is drawn. Inside a band at the top or bottom edge,
 * a self-reposting runnable scrolls the grid instead. On drop, mMainHandler reorders the adapter
 * and its database, waiting first for the time that a countdown runnable estimates the last
 * animation still needs.
 */
package com.sec.android.app.shootingmodemanager.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.shootingmodemanager.DragListener;
import com.sec.android.app.shootingmodemanager.DragSource;
import com.sec.android.app.shootingmodemanager.DropTarget;
import com.sec.android.app.shootingmodemanager.ManageShootingModeActivity;
import com.sec.android.app.shootingmodemanager.ShootingModeItem;

import java.util.Locale;

public class ShootingModeGridView extends GridView implements DragSource, DropTarget {

    private static final String TAG = "ShootingModeGridView";

    private final Context mContext;
    private ViewHolder mViewHolder;
    private ItemsAdapter mAdapter;
    private ImageView mCursorView;
    private View mDragView;

    /**
     * Both arrays are indexed by adapter position and sized to the item count, but only visible
     * positions get entries. mRectInfo keeps each cell's own record, and mCurrentRectInfo starts
     * as the same objects; moveForward and moveBackward then shift them so that each index holds
     * the cell currently drawn in that slot.
     */
    private MovedInfo mRectInfo[];
    private MovedInfo mCurrentRectInfo[];

    /**
     * mDragPosition is where the drag began, mDragOverPosition is the cell under the pointer, and
     * mPrevDragOverposition is the last position cells were shifted toward, which sets the
     * direction of the next shift. A successful drop resets all three to -1.
     */
    private int mDragOverPosition;
    private int mDragPosition;
    private int mPrevDragOverposition;

    /**
     * mAnimating is set by every animation start and cleared when the countdown reaches its floor.
     * mBusy is true from onDragStart to onDragEnded and makes startDrag return at once.
     */
    private boolean mAnimating = false;
    private boolean mBusy = false;

    /**
     * Estimate in milliseconds of the time left on the latest animation. It is reset to 200 on
     * each animation start and lowered by 10 every 10 ms.
     */
    private int mAnimationTimeLeft = ANIMATION_DURATION;

    private static final int DRAGVIEW_ALPHA = 255;
    private static final int ANIMATION_OFFSET = 0;
    private static final int ANIMATION_DURATION = 200;
    private static final int ANIMATION_DECREASE_OFFSET = 10;
    /**
     * SCROLL_OFFSET is used as the pixel step per scroll, as the smoothScrollBy duration and,
     * through its sign only, as the direction for canScrollVertically. SCROLL_THRESHHOLD is the
     * height of the edge band in pixels.
     */
    private static final int SCROLL_OFFSET = 10;
    private static final int SCROLL_THRESHHOLD = 150;

    /**
     * Message codes handled by mMainHandler.
     */
    private static final int ACTION_DROP_COMPLETED = 1;
    private static final int ACTION_MAKE_DRAGVIEW_INVISIBLE = 3;
    private static final int ACTION_DRAG_ENDED = 4;
    private static final int ACTION_RESET_ANIMATION_TIME = 5;

    /**
     * mDropOnPosition is the target while edge scrolling and at drop. mFirstVisiblePos and
     * mChildcount record the visible window so scroll() can tell when cells moved under it.
     * mDraggedScroll is the signed step, where 0 makes the scroll task idle. mX and mY are the
     * last drag coordinates, which the scroll task reads.
     */
    private int mDropOnPosition;
    private int mFirstVisiblePos = -1;
    private int mChildcount = -1;
    private int mDraggedScroll = 0;
    private float mX = 0;
    private float mY = 0;

    /**
     * lastY keeps the last positive drag Y, so -1 means none has been seen yet. mScrollAdjustment
     * is true while scroll() runs, and it makes checkScrolling and onDragOver skip their work.
     * isScrolling is set by scroll() and consumed by the next onDragOver.
     */
    private float lastY = -1;
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;
    private boolean isScrolling = false;
    private boolean mScrollAdjustment = false;

    public ShootingModeGridView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ShootingModeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ShootingModeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * mMainHandler is a field initializer, so it already exists here. A plain Handler() binds to
     * the looper of the thread that builds the view.
     */
    private void initView() {
        setOnDragListener(new DragListener(this, this));
        mAnimationTimeHandler = new AnimationTimeHandler();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is rejected because reordering, item clicks and key handling are all
        // delegated to ItemsAdapter.
        if(!(adapter instanceof ItemsAdapter)) {
            throw new IllegalArgumentException("Only EffectAdapter is supported as adapter");
        }
        mAdapter = (ItemsAdapter)adapter;
        super.setAdapter(mAdapter);
        setOnItemClickListener(mAdapter);
        setOnKeyListener(mAdapter);
    }

    public void onDestroy() {
        mAdapter.onDestroy();
    }

    public void startDrag(View v) {
        if (mBusy) return;
        // The start position is found by hit-rect overlap with the visible children and is -1 if
        // no child overlaps.
        mDragPosition = getChildPosition(v);
        mDragOverPosition = mDragPosition;
        mPrevDragOverposition = mDragPosition;
        mFirstVisiblePos = this.getFirstVisiblePosition();
        mChildcount = this.getChildCount();
        mDragView = v;
        // The cursor image is looked up in the parent and may be null; showCursorView and
        // hideCursorView check for that.
        mCursorView = (ImageView)((View)getParent()).findViewById(R.id.cursorview);
        Rect r = new Rect();
        mDragView.getHitRect(r);

        if (!mBusy) {
            if(mViewHolder == null) {
                mViewHolder = new ViewHolder();
            }
            // The shared shadow ImageView is drawn at twice its size. startDrag passes no
            // ClipData, the dragged view as local state and no flags.
            mViewHolder.mDragShowView = (ImageView) getDragShowView(v);
            mViewHolder.mDragShowView.setScaleX(2);
            mViewHolder.mDragShowView.setScaleY(2);
            DragShadowBuilder shadowView = new DragShadowBuilder(mViewHolder.mDragShowView);
            v.startDrag(null, shadowView, v, 0);
        }
    }

    /**
     * The cell's framelayout cache is destroyed before it is rebuilt, so the bitmap shows the
     * cell's current look. The cast requires mContext to be an Activity that contains the dragview
     * ImageView, which is resized to the shadow dimensions.
     */
    private View getDragShowView(View v) {
        FrameLayout framelayout = (FrameLayout)v.findViewById(R.id.framelayout_id);
        ImageView dragShowView = (ImageView)((Activity)mContext).findViewById(R.id.dragview);
        int width = (int) mContext.getResources().getDimension(R.dimen.mode_shadow_width);
        int height = (int) mContext.getResources().getDimension(R.dimen.mode_shadow_height);

        dragShowView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        framelayout.destroyDrawingCache();
        framelayout.buildDrawingCache();
        BitmapDrawable bd = new BitmapDrawable(getResources(), framelayout.getDrawingCache());
        bd.setAlpha(DRAGVIEW_ALPHA);
        dragShowView.setImageDrawable(bd);
        return dragShowView;
    }

    //By position
    private int getChildPosition(View view){
        // Returns the first child whose hit rect overlaps the view's, converted to an adapter
        // position by adding the first visible position. Rect.intersect overwrites its receiver,
        // so each child gets a new Rect.
        Rect hitRectView = new Rect();
        view.getHitRect(hitRectView);
        for (int index = 0; index < this.getChildCount(); index++) {
            Rect hitRectChild = new Rect();
            this.getChildAt(index).getHitRect(hitRectChild);
            if (hitRectChild.intersect(hitRectView)) {
                return this.getFirstVisiblePosition() + index;
            }
        }
        return -1;
    }

    //By X, Y co-ordinates
    private int getChildPosition(int X, int Y){

        // A coordinate of -1 on either axis means no position.
        if (X == -1 || Y == -1) {
            return -1;
        }

        Rect hitRectChild = new Rect();
        for (int index = 0; index < this.getChildCount(); index++) {
            this.getChildAt(index).getHitRect(hitRectChild);
            if (isRtl()) {
                if (hitRectChild.contains(X, Y)) {
                    return this.getFirstVisiblePosition() + index;
                }
            } else {
                // In left-to-right layouts, a point in a gap maps to the next cell to its right or
                // in the next row. Example: cells span x 0-100 and 110-210 in the row y 0-100, and
                // the pointer is at (105, 50); the first cell fails every test, and the second
                // matches because left 110 >= 105 and bottom 100 > 50. Right-to-left layouts
                // accept only exact containment.
                if ((hitRectChild.contains(X, Y))
                    || (hitRectChild.right >= X && hitRectChild.top > Y)
                    || (hitRectChild.left >= X && hitRectChild.bottom > Y)) {
                    return this.getFirstVisiblePosition() + index;
                }
            }
        }
        return -1;
    }

    /**
     * Both aligned positions are computed before the adapter's list is reordered, then passed to
     * reorderDB after the grid has been refreshed.
     */
    private void insert(int dropOnPosition, int dragPosition) {
        ShootingModeItem infoItem = mAdapter.getItemInfo(0);
        Log.e(TAG, "insert dropOnPosition = " + dropOnPosition + ", dragPosition = "
                + dragPosition + ", getEffectInfo = " + infoItem.mTitle);
        final int alignedDropOnPosition = mAdapter.getAlignedPosition(dropOnPosition);
        final int alignedDragPosition = mAdapter.getAlignedPosition(dragPosition);
        mAdapter.insert(dropOnPosition, dragPosition);
        mAdapter.notifyDataSetChanged();
        mAdapter.reorderDB(alignedDropOnPosition, alignedDragPosition); //reorder DB to reflect the changes
    }

    public boolean isBusy() {
        return mBusy;
    }

    /**
     * The dragged cell becomes visible again only after the estimated remaining animation time, or
     * at once if nothing is animating.
     */
    private void performDragEnd() {
        hideCursorView();
        mMainHandler.sendEmptyMessageDelayed(ACTION_DRAG_ENDED, (mAnimating ? mAnimationTimeLeft : 0));
    }

    @Override
    public void onDragStart() {
        // The ACTION_MAKE_DRAGVIEW_INVISIBLE message is queued, so the cell is hidden after the
        // current callback returns. postAtTime with uptime 1 is already in the past, so the scroll
        // task runs as soon as the queue allows and then reposts itself every 2 ms.
        mBusy = true;
        if (mDragView != null) {
            Rect hitRectView = new Rect();
            mDragView.getHitRect(hitRectView);
            showCursorView(hitRectView);
        }
        mMainHandler.sendEmptyMessage(ACTION_MAKE_DRAGVIEW_INVISIBLE);
        mMainHandler.removeCallbacks(mDraggedScrollTask);
        mMainHandler.postAtTime(mDraggedScrollTask, 1);
    }

    @Override
    public void onDragEnded() {
        // Removing the pending scroll task before clearing the step keeps a queued run from
        // scrolling after the drop.
        mMainHandler.removeCallbacks(mDraggedScrollTask);
        mDraggedScroll = 0;
        performDragEnd();
        mBusy = false;
    }

    @Override
    public void initializeViewsForDrag() {
        // Each visible cell records its own rect, the next cell's rect as the target for a forward
        // shift and the previous cell's rect as the target for a backward shift. The first cell
        // uses its own rect as previous, the last uses its own rect as next, and a lone cell uses
        // it for both. The loop stops at the first missing child, which leaves the later slots
        // null; the move methods stop when they reach a null slot.
        final int cnt = getAdapter().getCount();
        mRectInfo = new MovedInfo[cnt];
        mCurrentRectInfo = new MovedInfo[cnt];
        final int firstVisiblePos = this.getFirstVisiblePosition();
        final int lastVisiblePos = this.getLastVisiblePosition();

        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            final View view = getChildAt(i - firstVisiblePos);
            // ViewGroup.getChildAt returns null for an index out of range, so the neighbours of
            // edge cells come back null instead of throwing.
            final View viewPrevious = getChildAt(i - firstVisiblePos - 1);
            final View viewNext = getChildAt(i - firstVisiblePos + 1);

            mRectInfo[i] = new MovedInfo();
            mRectInfo[i].mView = view;

            if (view == null) {
                return;
            }

            view.getHitRect(mRectInfo[i].mInitialRect);
            mRectInfo[i].movedinPlace();

            mCurrentRectInfo[i] = mRectInfo[i];

            if ((i == firstVisiblePos) && (i != lastVisiblePos)) {
                if (viewNext != null) {
                    view.getHitRect(mRectInfo[i].mPreviousInitialRect);
                    viewNext.getHitRect(mRectInfo[i].mNextRect);
                } else {
                    break;
                }
            } else if((i != firstVisiblePos) && (i == lastVisiblePos)) {
                if (viewPrevious != null) {
                    view.getHitRect(mRectInfo[i].mNextRect);
                    viewPrevious.getHitRect(mRectInfo[i].mPreviousInitialRect);
                } else {
                    break;
                }
            } else if((i == firstVisiblePos) && (i == lastVisiblePos)) {
                view.getHitRect(mRectInfo[i].mNextRect);
                view.getHitRect(mRectInfo[i].mPreviousInitialRect);
            } else {
                if ((viewNext != null) && (viewPrevious != null)) {
                    viewNext.getHitRect(mRectInfo[i].mNextRect);
                    viewPrevious.getHitRect(mRectInfo[i].mPreviousInitialRect);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Returns true when the drag should scroll instead of reorder, and sets mDraggedScroll.
     * Example with height 1000: y=900 gives 1000-900=100 < 150, so it scrolls down by 10 if
     * possible. y=100 gives 900 > 850, which is the top band. If the grid can't scroll that way,
     * or scroll() is running, the step becomes 0 and the result is false.
     */
    private synchronized boolean checkScrolling(float x, float y) {

        boolean retVal = true;

        final int height = this.getMeasuredHeight();

        if (!mScrollAdjustment) {
            if ((height - y) < SCROLL_THRESHHOLD) {
                if(this.canScrollVertically(SCROLL_OFFSET)) {
                    mDraggedScroll = SCROLL_OFFSET;
                    return retVal;
                }
            } else if ((height - y) > (height - SCROLL_THRESHHOLD) && this.canScrollVertically(-SCROLL_OFFSET)) {
                // when the last position is in the lower half, the current scroll direction is kept
                if (lastY <= (height >> 1)) {
                    // In the top band, scrolling up starts only once a positive lastY in the upper
                    // half has been seen. With no lastY yet (-1), the step is cleared and
                    // reordering proceeds.
                    if (lastY > 0) {
                        mDraggedScroll = -SCROLL_OFFSET;
                        return retVal;
                    }
                    mDraggedScroll = 0;
                    retVal = false;
                }
                return retVal;
            }
        }
        mDraggedScroll = 0;
        return false;
    }

    /**
     * The task repeats on the main handler every 2 ms and scrolls only while mDraggedScroll is
     * non-zero, using the last drag coordinates.
     */
    private final Runnable mDraggedScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mDraggedScroll != 0) {
                scroll(mX, mY, mDraggedScroll);
            }
            mMainHandler.postDelayed(this, 2);
        }
    };

    /**
     * mScrollAdjustment is cleared first so that checkScrolling evaluates the bands. It is then
     * held true while the grid moves, so drag-over events arriving meanwhile do no reordering.
     */
    private synchronized void scroll(float X, float Y, int scrollSpeed) {

        int pos = getChildPosition((int)X, (int)Y);

        mScrollAdjustment = false;
        // With no edge band and no cell under the pointer, the pending run is removed and the step
        // cleared, so later runs do nothing until a band sets the step again.
        if (!checkScrolling(X, Y) && (pos == -1)) {
            Log.d("DragDebug", "removed mDraggedScrollTask called ");
            mMainHandler.removeCallbacks(mDraggedScrollTask);
            mDraggedScroll = 0;
            mScrollAdjustment = false;
            return;
        }
        isScrolling = true;
        mScrollAdjustment = true;

        int FirstPos = this.getFirstVisiblePosition();

        // When scrolling has changed the visible window, the rect records no longer match the
        // children and are rebuilt.
        if (FirstPos != mFirstVisiblePos || this.getChildCount() != mChildcount) {
            initializeViewsForDrag();
            mFirstVisiblePos = this.getFirstVisiblePosition();
            mChildcount = this.getChildCount();
        }

        this.smoothScrollBy(scrollSpeed, SCROLL_OFFSET);

        // With the pointer off every cell, the target becomes the last visible cell when moving
        // down and the first visible cell when moving up. With a zero step, the previous target
        // stays.
        if (pos == -1) {
            if (mDraggedScroll > 0) {
                mDropOnPosition = getLastVisiblePosition();
            } else if(mDraggedScroll < 0) {
                mDropOnPosition = getFirstVisiblePosition();
            }
        } else {
            mDropOnPosition = pos;
        }

        Rect hitRectChild = new Rect();
        this.getChildAt(mDropOnPosition - this.getFirstVisiblePosition()).getHitRect(hitRectChild);
        showCursorView(hitRectChild);

        // Shifts the cells between the last target and the new one, like onDragOver, so the gap
        // follows the scroll.
        if (mDropOnPosition != mPrevDragOverposition && mPrevDragOverposition != -1) {
            if (mDropOnPosition < mPrevDragOverposition) {
                moveForward(mDropOnPosition, mPrevDragOverposition, mPrevDragOverposition);
            } else {
                moveBackward(mPrevDragOverposition, mDropOnPosition, mPrevDragOverposition);
            }
        }
        mPrevDragOverposition = mDropOnPosition;
        mScrollAdjustment = false;
    }

    @Override
    public void onDragOver(float X, float Y) {
        // Only positive Y updates lastY, so an edge event at 0 can't clear the value used for the
        // upward scroll check.
        if (Y > 0) lastY = Y;
        mX = X;
        mY = Y;
        // Reordering is skipped while scroll() runs or while the pointer is in a scrolling band.
        if (!mScrollAdjustment) {
            if (checkScrolling(mX, mY)) {
                return;
            }

            mDragOverPosition = getChildPosition((int)X, (int)Y);
            if (mDragOverPosition == -1) {
                mDragOverPosition = mPrevDragOverposition;
            }

            // This is the first drag-over after a scroll. If the scroll left the target on another
            // cell, the old hidden cell is shown again, the cell at mDropOnPosition is hidden as
            // the new placeholder and the animation estimate is reset.
            if (isScrolling) {
                //for viewholder onscrolldown
                if (mPrevDragOverposition != mDragOverPosition) {
                    initializeViewsForDrag();
                    mFirstVisiblePos = this.getFirstVisiblePosition();
                    mChildcount = this.getChildCount();
                }

                if (mDropOnPosition != -1 && mDragPosition != -1 && mDropOnPosition != mDragPosition) {
                    hideCursorView();
                    mDragOverPosition = mDropOnPosition;

                    if (mDragView != null) {
                        Log.d("DragDebug", "mDragView visible position = " + getChildPosition(mDragView));
                        mDragView.setVisibility(View.VISIBLE);
                    }

                    if (mAnimating) { //if animation is comig after onDrop, stop it and drag it to its place
                        mAnimating = false;
                    }
                    mAnimationTimeLeft = ANIMATION_DURATION;
                    mDragView = this.getChildAt(mDragOverPosition - this.getFirstVisiblePosition());
                    if (mDragView != null) {
                        Log.d("DragDebug", "mDragView invisible position = " + getChildPosition(mDragView));
                        mDragView.setVisibility(View.INVISIBLE);
                    }
                }
                isScrolling = false;
            }

            // The cursor moves and cells shift only if the target cell is currently laid out.
            Rect hitRectChild = new Rect();
            View v = this.getChildAt(mDragOverPosition - this.getFirstVisiblePosition());
            if(v != null) {
                v.getHitRect(hitRectChild);
                showCursorView(hitRectChild);

                // Example: previous 5, target 2 calls moveForward(2, 5, 5), which moves cells 4, 3
                // and 2 one slot later. Previous 2, target 6 calls moveBackward(2, 6, 2), which
                // moves cells 3 through 6 one slot earlier. The previous position is skipped
                // because it holds the gap.
                if (mPrevDragOverposition != mDragOverPosition && mPrevDragOverposition != -1) {
                    if (mPrevDragOverposition > mDragOverPosition) {
                        moveForward(mDragOverPosition, mPrevDragOverposition, mPrevDragOverposition);
                    } else {
                        moveBackward(mPrevDragOverposition, mDragOverPosition, mPrevDragOverposition);
                    }
                    mPrevDragOverposition = mDragOverPosition;
                }
            }
        }
    }

    @Override
    public void onDrop(float X, float Y) {
        // Falls back to the last shifted-to position when the drop point maps to no cell.
        mDropOnPosition = getChildPosition((int)X, (int)Y);
        if (mDropOnPosition == -1)
            mDropOnPosition = mPrevDragOverposition;

        hideCursorView();

        // Dropping on the start cell commits nothing; onDragEnded still makes the cell visible
        // again.
        if (mDropOnPosition != mDragPosition) {
            setEnableItemsInParentView();

            if (mAnimating) {
                mMainHandler.sendEmptyMessageDelayed(ACTION_DROP_COMPLETED, mAnimationTimeLeft);
            } else {
                final Message msg = Message.obtain();
                msg.what = ACTION_DROP_COMPLETED;
                // handleMessage is called directly, so the reorder runs synchronously inside the
                // drop callback instead of through the queue.
                mMainHandler.handleMessage(msg);
            }
        }
    }

    /**
     * Walks from LastPos down to firstPos, skipping ingnorePos. An unmoved cell slides from its
     * own centre toward the next cell's centre, and a cell shifted backward slides home; both move
     * up one slot in mCurrentRectInfo. Example: centres (50,50) and (160,50) give a translation
     * from 0 to 110 in x. At the end, the record that was at LastPos fills slot firstPos. A null
     * slot returns at once, before that placement.
     */
    private void moveForward(int firstPos, int LastPos, int ingnorePos) {
        Log.d(TAG, "moveForward  fromPos: " + firstPos + "  toPos: " + LastPos + " ignore: " + ingnorePos);

        final int FirstPos = this.getFirstVisiblePosition();
        final int cnt = this.getChildCount();
        TransformAnimation tempAnimation[] = new TransformAnimation[cnt];
        MovedInfo temp = mCurrentRectInfo[LastPos];
        int fromX = ANIMATION_OFFSET;
        int toX = ANIMATION_OFFSET;
        int fromY = ANIMATION_OFFSET;
        int toY = ANIMATION_OFFSET;
        int duration = ANIMATION_DURATION;
        int offset = ANIMATION_OFFSET;

        for (int i = LastPos; i >= firstPos; i--) {
            if (mCurrentRectInfo[i] == null) {
                return;
            }

            if (i != ingnorePos) {

                if (mCurrentRectInfo[i].isMoved() == false) {
                    mCurrentRectInfo[i].movedForward();
                    fromX = ANIMATION_OFFSET;
                    fromY = ANIMATION_OFFSET;
                    toX = mCurrentRectInfo[i].mNextRect.centerX() - mCurrentRectInfo[i].mInitialRect.centerX();
                    toY = mCurrentRectInfo[i].mNextRect.centerY() - mCurrentRectInfo[i].mInitialRect.centerY();
                    duration = ANIMATION_DURATION;
                    offset = ANIMATION_OFFSET;
                    tempAnimation[i - FirstPos] = new TransformAnimation(mCurrentRectInfo[i].mView, fromX, fromY, toX, toY, duration, offset);
                    mCurrentRectInfo[i + 1] = mCurrentRectInfo[i];
                } else if(mCurrentRectInfo[i].isMovedBackword() == true) {
                    mCurrentRectInfo[i].movedinPlace();
                    fromX = mCurrentRectInfo[i].mPreviousInitialRect.centerX() - mCurrentRectInfo[i].mInitialRect.centerX();
                    fromY = mCurrentRectInfo[i].mPreviousInitialRect.centerY() - mCurrentRectInfo[i].mInitialRect.centerY();
                    toX = ANIMATION_OFFSET;
                    toY = ANIMATION_OFFSET;
                    duration = ANIMATION_DURATION;
                    offset = ANIMATION_OFFSET;
                    tempAnimation[i - FirstPos] = new TransformAnimation(mCurrentRectInfo[i].mView, fromX, fromY, toX, toY, duration, offset);
                    mCurrentRectInfo[i + 1] = mCurrentRectInfo[i];
                } else if(mRectInfo[i].isMovedForward() == true) {
                    mRectInfo[i].movedinPlace();
                    fromX = mRectInfo[i].mNextRect.centerX() - mRectInfo[i].mInitialRect.centerX(); // has to take care is the view if not at place due to scroll
                    fromY = mRectInfo[i].mNextRect.centerY() - mRectInfo[i].mInitialRect.centerY(); // has to take care is the view if not at place due to scroll
                    toX = ANIMATION_OFFSET;
                    toY = ANIMATION_OFFSET;
                    duration = ANIMATION_DURATION;
                    offset = ANIMATION_OFFSET;
                    tempAnimation[i - FirstPos] = new TransformAnimation(mRectInfo[i].mView, fromX, fromY, toX, toY, duration, offset);
                } else {
                    Log.d(TAG, "wrong position check....1");
                }
                tempAnimation[i - FirstPos].startAnimation();
            }
        }
        mCurrentRectInfo[firstPos] = temp;
    }

    /**
     * Walks from firstPos up to LastPos with staggered timing: durationScale is
     * 200/(LastPos-firstPos), and the k-th animated cell starts after k*scale ms and runs
     * 200-k*scale ms, so all finish together. Example: moveBackward(2, 6, 2) gives a scale of 50,
     * so cells 3 to 6 start at 0, 50, 100 and 150 and last 200, 150, 100 and 50. Callers pass
     * distinct positions, so the divisor is at least 1.
     */
    private void moveBackward(int firstPos, int LastPos, int ingnorePos) {
        Log.d(TAG, "moveBackward fromPos: " + firstPos + "  toPos: " + LastPos + " ignore: " + ingnorePos);

        int tempDuration = ANIMATION_DURATION;
        int tempOffset = ANIMATION_OFFSET; //offset for first element
        int fromX = ANIMATION_OFFSET;
        int toX = ANIMATION_OFFSET;
        int fromY = ANIMATION_OFFSET;
        int toY = ANIMATION_OFFSET;
        int duration = ANIMATION_DURATION;
        int offset = ANIMATION_OFFSET;

        final int FirstPos = this.getFirstVisiblePosition();
        final int cnt = this.getChildCount();
        TransformAnimation tempAnimation[] = new TransformAnimation[cnt];
        int i = (LastPos - firstPos);
        final int durationScale = (tempDuration / i);
        MovedInfo temp = mCurrentRectInfo[firstPos];

        for (i = firstPos; i <= LastPos; i++) {
            if (i != ingnorePos) {
                if (mCurrentRectInfo[i] == null) {
                    return;
                }
                if (mCurrentRectInfo[i].isMoved() == false) {
                    mCurrentRectInfo[i].movedBackWard();
                    fromX = ANIMATION_OFFSET;
                    fromY = ANIMATION_OFFSET;
                    toX = mCurrentRectInfo[i].mPreviousInitialRect.centerX() - mCurrentRectInfo[i].mInitialRect.centerX();
                    toY = mCurrentRectInfo[i].mPreviousInitialRect.centerY() - mCurrentRectInfo[i].mInitialRect.centerY();
                    duration = tempDuration - (tempOffset * durationScale);
                    offset = (tempOffset * durationScale) + ANIMATION_OFFSET;
                    tempAnimation[i - FirstPos] = new TransformAnimation(mRectInfo[i].mView, fromX, fromY, toX, toY, duration, offset);
                    mCurrentRectInfo[i - 1] = mCurrentRectInfo[i];
                }  else if(mCurrentRectInfo[i].isMovedForward() == true) {
                    mCurrentRectInfo[i].movedinPlace();
                    fromX = mCurrentRectInfo[i].mNextRect.centerX() - mCurrentRectInfo[i].mInitialRect.centerX();
                    fromY = mCurrentRectInfo[i].mNextRect.centerY() - mCurrentRectInfo[i].mInitialRect.centerY();
                    toX = ANIMATION_OFFSET;
                    toY = ANIMATION_OFFSET;
                    duration = tempDuration - (tempOffset * durationScale);
                    offset = (tempOffset * durationScale) + ANIMATION_OFFSET;
                    tempAnimation[i - FirstPos] = new TransformAnimation(mCurrentRectInfo[i].mView, fromX, fromY, toX, toY, duration, offset);
                    mCurrentRectInfo[i - 1] = mCurrentRectInfo[i];
                } else if(mCurrentRectInfo[i].isMovedBackword() == true) {
                    mCurrentRectInfo[i].movedinPlace();
                    fromX = mCurrentRectInfo[i].mPreviousInitialRect.centerX() - mCurrentRectInfo[i].mInitialRect.centerX();
                    fromY = mCurrentRectInfo[i].mPreviousInitialRect.centerY() - mCurrentRectInfo[i].mInitialRect.centerY();
                    toX = ANIMATION_OFFSET;
                    toY = ANIMATION_OFFSET;
                    duration = tempDuration - (tempOffset * durationScale);
                    offset = (tempOffset * durationScale) + ANIMATION_OFFSET;
                    tempAnimation[i - FirstPos] = new TransformAnimation(mCurrentRectInfo[i].mView, fromX, fromY, toX, toY, duration, offset);
                } else {
                    Log.d(TAG, "wrong position check....2");
                }
                tempOffset++;
                tempAnimation[i - FirstPos].startAnimation();
            }
        }
        // The record that was at firstPos, where the gap was, moves to slot LastPos, the new gap.
        mCurrentRectInfo[LastPos] = temp;
    }

    public void refreshView() {
        mAdapter.refreshView();
    }

    /**
     * Translation uses absolute pixel deltas, and fillAfter keeps the cell drawn displaced after
     * the animation ends, until another animation replaces it.
     */
    private class TransformAnimation {
        int mFromX = 0;
        int mToX = 0;
        int mFromY = 0;
        int mToY = 0;
        int mDuration = 0;
        int mOffset = 0;

        public final TranslateAnimation animation;
        private final View mAnimationView;

        TransformAnimation(View v, int fromX, int fromY, int toX, int toY, int duration, int offset) {
            mAnimationView = v;
            mFromX = fromX;
            mFromY = fromY;
            mToX = toX;
            mToY = toY;
            mDuration = duration;
            mOffset = offset;
            animation = new TranslateAnimation(Animation.ABSOLUTE, mFromX, Animation.ABSOLUTE, mToX, Animation.ABSOLUTE, mFromY, Animation.ABSOLUTE, mToY);
        }

        /**
         * The reset message is queued before the countdown is reposted on the same handler, so the
         * estimate goes back to 200 before the first decrement.
         */
        private void startAnimation() {
            animation.setDuration(mDuration);
            animation.setStartOffset(mOffset);
            animation.setFillAfter(true);
            mAnimating = true;
            mMainHandler.sendEmptyMessage(ACTION_RESET_ANIMATION_TIME);
            mMainHandler.removeCallbacks(mAnimationTimeHandler);
            mMainHandler.post(mAnimationTimeHandler);
            mAnimationView.startAnimation(animation);
        }
    };

    /**
     * A cell is in place, shifted forward (drawn at mNextRect) or shifted backward (drawn at
     * mPreviousInitialRect). The two flags are never both true. The rects are hit rects in the
     * grid's coordinates.
     */
    private class MovedInfo {
        public final Rect mInitialRect = new Rect();
        public final Rect mNextRect = new Rect();
        public final Rect mPreviousInitialRect = new Rect();
        private boolean mMovedForward = false;
        private boolean mMovedBackWard = false;
        public View mView = null;

        public void movedForward() {
            mMovedForward = true;
            mMovedBackWard = false;
        }

        public void movedBackWard() {
            mMovedForward = false;
            mMovedBackWard = true;
        }

        public void movedinPlace() {
            mMovedForward = false;
            mMovedBackWard = false;
        }

        public boolean isMovedForward() {
            return mMovedForward;
        }

        public boolean isMovedBackword() {
            return mMovedBackWard;
        }

        public boolean isMoved(){
            return(mMovedForward != false || mMovedBackWard != false);
        }
    };

    private AnimationTimeHandler mAnimationTimeHandler;

    /**
     * From 200, nineteen runs 10 ms apart bring the value down to 10, and that run clears
     * mAnimating, about 190 ms after the last start.
     */
    private class AnimationTimeHandler implements Runnable {
        @Override
        public void run() {
            if (mAnimationTimeLeft > ANIMATION_DECREASE_OFFSET) {
                mAnimationTimeLeft -= ANIMATION_DECREASE_OFFSET;
                if (mAnimationTimeLeft > ANIMATION_DECREASE_OFFSET) {
                    mMainHandler.postDelayed(mAnimationTimeHandler, ANIMATION_DECREASE_OFFSET);
                } else {
                    mAnimating = false;
                }
            }
        }
    };

    /**
     * Runs on the looper of the thread that built the view, so every visibility change and reorder
     * happens there.
     */
    private final Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The commit shows the hidden cell, reorders the adapter and database, resets all
                // positions to -1 and drops any duplicate pending commits.
                case ACTION_DROP_COMPLETED:
                    if (mDragView != null) {
                        mDragView.setVisibility(View.VISIBLE);
                    }
                    if (mDragPosition != -1) {
                        insert(mDropOnPosition, mDragPosition);
                    }
                    mDropOnPosition = -1;
                    mDragPosition = -1;
                    mDragOverPosition = -1;
                    mPrevDragOverposition = -1;
                    mAnimating = false;
                    mMainHandler.removeMessages(ACTION_DROP_COMPLETED);
                    break;
                case ACTION_MAKE_DRAGVIEW_INVISIBLE:
                    if (mDragView != null) {
                        mDragView.setVisibility(View.INVISIBLE);
                    }
                    mMainHandler.removeMessages(ACTION_MAKE_DRAGVIEW_INVISIBLE);
                    break;
                case ACTION_DRAG_ENDED:
                    if (mDragView != null) {
                        mDragView.setVisibility(View.VISIBLE);
                    }
                    mMainHandler.removeMessages(ACTION_DRAG_ENDED);
                    break;
                case ACTION_RESET_ANIMATION_TIME:
                    mAnimationTimeLeft = ANIMATION_DURATION;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the shadow ImageView so the same holder is reused across drags.
     */
    private static class ViewHolder {
        public ImageView mDragShowView;
    }

    /**
     * The cursor's top margin is the cell top plus a padding chosen by orientation. In
     * left-to-right layouts, the left margin is the cell left plus the left padding plus the
     * cursor width. In right-to-left layouts, the right margin is a screen dimension resource
     * (screen_height in portrait, screen_width otherwise) minus the cell right minus twice that
     * padding sum.
     */
    private void showCursorView(Rect hitRectView) {
        final int cursor_width;
        if(mCursorView != null) {
            cursor_width = (int) mContext.getResources().getDimension(R.dimen.mode_cursor_width);
            final int cursor_width_half = cursor_width;
            int height = (int) mContext.getResources().getDimension(R.dimen.mode_cursor_height);
            int toppadding;
            if(getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) { //setting different values in portrait mode
                toppadding = (int) mContext.getResources().getDimension(R.dimen.mode_cursor_padding_top_port);
            } else {
                toppadding = (int) mContext.getResources().getDimension(R.dimen.mode_cursor_padding_top);
            }
            int leftpadding = (int) mContext.getResources().getDimension(R.dimen.mode_cursor_padding_left);
            leftpadding += cursor_width_half;
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(cursor_width, height);
            rp.topMargin = hitRectView.top + toppadding;
            if (!isRtl()) {
                rp.leftMargin = hitRectView.left + leftpadding;
            } else {
                if(getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    rp.rightMargin = (((int) mContext.getResources().getDimension(R.dimen.screen_height)) - hitRectView.right) - (leftpadding * 2);
                } else {
                    rp.rightMargin = (((int) mContext.getResources().getDimension(R.dimen.screen_width)) - hitRectView.right) - (leftpadding * 2);
                }
            }
            mCursorView.setLayoutParams(rp);
            mCursorView.setVisibility(View.VISIBLE);
        }
    }

    private int getScreenOrientation() {
        return this.getResources().getConfiguration().orientation;
    }

    private void hideCursorView() {
        if(mCursorView != null) {
            mCursorView.setVisibility(View.INVISIBLE);
        }
    }

    public ItemsAdapter getItemsAdapter() {
        return mAdapter;
    }

    /**
     * The cast requires the hosting context to be ManageShootingModeActivity.
     */
    public void setEnableItemsInParentView() {
        ((ManageShootingModeActivity) mContext).setEnableItems();
    }

    /**
     * Direction comes from the first character of the default locale's display name; an RTL or
     * Arabic RTL character there yields true. The view's own layout direction is not consulted.
     */
    public static boolean isRtl() {
        int directionality =
            Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
            || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }
}
