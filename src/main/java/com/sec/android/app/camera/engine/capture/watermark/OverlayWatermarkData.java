/*
 * Draws watermark text into a bitmap and works out where that bitmap sits on the captured image.
 * The Builder gathers text, font index, color, sizes, margins, alignment and two orientations, and
 * build() refuses null text. Each createWatermarkInfo call scales builder sizes to the resolution,
 * sizes the width from the widest line, draws the bitmap, places it by alignment, turns it against
 * the background orientation, evens the position and hands bitmap and position to
 * OverlayWatermarkFactory. These steps share mutable fields, so their order matters.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.Watermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.TextPaintFactory;

import java.util.Optional;

class OverlayWatermarkData implements WatermarkInfoGenerator {
    private static final String TAG = "OverlayWatermarkData";

    private final Context mContext;
    private final int mOrientation;
    /**
     * Background rotation in degrees; 90 or 270 makes setPosition swap the resolution's sides, and
     * any non-zero value makes rotateWatermark turn the bitmap by its negative.
     */
    private final int mBackgroundOrientation;
    /**
     * Bitmap size in pixels; the width comes from the widest text line, the height from
     * drawBitmap, and the two are swapped when the text itself is drawn at 90 or 270.
     */
    private int mWidth;
    private int mHeight;
    private final String mText;
    private final Typeface mTypeface;
    private final int mColor;
    private final float mFontSize;
    private final boolean mIsFontStrokeEnabled;
    /**
     * Minimum text box height in hundredths of the shorter image side; drawBitmap uses it when the
     * laid-out text is shorter.
     */
    private final float mTextHeight;
    /**
     * Alignment index: 1 and 4 centre horizontally, 2 and 5 go right, the rest stay left; 0, 1 and
     * 2 sit at the bottom edge, the rest at the top.
     */
    private final int mAlign;
    /**
     * Pixels per builder unit, set at the start of each createWatermarkInfo: the shorter
     * resolution side over 100, so a 4000x3000 image gives 30.
     */
    private float mScaleFactor;
    /**
     * Unscaled margins as given to the builder; these are the builder's own PointF objects, so
     * later builder setter calls change them too.
     */
    private final PointF mInitOutsideMargin;
    private final PointF mInitInsideMargin;
    /**
     * Working copies made fresh on each createWatermarkInfo call, because setPosition multiplies
     * them by the scale factor in place; reusing them would scale twice.
     */
    private PointF mOutsideMargin;
    private PointF mInsideMargin;
    private final PointF mPosition = new PointF();
    private Bitmap mBitmap;
    /**
     * Null unless the builder set it; the first createWatermarkInfo then fills it from that call's
     * resolution and keeps it for later calls.
     */
    private Size mBackgroundSize;

    private OverlayWatermarkData(@NonNull Builder builder) {
        mContext = Builder.getContext(builder);
        mBackgroundOrientation = Builder.getBackgroundOrientation(builder);
        mOrientation = Builder.getOrientation(builder);
        mText = Builder.getText(builder);
        mTypeface = TextUtil.getWatermarkFont(mContext, Builder.getFont(builder));
        mColor = Builder.getColor(builder);
        mFontSize = Builder.getFontSize(builder);
        mIsFontStrokeEnabled = Builder.getFontStroke(builder);
        mTextHeight = Builder.getTextHeight(builder);
        mAlign = Builder.getAlign(builder);
        mInitOutsideMargin = Builder.getOutsideMargin(builder);
        mInitInsideMargin = Builder.getInsideMargin(builder);
        mBackgroundSize = Builder.getBackgroundSize(builder);
    }

    /**
     * Meant to be read after createWatermarkInfo has drawn the bitmap, since the log line reads
     * its size.
     */
    public Bitmap getBitmap() {
        Log.i(TAG, "getBitmap : " + mText + " " + mBitmap.getWidth() + "x" + mBitmap.getHeight());
        return mBitmap;
    }

    public Point getPosition() {
        Point point = new Point((int) mPosition.x, (int) mPosition.y);
        Log.i(TAG, "getPosition : " + point);
        return point;
    }

    /**
     * The height is the larger of the scaled minimum height and the layout height, plus padding
     * above and below: with scale 30, a minimum of 3 units (90 px), an 80 px layout and 7.5 px
     * padding, the height is 105.
     */
    private void drawBitmap() {
        StaticLayout strokedStaticLayout = null;
        if (mIsFontStrokeEnabled) {
            // The stroke paint is its own getTextPaint result switched to STROKE, so the fill
            // paint made next keeps FILL and its own color.
            TextPaint strokeTextPaint = getStrokeTextPaint(getTextPaint());
            strokedStaticLayout = getStaticLayout(mText, strokeTextPaint);
        }
        TextPaint textPaint = getTextPaint();
        StaticLayout staticLayout = getStaticLayout(mText, textPaint);

        float textPadding = getTextPadding();
        float textHeight = mTextHeight * mScaleFactor;
        float maxHeight = Math.max(textHeight, staticLayout.getHeight());
        mHeight = (int) (maxHeight + textPadding * 2);

        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // Right-aligned text is shifted left by the padding
        if (mAlign == 2 || mAlign == 5) {
            canvas.translate(-textPadding, textPadding);
        } else {
            canvas.translate(textPadding, textPadding);
        }
        Optional.ofNullable(strokedStaticLayout).ifPresent(layout -> layout.draw(canvas));
        staticLayout.draw(canvas);

        // A text orientation of 90 or 270 rotates the bitmap and swaps mWidth and mHeight so they
        // keep describing the rotated bitmap for setPosition; 180 only rotates, and any other
        // value, such as 0, leaves it as drawn.
        switch (mOrientation) {
            case 90, 270 -> {
                mBitmap = ImageUtils.rotateBitmap(mBitmap, mOrientation);
                int tmp = mHeight;
                mHeight = mWidth;
                mWidth = tmp;
            }
            case 180 -> mBitmap = ImageUtils.rotateBitmap(mBitmap, mOrientation);
        }
    }

    /**
     * Uses the shorter side, so 4000x3000 and 3000x4000 both give 3000 / 100 = 30.
     */
    private float getScaleFactor(@NonNull Size resolution) {
        return Math.min(resolution.getWidth(), resolution.getHeight()) / 100.0f;
    }

    /**
     * Wraps at mWidth, which already includes both paddings, so the widest measured line fits;
     * direction is forced left-to-right and no extra font padding is added, so getHeight is the
     * text's own height.
     */
    @NonNull
    private StaticLayout getStaticLayout(@NonNull String text, @NonNull TextPaint paint) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, mWidth)
                .setAlignment(TextUtil.getWatermarkTextAlignment(mAlign))
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                .setIncludePad(false)
                .build();
    }

    @NonNull
    private TextPaint getStrokeTextPaint(@NonNull TextPaint textPaint) {
        float strokeWidth = mScaleFactor * mContext.getResources().getFraction(R.fraction.watermark_data_stroke_width, 100, 1);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(mContext.getColor(R.color.watermark_stroke_color));
        return textPaint;
    }

    /**
     * A quarter of the text-size fraction resource times the scale factor; it pads each side of
     * the bitmap and is added twice to both width and height.
     */
    private float getTextPadding() {
        float textPadding = mScaleFactor * mContext.getResources().getFraction(R.fraction.watermark_data_text_size, 100, 1);
        return textPadding * (1.0f / 4.0f);
    }

    @NonNull
    private TextPaint getTextPaint() {
        TextPaint textPaint = TextPaintFactory.create(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mFontSize * mScaleFactor);
        textPaint.setTypeface(mTypeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(mColor);
        return textPaint;
    }

    /**
     * Rounds an odd value up by one: 7 becomes 8, and -3 becomes -2 since Java's remainder for a
     * negative odd number is -1.
     */
    private int makeDivisibleByTwo(int num) {
        return (num % 2 == 0 ? num : num + 1);
    }

    /**
     * Turns the bitmap by the negative background angle and maps the upright rectangle at
     * mPosition through Util.rotateRect, keeping only its new top-left; the background size passed
     * has its sides swapped for any angle other than 180.
     */
    private void rotateWatermark() {
        if (mBackgroundOrientation == 0) {
            return;
        }
        mBitmap = ImageUtils.rotateBitmap(mBitmap, -mBackgroundOrientation);

        final RectF rect = new RectF(mPosition.x, mPosition.y, mPosition.x + mWidth, mPosition.y + mHeight);
        Size size;
        if (mBackgroundOrientation != 0 && mBackgroundOrientation != 180) {
            size = new Size(mBackgroundSize.getHeight(), mBackgroundSize.getWidth());
        } else {
            size = new Size(mBackgroundSize.getWidth(), mBackgroundSize.getHeight());
        }
        final RectF rotatedRect = Util.rotateRect(rect, -mBackgroundOrientation, size);
        mPosition.x = rotatedRect.left;
        mPosition.y = rotatedRect.top;
    }

    /**
     * Works in the upright frame, so the resolution's sides are swapped for a background
     * orientation other than 0 or 180; after scaling the margins, the default corner is outside
     * plus inside margin from left and top.
     */
    private void setPosition(@NonNull Size resolution) {
        int resWidth;
        int resHeight;
        if (mBackgroundOrientation != 0 && mBackgroundOrientation != 180) {
            resWidth = resolution.getHeight();
            resHeight = resolution.getWidth();
        } else {
            resWidth = resolution.getWidth();
            resHeight = resolution.getHeight();
        }
        mOutsideMargin.x = mOutsideMargin.x * mScaleFactor;
        mOutsideMargin.y = mOutsideMargin.y * mScaleFactor;
        mInsideMargin.x = mInsideMargin.x * mScaleFactor;
        mInsideMargin.y = mInsideMargin.y * mScaleFactor;
        mPosition.x = (int) (mOutsideMargin.x + mInsideMargin.x);
        mPosition.y = (int) (mOutsideMargin.y + mInsideMargin.y);
        // Example, alignment 2 at 4000x3000, orientation 0, scale 30, width 600, inside x 2 units
        // (60 px), outside x 0: x = 0 + 4000 - 600 - 60 = 3340. Centred alignments ignore the
        // inside margin for x.
        switch (mAlign) {
            // Horizontally centered alignments
            case 1, 4 -> mPosition.x = (resWidth - mWidth) / 2.0f + mOutsideMargin.x;
            // Right-aligned alignments
            case 2, 5 -> mPosition.x = mOutsideMargin.x + resWidth - mWidth - mInsideMargin.x;
        }
        // Alignments 0 to 2 move to the bottom, leaving the inside margin y above the bottom edge;
        // 3 to 5 and any other value, such as 6, keep the top position.
        switch (mAlign) {
            // Alignments placed at the bottom edge
            case 0, 1, 2 -> mPosition.y = mOutsideMargin.y + resHeight - mHeight - mInsideMargin.y;
        }
    }

    @Override
    public Watermark createWatermarkInfo(WatermarkIngredients ingredients) {
        Size resolution = ingredients.resolution;
        mScaleFactor = getScaleFactor(resolution);

        // Width comes from the widest explicit line measured with the fill paint; empty text
        // splits into one empty line of width 0, so the width is then just twice the padding.
        String[] lines = mText.split("\n");

        float maxWidth = 0f;
        for (String line : lines) {
            float lineWidth = getTextPaint().measureText(line);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }
        mWidth = (int) (maxWidth + 2 * getTextPadding());
        if (mBackgroundSize == null) {
            mBackgroundSize = new Size(resolution.getWidth(), resolution.getHeight());
        }
        mInsideMargin = new PointF(mInitInsideMargin.x, mInitInsideMargin.y);
        mOutsideMargin = new PointF(mInitOutsideMargin.x, mInitOutsideMargin.y);
        // drawBitmap must come before setPosition, which needs the final width and height, and
        // rotateWatermark needs the position setPosition produced.
        drawBitmap();
        setPosition(resolution);
        rotateWatermark();
        mPosition.x = makeDivisibleByTwo((int) mPosition.x);
        mPosition.y = makeDivisibleByTwo((int) mPosition.y);
        return OverlayWatermarkFactory.create(this);
    }

    /**
     * Defaults: text orientation 0, font 3, alignment 0, no stroke and zero margins; color, sizes,
     * background orientation and background size stay 0 or null unless set. The static getters
     * expose the fields to the outer constructor.
     */
    public static class Builder {
        private int mOrientation = 0;
        private String mText = null;
        private int mFont = 3;
        private int mColor;
        private float mFontSize;
        private boolean mFontStroke = false;
        private float mTextHeight;
        private int mAlign = 0;
        /**
         * Mutated in place by the setters and handed by reference to the built object, which
         * copies them only inside createWatermarkInfo.
         */
        private final PointF mOutsideMargin = new PointF(0, 0);
        private final PointF mInsideMargin = new PointF(0, 0);
        private int mBackgroundOrientation;
        private Size mBackgroundSize;
        private final Context mContext;

        public Builder(@NonNull Context context) {
            this.mContext = context;
        }

        public static int getAlign(@NonNull Builder builder) {
            return builder.mAlign;
        }

        public static int getBackgroundOrientation(@NonNull Builder builder) {
            return builder.mBackgroundOrientation;
        }

        public static Size getBackgroundSize(@NonNull Builder builder) {
            return builder.mBackgroundSize;
        }

        public static int getColor(@NonNull Builder builder) {
            return builder.mColor;
        }

        public static Context getContext(@NonNull Builder builder) {
            return builder.mContext;
        }

        public static int getFont(@NonNull Builder builder) {
            return builder.mFont;
        }

        public static float getFontSize(@NonNull Builder builder) {
            return builder.mFontSize;
        }

        public static boolean getFontStroke(@NonNull Builder builder) {
            return builder.mFontStroke;
        }

        public static PointF getInsideMargin(@NonNull Builder builder) {
            return builder.mInsideMargin;
        }

        public static int getOrientation(@NonNull Builder builder) {
            return builder.mOrientation;
        }

        public static PointF getOutsideMargin(@NonNull Builder builder) {
            return builder.mOutsideMargin;
        }

        public static String getText(@NonNull Builder builder) {
            return builder.mText;
        }

        public static float getTextHeight(@NonNull Builder builder) {
            return builder.mTextHeight;
        }

        /**
         * Only null text is refused; an empty string passes and gives a bitmap only as wide as the
         * padding.
         */
        public OverlayWatermarkData build() {
            if (mText == null) {
                throw new IllegalArgumentException("OverlayWatermarkData text is null");
            }
            return new OverlayWatermarkData(this);
        }

        public Builder setAlign(int align) {
            mAlign = align;
            return this;
        }

        public Builder setBackgroundOrientation(int backgroundOrientation) {
            mBackgroundOrientation = backgroundOrientation;
            return this;
        }

        public Builder setBackgroundSize(Size size) {
            mBackgroundSize = size;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setFont(int font) {
            mFont = font;
            return this;
        }

        public Builder setFontSize(float fontSize) {
            mFontSize = fontSize;
            return this;
        }

        public Builder setFontStroke(boolean fontStroke) {
            mFontStroke = fontStroke;
            return this;
        }

        public Builder setInsideMargin(float x, float y) {
            mInsideMargin.x = x;
            mInsideMargin.y = y;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setOutsideMargin(float x, float y) {
            mOutsideMargin.x = x;
            mOutsideMargin.y = y;
            return this;
        }

        public Builder setText(String text) {
            Log.i(TAG, "setText : " + text);
            mText = text;
            return this;
        }

        public Builder setTextHeight(float textHeight) {
            mTextHeight = textHeight;
            return this;
        }
    }
}
