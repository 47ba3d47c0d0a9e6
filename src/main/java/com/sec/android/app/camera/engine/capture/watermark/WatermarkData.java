/*
 * Renders watermark text and a date line into an ARGB bitmap sized to the measured strings. Every
 * size is scaled by the smaller preview dimension over 360. Each public create call sets the
 * scale, measures the width and draws the bitmap, in that order. Only then does a factory read the
 * bitmap, alignment and margins through the getters. Scale, width, height and bitmap are mutable
 * fields, overwritten on every call, while the rest come once from the Builder.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.BidiFormatter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.samsung.android.camera.effect.WatermarkInfo;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.factory.TextPaintFactory;

class WatermarkData implements WatermarkInfoGenerator {
    private static final String TAG = "WatermarkData";

    /**
     * Compared against mOrientation % 180, so 90 and 270 both match. The Builder default of -1
     * never matches.
     */
    private static final int PORTRAIT_ORIENTATION = 90;
    /**
     * Each string is laid out on a single line.
     */
    private static final int TEXT_LAYOUT_MAX_LINE = 1;

    private final Context mContext;
    private final String mText;
    private final String mDate;
    private final Typeface mTypeface;
    private final int mAlign;
    private final int mRatio;
    private final int mOrientation;

    private int mHeight;
    private int mWidth;
    private Bitmap mBitmap;
    private float mScaleFactor;

    private WatermarkData(Builder builder) {
        mContext = Builder.getContext(builder);
        mText = Builder.getText(builder);
        mDate = Builder.getDate(builder);
        mTypeface = TextUtil.getWatermarkFont(mContext, Builder.getFont(builder));
        mAlign = Builder.getAlign(builder);
        mRatio = Builder.getRatio(builder);
        mOrientation = Builder.getOrientation(builder);
    }

    /**
     * Builds the layouts and sums the bitmap height. The first row is at least getTextHeight tall.
     * A date row under text adds exactly getTextHeight, while a date on its own is at least that
     * tall. For example, scale 2 and a dimension of 20 give a row height of 40. A text layout of
     * 35 gives 40, and the date adds 40, for a total of 80.
     */
    private Pair<StaticLayout, StaticLayout> createLayout() {
        // Reset here so that repeated create calls do not add up heights.
        mHeight = 0;
        StaticLayout textLayout = null;
        StaticLayout dateLayout = null;

        if (mText != null) {
            textLayout = getTextLayout(mText, getTextPaint(mTypeface));
            mHeight += getWaterMarkTextHeight(textLayout.getHeight());
        }

        if (mDate != null) {
            dateLayout = getTextLayout(mDate, getTextPaint(mTypeface));

            if (textLayout != null) {
                mHeight += (int) getTextHeight();
            } else {
                mHeight += getWaterMarkTextHeight(dateLayout.getHeight());
            }
        }

        return new Pair<>(textLayout, dateLayout);
    }

    /**
     * mWidth and mScaleFactor must already be set. Bitmap.createBitmap throws if the width or
     * height is not positive.
     */
    private void drawBitmap() {
        Pair<StaticLayout, StaticLayout> layoutPair = createLayout();
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);

        if (layoutPair.first != null) {
            // The stroke layout is drawn first and the fill on top of it, so the fill shows inside
            // an outline. Each getTextPaint call builds a new paint, so the stroke settings do not
            // reach the fill layout.
            StaticLayout layoutWithStroke = getTextLayoutWithStroke(mText, getTextPaint(mTypeface));
            layoutWithStroke.draw(canvas);
            layoutPair.first.draw(canvas);

            // The shift matches the height rule in createLayout, so the date row starts where the
            // bitmap space for the first row ends.
            canvas.translate(0, layoutPair.second == null ? getWaterMarkTextHeight(layoutPair.first.getHeight()) : getTextHeight());
        }

        if (layoutPair.second != null) {
            StaticLayout layoutWithStroke = getTextLayoutWithStroke(mDate, getTextPaint(mTypeface));
            layoutWithStroke.draw(canvas);
            layoutPair.second.draw(canvas);
        }
    }

    /**
     * For example, a 1920x1080 preview gives 1080 / 360 = 3.0.
     */
    private float getScaleFactor(Size previewSize) {
        return Math.min(previewSize.getWidth(), previewSize.getHeight()) / 360f;
    }

    private StaticLayout getStaticLayout(String text, TextPaint paint) {
        // Direction is checked per string, so the text and date can align differently under the
        // same mAlign.
        boolean isRtl = BidiFormatter.getInstance().isRtl(text);
        return StaticLayout.Builder.obtain(
                        text,
                        0,
                        text.length(),
                        paint,
                        mWidth)
                .setAlignment(TextUtil.getWatermarkTextAlignment(mAlign, isRtl))
                .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                .setIncludePad(true)
                .setMaxLines(TEXT_LAYOUT_MAX_LINE)
                .build();
    }

    /**
     * The scaled minimum height of a row, which also sets the step between rows.
     */
    private float getTextHeight() {
        return mScaleFactor * mContext.getResources().getDimension(2131168256);
    }

    private StaticLayout getTextLayout(String watermarkText, TextPaint textPaint) {
        // Changes the paint that is passed in, to a filled style and the fill color.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(mContext.getColor(2131101272));

        return getStaticLayout(watermarkText, textPaint);
    }

    private StaticLayout getTextLayoutWithStroke(String watermarkText, TextPaint textPaint) {
        // The outline width scales with the same factor as the text size.
        float outlineWidth = mScaleFactor * mContext.getResources().getDimension(2131168255);

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(outlineWidth);
        textPaint.setColor(mContext.getColor(2131101271));

        return getStaticLayout(watermarkText, textPaint);
    }

    private TextPaint getTextPaint(Typeface typeface) {
        float textSize = mScaleFactor * mContext.getResources().getDimension(2131168257);
        TextPaint textPaint = TextPaintFactory.create(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        textPaint.setElegantTextHeight(true);

        return textPaint;
    }

    /**
     * The float minimum is cast to int, so its fraction is dropped.
     */
    private int getWaterMarkTextHeight(int textLayoutHeight) {
        int textHeight = textLayoutHeight;
        if (getTextHeight() > textHeight) {
            textHeight = (int) getTextHeight();
        }

        return textHeight;
    }

    /**
     * The width is that of the widest string at fill size, cut to an int.
     */
    private int getWatermarkWidth() {
        int watermarkWidth = 0;

        if (mText != null) {
            watermarkWidth = (int) Math.max(watermarkWidth, getTextPaint(mTypeface).measureText(mText));
        }

        if (mDate != null) {
            watermarkWidth = (int) Math.max(watermarkWidth, getTextPaint(mTypeface).measureText(mDate));
        }

        return watermarkWidth;
    }

    /**
     * Preview-size entry point, using the effect library's WatermarkInfo.
     */
    public WatermarkInfo createEffectWatermarkInfo(Size previewSize) {
        mScaleFactor = getScaleFactor(previewSize);
        mWidth = getWatermarkWidth();
        drawBitmap();
        return EffectWaterMarkInfoFactory.create(this);
    }

    @Override
    public com.samsung.android.camera.core2.container.WatermarkInfo createWatermarkInfo(WatermarkIngredients ingredients) {
        mScaleFactor = getScaleFactor(ingredients.resolution);
        mWidth = getWatermarkWidth();
        drawBitmap();
        return WatermarkInfoFactory.create(this);
    }

    public int getAlign() {
        return mAlign;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getLeftRightMargin() {
        // The scaled horizontal margin, cut to an int.
        return (int) (mScaleFactor * mContext.getResources().getDimension(2131168254));
    }

    public int getTopBottomMargin() {
        // Alignments 3 to 5 are the ones WatermarkInfoFactory maps to top positions. With ratio 3
        // and a sideways orientation of 90 or 270, an extra dimension is added before scaling.
        float topBottomPadding = mContext.getResources().getDimension(2131168253);

        // Top alignments in ratio 3 with portrait orientation need extra padding
        if ((mAlign == 4 || mAlign == 3 || mAlign == 5)
                && mRatio == 3 && mOrientation % 180 == PORTRAIT_ORIENTATION) {
            topBottomPadding += mContext.getResources().getDimension(2131168258);
        }

        return (int) (mScaleFactor * topBottomPadding);
    }

    /**
     * Defaults: no text or date, font 3, align 0, ratio 0 and orientation -1.
     */
    public static class Builder {
        private final Context mContext;
        private String mText = null;
        private String mDate = null;
        private int mFont = 3;
        private int mAlign = 0;
        private int mOrientation = -1;
        private int mRatio = 0;

        public Builder(Context context) {
            mContext = context;
        }

        public static int getAlign(Builder builder) {
            return builder.mAlign;
        }

        public static Context getContext(Builder builder) {
            return builder.mContext;
        }

        public static String getDate(Builder builder) {
            return builder.mDate;
        }

        public static int getFont(Builder builder) {
            return builder.mFont;
        }

        public static int getOrientation(Builder builder) {
            return builder.mOrientation;
        }

        public static int getRatio(Builder builder) {
            return builder.mRatio;
        }

        public static String getText(Builder builder) {
            return builder.mText;
        }

        public WatermarkData build() {
            // At least one of text or date is required, so a built WatermarkData always has a row
            // to draw.
            if (mText == null && mDate == null) {
                throw new IllegalArgumentException("watermark text is null");
            }

            return new WatermarkData(this);
        }

        public Builder setAlign(int align) {
            mAlign = align;
            return this;
        }

        public Builder setDate(String text) {
            Log.i(TAG, "setDate : " + text);
            // Only the first date goes through getSpaceWrappedText. Later calls append their text
            // raw to the existing date.
            if (mDate == null) {
                mDate = TextUtil.getSpaceWrappedText(text);
            } else {
                mDate += text;
            }
            return this;
        }

        public Builder setFont(int type) {
            mFont = type;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setRatio(int ratio) {
            mRatio = ratio;
            return this;
        }

        public Builder setText(String text) {
            Log.i(TAG, "setText : " + text);
            // Each call replaces the text, unlike setDate, which appends.
            mText = TextUtil.getSpaceWrappedText(text);
            return this;
        }
    }
}
