package com.samsung.android.glview;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

/**
 * A button drawn from up to four images (normal, pressed, dimmed, highlight) and an optional
 * text. A press shows the pressed image (or the pressed tint) and a ripple; a release inside the
 * button clicks it, with the click sound unless muted and the title read out for the screen
 * reader.
 */
public class GLButton extends GLView {
    /**
     * Told when the button is pressed and released.
     */
    public interface ButtonPressListener {
        void onButtonPressed(GLView view, boolean isPressed);
    }

    /**
     * Told when the button's selected state changes.
     */
    public interface ButtonSelectListener {
        void onButtonSelected(GLView view, boolean isSelected);
    }

    /**
     * Told when the button's highlight is shown or hidden.
     */
    public interface ButtonHighlightChangeListener {
        void onButtonHighlightChanged(GLView view, boolean highlight);
    }

    private static final float RIPPLE_ALPHA = 1.0f;

    protected GLImage mNormalBackground = null;
    protected GLImage mPressedBackground = null;
    protected GLImage mDimBackground = null;
    protected GLImage mHighlight = null;
    protected GLText mText = null;
    private GLCircle mRipple = null;

    protected boolean mPressed = false;
    protected boolean mSelected = false;
    protected boolean mMute = false;
    protected boolean mShowText = true;
    protected boolean mShowHighlight = false;
    protected boolean mDrawHighlight = true;
    protected boolean mHighlightFadeOut = false;

    private boolean mFitToSize = false;
    private boolean mRippleEnabled = true;
    private float mRippleDiameter = 0.0f;
    private boolean mButtonShapeVisible = false;
    private boolean mPressedTintEnabled = false;
    private int mPressedTint = 0;
    private float mResourceOffsetX = 0.0f;
    private float mResourceOffsetY = 0.0f;
    private float mTextPositionX = 0.0f;
    private float mTextPositionY = 0.0f;
    private int mLongClickSensitivity = 0;

    private ButtonPressListener mButtonPressListener = null;
    private ButtonSelectListener mButtonSelectListener = null;

    public GLButton(GLContext glContext, float x, float y, float width, float height) {
        super(glContext, x, y, width, height);
        init();
    }

    public GLButton(GLContext glContext, float x, float y, int normalId, int pressedId, int dimId, int highlightId) {
        super(glContext, x, y);
        init();
        setButtonResources(normalId, pressedId, dimId, highlightId);
    }

    public GLButton(GLContext glContext, float x, float y, float width, float height, int normalId, int pressedId,
            int dimId) {
        this(glContext, x, y, width, height, normalId, pressedId, dimId, 0);
    }

    public GLButton(GLContext glContext, float x, float y, float width, float height, int normalId, int pressedId,
            int dimId, int highlightId) {
        super(glContext, x, y, width, height);
        init();
        setButtonResources(normalId, pressedId, dimId, highlightId);
    }

    /**
     * With fitToSize the images are stretched over the button; otherwise they keep their size
     * and are centred.
     */
    public GLButton(GLContext glContext, float x, float y, float width, float height, int normalId, int pressedId,
            int dimId, int highlightId, boolean fitToSize) {
        super(glContext, x, y, width, height);
        mFitToSize = fitToSize;
        init();
        setButtonResources(normalId, pressedId, dimId, highlightId);
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Without a size of its own the button takes the size of its normal image.
     */
    @Override
    public void initSize() {
        if (mNormalBackground != null) {
            setSize(mNormalBackground.getWidth() + mResourceOffsetX * 2,
                    mNormalBackground.getHeight() + mResourceOffsetY * 2);
        } else {
            setSize(0, 0);
        }
    }

    private GLImage makeImage(int resId) {
        if (resId == 0) {
            return null;
        }
        GLImage image;
        if (getSizeSpecified()) {
            image = new GLImage(getContext(), mResourceOffsetX, mResourceOffsetY,
                    getWidth() - mResourceOffsetX * 2, getHeight() - mResourceOffsetY * 2, mFitToSize, resId);
        } else {
            image = new GLImage(getContext(), mResourceOffsetX, mResourceOffsetY, resId);
        }
        image.mParent = this;
        return image;
    }

    private static void clearImage(GLImage image) {
        if (image != null) {
            image.clear();
        }
    }

    /**
     * Ids of 0 leave that state without an image.
     */
    public synchronized void setButtonResources(int normalId, int pressedId, int dimId, int highlightId) {
        clearImage(mNormalBackground);
        clearImage(mPressedBackground);
        clearImage(mDimBackground);
        clearImage(mHighlight);
        mNormalBackground = makeImage(normalId);
        mPressedBackground = makeImage(pressedId);
        mDimBackground = makeImage(dimId);
        mHighlight = makeImage(highlightId);
        getContext().setDirty(true);
    }

    /**
     * Normal and pressed images from bitmaps; a null pressed bitmap leaves the pressed state to
     * the normal image (and the pressed tint).
     */
    public synchronized void setButtonResources(android.graphics.Bitmap normal, android.graphics.Bitmap pressed) {
        clearImage(mNormalBackground);
        clearImage(mPressedBackground);
        clearImage(mDimBackground);
        clearImage(mHighlight);
        mNormalBackground = makeImage(normal);
        mPressedBackground = makeImage(pressed);
        mDimBackground = null;
        mHighlight = null;
        getContext().setDirty(true);
    }

    private GLImage makeImage(android.graphics.Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        GLImage image;
        if (getSizeSpecified()) {
            image = new GLImage(getContext(), mResourceOffsetX, mResourceOffsetY,
                    getWidth() - mResourceOffsetX * 2, getHeight() - mResourceOffsetY * 2, bitmap);
        } else {
            image = new GLImage(getContext(), mResourceOffsetX, mResourceOffsetY, bitmap);
        }
        image.mParent = this;
        return image;
    }

    /**
     * Insets the images by x and y inside the button, which keeps its size; a larger button
     * gives the images a larger touch area.
     */
    public synchronized void setResourceOffset(float x, float y) {
        mResourceOffsetX = x;
        mResourceOffsetY = y;
        GLImage[] images = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight };
        for (GLImage image : images) {
            if (image != null) {
                image.moveLayoutAbsolute(x, y);
                if (getSizeSpecified()) {
                    image.setSize(getWidth() - x * 2, getHeight() - y * 2);
                }
            }
        }
        getContext().setDirty(true);
    }

