/*
 * Shows a horizontally scrolling strip of shooting-mode items, keeps one item focused at the
 * centre, and draws a highlight behind it that resizes to fit the focused item's title. setAdapter
 * lays the items out in a child group and records, for each command id, the group translation that
 * centres that item. Touch gestures, fling velocity and two value animators all move that group;
 * onDraw applies the current translation on every frame. checkCenterItem moves focus to whichever
 * item reaches the screen centre, and changeFocusItem starts the highlight-width animation.
 * makeFocusedBackground has to run before anything that resizes the highlight, and setAdapter
 * before any scrolling or focus lookup.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ShootingModeShortcutItem;

import java.util.ArrayList;
import java.util.HashMap;

class ShootingModeShortcutList extends GLViewGroup implements GLView.TouchListener, ValueAnimator.AnimatorUpdateListener,
GLView.KeyListener {

    private static final String TAG = "SMSCList";
    private GLViewGroup mListViewGroup;
    private ShootingModeShortcutItem mCurrentFocusShootingModeShortcutItem;
    private ShootingModeShortcutItem mPreviousFocusShootingModeShortcutItem;
    private final float FOCUSED_FONT_SCALE = 1.23f;
    /**
     * Ratio of the focused-item font size to the normal item font size, both read from dimension
     * resources; the constructor uses it on tablets that are not in resizable mode.
     */
    private final float FOCUSED_FONT_SCALE_TABLET = (GLContext.
                    getDimension(R.dimen.shooting_mode_shortcut_focused_item_font_size) /
                    GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_font_size));

    /**
     * View ids in adapter order; getSize and getView index into this list, not into the child
     * views.
     */
    private final ArrayList<Integer> mViewIdList = new ArrayList<Integer>();
    private GLAbsList.Adapter mAdapter;
    /**
     * Maps each item's command id to the translate X of mListViewGroup that puts that item's
     * centre in the middle of the strip; the first item maps to 0 and later items map to more
     * negative values.
     */
    private final HashMap<CommandId, Float> mCenterPositionMap = new HashMap<CommandId, Float>();
    private final CameraContext mCameraContext;
    private final BaseMenuController mBaseMenuController;

    private float mModeItemDeltaWidth = 0;
    /**
     * Largest leftward translation allowed; scrollItems keeps the group translation between minus
     * this value and 0.
     */
    private float mRightTranslateLimitValue;
    private GLButton mFocusedBackground;
    private float mPreviousTranslateX = 0;
    private float mTouchDownPositionX = 0;
    private GestureDetector mGestureDetector;

    private float mFlingVelocityX = 0;
    private float mAnimationTotalVelocityX = 0;
    /**
     * Absolute translate X that onDraw applies while the scroll-to-centre animation runs; 0 means
     * no animation is driving the group.
     */
    private float mAnimationVelocityX = 0;
    /**
     * Pixels per second by which the fling speed drops, for example 40 dip at density 3 gives 120.
     */
    private float mFlingDeceleration = 0;
    private float mFocusedFontScale = 0;
    private CommandId mCurrentSelectShootingModeShortcutCommandId;

    private boolean mScrollingByScroll = false;
    private boolean mScrollingByFling = false;
    private ValueAnimator mScrollToCenterAnimator = null;
    private ValueAnimator mFocusedBgAnimator = null;
    private ScrollListener mScrollListener;
    private static final float FLING_DECELERATION_DIP = 40f;
    private static final float FLING_ACCELERATION = 0.7f;
    private static final int ANIMATION_DURATION = 400;

    protected interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }

    /**
     * The fling deceleration is scaled to pixels once, here, and the focused font scale is chosen
     * from the device type and resizable mode.
     */
    protected ShootingModeShortcutList(CameraContext cameraContext,
                                    BaseMenuController baseMenuController,
                                    float x, float y, float width, float height) {
        super(cameraContext.getGLContext(), x, y, width, height);
        mCameraContext = cameraContext;
        mBaseMenuController = baseMenuController;
        mFlingDeceleration = FLING_DECELERATION_DIP * mGLContext.getDensity();
        if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
            mFocusedFontScale = FOCUSED_FONT_SCALE_TABLET;
        } else {
            mFocusedFontScale = FOCUSED_FONT_SCALE;
        }
        setTouchListener(this);
    }

    /**
     * Hit-tests against the clip rect only, so a list that has no clip rect never reports a touch
     * inside it.
     */
    @Override
    public boolean contains(float x, float y) {
        return (getClipRect() == null ? false : getClipRect().contains((int) x, (int) y));
    }

    @Override
    public int getSize() {
        return mViewIdList.size();
    }

    @Override
    public GLView getView(int id) {
        return findViewById(mViewIdList.get(id));
    }

    public boolean isScrolling() {
        return mScrollingByScroll || mScrollingByFling;
    }

    /**
     * Needs a current focus item: without one it only logs and leaves selection unchanged. The old
     * focus is stored as the previous item first, because the highlight animation posted at the
     * end sizes itself from the previous item's width to the current one's.
     */
    public void changeFocusItem(@NonNull ShootingModeShortcutItem currentItem) {
        if (mCurrentFocusShootingModeShortcutItem == null) {
            Log.v(TAG, "mCurrentFocusShootingModeShortcutItem is null");
        } else {
            try {
                mPreviousFocusShootingModeShortcutItem = mCurrentFocusShootingModeShortcutItem;
                mCurrentFocusShootingModeShortcutItem.getButton().setSelected(false);
                currentItem.getButton().setSelected(true);

                if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
                    mCurrentFocusShootingModeShortcutItem.setClipping(true);
                    currentItem.setClipping(false);
                }

                mCurrentFocusShootingModeShortcutItem = currentItem;

                if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
                    mPreviousFocusShootingModeShortcutItem.getButton().getText().
                            setTextFont(Util.getRobotoRegular());
                    mCurrentFocusShootingModeShortcutItem.getButton().getText().
                            setTextFont(Util.getRobotoMedium());
                }
                getContext().getMainHandler().post(mFocusedBgRunnable);
            } catch (NullPointerException npException) {
            }
        }
    }

    /**
     * Both animators run from 0 to 1 and call this listener. The scroll animator turns its
     * fraction into an absolute translate X between the start position and the target. The
     * highlight animator turns its fraction into a width between the previous and current items'
     * title widths. Nothing updates while the list is INVISIBLE.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (getVisibility() != View.INVISIBLE) {
            if (animation.equals(mScrollToCenterAnimator)) {
                float value = (Float) animation.getAnimatedValue();
                mAnimationVelocityX = mPreviousTranslateX + (mAnimationTotalVelocityX * value);
            }

            if (animation.equals(mFocusedBgAnimator)) {
                float value = (Float) animation.getAnimatedValue();
                float newWidth = getFocusItemWidth(mPreviousFocusShootingModeShortcutItem) +
                                                (mModeItemDeltaWidth * value);
                resizeFocusedBackground(newWidth);
            }
        }
    }

    /**
     * Runs on the main handler. It replaces any running centring animation with a new one, so
     * repeated requests restart from the group's current position.
     */
    private final Runnable mScrollToCenterRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
                    mScrollToCenterAnimator.cancel();
                }
                mScrollToCenterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                mScrollToCenterAnimator.setDuration(ANIMATION_DURATION);
                mScrollToCenterAnimator.setInterpolator(new SineInOut80());
                mScrollToCenterAnimator.addUpdateListener(ShootingModeShortcutList.this);
                mScrollToCenterAnimator.addListener(new ValueAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        Log.d(TAG, "ScrollToCenterAnimator onAnimationStart");
                        // The start position and total distance are captured when the animation
                        // starts, not when the runnable is posted, so a drag that happens in
                        // between is taken into account. Example: translate -50 with a target of
                        // -180 gives a distance of -130.
                        mPreviousTranslateX = mListViewGroup.getTranslateX();
                        mAnimationTotalVelocityX = mCenterPositionMap.get(mCurrentFocusShootingModeShortcutItem.
                                getCommandId()) - mPreviousTranslateX;
                        mGLContext.setDirty(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.d(TAG, "ScrollToCenterAnimator onAnimationEnd");

                        // Puts the group exactly on the final computed position, then clears the
                        // field so onDraw stops applying animation positions.
                        if (!Util.floatEquals(mListViewGroup.getTranslateX(),mAnimationVelocityX)) {
                            mListViewGroup.translateAbsolute(mAnimationVelocityX, 0.0f);
                        }
                        mAnimationVelocityX = 0;
                        mScrollToCenterAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Log.d(TAG, "ScrollToCenterAnimator onAnimationCancel");
                        mAnimationVelocityX = 0;
                        if (mScrollToCenterAnimator != null) {
                            mScrollToCenterAnimator.removeAllUpdateListeners();
                            mScrollToCenterAnimator.removeAllListeners();
                        }
                    }
                });
                try {
                    mScrollToCenterAnimator.start();
                } catch (RuntimeException e) {
                    Log.e(TAG, "Fail to start animator: " + e.toString());
                }
            }
        }
    };

    /**
     * Animates the highlight only when focus has actually moved to a different item; when the
     * animation ends, previous is made equal to current, so a second post without a focus change
     * does nothing.
     */
    private final Runnable mFocusedBgRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                if (mFocusedBgAnimator != null && mFocusedBgAnimator.isRunning()) {
                    mFocusedBgAnimator.cancel();
                }
                if (!mPreviousFocusShootingModeShortcutItem
                        .equals(mCurrentFocusShootingModeShortcutItem)) {
                    mFocusedBgAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    mFocusedBgAnimator.setDuration(ANIMATION_DURATION);
                    mFocusedBgAnimator.setInterpolator(new SineInOut80());
                    mFocusedBgAnimator.addUpdateListener(ShootingModeShortcutList.this);
                    mFocusedBgAnimator.addListener(new ValueAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            Log.d(TAG, "mFocusedBgAnimator onAnimationStart");
                            mModeItemDeltaWidth = getFocusItemWidth(mCurrentFocusShootingModeShortcutItem)
                                    - getFocusItemWidth(mPreviousFocusShootingModeShortcutItem);
                            mGLContext.setDirty(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Log.d(TAG, "mFocusedBgAnimator onAnimationEnd");
                            mPreviousFocusShootingModeShortcutItem = mCurrentFocusShootingModeShortcutItem;
                            mFocusedBgAnimator = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            Log.d(TAG, "mFocusedBgAnimator onAnimationCancel");
                            // On cancel the highlight jumps straight to the current item's full
                            // width, so it is never left at an in-between size.
                            resizeFocusedBackground(getFocusItemWidth(mCurrentFocusShootingModeShortcutItem));
                            if (mFocusedBgAnimator != null) {
                                mFocusedBgAnimator.removeAllUpdateListeners();
                                mFocusedBgAnimator.removeAllListeners();
                            }
                        }
                    });
                    try {
                        mFocusedBgAnimator.start();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Fail to start animator: " + e.toString());
                    }
                }
            }
        }
    };

    /**
     * Works by priority on each frame. A running centring animation wins. Otherwise a non-zero
     * fling speed scrolls the list, updates focus and decays toward zero. When a fling has just
     * reached zero, the listener is told the scroll ended and focus is centred once. Every active
     * branch marks the context dirty so another frame follows.
     */
    @Override
    protected void onDraw() {
        int frameRate = getContext().getEstimatedFPS();

        if (mAnimationVelocityX != 0.0f) {
            mListViewGroup.translateAbsolute(mAnimationVelocityX, 0, true);
            mGLContext.setDirty(true);
        } else if (mFlingVelocityX != 0.0f) {
            scrollItems(mFlingVelocityX);
            checkCenterItem();

            if (mFlingVelocityX > 0) {
                // The speed is in pixels per frame. Example: 120 px/s of deceleration at 60 fps
                // takes 2 off every frame, and the value is clamped so it never crosses zero and
                // reverses.
                mFlingVelocityX -= mFlingDeceleration / frameRate;
                if (mFlingVelocityX < 0) {
                    mFlingVelocityX = 0;
                }
            } else if (mFlingVelocityX < 0) {
                mFlingVelocityX += mFlingDeceleration / frameRate;
                if (mFlingVelocityX > 0) {
                    mFlingVelocityX = 0;
                }
            }
            mGLContext.setDirty(true);
        } else if (mScrollingByFling) {
            if (mScrollListener != null) {
                mScrollListener.onScrollEnd();
            }
            mScrollingByFling = false;
            translateFocusItemPositionToCenter();
        }
        super.onDraw();
    }

    /**
     * Moves focus one item left or right in layout order and returns the focused command id
     * afterwards. At either end of the list the id is unchanged, and it is null when nothing is
     * focused.
     */
    protected CommandId requestFocusNextItem(int direction) {
        switch (direction) {
            case View.FOCUS_LEFT: {
                ShootingModeShortcutItem item = (ShootingModeShortcutItem) findLeftItem(
                        mCurrentFocusShootingModeShortcutItem);
                if (item != null && !mCurrentFocusShootingModeShortcutItem.equals(item)) {
                    changeFocusItem(item);
                }
                break;
            }
            case View.FOCUS_RIGHT: {
                ShootingModeShortcutItem item = (ShootingModeShortcutItem) findRightItem(
                mCurrentFocusShootingModeShortcutItem);
                if (item != null && !mCurrentFocusShootingModeShortcutItem.equals(item)) {
                    changeFocusItem(item);
                }
                break;
            }
            default:
                Log.i(TAG, "Don't support this direction value: " + direction);
                break;
        }
        return mCurrentFocusShootingModeShortcutItem == null ? null : mCurrentFocusShootingModeShortcutItem.getCommandId();
    }

    /**
     * Builds a non-toggling shooting-mode command for the focused item and runs it; if the builder
     * returns null, the result is false.
     */
    protected boolean selectFocusShootingModeShortcutItem() {
        MenuCommand menuCommand = CommandBuilder.buildShootingModeCommand(mCurrentFocusShootingModeShortcutItem.getCommandId(), false, mCameraContext.getCommandReceiver());
        return menuCommand != null ? menuCommand.execute() : false;
    }

    /**
     * Rebuilds the layout from the adapter. It appends to mViewIdList and mCenterPositionMap
     * without clearing them, so invalidate clears both before calling this again.
     */
    protected void setAdapter(GLAbsList.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }
        mAdapter = adapter;

        for (GLView view  : mGLViews) {
            view.clear();
        }
        mGLViews.clear();

        if (mListViewGroup == null) {
            mListViewGroup = new GLViewGroup(mGLContext, 0, 0);
        } else {
            removeView(mListViewGroup);
            mListViewGroup.clear();
        }

        float viewGroupWidth = getWidth();
        // On tablets that are not in resizable mode, items are centred within a fixed resource
        // width instead of this group's width.
        if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
            viewGroupWidth = GLContext.getDimension(R.dimen.shooting_mode_shortcut_width);
        }

        // realX: total content width, firstX: layout position of the current item
        float realX = 0;
        float firstX = 0;
        float firstWidth = 0;
        float lastWidth = 0;
        float val = 0;
        float viewSpacing = GLContext.getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing);
        int numOfItems = mAdapter.getCount();

        // Example with strip width 300, item widths 60, 80 and 100, and spacing 10: the items are
        // placed at x 120, 190 and 280; their centre translations are 0, -80 and -180; the right
        // limit ends at 260 - 30 - 50 = 180. Each centre then lands on 150.
        for (int i = 0; i < numOfItems; i++) {
            GLView itemView = mAdapter.getView(i, null);
            // A null view stops the layout here, before the list group is added to this view.
            if (itemView == null) {
                return;
            }

            if (i == 0) {
                firstX = (viewGroupWidth - itemView.getWidth()) / 2;
                realX += itemView.getWidth();
                firstWidth = itemView.getWidth();
            } else if (i == numOfItems - 1) {
                firstX += viewSpacing;
                realX += viewSpacing;
                realX += itemView.getWidth();
                lastWidth = itemView.getWidth();
            } else {
                firstX += viewSpacing;
                realX += viewSpacing;
                realX += itemView.getWidth();
            }
            // Recomputed on every item; only the value computed for the last item is kept, and it
            // equals the distance between the centres of the first and last items.
            mRightTranslateLimitValue = realX - (firstWidth / 2) - (lastWidth / 2);
            itemView.moveLayoutAbsolute(firstX, 0);
            firstX += itemView.getWidth();

            if (i == 0) {
                mViewIdList.add(itemView.getId());
                mCenterPositionMap.put(((ShootingModeShortcutItem) itemView).getCommandId(), 0F);
                // val tracks the negative offset to the left edge of the next item; subtracting
                // half of an item's width gives the translation that centres it.
                val -= itemView.getWidth() / 2;
                val -= viewSpacing;
            } else {
                mViewIdList.add(itemView.getId());
                mCenterPositionMap.put(((ShootingModeShortcutItem) itemView).getCommandId(), val
                        - itemView.getWidth() / 2);
                val -= itemView.getWidth();
                val -= viewSpacing;
            }
            mListViewGroup.addView(itemView);
        }
        addView(mListViewGroup);
    }

    protected void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    /**
     * Starts at index 1 because the first item has no left neighbour; returns null when the view
     * is not found.
     */
    private GLView findLeftItem(GLView view) {
        Log.v(TAG, "findLeftItem using view");

        for (int i = 1; i < mListViewGroup.getSize(); i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mListViewGroup.getView(i);
            if (item != null && item.equals(view)) {
                return mListViewGroup.getView(i - 1);
            }
        }
        return null;
    }

    /**
     * Stops one before the end because the last item has no right neighbour.
     */
    private GLView findRightItem(GLView view) {
        Log.v(TAG, "findRightItem using view");

        for (int i = 0; i < mListViewGroup.getSize() - 1; i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mListViewGroup.getView(i);
            if (item != null && item.equals(view)) {
                return mListViewGroup.getView(i + 1);
            }
        }
        return null;
    }

    /**
     * Makes the item whose button is selected the focus, then snaps the highlight and the group to
     * it at once. Either snap is skipped while its animator is running, so the animation is not
     * interrupted.
     */
    protected void translateCurrentItemToCenter() {
        Log.v(TAG, "translateCurrentItemToCenter");

        mCurrentFocusShootingModeShortcutItem = findSelectShootingModeShortcutItem();
        if (mCurrentFocusShootingModeShortcutItem != null) {
            if (mFocusedBgAnimator == null || !mFocusedBgAnimator.isRunning()) {
                resizeFocusedBackground(getFocusItemWidth(mCurrentFocusShootingModeShortcutItem));
            }

            mCurrentSelectShootingModeShortcutCommandId =
                    mCurrentFocusShootingModeShortcutItem.getCommandId();

            if (mScrollToCenterAnimator == null || !mScrollToCenterAnimator.isRunning()) {
                mListViewGroup.translateAbsolute(
                        mCenterPositionMap.get(mCurrentSelectShootingModeShortcutCommandId), 0.0f);
            }
        }
    }

    /**
     * When nothing is focused it looks for a selected item; if none is found, it returns
     * CommandId.EMPTY instead of throwing.
     */
    protected CommandId getFocusItemCommandId() {
        CommandId commandId;
        try {
            commandId = mCurrentFocusShootingModeShortcutItem.getCommandId();
        } catch (NullPointerException npException) {
            Log.e(TAG, "mCurrentFocusShootingModeShortcutItem is null.");
            mCurrentFocusShootingModeShortcutItem = findSelectShootingModeShortcutItem();
            commandId = mCurrentFocusShootingModeShortcutItem == null ? CommandId.EMPTY
                    : mCurrentFocusShootingModeShortcutItem.getCommandId();
        }
        return commandId;
    }

    /**
     * Returns EMPTY whenever there is no focus item, even if a selected id was stored earlier.
     */
    protected CommandId getSelectItemCommandId() {
        return mCurrentFocusShootingModeShortcutItem == null ? CommandId.EMPTY
                : mCurrentSelectShootingModeShortcutCommandId;
    }

    protected void setSelectItemCommandId(CommandId commandId) {
        mCurrentSelectShootingModeShortcutCommandId = commandId;
    }

    /**
     * Stops any centring animation, clears all children and per-item maps, resets the adapter and
     * lays it out again.
     */
    protected void invalidate() {
        if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
            mScrollToCenterAnimator.cancel();
        }
        for (GLView view  : mGLViews) {
            view.clear();
        }
        mViewIdList.clear();
        mCenterPositionMap.clear();
        mGLViews.clear();
        mAdapter.reset();
        setAdapter(mAdapter);
    }

    /**
     * True only in the state that handleExternalShootingModeShortcutItem sets up: no focus item
     * and an EMPTY selected id.
     */
    protected boolean isExternalShootingModeShortcutItem() {
        return (mCurrentFocusShootingModeShortcutItem == null) &&
                (mCurrentSelectShootingModeShortcutCommandId == CommandId.EMPTY);
    }

    /**
     * The highlight starts with zero width at item height, vertically centred, and is inserted at
     * child index 0, ahead of the list group. It must exist before resizeFocusedBackground runs.
     */
    protected void makeFocusedBackground() {
        float inset = GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_height);
        float y = (getHeight() - inset) / 2;
        mFocusedBackground = new GLButton(mGLContext, 0, y, 0, inset,
                R.drawable.camera_btn_modetext_focused, 0, 0);
        mFocusedBackground.enableRippleEffect(false);
        addView(0, mFocusedBackground);
    }

    /**
     * Hands the highlight's horizontal bounds to each item so its shader fading lines up with the
     * highlight.
     */
    public void setFocusedBackgroundArea(float start, float end) {
        for (int i = 0; i < mListViewGroup.getSize(); i++) {
            ShootingModeShortcutItem shootingModeListItem = (ShootingModeShortcutItem) mListViewGroup.
                    getView(i);
            if (shootingModeListItem != null) {
                shootingModeListItem.setShaderFadingPosition(start, end);
            }
        }
    }

    /**
     * Centring needs both a current and a previous focus item; if either is missing, it only logs.
     */
    protected void translateFocusItemPositionToCenter() {

        Log.v(TAG, "translateFocusItemPositionToCenter");
        if (mCurrentFocusShootingModeShortcutItem == null) {
            Log.v(TAG, "Focus item is null.");
        } else if (mPreviousFocusShootingModeShortcutItem == null) {
            Log.v(TAG, "previous item is null.");
        } else {
            getContext().getMainHandler().post(mScrollToCenterRunnable);
        }
    }

    /**
     * Clears focus and selection so the list shows no item as selected.
     */
    void handleExternalShootingModeShortcutItem() {
        mCurrentFocusShootingModeShortcutItem = null;
        mCurrentSelectShootingModeShortcutCommandId = CommandId.EMPTY;
    }

    /**
     * Keeps the highlight centred horizontally in this group: with a width of 400 and a new width
     * of 120, it spans 140 to 260, and the items receive those bounds.
     */
    private void resizeFocusedBackground(float newWidth) {
        mFocusedBackground.setSize(newWidth, mFocusedBackground.getHeight());
        mFocusedBackground.moveLayoutAbsolute((this.getWidth() - newWidth) / 2, 0, true);
        setFocusedBackgroundArea(mFocusedBackground.getLeft(), mFocusedBackground.getRight());
    }

    /**
     * Measures the title at the centre-item font size with the medium font, then adds the inner
     * margin on both sides, so the highlight fits the title as it looks when focused.
     */
    private float getFocusItemWidth(ShootingModeShortcutItem item) {
        String shootignModeText = item.getTitle();
        return Util.getStringWidth(shootignModeText, GLContext.getDimension(R.dimen.
                shooting_mode_shortcut_center_item_font_size), Util.getRobotoMedium()) +
                GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2;
    }

    /**
     * Returns the first item whose button is selected, or null. On tablets that are not in
     * resizable mode it also turns clipping off for that item.
     */
    ShootingModeShortcutItem findSelectShootingModeShortcutItem() {
        Log.v(TAG, "findSelectShootingModeShortcutItem");
        ShootingModeShortcutItem shootingItem;

        for (int i = 0; i < mListViewGroup.getSize(); i++) {
            shootingItem = (ShootingModeShortcutItem) mListViewGroup.getView(i);

            if (shootingItem == null || shootingItem.getButton() == null) {
                Log.d(TAG, "ShootingModeShortcutItem is null.");
            } else if (shootingItem.getButton().isSelected()) {
                if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
                    shootingItem.setClipping(false);
                }
                return shootingItem;
            }
        }
        return null;
    }

    /**
     * Uses half the screen width as the centre line. An unselected item takes focus when either of
     * its edges is within half the item spacing of the centre, or when the centre falls inside it.
     * For example, with spacing 20 the tolerance is 10 px.
     */
    private void checkCenterItem() {
        Log.v(TAG, "checkCenterItem");
        if (mCurrentFocusShootingModeShortcutItem != null) {
            float xPos = (float) GLContext.getScreenWidthPixels() / 2.0f;
            float val = GLContext.getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing) / 2.0f;

            for (int i = 0; i < mListViewGroup.getSize(); i++) {
                ShootingModeShortcutItem item = (ShootingModeShortcutItem) mListViewGroup.getView(i);
                if (!item.getButton().isSelected()) {
                    if (Math.abs(xPos - item.getCurrentRight()) <= val ||
                            Math.abs(item.getCurrentLeft() - xPos) <= val ||
                            item.getCurrentLeft() < xPos && xPos < item.getCurrentRight()) {

                        // The old id is read before changeFocusItem replaces the focus, because
                        // refreshMainButton needs both the old and the new id.
                        CommandId previousCommandId = mCurrentFocusShootingModeShortcutItem.getCommandId();

                        changeFocusItem(item);

                        mBaseMenuController.refreshQuickSetting(item.getCommandId());
                        mBaseMenuController.refreshMainButton(previousCommandId, item.getCommandId());

                        // View 256 is shown only when the item now focused is the one already
                        // selected, and hidden otherwise.
                        if (mCurrentSelectShootingModeShortcutCommandId ==
                                mCurrentFocusShootingModeShortcutItem.getCommandId()) {
                            mBaseMenuController.showView(256);
                        } else {
                            mBaseMenuController.hideView(256);
                        }

                        mBaseMenuController.getLanroRiaLayoutController().
                                hideShootingModeHelpText();
                    }
                }
            }
        }
    }

    /**
     * Touches are consumed and ignored while the shooting mode is inactive or a lens-change
     * animation is running.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "Shooting mode is not activated, ignore onTouchEvent");
            return true;
        }
        if (mCameraContext.getVisualInteractionProvider().isSeamlessLensChangingAnimationRunning()) {
            Log.w(TAG, "SeamlessLensChangingAnimation is running, ignore onTouchEvent");
            return true;
        }
        // Works on a copy whose location is mapped back into screen coordinates. Every path below
        // recycles the copy exactly once.
        MotionEvent newEvent = MotionEvent.obtain(event);
        mapPointReverse(mTransformedScreenCoordinate, event.getX(), event.getY());
        newEvent.setLocation(mTransformedScreenCoordinate[0], mTransformedScreenCoordinate[1]);

        // Releases the pressed state of a touched button once the touch turns into a drag, so the
        // drag does not end in a click.
        if (view instanceof GLButton && newEvent.getAction() == MotionEvent.ACTION_MOVE && mScrollingByScroll) {
            ((GLButton) view).setPressed(false);
        }

        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mCameraContext.getContext(), new ShootingModeShortcutGestureDetectorListener());
        }
        // The gesture detector only runs when there is more than one item; when it consumes the
        // event, this method returns at once.
        if (getSize() > 1 && mGestureDetector.onTouchEvent(newEvent)) {
            newEvent.recycle();
            return true;
        }
        switch (newEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each MOVE measures its delta from this x, and a new touch stops any fling that
                // is still running.
                mTouchDownPositionX = newEvent.getX();
                mFlingVelocityX = 0;
                newEvent.recycle();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A tap, or a touch with no drag, only recentres focus. A drag with no fling ends
                // the scroll here; when a fling is running, onDraw ends it after the speed reaches
                // zero.
                if (!mScrollingByScroll) {
                    translateFocusItemPositionToCenter();
                    newEvent.recycle();
                    break;
                }
                if (mFlingVelocityX == 0) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollEnd();
                    }
                    mScrollingByScroll = false;
                    translateFocusItemPositionToCenter();
                }
                newEvent.recycle();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mScrollingByScroll) {
                    // Scrolls by the distance moved since the last event, then stores the new x so
                    // the deltas do not pile up.
                    scrollItems(newEvent.getX() - mTouchDownPositionX);
                    checkCenterItem();
                    mTouchDownPositionX = newEvent.getX();
                }
                newEvent.recycle();
                break;
            }
            default:
                newEvent.recycle();
                break;
        }
        return false;
    }

    /**
     * Clamps the translation to between minus the right limit and 0, so the first and last items
     * can reach the centre but not go past it.
     */
    private void scrollItems(float scrollVal) {
        if (mListViewGroup.getTranslateX() + scrollVal > 0) {
            mListViewGroup.translateAbsolute(0, 0, false);
        } else if (Math.abs(mListViewGroup.getTranslateX() + scrollVal) > mRightTranslateLimitValue) {
            mListViewGroup.translateAbsolute(-mRightTranslateLimitValue, 0, false);
        } else {
            mListViewGroup.translateAbsolute(mListViewGroup.getTranslateX() + scrollVal, 0, false);
        }
        mListViewGroup.updateLayout();
    }

    /**
     * Turns detector callbacks into the list's scroll and fling states; onTouch does the actual
     * per-move scrolling.
     */
    private class ShootingModeShortcutGestureDetectorListener extends
    GestureDetector.SimpleOnGestureListener {

        /**
         * Stops both animations and all motion when a new gesture starts. Returning false leaves
         * the DOWN event to onTouch, which records the touch position.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
                mScrollToCenterAnimator.cancel();
            }

            if (mFocusedBgAnimator != null && mFocusedBgAnimator.isRunning()) {
                mFocusedBgAnimator.cancel();
            }
            mAnimationTotalVelocityX = 0.0f;
            mAnimationVelocityX = 0.0f;
            mFlingVelocityX = 0.0f;

            if (!isScrolling()) {
                mScrollingByFling = false;
                mScrollingByScroll = false;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean returnFlag = true;
            if (e1 == null || e2 == null) {
                return returnFlag;
            }

            if (mCameraContext.isCapturing()) {
                Log.v(TAG, "Ignore fling event because is capturing");
                return returnFlag;
            }

            if (mScrollListener != null) {
                if (mCurrentFocusShootingModeShortcutItem == null) {
                    return false;
                } else if (mPreviousFocusShootingModeShortcutItem == null) {
                    return false;
                } else if (mPreviousFocusShootingModeShortcutItem
                        .equals(mCurrentFocusShootingModeShortcutItem)) {
                    return false;
                }
                mScrollListener.onScrollStart();
                mScrollingByScroll = false;

                // Converts the distance per total gesture time into pixels per frame, then scales
                // it down. For example, a 300 px move to the left over 150 ms at 60 fps gives
                // -(300*1000/60)/150*0.7, about -23.3 px per frame, and the negative value moves
                // the content to the left.
                mFlingVelocityX = -((e1.getX() - e2.getX()) * 1000 / getContext().getEstimatedFPS()) / (e2.getEventTime() - e1.getDownTime()) * FLING_ACCELERATION;

                if (mFocusedBgAnimator != null && !mFocusedBgAnimator.isRunning()) {
                    getContext().getMainHandler().post(mFocusedBgRunnable);
                }
                mScrollingByFling = true;
            } else {
                returnFlag = super.onFling(e1, e2, velocityX, velocityY);
            }
            return returnFlag;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            boolean returnFlag = true;
            // Event pairs with no elapsed time are consumed without action, which also avoids
            // dividing by zero later in onFling.
            if (e1 == null || e2 == null || e2.getEventTime() == e1.getDownTime()) {
                return returnFlag;
            }

            if (mCameraContext.isCapturing()) {
                Log.v(TAG, "Ignore scroll event because is capturing");
                return returnFlag;
            }

            // Only the first scroll of a drag is handled here. It cancels both animations, records
            // the previous focus and starts the scroll state. Later scrolls return the default
            // false, so onTouch's MOVE branch does the translating.
            if (!mScrollingByScroll && mScrollListener != null) {
                if (mFocusedBgAnimator != null && mFocusedBgAnimator.isRunning()) {
                    mFocusedBgAnimator.cancel();
                }

                if (mScrollToCenterAnimator != null && mScrollToCenterAnimator.isRunning()) {
                    mScrollToCenterAnimator.cancel();
                }

                mPreviousFocusShootingModeShortcutItem = mCurrentFocusShootingModeShortcutItem;
                mScrollListener.onScrollStart();
                mScrollingByScroll = true;
                SamsungAnalyticsLogUtil.sendSALog("0007");
            } else {
                returnFlag = super.onScroll(e1, e2, distanceX, distanceY);
            }

            return returnFlag;
        }
    }

    /**
     * D-pad moves only jump the group when the next item is off screen or cut off at the edge: the
     * group moves to that item's centre position and the highlight is resized to fit it. Only
     * ENTER is reported as handled.
     */
    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            GLView leftView = mListViewGroup.findViewById(view.getNextFocusLeftId());
            if (leftView != null && (!leftView.isInScreen() || leftView.getCurrentLeft() < 0)) {
                CommandId cmd = ((ShootingModeShortcutItem) leftView).getCommandId();
                mListViewGroup.translateAbsolute(mCenterPositionMap.get(cmd), 0);
                resizeFocusedBackground(getFocusItemWidth((ShootingModeShortcutItem) leftView));
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            GLView rightView = mListViewGroup.findViewById(view.getNextFocusRightId());
            if (rightView != null &&
                    (!rightView.isInScreen() || (GLContext.getScreenWidthPixels() - rightView
                            .getCurrentLeft()) < rightView.getWidth())) {
                CommandId cmd = ((ShootingModeShortcutItem) rightView).getCommandId();
                mListViewGroup.translateAbsolute(mCenterPositionMap.get(cmd), 0);
                resizeFocusedBackground(getFocusItemWidth((ShootingModeShortcutItem) rightView));
            }

        }
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * Consumes only ENTER, matching onKeyDown.
     */
    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
