/*
 * Provides an abstract base for views drawn with OpenGL ES 2.0 in a tree under a shared
 * TwGLContext. Each view keeps its bounds relative to its parent, plus separate original and base
 * positions so it can move by offsets and later reset. Translation, rotation and scale matrices
 * are combined into one local matrix. draw() first loads the view through onLoad, then advances
 * any Animation, multiplies in the parent matrix, recomputes the clip rectangle when the layout is
 * flagged, and finally draws children, background, content and focus or hover indicators. Touch
 * input drives drag, long-click and repeat-click runnables posted on the context's main handler,
 * while focus moves by stored neighbour ids or by a geometric search. Subclasses supply initSize,
 * onDraw, onLoad and onReset.
 */
package com.sec.android.glview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemVibrator;
import android.util.Log;
import android.view.IGLView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewDebug;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * Position, alpha, orientation, depth, translation, dim and visibility all combine up the mParent
 * chain, so most getters here return values for the whole chain rather than the view's own fields.
 */
public abstract class TwGLView implements IGLView{
    
    /**
     * Delay in milliseconds between ACTION_DOWN and running setLongClick, for views that are
     * long-clickable.
     */
    private static final int LONG_CLICK_TIME = 500;
    /**
     * Hold delays chosen in touchEvent from mDragSensitivity; with the absolute delay of 0,
     * dragging starts synchronously on ACTION_DOWN instead of being posted.
     */
    private static final int DRAG_HOLD_TIME_ABSOLUTE = 0;
    private static final int DRAG_HOLD_TIME_HIGH = 300;
    private static final int DRAG_HOLD_TIME_NORMAL = 500;
    /**
     * Starting value for mRepeatClickInterval, the milliseconds between repeated onClick calls
     * while a long press is held.
     */
    private static final int DEFAULT_REPEAT_CLICK_INTERVAL = 100;
    /**
     * Low bit of mViewFlags; isFocusable and requestFocus test it, and setFocusable replaces only
     * this bit.
     */
    private static final int FOCUSABLE_MASK = 0x00000001;
    /**
     * Marks an unset neighbour focus id; requestFocus skips lookup for a direction whose id equals
     * -1.
     */
    private static final int NO_ID = -1;
    
    /**
     * draw() returns early only for INVISIBLE, while findViewByCoordinate and isFocusable require
     * VISIBLE across the parent chain.
     */
    public static final int VISIBLE   = 0x0;
    public static final int INVISIBLE = 0x04;
    public static final int GONE      = 0x08;
    /**
     * Alpha reported by getAlpha for a dimmed view, replacing rather than multiplying the
     * parent-chain alpha.
     */
    public static final float DIM_ALPHA_VALUE = 0.45f;
    
    /**
     * Alignment values are only stored and returned by setParentHAlign/setParentVAlign and their
     * getters; nothing in this class applies them.
     */
    public static final int H_ALIGN_NONE = 0x0;
    public static final int H_ALIGN_LEFT = 0x1;
    public static final int H_ALIGN_CENTER = 0x2;
    public static final int H_ALIGN_RIGHT = 0x3;
    public static final int V_ALIGN_NONE = 0x0;
    public static final int V_ALIGN_TOP = 0x1;
    public static final int V_ALIGN_MIDDLE = 0x2;
    public static final int V_ALIGN_BOTTOM = 0x3;
    
    /**
     * Quarter-turn steps; getOrientation adds the parent's value modulo 4, so a child at 1 under a
     * parent at 3 reports 0.
     */
    public static final int ORIENTATION_0 = 0x0;
    public static final int ORIENTATION_90 = 0x1;
    public static final int ORIENTATION_180 = 0x2;
    public static final int ORIENTATION_270 = 0x3;
    
    /**
     * Bit values kept in mViewFlags; FOCUSABLE shares the bit of FOCUSABLE_MASK and CLICKABLE is
     * checked by isClickable.
     */
    public static final int FOCUSABLE = 0x00000001;
    public static final int NOT_FOCUSABLE = 0x00000000;
    public static final int DISABLED = 0x00000020;
    public static final int CLICKABLE = 0x00004000;
    
    /**
     * Same numeric values as the android.view.View FOCUS_* direction constants; requestFocus and
     * findNextFocusFromView handle only the four arrow directions.
     */
    public static final int FOCUS_UP = 33;
    public static final int FOCUS_DOWN = 130;
    public static final int FOCUS_LEFT = 17;
    public static final int FOCUS_RIGHT = 66;
    public static final int FOCUS_FORWARD = 2;
    public static final int FOCUS_BACKWARD = 1;
    
    /**
     * Indexes into the hold delays in touchEvent; setDragSensitivity rejects any other value.
     */
    public static final int DRAG_SENSITIVITY_ABSOLUTE = 0;
    public static final int DRAG_SENSITIVITY_HIGH = 1;
    public static final int DRAG_SENSITIVITY_NORMAL = 2;

    /**
     * Public so a container can attach children directly; a null parent makes this view a root
     * whose coordinates are used as they are.
     */
    public TwGLView mParent = null;

    /**
     * Background texture positioned at 0,0 inside this view; its mParent is set to this view so
     * its coordinates are offsets from this view's left/top.
     */
    private TwGLView mBackground;
    protected Rect mParentClipRect;
    /**
     * Bit set holding FOCUSABLE and CLICKABLE; starts at 0, so a new view is neither focusable nor
     * clickable.
     */
    protected int mViewFlags;

    /**
     * Initialised to the object's hashCode in every constructor; findViewById and the next-focus
     * ids compare against it.
     */
    private int mViewId = -1;
    
    @ViewDebug.ExportedProperty(resolveId = true)
    private final int mID = NO_ID;

    /**
     * Caller-chosen tag matched by findViewByTag; setTag also copies it into mObjectTag.
     */
    private int mViewTag;
    private int mObjectTag = -1;
    
    /**
     * load() moves between three states: not loaded, loading (onLoad returned false and getLoaded
     * is polled) and loaded; reset() returns to the first.
     */
    private boolean mLoaded = false;
    private boolean mLoading = false;

    /**
     * Animation flags move through a fixed sequence: startAnimation sets pending (if not loaded)
     * or started, the first drawn frame turns started into time-set, the next frame raises the
     * start event, and the end of the Animation sets finished.
     */
    private boolean mAnimationPending = false;
    private boolean mAnimationFinished = true;
    private boolean mAnimationStarted = false;
    private boolean mAnimationStartedEvent = false;
    private boolean mAnimationTimeSet = false;
    private boolean mHideAfterAnimation = false;

    /**
     * Both are written by draw() when the clip is recomputed; contains() refuses every point while
     * mInScreen is false.
     */
    protected boolean mInScreen = false;
    protected boolean mIsClipped = false;
    
    private int mVisibility = VISIBLE;
    
    /**
     * Dim state: when dimmed, getAlpha returns DIM_ALPHA_VALUE, or 1 if mNonTransparent is also
     * set.
     */
    private boolean mDimmed = false;
    private boolean mNonTransparent = false;
    private boolean mFocused = false;
    /**
     * mHoverFocused gates drawing of mHoverIndicator; mUseHover2Res chooses which context hover
     * resource the indicator uses.
     */
    private boolean mHoverFocused = false;
    public boolean mUseHover2Res = false;
    
    /**
     * mCombinedMatrix is always rebuilt as translation × rotation × scale by combineMatrices;
     * mMatrix is parent × local (or animated local) from the last draw, and
     * glCoordinate/glTransformedCoordinate are scratch vectors for mapPoint.
     */
    private float[] mRotationMatrix = new float[16];
    private float[] mTranslationMatrix = new float[16];	
    private float[] mScaleMatrix = new float[16];
    private float[] mTempMatrix = new float[16];
    private float[] mCombinedMatrix = new float[16];
    private float[] mAnimMatrix = new float[16];
    private float[] mAnimGLMatrix = new float[16];
    private float[] mMatrix = new float[16];
    private float[] glCoordinate = new float[4];
    private float[] glTransformedCoordinate = new float[4];
    
    protected float[] mTransformedScreenCoordinate = new float[2];

    /**
     * Reused each frame to receive the Animation's matrix and alpha without allocating.
     */
    private Transformation mTransformation = new Transformation();
    
    /**
     * Scale factors accumulate multiplicatively in scale() and return to 1 in resetScale.
     */
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    /**
     * Translation totals in the units callers pass, summed by translate() and replaced by
     * translateAbsolute().
     */
    private float mTranslateX = 0.0f;
    private float mTranslateY = 0.0f;
    private float mTranslateZ = 0.0f;
    
    /**
     * The current animation; draw() only advances it, and the view must be redrawn for it to
     * progress.
     */
    private Animation mAnimation = null;
    /**
     * When set, draw() marks the context dirty on every frame so rendering never stops.
     */
    private boolean mContinuousDrawMode = false;
    /**
     * mOrientation is this view's own quarter-turn count; mDefaultOrientation is added to it when
     * building the rotation, so the net rotation is (mOrientation + mDefaultOrientation) % 4.
     */
    private int mOrientation = ORIENTATION_0;
    private int mDefaultOrientation = ORIENTATION_0;
    private int mLastOrientation = ORIENTATION_0;
    /**
     * mRotatable makes updateLayout rebuild the rotation matrix and lets onOrientationChanged
     * react; mCenterPivot rotates about the centre instead of through the per-orientation left-top
     * points.
     */
    private boolean mRotatable = false;
    private boolean mCenterPivot = false;
    /**
     * When set, orientation changes animate with a RotateAnimation using the interpolator and
     * duration below; otherwise they fade in with an alpha animation.
     */
    private boolean mRotateAnimation = false;
    private Interpolator mRotateAnimationInterpolator = null;
    private int mRotateAnimationDuration = 300;
    private int mParentHAlign = H_ALIGN_NONE;
    private int mParentVAlign = V_ALIGN_NONE;
    
    /**
     * Per-orientation left-top positions, relative to the parent, used as rotation targets when
     * mCenterPivot is false; index equals the orientation value.
     */
    private RectF mLeftTopCoordinates[] = new RectF[4];

    {
        // Instance initialisers run before constructor bodies, so these four RectF objects already
        // exist when the constructors call setLeftTop.
        for (int i = 0; i < 4; i++) {
            mLeftTopCoordinates[i] = new RectF();
        }
    }

    /**
     * mSizeSpecified true means mBound.right/bottom are valid; while false, the size getters call
     * initSize first.
     */
    protected boolean mSizeGiven = false;
    /**
     * Dirty flags: mLayoutUpdated makes draw recompute the clip, mPositionChanged invalidates the
     * cached mLeft/mTop, mScaleChanged makes updateLayout rebuild the scale matrix.
     */
    protected boolean mLayoutUpdated = true;
    protected boolean mDepthChanged = true;
    protected boolean mPositionChanged = true;
    protected boolean mScaleChanged = false;
    
    /**
     * Resource id of the current background; the setBackground methods return false without doing
     * anything when given the same id again, including the starting value 0.
     */
    private int mBackgroundResId = 0;

    /**
     * Insets applied to the content area, the clip rectangle and the focus and hover indicators;
     * setPaddings replaces the reference rather than copying values.
     */
    protected Rect mPaddings = new Rect();

    /**
     * mAlpha is overwritten by animation frames; mOldAlpha keeps the last value given to setAlpha
     * so a finished or cancelled animation without fill-after can restore it.
     */
    protected float mAlpha = 1.0f;
    private float mOldAlpha = 1.0f;
    protected boolean mAlphaChanged = true;

    /**
     * Scratch points for the four mapped corners in refreshClipRect; mLeftTop is also the array
     * returned by getLeftTop, so each call overwrites what an earlier caller received.
     */
    private float[] mLeftTop = new float[2];
    private float[] mLeftBottom = new float[2];
    private float[] mRightTop = new float[2];
    private float[] mRightBottom = new float[2];

    /**
     * Three position levels: original (from the constructor), base (moved by moveBase*), and the
     * live mBound, whose offset from base is the "move" amount.
     */
    protected float mOriginalLeft = 0.0f;
    protected float mOriginalTop = 0.0f;
    protected float mOriginalDepth = 0.0f;

    protected float mBaseLeft = 0.0f;
    protected float mBaseTop = 0.0f;
    protected float mBaseDepth = 0.0f;

    /**
     * mManualClip is set by setClipRect and stops refreshClipRect and parent intersection from
     * changing mClipRect; mClipping false lets off-screen views keep drawing and makes clip()
     * cover the full screen.
     */
    protected boolean mManualClip = false;
    private boolean mClipping = true;
    
    /**
     * mDraggable gates all drag handling in touchEvent, and mDragging is true only after
     * setDragging has run with a listener present.
     */
    private boolean mDraggable = true;
    protected boolean mDragging = false;
    /**
     * True until the first full draw; guards the orientation adoption in draw and the orientation
     * animation in onOrientationChanged.
     */
    protected boolean mDrawFirstTime = true; 
    private boolean mDragVibration = true;
    protected boolean mAsyncLoad = false;
    private boolean mBypassTouch = false;
    
    /**
     * Orientation captured on ACTION_DOWN; a different value during ACTION_MOVE ends the drag.
     */
    private int mTempOrientation = ORIENTATION_0;
    
    /**
     * Marks this view as the root of a focus region; getInternalFocusParent walks up to the
     * nearest such view.
     */
    private boolean mInternalFocus = false;
    private int mNextFocusLeftId = NO_ID;
    private int mNextFocusRightId = NO_ID;
    private int mNextFocusUpId = NO_ID;
    private int mNextFocusDownId = NO_ID;
    
