/*
 * Shows a text message in a framed, rotatable box over a GL view tree and hides it after a set
 * time unless the duration is infinite. Each constructor stores the text and style, then
 * initContent measures the text, builds the string texture, sizes the frame and places the box
 * with setToastAlign. The setText methods go through updateContent, which reuses the texture. show
 * posts the shared mHideToast runnable on the main handler; hide, clear and content rebuilds
 * cancel it. A listener hears visibility changes, and fades replace instant switches when
 * animation is enabled.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLStringTexture;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class Toast extends GLViewGroup {
    /**
     * Called with the toast and View.VISIBLE or View.INVISIBLE as it is shown or hidden.
     */
    public interface OnToastDisplayListener {

        public void onToastDisplay(Toast toast, int visibility);
    }

    /**
     * With this duration show posts no auto-hide, so the toast stays until hide is called; the
     * other lengths are milliseconds passed to postDelayed.
     */
    public static final int TOAST_LENGTH_INFINITE = -1;
    public static final int TOAST_LENGTH_SHORT = 1500;
    public static final int TOAST_LENGTH_HALF = 3000;
    public static final int TOAST_LENGTH_LONG = 5000;

    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    private static int DEFAULT_PADDING = 1;

    private static final int DEFAULT_PADDING_LEFT_RIGHT = (int) GLContext.getDimension(R.dimen.golf_default_padding_left_right);
    private static final int DEFAULT_PADDING_UP_DOWN = (int) GLContext.getDimension(R.dimen.golf_default_padding_up_down);
    /**
     * Widest the message may grow before wrapping: the screen height minus four vertical paddings.
     */
    private static final int DEFAULT_TEXT_MAX_WIDTH = SCREEN_HEIGHT - (DEFAULT_PADDING_UP_DOWN * 4);

    /**
     * Alignment codes read by setToastAlign: horizontal 2 centers the box, and vertical 1, 2 and 3
     * place it high, middle and low, so the defaults give a centered, low toast.
     */
    private int mH_Align = 2;
    private int mV_Align = 3;

    /**
     * When set, its size replaces the screen size in setToastAlign.
     */
    private GLView mParentView = null;
    private String mText = null;
    private int mTextSize = GLContext.getInteger(R.integer.golf_shot_toast_text_size); // Default Text Size
    private int mTextColor = Color.rgb(215, 215, 215); // Default Text Color
    /**
     * Width limit above which the texture is given a dynamic height instead of growing wider.
     */
    private int mMax_Width = DEFAULT_TEXT_MAX_WIDTH;
    private int mDuration = TOAST_LENGTH_HALF;
    private GLStringTexture mMessage = null;
    private boolean mAnimationEnable = false;

    private OnToastDisplayListener mOnToastDisplayListener = null;

    /**
     * Every constructor fills its fields and then calls initContent, so the box is built, sized
     * and hidden before the constructor returns; omitted values keep the field defaults.
     */
    public Toast(GLContext context, int stringId) {
        super(context);
        mText = GLContext.getString(stringId);
        initContent();
    }

    public Toast(GLContext context, int stringId, int textsize) {
        super(context);
        mText = GLContext.getString(stringId);
        mTextSize = textsize;
        initContent();
    }

    public Toast(GLContext context, int stringId, int textsize, int textcolor) {
        super(context);
        mText = GLContext.getString(stringId);
        mTextSize = textsize;
        mTextColor = textcolor;
        initContent();
    }

    public Toast(GLContext context, int stringId, int textsize, int textcolor, int maxwidth) {
        super(context);
        mText = GLContext.getString(stringId);
        mTextSize = textsize;
        mTextColor = textcolor;
        mMax_Width = maxwidth;
        initContent();
    }

    public Toast(GLContext context, int stringId, int textsize, int textcolor, int maxwidth, int duration) {
        super(context);
        mText = GLContext.getString(stringId);
        mTextSize = textsize;
        mTextColor = textcolor;
        mMax_Width = maxwidth;
        mDuration = duration;
        initContent();
    }

    public Toast(GLContext context, String text) {
        super(context);
        mText = text;
        initContent();
    }

    public Toast(GLContext context, String text, int textsize) {
        super(context);
        mText = text;
        mTextSize = textsize;
        initContent();
    }

    public Toast(GLContext context, String text, int textsize, int textcolor) {
        super(context);
        mText = text;
        mTextSize = textsize;
        mTextColor = textcolor;
        initContent();
    }

    public Toast(GLContext context, String text, int textsize, int textcolor, int maxwidth) {
        super(context);
        mText = text;
        mTextSize = textsize;
        mTextColor = textcolor;
        mMax_Width = maxwidth;
        initContent();
    }

    public Toast(GLContext context, String text, int textsize, int textcolor, int maxwidth, int duration) {
        super(context);
        mText = text;
        mTextSize = textsize;
        mTextColor = textcolor;
        mMax_Width = maxwidth;
        mDuration = duration;
        initContent();
    }

    public void setOnToastDisplayListener(OnToastDisplayListener l) {
        mOnToastDisplayListener = l;
    }

    public void setText(String text) {
        mText = text;
        updateContent();
    }

    public void setText(String text, int textsize) {
        mText = text;
        mTextSize = textsize;
        updateContent();
    }

    public void setText(String text, int textsize, int textcolor) {
        mText = text;
        mTextSize = textsize;
        mTextColor = textcolor;
        updateContent();
    }

    public void setText(int stringId) {
        mText = GLContext.getString(stringId);
        updateContent();
    }

    public void setText(int stringId, int textsize) {
        mText = GLContext.getString(stringId);
        mTextSize = textsize;
        updateContent();
    }

    public void setText(int stringId, int textsize, int textcolor) {
        mText = GLContext.getString(stringId);
        mTextSize = textsize;
        mTextColor = textcolor;
        updateContent();
    }

    private synchronized void initContent() {
        setVisibility(View.INVISIBLE);

        // Empty text builds nothing: no texture, frame or child is added, and the toast stays
        // invisible.
        if (getContext() != null && mText.isEmpty() != true) {
            int mStringWidth, mStringHeight;
            Paint mPaint = new Paint();
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(mTextColor);
            mPaint.setAntiAlias(true);

            Paint.FontMetricsInt mMetrics = mPaint.getFontMetricsInt();
            // The texture box is the measured text plus one padding unit per side; e.g. text
            // measuring 120.3 px with ascent -28 and descent 7 gives a box of 123 by 37.
            mStringWidth = (int) Math.ceil(mPaint.measureText(mText)) + (DEFAULT_PADDING * 2);
            mStringHeight = (mMetrics.descent - mMetrics.ascent) + (DEFAULT_PADDING * 2);

            // The texture starts empty at the frame padding offset and receives its text in the
            // next step.
            mMessage = new GLStringTexture(getContext(),
                    DEFAULT_PADDING_LEFT_RIGHT,
                    DEFAULT_PADDING_UP_DOWN,
                    mStringWidth, mStringHeight,
                    2, 2, "",
                    mTextSize, mTextColor, false);

            mMessage.setText(mText, mTextSize, mTextColor);

            if (mMessage.getWidth() > mMax_Width) {
                mMessage.setDynamicHeight(mMax_Width);
            }

            // The frame adds the left-right padding on both sides and the up-down padding above
            // and below the texture; alignment must come after this, because setToastAlign centers
            // using the final size.
            setSize(mMessage.getWidth() + (DEFAULT_PADDING_LEFT_RIGHT * 2), mMessage.getHeight() + (DEFAULT_PADDING_UP_DOWN * 2));
            setNinePatchBackground(R.drawable.tw_toast_frame_holo_dark);
            addView(mMessage);
            setToastAlign(mH_Align, mV_Align);
            setRotatable(true);

            // Drops any pending auto-hide, because the content was just rebuilt and the toast is
            // invisible again.
            if (getContext().getMainHandler() != null) {
                getContext().getMainHandler().removeCallbacks(mHideToast);
            }
        }
    }

    /**
     * Reuses the existing texture and creates one only when none exists. The frame, child and
     * rotatable flag are set here only when the texture is created.
     */
    private synchronized void updateContent() {
        setVisibility(View.INVISIBLE);

        if (getContext() != null && mText.isEmpty() != true) {
            int mStringWidth, mStringHeight;
            Paint mPaint = new Paint();
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(mTextColor);
            mPaint.setAntiAlias(true);

            Paint.FontMetricsInt mMetrics = mPaint.getFontMetricsInt();
            mStringWidth = (int) Math.ceil(mPaint.measureText(mText)) + (DEFAULT_PADDING * 2);
            mStringHeight = (mMetrics.descent - mMetrics.ascent) + (DEFAULT_PADDING * 2);

            boolean isNewMessage = mMessage == null;
            if (isNewMessage) {
                mMessage = new GLStringTexture(getContext(),
                        DEFAULT_PADDING_LEFT_RIGHT,
                        DEFAULT_PADDING_UP_DOWN,
                        mStringWidth, mStringHeight,
                        2, 2, "",
                        mTextSize, mTextColor, false);
            }

            mMessage.setText(mText, mTextSize, mTextColor);

            if (mMessage.getWidth() > mMax_Width) {
                mMessage.setDynamicHeight(mMax_Width);
            }

            setSize(mMessage.getWidth() + (DEFAULT_PADDING_LEFT_RIGHT * 2), mMessage.getHeight() + (DEFAULT_PADDING_UP_DOWN * 2));
            if (isNewMessage) {
                setNinePatchBackground(R.drawable.tw_toast_frame_holo_dark);
                addView(mMessage);
                setRotatable(true);
            }
            // Placement is recomputed on every update, because new text can change the box size.
            setToastAlign(mH_Align, mV_Align);

            if (getContext().getMainHandler() != null) {
                getContext().getMainHandler().removeCallbacks(mHideToast);
            }
        }
    }

    public void setDuration(int time) {
        mDuration = time;
    }

    /**
     * Stores the codes and places the box for rotations 0, 90 and 270 degrees; 180 is not set
     * here. Horizontal codes other than 2 leave the lefts at 0, and vertical codes other than 1 to
     * 3 leave the tops at 0.
     */
    public void setToastAlign(int h_align, int v_align) {
        mH_Align = h_align;
        mV_Align = v_align;

        int mScreen_Width = SCREEN_WIDTH;
        int mScreen_Height = SCREEN_HEIGHT;
        int mLeft_0 = 0, mTop_0 = 0;
        int mLeft_90 = 0, mTop_90 = 0;
        int mLeft_270 = 0, mTop_270 = 0;

        if (mParentView != null) {
            mScreen_Width = (int) mParentView.getWidth();
            mScreen_Height = (int) mParentView.getHeight();
        }

        // Example: in a 1000 by 600 parent with a 200 by 50 box and codes 2 and 3, left_0 = 500 -
        // 100 = 400 and top_0 = 480 - 25 = 455.
        switch (mH_Align) {
        case 2:
            mLeft_0 = (int) ((mScreen_Width / 2) - (getWidth() / 2.0f));
            mLeft_90 = (int) ((mScreen_Height / 2) - (getWidth() / 2.0f));
            mLeft_270 = (int) ((mScreen_Height / 2) + (getWidth() / 2.0f));
            break;
        }

        switch (mV_Align) {
        case 1:
            mTop_0 = (int) ((mScreen_Height / 5) - (getHeight() / 2.0f));
            mTop_90 = (int) ((mScreen_Width * 6 / 8) + getHeight() / 2.0f);
            mTop_270 = (int) ((mScreen_Width * 2 / 8) - getHeight() / 2.0f);
            break;
        case 2:
            mTop_0 = (int) ((mScreen_Height / 2) - (getHeight() / 2.0f));
            mTop_90 = (int) ((mScreen_Width / 2) + getHeight() / 2.0f);
            mTop_270 = (int) ((mScreen_Width / 2) - getHeight() / 2.0f);
            break;
        case 3:
            mTop_0 = (int) ((mScreen_Height * 4 / 5) - (getHeight() / 2.0f));
            mTop_90 = (int) ((mScreen_Width * 2 / 8) + getHeight() / 2.0f);
            mTop_270 = (int) ((mScreen_Width * 6 / 8) - getHeight() / 2.0f);
            break;
        }

        // Indexes 1 and 3 receive the top value first and the left value second, which swaps the
        // axes for the rotated layouts.
        setLeftTop(0, mLeft_0, mTop_0);
        setLeftTop(1, mTop_90, mLeft_90);
        setLeftTop(3, mTop_270, mLeft_270);
    }

    /**
     * Posted by show after mDuration ms and removed by hide, clear and each content rebuild; show
     * checks for it first, so at most one auto-hide is queued.
     */
    private Runnable mHideToast = new Runnable() {

        @Override
        public void run() {
            hide();
        }
    };

    /**
     * If an auto-hide is already queued, show returns at once without restarting the timer or
     * notifying the listener; an infinite duration skips the timer entirely.
     */
    public void show() {
        if (mDuration != TOAST_LENGTH_INFINITE) {
            if (getContext().getMainHandler() != null) {
                if (getContext().getMainHandler().hasCallbacks(mHideToast)) {
                    return;
                }

                getContext().getMainHandler().removeCallbacks(mHideToast);
                getContext().getMainHandler().postDelayed(mHideToast, mDuration);
            }
        }

        // With animation on, the fade runs and the listener hears VISIBLE both right after
        // setVisibility below and again when the fade ends; without animation, alpha is forced to
        // 1 so the box appears fully opaque.
        if (mAnimationEnable) {
            setAnimation(AnimationUtil.getAlphaOnAnimation());
            setAnimationEventListener(new AnimationEventListener() {

                @Override
                public boolean onAnimationStart(GLView view, Animation animation) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(GLView view, Animation animation) {
                    if (mOnToastDisplayListener != null) {
                        mOnToastDisplayListener.onToastDisplay(Toast.this, View.VISIBLE);
                    }
                    return false;
                }
            });
            startAnimation();
        } else {
            setAnimation(null);
            setAlpha(1.0f);
        }
        setVisibility(View.VISIBLE);
        if (mOnToastDisplayListener != null) {
            mOnToastDisplayListener.onToastDisplay(this, View.VISIBLE);
        }
    }

    /**
     * Cancels the queued auto-hide first, so a later show is free to post a new one.
     */
    public void hide() {
        if (getContext().getMainHandler() != null) {
            getContext().getMainHandler().removeCallbacks(mHideToast);
        }

        // An already hidden toast still reports INVISIBLE to the listener.
        if (getVisibility() == View.INVISIBLE) {
            if (mOnToastDisplayListener != null) {
                mOnToastDisplayListener.onToastDisplay(this, View.INVISIBLE);
            }
            return;
        }

        // When fading out, visibility is not changed here, and the listener hears INVISIBLE only
        // when the fade ends.
        if (mAnimationEnable) {
            setAnimation(AnimationUtil.getAlphaOffAnimation(), true);
            setAnimationEventListener(new AnimationEventListener() {

                @Override
                public boolean onAnimationStart(GLView view, Animation animation) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(GLView view, Animation animation) {
                    if (mOnToastDisplayListener != null) {
                        mOnToastDisplayListener.onToastDisplay(Toast.this, View.INVISIBLE);
                    }
                    return false;
                }
            });
            startAnimation();
        } else {
            setAnimation(null);
            setVisibility(View.INVISIBLE);
            if (mOnToastDisplayListener != null) {
                mOnToastDisplayListener.onToastDisplay(this, View.INVISIBLE);
            }
        }

    }

    /**
     * Cancels the pending auto-hide before the group is cleared, so hide does not run later on a
     * cleared toast.
     */
    @Override
    public void clear() {
        if (getContext().getMainHandler() != null) {
            getContext().getMainHandler().removeCallbacks(mHideToast);
        }
        super.clear();
    }

    /**
     * Takes effect on the next setToastAlign call, which every text update also makes; the current
     * position is not recomputed here.
     */
    public void setParentView(GLView parentView) {
        mParentView = parentView;
    }

    /**
     * Read at each show and hide call to choose between a fade and an instant switch.
     */
    public void setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
    }
}
