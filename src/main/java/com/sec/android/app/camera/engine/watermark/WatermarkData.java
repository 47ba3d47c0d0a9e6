/*
 * Renders up to two rows, a text row and a date row, into a bitmap and hands it, with alignment
 * and pixel margins, to WatermarkInfoFactory for the core2 WatermarkInfo. Builder collects the
 * settings and rejects the case where both rows are null. createWatermarkInfo drives the work in a
 * fixed order: it derives a scale factor from the preview size, measures the widest row to set the
 * bitmap width, then draws each row as a stroked outline under a filled copy. Text size, row
 * height, stroke width and margins all multiply by that scale factor.
 */
package com.sec.android.app.camera.engine.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.BidiFormatter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.WindowManager;

import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.factory.TextPaintFactory;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class WatermarkData implements InternalEngine.Watermark {
    private static final String TAG = "WatermarkData";

    private final Context mContext;
    private final String mText;
    private final String mDate;
    private final Typeface mTypeface;
    private final int mAlign;
    private final int mRatio;
    private final int mOrientation;

    /**
     * mWidth and mHeight are the bitmap size in pixels; mWidth comes from getWatermarkWidth and
     * mHeight is rebuilt by createLayout on each draw.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Replaced by a new bitmap on every createWatermarkInfo call and null before the first.
     */
    private Bitmap mBitmap;
    /**
     * Zero until createWatermarkInfo sets it, so text sizes and margins read before then are zero.
     */
    private float mScaleFactor;

    /**
     * Reference short screen side for tablet dp conversion; a 1600-pixel short side doubles every
     * dp value.
     */
    private static final float BASE_TABLET_SCREEN = 800f;
    /**
     * Keeps each string inside the single row of height that createLayout reserves for it.
     */
    private static final int TEXT_LAYOUT_MAX_LINE = 1;
    /**
     * Orientation modulo 180 equals this for 90 and 270, which getTopBottomMargin treats as
     * portrait.
     */
    private static final int PORTRAIT_ORIENTATION = 90;

    /**
     * Fetched lazily by getPxFromDp or getScaleFactor on first use and then reused.
     */
    private WindowManager mWindowManager;

    public WatermarkData(Builder builder) {
        mContext = Builder.getContext(builder);
        mText = Builder.getText(builder);
        mDate = Builder.getDate(builder);
        // The font id is resolved to a Typeface once, here, and shared by every paint.
        mTypeface = TextUtil.getWatermarkFont(mContext, Builder.getFont(builder));
        mAlign = Builder.getAlign(builder);
        mRatio = Builder.getRatio(builder);
        mOrientation = Builder.getOrientation(builder);
    }

    private Pair<StaticLayout, StaticLayout> createLayout() {
        // Height is reset so repeated draws do not accumulate. Each present row adds one
        // getTextHeight, and += on an int truncates each time: two rows of 30.6 px give 30, then
        // 60.
        mHeight = 0;
        StaticLayout textLayout = null;
        StaticLayout dateLayout = null;
        if (mText != null) {
            textLayout = getTextLayout(mText, getTextPaint(mTypeface));
            mHeight += getTextHeight();
        }
        if (mDate != null) {
            dateLayout = getTextLayout(mDate, getTextPaint(mTypeface));
            mHeight += getTextHeight();
        }
        return new Pair<>(textLayout, dateLayout);
    }

    private void drawBitmap() {
        Pair<StaticLayout, StaticLayout> layouts = createLayout();

        // createLayout must run first because it sets mHeight; mWidth was already set by
        // createWatermarkInfo.
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);

        if (layouts.first != null) {
            // The stroke layout is drawn before the fill layout so the fill sits over the outline;
            // each is built with its own fresh paint because a StaticLayout draws with the paint
            // it was built from.
            getTextLayoutWithStroke(mText, getTextPaint(mTypeface)).draw(canvas);
            layouts.first.draw(canvas);
            // Shifts down one row height so the date row lands below the text row.
            canvas.translate(0, getTextHeight());
        }
        if (layouts.second != null) {
            getTextLayoutWithStroke(mDate, getTextPaint(mTypeface)).draw(canvas);
            layouts.second.draw(canvas);
        }
    }

    private int getPxFromDp(int dp) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        Rect screenBounds = mWindowManager.getMaximumWindowMetrics().getBounds();
        // BASE_TABLET_SCREEN is a float, so the ratio is not truncated, only the final product.
        // For example, 10 dp on a 1600 x 2560 screen gives 10 * (1600 / 800) = 20 px.
        return (int) (dp * (Math.min(screenBounds.width(), screenBounds.height()) / BASE_TABLET_SCREEN));
    }

    private float getScaleFactor(Size previewScreenSize) {
        float scaleFactor;
        int minScreenSize;
        // Tablets scale by the preview's short side over the screen's short side, for example 800
        // / 1600 = 0.5. Other devices divide the preview's short side by 360, for example 1080 /
        // 360 = 3.0.
        if (FeatureChecker.isDeviceType(CameraFeature.DEVICE_TABLET)) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            }
            Rect screenBounds = mWindowManager.getMaximumWindowMetrics().getBounds();
            minScreenSize = Math.min(screenBounds.width(), screenBounds.height());
            scaleFactor = (float) Math.min(previewScreenSize.getWidth(), previewScreenSize.getHeight()) / minScreenSize;
        } else {
            minScreenSize = Math.min(previewScreenSize.getWidth(), previewScreenSize.getHeight());
            scaleFactor = minScreenSize / 360.0F;
        }
        return scaleFactor;
    }

    private StaticLayout getStaticLayout(String text, TextPaint paint) {
        // Alignment depends on whether the text reads right to left
        boolean isRTL = BidiFormatter.getInstance().isRtl(text);
        Layout.Alignment alignment = TextUtil.getWatermarkTextAlignment(mAlign, isRTL);

        // Layout width is mWidth, the widest measured row, and padding is turned off so no extra
        // space is added above or below the row.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, mWidth)
                .setAlignment(alignment)
                .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                .setIncludePad(false)
                .setMaxLines(TEXT_LAYOUT_MAX_LINE)
                .build();
    }

    private float getTextHeight() {
        float textHeight;
        if (FeatureChecker.isDeviceType(CameraFeature.DEVICE_TABLET)) {
            // On tablets, the height is a dp integer converted through getPxFromDp; elsewhere, it
            // is a dimension already in pixels. Both are then scaled by mScaleFactor.
            int textHeightDp = mContext.getResources().getInteger(R.integer.tablet_watermark_model_text_height_dp);
            float textHeightPx = getPxFromDp(textHeightDp);
            textHeight = textHeightPx * mScaleFactor;
        } else {
            float textHeightPx = mContext.getResources().getDimension(R.dimen.watermark_data_text_height);
            textHeight = textHeightPx * mScaleFactor;
        }
        return textHeight;
    }

    private StaticLayout getTextLayout(String text, TextPaint paint) {
        // Mutates the given paint to fill style and fill color, so it must not be a paint also
        // used for a stroke layout.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mContext.getColor(R.color.watermark_text_color));
        return getStaticLayout(text, paint);
    }

    private StaticLayout getTextLayoutWithStroke(String text, TextPaint paint) {
        // Stroke width scales with mScaleFactor so the outline keeps its proportion to the text at
        // any preview size.
        float strokeWidth = mContext.getResources().getDimension(R.dimen.watermark_data_stroke_width) * mScaleFactor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(mContext.getColor(R.color.watermark_stroke_color));
        return getStaticLayout(text, paint);
    }

    private TextPaint getTextPaint(Typeface typeface) {
        float textSize;
        if (FeatureChecker.isDeviceType(CameraFeature.DEVICE_TABLET)) {
            int textSizeDp = mContext.getResources().getInteger(R.integer.tablet_watermark_model_text_size_dp);
            float textSizePx = getPxFromDp(textSizeDp);
            textSize = textSizePx * mScaleFactor;
        } else {
            float textSizePx = mContext.getResources().getDimension(R.dimen.watermark_data_text_size);
            textSize = textSizePx * mScaleFactor;
        }

        // A new paint is made on every call, which keeps the fill and stroke layouts of the same
        // row from sharing style or color.
        TextPaint paint = TextPaintFactory.create(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setElegantTextHeight(true);
        return paint;
    }

    private int getWatermarkWidth() {
        int widthMax = 0;
        if (mText != null) {
            // Widths are measured with the plain text paint, without stroke, and each result is
            // truncated to int, so 120.7 px becomes 120.
            widthMax = (int) Math.max(widthMax, getTextPaint(mTypeface).measureText(mText));
        }
        if (mDate != null) {
            widthMax = (int) Math.max(widthMax, getTextPaint(mTypeface).measureText(mDate));
        }
        return widthMax;
    }

    @Override
    public WatermarkInfo createWatermarkInfo(WatermarkIngredients ingredients) {
        // Order matters: the scale factor feeds every size, the width must exist before drawing,
        // and WatermarkInfoFactory then reads the bitmap, alignment and margins back through this
        // object's getters; ingredients.a() supplies the preview size.
        mScaleFactor = getScaleFactor(ingredients.a());
        mWidth = getWatermarkWidth();
        drawBitmap();
        return WatermarkInfoFactory.create(this);
    }

    @Override
    public int getAlign() {
        return mAlign;
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public int getLeftRightMargin() {
        float margin;
        if (FeatureChecker.isDeviceType(CameraFeature.DEVICE_TABLET)) {
            // Follows the same tablet dp path or phone dimension path as the text height, then
            // truncates to int.
            int marginDp = mContext.getResources().getInteger(R.integer.tablet_watermark_side_margin_dp);
            float marginPx = getPxFromDp(marginDp);
            margin = marginPx * mScaleFactor;
        } else {
            float marginPx = mContext.getResources().getDimension(R.dimen.watermark_data_side_margin);
            margin = marginPx * mScaleFactor;
        }
        return (int) margin;
    }

    @Override
    public int getTopBottomMargin() {
        float margin;
        if (FeatureChecker.isDeviceType(CameraFeature.DEVICE_TABLET)) {
            int marginDp = mContext.getResources().getInteger(R.integer.tablet_watermark_bottom_margin_dp);
            float marginPx = getPxFromDp(marginDp);
            margin = marginPx * mScaleFactor;
        } else {
            float baseMargin = mContext.getResources().getDimension(R.dimen.watermark_data_bottom_margin);
            // 3, 4 and 5 are the top alignments
            boolean isTopAlign = (mAlign == 4 || mAlign == 3 || mAlign == 5);
            float additionalMargin = 0;

            // The extra top margin applies only to a top alignment with ratio 3 in portrait. For
            // example, align 4, ratio 3 and orientation 270 qualify, while the default orientation
            // -1 never does, since -1 % 180 is -1.
            if (isTopAlign && (mRatio == 3) && (mOrientation % 180 == PORTRAIT_ORIENTATION)) {
                additionalMargin = mContext.getResources().getDimension(R.dimen.watermark_data_top_additional_margin);
            }

            margin = (baseMargin + additionalMargin) * mScaleFactor;
        }
        return (int) margin;
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Defaults are no text or date, font 3, align 0 (which WatermarkInfoFactory maps to
         * BOTTOM_LEFT), orientation -1 and ratio 0.
         */
        private String mText = null;
        private String mDate = null;
        private int mFont = 3;
        private int mAlign = 0;
        private int mOrientation = -1;
        private int mRatio = 0;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Builds the WatermarkData.
         * IllegalArgumentException will be thrown if both text and date are null
         *
         * @return WatermarkData
         */
        public WatermarkData build() {
            if (mText == null && mDate == null) {
                throw new IllegalArgumentException("watermark text is null");
            }

            return new WatermarkData(this);
        }

        /**
         * Set the alignment for watermark
         *
         * @param align            watermark alignment
         * @return this Builder
         */
        public Builder setAlign(int align) {
            mAlign = align;
            return this;
        }

        /**
         * Set the date for watermark, appended if a date is already set
         *
         * @param date            date text
         * @return this Builder
         */
        public Builder setDate(String date) {
            Log.i(TAG, "setDate : " + date);

            // Only the first date passes through getSpaceWrappedText; later dates are appended
            // exactly as given, with no separator.
            if (mDate == null) {
                mDate = TextUtil.getSpaceWrappedText(date);
            } else {
                mDate += date;
            }

            return this;
        }

        /**
         * Set the font for text
         *
         * @param font            font type
         * @return this Builder
         */
        public Builder setFont(int font) {
            mFont = font;
            return this;
        }

        /**
         * Set the Orientation for watermark
         *
         * @param orientation     current orientation
         * @return this Builder
         */
        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        /**
         * Set the PictureRatio for watermark
         *
         * @param ratio    picture ratio
         * @return this Builder
         */
        public Builder setRatio(int ratio) {
            mRatio = ratio;
            return this;
        }

        /**
         * Set the watermark text
         *
         * @param text            watermark text
         * @return this Builder
         */
        public Builder setText(String text) {
            Log.i(TAG, "setText : " + text);
            // Unlike setDate, each call replaces the text instead of appending.
            mText = TextUtil.getSpaceWrappedText(text);
            return this;
        }

        /**
         * These static accessors let the WatermarkData constructor read the builder's private
         * fields.
         */
        public static Context getContext(Builder builder) {
            return builder.mContext;
        }

        public static String getText(Builder builder) {
            return builder.mText;
        }

        public static String getDate(Builder builder) {
            return builder.mDate;
        }

        public static int getFont(Builder builder) {
            return builder.mFont;
        }

        public static int getAlign(Builder builder) {
            return builder.mAlign;
        }

        public static int getOrientation(Builder builder) {
            return builder.mOrientation;
        }

        public static int getRatio(Builder builder) {
            return builder.mRatio;
        }
    }
}
