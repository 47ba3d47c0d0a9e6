/*
 * Builds a clickable GL button out of child views: up to four TwGLImage layers (normal, pressed,
 * dim, highlight) and an optional TwGLText, each parented to the button and drawn with its matrix
 * and clip rectangle. Constructors and setButtonResources create the layers, and setSize and
 * setResourceOffset keep them inset by the resource offset. Touch and key events drive setPressed,
 * which notifies the listeners, and then performClick, which plays the sound, speaks the title and
 * calls the click listener. onDraw chooses one background layer from the dim, pressed and selected
 * state, then draws the highlight and the text over it. Reset, layout, alpha and clear calls are
 * passed on to every layer that exists.
 */
package com.sec.android.glview;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

/**
 * A button drawn from up to four images (normal, pressed, dimmed, highlight) and an optional
 * text. A press shows the pressed image; a release inside the
 * button clicks it, with the click sound unless muted and the title read out for the screen
 * reader.
 */
public class TwGLButton extends TwGLView {
    /**
     * Told when the button is pressed and released.
     */
    public interface ButtonPressListener {
        void onButtonPressed(TwGLView view, boolean isPressed);
    }

    /**
     * Told when the button's selected state changes.
     */
    public interface ButtonSelectListener {
        void onButtonSelected(TwGLView view, boolean isSelected);
    }

    /**
     * Told when the button's highlight is shown or hidden.
     */
    public interface ButtonHighlightChangeListener {
        void onButtonHighlightChanged(TwGLView view, boolean highlight);
    }


    /**
     * Child layers drawn by onDraw; each has mParent set to this button, and any of them may be
     * null.
     */
    protected TwGLImage mNormalBackground = null;
    protected TwGLImage mPressedBackground = null;
    protected TwGLImage mDimBackground = null;
    protected TwGLImage mHighlight = null;
    protected TwGLText mText = null;

    /**
     * mPressed and mSelected both count as active in onDraw. mShowHighlight and mDrawHighlight
     * must both be true for the highlight to be drawn.
     */
    protected boolean mPressed = false;
    protected boolean mSelected = false;
    protected boolean mMute = false;
    protected boolean mShowText = true;
    protected boolean mShowHighlight = false;
    protected boolean mDrawHighlight = true;
    protected boolean mHighlightFadeOut = false;

    /**
     * Read by makeImage, so it has to be set before any images are made.
     */
    private boolean mFitToSize = false;
    private boolean mButtonShapeVisible = false;
    private float mResourceOffsetX = 0.0f;
    private float mResourceOffsetY = 0.0f;
    private float mTextPositionX = 0.0f;
    private float mTextPositionY = 0.0f;
    private int mLongClickSensitivity = 0;

    private ButtonPressListener mButtonPressListener = null;
    private ButtonSelectListener mButtonSelectListener = null;

    /**
     * Told when the highlight shows (the button is pressed) or goes.
     */
    public interface OnButtonHighlightChangedListener {
        void onButtonHighlightChanged(boolean isHighlighted);
    }

    private OnButtonHighlightChangedListener mOnButtonHighlightChangedListener = null;

    public TwGLButton(TwGLContext glContext, int normalId, int pressedId, int dimId, int highlightId) {
        // Places the button at (0, 0). No size is given, so the images keep their own size.
        this(glContext, 0, 0, normalId, pressedId, dimId, highlightId);
    }

    /**
     * A text button without images; name is its text and title.
     */
    public TwGLButton(TwGLContext glContext, float x, float y, float width, float height, String name) {
        super(glContext, x, y, width, height);
        init();
        setText(name);
        setTitle(name);
    }

    /**
     * Images at their own size, in a button of the given size.
     */
    public TwGLButton(TwGLContext glContext, float x, float y, int normalId, int pressedId, int dimId, int width,
            int height) {
        super(glContext, x, y, width, height);
        init();
        setButtonResources(normalId, pressedId, dimId, 0);
    }

