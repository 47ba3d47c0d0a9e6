/*
 * Builds a photo frame watermark: a bitmap larger than the capture, filled with a white or black
 * background, with the brand name, shooting metadata and date or time drawn into its margins, plus
 * the rect where the image sits and a JSON description. createWatermarkInfo is the entry point. It
 * derives a scale factor from the shorter side of the resolution, sizes and allocates the frame
 * bitmap, fills it, and draws each text item. Each item is drawn by configuring an
 * OverlayWatermarkData builder, rendering it to a small bitmap and drawing that at the returned
 * point. A later call with the same resolution and available metadata reuses the existing bitmap
 * and redraws only the metadata and date. FrameWatermarkFactory then reads the results back
 * through the public getters, so all layout state lives in fields between calls.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.container.FrameWatermark;
import com.samsung.android.camera.core2.container.OverlayWatermark;
import com.samsung.android.camera.core2.container.Watermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.sec.android.app.camera.R.color;
import com.sec.android.app.camera.R.fraction;
import com.sec.android.app.camera.R.string;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

class FrameWatermarkData implements WatermarkInfoGenerator {
    private static final String TAG = "FrameWatermarkData";
    /**
     * Separators placed between metadata fields: three spaces for the left-aligned style and four
     * for the centered style, chosen in getMetadataString.
     */
    private static final String SPACE_FRAME_LEFT_ALIGN = String.format("%3s", "");
    private static final String SPACE_FRAME_CENTER_ALIGN = String.format("%4s", "");
    private final String mBrandName;
    private final String mDate;
    private final String mTime;
    private final int mOrientation;
    private final Context mContext;
    private final int mFrameStyle;
    private final int mFrameColor;

    /**
     * Allocated by createFrameBitmap and kept across calls so the reuse branch of
     * createWatermarkInfo can draw into it again; null until the first createWatermarkInfo call,
     * so the getters need that call first.
     */
    private Bitmap mFrameBitmap;
    /**
     * Image size in the frame's upright layout: equal to the capture resolution for orientation 0
     * or 180, with width and height swapped otherwise.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Pixels per layout unit, the shorter resolution side divided by 100; every fraction resource
     * is multiplied by it to get pixels.
     */
    private float mScaleFactor;
    /**
     * Where the image sits inside the frame bitmap, first computed in upright layout and then
     * passed through rotatePosition.
     */
    private RectF mImagePosition;
    private WatermarkIngredients mWatermarkIngredients;
    /**
     * Formatted ISO, focal length, EV, aperture and shutter text, or null when any of those values
     * was missing; it decides which text items are drawn and whether the JSON gets an info object.
     */
    private String mMetadataString;
    /**
     * Optional builders set through injectMock; while null, each draw method creates a fresh
     * builder on every call.
     */
    private OverlayWatermarkData.Builder mBrandNameWatermarkDataBuilder;
    private OverlayWatermarkData.Builder mMetadataWatermarkDataBuilder;
    private OverlayWatermarkData.Builder mDateTimeWatermarkDataBuilder;

    /**
     * Copies only the configuration; all size, position and bitmap state is filled in later by
     * createWatermarkInfo.
     */
    private FrameWatermarkData(Builder builder) {
        this.mContext = builder.mContext;
        this.mOrientation = builder.mOrientation;
        this.mBrandName = builder.mBrandName;
        this.mDate = builder.mDate;
        this.mTime = builder.mTime;
        this.mFrameColor = builder.mFrameColor;
        this.mFrameStyle = builder.mFrameStyle;
    }

    /**
     * Both branches store the new ingredients and metadata before drawing because the draw methods
     * and getters read them from fields. The reuse branch draws onto the existing bitmap without
     * refilling the background or redrawing the brand name, so the new metadata and date are drawn
     * on top of what is already there. The method is synchronized because both branches mutate the
     * shared fields.
     */
    @Override
    public synchronized FrameWatermark createWatermarkInfo(WatermarkIngredients watermarkIngredients) {
        Log.i(TAG, "createWatermarkInfo : [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(this)) + "] " + watermarkIngredients);

        String metadataString = getMetadataString(watermarkIngredients);
        if (isFrameWatermarkUpdateAvailable(watermarkIngredients, metadataString)) {
            mWatermarkIngredients = watermarkIngredients;
            mMetadataString = metadataString;
            Canvas canvas = new Canvas(mFrameBitmap);
            drawMetadata(canvas);
            drawDate(canvas);
            return FrameWatermarkFactory.create(this);
        } else {
            mWatermarkIngredients = watermarkIngredients;
            mMetadataString = metadataString;
            Size imageSize = watermarkIngredients.resolution;
            // Orientation 0 or 180 keeps the resolution as is; any other value, including the
            // Builder default of -1, swaps the sides. Example: 4000x3000 at 90 gives a layout 3000
            // wide and 4000 high.
            if (mOrientation == 0 || mOrientation == 180) {
                mImageWidth = imageSize.getWidth();
                mImageHeight = imageSize.getHeight();
            } else {
                mImageWidth = imageSize.getHeight();
                mImageHeight = imageSize.getWidth();
            }
            // The unswapped resolution is fine here because only its shorter side is used.
            mScaleFactor = getScaleFactor(imageSize);
            // Order matters: createFrameBitmap needs mScaleFactor and the image size, and
            // initializeCanvas and the draw methods need the allocated bitmap.
            createFrameBitmap();
            drawOverlay(initializeCanvas());
            return FrameWatermarkFactory.create(this);
        }
    }

    // Frame style 0 is the left-aligned frame, any other style the centered one.
    private void createFrameBitmap() {
        int frameWidth = 0;
        int frameHeight = 0;
        int imageLeft = 0;
        int imageTop = 0;

        if (mFrameStyle == 0) {
            // Fractions are read with base 100, so a value written as 5% reads as 5; multiplying
            // by mScaleFactor gives pixels. With a 4000x3000 capture the factor is 30, so 5
            // becomes 150, and the side margin is then rounded up to a multiple of four, giving
            // 152.
            float frameWatermarkASideMargin = mContext.getResources().getFraction(fraction.frame_watermark_a_side_margin, 100, 1);
            frameWatermarkASideMargin = makeDivisibleByFour((int) (frameWatermarkASideMargin * mScaleFactor));
            float frameWatermarkABottomMargin = mContext.getResources().getFraction(fraction.frame_watermark_a_bottom_margin, 100, 1);
            frameWatermarkABottomMargin *= mScaleFactor;
            float frameWatermarkAImageBottomMargin = mContext.getResources().getFraction(fraction.frame_watermark_a_image_bottom_margin, 100, 1);
            frameWatermarkAImageBottomMargin *= mScaleFactor;
            float frameWatermarkAImageInfoTextHeight = mContext.getResources().getFraction(fraction.frame_watermark_a_image_info_text_height, 100, 1);
            frameWatermarkAImageInfoTextHeight *= mScaleFactor;

            // Style 0 height stacks the top side margin, the image, the gap below it, two info
            // text lines and a bottom margin; the width adds one side margin on each side.
            float frameWidthDecimal = frameWatermarkASideMargin * 2f + mImageWidth;
            float frameHeightDecimal = frameWatermarkAImageInfoTextHeight * 2f + (mImageHeight + frameWatermarkASideMargin + frameWatermarkAImageBottomMargin) + frameWatermarkABottomMargin;

            // Each size is truncated to int and then rounded up to even, e.g. 4151.6 becomes 4151
            // and then 4152. The image is offset by the side margin on both axes.
            frameWidth = makeDivisibleByTwo((int) frameWidthDecimal);
            frameHeight = makeDivisibleByTwo((int) frameHeightDecimal);
            imageLeft = (int) frameWatermarkASideMargin;
            imageTop = (int) frameWatermarkASideMargin;
        } else {
            float frameWatermarkBSideMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_side_margin, 100, 1);
            // The centered style rounds both side and top margins up to multiples of four. Its
            // height stacks the top margin, image, gap below it, one info line with its bottom
            // margin, the brand name line and a bottom margin.
            frameWatermarkBSideMargin = makeDivisibleByFour((int) (frameWatermarkBSideMargin * mScaleFactor));
            float frameWatermarkBTopMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_top_margin, 100, 1);
            frameWatermarkBTopMargin = makeDivisibleByFour((int) (frameWatermarkBTopMargin * mScaleFactor));
            float frameWatermarkBBottomMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_bottom_margin, 100, 1);
            frameWatermarkBBottomMargin *= mScaleFactor;
            float frameWatermarkBImageBottomMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_image_bottom_margin, 100, 1);
            frameWatermarkBImageBottomMargin *= mScaleFactor;
            float frameWatermarkBImageInfoTextHeight = mContext.getResources().getFraction(fraction.frame_watermark_b_image_info_text_height, 100, 1);
            frameWatermarkBImageInfoTextHeight *= mScaleFactor;
            float frameWatermarkBImageInfoBottomMargin = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_info_bottom_margin, 100, 1);
            frameWatermarkBImageInfoBottomMargin *= mScaleFactor;
            float frameWatermarkBBrandNameTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_brand_name_text_height, 100, 1);
            frameWatermarkBBrandNameTextHeight *= mScaleFactor;

            float frameWidthDecimal = frameWatermarkBSideMargin * 2f + mImageWidth;
            float frameHeightDecimal = mImageHeight + frameWatermarkBTopMargin + frameWatermarkBImageBottomMargin +
                    frameWatermarkBImageInfoTextHeight + frameWatermarkBImageInfoBottomMargin + frameWatermarkBBrandNameTextHeight + frameWatermarkBBottomMargin;

            frameWidth = makeDivisibleByTwo((int) frameWidthDecimal);
            frameHeight = makeDivisibleByTwo((int) frameHeightDecimal);
            imageLeft = (int) frameWatermarkBSideMargin;
            imageTop = (int) frameWatermarkBTopMargin;
        }

        // The bitmap follows the capture's own orientation, so for rotated captures the layout
        // width becomes the bitmap height.
        if (mOrientation == 0 || mOrientation == 180) {
            mFrameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        } else {
            mFrameBitmap = Bitmap.createBitmap(frameHeight, frameWidth, Bitmap.Config.ARGB_8888);
        }

        // Image rect in upright layout coordinates, converted for the bitmap by rotatePosition.
        mImagePosition = new RectF(imageLeft, imageTop, imageLeft + mImageWidth, imageTop + mImageHeight);
        rotatePosition();
    }

    /**
     * True only when a previous call stored ingredients, the resolution is unchanged and the new
     * metadata string is non-null; the parameter is the new string, not the field. Any other case
     * makes createWatermarkInfo rebuild the frame from scratch.
     */
    private boolean isFrameWatermarkUpdateAvailable(WatermarkIngredients watermarkIngredients, String mMetadataString) {
        if (mWatermarkIngredients == null) {
            return false;
        } else if (!mWatermarkIngredients.resolution.equals(watermarkIngredients.resolution)) {
            return false;
        } else return mMetadataString != null;
    }

    /**
     * Orientation 0 needs no change. Otherwise the upright frame size is rebuilt from the bitmap,
     * swapping back for rotated captures, and the rect is passed to Util.rotateRect with the
     * negated orientation.
     */
    private void rotatePosition() {
        if (mOrientation == 0) {
            return;
        }
        Size size;
        if (mOrientation == 0 || mOrientation == 180) {
            size = new Size(mFrameBitmap.getWidth(), mFrameBitmap.getHeight());
        } else {
            size = new Size(mFrameBitmap.getHeight(), mFrameBitmap.getWidth());
        }
        mImagePosition = Util.rotateRect(mImagePosition, -mOrientation, size);
    }

    private Canvas initializeCanvas() {
        // Frame color 0 selects the white palette and any other value the black one; the draw
        // methods pick their text colors by the same rule.
        int frameBackgroundResId = (mFrameColor == 0) ?
                color.watermark_frame_background_white : color.watermark_frame_background_black;
        int frameBackgroundColor = mContext.getColor(frameBackgroundResId);

        Canvas canvas = new Canvas(mFrameBitmap);

        Paint paint = new Paint();
        paint.setColor(frameBackgroundColor);
        // Covers the entire bitmap, image area included, before any text is drawn.
        canvas.drawRect(0, 0, mFrameBitmap.getWidth(), mFrameBitmap.getHeight(), paint);

        return canvas;
    }

    /**
     * Returns null if ISO, focal length, exposure compensation, aperture or exposure time is
     * missing. Otherwise these are joined in that order with their resource labels and the style's
     * spacing; e.g. ISO 100, focal length 24, EV 0.0, aperture 1.8 and exposure 1/120 give five
     * labelled pieces.
     */
    private String getMetadataString(WatermarkIngredients watermarkIngredients) {
        Integer iso = watermarkIngredients.iso;
        Rational exposureTime = watermarkIngredients.exposureTime;
        Rational aperture = watermarkIngredients.fnum;
        Float exposureCompensation = watermarkIngredients.exposureCompensation;
        Integer focalLength = watermarkIngredients.focalLengthIn35mm;

        if (iso == null || focalLength == null || exposureCompensation == null ||
                aperture == null || exposureTime == null) {
            Log.d(TAG, "getMetadataString : metadata is null");
            return null;
        }
        String space = (mFrameStyle == 0) ? SPACE_FRAME_LEFT_ALIGN : SPACE_FRAME_CENTER_ALIGN;
        String metadataString = mContext.getString(string.watermark_iso) + " " + watermarkIngredients.iso + space
                + focalLength + mContext.getString(string.watermark_mm) + space
                + exposureCompensation + mContext.getString(string.watermark_ev) + space
                + mContext.getString(string.watermark_f_number) + aperture.floatValue() + space
                + getExposureTimeString(exposureTime);
        Log.d(TAG, "getMetadataString : " + metadataString);
        return metadataString;
    }

    private float getScaleFactor(Size resolution) {
        // Despite the variable name this is the shorter side: 4000x3000 gives 3000 / 100 = 30.0.
        int imageMaxLength = Math.min(resolution.getWidth(), resolution.getHeight());
        return (float) imageMaxLength / 100.0f;
    }

    /**
     * The brand name is always drawn. With metadata, the metadata line and the date follow.
     * Without metadata the date appears only for motion photos, so other captures get the brand
     * name alone.
     */
    private void drawOverlay(Canvas canvas) {
        drawBrandName(canvas);
        if (mMetadataString != null) {
            drawMetadata(canvas);
            drawDate(canvas);
        } else if (mWatermarkIngredients.usage == WatermarkIngredients.Usage.MOTION_PHOTO) {
            drawDate(canvas);
        }
    }

    /**
     * Sizes and margins passed to the overlay builders are in layout units, not pixels.
     * mImageHeight / mScaleFactor converts the image height back to units, e.g. 3000 px / 30 =
     * 100.
     */
    private void drawBrandName(Canvas canvas) {
        int brandNameColorResId = (mFrameColor == 0) ?
                color.watermark_frame_background_white_brand_name : color.watermark_frame_background_black_brand_name;
        int brandNameColor = mContext.getColor(brandNameColorResId);

        float frameWatermarkBrandNameTextSize;
        float frameWatermarkBrandNameTextHeight;
        float frameWatermarkSideMargin;
        float frameWatermarkBrandNameMarginTop;
        int gravity;

        if (mFrameStyle == 0) {
            frameWatermarkBrandNameTextSize = mContext.getResources().getFraction(fraction.frame_watermark_a_brand_name_text_size, 100, 1);
            frameWatermarkBrandNameTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_a_brand_name_text_height, 100, 1);
            frameWatermarkSideMargin = mContext.getResources().getFraction(fraction.frame_watermark_a_side_margin, 100, 1);
            float frameWatermarkImageMarginBottom = mContext.getResources().getFraction(
                    fraction.frame_watermark_a_image_bottom_margin, 100, 1);

            // In style 0 the offset from the frame top runs past the image's top margin, the image
            // itself and the gap below it, then adds the brand margin.
            float topMargin = (float) mImageHeight / mScaleFactor + frameWatermarkSideMargin + frameWatermarkImageMarginBottom;
            float bottomMargin = mContext.getResources().getFraction(fraction.frame_watermark_a_image_bottom_brand_margin, 100, 1);
            frameWatermarkBrandNameMarginTop = topMargin + bottomMargin;

            gravity = 3;
        } else {
            frameWatermarkBrandNameTextSize = mContext.getResources().getFraction(fraction.frame_watermark_b_brand_name_text_size, 100, 1);
            frameWatermarkBrandNameTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_brand_name_text_height, 100, 1);
            frameWatermarkSideMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_side_margin, 100, 1);
            float frameWatermarkImageInfoTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_info_text_height, 100, 1);
            float frameWatermarkImageInfoBottomMargin = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_info_bottom_margin, 100, 1);
            float frameWatermarkImageMarginBottom = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_bottom_margin, 100, 1);
            float frameWatermarkBelowImageMargin = frameWatermarkImageMarginBottom + frameWatermarkImageInfoTextHeight +
                    frameWatermarkImageInfoBottomMargin;
            float frameWatermarkTopMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_top_margin, 100, 1);
            // In the centered style the brand name comes after the top margin, the image, the gap
            // below it and the info line with its bottom margin, matching the stacking in
            // createFrameBitmap.
            frameWatermarkBrandNameMarginTop = (float) mImageHeight / mScaleFactor + frameWatermarkTopMargin + frameWatermarkBelowImageMargin;
            gravity = 4;
        }

        // Uses the builder from injectMock when one was set, otherwise a new one.
        OverlayWatermarkData.Builder brandNameWatermarkDataBuilder = Objects.requireNonNullElseGet(
                mBrandNameWatermarkDataBuilder,
                this::newBrandNameWatermarkDataBuilder
        );

        brandNameWatermarkDataBuilder
                .setText(TextUtil.getSpaceWrappedText(mBrandName))
                .setColor(brandNameColor)
                .setFont(1)
                .setFontSize(frameWatermarkBrandNameTextSize)
                .setTextHeight(frameWatermarkBrandNameTextHeight)
                .setOutsideMargin(frameWatermarkSideMargin, frameWatermarkBrandNameMarginTop)
                .setAlign(gravity)
                .setBackgroundSize(new Size(mFrameBitmap.getWidth(), mFrameBitmap.getHeight()))
                .setBackgroundOrientation(mOrientation);
        drawOverlayOnCanvas(brandNameWatermarkDataBuilder.build(), canvas);
    }

    private void drawDate(Canvas canvas) {
        int dateInfoColorResId = (mFrameColor == 0) ?
                color.watermark_frame_background_white_date : color.watermark_frame_background_black_date;
        int dateInfoColor = mContext.getColor(dateInfoColorResId);

        float frameWatermarkImageInfoTextSize;
        float frameWatermarkImageInfoTextHeight;
        float frameWatermarkSideMargin;
        float frameWatermarkImageInfoMarginTop;
        int gravity;
        // Stays 0 for style 0. The centered style draws the date turned to 270, offset from the
        // top by its own date margins and from the side by the date side margin.
        int orientation = 0;

        if (mFrameStyle == 0) {
            frameWatermarkImageInfoTextSize = mContext.getResources().getFraction(
                    fraction.frame_watermark_a_image_info_text_size, 100, 1);
            frameWatermarkImageInfoTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_a_image_info_text_height, 100, 1);
            frameWatermarkSideMargin = mContext.getResources().getFraction(fraction.frame_watermark_a_side_margin, 100, 1);
            float frameWatermarkImageMarginBottom = mContext.getResources().getFraction(fraction.frame_watermark_a_image_bottom_margin, 100, 1);

            // In style 0 the date sits on the first info line below the image. When metadata is
            // present that line is taken, so the date moves down by one info text height.
            float topMargin = (float) mImageHeight / mScaleFactor + frameWatermarkSideMargin + frameWatermarkImageMarginBottom;

            if (mMetadataString != null) {
                topMargin += frameWatermarkImageInfoTextHeight;
            }
            frameWatermarkImageInfoMarginTop = topMargin;
            gravity = 5;
        } else {
            frameWatermarkImageInfoTextSize = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_info_text_size, 100, 1);
            frameWatermarkImageInfoTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_info_text_height, 100, 1);
            frameWatermarkSideMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_date_side_margin, 100, 1);

            float topMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_top_margin, 100, 1);
            topMargin += mContext.getResources().getFraction(fraction.frame_watermark_b_date_top_margin, 100, 1);
            frameWatermarkImageInfoMarginTop = topMargin;
            gravity = 3;
            orientation = 270;
        }

        // Motion photos show only the date; other captures append three spaces and the time.
        String dateTimeString = (mWatermarkIngredients.usage == WatermarkIngredients.Usage.MOTION_PHOTO) ? mDate :
                (mDate + String.format("%3s", "") + mTime);

        OverlayWatermarkData.Builder dateTimeWatermarkDataBuilder = Objects.requireNonNullElseGet(
                mDateTimeWatermarkDataBuilder,
                this::newDateWatermarkDataBuilder
        );

        dateTimeWatermarkDataBuilder
                .setText(TextUtil.getSpaceWrappedText(dateTimeString))
                .setColor(dateInfoColor)
                .setFontSize(frameWatermarkImageInfoTextSize)
                .setTextHeight(frameWatermarkImageInfoTextHeight)
                .setOutsideMargin(frameWatermarkSideMargin, frameWatermarkImageInfoMarginTop)
                .setAlign(gravity)
                .setBackgroundSize(new Size(mFrameBitmap.getWidth(), mFrameBitmap.getHeight()))
                .setBackgroundOrientation(mOrientation)
                .setOrientation(orientation);
        drawOverlayOnCanvas(dateTimeWatermarkDataBuilder.build(), canvas);
    }

    /**
     * Returns without drawing when there is no metadata; both callers in this class only reach it
     * with metadata present.
     */
    private void drawMetadata(Canvas canvas) {
        if (mMetadataString == null) {
            Log.d(TAG, "drawMetadata : Returned because metadata is null.");
            return;
        }

        int metadataColorResId = (mFrameColor == 0) ?
                color.watermark_frame_background_white_info : color.watermark_frame_background_black_info;
        int metadataColor = mContext.getColor(metadataColorResId);

        float frameWatermarkImageInfoTextSize;
        float frameWatermarkImageInfoTextHeight;
        float frameWatermarkSideMargin;
        float frameWatermarkImageInfoMarginTop;
        int gravity;

        if (mFrameStyle == 0) {
            frameWatermarkImageInfoTextSize = mContext.getResources().getFraction(
                    fraction.frame_watermark_a_image_info_text_size, 100, 1);
            frameWatermarkImageInfoTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_a_image_info_text_height, 100, 1);
            frameWatermarkSideMargin = mContext.getResources().getFraction(fraction.frame_watermark_a_side_margin, 100, 1);
            float frameWatermarkImageMarginBottom = mContext.getResources().getFraction(fraction.frame_watermark_a_image_bottom_margin, 100, 1);
            // Same offset the date uses when there is no metadata, so metadata takes the first
            // info line and the date the one beneath it.
            frameWatermarkImageInfoMarginTop = (float) mImageHeight / mScaleFactor + frameWatermarkSideMargin + frameWatermarkImageMarginBottom;
            gravity = 5;
        } else {
            frameWatermarkImageInfoTextSize = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_info_text_size, 100, 1);
            frameWatermarkImageInfoTextHeight = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_info_text_height, 100, 1);
            frameWatermarkSideMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_side_margin, 100, 1);
            float frameWatermarkImageMarginBottom = mContext.getResources().getFraction(
                    fraction.frame_watermark_b_image_bottom_margin, 100, 1);
            float frameWatermarkTopMargin = mContext.getResources().getFraction(fraction.frame_watermark_b_top_margin, 100, 1);
            // In the centered style the metadata line sits right after the gap below the image,
            // above the brand name.
            frameWatermarkImageInfoMarginTop = (float) mImageHeight / mScaleFactor + frameWatermarkTopMargin + frameWatermarkImageMarginBottom;
            gravity = 4;
        }

        OverlayWatermarkData.Builder metadataWatermarkDataBuilder;
        metadataWatermarkDataBuilder = Objects.requireNonNullElseGet(
                mMetadataWatermarkDataBuilder,
                this::newMetadataWatermarkDataBuilder
        );

        metadataWatermarkDataBuilder
                .setText(TextUtil.getSpaceWrappedText(mMetadataString))
                .setColor(metadataColor)
                .setFontSize(frameWatermarkImageInfoTextSize)
                .setTextHeight(frameWatermarkImageInfoTextHeight)
                .setOutsideMargin(frameWatermarkSideMargin, frameWatermarkImageInfoMarginTop)
                .setAlign(gravity)
                .setBackgroundSize(new Size(mFrameBitmap.getWidth(), mFrameBitmap.getHeight()))
                .setBackgroundOrientation(mOrientation);
        drawOverlayOnCanvas(metadataWatermarkDataBuilder.build(), canvas);
    }

    /**
     * The overlay data renders its own OverlayWatermark from the current ingredients, and that
     * bitmap is drawn at the returned point with no paint. The result is cast to OverlayWatermark,
     * so any other type would throw ClassCastException.
     */
    private void drawOverlayOnCanvas(OverlayWatermarkData overlayWatermarkData, Canvas canvas) {
        OverlayWatermark overlayWatermark = (OverlayWatermark) overlayWatermarkData.createWatermarkInfo(mWatermarkIngredients);
        Bitmap bitmap = overlayWatermark.bitmap;
        Point drawPosition = overlayWatermark.point;
        canvas.drawBitmap(bitmap, drawPosition.x, drawPosition.y, null);
    }

    /**
     * Returns the field itself; the reuse branch of createWatermarkInfo later draws into this same
     * object.
     */
    public Bitmap getFrameBitmap() {
        Log.i(TAG, "getFrameBitmap : [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(this)) + "] "
                + mFrameBitmap.getWidth() + "x" + mFrameBitmap.getHeight());
        return mFrameBitmap;
    }

    /**
     * Float edges are truncated toward zero, e.g. 152.9 becomes 152.
     */
    public Rect getImagePosition() {
        Rect result = new Rect((int) mImagePosition.left, (int) mImagePosition.top,
                (int) mImagePosition.right, (int) mImagePosition.bottom);
        Log.i(TAG, "getImagePosition [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(this)) + "] " + result);
        return result;
    }

    /**
     * Always a new empty list, since every text item is already drawn into the frame bitmap.
     */
    public List<Watermark> getOverlayWatermarkList() {
        return new ArrayList<>();
    }

    public JSONObject getWatermarkInfoJson() {
        return makeSefData();
    }

    /**
     * Frame type and color follow the same 0-versus-other rules as drawing. Without metadata
     * getInfoJsonObject returns null, and putting null removes the key, so info is simply absent.
     * Any exception is logged and yields null instead of a partial object.
     */
    private JSONObject makeSefData() {
        try {
            JSONObject info = new JSONObject();
            info.put("info", getInfoJsonObject());
            info.put("frameType", (mFrameStyle == 0) ? "left" : "center");
            info.put("frameColor", (mFrameColor == 0) ? "white" : "black");
            info.put("watermarkVersion", "1.0");
            return info;
        } catch (Exception e) {
            Log.e(TAG, "makeSefData is failed : " + e);
            return null;
        }
    }

    /**
     * Repeats the metadata pieces without the spacing, plus the brand name and the raw date and
     * time strings.
     */
    private JSONObject getInfoJsonObject() throws JSONException {
        if (mMetadataString == null) {
            return null;
        }

        JSONObject cameraInfo = new JSONObject();
        cameraInfo.put("ISO", mContext.getString(string.watermark_iso) + " " + mWatermarkIngredients.iso);
        cameraInfo.put("35mmFocalLength", mWatermarkIngredients.focalLengthIn35mm + mContext.getString(string.watermark_mm));
        cameraInfo.put("EV", mWatermarkIngredients.exposureCompensation + mContext.getString(string.watermark_ev));
        cameraInfo.put("FNumber", mContext.getString(string.watermark_f_number) + mWatermarkIngredients.fnum.floatValue());
        cameraInfo.put("shutterSpeed", getExposureTimeString(mWatermarkIngredients.exposureTime));

        JSONObject dateTime = new JSONObject();
        dateTime.put("date", mDate);
        dateTime.put("time", mTime);

        JSONObject info = new JSONObject();
        info.put("modelName", mBrandName);
        info.put("cameraInfo", cameraInfo);
        info.put("dateTime", dateTime);
        return info;
    }

    /**
     * Exposures of one second or more print with one decimal, with a trailing .0 dropped: 2.0
     * becomes 2 and 2.5 stays 2.5. Shorter ones become 1/N with N the rounded reciprocal: 1/120
     * gives 120, and 3/1000 gives 333.33, rounded to 333.
     */
    private String getExposureTimeString(Rational exposureTime) {
        float shutterSpeed = exposureTime.floatValue();
        String shutterSpeedStr;
        if (shutterSpeed >= 1.0f) {
            // Locale.US keeps a dot as the decimal separator, which the .0 removal relies on.
            shutterSpeedStr = String.format(Locale.US, "%.1f", shutterSpeed).replace(".0", "") + mContext.getString(string.watermark_s);
        } else {
            int denominator = Math.round((float) exposureTime.getDenominator() / exposureTime.getNumerator());
            shutterSpeedStr = "1/" + denominator + mContext.getString(string.watermark_s);
        }
        return shutterSpeedStr;
    }

    /**
     * Rounds an odd value up by one, e.g. 4151 to 4152.
     */
    private int makeDivisibleByTwo(int x) {
        if (x % 2 != 0) {
            return x + 1;
        }
        return x;
    }

    /**
     * Rounds up to the next multiple of four, e.g. 150 has remainder 2 and becomes 152; exact
     * multiples are unchanged.
     */
    private int makeDivisibleByFour(int x) {
        int remainder = x % 4;
        if (remainder != 0) {
            return 4 - remainder + x;
        }
        return x;
    }

    /**
     * Replaces the builders used by the three draw methods; a null argument makes that draw method
     * fall back to a new builder on each call.
     */
    public void injectMock(OverlayWatermarkData.Builder brandNameWatermarkDataBuilder,
                           OverlayWatermarkData.Builder metadataWatermarkDataBuilder,
                           OverlayWatermarkData.Builder dateTimeWatermarkDataBuilder) {
        mBrandNameWatermarkDataBuilder = brandNameWatermarkDataBuilder;
        mMetadataWatermarkDataBuilder = metadataWatermarkDataBuilder;
        mDateTimeWatermarkDataBuilder = dateTimeWatermarkDataBuilder;
    }

    /**
     * Fallback factories for the three builders, each returning a new builder bound to the same
     * context.
     */
    private OverlayWatermarkData.Builder newBrandNameWatermarkDataBuilder() {
        return new OverlayWatermarkData.Builder(mContext);
    }

    private OverlayWatermarkData.Builder newDateWatermarkDataBuilder() {
        return new OverlayWatermarkData.Builder(mContext);
    }

    private OverlayWatermarkData.Builder newMetadataWatermarkDataBuilder() {
        return new OverlayWatermarkData.Builder(mContext);
    }

    /**
     * Frame color and style default to 0, meaning white and left-aligned. Orientation defaults to
     * -1, which the layout treats like a rotated capture because it is neither 0 nor 180.
     */
    public static class Builder {
        private final Context mContext;
        private int mOrientation = -1;
        private String mBrandName;
        private String mDate;
        private String mTime;
        private int mFrameColor;
        private int mFrameStyle;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setBrandName(String brandName) {
            mBrandName = brandName;
            return this;
        }

        public Builder setDate(String date) {
            mDate = date;
            return this;
        }

        public Builder setTime(String time) {
            mTime = time;
            return this;
        }

        public Builder setFrameColor(int frameColor) {
            mFrameColor = frameColor;
            return this;
        }

        public Builder setFrameStyle(int frameStyle) {
            mFrameStyle = frameStyle;
            return this;
        }

        /**
         * Each call creates a separate instance with its own frame state.
         */
        public FrameWatermarkData build() {
            return new FrameWatermarkData(this);
        }
    }
}
