/*
 * Renders a string into an ARGB bitmap that TwGLTexture uploads and draws. Each style setter
 * stores its value and calls refresh; refresh re-measures the view if it was built without a size,
 * then, once loaded, asks for a re-render through reLoad. loadBitmap wraps the text in a
 * StaticLayout at the bitmap width and shifts it for mVAlign. It then draws an optional stroke
 * pass under the fill, adds the shadow on the fill, and fades the right edge when the first line
 * overflows. measureRows gives callers the same wrapping without drawing. The size setters
 * re-render only when a given size actually changes.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text drawn into a bitmap and shown as a texture. The text wraps at the view's width and is
 * aligned inside the view by setAlign (H_ALIGN_LEFT/CENTER/RIGHT, V_ALIGN_TOP/MIDDLE/BOTTOM).
 * Every change of text or style renders the bitmap again.
 */
public class TwGLText extends TwGLTexture {
    private static final float DEFAULT_TEXT_SIZE = 22.0f;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_SHADOW_COLOR = 0x80000000;
    private static final float DEFAULT_SHADOW_RADIUS = 2.0f;
    private static final float DEFAULT_FADING_EDGE_WIDTH = 20.0f;

    /**
     * Never null: every assignment turns null into "", so split, length and isEmpty are safe here.
     */
    private String mText;
    private float mTextSize = DEFAULT_TEXT_SIZE;
    private int mTextColor = DEFAULT_TEXT_COLOR;
    private Typeface mTypeface = null;
    private int mHAlign = H_ALIGN_CENTER;
    private int mVAlign = V_ALIGN_MIDDLE;

    private boolean mShadow = false;
    private int mShadowColor = DEFAULT_SHADOW_COLOR;
    private float mShadowOffsetX = 0.0f;
    /**
     * By default the shadow falls one pixel below the text.
     */
    private float mShadowOffsetY = 1.0f;

    private boolean mStroke = false;
    private float mStrokeWidth = 0.0f;
    private int mStrokeColor = Color.BLACK;

    private boolean mUnderline = false;
    private boolean mBold = false;
    private boolean mFadingEdge = true;
    private float mFadingEdgeWidth = DEFAULT_FADING_EDGE_WIDTH;
    private String mStringName = null;
    /** Built without a size: the size follows the text. */
    private boolean mAutoSize = false;

    /**
     * Without a size the view measures itself in initSize, and refresh measures it again on every
     * change.
     */
    public TwGLText(TwGLContext glContext, float x, float y, String text) {
        super(glContext, x, y);
        mText = text != null ? text : "";
        mAutoSize = true;
    }

    public TwGLText(TwGLContext glContext, float x, float y, String text, float size, int color) {
        this(glContext, x, y, text);
        mTextSize = size;
        mTextColor = color;
    }

    /**
     * A given size stays fixed: changes of text or style only re-render into it.
     */
    public TwGLText(TwGLContext glContext, float x, float y, float width, float height, String text) {
        super(glContext, x, y, width, height);
        mText = text != null ? text : "";
    }

    public TwGLText(TwGLContext glContext, float x, float y, float width, float height, String text, boolean shadow) {
        this(glContext, x, y, width, height, text);
        mShadow = shadow;
    }

    public TwGLText(TwGLContext glContext, float x, float y, float width, float height, String text, float size) {
        this(glContext, x, y, width, height, text);
        mTextSize = size;
    }

    public TwGLText(TwGLContext glContext, float x, float y, float width, float height, String text, float size,
            int color) {
        this(glContext, x, y, width, height, text);
        mTextSize = size;
        mTextColor = color;
    }

    public TwGLText(TwGLContext glContext, float x, float y, float width, float height, String text, float size,
            int color, boolean shadow) {
        this(glContext, x, y, width, height, text);
        mTextSize = size;
        mTextColor = color;
        mShadow = shadow;
    }

    public TwGLText(TwGLContext glContext, float x, float y, float width, float height, String text, float size,
            Typeface typeface, int color, boolean shadow) {
        this(glContext, x, y, width, height, text);
        mTextSize = size;
        mTypeface = typeface;
        mTextColor = color;
        mShadow = shadow;
    }