    /**
     * The highlight is a plain area of highlightColor over the whole button, in a bitmap of the
     * given config.
     */
    public TwGLButton(TwGLContext glContext, float x, float y, float width, float height, int normalId, int pressedId,
            int dimId, int highlightColor, android.graphics.Bitmap.Config config) {
        super(glContext, x, y, width, height);
        init();
        setButtonResources(normalId, pressedId, dimId, 0);
        // createBitmap rejects a zero size, so each side is at least 1 pixel; for example a width
        // of 0.4 rounds to 0 and becomes 1.
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, config);
        bitmap.eraseColor(highlightColor);
        // Replaces the highlight that setButtonResources left null, because it was passed
        // highlight id 0.
        mHighlight = new TwGLImage(glContext, 0, 0, width, height, bitmap);
        mHighlight.mParent = this;
        mShowHighlight = true;
        // Java runs the field initializer of mHighlightOnPress before this constructor body, so
        // this true value is kept even though the field is declared further down.
        mHighlightOnPress = true;
    }

    /** The colour highlight shows only while the button is pressed or selected. */
    private boolean mHighlightOnPress = false;

    /**
     * This listener hears only changes in the pressed state, and only while a highlight image
     * exists and is shown.
     */
    public void setOnButtonHighlightChangedListener(OnButtonHighlightChangedListener listener) {
        mOnButtonHighlightChangedListener = listener;
    }

    /**
     * A sized button with no images or text. It is still clickable and focusable through init.
     */
    public TwGLButton(TwGLContext glContext, float x, float y, float width, float height) {
        super(glContext, x, y, width, height);
        init();
    }

    public TwGLButton(TwGLContext glContext, float x, float y, int normalId, int pressedId, int dimId, int highlightId) {
        // No size is given here, so makeImage builds each image at its own picture size.
        super(glContext, x, y);
        init();
        setButtonResources(normalId, pressedId, dimId, highlightId);
    }

    public TwGLButton(TwGLContext glContext, float x, float y, float width, float height, int normalId, int pressedId,
            int dimId) {
        this(glContext, x, y, width, height, normalId, pressedId, dimId, 0);
    }

    public TwGLButton(TwGLContext glContext, float x, float y, float width, float height, int normalId, int pressedId,
            int dimId, int highlightId) {
        super(glContext, x, y, width, height);
        init();
        setButtonResources(normalId, pressedId, dimId, highlightId);
    }

    /**
     * With fitToSize the images are stretched over the button; otherwise they keep their size
     * and are centred.
     */
    public TwGLButton(TwGLContext glContext, float x, float y, float width, float height, int normalId, int pressedId,
            int dimId, int highlightId, boolean fitToSize) {
        super(glContext, x, y, width, height);
        // Set before setButtonResources so that makeImage passes it to each image it creates.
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
            // The images sit inset by the offset on every side, so the button adds twice the
            // offset; for example a 48x48 image with offset (6, 6) gives a 60x60 button.
            setSize(mNormalBackground.getWidth() + mResourceOffsetX * 2,
                    mNormalBackground.getHeight() + mResourceOffsetY * 2);
        } else {
            setSize(0, 0);
        }
    }

    private TwGLImage makeImage(int resId) {
        if (resId == 0) {
            return null;
        }
        TwGLImage image;
        // A sized button gives the image the button's area minus the inset on both sides,
        // stretched or centred by mFitToSize. An unsized button lets the image keep its own size.
        if (getSizeSpecified()) {
            image = new TwGLImage(getContext(), mResourceOffsetX, mResourceOffsetY,
                    getWidth() - mResourceOffsetX * 2, getHeight() - mResourceOffsetY * 2, mFitToSize, resId);
        } else {
            image = new TwGLImage(getContext(), mResourceOffsetX, mResourceOffsetY, resId);
        }
        image.mParent = this;
        return image;
    }

    private static void clearImage(TwGLImage image) {
        if (image != null) {
            image.clear();
        }
    }

    /**
     * Ids of 0 leave that state without an image.
     */
    public synchronized void setButtonResources(int normalId, int pressedId, int dimId, int highlightId) {
        // The old layers, including a colour highlight, are cleared before new ones replace them.
        // Every layer is rebuilt, so an id of 0 removes that layer.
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
        // The bitmap overload has no dim or highlight layer, so dim and active states fall back to
        // the normal or pressed image.
        mDimBackground = null;
        mHighlight = null;
        getContext().setDirty(true);
    }

    private TwGLImage makeImage(android.graphics.Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        TwGLImage image;
        // Same rule as the resource makeImage, but without the fit flag.
        if (getSizeSpecified()) {
            image = new TwGLImage(getContext(), mResourceOffsetX, mResourceOffsetY,
                    getWidth() - mResourceOffsetX * 2, getHeight() - mResourceOffsetY * 2, bitmap);
        } else {
            image = new TwGLImage(getContext(), mResourceOffsetX, mResourceOffsetY, bitmap);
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
        TwGLImage[] images = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight };
        for (TwGLImage image : images) {
            if (image != null) {
                // Each image is moved to the new inset. It is resized only when the button has a
                // given size, because an unsized image keeps its picture size.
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
        TwGLImage[] images = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight };
        for (TwGLImage image : images) {
            if (image != null) {
                // Example: a 100x60 button with offset (10, 5) gives images of 80x50.
                image.setSize(width - mResourceOffsetX * 2, height - mResourceOffsetY * 2);
            }
        }
        // The text is stretched over the whole button only while it sits at (0, 0); text placed by
        // setTextPosition keeps the size that call gave it.
        if (mText != null && mTextPositionX == 0.0f && mTextPositionY == 0.0f) {
            mText.setSize(width, height);
        }
    }

    public synchronized void setText(String text) {
        if (mText == null) {
            // The first call creates the text at the current text position, covering the button's
            // size. Later calls change only the string and keep the font, size and colour.
            mText = new TwGLText(getContext(), mTextPositionX, mTextPositionY, getWidth(), getHeight(), text);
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
        // Unlike setText(String), this overload always clears the existing text and builds a new
        // one with the given style.
        mText = new TwGLText(getContext(), mTextPositionX, mTextPositionY, getWidth(), getHeight(), text, size,
                color, shadow);
        mText.mParent = this;
        getContext().setDirty(true);
    }

    public String getText() {
        return mText != null ? mText.getText() : null;
    }

    public TwGLText getTextView() {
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
            // The text fills the area from (x, y) to the button's far edges; for example a 100x40
            // button with text at (20, 10) gives 80x30. The max keeps the size at no less than 0
            // when the position lies beyond the button.
            mText.setSize(Math.max(0.0f, getWidth() - x), Math.max(0.0f, getHeight() - y));
        }
    }

    public void setTextVisibility(boolean visible) {
        mShowText = visible;
        getContext().setDirty(true);
    }

    public void setHighlightVisibility(boolean visible) {
        mShowHighlight = visible;
        // Showing or hiding re-arms mDrawHighlight, so the next draw follows the new visibility.
        mDrawHighlight = true;
        getContext().setDirty(true);
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean isMute() {
        return mMute;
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

    public void setLongClickSensitivity(int sensitivity) {
        mLongClickSensitivity = sensitivity;
        // Giving a sensitivity also makes the button long-clickable.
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
        // A repeated value returns here, so listeners hear only real changes and the context is
        // not marked dirty.
        if (mPressed == pressed) {
            return;
        }
        mPressed = pressed;
        if (mOnButtonHighlightChangedListener != null && mHighlight != null && mShowHighlight) {
            mOnButtonHighlightChangedListener.onButtonHighlightChanged(pressed);
        }
        if (mButtonPressListener != null) {
            mButtonPressListener.onButtonPressed(this, pressed);
        }
        getContext().setDirty(true);
    }

    public boolean isPressed() {
        return mPressed;
    }

    public synchronized void setSelected(boolean selected) {
        // Same rule as setPressed: only a real change notifies the listener and redraws.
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
        // With no click listener the method does nothing, so no sound is played and nothing is
        // spoken.
        if (mOnClickListener == null) {
            return;
        }
        if (!mMute && getContext().getApplicationContext() != null) {
            AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
        // The title is spoken only for a visible button while the screen reader is on and not
        // paused. QUEUE_FLUSH drops any speech still queued.
        if (mTitle != null && getVisibility() == VISIBLE && getContext().isScreenReaderActive()
                && !getContext().isTalkbackPaused()) {
            TextToSpeech tts = getContext().getTts();
            if (tts != null) {
                tts.speak(mTitle, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        mOnClickListener.onClick(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A dim or non-clickable button does not consume the event, so it is passed on to other
        // views.
        if (isDim() || !isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving outside releases the press, and a later move back inside does not press
                // it again. So pressing, sliding out, sliding back and lifting gives no click.
                if (mPressed && !contains(event.getX(), event.getY())) {
                    setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Clicks only if the press survived every move. The pressed state is cleared
                // first, so listeners see the release before the click.
                if (mPressed) {
                    setPressed(false);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture releases the press without clicking.
                setPressed(false);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUpEvent(int keyCode, android.view.KeyEvent event) {
        // Centre and Enter click the button straight away, without going through the pressed
        // state.
        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
            if (!isDim() && isClickable()) {
                performClick();
                return true;
            }
        }
        return false;
    }

    private void drawImage(TwGLImage image, boolean pressedState) {
        if (image == null) {
            return;
        }
        // The layer is drawn with the button's matrix and clip rectangle, so it moves and clips
        // with the button.
        image.draw(getMatrix(), getClipRect());
    }

    /**
     * A dim button prefers its dim image. Otherwise pressed or selected shows the pressed image
     * (or the normal one tinted), then the highlight and the text on top.
     */
    @Override
    protected void onDraw() {
        boolean active = mPressed || mSelected;
        // The dim image wins when the button is dim and has one. A dim button without a dim image
        // falls through to the pressed or normal choice.
        if (isDim() && mDimBackground != null) {
            drawImage(mDimBackground, false);
        } else if (active && mPressedBackground != null) {
            drawImage(mPressedBackground, false);
        } else {
            drawImage(mNormalBackground, active);
        }
        // A colour highlight created with mHighlightOnPress appears only while the button is
        // pressed or selected. Other highlights follow only the visibility flags.
        if (mHighlight != null && mShowHighlight && mDrawHighlight && (!mHighlightOnPress || active)) {
            mHighlight.draw(getMatrix(), getClipRect());
            if (!mHighlightFadeOut) {
                mDrawHighlight = true;
            }
        }
        // The text is drawn last, so it stays on top of the images and the highlight.
        if (mText != null && mShowText) {
            mText.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected boolean onLoad() {
        // The button has nothing of its own to load; its layers are separate views.
        return true;
    }

    @Override
    protected void onReset() {
        // Every layer that exists is reset along with the button.
        TwGLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText };
        for (TwGLView part : parts) {
            if (part != null) {
                part.reset();
            }
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        // The base layout is updated first, so the layers work out their own layout from the
        // button's new state.
        TwGLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText };
        for (TwGLView part : parts) {
            if (part != null) {
                part.onLayoutUpdated();
            }
        }
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();
        // The button's alpha is updated before the layers, which take their alpha from it.
        TwGLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText };
        for (TwGLView part : parts) {
            if (part != null) {
                part.onAlphaUpdated();
            }
        }
    }

    @Override
    public synchronized void clear() {
        // Each layer is cleared, and then the references and the press and select listeners are
        // dropped before the base class clears the button itself.
        TwGLView[] parts = { mNormalBackground, mPressedBackground, mDimBackground, mHighlight, mText };
        for (TwGLView part : parts) {
            if (part != null) {
                part.clear();
            }
        }
        mNormalBackground = null;
        mPressedBackground = null;
        mDimBackground = null;
        mHighlight = null;
        mText = null;
        mButtonPressListener = null;
        mButtonSelectListener = null;
        super.clear();
    }
}
