/*
 * A GL-drawn button that shows one bitmap background, decoded from a plug-in package's resources,
 * and an optional label, and turns touch and key input into click callbacks with a click sound.
 * When the button is larger than the bitmap, the constructor and setSize center the bitmap and
 * keep the offsets in mResourceOffsetX/Y, which setButtonResources and setResourceOffset reuse.
 * Press state lives in mPressed. A separate mDrawHighlight flag is set and cleared through two
 * runnables posted to the context's main handler and through setDrawHighlight, which cancels any
 * pending set. After clear, the background and label are null and every later call skips them.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;

import com.sec.android.app.camera.PlugInShootingModesStorage;
import com.sec.android.glview.HoverPopupWindow;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTexture;
import com.sec.android.glview.TwGLView;

public class TwGLModeItemButton extends TwGLView {
    private TwGLTexture mNormalBackground;
    private TwGLText mText;
    private int mNormalId;
    private int mNormalTextColor = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
    private int mPressedTextColor = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
    private float mButtonWidth = 0;
    private float mButtonHeight = 0;
    private boolean mPressed = false;
    private boolean mMute = false;
    private boolean mShowText = false;
    private final static int DRAW_HIGHLIGHT_DELAY = 200; // press delay (ms)
    private final static int DRAW_HIGHLIGHT_MINIMUM_DURATION = 200; // minimum highlight time (ms)
    private boolean mDrawHighlight = false;
    private float mResourceOffsetX = 0;
    private float mResourceOffsetY = 0;

    /**
     * Posted on ACTION_DOWN with DRAW_HIGHLIGHT_DELAY. Because setDrawHighlight removes this
     * runnable from the handler, any release, cancel or dim that comes within 200 ms stops it from
     * firing.
     */
    private final Runnable setDrawHighlight = new Runnable() {
        @Override
        public void run() {
            setDrawHighlight(true);
        }
    };

    /**
     * Posted after a quick release so the highlight lasts until DRAW_HIGHLIGHT_MINIMUM_DURATION
     * after the down. It marks the context dirty because setDrawHighlight does not request a
     * redraw itself.
     */
    private final Runnable resetDrawHighlight = new Runnable() {
        @Override
        public void run() {
            setDrawHighlight(false);
            getContext().setDirty(true);
        }
    };

    /**
     * A normal id of 0 means no background. Example of centering: a 120x100 button with an 80x100
     * image gives offsetX = (120 - 80) / 2 = 20 and offsetY = 0. The texture is moved only when
     * some offset is nonzero, and mParent is set so that it is placed relative to this button.
     */
    public TwGLModeItemButton(TwGLContext context, float x, float y, float width, float height,
            String packageName, int normal) {
        super(context, x, y, width, height);
        if (normal != 0) {
            // If the decode returns null, the button is built with no background but still keeps
            // mNormalId, so isLoaded reports true.
            final Bitmap buttonImage = BitmapFactory.decodeResource(
                    PlugInShootingModesStorage.getResources(getContext()
                            .getApplicationContext(), packageName),
                    normal);
            if (buttonImage != null) {
                    mNormalBackground = new TwGLBitmapTexture(context, 0, 0, buttonImage);
            }
        }
        mButtonWidth = width;
        mButtonHeight = height;
        if ((mNormalBackground != null) && (mButtonWidth > mNormalBackground.getWidth())) {
            mResourceOffsetX = (mButtonWidth - mNormalBackground.getWidth()) / 2;
         }
        if ((mNormalBackground != null) && (mButtonHeight > mNormalBackground.getHeight())) {
            mResourceOffsetY = (mButtonHeight - mNormalBackground.getHeight()) / 2;
        }
        if (((mResourceOffsetX != 0) || (mResourceOffsetY != 0)) && (mNormalBackground != null)) {
            mNormalBackground.moveLayout(mResourceOffsetX, mResourceOffsetY);
        }
        if (mNormalBackground != null) {
            mNormalBackground.mParent = this;
        }
        mNormalId = normal;
        initButton();
    }

    private void initButton() {
        setFocusable(true);
        setClickable(true);
    }

    /**
     * The label box covers the whole button at its current size. setSize does not resize it later,
     * so set the size before the text. The colors remain whatever they were before, white by
     * default.
     */
    public void setText(String text) {
        mText = new TwGLText(getContext(), 0, 0, mButtonWidth, mButtonHeight, text);
        mText.setAlign(2, 2);
        mText.mParent = this;
        mShowText = true;
    }

    /**
     * A null argument is ignored, which keeps the previous label. The text colors are not changed.
     */
    public void setText(TwGLText text) {
        if (text != null) {
            mText = text;
            mText.mParent = this;
            mShowText = true;
        }
    }

    /**
     * Normal and pressed colors are set to the same value, so a press does not change the label's
     * color.
     */
    public void setText(String text, float size, int color, boolean shadow) {
        mText = new TwGLText(getContext(), 0, 0, mButtonWidth, mButtonHeight, text, size, color, shadow);
        mText.setAlign(2, 2);
        mText.mParent = this;
        mShowText = true;
        mNormalTextColor = color;
        mPressedTextColor = color;
    }

    public void setText(String text, float size, int normalTextColor, int pressedTextColor, boolean shadow, boolean isBold) {
        mText = new TwGLText(getContext(), 0, 0, mButtonWidth, mButtonHeight, text, size, normalTextColor, shadow);
        mText.setAlign(2, 2);
        mText.setBold(isBold);
        mText.mParent = this;
        mShowText = true;
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
    }

    /**
     * Exposed to view debugging through the annotation. Returns null when no label has been set.
     */
    @ViewDebug.ExportedProperty
    public String mText() {
        return mText != null ? mText.getText() : null;
    }
    @ViewDebug.ExportedProperty
    public CharSequence mStringName() {
        return mText != null ? mText.getStringName() : null;
    }

    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
    }

    /**
     * Releases the background and text of this button.
     */

    @Override
    public void clear() {
        // mNormalId is left as it is, so isLoaded still returns true after clearing.
        if (mNormalBackground != null) {
            mNormalBackground.clear();
            mNormalBackground = null;
        }

        if (mText != null) {
            mText.clear();
            mText = null;
        }
        super.clear();
    }

    @Override
    protected boolean onLoad() {

        // The non-short-circuit &= calls both loads even when the first one fails. With no
        // children, the result is true.
        boolean ret = true;

        if (mNormalBackground != null) {
            ret &= mNormalBackground.load();
        }

        if (mText != null) {
            ret &= mText.load();
        }

        return ret;
    }

    @Override
    public boolean getLoaded() {
        // Calls load() on each child instead of reading a stored state, so this query can itself
        // trigger loading. With no children it returns true.
        boolean ret = true;

        if (mNormalBackground != null) {
            if (!mNormalBackground.load()) {
               ret = false;
            }
        }

        if (mText != null)
        {
            if (!mText.load()) {
               ret = false;
            }
        }

        return ret;
    }

    @Override
    protected synchronized void onDraw() {
        // Every branch draws the same background with this view's matrix and clip. The label is
        // drawn after it, on top, and only while mShowText is set.
        if (isDim()) {
            if (mNormalBackground != null) {
                mNormalBackground.draw(getMatrix(), getClipRect());
            }
        } else {
            if (mPressed) {
                if (mNormalBackground != null) {
                    mNormalBackground.draw(getMatrix(), getClipRect());
                }
            } else if (mDrawHighlight) {
                if (mNormalBackground != null) {
                     mNormalBackground.draw(getMatrix(), getClipRect());
                }
            } else {
                if (mNormalBackground != null) {
                    mNormalBackground.draw(getMatrix(), getClipRect());
                }
            }
        }

        if (mText != null && mShowText) {
            mText.draw(getMatrix(), getClipRect());
        }

    }

    @Override
    public void onLayoutUpdated() {
        // Passes the layout change on to the children so they keep their position relative to this
        // button.
        super.onLayoutUpdated();

        if (mNormalBackground != null) {
            mNormalBackground.onLayoutUpdated();
        }

        if (mText != null) {
            mText.onLayoutUpdated();
        }

    }

    @Override
    public void onAlphaUpdated() {
        // Passes the alpha change on so the background and label fade together with the button.
        super.onAlphaUpdated();

        if (mNormalBackground != null) {
            mNormalBackground.onAlphaUpdated();
        }

        if (mText != null) {
            mText.onAlphaUpdated();
        }
    }

    /**
     * Only the click sound depends on this flag. The click callback and the spoken title still
     * run.
     */
    public void setMute(boolean mute) {
        mMute = mute;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While dim, every touch is consumed and any current press is dropped. On down, the label
        // takes the pressed color and the highlight is scheduled.
        boolean ret = true;

        if (isDim()) {
            if (mPressed) {
                mPressed = false;
                setDrawHighlight(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressed = true;

            if (mText != null && mShowText) {
                mText.setColor(mPressedTextColor);
            }

            getContext().getMainHandler().postDelayed(setDrawHighlight, DRAW_HIGHLIGHT_DELAY);
        } else {
            // A move outside the bounds is rewritten to ACTION_CANCEL. The same call then reaches
            // the cancel branch further down and resets the press.
            if ((event.getAction() == MotionEvent.ACTION_MOVE)
                    && (mPressed)) {
                // moving out of the button turns the event into a cancel, handled below
                if (!contains(event.getX(), event.getY())) {
                    event.setAction(MotionEvent.ACTION_CANCEL);

                    if (mText != null && mShowText) {
                        mText.setColor(mNormalTextColor);
                    }
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP)
                    && (mPressed)) {
                // Example: down at 1000 and up at 1080 is quick (1200 > 1080), so the highlight
                // turns on now and the reset is posted after 200 - 80 = 120 ms, ending 200 ms
                // after the down. An up at 1250 clears the highlight at once.
                if (event.getDownTime() + DRAW_HIGHLIGHT_DELAY > event.getEventTime()) {
                    setDrawHighlight(true);
                    getContext().getMainHandler().postDelayed(resetDrawHighlight,
                            DRAW_HIGHLIGHT_MINIMUM_DURATION - (event.getEventTime() - event.getDownTime()));
                } else {
                    setDrawHighlight(false);
                }

                mPressed = false;

                if (mText != null && mShowText) {
                    mText.setColor(mNormalTextColor);
                }

                // A click needs a listener. The sound plays only when the button is not muted.
                if (mOnClickListener != null) {
                    if (!mMute) {
                        AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        am.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    }

                    // The title and then the subtitle are spoken on a new thread after a 700 ms
                    // sleep, so the UI thread does not wait. QUEUE_FLUSH drops speech already
                    // queued, and QUEUE_ADD puts the subtitle after the title.
                    if (mTitle != null && getVisibility() != View.INVISIBLE && getContext() != null && getContext().isScreenReaderActive() && !getContext().isTalkbackPaused()) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(700);
                                    getContext().getTts().speak(mTitle, TextToSpeech.QUEUE_FLUSH, null);
                                    getContext().getTts().speak(mSubTitle, TextToSpeech.QUEUE_ADD, null);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    mOnClickListener.onClick(this);
                }
                // An up that ends a press is always consumed here and never reaches super.
                return ret;
            }

            // Besides a real cancel, this branch also catches a move that was rewritten above. It
            // restores the normal color, clears the highlight and ends any drag.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mPressed = false;

                if (mText != null && mShowText) {
                    mText.setColor(mNormalTextColor);
                }

                setDrawHighlight(false);

                resetDrag();
            } else {
                // Any other event goes to super, for example an up with no press or a move inside
                // the bounds.
                ret = super.onTouchEvent(event);
            }
        }

        return ret;
    }

    @Override
    public boolean keyDownEvent(int keyCode, KeyEvent event) {
        return onKeyDownEvent(keyCode, event);
    }

    @Override
    public boolean keyUpEvent(int keyCode, KeyEvent event) {
        return onKeyUpEvent(keyCode, event);
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        boolean ret = true;

        // Direction keys end any current press, then fall through (there is no break) to super.
        // Center and Enter press the button and turn the highlight on at once, with no delay.
        // While dim they are consumed and nothing else happens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isPressed()) {
                    setPressed();
                }
            default:
                ret = super.onKeyDownEvent(keyCode, event);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (!isDim()) {
                    mPressed = true;
                    setDrawHighlight(true);

                    if (mOnKeyListener != null) {
                        ret = mOnKeyListener.onKeyDown(this, event);
                    }
                }
                break;
        }

        return ret;
    }

    @Override
    public boolean onKeyUpEvent(int keyCode, KeyEvent event) {
        boolean ret = true;

        // Center and Enter use the same quick-release rule as a touch up and call the click
        // listener before the key listener. No title is spoken here. While dim these keys are
        // consumed without any effect.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (!isDim()) {
                    mPressed = false;
                    if (event.getDownTime() + DRAW_HIGHLIGHT_DELAY > event.getEventTime()) {
                        setDrawHighlight(true);
                        getContext().getMainHandler().postDelayed(resetDrawHighlight,
                                DRAW_HIGHLIGHT_MINIMUM_DURATION - (event.getEventTime() - event.getDownTime()));
                    } else {
                        setDrawHighlight(false);
                    }

                    if (mOnClickListener != null) {
                        if (!mMute) {
                            AudioManager am = (AudioManager) getContext()
                                    .getApplicationContext().getSystemService(
                                            Context.AUDIO_SERVICE);
                            am.playSoundEffect(AudioManager.FX_KEY_CLICK);
                        }
                        mOnClickListener.onClick(this);
                    }

                    if (mOnKeyListener != null) {
                        ret = mOnKeyListener.onKeyUp(this, event);
                    }

                }
                break;
            default:
                ret = super.onKeyUpEvent(keyCode, event);
                break;
        }

        return ret;
    }

    /**
     * The old texture is cleared first, so if no bitmap is found the button is left with no
     * background. A cached bitmap is tried first when useCache is set. The offsets are reused as
     * they are and are not recomputed for the new image.
     */
    public synchronized void setButtonResources(String packageName, int normal,
                                                boolean useCache, int maxWidth, int maxHeight) {

        mNormalId = normal;

        if (mNormalBackground != null) {
            mNormalBackground.clear();
            mNormalBackground = null;
        }

        Bitmap buttonImage = null;
        if (useCache) {
            buttonImage = PlugInShootingModesStorage.getCachedBitmap(packageName, normal);
        }
        if (buttonImage == null) {
            buttonImage = BitmapFactory.decodeResource(
                    PlugInShootingModesStorage.getResources(getContext()
                            .getApplicationContext(), packageName),
                    normal);
        }
        if (buttonImage != null) {
            // If either side is too large, the image is scaled to exactly maxWidth x maxHeight,
            // ignoring its aspect ratio. For example, 200x100 with limits of 150x150 becomes
            // 150x150.
            if (buttonImage.getHeight() > maxHeight || buttonImage.getWidth() > maxWidth) {
                buttonImage = Bitmap.createScaledBitmap(buttonImage, maxWidth, maxHeight, false);
            }

            mNormalBackground = new TwGLBitmapTexture(getContext(), 0, 0, buttonImage);

            if (mNormalBackground != null) {
                mNormalBackground.mParent = this;
                mNormalBackground.moveLayoutAbsolute(mResourceOffsetX, mResourceOffsetY);
            }
        }
    }

    /**
     * The offsets are stored even when there is no background (which returns false), so a later
     * setButtonResources places its texture with them. The image is moved only when the button is
     * larger in at least one dimension and not smaller in either.
     */
    public boolean setResourceOffset(float offsetX, float offsetY) {
        mResourceOffsetX = offsetX;
        mResourceOffsetY = offsetY;
        if (mNormalBackground == null) {
            return false;
        }

        float buttonDrawWidth = mNormalBackground.getWidth();
        float buttonDrawHeight = mNormalBackground.getHeight();

        if ((mButtonWidth < buttonDrawWidth || mButtonHeight < buttonDrawHeight) || (mButtonWidth == buttonDrawWidth && mButtonHeight == buttonDrawHeight)) {
            // image size is larger than button size. or image size is same with button size. no image move
            return true;
        }

        mNormalBackground.moveLayoutAbsolute(mResourceOffsetX, mResourceOffsetY);

        return true;
    }

    @Override
    public void initSize() {
        // The size becomes the larger of the button size (counted only when there is a background)
        // and the label size. With neither, the button becomes 0x0.
        float width = 0;
        float height = 0;

        if (mNormalBackground != null) {
            width = mButtonWidth > width ? mButtonWidth : width;
            height = mButtonHeight > height ? mButtonHeight : height;
        }

        if (mText != null) {
            width = mText.getWidth() > width ? mText.getWidth() : width;
            height = mText.getHeight() > height ? mText.getHeight() : height;
        }

        setSize(width, height);
    }

    @Override
    public void setSize(float width, float height) {
        // An offset is recomputed only along a side where the button is larger than the image.
        // Otherwise the earlier offset stays. Example: width 100 with an image 60 wide gives
        // offsetX = 20. Unlike the constructor, the texture is always moved here, with
        // moveLayoutAbsolute.
        super.setSize(width, height);
        mButtonWidth = width;
        mButtonHeight = height;

        if ((mNormalBackground != null) && (mButtonWidth > mNormalBackground.getWidth())) {
            mResourceOffsetX = (mButtonWidth - mNormalBackground.getWidth()) / 2;
        }
        if ((mNormalBackground != null) && (mButtonHeight > mNormalBackground.getHeight())) {
            mResourceOffsetY = (mButtonHeight - mNormalBackground.getHeight()) / 2;
        }

        if (mNormalBackground != null) {
            mNormalBackground.moveLayoutAbsolute(mResourceOffsetX, mResourceOffsetY);
        }
    }

    /**
     * Only the stored width changes. The centering offsets are not recomputed, unlike in setSize.
     */
    @Override
    public synchronized void setWidth(float width) {
        super.setWidth(width);
        mButtonWidth = width;
    }

    /**
     * Only the stored height changes. The centering offsets are not recomputed, unlike in setSize.
     */
    @Override
    public synchronized void setHeight(float height) {
        super.setHeight(height);
        mButtonHeight = height;
    }

    @Override
    public void onReset() {
        // Passes the reset on to the background and label.
        if (mNormalBackground != null) {
            mNormalBackground.reset();
        }
        if (mText != null) {
            mText.reset();
        }
    }

    /**
     * The pending set runnable is cancelled on every call, even when the value does not change.
     * The reset runnable is left pending.
     */
    private void setDrawHighlight(boolean drawHighlight) {
        getContext().getMainHandler().removeCallbacks(setDrawHighlight);

        if (mDrawHighlight != drawHighlight) {
            mDrawHighlight = drawHighlight;
        }
    }

    /**
     * Ends a press without a click: it clears mPressed and the highlight. It is called when a
     * direction key arrives during a press.
     */
    void setPressed() {
        mPressed = false;
        setDrawHighlight(false);
    }

    boolean isPressed() {
        return mPressed;
    }


    @Override
    public HoverPopupWindow getHoverPopupWindow() {

        // No popup is made when there is no title, when an extra description exists or while the
        // label is shown. The popup is built once and cached, with the title it had at that
        // moment. It stays null while the context has no hover base view.
        HoverPopupWindow hoverPopup = null;
        if (getTitle() == null ||
                mHasExtraDescription ||
                mShowText) {
            return hoverPopup;
        }

        if (mHoverPopup == null && mGLContext.getHoverBaseView() != null) {
            mHoverPopup = new HoverPopupWindow(mGLContext.getHoverBaseView(), this, 1);
            if (mHoverPopup != null) {
                mHoverPopup.setPopupGravity(mHoverPopupGravity);
                mHoverPopup.setPopupPosOffset(mHoverPopupOffsetX, mHoverPopupOffsetY);
                mHoverPopup.setContent(getTitle());
            }
        }

        hoverPopup = mHoverPopup;
        return hoverPopup;
    }

    /**
     * Reports only whether a nonzero resource id was given, not whether the textures are loaded.
     * getLoaded checks the textures.
     */
    public boolean isLoaded() {

        if (mNormalId != 0) {
            return true;
        }

        return false;
    }

}