    @Override
    public synchronized void setSize(float width, float height) {
        super.setSize(width, height);
        GLImage[] images = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight };
        for (GLImage image : images) {
            if (image != null) {
                image.setSize(width - mResourceOffsetX * 2, height - mResourceOffsetY * 2);
            }
        }
        if (mText != null && mTextPositionX == 0.0f && mTextPositionY == 0.0f) {
            mText.setSize(width, height);
        }
        updateRipple();
    }

    public synchronized void setText(String text) {
        if (mText == null) {
            mText = new GLText(getContext(), mTextPositionX, mTextPositionY, getWidth(), getHeight(), text);
            mText.mParent = this;
        } else {
            mText.setText(text);
        }
        getContext().setDirty(true);
    }

    public synchronized void setText(String text, float size, int color, boolean shadow) {
        if (mText != null) {
            mText.clear();
        }
        mText = new GLText(getContext(), mTextPositionX, mTextPositionY, getWidth(), getHeight(), text, size,
                color, shadow);
        mText.mParent = this;
        getContext().setDirty(true);
    }

    public String getText() {
        return mText != null ? mText.getText() : null;
    }

    public GLText getTextView() {
        return mText;
    }

    public void setTextAlign(int hAlign, int vAlign) {
        if (mText != null) {
            mText.setAlign(hAlign, vAlign);
        }
    }

    public void setTextFont(Typeface typeface) {
        if (mText != null) {
            mText.setTextFont(typeface);
        }
    }

    public void setStroke(boolean stroke, float width, int color) {
        if (mText != null) {
            mText.setStroke(stroke, width, color);
        }
    }

    /**
     * Places the text at (x, y) inside the button, at its own measured size.
     */
    public synchronized void setTextPosition(float x, float y) {
        mTextPositionX = x;
        mTextPositionY = y;
        if (mText != null) {
            mText.moveLayoutAbsolute(x, y);
            mText.setSize(Math.max(0.0f, getWidth() - x), Math.max(0.0f, getHeight() - y));
        }
    }

    public void setTextVisibility(boolean visible) {
        mShowText = visible;
        getContext().setDirty(true);
    }

    public void setHighlightVisibility(boolean visible) {
        mShowHighlight = visible;
        mDrawHighlight = true;
        getContext().setDirty(true);
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean isMute() {
        return mMute;
    }

    public void enableRippleEffect(boolean enable) {
        mRippleEnabled = enable;
        if (!enable && mRipple != null) {
            mRipple.clear();
            mRipple = null;
        }
    }

    public void setRippleDiameter(float diameter) {
        mRippleDiameter = diameter;
        updateRipple();
    }

    private void updateRipple() {
        if (mRipple != null) {
            mRipple.clear();
            mRipple = null;
        }
    }

    private GLCircle getRipple() {
        if (mRipple == null && mRippleEnabled) {
            float diameter = mRippleDiameter > 0 ? mRippleDiameter : Math.min(getWidth(), getHeight());
            mRipple = new GLCircle(getContext(), (getWidth() - diameter) / 2.0f, (getHeight() - diameter) / 2.0f,
                    diameter, diameter, getContext().getRippleEffectColor(), 1.0f, GLCircle.TYPE_CIRCLE_FILL);
            mRipple.mParent = this;
            mRipple.setAlpha(RIPPLE_ALPHA);
        }
        return mRipple;
    }

    /**
     * The accessibility "button shapes" outline; drawn behind the images when set.
     */
    public void setButtonShapeVisibility(boolean visible) {
        mButtonShapeVisible = visible;
        getContext().setDirty(true);
    }

    public boolean getButtonShapeVisibility() {
        return mButtonShapeVisible;
    }

    /**
     * While pressed, the images take this colour.
     */
    public void setPressedTint(int color) {
        mPressedTint = color;
        mPressedTintEnabled = true;
    }

    public void setLongClickSensitivity(int sensitivity) {
        mLongClickSensitivity = sensitivity;
        setLongClickable(true);
    }

    public int getLongClickSensitivity() {
        return mLongClickSensitivity;
    }

    public void setButtonPressListener(ButtonPressListener listener) {
        mButtonPressListener = listener;
    }

    public void setButtonSelectListener(ButtonSelectListener listener) {
        mButtonSelectListener = listener;
    }

    public synchronized void setPressed(boolean pressed) {
        if (mPressed == pressed) {
            return;
        }
        mPressed = pressed;
        if (mButtonPressListener != null) {
            mButtonPressListener.onButtonPressed(this, pressed);
        }
        getContext().setDirty(true);
    }

    public boolean isPressed() {
        return mPressed;
    }

    public synchronized void setSelected(boolean selected) {
        if (mSelected == selected) {
            return;
        }
        mSelected = selected;
        if (mButtonSelectListener != null) {
            mButtonSelectListener.onButtonSelected(this, selected);
        }
        getContext().setDirty(true);
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Plays the click sound unless muted, reads the title for the screen reader and calls the
     * click listener.
     */
    protected void performClick() {
        if (mClickListener == null) {
            return;
        }
        if (!mMute && GLContext.getApplicationContext() != null) {
            AudioManager am = (AudioManager) GLContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
        if (mTitle != null && getVisibility() == VISIBLE && GLContext.isScreenReaderActive()
                && !getContext().isTalkbackPaused()) {
            TextToSpeech tts = getContext().getTts();
            if (tts != null) {
                tts.speak(mTitle, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        mClickListener.onClick(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isDim() || !isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressed && !contains(event.getX(), event.getY())) {
                    setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPressed) {
                    setPressed(false);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUpEvent(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
            if (!isDim() && isClickable()) {
                performClick();
                return true;
            }
        }
        return false;
    }

    private void drawImage(GLImage image, boolean pressedState) {
        if (image == null) {
            return;
        }
        if (pressedState && mPressedTintEnabled) {
            image.setTint(mPressedTint);
        } else if (mPressedTintEnabled) {
            image.resetTint();
        }
        image.draw(getMatrix(), getClipRect());
    }

    /**
     * A dim button prefers its dim image. Otherwise pressed or selected shows the pressed image
     * (or the normal one tinted), then the highlight, the ripple and the text on top.
     */
    @Override
    protected void onDraw() {
        boolean active = mPressed || mSelected;
        if (isDim() && mDimBackground != null) {
            drawImage(mDimBackground, false);
        } else if (active && mPressedBackground != null) {
            drawImage(mPressedBackground, false);
        } else {
            drawImage(mNormalBackground, active);
        }
        if (mHighlight != null && mShowHighlight && mDrawHighlight) {
            mHighlight.draw(getMatrix(), getClipRect());
            if (!mHighlightFadeOut) {
                mDrawHighlight = true;
            }
        }
        if (mPressed && mRippleEnabled) {
            GLCircle ripple = getRipple();
            if (ripple != null) {
                ripple.draw(getMatrix(), getClipRect());
            }
        }
        if (mText != null && mShowText) {
            if (active && mPressedTintEnabled) {
                mText.setTint(mPressedTint);
            } else if (mPressedTintEnabled) {
                mText.resetTint();
            }
            mText.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected boolean onLoad() {
        return true;
    }

    @Override
    protected void onReset() {
        GLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText, mRipple };
        for (GLView part : parts) {
            if (part != null) {
                part.reset();
            }
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        GLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText, mRipple };
        for (GLView part : parts) {
            if (part != null) {
                part.onLayoutUpdated();
            }
        }
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();
        GLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText };
        for (GLView part : parts) {
            if (part != null) {
                part.onAlphaUpdated();
            }
        }
    }

    @Override
    public synchronized void clear() {
        GLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText, mRipple };
        for (GLView part : parts) {
            if (part != null) {
                part.clear();
            }
        }
        mNormalBackground = null;
        mPressedBackground = null;
        mDimBackground = null;
        mHighlight = null;
        mText = null;
        mRipple = null;
        mButtonPressListener = null;
        mButtonSelectListener = null;
        super.clear();
    }
}