    private boolean mToggleButton = false;
    
    /**
     * Nine-patch children created on demand when focus or hover arrives, inset by the paddings.
     */
    private TwGLNinePatch mFocusIndicator = null;
    private TwGLNinePatch mHoverIndicator = null;

    /**
     * mLongClickable gates scheduling of setLongClick; mRepeatClickWhenLongClicked makes a long
     * press keep calling onClick.
     */
    private boolean mLongClickable = false;
    private boolean mLongClickVibration = true;
    private boolean mRepeatClickWhenLongClicked = false;
    private int mRepeatClickInterval = DEFAULT_REPEAT_CLICK_INTERVAL;
    protected HoverPopupWindow mHoverPopup = null;
    protected int mHoverPopupOffsetX = 0;
    protected int mHoverPopupOffsetY = 0;
    /**
     * Value passed through to the hover popup by callers of mHoverPopupGravity; this class only
     * stores it.
     */
    protected int mHoverPopupGravity = 20563;

    protected boolean mHasExtraDescription = false;
    
    /**
     * Posted from ACTION_DOWN after the hold delay, or run directly for absolute sensitivity; it
     * starts a drag only if a drag listener is set, reporting the down coordinates, and vibrates
     * for 50 ms if drag vibration is on.
     */
    private Runnable setDragging = new Runnable() {
        
        public void run() {
            // The null checks make the runnable do nothing when the context has no application
            // context, since the vibrator service is fetched through it.
            if(mGLContext != null 
                    && mGLContext.getApplicationContext() != null) {
                
                if(mOnDragListener != null) {
                    mDragging = true;
                    mOnDragListener.onDragStart(mThis, mPreviousDragX,
                            mPreviousDragY);
                    if(mDragVibration) {
                        SystemVibrator vibrator = (SystemVibrator)
                                mGLContext.getApplicationContext().
                                getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50L, SystemVibrator.MagnitudeType.TouchMagnitude);
                    }
                }
            }
        }
    };
    
    /**
     * Runs LONG_CLICK_TIME after ACTION_DOWN unless a move outside, up or cancel removed it first;
     * it calls the long-click listener, optionally vibrates, and starts the repeat-click chain.
     */
    private Runnable setLongClick = new Runnable() {
        
        public void run() {
            if(mGLContext != null 
                    && mGLContext.getApplicationContext() != null) {
                
                if(mLongClickable) {
                    if(mOnLongClickListener != null) {
                        mOnLongClickListener.onLongClick(mThis);
                    }
                    if(mLongClickVibration) {
                        SystemVibrator vibrator = (SystemVibrator)
                                mGLContext.getApplicationContext().
                                getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50L, SystemVibrator.MagnitudeType.TouchMagnitude);
                    }
                    if(mRepeatClickWhenLongClicked) {
                        mGLContext.getMainHandler().
                            postDelayed(repeatClick, mRepeatClickInterval);
                    }
                }
            }
        }
    };
    
    /**
     * Calls onClick and reposts itself every mRepeatClickInterval ms, so repeats continue until
     * touchEvent removes the callback or long-click or repeat is switched off.
     */
    private Runnable repeatClick = new Runnable() {
        
        public void run() {
            if(mGLContext != null 
                    && mGLContext.getApplicationContext() != null) {
                if(mLongClickable && mRepeatClickWhenLongClicked) {
                    if(mOnClickListener != null) {
                        mOnClickListener.onClick(mThis);
                    }
                    mGLContext.getMainHandler().
                        postDelayed(repeatClick, mRepeatClickInterval);
                }
            }
        }
    };
    
    private int mDragSensitivity = DRAG_SENSITIVITY_NORMAL; 
    
    protected OnDragListener mOnDragListener = null;
    protected OnTouchListener mOnTouchListener = null;
    protected OnKeyListener mOnKeyListener = null;
    protected OnFocusListener mOnFocusListener = null;
    protected OnAnimationEventListener mOnAnimationEventListener = null;
    protected OnClickListener mOnClickListener = null;
    protected OnLongClickListener mOnLongClickListener = null;
    private OnOrientationChangedListener mOnOrientationChangedListener = null;
    
    /**
     * mBound is relative to the parent; mLeft/mTop cache the absolute top-left and are refreshed
     * only while mPositionChanged is set.
     */
    private RectF mBound;
    private float mLeft;
    private float mTop;
    private float mZCoordinate;
    /**
     * Points at this view so the anonymous runnables and listeners can pass the outer view.
     */
    protected TwGLView mThis;
    protected final TwGLContext mGLContext;

    protected boolean mSizeSpecified;
    
    /**
     * Last reported pointer position; ACTION_MOVE deltas are measured from it and it then
     * advances.
     */
    private float mPreviousDragX;
    private float mPreviousDragY;
    
    /**
     * Without a size, mBound.right/bottom stay 0 and mSizeSpecified is false, so
     * getWidth/getHeight/getRight/getBottom call initSize until a subclass or setSize provides a
     * size. All four orientation left-tops start at the given position.
     */
    public TwGLView(TwGLContext glContext, float left, float top) {
        mBound = new RectF();
        mBound.left = left;
        mBound.top = top;
        mZCoordinate = 0.0f;
        mOriginalLeft = left;
        mOriginalTop = top;
        mOriginalDepth = 0.0f;
        mBaseLeft = left;
        mBaseTop = top;
        mBaseDepth = 0.0f;
        mGLContext = glContext;
        resetTransformMatrix();
        mSizeSpecified = false;
        mSizeGiven = false;
        setLeftTop(0, left, top);
        setLeftTop(1, left, top);
        setLeftTop(2, left, top);
        setLeftTop(3, left, top);
        mThis = this;
        mViewId = this.hashCode();
    }
    
    /**
     * Same as the position-only constructor, but the depth also becomes the original, base and
     * current z.
     */
    public TwGLView(TwGLContext glContext, float left, float top, float depth) {
        mBound = new RectF();
        mBound.left = left;
        mBound.top = top;
        mZCoordinate = depth;
        mOriginalLeft = left;
        mOriginalTop = top;
        mOriginalDepth = depth;
        mBaseLeft = left;
        mBaseTop = top;
        mBaseDepth = depth;
        mGLContext = glContext;
        resetTransformMatrix();
        mSizeSpecified = false;
        mSizeGiven = false;
        setLeftTop(0, left, top);
        setLeftTop(1, left, top);
        setLeftTop(2, left, top);
        setLeftTop(3, left, top);
        mThis = this;
        mViewId = this.hashCode();
    }
    
    /**
     * The size becomes mBound.right/bottom, so no initSize call is needed; for example left 10,
     * width 50 gives right 60.
     */
    public TwGLView(TwGLContext glContext, float left, float top, float width,
                    float height) {
        mBound = new RectF(left, top, left + width, top + height);
        mZCoordinate = 0.0f;
        mGLContext = glContext;
        resetTransformMatrix();
        mOriginalLeft = left;
        mOriginalTop = top;
        mOriginalDepth = 0.0f;
        mBaseLeft = left;
        mBaseTop = top;
        mBaseDepth = 0.0f;
        mSizeSpecified = true;
        mSizeGiven = true;
        setLeftTop(0, left, top);
        setLeftTop(1, left, top);
        setLeftTop(2, left, top);
        setLeftTop(3, left, top);
        mThis = this;
        mViewId = this.hashCode();
    }
    
    /**
     * Sized constructor that also sets the original, base and current depth.
     */
    public TwGLView(TwGLContext glContext, float left, float top, float width,
                    float height, float depth) {
        mBound = new RectF(left, top, left + width, top + height);
        mGLContext = glContext;
        resetTransformMatrix();
        mOriginalLeft = left;
        mOriginalTop = top;
        mBaseLeft = left;
        mBaseTop = top;
        mSizeSpecified = true;
        mSizeGiven = true;
        mZCoordinate = depth;
        mOriginalDepth = depth;
        mBaseDepth = depth;
        setLeftTop(0, left, top);
        setLeftTop(1, left, top);
        setLeftTop(2, left, top);
        setLeftTop(3, left, top);
        mThis = this;
        mViewId = this.hashCode();
    }
    
    public void setDragVibration(boolean vibration) {
        mDragVibration = vibration;
    }
    
    /**
     * Anything other than the three DRAG_SENSITIVITY constants throws IllegalArgumentException, so
     * touchEvent's default branch is only reached for NORMAL.
     */
    public void setDragSensitivity(int sensitivity) {
        if(sensitivity != DRAG_SENSITIVITY_ABSOLUTE 
                && sensitivity != DRAG_SENSITIVITY_HIGH
                && sensitivity != DRAG_SENSITIVITY_NORMAL ) {
            throw new IllegalArgumentException();
        }
        mDragSensitivity = sensitivity;
    }
    
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }
    
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    
    /**
     * Always enables long-click, even for a null listener; the vibration and repeat clicks still
     * happen then.
     */
    public void setOnLongClickListener(OnLongClickListener l) {
        mLongClickable = true;
        mOnLongClickListener = l;
    }
    
    public OnLongClickListener getOnLongClickListener() {
        return mOnLongClickListener;
    }

    public void setOnOrientationChangedListener(OnOrientationChangedListener l) {
        mOnOrientationChangedListener = l;
    }

    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }
    
    public OnTouchListener getOnTouchListener() {
        return mOnTouchListener;
    }
    
    public void setOnKeyListener(OnKeyListener l) {
        mOnKeyListener = l;
    }
    
    public void setOnFocusListener(OnFocusListener l) {
        mOnFocusListener = l;
    }
    
    public OnFocusListener getOnFocusListener() {
        return mOnFocusListener;
    }
    
    public void setOnAnimationEventListener(OnAnimationEventListener l) {
        mOnAnimationEventListener = l;
    }
    
    public void setOnDragListener(OnDragListener l) {
        mOnDragListener = l;
    }
    
    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }
    
    public boolean getDraggable() {
        return mDraggable;
    }
    
    /**
     * Only later reposts use the new interval; a repeat already posted keeps its old delay.
     */
    public void setRepeatClickInterval(int milliSeconds) {
        mRepeatClickInterval = milliSeconds;
    }
    
    public int getRepeatClickInterval() {
        return mRepeatClickInterval;
    }
    
    /**
     * Enabling also forces long-click on, because repeats are only started from setLongClick;
     * disabling leaves mLongClickable as it was.
     */
    public void setRepeatClickWhenLongClicked(boolean enable) {
        if(enable) {
            mLongClickable = enable;
        }
        mRepeatClickWhenLongClicked = enable;
    }
    
    public boolean isRepeatClickWhenLongClicked() {
        return mRepeatClickWhenLongClicked;
    }
    
    public void setLongClickable(boolean longClickable) {
        mLongClickable = longClickable;
    }
    
    public boolean isLongClickable() {
        return mLongClickable;
    }
    
    public void setLongClickVibration(boolean vibration) {
        mLongClickVibration = vibration;
    }
    
    public void setAsyncLoad(boolean async) {
        mAsyncLoad = async;
    }
    
    /**
     * Setting the same value does nothing, so no redraw is requested; otherwise the value also
     * becomes the restore point mOldAlpha used after animations.
     */
    public synchronized void setAlpha(float alpha) {
        if(mAlpha != alpha) {
            mAlpha = alpha;
            mOldAlpha = alpha;
            updateAlpha();
        }
    }
    
    /**
     * Undimmed, the result multiplies up the chain: own 0.5 under a parent reporting 0.8 gives
     * 0.4. A dimmed view ignores the chain and returns 0.45, or 1.0 when set non-transparent.
     */
    public float getAlpha() {
        return mDimmed ? (mNonTransparent ? 1f : TwGLView.DIM_ALPHA_VALUE) :
        	(mParent != null ? mAlpha * mParent.getAlpha() : mAlpha);
    }
    
    /**
     * Requests a redraw and raises the alpha flag on this view and its background, since both read
     * getAlpha through the chain.
     */
    public void updateAlpha() {
        mGLContext.setDirty(true);
        onAlphaUpdated();
        if( mBackground != null ) {
            mBackground.onAlphaUpdated();
        }
    }

    public synchronized void setRotatable(boolean rotatable) {
        mRotatable = rotatable;
    }
    
    public synchronized void setCenterPivot(boolean centerPivot) {
        mCenterPivot = centerPivot;
    }
    
    public final boolean getCenterPivot() {
        return mCenterPivot;
    }

    public synchronized void setRotateAnimation(boolean rotateAnimation) {
        mRotateAnimation = rotateAnimation;
    }

    public final boolean getRotateAnimation() {
        return mRotateAnimation;
    }

    /**
     * A null interpolator is ignored, keeping the previous one.
     */
    public synchronized void setRotateAnimationInterpolator(Interpolator interpolator) {
        if(interpolator != null) {
            mRotateAnimationInterpolator = interpolator;
        }
    }

    public synchronized void setRotateAnimationDuration(int duration) {
        mRotateAnimationDuration = duration;
    }
    
    public final boolean getRotatable() {
        return mRotatable;
    }
    
    public final void setParentHAlign(int halign) {
        mParentHAlign = halign;
    }
    
    public final void setParentVAlign(int valign) {
        mParentVAlign = valign;
    }
    
    public final int getParentHAlign() {
        return mParentHAlign;
    }
    
    public final int getParentVAlign() {
        return mParentVAlign;
    }
    
    /**
     * Stores the parent-relative position the view's top-left should reach in the given
     * orientation; values outside 0..3 throw, and after clear() the call silently does nothing.
     */
    public final void setLeftTop(int orientation, float left, float top) {
        if(orientation > 3 || orientation < 0) {
            throw new IllegalArgumentException();
        }
        if (mLeftTopCoordinates != null) {
            mLeftTopCoordinates[orientation].left = left;
            mLeftTopCoordinates[orientation].top = top;
        }
    }
    
    /**
     * With a centre pivot, returns where the top-left corner lands when the box turns about its
     * centre: for left 0, top 0, width 100, height 40 the centre is (50,20), giving (70,-30) for
     * 1, (100,40) for 2 and (30,70) for 3. Otherwise returns the stored point. The result is the
     * shared mLeftTop array.
     */
    public final float[] getLeftTop(int orientation) {
        float centerX, centerY;

        if(orientation > 3 || orientation < 0) {
            throw new IllegalArgumentException();
        }
        if(mCenterPivot) {
            centerX = (getLeft() + getRight()) / 2.0f;
            centerY = (getTop() + getBottom()) / 2.0f;
            switch (orientation) {
                case 0:
                    mLeftTop[0] = getLeft();
                    mLeftTop[1] = getTop();
                    break;
                case 1:
                    mLeftTop[0] = centerX + getHeight() / 2.0f;
                    mLeftTop[1] = centerY - getWidth() / 2.0f;
                    break;
                case 2:
                    mLeftTop[0] = getLeft() + getWidth();
                    mLeftTop[1] = getTop() + getHeight();
                    break;
                case 3:
                    mLeftTop[0] = centerX - getHeight() / 2.0f;
                    mLeftTop[1] = centerY + getWidth() / 2.0f;
                    break;
            }
        }
        else
        {
            if (mLeftTopCoordinates != null) {
                mLeftTop[0] = mLeftTopCoordinates[orientation].left;
                mLeftTop[1] = mLeftTopCoordinates[orientation].top;
            }

        }
        return mLeftTop;
    }
    
    /**
     * Array form of setLeftTop; reads index 0 as left and index 1 as top.
     */
    public final void setLeftTop(int orientation, float[] leftTops) {
        if(orientation > 3 || orientation < 0) {
            throw new IllegalArgumentException();
        }
        mLeftTopCoordinates[orientation].left = leftTops[0];
        mLeftTopCoordinates[orientation].top = leftTops[1];
    }

    public final void setObjectTag(int objectId) {
        mObjectTag = objectId;
    }
    
    public final int getObjectTag() {
        return mObjectTag;
    }

    /**
     * Keeps the object tag equal to the view tag; a later setObjectTag can make them differ.
     */
    public final void setTag(int viewId) {
        mViewTag = viewId;
        setObjectTag(mViewTag);
    }
    
    public final int getTag() {
        return mViewTag;
    }
    
    public final int getId() {
        return mViewId;
    }
    
    public String mTitle;
    public String mSubTitle;
    
    /**
     * The popup is dismissed and dropped only when both the old and new titles are non-null and
     * differ; setting a title to or from null keeps it.
     */
    public void setTitle(String title) {
        if (title != null && mTitle != null && !title.equals(mTitle) && mHoverPopup != null) {
            mHoverPopup.dismiss();
            mHoverPopup = null;
        }
        mTitle = title;
    }

    public void setSubTitle(String title) {
        mSubTitle = title;
    }

    public final String getTitle() {
        return mTitle;
    }

    public String getSubTitle() {
        return mSubTitle;
    }
    
    public final int getNextFocusLeftId() {
        return mNextFocusLeftId;
    }

    public final int getNextFocusRightId() {
        return mNextFocusRightId;
    }

    public final int getNextFocusUpId() {
        return mNextFocusUpId;
    }

    public final int getNextFocusDownId() {
        return mNextFocusDownId;
    }

    /**
     * Sets the id of the view to focus when moving left.
     * @param id The id of the next View to focus on.
     */
    public void setNextFocusLeftId(int id) {
        mNextFocusLeftId = id;
    }

    /**
     * Sets the id of the view to focus when moving right.
     * @param id The id of the next View to focus on.
     */
    public void setNextFocusRightId(int id) {
        mNextFocusRightId = id;
    }

    /**
     * Sets the id of the view to focus when moving up.
     * @param id The id of the next View to focus on.
     */
    public void setNextFocusUpId(int id) {
        mNextFocusUpId = id;
    }

    /**
     * Sets the id of the view to focus when moving down.
     * @param id The id of the next View to focus on.
     */
    public void setNextFocusDownId(int id) {
        mNextFocusDownId = id;
    }

    /**
     * Sets the view to focus when moving left.
     * @param view The view to change focus to.
     * @return true if the view has been set, false if it is null.
     */
    public boolean setNextFocusLeftView(TwGLView view) {
        if (view != null) {
            mNextFocusLeftId = view.getId();
            return true;
        }
        return false;
    }

    /**
     * Sets the view to focus when moving right.
     * @param view The view to change focus to.
     * @return true if the view has been set, false if it is null.
     */
    public boolean setNextFocusRightView(TwGLView view) {
        if (view != null) {
            mNextFocusRightId = view.getId();
            return true;
        }
        return false;
    }

    /**
     * Sets the view to focus when moving up.
     * @param view The view to change focus to.
     * @return true if the view has been set, false if it is null.
     */
    public boolean setNextFocusUpView(TwGLView view) {
        if (view != null) {
            mNextFocusUpId = view.getId();
            return true;
        }
        return false;
    }

    /**
     * Sets the view to focus when moving down.
     * @param view The view to change focus to.
     * @return true if the view has been set, false if it is null.
     */
    public boolean setNextFocusDownView(TwGLView view) {
        if (view != null) {
            mNextFocusDownId = view.getId();
            return true;
        }
        return false;
    }

    public final TwGLContext getContext() {
        return mGLContext;
    }
        
    /**
     * Sums quarter turns up the chain modulo 4: own 1 under a parent at 3 gives (1 + 3) % 4 = 0.
     */
    @ViewDebug.ExportedProperty(category = "GLAbsoluteLayout")
    public final int getOrientation() {
        return mParent != null ? (mOrientation + mParent.getOrientation()) % 4 :
            mOrientation;
    }
    
    protected final boolean getSizeSpecified() {
        return mSizeSpecified;
    }
    
    public final boolean getSizeGiven() {
        return mSizeGiven;
    }
     
    public float getLayoutX() {
        return mBound.left;
    }
    
    public float getLayoutY() {
        return mBound.top;
    }
    
    public float getLayoutZ() {
        return mZCoordinate;
    }
    
    /**
     * Recomputes both mLeft and mTop at once and clears mPositionChanged, so a following getTop
     * uses the cache; the cached value includes the parent position as it was at that moment.
     */
    public final float getLeft() {
        if(mPositionChanged) {
            if(mParent != null) {
                mLeft = mBound.left + mParent.getLeft();
                mTop = mBound.top + mParent.getTop();
            }
            else {
                mLeft = mBound.left;
                mTop = mBound.top;
            }
            mPositionChanged = false;
            return mLeft;
        }
        return mLeft;
    }
    
    /**
     * Shares the cache with getLeft; whichever runs first after onLayoutUpdated fills both fields.
     */
    public final float getTop() {
        if(mPositionChanged) {
            if(mParent != null) {
                mLeft = mBound.left + mParent.getLeft();
                mTop = mBound.top + mParent.getTop();
            }
            else {
                mLeft = mBound.left;
                mTop = mBound.top;
            }
            mPositionChanged = false;
        }
        return mTop;
    }

    /**
     * Not cached: adds the parent's current left each call, and calls initSize every time until a
     * size is specified.
     */
    public final float getRight() {
        if(!mSizeSpecified) {
            initSize();
        }
        return mParent != null ? mBound.right + mParent.getLeft() :
            mBound.right;
    }
    
    public final float getBottom() {
        if(!mSizeSpecified) {
            initSize();
        }
        return mParent != null ? mBound.bottom + mParent.getTop() :
            mBound.bottom;
    }
    
    /**
     * Depth adds up the chain: own 2 under a parent at depth 5 gives 7.
     */
    public final float getDepth() {
        return mParent != null ? mZCoordinate + mParent.getDepth() : mZCoordinate;
    }
    
    public final float getWidth() {
        if(!mSizeSpecified) {
            initSize();
        }
        return mBound.right - mBound.left;
    }
    
    public final float getHeight() {
        if(!mSizeSpecified) {
            initSize();
        }
        return mBound.bottom - mBound.top;
    }
    
    /**
     * Returns the parent's field directly, without computing it, so it is null until the parent's
     * clip has been computed.
     */
    @ViewDebug.ExportedProperty(category = "ClipRect")
    protected Rect parentClipRect() {
        return mParent != null ? mParent.mClipRect() : null;
    }

    /**
     * Unlike getClipRect, this accessor never computes the rectangle and may return null.
     */
    protected Rect mClipRect() {
        return mClipRect;
    }

    //for debugging
    @ViewDebug.ExportedProperty(category = "GLAbsoluteLayout")
    public float mLeft() {
        return mClipRect.left;
    }
    
    @ViewDebug.ExportedProperty(category = "GLAbsoluteLayout")
    public float mTop() {
        return mClipRect.top;
    }
    
    @ViewDebug.ExportedProperty(category = "GLAbsoluteLayout")
    public float mRight() {
        return mClipRect.right;
    }
    
    @ViewDebug.ExportedProperty(category = "GLAbsoluteLayout")
    public float mBottom() {
        return mClipRect.bottom;
    }
    
    /**
     * Current edges add the translation of the whole parent chain to the layout position; width
     * and height are unaffected.
     */
    public float getCurrentLeft() {
        return getLeft() + getTranslateX();
    }
    
    public float getCurrentRight() {
        return getRight() + getTranslateX();
    }
    
    public float getCurrentTop() {
        return getTop() + getTranslateY();
    }
    
    public float getCurrentBottom() {
        return getBottom() + getTranslateY();
    }
    
    public float getCurrentDepth() {
        return getDepth() + getTranslateZ();
    }
    
    public float getContentAreaLeft() {
        return getLeft() + mPaddings.left;
    }
    
    public float getContentAreaTop() {
        return getTop() + mPaddings.top;
    }
    
    /**
     * Content area is the bounds minus paddings: left 0, width 100, paddings 10 and 5 give left 10
     * and width 85.
     */
    public RectF getContentArea() {
        float left = getContentAreaLeft();
        float top = getContentAreaTop();
        return new RectF(left, top, left + getContentAreaWidth(),
                top + getContentAreaHeight());
    }
    
    public float getContentAreaWidth() {
        return getWidth() - mPaddings.left - mPaddings.right;
    }
    
    public float getContentAreaHeight() {
        return getHeight() - mPaddings.top - mPaddings.bottom;
    }
    
    public RectF getArea() {
        return new RectF(getLeft(), getTop(), getRight(), getBottom());
    }
    
    /**
     * Builds the rectangle from the translated left/top plus the size instead of translating
     * right/bottom separately.
     */
    public RectF getCurrentArea() {
        float offsetX = getTranslateX();
        float offsetY = getTranslateY();
        float left = getLeft() + offsetX;
        float top = getTop() + offsetY;
        float right = left + getWidth();
        float bottom = top + getHeight();
        return new RectF(left, top, right, bottom);
    }
    
    public RectF getCurrentContentArea() {
        RectF rect = getCurrentArea();
        return new RectF(rect.left + mPaddings.left, rect.top + mPaddings.top,
                rect.right - mPaddings.right, rect.bottom - mPaddings.bottom);
    }
    
    /**
     * Tests truncated coordinates against the integer clip rectangle. While a manual clip is
     * active, hits use the automatic rectangle saved by setClipRect; otherwise the view must have
     * been in screen on its last clip computation.
     */
    public boolean contains(float x, float y) {
        if(mManualClip && mOldClipRect != null) {
            return mOldClipRect.contains((int) x, (int) y); 
        }
        return mClipRect != null && mInScreen ? mClipRect.contains((int) x, (int) y) :
            false;
    }
    

    /**
     * The background takes the full size, while focus and hover indicators take the size minus
     * paddings because they sit at the padding offset.
     */
    public synchronized void setSize(float width, float height) {
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;
        mSizeSpecified = true;
        mSizeGiven = true;
        
        if (mBackground != null) {
            mBackground.setSize(width, height);
        }
        if (mFocusIndicator != null) {
            mFocusIndicator.setSize(width - mPaddings.right - mPaddings.left,
                    height - mPaddings.bottom - mPaddings.top);
        }
        if (mHoverIndicator != null) {
            mHoverIndicator.setSize(width - mPaddings.right - mPaddings.left,
                    height - mPaddings.bottom - mPaddings.top);
        }
        
        updateLayout(false);
    }
    
    /**
     * Ignored until a size has been specified, so the first size must come from a sized
     * constructor or setSize.
     */
    public synchronized void setWidth(float width) {
        if(mSizeSpecified) {
            mBound.right = mBound.left + width;
            if (mBackground != null) {
                mBackground.setWidth(width);
            }
            
            if (mFocusIndicator != null) {
                mFocusIndicator.setWidth(width - mPaddings.right - mPaddings.left);
            }
            if (mHoverIndicator != null) {
                mHoverIndicator.setWidth(width - mPaddings.right - mPaddings.left);
            }

            updateLayout(false);
        }
        
    }
    
    /**
     * Like setWidth, it does nothing before a size has been specified.
     */
    public synchronized void setHeight(float height) {
        if(mSizeSpecified) {
            mBound.bottom = mBound.top + height;
            if (mBackground != null) {
                mBackground.setHeight(height);
            }
            
            if (mFocusIndicator != null) {
                mFocusIndicator.setHeight(height - mPaddings.top - mPaddings.bottom);
            }
            if (mHoverIndicator != null) {
                mHoverIndicator.setHeight(height - mPaddings.top - mPaddings.bottom);
            }

            updateLayout(false);
            
        }

    }
    
    /**
     * Offset of the live position from the base, summed up the chain: base left 10 and bound left
     * 25 give 15 for a root view.
     */
    public final float getMoveLayoutX() {
        return mParent != null ? (mBound.left - mBaseLeft) + mParent.getMoveLayoutX() :
                                 mBound.left - mBaseLeft;
    }
    
    public final float getMoveLayoutY() {
        return mParent != null ? (mBound.top - mBaseTop) + mParent.getMoveLayoutY() :
                                 mBound.top - mBaseTop;
    }
    
    public final float getMoveLayoutZ() {
        return mParent != null ? (mZCoordinate - mBaseDepth) + mParent.getMoveLayoutZ() :
                                 mZCoordinate - mBaseDepth;
    }
    
    /**
     * Shifts all four edges by the same amount, so the size is kept.
     */
    public synchronized void moveLayout(float x, float y) {
        mBound.left += x;
        mBound.top += y;
        mBound.right += x;
        mBound.bottom += y;
        updateLayout(false);
    }
    
    public synchronized void moveDepthLayout(float z) {
        mZCoordinate += z;
        updateLayout(true);
    }
    
    /**
     * Reads the size before moving the left/top, because the width and height are derived from
     * mBound; the position becomes base plus the given offset.
     */
    public final synchronized void moveLayoutAbsolute(float x, float y) {
        float width = getWidth();
        float height = getHeight();
        
        mBound.left = mBaseLeft + x;
        mBound.top = mBaseTop + y;
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;
        updateLayout(false);
    }
    
    /**
     * Same as the two-argument form but lets the caller skip updateLayout, for example to batch
     * several moves.
     */
    public final synchronized void moveLayoutAbsolute(float x, float y, boolean update) {
        float width = getWidth();
        float height = getHeight();
        
        mBound.left = mBaseLeft + x;
        mBound.top = mBaseTop + y;
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;
        if(update) {
            updateLayout(false);
        }
    }

    public synchronized void moveDepthLayoutAbsolute(float z) {
        mZCoordinate = mBaseDepth + z;
        updateLayout(true);
    }
    
    /**
     * Moves base and bound together, so the move offset from base is unchanged.
     */
    public final synchronized void moveBaseLayout(float x, float y) {
        float width = getWidth();
        float height = getHeight();
        
        mBaseLeft += x;
        mBaseTop += y;
        mBound.left += x;
        mBound.top += y;
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;
        updateLayout(false);
        
    }
    
    public final synchronized void moveBaseDepthLayout(float z) {
        mBaseDepth += z;
        mZCoordinate += z;
        updateLayout(true);
    }
    
    public final synchronized void moveBaseDepthLayout(float z, boolean update) {
        mBaseDepth += z;
        mZCoordinate += z;
        if(update) {
            updateLayout(true);
        }
    }
    
    /**
     * Rebases relative to the original while keeping the current move offset: for a root with
     * original 0, base 10 and bound 25 (offset 15), calling with x = 5 gives base 5 and bound 20.
     */
    public final synchronized void moveBaseLayoutAbsolute(float x, float y) {
        float width = getWidth();
        float height = getHeight();
        float offsetX = getMoveLayoutX();
        float offsetY = getMoveLayoutY();
        
        mBaseLeft = mOriginalLeft + x;
        mBaseTop = mOriginalTop + y;
        mBound.left = mBaseLeft + offsetX;
        mBound.top = mBaseTop + offsetY;
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;
        updateLayout(false);
    }
    
    /**
     * Depth version of the rebase: the base becomes original plus z and the current move offset is
     * kept on top.
     */
    public final synchronized void moveBaseDepthLayoutAbsolute(float z) {
        float offsetZ = getMoveLayoutZ();
        mBaseDepth = mOriginalDepth + z;
        mZCoordinate = mBaseDepth + offsetZ;
        updateLayout(true);
    }
    
    public final synchronized void moveBaseDepthLayoutAbsolute(float z, boolean update) {
        float offsetZ = getMoveLayoutZ();
        mBaseDepth = mOriginalDepth + z;
        mZCoordinate = mBaseDepth + offsetZ;
        if(update) {
            updateLayout(true);
        }
    }
    
    public final synchronized void moveBaseLayoutAbsolute(float x, float y, boolean update) {
        float width = getWidth();
        float height = getHeight();
        float offsetX = getMoveLayoutX();
        float offsetY = getMoveLayoutY();
        
        mBaseLeft = mOriginalLeft + x;
        mBaseTop = mOriginalTop + y;
        mBound.left = mBaseLeft + offsetX;
        mBound.top = mBaseTop + offsetY;
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;
        
        if(update) {
            updateLayout(false);
        }
    }
    
    /**
     * Central invalidation after any geometry change: flags the position cache on this view and
     * its attached children, tells the parent about depth changes, requests a redraw, and rebuilds
     * rotation and scale because their pivots are expressed in GL coordinates derived from the
     * current position.
     */
    public void updateLayout(boolean depthUpdated) {
        mLayoutUpdated = true;
        onLayoutUpdated();
        if(mBackground != null) {
            mBackground.onLayoutUpdated();
        }
        if(mFocusIndicator != null) {
            mFocusIndicator.onLayoutUpdated();
        }
        if(mHoverIndicator != null) {
            mHoverIndicator.onLayoutUpdated();
        }
        if(depthUpdated && mParent != null) {
            mParent.onDepthUpdated();
        }
        mGLContext.setDirty(true);
        if (mRotatable) {
            updateRotationMatrix();
        }

        if (mScaleChanged) {
            updateScaleMatrix();
        }
    }
    
    /**
     * Builds T(target) · R · T(-current) so the view's current top-left is turned by the net
     * orientation and lands on the stored left-top for that orientation; with a centre pivot both
     * translations use the centre. The stored left-tops are parent-relative, so the parent's
     * absolute left/top is added first.
     */
    public final synchronized void updateRotationMatrix() {
        Matrix.setIdentityM(mRotationMatrix, 0);
        float[] currentPivot = new float[2];
        float[] rotationPivot = new float[2];
        
        // getLeftTop returns the shared mLeftTop array, which the steps below change in place.
        float[] leftTop = getLeftTop(mOrientation);
        if(mCenterPivot) {
            leftTop[0] = (getLeft() + getRight()) / 2.0f;
            leftTop[1] = (getTop() + getBottom()) / 2.0f;
            TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                    currentPivot, leftTop[0], leftTop[1]);
            Matrix.translateM(mRotationMatrix, 0, currentPivot[0], currentPivot[1], 0.0f);
            // The angle is the net orientation (own plus default, modulo 4) in quarter turns,
            // applied about the negative z axis.
            Matrix.rotateM(mRotationMatrix, 0, -((mOrientation + mDefaultOrientation) % 4) * 90, 0.0f, 0.0f, -1.0f);
            Matrix.translateM(mRotationMatrix, 0, -currentPivot[0], -currentPivot[1], 0.0f);
        } else {
            if(mParent != null) {
                leftTop[0] += mParent.getLeft();
                leftTop[1] += mParent.getTop();
            }
            TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                    currentPivot, getLeft(), getTop());
            TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                    rotationPivot, leftTop[0], leftTop[1]);
            
            Matrix.translateM(mRotationMatrix, 0, rotationPivot[0], rotationPivot[1], 0.0f);
            Matrix.rotateM(mRotationMatrix, 0, -((mOrientation + mDefaultOrientation) % 4) * 90, 0.0f, 0.0f, -1.0f);
            Matrix.translateM(mRotationMatrix, 0, -currentPivot[0], -currentPivot[1], 0.0f);
        }
        combineMatrices();
    }

    /**
     * Turns the stored scale factors into a matrix about the view's current centre and marks the
     * scale as active, so later updateLayout calls repeat this after moves.
     */
    public final synchronized void updateScaleMatrix() {
        mScaleChanged = true;
        float[] currentPivot = new float[2];
        
        mLeftTop[0] = (getLeft() + getRight()) / 2.0f;
        mLeftTop[1] = (getTop() + getBottom()) / 2.0f;
        
        TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                currentPivot, mLeftTop[0], mLeftTop[1]);
        
        Matrix.translateM(mScaleMatrix, 0, currentPivot[0], currentPivot[1], 0.0f);
        Matrix.scaleM(mScaleMatrix, 0, mScaleX, mScaleY, 1.0f);
        Matrix.translateM(mScaleMatrix, 0, -currentPivot[0], -currentPivot[1], 0.0f);
        combineMatrices();
    }

    /**
     * Returns the bounds to the base position and keeps the size; resetBaseLayout returns them to
     * the original position instead and leaves the base fields unchanged.
     */
    public final synchronized void resetLayout() {
        float width = getWidth();
        float height = getHeight();
        
        mBound.left = mBaseLeft;
        mBound.top = mBaseTop;
        
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;

        updateLayout(false);
    }
    
    public final synchronized void resetBaseLayout() {
        float width = getWidth();
        float height = getHeight();
        
        mBound.left = mOriginalLeft;
        mBound.top = mOriginalTop;
        
        mBound.right = mBound.left + width;
        mBound.bottom = mBound.top + height;

        updateLayout(false);
    }
    
    /**
     * Depth counterparts of the layout resets: to the base depth or to the original depth.
     */
    public final synchronized void resetDepth() {
        mZCoordinate = mBaseDepth;
        updateLayout(true);
    }
    
    public final synchronized void resetBaseDepth() {
        mZCoordinate = mOriginalDepth;
        updateLayout(true);
    }
    
    /**
     * Releases owned children, the hover popup and some listeners. Because mRotationMatrix becomes
     * null, setOrientation, rotateDegree and resetTransformMatrix do nothing afterwards, and the
     * int-based setLeftTop is ignored. The click, long-click and key listeners are kept.
     */
    public synchronized void clear() {
        mRotatable = false;
        mRotationMatrix = null;
        mAnimation = null;
        if(mBackground != null) {
            mBackground.clear();
            mBackground = null;
        }
        if(mFocusIndicator != null) {
            mFocusIndicator.clear();
            mFocusIndicator = null;
        }
        if(mHoverIndicator != null) {
            mHoverIndicator.clear();
            mHoverIndicator = null;
        }
        if (mHoverPopup != null) {
            mHoverPopup.dismiss();
            mHoverPopup = null;
        }
        mOnTouchListener = null;
        if (mOnDragListener != null) {
            mOnDragListener = null;
        }
        if (mOnFocusListener != null) {
            mOnFocusListener = null;
        }
        if(mLeftTopCoordinates != null) {
            for(int i = 0; i < 4; i++) {
                mLeftTopCoordinates[i] = null;
            }
            mLeftTopCoordinates = null;
        }
    }
    
    public final int getVisibility() {
        return mVisibility;
    }
    
    /**
     * Returns INVISIBLE whenever any ancestor is not VISIBLE, so a VISIBLE child under a GONE
     * parent reports INVISIBLE; otherwise returns its own value.
     */
    public final int isVisible() {
        return mParent != null ? mParent.isVisible() == VISIBLE ? mVisibility : INVISIBLE :
            mVisibility;
    }
    
    /**
     * Requests a redraw only on a real change, but dismisses the hover popup whenever INVISIBLE is
     * passed, even if the value was already INVISIBLE; GONE does not dismiss it.
     */
    public final synchronized void setVisibility(int visibility) {
        if(mVisibility != visibility) {
            mVisibility = visibility;
            if(mGLContext != null) {
                mGLContext.setDirty(true);
            }
        }
        if (mHoverPopup != null && visibility == INVISIBLE) {
            mHoverPopup.dismiss();
        }
    }

    /**
     * Always stores the value and requests a redraw only when update is true, so several changes
     * can share one redraw.
     */
    public final synchronized void setVisibility(int visibility, boolean update) {
        mVisibility = visibility;
        if(update && mGLContext != null) {            
            mGLContext.setDirty(true);
        }
        if (mHoverPopup != null && visibility == INVISIBLE) {
            mHoverPopup.dismiss();
        }
    }

    /**
     * In this base class addView and removeView do nothing, so the reordering only happens when
     * the parent's class overrides them.
     */
    public final void bringToFront() {
        if (mParent != null) {
            mParent.removeView(this);
            mParent.addView(this);
        }
    }
    
    /**
     * Undimming also clears the non-transparent mode set by setDimNonTransparent.
     */
    public synchronized void setDim(boolean dimmed) {
        if(dimmed) {
            mDimmed = true;
        } else {
            mDimmed = false;
            mNonTransparent = false;
        }
    }
    
    public synchronized void setDimNonTransparent() {
        mDimmed = true;
        mNonTransparent = true;
    }
    
    /**
     * ORs dimming up the chain, while getAlpha applies only this view's own flag.
     */
    public boolean isDim() {
        return mParent != null ? mParent.isDim() | mDimmed : mDimmed;
    }
    
    protected boolean getDimState() {
        return mDimmed;
    }
    
    public final synchronized void setAnimation(Animation animation) {
        setAnimation(animation, false);
    }
    
    /**
     * Only stores the animation; it does not stop one already running, and nothing moves until
     * startAnimation.
     */
    public final synchronized void setAnimation(Animation animation,
                                     boolean hideAfterAnimation) {
        mHideAfterAnimation = hideAfterAnimation;
        mAnimation = animation;
    }
    
    /**
     * Before the view is loaded the start is deferred as pending, and draw calls this again once
     * load succeeds; either way the redraw request keeps frames coming.
     */
    public final synchronized void startAnimation() {
        if(mAnimation != null) {
            if(mLoaded) {
                mAnimation.reset();
                mAnimationPending = false;
                mAnimationStarted = true;
            } else {
                mAnimationPending = true;
                mAnimationStarted = false;
            }
            mAnimationFinished = false;
            mGLContext.setDirty(true);
        }
    }
    
    /**
     * Stops the running animation where it is. The listener is told the animation ended, a
     * hide-after animation hides the view, and the alpha goes back to the value last set.
     */
    public synchronized void cancelAnimation() {
        // Does nothing when no animation is set or the last one has already finished.
        if (mAnimation == null || mAnimationFinished) {
            return;
        }
        mAnimation.cancel();
        mAnimationPending = false;
        mAnimationStarted = false;
        mAnimationTimeSet = false;
        mAnimationStartedEvent = false;
        mAnimationFinished = true;
        if (!mAnimation.getFillAfter()) {
            mAlpha = mOldAlpha;
        }
        if (mHideAfterAnimation) {
            setVisibility(INVISIBLE);
        }
        // Captures the animation in a local so a later setAnimation cannot change what the posted
        // end callback receives.
        final Animation animation = mAnimation;
        if (mOnAnimationEventListener != null) {
            mGLContext.getMainHandler().post(new Runnable() {
                public void run() {
                    if (mOnAnimationEventListener != null) {
                        mOnAnimationEventListener.onAnimationEnd(animation);
                    }
                }
            });
        }
        mLayoutUpdated = true;
        mGLContext.setDirty(true);
    }

    public boolean isAnimationFinished() {
        return mAnimationFinished;
    }
    
    public final synchronized void setContinuousDrawMode(boolean continuousDrawMode) {
        mContinuousDrawMode = continuousDrawMode;
    }
    
    /**
     * Creates the texture at this view's current size; it is loaded the next time load() runs its
     * first pass, not here.
     */
    public synchronized boolean setBackground(int resId) {
        if(mBackgroundResId == resId) {
            return false;
        }
        if(mBackground != null) {
            mBackground.clear();
            mBackground = null;
        }
        mBackgroundResId = resId;
        mBackground = new TwGLResourceTexture(mGLContext, 0, 0, getWidth(),
                            getHeight(), resId);
        mBackground.mParent = this;
        return true;
    }
    
    /**
     * The nine-patch's own paddings become this view's paddings, which resize the indicators and
     * shrink the content area and clip.
     */
    public synchronized boolean setNinePatchBackground(int resId) {
        if(mBackgroundResId == resId) {
            return false;
        }
        if(mBackground != null) {
            mBackground.clear();
            mBackground = null;
        }
        mBackgroundResId = resId;
        
        mBackground = new TwGLNinePatch(mGLContext, 0, 0, getWidth(), getHeight(),
                resId);
        mBackground.mParent = this;
        setPaddings(mBackground.getPaddings());
        return true;
    }
    
    public synchronized boolean setNinePatchBackground(int resId, int alpha) {
        if(mBackgroundResId == resId) {
            return false;
        }
        if(mBackground != null) {
            mBackground.clear();
            mBackground = null;
        }
        mBackgroundResId = resId;
        
        mBackground = new TwGLNinePatch(mGLContext, 0, 0, getWidth(), getHeight(),
                resId, alpha);
        mBackground.mParent = this;
        setPaddings(mBackground.getPaddings());
        return true;
    }
    
    /**
     * Returns false when there is no background, so the caller can tell the alpha was not applied.
     */
    public synchronized boolean setBackgroundAlpha(int alpha) {
        if(mBackground == null) {
            return false;
        }
        mBackground.setAlpha(alpha);
        return true;
    }
    
    /**
     * A bypassing view is never returned by findViewByCoordinate, so touches fall through to
     * whatever else is searched.
     */
    public synchronized void setBypassTouch(boolean bypass) {
        mBypassTouch = bypass;
    }
    
    public boolean getBypassTouch() {
        return mBypassTouch;
    }
        
    /**
     * Indicators are resized to the new content size; the background keeps its full size since
     * paddings do not apply to it.
     */
    public synchronized void setPaddings(Rect paddings) {
        mPaddings = paddings;
        if(mFocusIndicator != null) {
            mFocusIndicator.setSize(getWidth() - mPaddings.left - mPaddings.right,
                    getHeight() - mPaddings.top - mPaddings.bottom);
        }
        if(mHoverIndicator != null) {
            mHoverIndicator.setSize(getWidth() - mPaddings.left - mPaddings.right,
                    getHeight() - mPaddings.top - mPaddings.bottom);
        }
    }
    
    public Rect getPaddings() {
        return mPaddings;
    }
    
    protected float[] getMatrix() {
        return mMatrix;
    }
    
    /**
     * Computes the rectangle on first use, so the result is non-null after this call.
     */
    public Rect getClipRect() {
        if(mClipRect == null) {
            refreshClipRect();
        }
        return mClipRect;
    }
    
    public RectF getClipRectArea() {
        return new RectF(getClipRect().left, getClipRect().top,
                getClipRect().right, getClipRect().bottom);
    }

    /**
     * The first pass calls onLoad; on success the background is loaded too, on failure the view
     * enters the loading state and returns false. Later passes poll getLoaded instead of calling
     * onLoad again, so a view that fails its first onLoad becomes loaded only through a getLoaded
     * override.
     */
    public final synchronized boolean load() {
        if(mLoading) {
            if(getLoaded()) {
                mLoaded = true;
                mLoading = false;
            } else {
                return false;
            }
        } else if(!mLoaded) {
            if(onLoad()) {
                mLoaded = true;
                mLoading = false;
                if (mBackground != null) {
                    mBackground.load();
                }
            } else {
                mLoading = true;
                return false;
            }
        }
        return mLoaded;
    }
    
    public boolean getLoaded() {
        return mLoaded;
    }

    /**
     * Order per frame: load, visibility, first-frame orientation, animation, matrix composition,
     * clip computation, then children, background, content and indicators. Children and the
     * background receive this view's composed matrix and clip rectangle.
     */
    public final synchronized void draw(float[] parentMatrix, Rect parentClipRect) {
	  // While loading fails, the redraw request keeps frames coming so load is retried on the next
	  // frame.
	  if (!mLoaded) {
            if(!load()) {
                mGLContext.setDirty(true);
                return;
            }
        }

        if (mVisibility == INVISIBLE) {
            return;
        }

        // A rotatable view takes the context's last orientation on its first draw, so views
        // created after a rotation start rotated.
        if (mDrawFirstTime) {
            if (mRotatable) {
                setOrientation(TwGLContext.getLastOrientation());
            }
        }

        if(mContinuousDrawMode) {
            mGLContext.setDirty(true);
        }

        float[] matrix = mCombinedMatrix;

        if (mAnimation != null) {
            if (!mAnimationFinished) {
                mGLContext.setDirty(true);

                // Both the start time and each frame time come from this millisecond clock, so
                // elapsed time stays consistent.
                long currentTime = System.nanoTime() / 1000000;

                // A pending start is promoted now that the view is loaded; this frame is skipped
                // and the animation begins on the next one.
                if (mAnimationPending) {
                    startAnimation();
                    return;
                }
                // The start time is set twice on two consecutive frames, and the start event fires
                // on the second, so onAnimationStart is posted one frame after the animation
                // begins.
                if (mAnimationStarted) {
                    mAnimationStarted = false;
                    mAnimationTimeSet = true;
                    mAnimation.reset();
                    mAnimation.setStartTime(currentTime);
                } else if (mAnimationTimeSet) {
                    mAnimationTimeSet = false;
                    mAnimation.reset();
                    mAnimation.setStartTime(currentTime);
                    mAnimationStartedEvent = true;
                }

                // While the animation runs, its 2D matrix is converted to GL layout and multiplied
                // in front of the local matrix, and its alpha replaces mAlpha for this frame.
                if (mAnimation.getTransformation(currentTime, mTransformation)) {
                    mTransformation.getMatrix().getValues(mAnimMatrix);
                    TwGLUtil.toGLMatrix(mAnimMatrix);
                    Matrix.multiplyMM(mAnimGLMatrix, 0, mAnimMatrix, 0, mCombinedMatrix, 0);
                    matrix = mAnimGLMatrix;
                    mAlpha = mTransformation.getAlpha();
                } else {
                    // Callbacks are posted to the main handler, so they run after this draw and
                    // outside the GL rendering call.
                    if (mOnAnimationEventListener != null) {
                        mGLContext.getMainHandler().post(new Runnable() {
                            public void run() {
                                mOnAnimationEventListener.onAnimationEnd(mAnimation);
                            }
                        });
                    }
                    mAnimationFinished = true;
                    // A hide-after animation makes the view invisible on the frame it ends, and
                    // that frame is not drawn.
                    if (mHideAfterAnimation) {
                        setVisibility(INVISIBLE);
                        return;
                    }
                }
            }

            // Runs on every frame after the end. Fill-after reuses mAnimMatrix, which still holds
            // the last frame's values, while the default restores the alpha from setAlpha. Setting
            // mLayoutUpdated keeps the clip recomputed.
            if (mAnimationFinished) {
                mLayoutUpdated = true;
                if (mAnimation.getFillAfter()) {
                    Matrix.multiplyMM(mAnimGLMatrix, 0, mAnimMatrix, 0, mCombinedMatrix, 0);
                    matrix = mAnimGLMatrix;
                } else {
                    mAlpha = mOldAlpha;
                }
            }
           

            if (mAnimationStartedEvent) {
                mAnimationStartedEvent = false;

                if(mOnAnimationEventListener != null) {
                    mGLContext.getMainHandler().post(new Runnable() {
                        public void run() {
                            mOnAnimationEventListener.onAnimationStart(mAnimation);
                        }
                    });
                }
            }
        }

        // mMatrix is parent × local and is what mapPoint, children and the indicators use.
        Matrix.multiplyMM(mMatrix, 0, parentMatrix, 0, matrix, 0);

        if (mLayoutUpdated) {
            // refreshClipRect maps the corners through the new mMatrix, so the clip follows
            // rotation, scale and animation.
            refreshClipRect();

            // Rect.setIntersect leaves mClipRect unchanged when there is no overlap, so a fully
            // off-screen view with clipping disabled keeps its unintersected rectangle and still
            // draws.
            if (!mClipRect.setIntersect(mOriginalClipRect, mGLContext.getScreenGeometry())) {

                if(mClipping) {
                    mInScreen = false;
                    mIsClipped = true;

                    onOutOfScreen();

                    return;
                }
            }

            // With an automatic clip, a view fully inside its parent's clip keeps the
            // screen-intersected rectangle; otherwise it is cut to the parent's clip, and with no
            // overlap it becomes empty (0,0,0,0), which still counts as in screen but hits
            // nothing.
            if (!mManualClip) {

                if (parentClipRect.contains(mOriginalClipRect)) {
                    mIsClipped = false;
                } else {
                    if (mClipRect.setIntersect(mOriginalClipRect, parentClipRect)) {
                        mIsClipped = true;
                    } else {
                        mClipRect.set(0, 0, 0, 0);
                        mIsClipped = true;
                    }
                }

            }

            mInScreen = true;
        }

        // dispatchDraw is called before the background and onDraw.
        dispatchDraw();
        if (mBackground != null) {
            mBackground.draw(mMatrix, mClipRect);
        }
        onDraw();

        mDrawFirstTime = false;

        // Indicators draw only when the context enables them and the view holds focus or hover.
        if (getContext().isFocusIndicatorVisible() && mFocused && mFocusIndicator != null) {
            mFocusIndicator.draw(mMatrix, mClipRect);
        }
        if (getContext().isTouchExplorationEnabled() && mHoverFocused && mHoverIndicator != null) {
            mHoverIndicator.draw(mMatrix, mClipRect);
        }
    }

    /**
     * Skipped once clear() has nulled the rotation matrix.
     */
    public final synchronized void resetTransformMatrix() {
        if(mRotationMatrix != null) {
            Matrix.setIdentityM(mRotationMatrix, 0);
            Matrix.setIdentityM(mTranslationMatrix, 0);
            Matrix.setIdentityM(mCombinedMatrix, 0);
            Matrix.setIdentityM(mScaleMatrix, 0);
        }
    }
    
    /**
     * The local matrix is translation × rotation × scale, so scale applies first and translation
     * last. An IllegalArgumentException from multiplyMM is swallowed, leaving the previous
     * combined matrix in place.
     */
    private synchronized void combineMatrices() {
        try {
            // Translation matrix * Rotation matrix * Scale matrix
            Matrix.multiplyMM(mTempMatrix, 0, mRotationMatrix, 0, mScaleMatrix, 0);
            Matrix.multiplyMM(mCombinedMatrix, 0, mTranslationMatrix, 0, mTempMatrix, 0);
        } catch (IllegalArgumentException e) {
        }
    }
    
    /**
     * Clears the scale flag first so later updateLayout calls no longer rebuild a scale matrix.
     */
    public final synchronized void resetScale() 	{
        mScaleChanged = false;
        Matrix.setIdentityM(mScaleMatrix, 0);
        combineMatrices();
        mScaleX = 1.0f;
        mScaleY = 1.0f;
    }
    
    /**
     * Scales about the current centre on top of any previous scale; scale(2,2) then scale(0.5,1)
     * leaves mScaleX 1 and mScaleY 2. It does not set mScaleChanged or call updateLayout.
     */
    public final synchronized void scale(float x, float y) 	{
        mLeftTop[0] = (getLeft() + getRight()) / 2.0f;
        mLeftTop[1] = (getTop() + getBottom()) / 2.0f;
        float[] currentPivot = new float[2];
        
        TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                currentPivot, mLeftTop[0], mLeftTop[1]);
        
        Matrix.translateM(mScaleMatrix, 0, currentPivot[0], currentPivot[1], 0.0f);
        Matrix.scaleM(mScaleMatrix, 0, x, y, 1.0f);
        Matrix.translateM(mScaleMatrix, 0, -currentPivot[0], -currentPivot[1], 0.0f);
    
        mScaleX *= x;
        mScaleY *= y;
        
        combineMatrices();
    }

    /**
     * Returns early when nothing is translated, avoiding a needless layout update and redraw.
     */
    public final synchronized void resetTranslate() {
        if(mTranslateX == 0.0f && mTranslateY == 0.0f && mTranslateZ == 0.0f) {
            return;
        }
        Matrix.setIdentityM(mTranslationMatrix, 0);
        combineMatrices();
        mTranslateX = 0.0f;
        mTranslateY = 0.0f;
        mTranslateZ = 0.0f;
        updateLayout(true);
    }
    
    /**
     * Replaces any earlier translation with this one, converting screen distances to GL. The
     * layout is updated only when x or y differs within the floatEquals tolerance, but the new
     * values are stored in every case.
     */
    public final synchronized void translateAbsolute(float x, float y) {
        Matrix.setIdentityM(mTranslationMatrix, 0);
        combineMatrices();
        Matrix.translateM(mTranslationMatrix, 0,
                TwGLUtil.getGLDistanceFromScreenDistanceX(mGLContext, x),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, y), 0.0f);
        combineMatrices();
        
        if(!TwGLUtil.floatEquals(mTranslateX, x) ||
                !TwGLUtil.floatEquals(mTranslateY, y) ) {
            updateLayout(false);
        }

        mTranslateX = x;
        mTranslateY = y;
    }
    
    /**
     * z is converted with the vertical distance helper. A change of z alone, with x and y
     * unchanged, stores the new z without calling updateLayout; depth is flagged only when x or y
     * and also z changed.
     */
    public final synchronized void translateAbsolute(float x, float y, float z) {
        Matrix.setIdentityM(mTranslationMatrix, 0);
        combineMatrices();
        Matrix.translateM(mTranslationMatrix, 0,
                TwGLUtil.getGLDistanceFromScreenDistanceX(mGLContext, x),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, y),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, z));
        combineMatrices();
        
        if(!TwGLUtil.floatEquals(mTranslateX, x) ||
                !TwGLUtil.floatEquals(mTranslateY, y) ) {
            if(!TwGLUtil.floatEquals(mTranslateZ, z)) {
                updateLayout(true);
            } else {
                updateLayout(false);
            }
        }
        
        mTranslateX = x;
        mTranslateY = y;
        mTranslateZ = z;
    }
    
    /**
     * Returns at once when x and y already match, so the matrix is not rebuilt; otherwise the
     * update flag decides whether updateLayout runs.
     */
    public final synchronized void translateAbsolute(float x, float y,
                                boolean update) {
        if(TwGLUtil.floatEquals(mTranslateX, x) &&
                TwGLUtil.floatEquals(mTranslateY, y) ) {
            return;
        }
        Matrix.setIdentityM(mTranslationMatrix, 0);
        combineMatrices();
        Matrix.translateM(mTranslationMatrix, 0,
                TwGLUtil.getGLDistanceFromScreenDistanceX(mGLContext, x),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, y), 0.0f);
        combineMatrices();
        
        if(!TwGLUtil.floatEquals(mTranslateX, x) ||
                !TwGLUtil.floatEquals(mTranslateY, y) ) {
            if(update) {
                updateLayout(false);
            }
        }
        
        mTranslateX = x;
        mTranslateY = y;
    }
    
    /**
     * Returns at once only when all three values match; a z-only change rebuilds the matrix but
     * does not update the layout.
     */
    public final synchronized void translateAbsolute(float x, float y, float z,
                                boolean update) {
        if(TwGLUtil.floatEquals(mTranslateX, x) &&
                TwGLUtil.floatEquals(mTranslateY, y) &&
                TwGLUtil.floatEquals(mTranslateZ, z)) {
            return;
        }
        Matrix.setIdentityM(mTranslationMatrix, 0);
        combineMatrices();
        Matrix.translateM(mTranslationMatrix, 0,
                TwGLUtil.getGLDistanceFromScreenDistanceX(mGLContext, x),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, y),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, z));
        combineMatrices();
        
        if(!TwGLUtil.floatEquals(mTranslateX, x) ||
                !TwGLUtil.floatEquals(mTranslateY, y) ) {
            if(update) {
                if(!TwGLUtil.floatEquals(mTranslateZ, z)) {
                    updateLayout(true);
                } else {
                    updateLayout(false);
                }
            }
        }
        
        mTranslateX = x;
        mTranslateY = y;
        mTranslateZ = z;
    }
    
    /**
     * Adds to the existing translation; a zero move on both axes skips updateLayout.
     */
    public final synchronized void translate(float x, float y) {
        Matrix.translateM(mTranslationMatrix, 0,
                TwGLUtil.getGLDistanceFromScreenDistanceX(mGLContext, x),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, y), 0.0f);
        combineMatrices();
        if(x != 0.0f || y != 0.0f) {
            updateLayout(false);
        }
        mTranslateX += x;
        mTranslateY += y;
    }
    
    public final synchronized void translate(float x, float y, boolean update) {
        Matrix.translateM(mTranslationMatrix, 0,
                TwGLUtil.getGLDistanceFromScreenDistanceX(mGLContext, x),
                TwGLUtil.getGLDistanceFromScreenDistanceY(mGLContext, y), 0.0f);
        combineMatrices();
        if(x != 0.0f || y != 0.0f) {
            if(update) {
                updateLayout(false);
            }
        }
        mTranslateX += x;
        mTranslateY += y;
    }
    

    /**
     * Unlike the two-argument forms, these values go to translateM without conversion from screen
     * distances. A z-only move does not update the layout.
     */
    public final synchronized void translate(float x, float y, float z) {
        Matrix.translateM(mTranslationMatrix, 0, x, y, z);
        combineMatrices();
        if(x != 0.0f || y != 0.0f) {
            if(z != 0.0f) {
                updateLayout(true);
            } else {
                updateLayout(false);
            }
        }
        mTranslateX += x;
        mTranslateY += y;
        mTranslateZ += z;
    }
    
    public final synchronized void translate(float x, float y, float z,
                             boolean update) {
        Matrix.translateM(mTranslationMatrix, 0, x, y, z);
        combineMatrices();
        if(x != 0.0f || y != 0.0f) {
            if(update) {
                if(z != 0.0f) {
                    updateLayout(true);
                } else {
                    updateLayout(false);
                }
            }
        }
        mTranslateX += x;
        mTranslateY += y;
        mTranslateZ += z;
    }
    
    /**
     * Translation totals add up the chain; the getCurrent* edges and getCurrentArea use them.
     */
    public final float getTranslateX() {
        return mParent != null ? mTranslateX + mParent.getTranslateX() : mTranslateX;
    }
    
    public final float getTranslateY() {
        return mParent != null ? mTranslateY + mParent.getTranslateY() : mTranslateY;
    }
    
    public final float getTranslateZ() {
        return mParent != null ? mTranslateZ + mParent.getTranslateZ() : mTranslateZ;
    }
    
    /**
     * Stores the complement so the net rotation starts at zero: default 1 gives mOrientation 3,
     * and (3 + 1) % 4 = 0. The rotation matrix is not rebuilt here.
     */
    public final synchronized void setDefaultOrientation(int orientation) {
        mDefaultOrientation = orientation;
        mOrientation = (4 - orientation) % 4;
        mGLContext.setDirty(true);
    }

    /**
     * Values outside 0..3 throw. After clear() nothing changes. Otherwise the previous value is
     * kept, the matrix is rebuilt, and the listener is called synchronously with this view's own
     * orientation, not the chain total.
     */
    public final synchronized void setOrientation(int orientation) {
        if(orientation != ORIENTATION_0 && orientation != ORIENTATION_90 &&
           orientation != ORIENTATION_180 && orientation != ORIENTATION_270) {
            throw new IllegalArgumentException();
        }
        if(mRotationMatrix != null) {
        	mLastOrientation = mOrientation;
            mOrientation = orientation;
            updateRotationMatrix();
            if (mOnOrientationChangedListener != null) {
            	mOnOrientationChangedListener.onOrientationChanged(mOrientation);
            }
            mGLContext.setDirty(true);
        }
    }
    
    /**
     * Replaces the rotation with an arbitrary angle about the centre without changing
     * mOrientation, so the next rebuild from updateLayout or setOrientation discards it.
     */
    public final synchronized void rotateDegree(int degree) 	{
        if(mRotationMatrix != null) {
            Matrix.setIdentityM(mRotationMatrix, 0);
            float[] currentPivot = new float[2];
            TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                    currentPivot, (getLeft() + getRight()) / 2.0f, (getTop() + getBottom()) / 2.0f);
            Matrix.translateM(mRotationMatrix, 0, currentPivot[0], currentPivot[1], 0.0f);
            Matrix.rotateM(mRotationMatrix, 0, degree, 0.0f, 0.0f, -1.0f);
            Matrix.translateM(mRotationMatrix, 0, -currentPivot[0], -currentPivot[1], 0.0f);
            combineMatrices();
        }
    }
     
    /**
     * Builds T(current top-left) · R(+net orientation) · T(-stored left-top), the opposite of
     * updateRotationMatrix, and sends the screen point through it. A net orientation of 0 returns
     * the point unchanged. The net orientation here uses the chain orientation from
     * getOrientation.
     */
    protected final void mapPointReverse(float[] arr, float x, float y) {
        int orientation = (getOrientation() + mDefaultOrientation) % 4;
        if(orientation == 0) {
            arr[0] = x;
            arr[1] = y;
            return;
        }
        float[] coordinateTransformMatrix = new float[16];
        float[] leftTop = getLeftTop(orientation);
        if(mParent != null) {
            leftTop[0] += mParent.getLeft();
            leftTop[1] += mParent.getTop();
        }
        
        float[] currentOriginCoordinate = new float[4];
        currentOriginCoordinate[3] = 1.0f;
        TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                currentOriginCoordinate, getLeft(), getTop());

        float[] currentLeftTopCoordinate = new float[4];
        currentLeftTopCoordinate[3] = 1.0f;
        TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext,
                currentLeftTopCoordinate, leftTop[0], leftTop[1]);

        Matrix.setIdentityM(coordinateTransformMatrix, 0);
        Matrix.translateM(coordinateTransformMatrix, 0,
                currentOriginCoordinate[0], currentOriginCoordinate[1], 0.0f);
        Matrix.rotateM(coordinateTransformMatrix, 0, orientation * 90, 0.0f, 0.0f, -1.0f);
        Matrix.translateM(coordinateTransformMatrix, 0,
                -currentLeftTopCoordinate[0], -currentLeftTopCoordinate[1], 0.0f);
        
        float glCoordinate[] = new float[4];
        glCoordinate[3] = 1.0f;
        TwGLUtil.getGLCoordinateFromScreenCoordinate(mGLContext, glCoordinate, x, y);

        float glTransformedCoordinate[] = new float[4];
        glTransformedCoordinate[3] = 1.0f;
        Matrix.multiplyMV(glTransformedCoordinate, 0, coordinateTransformMatrix,
                0, glCoordinate, 0);

        TwGLUtil.getScreenCoordinateFromGLCoordinate(mGLContext, arr, 
                glTransformedCoordinate[0], glTransformedCoordinate[1]);
    }

    
    /**
     * Multiplies (x, y, 0, 1) by the matrix from the last draw, using the inputs directly as
     * vector components, and returns only x and y. The shared scratch vectors mean calls must not
     * overlap across threads.
     */
    public final void mapPoint(float[] arr, float x, float y) {
        glCoordinate[0] = x;
        glCoordinate[1] = y;
        glCoordinate[3] = 1.0f;
        
        glTransformedCoordinate[3] = 1.0f;
        Matrix.multiplyMV(glTransformedCoordinate, 0, mMatrix, 0, glCoordinate, 0);
        arr[0] = glTransformedCoordinate[0];
        arr[1] = glTransformedCoordinate[1];
    }
    
    /**
     * Turning clipping on recomputes the rectangle at once; turning it off leaves the rectangle as
     * it was.
     */
    public synchronized void setClipping(boolean clipping) {
        mClipping = clipping;
        if(mClipping) {
            refreshClipRect();
        }
    }
    
    /**
     * Saves the current automatic rectangle for hit testing, then copies in the caller's values.
     * While manual, refreshClipRect and the parent intersection in draw leave the rectangle alone.
     */
    public synchronized void setClipRect(Rect clipRect) {
        if(mClipRect == null) {
            refreshClipRect();
        }
        mOldClipRect = new Rect();
        mOldClipRect.set(mClipRect);
        mClipRect.set(clipRect);
        mManualClip = true;
    }
    
    /**
     * Drops the saved rectangle and recomputes the automatic one immediately.
     */
    public synchronized void resetClipRect() {
        mManualClip = false;
        mOldClipRect = null;
        refreshClipRect();
    }
    
    /**
     * Maps the four content corners through mMatrix and picks which mapped corners become the new
     * top-left and bottom-right by net orientation; at 90 the original left-bottom corner ends up
     * top-left. If the result is inverted, the unmapped content rectangle is used instead. The
     * rectangle is also saved as the original, which draw intersects with the screen and the
     * parent.
     */
    protected synchronized void refreshClipRect() {
        if(!mManualClip) {
            int left, top, right, bottom;

            left = (int) getLeft() + mPaddings.left;
            top = (int) getTop() + mPaddings.top;
            right = (int) getRight() - mPaddings.right;
            bottom = (int) getBottom() - mPaddings.bottom;
            
            mapPoint(mLeftTop, left, top);
            mapPoint(mLeftBottom, left, bottom);
            mapPoint(mRightTop, right, top);
            mapPoint(mRightBottom, right, bottom);
            
            left = (int) mLeftTop[0];
            top = (int) mLeftTop[1];
            right = (int) mRightBottom[0];
            bottom = (int) mRightBottom[1];
            
            switch((getOrientation() + mDefaultOrientation) % 4) {
            case ORIENTATION_90:
                left = (int) mLeftBottom[0];
                top = (int) mLeftBottom[1];
                right = (int) mRightTop[0];
                bottom = (int) mRightTop[1];
                break;
            case ORIENTATION_180:
                left = (int) mRightBottom[0];
                top = (int) mRightBottom[1];
                right = (int) mLeftTop[0];
                bottom = (int) mLeftTop[1];
                break;
            case ORIENTATION_270:
                left = (int) mRightTop[0];
                top = (int) mRightTop[1];
                right = (int) mLeftBottom[0];
                bottom = (int) mLeftBottom[1];
                break;
            }
            if (left > right || top > bottom) {
                left = (int) getLeft() + mPaddings.left;
                top = (int) getTop() + mPaddings.top;
                right = (int) getRight() - mPaddings.right;
                bottom = (int) getBottom() - mPaddings.bottom;
            }
            if(mClipRect == null) {
                mClipRect = new Rect();
            }
            mClipRect.set(left, top, right, bottom);
            if(mOriginalClipRect == null) {
                mOriginalClipRect = new Rect();
            }
            mOriginalClipRect.set(left, top, right, bottom);
        }
    }
    
    /**
     * mClipRect is the live clip, mOldClipRect the automatic clip saved while a manual one is
     * active, and mOriginalClipRect the mapped bounds before screen and parent intersection.
     */
    private Rect mClipRect;
    private Rect mOldClipRect;
    private Rect mOriginalClipRect;
    
    /**
     * glScissor counts y from the bottom, so the top edge is flipped: with screen height 800 and
     * clip top 100, bottom 300, the scissor starts at y = 500 with height 200.
     */
    protected final synchronized void clip() {
        if(!mClipping) {
            clearClip();
            return;
        }
        GLES20.glScissor(mClipRect.left,
                mGLContext.getScreenHeight() - mClipRect.bottom,
                mClipRect.right - mClipRect.left,
                mClipRect.bottom - mClipRect.top);
    }
    
    /**
     * Scissor covering the whole screen.
     */
    protected final void clearClip() {
        GLES20.glScissor(0, 0, mGLContext.getScreenWidth(),
                mGLContext.getScreenHeight());
    }

    /**
     * Runs the built-in drag and long-click logic first, then offers the event to the touch
     * listener, then to onTouchEvent. The action may be rewritten to ACTION_CANCEL along the way,
     * and the caller's MotionEvent keeps that change.
     */
    public boolean touchEvent(MotionEvent ev) {
        int dragHoldTime;
        
        boolean result = false;

        switch(mDragSensitivity) {
        case DRAG_SENSITIVITY_ABSOLUTE:
            dragHoldTime = DRAG_HOLD_TIME_ABSOLUTE;
            break;
        case DRAG_SENSITIVITY_HIGH:
            dragHoldTime = DRAG_HOLD_TIME_HIGH;
            break;
        default:
            dragHoldTime = DRAG_HOLD_TIME_NORMAL;
            break;
        }

        // A new press cancels any pending drag start and schedules a new one (immediate for
        // absolute sensitivity) plus a long-click check.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPreviousDragX = ev.getX();
            mPreviousDragY = ev.getY();
            resetDrag();
            if(mDraggable) {
                mTempOrientation = getOrientation();
                if(mDragSensitivity == DRAG_SENSITIVITY_ABSOLUTE) {
                    setDragging.run();
                } else {
                    mGLContext.getMainHandler().postDelayed(setDragging, dragHoldTime);
                }
            }
            if(mLongClickable) {
                mGLContext.getMainHandler().postDelayed(setLongClick, LONG_CLICK_TIME);
            }
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            if(mDraggable) {
            
                // Dragging stops when the orientation changed since the press, because the
                // coordinates would no longer match. The listener gets its end call and the event
                // becomes a cancel.
                if(mDragging) {
                    if(mTempOrientation != getOrientation()) {
                        
                        // orientation changed while dragging
                        if(mOnDragListener != null) {
                            mOnDragListener.onDragEnd(this, ev.getX(), ev.getY());
                        }
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        resetDrag();
                        return true;
                    }
                    
                    // The delta is measured from the previous event: from (100,50) to (110,45)
                    // reports dx 10 and dy -5.
                    if(mOnDragListener != null) {
                        mOnDragListener.onDrag(this, ev.getX(), ev.getY(),
                                ev.getX() - mPreviousDragX, ev.getY() - mPreviousDragY);
                    }
                    mPreviousDragX = ev.getX();
                    mPreviousDragY = ev.getY();

                    // Skip the rest of the handling while dragging, unless drag is absolute.
                    if(dragHoldTime != DRAG_HOLD_TIME_ABSOLUTE) {
                        return true;
                    }
                } else {
                    // Moving outside before the hold delay ends cancels the drag start.
                    if(!contains(ev.getX(), ev.getY())) {
                        resetDrag();
                    }
                }
            }
            
            // Leaving the view stops the pending long click and any repeat clicks.
            if(!contains(ev.getX(), ev.getY())) {
                if(mLongClickable) {
                    mGLContext.getMainHandler().removeCallbacks(setLongClick);
                    if(mRepeatClickWhenLongClicked) {
                        mGLContext.getMainHandler().removeCallbacks(repeatClick);
                    }
                }
            }
            
        } else if(ev.getAction() == MotionEvent.ACTION_UP) {
            // Ending a real drag turns the release into a cancel, so later handlers do not see an
            // ordinary release after a drag. Non-draggable views cancel only when released
            // outside.
            if(mDraggable) {
                if(mDragging) {
                    if(mOnDragListener != null) {
                        mOnDragListener.onDragEnd(this, ev.getX(), ev.getY());
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                resetDrag();
            } else {
                if(!contains(ev.getX(), ev.getY())) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            if(mLongClickable) {
                mGLContext.getMainHandler().removeCallbacks(setLongClick);
                if(mRepeatClickWhenLongClicked) {
                    mGLContext.getMainHandler().removeCallbacks(repeatClick);
                }
            }
        } else if(ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ends an active drag and stops the long-click and repeat runnables.
            if(mDraggable) {
                if(mDragging) {
                    if(mOnDragListener != null) {
                        mOnDragListener.onDragEnd(this, ev.getX(), ev.getY());
                    }
                }
                resetDrag();
            }
            if(mLongClickable) {
                mGLContext.getMainHandler().removeCallbacks(setLongClick);
                if(mRepeatClickWhenLongClicked) {
                    mGLContext.getMainHandler().removeCallbacks(repeatClick);
                }
            }
        }

        if (mOnTouchListener != null) {
            result = mOnTouchListener.onTouch(this, ev);
        }
        // A consuming touch listener skips onTouchEvent. Otherwise a release outside the view
        // becomes a cancel before onTouchEvent sees it.
        if (result) {
            return true;
        } else {
            // For discard
            if(ev.getAction() == MotionEvent.ACTION_UP) {
                if(!contains(ev.getX(), ev.getY())) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * The key listener runs first and onKeyDownEvent is called only when the listener does not
     * consume the event; keyUpEvent works the same way.
     */
    public boolean keyDownEvent(int keyCode, KeyEvent event) {
       boolean result = false;
       
       if (mOnKeyListener != null) {
           result = mOnKeyListener.onKeyDown(this, event); 
       }
       return result ? true : onKeyDownEvent(keyCode, event);
    }

    public boolean keyUpEvent(int keyCode, KeyEvent event) {
        boolean result = false;

        if (mOnKeyListener != null) {
            result = mOnKeyListener.onKeyUp(this, event); 
        }
        return result ? true : onKeyUpEvent(keyCode, event);
    }
    
    /**
     * Default handlers consume nothing, so events stay unhandled unless a subclass overrides them.
     */
    protected boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUpEvent(int keyCode, KeyEvent event) {
        return false;
    }
    
    public boolean isDragging() {
        return mDragging;
    }
    
    /**
     * Removes a posted setDragging, so a drag cannot start after the press it belonged to has
     * ended.
     */
    protected void resetDrag() {
        mDragging = false;
        mGLContext.getMainHandler().removeCallbacks(setDragging);
    }
    
    /**
     * Works out the rotation to animate from with wraparound: from 3 to 0 uses 4 and gives (3 - 4)
     * × 90 = -90, from 0 to 3 uses 4 as the last value and gives 90, from 1 to 2 gives -90. After
     * applying the new orientation, a visible, already-drawn view either fades in or rotates from
     * that angle back to 0 about its centre.
     */
    protected void onOrientationChanged(int orientation) {
        if(mRotatable) {
            mLastOrientation = getOrientation();
            int degree;
            if(mLastOrientation == orientation) {
                return;
            }
            int tempDegree = orientation;
            if(tempDegree == 0 && mLastOrientation == 3) {
                tempDegree = 4;
            } else if(tempDegree == 3 && mLastOrientation == 0) {
                mLastOrientation = 4;
            }
            degree = (mLastOrientation - tempDegree) * 90;
            
            setOrientation(orientation);
            if(!mDrawFirstTime) {
            	if (isVisible() == VISIBLE) {
            		if (!mRotateAnimation) {
                        // Before the fade replaces the previous animation, its leftover matrix is
                        // cleared, and a view whose animation hides it afterwards is hidden first.
                        if (mAnimation != null && mTransformation != null) {
                            mTransformation.getMatrix().reset();
                        }
                        if (mHideAfterAnimation) {
                            setVisibility(INVISIBLE);
                        }
                        setAnimation(TwGLUtil.getAlphaOnAnimation(mAlpha));
                        startAnimation();            			
            		} else {
            			float centerX = getLeft() + getWidth() / 2.0f;
            			float centerY = getTop() + getHeight() / 2.0f;
            			RotateAnimation anim = new RotateAnimation(degree, 0, 
            			        Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, centerY);
            			anim.initialize((int)getWidth(), (int)getHeight(), 
            					(int)mGLContext.getScreenWidth(), (int)mGLContext.getScreenHeight());
		                anim.setDuration(mRotateAnimationDuration);
		                if (mRotateAnimationInterpolator != null) {
		                    anim.setInterpolator(mRotateAnimationInterpolator);
		                }
                        setAnimation(anim);
                        startAnimation();            			
            		}
            	}
            }
        }
        // Always rotates the hover popup and cancels a pending long click, whether or not the view
        // is rotatable.
        if (mHoverPopup != null) {
            mHoverPopup.setRotation(orientation * 90);
        }
        mGLContext.getMainHandler().removeCallbacks(setLongClick);
    }
    
    /**
     * Matches only this view's hashCode-based id; the base class has no children to search.
     */
    public TwGLView findViewById(int id) {
        if (mViewId == id) {
            return this;
        }
        return null;
    }
    
    public TwGLView findViewByTag(int tag) {
        if (mViewTag == tag) {
            return this;
        }
        return null;
    }

    /**
     * This view qualifies when its translated top-left lies in the requested direction and the
     * offset runs mainly along that axis: from (100,100) to (40,90) gives dx 60 and dy 10, so it
     * qualifies for FOCUS_LEFT but not for FOCUS_UP. Views that are not focusable never qualify.
     */
    public TwGLView findNextFocusFromView(TwGLView fromView, int direction) {
        TwGLView finalView = null;

        if (!isFocusable() || fromView == null) {
            return finalView;
        }

        float currentLeft = this.getCurrentLeft();
        float currentTop = this.getCurrentTop();
        float fromLeft = fromView.getCurrentLeft();
        float fromTop = fromView.getCurrentTop();

        float distanceX = Math.abs(fromLeft - currentLeft); // only positive
        float distanceY = Math.abs(fromTop - currentTop); // only positive

        switch (direction) {
            case FOCUS_LEFT: {
                if ((fromLeft > currentLeft) && (distanceX > distanceY)) {
                    finalView = this;
                }
                break;
            }
            case FOCUS_RIGHT: {
                if ((fromLeft < currentLeft) && (distanceX > distanceY)) {
                    finalView = this;
                }
                break;
            }
            case FOCUS_UP: {
                if ((fromTop > currentTop) && (distanceX < distanceY)) {
                    finalView = this;
                }
                break;
            }
            case FOCUS_DOWN: {
                if ((fromTop < currentTop) && (distanceX < distanceY)) {
                    finalView = this;
                }
                break;
            }
            default: {
                break;
            }
        }

        return finalView;
    }

    /**
     * Returns this view only when it is itself VISIBLE, not bypassing touch, and the point lies
     * inside its clip while in screen.
     */
    public TwGLView findViewByCoordinate(float x, float y) {
        if(mVisibility != VISIBLE) {
            return null;
        }

        if(mBypassTouch) {
            return null;
        }

        if (!contains(x, y)) {
            return null;
        }

        return this;
    }

    public void setInternalFocus(boolean value) {
        mInternalFocus = value;
    }

    /**
     * True when this view or any ancestor marks internal focus.
     */
    public boolean getInternalFocus() {
        boolean value = mInternalFocus;

        if (mParent != null) {
            value = value | mParent.getInternalFocus();
        }
        return value;
    }

    /**
     * Nearest view up the chain, itself included, that marks internal focus, or null.
     */
    public TwGLView getInternalFocusParent() {
        if (mInternalFocus) {
            return this;
        }

        if (mParent != null) {
            return mParent.getInternalFocusParent();
        }

        return null;
    }

    /**
     * True when any ancestor, not this view, is rotatable.
     */
    public boolean isParentRotatable() {
        if (mParent != null) {
            if (mParent.getRotatable()) {
                return true;
            } else {
                return mParent.isParentRotatable();
            }
        }
        return false;
    }

    public final boolean isFocused() {
        return mFocused;
    }

    /**
     * A root view is never focusable, because the check also needs a parent and a visible chain.
     */
    public final boolean isFocusable() {
        return ((mViewFlags & FOCUSABLE_MASK) == FOCUSABLE_MASK && mParent != null &&
                isVisible() == VISIBLE);
    }

    public final boolean isClickable() {
        return ((mViewFlags & CLICKABLE) == CLICKABLE);
    }
    
    /**
     * Changes only the focusable bit and leaves CLICKABLE and other bits intact.
     */
    public void setFocusable(boolean focusable) {
        mViewFlags = (mViewFlags & ~FOCUSABLE_MASK)
                                    | (focusable ? FOCUSABLE : NOT_FOCUSABLE);
    }
    
    public void setClickable(boolean clickable) {
        mViewFlags = (mViewFlags & ~CLICKABLE)
                                    | (clickable ? CLICKABLE : 0);
    }

    public final boolean requestFocus() {
        return requestFocus(FOCUS_DOWN);
    }

    public final boolean requestFocus(int direction) {
        return requestFocus(direction, null);
    }

    /**
     * With no originating view, focus is granted when only the focusable bit is set, without the
     * parent or visibility checks of isFocusable. Otherwise the next view is chosen by explicit
     * neighbour id or by the context's geometric search, and that view is asked for focus with the
     * original direction.
     */
    public boolean requestFocus(int direction, TwGLView more) {
        if (more == null) {
            if ((mViewFlags & FOCUSABLE_MASK) == FOCUSABLE) {
                getContext().onFocusChanged(this);
                return true;
            }
            return false;

        } else {
            TwGLView view = null;
            int focusDirection = direction;

            // When this view is a child of a rotated view, the focus directions are remapped
            if (isParentRotatable() && getInternalFocus()) {
                switch (getOrientation()) {
                    case 1:

                        switch (direction) {
                            case FOCUS_LEFT: focusDirection = FOCUS_DOWN; break;
                            case FOCUS_RIGHT: focusDirection = FOCUS_UP; break;
                            case FOCUS_UP: focusDirection = FOCUS_LEFT; break;
                            case FOCUS_DOWN: focusDirection = FOCUS_RIGHT; break;
                        }
                        break;

                    case 2:
                        switch (direction) {
                            case FOCUS_LEFT: focusDirection = FOCUS_RIGHT; break;
                            case FOCUS_RIGHT: focusDirection = FOCUS_LEFT; break;
                            case FOCUS_UP: focusDirection = FOCUS_DOWN; break;
                            case FOCUS_DOWN: focusDirection = FOCUS_UP; break;
                        }
                        break;

                    case 3:
                        switch (direction) {
                            case FOCUS_LEFT: focusDirection = FOCUS_UP; break;
                            case FOCUS_RIGHT: focusDirection = FOCUS_DOWN; break;
                            case FOCUS_UP: focusDirection = FOCUS_RIGHT; break;
                            case FOCUS_DOWN: focusDirection = FOCUS_LEFT; break;
                        }
                        break;
                    default:
                        focusDirection = direction;
                        break;
                }
            }

            switch (focusDirection) {
                case TwGLView.FOCUS_LEFT: {
                    if (mNextFocusLeftId != -1) {
                        view = getContext().findViewById(mNextFocusLeftId);
                    }
                    break;
                }
                case TwGLView.FOCUS_RIGHT: {
                    if (mNextFocusRightId != -1) {
                        view = getContext().findViewById(mNextFocusRightId);
                    }
                    break;
                }
                case TwGLView.FOCUS_UP: {
                    if (mNextFocusUpId != -1) {
                        view = getContext().findViewById(mNextFocusUpId);
                    }
                    break;
                }
                case TwGLView.FOCUS_DOWN: {
                    if (mNextFocusDownId != -1) {
                        view = getContext().findViewById(mNextFocusDownId);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

            // The fallback search dereferences mParent, so it needs a parent, and the
            // internal-focus ancestor must be a TwGLViewGroup for the cast to succeed.
            if (view == null) {
                // If we are searching for the next focus view from this view and this view has got the focus
                // and this view is internal focus, a new search start from the parent will give the same view
                if (more.getId() == getId() && mInternalFocus) {
                  return false;
                }
                
                if(mParent.getInternalFocus()) {
                  TwGLView parent = getInternalFocusParent();
                  view = getContext().findNextFocusFromView((TwGLViewGroup)parent, more, focusDirection);
                } else {
                  view = getContext().findNextFocusFromView(null, more, focusDirection);
                }
            }
            if (view != null) {
                view.requestFocus(direction, null);
                return true;
            }
            return false;
        }
    }

    /**
     * Method called when the view gets or loses the focus.
     * @param value 1 if the view has now been focused.
     */
    public void onFocusStatusChanged(int value) {
        if (value == 1) {
            mFocused = true;
            if (mFocusIndicator == null || getContext().isFocusIndicatorRefesh()) {
                mFocusIndicator = new TwGLNinePatch(getContext(),
                        mPaddings.left, mPaddings.top,
                        getWidth() - mPaddings.right - mPaddings.left, 
                        getHeight() - mPaddings.bottom - mPaddings.top,
                        getContext().getFocusResourceId());
                mFocusIndicator.setBypassTouch(true);
                mFocusIndicator.setClipping(false);
                mFocusIndicator.mParent = this;
            }
        } else {
            mFocused = false;
        }
        if (mOnFocusListener != null) {
            mOnFocusListener.onFocusChanged(this, value);
        }
    }

    public void onHoverStatusChanged(int value) {
        // 0 means the hover entered this view
        if (value == 0) {
            mHoverFocused = true;
            if (mHoverIndicator == null || getContext().isFocusIndicatorRefesh()) {
                int hoverResId;
                if(mUseHover2Res) {
                    hoverResId = getContext().getHover2ResourceId();
                } else {
                    hoverResId = getContext().getHoverResourceId();
                }
                mHoverIndicator = new TwGLNinePatch(getContext(),
                        mPaddings.left, mPaddings.top,
                        getWidth() - mPaddings.right - mPaddings.left,
                        getHeight() - mPaddings.bottom - mPaddings.top,
                        hoverResId);
                mHoverIndicator.setBypassTouch(true);
                mHoverIndicator.setClipping(false);
                mHoverIndicator.mParent = this;
            }
        } else {
            mHoverFocused = false;
            if (mGLContext.isHoveringEnabled() && mHoverPopup != null) {
                mHoverPopup.dismiss();
            }
        }
    }

    /**
     * Methods to be overridden by implementations, or those who provide callbacks.
     */
    public boolean getScrollHint() {
        // Default for subclasses that support scrolling; the base view reports no hint.
        return false;
    }

    /**
     * Overrides must keep this flag set, because getLeft and getTop recompute their cached
     * absolute position only while it is true.
     */
    protected void onLayoutUpdated() {
        mPositionChanged = true;
    }
    
    /**
     * Hooks called by updateAlpha and by a child's updateLayout(true); they only raise flags for
     * the next draw.
     */
    protected void onAlphaUpdated() {
        mAlphaChanged = true;
    }
    
    protected void onDepthUpdated() {
        mDepthChanged = true;
    }
    
    /**
     * Hook for containers to draw children; it is called before the background and onDraw.
     */
    protected void dispatchDraw() {}
    
    /**
     * No-op in the base class, so bringToFront has no effect unless the parent's class overrides
     * these.
     */
    public void addView(TwGLView view) {
        
    };

    public void addView(int position, TwGLView view) {
        
    };

    public void removeView(TwGLView view) {

    };

    /**
     * Called by the size getters on every access until a size has been specified; it is expected
     * to set mBound.right/bottom.
     */
    public abstract void initSize();
    
    protected abstract void onDraw();
    /**
     * Return false to defer loading; load() then polls getLoaded on later frames instead of
     * calling this again.
     */
    protected abstract boolean onLoad();
    protected abstract void onReset();
    
    
    
    /**
     * Called by draw when the view lies fully off screen with clipping on; overrides should keep
     * mInScreen false so contains keeps refusing hits.
     */
    protected void onOutOfScreen() {
        mInScreen = false;
    }
    
    public boolean isInScreen() {
        return mInScreen;
    }
    
    public boolean isClipped() {
        return mIsClipped;
    }
    
    /**
     * Marks the view unloaded so the next draw runs onLoad again, resets attached children the
     * same way, then calls the subclass hook.
     */
    public final synchronized void reset() {
        mLoaded = false;
        mLoading = false;
        if(mBackground != null) {
            mBackground.reset();
        }
        if(mFocusIndicator != null) {
            mFocusIndicator.reset();
        }
        if(mHoverIndicator != null) {
            mHoverIndicator.reset();
        }
        onReset();
    }
    
    /**
     * Indents the log line by one space per level; reading the position may recompute the position
     * cache and call initSize as a side effect.
     */
    public void dumpViewHierarchy(int level) {
        String s = "";
        for(int i = 0; i < level; i++) {
            s += " ";
        }
        if(mClipRect != null) {
            Log.secE("DUMP", s + this.getClass().getSimpleName() +
                    "(" + getLeft() + "," + getTop() + "," + getWidth() +
                    "," + getHeight() + ") Clip(Manual:" + mManualClip + "," + mClipRect.left + "," + mClipRect.top +
                    "," + mClipRect.width() + "," + mClipRect.height() + ")");
        } else {
            Log.secE("DUMP", s + this.getClass().getSimpleName() +
                    "(" + getLeft() + "," + getTop() + "," + getWidth() +
                    "," + getHeight() + ")");
        }
    }
    
    /**
     * One-way switch; nothing here clears it.
     */
    public void setToggleButton(){
        mToggleButton = true;
    }
    
    public boolean getToggleButton(){
        return mToggleButton;
    }
    
    protected HoverPopupWindow getHoverPopupWindow() {
        return mHoverPopup;
    }
    
    public void setExtraDescription(boolean hasExtraDescription) {
        mHasExtraDescription = hasExtraDescription;
    }

    public void setHoverPopupOffset(int x, int y) {
        mHoverPopupOffsetX = x;
        mHoverPopupOffsetY = y;
    }
    
    /**
     * Stored only for the hover popup's own use; the default value is passed through as it is.
     */
    public void setHoverPopupGravity(int gravity) {
        mHoverPopupGravity = gravity;
    }
    
    // Interfaces
    public interface OnOrientationChangedListener {
    	void onOrientationChanged(int orientation);
    }
    
    /**
     * Return values of onClick and onLongClick are ignored by the repeat and long-click runnables.
     */
    public interface OnClickListener {
        boolean onClick(TwGLView v);
    }

    public interface OnLongClickListener {
        boolean onLongClick(TwGLView v);
    }

    public interface OnTouchListener {
        boolean onTouch(TwGLView v, MotionEvent event);
    }

    public interface OnKeyListener {
        boolean onKeyDown(TwGLView v, KeyEvent event);
        boolean onKeyUp(TwGLView v, KeyEvent event);
    }

    /**
     * status is 1 when focus is gained, and any other value when it is lost.
     */
    public interface OnFocusListener {
        boolean onFocusChanged(TwGLView v, int status);
    }

    /**
     * Both callbacks are posted to the context's main handler rather than called during draw.
     */
    public interface OnAnimationEventListener {
        boolean onAnimationStart(Animation animation);
        boolean onAnimationEnd(Animation animation);
    }

    /**
     * Calls arrive in order start, then any number of onDrag with deltas from the previous event,
     * then end on release, cancel or an orientation change.
     */
    public interface OnDragListener {
        void onDragStart(TwGLView view, float x, float y);
        void onDrag(TwGLView view, float x, float y, float dx, float dy);
        void onDragEnd(TwGLView view, float x, float y);
    }

}
