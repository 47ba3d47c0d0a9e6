/*
 * Builds a composite button: a RelativeLayout holding one ImageButton whose background drawable
 * switches among normal, pressed and dimmed images, while the layout's own background switches
 * among matching background resources. The inner button reports clicks and touches to this object.
 * This object filters them by the dim and disabled flags, updates the images and the tooltip
 * layout, and forwards them to listeners stored on the composite, passing the composite as the
 * source view. Every constructor must create the inner button, directly or through init, before
 * images are applied, and calls setOrientationListener last, which leaves the orientation listener
 * disabled until setRotateAnimation(true). When enabled, device orientation changes drive a 500 ms
 * rotate animation of the whole view, while setRotation separately remaps touch coordinates
 * through a rotation matrix.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.R;

public class TwImageButton extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_180 = 2;
    public static final int ORIENTATION_270 = 3;
    public static final int ORIENTATION_90 = 1;

    /**
     * Resource ids for the three states, where 0 means none. setDim and setPressed then leave the
     * layout background unchanged, while refreshButtonImage and onTouch apply the 0 anyway.
     */
    protected int mDimBackground;
    protected int mDimImage;
    protected ImageButton mImageButton;
    protected int mNormalBackground;
    protected int mNormalImage;
    /**
     * Set through the overridden setOnClickListener and setOnTouchListener; they receive this
     * composite view, not the inner ImageButton.
     */
    protected View.OnClickListener mOnClickListener;
    protected View.OnTouchListener mOnTouchListener;
    protected int mPressedBackground;
    protected int mPressedImage;
    protected float mTextSize;
    protected int mTextColor;
    protected TextView mButtonText;
    /**
     * Optional external layout used as a tooltip: shown while pressed, hidden on release, on
     * cancel and when it is registered.
     */
    protected LinearLayout mPopupTextLayout;

    /**
     * While dimmed, clicks are dropped, touches are consumed without image changes, and the dimmed
     * image is shown.
     */
    public boolean mDim;
    /**
     * While disabled, touches are consumed but the images are left as they are.
     */
    public boolean mDisabled;

    /**
     * Last applied device orientation in degrees (0, 90, 180 or 270, and briefly 360 inside
     * rotateButton), used as the start angle of the next rotate animation.
     */
    public int mLastOrientation;

    private boolean mIsRotateAnimationEnabled;
    /**
     * Quarter turns set by setRotation, with the ORIENTATION_* constants as its values; only a
     * nonzero value makes dispatchTouchEvent remap coordinates.
     */
    private int mRotation;
    private Matrix mForward;
    private Matrix mReverse;
    /**
     * Scratch buffer reused by dispatchTouchEvent for one x,y pair, so no array is allocated per
     * event.
     */
    private float[] pts;

    private OrientationEventListener mOrientationListener;

    private final AlphaAnimation mShowAlphaViewAnimation;
    private final AlphaAnimation mHideAlphaViewAnimation;
    private RotateAnimation mRotateAnimation;

    public TwImageButton(Context context) {
        super(context);
        this.mTextSize = 12.0F;
        this.mTextColor = -1;
        this.mDim = false;
        this.mDisabled = false;
        this.mLastOrientation = ORIENTATION_0;
        this.mIsRotateAnimationEnabled = false;
        this.mRotation = ORIENTATION_0;
        this.mForward = new Matrix();
        this.mReverse = new Matrix();
        this.pts = new float[2];

        this.mOrientationListener = null;

        this.mShowAlphaViewAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.mShowAlphaViewAnimation.setDuration(500L);
        this.mHideAlphaViewAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.mHideAlphaViewAnimation.setDuration(500L);
        mRotateAnimation = null;

        // createButton has to run before addView because it is what creates mImageButton.
        createButton();
        addView(mImageButton);
        setOrientationListener();
    }

    /**
     * Places the inner button at pixel offset (x, y) inside this layout through margins on
     * wrap-content params (-2 is WRAP_CONTENT).
     */
    public TwImageButton(Context context, int x, int y) {
        super(context);
        this.mTextSize = 12.0F;
        this.mTextColor = -1;
        this.mDim = false;
        this.mDisabled = false;
        this.mLastOrientation = ORIENTATION_0;
        this.mIsRotateAnimationEnabled = false;
        this.mRotation = ORIENTATION_0;
        this.mForward = new Matrix();
        this.mReverse = new Matrix();
        this.pts = new float[2];

        this.mOrientationListener = null;

        this.mShowAlphaViewAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.mShowAlphaViewAnimation.setDuration(500L);
        this.mHideAlphaViewAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.mHideAlphaViewAnimation.setDuration(500L);
        this.mRotateAnimation = null;

        createButton();
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        buttonLayoutParams.leftMargin = x;
        buttonLayoutParams.topMargin = y;
        addView(mImageButton, buttonLayoutParams);
        setOrientationListener();
    }

    /**
     * Stores the three state images and applies the normal one at once; the backgrounds stay 0, so
     * refreshButtonImage removes the layout background.
     */
    public TwImageButton(Context context, int normalImage, int pressedImage, int dimmedImage) {
        super(context);
        this.mTextSize = 12.0F;
        this.mTextColor = -1;
        this.mDim = false;
        this.mDisabled = false;
        this.mLastOrientation = ORIENTATION_0;
        this.mIsRotateAnimationEnabled = false;
        this.mRotation = ORIENTATION_0;
        this.mForward = new Matrix();
        this.mReverse = new Matrix();
        this.pts = new float[2];

        this.mOrientationListener = null;

        this.mShowAlphaViewAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.mShowAlphaViewAnimation.setDuration(500L);
        this.mHideAlphaViewAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.mHideAlphaViewAnimation.setDuration(500L);
        this.mRotateAnimation = null;

        createButton();
        addView(mImageButton);
        mNormalImage = normalImage;
        mPressedImage = pressedImage;
        mDimImage = dimmedImage;
        refreshButtonImage();
        setOrientationListener();
    }

    /**
     * Same as the previous constructor, then turns orientation-driven rotation on or off;
     * setRotateAnimation must follow setOrientationListener because it dereferences the listener.
     */
    public TwImageButton(Context context, int normalImage, int pressedImage, int dimmedImage, boolean drawRotateAnim) {
        super(context);
        this.mTextSize = 12.0F;
        this.mTextColor = -1;
        this.mDim = false;
        this.mDisabled = false;
        this.mLastOrientation = ORIENTATION_0;
        this.mIsRotateAnimationEnabled = false;
        this.mRotation = ORIENTATION_0;
        this.mForward = new Matrix();
        this.mReverse = new Matrix();
        this.pts = new float[2];

        this.mOrientationListener = null;

        this.mShowAlphaViewAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.mShowAlphaViewAnimation.setDuration(500L);
        this.mHideAlphaViewAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.mHideAlphaViewAnimation.setDuration(500L);
        this.mRotateAnimation = null;

        createButton();
        addView(mImageButton);
        mNormalImage = normalImage;
        mPressedImage = pressedImage;
        mDimImage = dimmedImage;
        refreshButtonImage();
        setOrientationListener();
        setRotateAnimation(drawRotateAnim);
    }



    /**
     * Inflation path: init reads the state resources from XML and creates and adds the inner
     * button.
     */
    public TwImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTextSize = 12.0F;
        this.mTextColor = -1;
        this.mDim = false;
        this.mDisabled = false;
        this.mLastOrientation = ORIENTATION_0;
        this.mIsRotateAnimationEnabled = false;
        this.mRotation = ORIENTATION_0;
        this.mForward = new Matrix();
        this.mReverse = new Matrix();
        this.pts = new float[2];

        this.mOrientationListener = null;

        this.mShowAlphaViewAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.mShowAlphaViewAnimation.setDuration(500L);
        this.mHideAlphaViewAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.mHideAlphaViewAnimation.setDuration(500L);
        this.mRotateAnimation = null;

        init(attrs);
        setOrientationListener();
    }

    public TwImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mTextSize = 12.0F;
        this.mTextColor = -1;
        this.mDim = false;
        this.mDisabled = false;
        this.mLastOrientation = ORIENTATION_0;
        this.mIsRotateAnimationEnabled = false;
        this.mRotation = ORIENTATION_0;
        this.mForward = new Matrix();
        this.mReverse = new Matrix();
        this.pts = new float[2];

        this.mOrientationListener = null;

        this.mShowAlphaViewAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.mShowAlphaViewAnimation.setDuration(500L);
        this.mHideAlphaViewAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.mHideAlphaViewAnimation.setDuration(500L);
        this.mRotateAnimation = null;

        init(attrs);
        setOrientationListener();
    }

    /**
     * Hides the layout at once, so the tooltip only appears during a press.
     */
    public void registerPopupTextLayout(LinearLayout layout) {
        mPopupTextLayout = layout;
        showToolTip(false);
    }

    /**
     * A missing attribute yields resource id 0. The TypedArray is recycled only after all reads,
     * because its values cannot be read after recycle.
     */
    protected void init(AttributeSet attrs) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TwImageButton);
        mNormalImage = attr.getResourceId(12, 0);
        mPressedImage = attr.getResourceId(13, 0);
        mDimImage = attr.getResourceId(14, 0);
        mNormalBackground = attr.getResourceId(15, 0);
        mPressedBackground = attr.getResourceId(16, 0);
        mDimBackground = attr.getResourceId(17, 0);
        createButton();
        addView(mImageButton);
        refreshButtonImage();
        attr.recycle();
    }

    /**
     * Detaches the inner button's callbacks and drops the references so no further events reach
     * this object; setButtonImage and refreshButtonImage check for the null button afterwards. The
     * orientation listener is disabled before it is released so its sensor callbacks stop.
     */
    public void clear() {
        if (mImageButton != null) {
            mImageButton.setOnClickListener(null);
            mImageButton.setOnTouchListener(null);
        }
        this.mImageButton = null;
        this.mButtonText = null;
        this.mOnClickListener = null;
        this.mOnTouchListener = null;
        if (mOrientationListener != null)
            mOrientationListener.disable();
        this.mOrientationListener = null;
    }

    /**
     * Registering this object on the inner button is how onClick and onTouch below receive events.
     * The TextView is only created here; addTextLayout is what attaches it.
     */
    protected void createButton() {
        this.mImageButton = new ImageButton(getContext());
        this.mButtonText = new TextView(getContext());
        this.mImageButton.setOnClickListener(this);
        this.mImageButton.setOnTouchListener(this);
    }

    /**
     * Applies the dimmed or normal image at once; the layout background changes only when the
     * matching resource is nonzero, so 0 keeps the current background.
     */
    public void setDim(boolean dimmed) {
        mDim = dimmed;
        if (mDim) {
            SetClickSoundDisabled();
            setButtonImage(mDimImage);
            if (mDimBackground != 0) {
                setBackgroundResource(mDimBackground);
            }
        } else {
            SetClickSoundEnabled();
            setButtonImage(mNormalImage);
            if (mNormalBackground != 0)
                setBackgroundResource(mNormalBackground);
        }
    }

    /**
     * Changes only the flag and the sound hooks, not any image.
     */
    public void setDisabled(boolean disabled) {
        mDisabled = disabled;
        if (mDisabled)
            SetClickSoundDisabled();
        else
            SetClickSoundEnabled();
    }

    public void setText(String text) {
        if (mButtonText != null)
            mButtonText.setText(text);
    }

    /**
     * Attaches the text view at margin (xAxis, yAxis) with the given size; color -1 is opaque
     * white. TextView.setTextSize treats fontSize as scaled pixels.
     */
    public void addTextLayout(int xAxis, int yAxis, int gravity, int fontSize, int width, int height) {
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, height);
        rp.setMargins(xAxis, yAxis, 0, 0);
        mButtonText.setGravity(gravity);
        mButtonText.setTextSize(fontSize);
        mButtonText.setTextColor(-1);
        addView(mButtonText, rp);
    }

    public int getNormalImage() {
        return this.mNormalImage;
    }

    public int getPressedImage() {
        return this.mPressedImage;
    }

    /**
     * This setter and the ones after it only store the id; nothing is redrawn until setDim,
     * setPressed, refreshButtonImage or a touch applies it.
     */
    public void setNormalImage(int normalImage) {
        mNormalImage = normalImage;
    }

    public void setPressedImage(int pressedImage) {
        mPressedImage = pressedImage;
    }

    public void setDimmedImage(int dimmedImage) {
        mDimImage = dimmedImage;
    }

    public void setNormalBackground(int normalBackground) {
        this.mNormalBackground = normalBackground;
    }

    public void setPressedBackground(int pressedBackground) {
        this.mPressedBackground = pressedBackground;
    }

    public void setDimBackground(int dimmedBackground) {
        this.mDimBackground = dimmedBackground;
    }

    public void setBackgroundResources(int normalBackground, int pressedBackground, int dimmedBackground) {
        this.mNormalBackground = normalBackground;
        this.mPressedBackground = pressedBackground;
        this.mDimBackground = dimmedBackground;
    }

    public void setImageResources(int normalImage, int pressedImage, int dimmedImage) {
        this.mNormalImage = normalImage;
        this.mPressedImage = pressedImage;
        this.mDimImage = dimmedImage;
    }

    /**
     * Both edges are inclusive, so a point exactly at (getWidth(), getHeight()) counts as inside;
     * the bounds are those of this layout.
     */
    protected boolean actionInBounds(int x, int y) {
        return (x >= 0) && (x <= getWidth()) && (y >= 0) && (y <= getHeight());
    }

    /**
     * Shows the pressed look without a touch; nothing here restores the normal look.
     */
    public void setPressed() {
        setButtonImage(mPressedImage);
        if (mPressedBackground != 0)
            setBackgroundResource(mPressedBackground);
    }

    /**
     * Skips the inner image when no normal image is set, so a button built without images keeps
     * its default background. The layout background is set even when the id is 0, which removes
     * any background.
     */
    public void refreshButtonImage() {
        if ((mNormalImage != 0) && (mImageButton != null)) {
            if (mDim)
                this.mImageButton.setBackgroundResource(this.mDimImage);
            else
                this.mImageButton.setBackgroundResource(this.mNormalImage);
        }
        if (mDim)
            this.setBackgroundResource(this.mDimBackground);
        else
            this.setBackgroundResource(this.mNormalBackground);
    }

    /**
     * Receives clicks from the inner button and raises them again with this composite as the view;
     * they are dropped while dimmed.
     */
    public void onClick(View v) {
        if ((!mDim) && (mOnClickListener != null))
            mOnClickListener.onClick(this);
    }


    /**
     * Empty hooks called on dim and disable changes; being public and non-final, they can be
     * overridden.
     */
    public void SetClickSoundDisabled() {
    }

    public void SetClickSoundEnabled() {
    }

    /**
     * Keeps the listener for forwarding instead of attaching it to the layout itself; the inner
     * button's events arrive through onClick.
     */
    public void setOnClickListener(View.OnClickListener l) {
        this.mOnClickListener = l;
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        this.mOnTouchListener = l;
    }

    /**
     * Returning true while disabled or dimmed consumes the event, so the inner ImageButton never
     * handles it and no click fires. Most other paths return false, which lets the ImageButton
     * continue and perform its click.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean success = false;

        if (mDisabled) {
            success = true;
            return success;
        } else if (mDim) {
            success = true;
            return success;
        }

        // CANCEL is excluded here so the listener receives it only once, from the switch below.
        // The coordinates are relative to the inner button v.
        if ((mOnTouchListener != null) && (event.getAction() != MotionEvent.ACTION_CANCEL)
                && (actionInBounds((int) event.getX(), (int) event.getY()))) {
            success = mOnTouchListener.onTouch(this, event);
            // Stop here when the listener did not handle the event
            if (!success) {
                // The image and tooltip updates below are skipped too, and the ImageButton still
                // receives the event.
                return success;
            }
        }

        // Reached when no listener is set, the event is out of bounds, or the listener returned
        // true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setButtonImage(mPressedImage);
                setBackgroundResource(mPressedBackground);
                showToolTip(true);
                break;
            case MotionEvent.ACTION_UP:
                setButtonImage(mNormalImage);
                setBackgroundResource(mNormalBackground);
                showToolTip(false);
                // A release outside the bounds is reported to the listener as a cancel on a copied
                // event, so the original passed back to the ImageButton keeps its action; the copy
                // is recycled after use.
                if ((!actionInBounds((int) event.getX(), (int) event.getY())) && (mOnTouchListener != null)) {
                    MotionEvent ev = MotionEvent.obtain(event);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    success = mOnTouchListener.onTouch(this, ev);
                    ev.recycle();
                    return success;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setButtonImage(mNormalImage);
                setBackgroundResource(mNormalBackground);
                showToolTip(false);
                if (mOnTouchListener != null)
                    return mOnTouchListener.onTouch(this, event);
                break;
        }


        // DOWN and in-bounds UP end here with false, so the ImageButton keeps tracking the gesture
        // and can fire onClick.
        return false;
    }

    protected void showToolTip(boolean bShow) {
        if (mPopupTextLayout != null)
            mPopupTextLayout.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setButtonImage(int resId) {
        if (this.mImageButton != null)
            this.mImageButton.setBackgroundResource(resId);
    }

    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        if (mImageButton != null)
            mImageButton.setSoundEffectsEnabled(soundEffectsEnabled);
        super.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    /**
     * Builds a forward and an inverse matrix that rotate by rotation * 90 degrees about the view
     * center; for example, rotation 1 on a 100x60 view turns 90 degrees about (50, 30). The center
     * uses integer division on the current bounds, which are all 0 before layout.
     */
    public void setRotation(int rotation) {
        mRotation = rotation;
        mForward.reset();
        mReverse.reset();
        mForward.postRotate(mRotation * 90, (mRight - mLeft) / 2, (mBottom - mTop) / 2);
        mReverse.postRotate(-mRotation * 90, (mRight - mLeft) / 2, (mBottom - mTop) / 2);
    }

    /**
     * Maps the touch point through the inverse matrix before normal dispatch, so children receive
     * it in the unrotated frame; the event object is modified in place.
     */
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mRotation != 0) {
            pts[0] = e.getX();
            pts[1] = e.getY();
            mReverse.mapPoints(pts);
            e.setLocation(pts[0], pts[1]);
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Animates the whole view from 360 - mLastOrientation to 360 - orientation degrees about its
     * own center (pivot type 1 is RELATIVE_TO_SELF) and holds the end angle. The wrap cases take
     * the 90-degree path: 270 to 0 becomes a turn from 90 to 0 degrees, and 0 to 270 becomes 0 to
     * 90 by setting mLastOrientation to 360, which the caller overwrites right after.
     */
    private void rotateButton(int orientation, int lastOrientation) {
        if (orientation != lastOrientation) {
            if ((orientation == 0) && (mLastOrientation == 270))
                orientation = 360;
            else if ((orientation == 270) && (mLastOrientation == 0)) {
                mLastOrientation = 360;
            }
            mRotateAnimation = new RotateAnimation(360 - mLastOrientation, 360 - orientation, 1, 0.5F, 1, 0.5F);
            mRotateAnimation.setDuration(500L);
            mRotateAnimation.setFillAfter(true);
            mRotateAnimation.setRepeatCount(0);
            // Uses the inner button's size for both the animated object and its parent.
            mRotateAnimation.initialize(mImageButton.getWidth(), mImageButton.getHeight(), mImageButton.getWidth(), mImageButton.getHeight());
            setAnimation(mRotateAnimation);
            startAnimation(mRotateAnimation);
        }
    }

    /**
     * Creates the listener only once and ends by disabling it. Each reading is snapped to a
     * multiple of 90 and shifted by 90: a raw 100 rounds to 90 and becomes 180, and a raw 300
     * rounds to 270 and wraps from 360 to 0.
     */
    private void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mContext) {
                public void onOrientationChanged(int orientation) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }

                    int nOrientation = roundOrientation(orientation) + 90;

                    if (nOrientation >= 360) {
                        nOrientation = nOrientation - 360;
                    }

                    // Only a change of the snapped value starts an animation, so readings that
                    // stay within one sector are ignored.
                    if (nOrientation != mLastOrientation) {
                        rotateButton(nOrientation, mLastOrientation);
                        mLastOrientation = nOrientation;
                    }
                }
            };
        }
        setRotateAnimation(false);
    }

    /**
     * Snaps degrees to quarter turns: [0,45) and [315,360) give 0, [45,135) gives 90, [135,225)
     * gives 180 and [225,315) gives 270, so 44 gives 0 and 45 gives 90. Unknown input is treated
     * as 0.
     */
    private int roundOrientation(int orientationInput) {
        int orientation = orientationInput;

        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            orientation = 0;
        }

        orientation %= 360;
        int retVal;

        if (orientation < 45) {
            retVal = 0;
        } else if (orientation < 135) {
            retVal = 90;
        } else if (orientation < 225) {
            retVal = 180;
        } else if (orientation < 315) {
            retVal = 270;
        } else {
            retVal = 0;
        }

        return retVal;
    }

    /**
     * Enabling starts the sensor callbacks that call rotateButton. This needs the listener made by
     * setOrientationListener, and that listener is null after clear().
     */
    public void setRotateAnimation(boolean value) {
        if (value) {
            mOrientationListener.enable();
            mIsRotateAnimationEnabled = true;
        } else {
            mOrientationListener.disable();
            mIsRotateAnimationEnabled = false;
        }
    }

    public boolean getRotateAnimation() {
        return mIsRotateAnimationEnabled;
    }
}
