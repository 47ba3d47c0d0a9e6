/*
 * Builds a watermark bitmap from a lens icon, a stamp text image and a subtext line, sized to the
 * selected picture resolution, and passes it to the engine as private settings together with a
 * padding position and an enable flag. setAutoWatermark drives the work: it sends the enable flag
 * when it changes and, when enabling, calls refreshAutoWatermark. That method must run
 * updateResolution first, because loadWatermark, updateWatermark and setAutoWatermarkPosition all
 * read the scaling factors it computes. start registers for preview events, and each completed
 * preview start resets the cached resolution and flag. stop also recycles the bitmap.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

class WatermarkController implements Engine.PreviewEventListener {
    private static final String TAG = "WatermarkController";
    private CommonEngine mEngine;
    private CameraSettings mCameraSettings;
    private CameraContext mCameraContext;
    /**
     * Last composed watermark, owned by this class: it is recycled before being replaced in
     * loadWatermark and again in stop, and stays null until a build succeeds.
     */
    private Bitmap mWatermarkBmp = null;

    /**
     * Picture resolution the current watermark was sized for. clearAutoWatermark sets it to zero,
     * so the width check in setAutoWatermark sees a change for any nonzero resolution width.
     */
    private int mDstResolutionWidth;
    private int mDstResolutionHeight;
    /**
     * Ratio of the selected resolution to the largest supported one. Every dimension resource is
     * multiplied by these factors; they are zero until updateResolution runs.
     */
    private double mScalingFactorW;
    private double mScalingFactorH;
    /**
     * Mirrors the last value sent for ENABLE_WATERMARK, so the engine is told only when the value
     * changes.
     */
    private boolean mAutoWatermarkEnabled;
    /**
     * Caps how many subtext characters are measured to set the layout width; longer text wraps
     * instead of widening the bitmap.
     */
    private int MAX_CHARACTER_PER_ONE_LINE = 25;

    WatermarkController(CommonEngine engine) {
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        mAutoWatermarkEnabled = false;
    }

    /**
     * True only when the feature is supported and both settings equal 1. It does not read
     * mAutoWatermarkEnabled.
     */
    public boolean isAutoWatermarkEnabled() {
        return Feature.SUPPORT_AUTO_WATERMARK &&
                mCameraSettings.getAutoWatermark() == 1 &&
                mCameraSettings.getCameraFacing() == 1;
    }

    @Override
    public void onStartPreviewCompleted() {
        clearAutoWatermark();
    }

    public void setAutoWatermark(boolean enable) {
        // Without an engine nothing is sent or built; only an error is logged.
        if (mEngine == null) {
            Log.e(TAG, "AutoWatermark engine is null, return");
        } else {
            boolean needToRefresh = false;
            if (mAutoWatermarkEnabled != enable) {
                mAutoWatermarkEnabled = enable;
                mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_WATERMARK, enable);
            }

            // Only the width is compared: the image is rebuilt when the selected resolution's
            // width differs from the width it was built for, or when clearAutoWatermark has zeroed
            // it.
            if (mDstResolutionWidth != Resolution
                    .getResolution(mCameraSettings.getCameraResolution()).getWidth()) {
                needToRefresh = true;
            }

            if (enable) {
                /* only set first time or when resolution is changed */
                if (needToRefresh || mWatermarkBmp == null) {
                    refreshAutoWatermark();
                }
            } else {
                // Disabling resets the cached sizes but keeps mWatermarkBmp, which loadWatermark
                // or stop later recycles.
                clearAutoWatermark();
            }
        }
    }

    public void start() {
        Log.d(TAG, "WatermarkController start");
        // Registration is what makes onStartPreviewCompleted run.
        mEngine.registerPreviewEventListener(this);
    }

    public void stop() {
        Log.d(TAG, "WatermarkController stop");
        mEngine.unregisterPreviewEventListener(this);
        clearAutoWatermark();
        // Recycling and then nulling the bitmap lets a later setAutoWatermark(true) see that it
        // must build a new one.
        if (mWatermarkBmp != null) {
            mWatermarkBmp.recycle();
            mWatermarkBmp = null;
        }
    }

    private void clearAutoWatermark() {
        mDstResolutionWidth = 0;
        mDstResolutionHeight = 0;
        mScalingFactorW = 0;
        mScalingFactorH = 0;
        mAutoWatermarkEnabled = false;
    }

    /**
     * Starts from the default resolution for the facing and replaces it with any list entry that
     * has a larger width times height. For example, 4000x3000 (12,000,000) beats 4000x2252
     * (9,008,000). The comparison is strict, so on a tie the earlier entry wins, and an empty list
     * returns the default.
     */
    private Resolution getMaxResolution() {
        Resolution[] resolutions;
        Resolution maxResolution;
        int maxSize = 0;

        // When facing equals 1, the back camera default and back list are used; any other value
        // selects the front ones.
        if (mCameraSettings.getCameraFacing() == 1) {
            maxResolution = Resolution.getResolution(Feature.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION);
            resolutions = CameraResolution.getBackPictureResolutionList();
        } else {
            maxResolution = Resolution.getResolution(Feature.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION);
            resolutions = CameraResolution.getFrontPictureResolutionList();
        }

        for (int index = 0; index < resolutions.length; index++) {
            int mpSize = resolutions[index].getWidth() * resolutions[index].getHeight();
            if (mpSize > maxSize) {
                maxSize = mpSize;
                maxResolution = resolutions[index];
            }
        }
        return maxResolution;
    }

    /**
     * Returns false when no drawables match the camera count, when they cannot become bitmaps, or
     * when composition fails. Each height is read twice: once unscaled (origin) and once
     * multiplied by mScalingFactorH.
     */
    private boolean loadWatermark() {
        Drawable stampTextDrawable = null;
        Drawable stampIconDrawable = null;
        int topPadding = 0;
        int maxHeight = 0;
        int maxHeightOrigin = 0;
        boolean isLoadSuccess = true;

        // Any camera count outside 1 to 4 leaves both drawables null, so the method returns false
        // further down.
        switch (Feature.CAMERA_AUTO_WATERMARK_NUMBER_OF_CAMERAS) {
            case 1 :
                if (Feature.COUNTRY_JAPAN) {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_galaxy_camera);
                } else {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_camera);
                }
                stampIconDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_ic_smasung_camera);
                maxHeight = (int) (mScalingFactorH * Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_height_camera)));
                maxHeightOrigin = Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_height_camera));
                break;
            case 2 :
                if (Feature.COUNTRY_JAPAN) {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_galaxy_dual);
                } else {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_dual);
                }
                stampIconDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_ic_smasung_dual_camera);
                maxHeight = (int) (mScalingFactorH * Util.getDimensionInPixels(mCameraContext.getContext().getResources()
                        .getDimension(R.dimen.watermark_height_dual_lens)));
                maxHeightOrigin = Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_height_dual_lens));
                break;
            case 3 :
                // Only cases 3 and 4 set a top padding; cases 1 and 2 keep 0, so the stamp text
                // starts at the top edge.
                topPadding = (int) (mScalingFactorH * Util.getDimensionInPixels(mCameraContext.getContext().getResources()
                        .getDimension(R.dimen.watermark_top_padding)));
                if (Feature.COUNTRY_JAPAN) {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_galaxy_triple);
                } else {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_trilpe_intellicam);
                }
                stampIconDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_ic_smasung_triple_camera);
                maxHeight = (int) (mScalingFactorH * Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_height_triple_lens_origin)));
                maxHeightOrigin = Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_height_triple_lens_origin));
                break;
            case 4 :
                topPadding = (int) (mScalingFactorH * Util.getDimensionInPixels(mCameraContext.getContext().getResources()
                        .getDimension(R.dimen.watermark_top_padding)));
                if (Feature.COUNTRY_JAPAN) {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_galaxy_quad);
                } else {
                    stampTextDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_txt_quad);
                }
                stampIconDrawable = mCameraContext.getContext().getResources().getDrawable(R.drawable.stamp_ic_smasung_quad_camera);
                maxHeight = (int) (mScalingFactorH * Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_height_quad)));
                maxHeightOrigin = Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_height_quad));
                break;
            default:
                break;
        }

        if (stampTextDrawable == null || stampIconDrawable == null) {
            Log.d(TAG, "watermark resource can't load");
            isLoadSuccess = false;
        } else {
            Bitmap stampTextBmp = ImageUtils.getBitmapFromDrawable(stampTextDrawable);
            Bitmap stampIconBmp = ImageUtils.getBitmapFromDrawable(stampIconDrawable);

            if (stampTextBmp == null || stampIconBmp == null) {
                Log.d(TAG, "watermark resource can't convert as Bitmap");
                isLoadSuccess = false;
            } else {
                // The icon width follows its aspect ratio at the unscaled height. For example, a
                // 200x100 icon with maxHeightOrigin 60 gives maxWidthOrigin 120, and with
                // mScalingFactorW 0.5 maxWidth becomes 60.
                int maxWidthOrigin = (int) (((float) stampIconBmp.getWidth() / (float) stampIconBmp.getHeight()) * maxHeightOrigin);
                int maxWidth = (int) (mScalingFactorW * maxWidthOrigin);

                int maxTextWidthOrigin = Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_lens_text_width));
                int maxTextWidth = (int) (mScalingFactorW * maxTextWidthOrigin);

                int maxTextHeightOrigin = Util.getDimensionInPixels(
                        mCameraContext.getContext().getResources().getDimension(R.dimen.watermark_lens_text_height));
                int maxTextHeight = (int) (mScalingFactorH * maxTextHeightOrigin);

                // The origin box, not the decoded bitmap's pixel size, is passed as the source
                // size, so the output size depends only on the box and the scaled limits.
                Bitmap lensIcon = rescaleBitmap(stampIconBmp, maxWidthOrigin, maxHeightOrigin, maxWidth, maxHeight);
                stampTextBmp = rescaleBitmap(stampTextBmp, maxTextWidthOrigin, maxTextHeightOrigin, maxTextWidth, maxTextHeight);

                String subText = mCameraSettings.getAutoWatermarkSubtext();
                // An empty stored subtext falls back to the default from Util.
                if (subText.length() == 0) {
                    subText = Util.getWatermarkSubText(mCameraContext.getContext());
                }

                // The previous bitmap is released before the new one is built; if updateWatermark
                // returns null, the field stays null.
                if (mWatermarkBmp != null) {
                    mWatermarkBmp.recycle();
                    mWatermarkBmp = null;
                }

                // The last argument is true when the selected resolution is square, which makes
                // updateWatermark size the text by the width factor.
                mWatermarkBmp = updateWatermark(lensIcon, stampTextBmp, subText, topPadding, mDstResolutionHeight == mDstResolutionWidth);

                if (mWatermarkBmp == null) {
                    Log.d(TAG, "mWatermarkBmp is null, can't create watermark");
                    isLoadSuccess = false;
                }
            }
        }
        return isLoadSuccess;
    }

    /**
     * The order matters: the factors from updateResolution feed both the image and the position.
     */
    private void refreshAutoWatermark() {
        updateResolution();
        setAutoWatermarkImage();
        setAutoWatermarkPosition();
    }

    /**
     * Takes the smaller of the two ratios so the result fits inside the target box while keeping
     * the source aspect ratio. For example, 120x60 into 90x60 gives rates 0.75 and 1.0, so the
     * result is 90x45. It is scaled without filtering.
     */
    private Bitmap rescaleBitmap(Bitmap src, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        double rateWidth = ((double) dstWidth / srcWidth);
        double rateHeight = ((double) dstHeight / srcHeight);
        double rate = rateWidth < rateHeight ? rateWidth : rateHeight;

        int height = (int) (srcHeight * rate);
        int width = (int) (srcWidth * rate);

        return Bitmap.createScaledBitmap(src, width, height, false);
    }

    private void setAutoWatermarkImage() {
        if (mEngine != null) {
            // The engine receives an image only after a successful load; on failure it keeps
            // whatever it was given before.
            if (!loadWatermark()) {
                Log.e(TAG, "watermark resource loading fail");
            } else {
                mEngine.setPrivateSetting(MakerPrivateKey.WATERMARK_IMAGE, mWatermarkBmp);
            }
        }
    }

    private void setAutoWatermarkPosition() {
        if (mEngine != null) {
            // Left padding is scaled by the width factor and bottom padding by the height factor,
            // then packed as Point(x = left, y = bottom).
            int marginLeftLens = (int) (mScalingFactorW * Util.getDimensionInPixels(mCameraContext.getContext().getResources()
                    .getDimension(R.dimen.watermark_left_lens_padding)));
            int marginBottom = (int) (mScalingFactorH * Util.getDimensionInPixels(mCameraContext.getContext().getResources()
                    .getDimension(R.dimen.watermark_bottom_padding)));
            mEngine.setPrivateSetting(MakerPrivateKey.WATERMARK_PADDING_POSITION, new Point(marginLeftLens, marginBottom));
        }
    }

    private void updateResolution() {
        Resolution maxResolution = getMaxResolution();
        int maxResolutionWidth = maxResolution.getWidth();
        int maxResolutionHeight = maxResolution.getHeight();

        mDstResolutionWidth = Resolution.getResolution(mCameraSettings.getCameraResolution()).getWidth();
        mDstResolutionHeight = Resolution.getResolution(mCameraSettings.getCameraResolution()).getHeight();

        // 1 - (max - dst) / max equals dst / max. For example, a maximum of 4000x3000 with a
        // selected 3000x3000 gives a width factor of 0.75 and a height factor of 1.0.
        mScalingFactorW = 1 - ((double) (maxResolutionWidth - mDstResolutionWidth) / (double) maxResolutionWidth);
        mScalingFactorH = 1 - ((double) (maxResolutionHeight - mDstResolutionHeight) / (double) maxResolutionHeight);
    }

    /**
     * Lays the icon at the left, the stamp text to its right after a gap and topPadding down, and
     * the subtext below the stamp text. The bitmap is as tall as the icon or the text plus
     * subtext, whichever is larger, and as wide as the icon plus the gap plus the wider of the
     * stamp text and subtext.
     */
    private Bitmap updateWatermark(Bitmap stampIconBitmap, Bitmap stampTextBitmap, String subText, int topPadding, boolean isIdenticalRatio) {
        Bitmap watermarkBitmap = null;

        if (stampIconBitmap == null || stampTextBitmap == null) {
            return null;
        } else {
            int gap = (int) (mScalingFactorW * Util.getDimensionInPixels(mCameraContext.getContext().getResources()
                    .getDimension(R.dimen.watermark_image_padding)));
            // Square resolutions use the width factor for text size; others use the height factor,
            // so text follows the vertical scale.
            double scalingFactor = isIdenticalRatio ? mScalingFactorW : mScalingFactorH;
            int textSize = (int) (scalingFactor * Util.getDimensionInPixels(mCameraContext.getContext().getResources()
                    .getDimension(R.dimen.watermark_text_size)));
            int iconWidth = stampIconBitmap.getWidth();
            int iconHeight = stampIconBitmap.getHeight();
            int stampTextWidth = stampTextBitmap.getWidth();
            int stampTextHeight = stampTextBitmap.getHeight();
            String subTextResized;
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(mCameraContext.getContext().getResources().getColor(R.color.default_white_color));
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setTypeface(Util.getRobotoRegular());

            int subTextHeight;
            int subTextWidth;
            // Text longer than the cap is measured by its first 25 characters only; the full
            // string is still laid out and wraps at that width.
            if (subText.length() > MAX_CHARACTER_PER_ONE_LINE) {
                subTextResized = subText.substring(0, MAX_CHARACTER_PER_ONE_LINE);
                subTextWidth = (int) Util.getStringWidth(subTextResized, textSize, Util.getRobotoRegular());
            } else {
                subTextWidth = (int) Util.getStringWidth(subText, textSize, Util.getRobotoRegular());
            }

            StaticLayout staticLayout;
            // The balanced break strategy evens out line lengths, and the layout's height covers
            // at most two lines.
            staticLayout = StaticLayout.Builder.obtain(subText, 0, subText.length(), paint, subTextWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                    .setMaxLines(2)
                    .build();
            subTextHeight = staticLayout.getHeight();

            // For example, an icon 100 high with stamp text 40 and subtext 50 gives a height of
            // 100; a subtext of 70 would give 110.
            int bitmapHeight = (iconHeight > stampTextHeight + subTextHeight) ? iconHeight : stampTextHeight + subTextHeight;
            int bitmapWidth = iconWidth + gap + ((subTextWidth >= stampTextWidth) ? subTextWidth : stampTextWidth);
            // The canvas uses the icon's pixel config so the drawn bitmaps match it.
            watermarkBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, stampIconBitmap.getConfig());

            if (watermarkBitmap == null) {
                Log.e(TAG, "watermark bitmap creation fail");
                return null;
            }

            Canvas canvas = new Canvas(watermarkBitmap);

            canvas.drawBitmap(stampIconBitmap, 0, 0, null);
            canvas.drawBitmap(stampTextBitmap, iconWidth + gap, topPadding, null);

            // Save, translate and restore place the layout at the subtext origin without shifting
            // anything drawn on the canvas afterwards.
            canvas.save();
            canvas.translate(iconWidth + gap, topPadding + stampTextHeight);
            staticLayout.draw(canvas);
            canvas.restore();

            return watermarkBitmap;
        }
    }
}