    /**
     * Lines that the text takes when wrapped at width.
     */
    public static int measureRows(float width, String text, float size, Typeface typeface) {
        // Null or empty text takes 0 rows. Callers such as setDynamicHeight raise this to at least
        // 1.
        if (text == null || text.isEmpty()) {
            return 0;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // StaticLayout needs a positive width, so the width is rounded up and kept at 1 or more.
        // Example: 99.2 becomes 100, and 0 becomes 1.
        int layoutWidth = Math.max(1, (int) Math.ceil(width));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, layoutWidth).build().getLineCount();
    }

    public static int measureRows(float width, String text, float size) {
        return measureRows(width, text, size, null);
    }

    /**
     * The same paint settings are used for measuring and for drawing, so the measured size matches
     * what is rendered.
     */
    private TextPaint makePaint() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
        }
        paint.setFakeBoldText(mBold);
        paint.setUnderlineText(mUnderline);
        return paint;
    }

    private Layout.Alignment layoutAlignment() {
        // Any value other than left or right, including an unknown one, centres the text.
        switch (mHAlign) {
            case H_ALIGN_LEFT:
                return Layout.Alignment.ALIGN_NORMAL;
            case H_ALIGN_RIGHT:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_CENTER;
        }
    }

    private StaticLayout makeLayout(TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(mText, 0, mText.length(), paint, Math.max(1, width))
                .setAlignment(layoutAlignment())
                .build();
    }

    /**
     * Without a given size the view is as wide as the longest line and as high as the text.
     */
    @Override
    public synchronized void initSize() {
        TextPaint paint = makePaint();
        float width = 0.0f;
        // The limit of -1 keeps trailing empty lines. Example: for "ab\ncdef" the width of "cdef"
        // wins.
        for (String line : mText.split("\n", -1)) {
            width = Math.max(width, paint.measureText(line));
        }
        // A stroke spreads past the glyphs on both sides. Example: a stroke width of 2 adds 4.
        width += 2 * (mStroke ? mStrokeWidth : 0.0f);
        // The width is rounded up so that the widest line fits the layout without wrapping; the
        // layout's height then gives the text height.
        StaticLayout layout = makeLayout(paint, (int) Math.ceil(width));
        setSize((float) Math.ceil(width), layout.getHeight());
    }

    @Override
    protected Bitmap loadBitmap() {
        int width = Math.round(getWidth());
        int height = Math.round(getHeight());
        // A view under one pixel in either direction gets no bitmap; TwGLTexture then treats it as
        // having nothing to draw.
        if (width < 1 || height < 1) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Empty text gives a blank, transparent bitmap of the view's size.
        if (mText.isEmpty()) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        TextPaint paint = makePaint();
        StaticLayout layout = makeLayout(paint, width);

        float top;
        // Example: a view 60 high with a 40-high layout gives top 0, 10 or 20 for top, middle or
        // bottom. A layout taller than the view gives a negative top, so lines fall outside the
        // bitmap.
        switch (mVAlign) {
            case V_ALIGN_TOP:
                top = 0.0f;
                break;
            case V_ALIGN_BOTTOM:
                top = height - layout.getHeight();
                break;
            default:
                top = (height - layout.getHeight()) / 2.0f;
                break;
        }
        canvas.save();
        canvas.translate(0.0f, top);
        // The stroke uses its own layout and is drawn first, so the fill lies over it. The shadow
        // is set only on the fill paint, so the stroke has none.
        if (mStroke && mStrokeWidth > 0.0f) {
            TextPaint strokePaint = makePaint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(mStrokeWidth);
            strokePaint.setColor(mStrokeColor);
            makeLayout(strokePaint, width).draw(canvas);
        }
        if (mShadow) {
            paint.setShadowLayer(DEFAULT_SHADOW_RADIUS, mShadowOffsetX, mShadowOffsetY, mShadowColor);
        }
        layout.draw(canvas);
        canvas.restore();

        // A line wider than the view fades out at the end instead of being cut hard.
        if (mFadingEdge && mFadingEdgeWidth > 0.0f && layout.getLineCount() > 0
                && layout.getLineWidth(0) > width && width > mFadingEdgeWidth) {
            // DST_IN keeps the drawn pixels scaled by the gradient's alpha, fading them to nothing
            // across the last mFadingEdgeWidth pixels. Example: a width of 100 and a fade of 20
            // fade pixels 80 to 100. Only the first line is tested, and no fade is drawn when the
            // view is not wider than the fade.
            Paint fade = new Paint();
            fade.setShader(new LinearGradient(width - mFadingEdgeWidth, 0, width, 0,
                    Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(width - mFadingEdgeWidth, 0, width, height, fade);
        }
        return bitmap;
    }

    /**
     * Renders again with the current settings: at once when a size must be worked out, else at
     * the next draw.
     */
    private void refresh() {
        // initSize runs first so that reLoad renders at the new size. Before loading, only the
        // dirty flag is set, and onLoad will read the current values.
        if (mAutoSize) {
            initSize();
        }
        if (getLoaded()) {
            reLoad();
        }
        getContext().setDirty(true);
    }

    public synchronized void setText(String text) {
        String newText = text != null ? text : "";
        // The same text returns at once without re-rendering. The three-argument setText always
        // refreshes.
        if (newText.equals(mText)) {
            return;
        }
        mText = newText;
        refresh();
    }

    public synchronized void setText(String text, float size, int color) {
        mText = text != null ? text : "";
        mTextSize = size;
        mTextColor = color;
        refresh();
    }

    public String getText() {
        return mText;
    }

    public synchronized void setAlign(int hAlign, int vAlign) {
        mHAlign = hAlign;
        mVAlign = vAlign;
        refresh();
    }

    public int getHAlign() {
        return mHAlign;
    }

    public int getVAlign() {
        return mVAlign;
    }

    public synchronized void setFontSize(float size) {
        mTextSize = size;
        refresh();
    }

    public float getFontSize() {
        return mTextSize;
    }

    public synchronized void setColor(int color) {
        mTextColor = color;
        refresh();
    }

    public int getColor() {
        return mTextColor;
    }

    public synchronized void setTextFont(Typeface typeface) {
        mTypeface = typeface;
        refresh();
    }

    public Typeface getTextFont() {
        return mTypeface;
    }

    public synchronized void setStroke(boolean stroke, float width, int color) {
        mStroke = stroke;
        mStrokeWidth = width;
        mStrokeColor = color;
        refresh();
    }

    public synchronized void setShadowVisibility(boolean visible) {
        mShadow = visible;
        refresh();
    }

    public synchronized void setShadowColor(int color) {
        mShadowColor = color;
        refresh();
    }

    public synchronized void setShadowOffset(float x, float y) {
        mShadowOffsetX = x;
        mShadowOffsetY = y;
        refresh();
    }

    /**
     * Bold text in the given colour, or regular text keeping the colour given.
     */
    public synchronized void setBoldColor(boolean bold, int color) {
        mBold = bold;
        mTextColor = color;
        refresh();
    }

    public synchronized void setUnderline(boolean underline) {
        mUnderline = underline;
        refresh();
    }

    public synchronized void setFadingEdge(boolean fadingEdge) {
        mFadingEdge = fadingEdge;
        refresh();
    }

    public synchronized void setFadingEdgeWidth(float width) {
        mFadingEdgeWidth = width;
        refresh();
    }

    /**
     * The name read out instead of the text, for example the full name of an abbreviation.
     */
    public void setStringName(String name) {
        mStringName = name;
    }

    public String getStringName() {
        return mStringName;
    }

    public String getContentDescription() {
        // A name set with setStringName is used when present; otherwise the text is the
        // description.
        return mStringName != null ? mStringName : mText;
    }

    @Override
    public synchronized void setSize(float width, float height) {
        // Re-renders only for a given size that actually changes. An auto-sized view changes size
        // inside refresh, and refresh reloads it itself.
        boolean changed = getSizeGiven() && (width != getWidth() || height != getHeight());
        super.setSize(width, height);
        if (changed && getLoaded()) {
            reLoad();
        }
    }

    @Override
    public synchronized void setWidth(float width) {
        boolean changed = getSizeGiven() && width != getWidth();
        super.setWidth(width);
        if (changed && getLoaded()) {
            reLoad();
        }
    }

    @Override
    public synchronized void setHeight(float height) {
        boolean changed = getSizeGiven() && height != getHeight();
        super.setHeight(height);
        if (changed && getLoaded()) {
            reLoad();
        }
    }
}
