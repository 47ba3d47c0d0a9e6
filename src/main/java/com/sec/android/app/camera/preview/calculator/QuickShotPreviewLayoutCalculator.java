/*
 * Lays out the preview in quick-shot mode on a landscape-normalized screen, with the long side as
 * width. A bottom strip taken from a dimension resource is reserved unless quick settings are
 * unsupported or the resolution is super wide. The preview shrinks to fit above that strip unless
 * fit-to-cover is on. It is centred in the remaining area, except portrait-wide resolutions, which
 * use fixed top margins. Flex mode never applies.
 */
package com.sec.android.app.camera.preview.calculator;

import android.graphics.Point;
import android.util.Size;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class QuickShotPreviewLayoutCalculator extends AbstractPreviewLayoutCalculator {

    public QuickShotPreviewLayoutCalculator(CameraContext cameraContext) {
        super(cameraContext, "QuickShotPreviewLayoutCalculator");
    }

    /**
     * FIT_TO_COVER_SCREEN is read only when the feature is supported and TTS is enabled. Otherwise
     * the double-tap key decides.
     */
    private CameraSettings.Key getFitToCoverScreenSettingKey() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_FIT_TO_COVER_SCREEN)
                && VoiceAssistantManager.isTtsEnabled(getContext())) {
            return CameraSettings.Key.FIT_TO_COVER_SCREEN;
        } else {
            return CameraSettings.Key.FIT_TO_COVER_SCREEN_BY_DOUBLE_TAP;
        }
    }

    /**
     * The reserved bottom height is 0 when quick settings are unsupported or the resolution is
     * super wide.
     */
    private int getNotchHeight(final Resolution resolution) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)
                || CameraResolution.isSuperWideResolution(resolution)) {
            return 0;
        }

        return getContext().getResources().getDimensionPixelSize(R.dimen.quick_shot_preview_bottom_margin);
    }

    private int getPreviewPosYForPortraitWideResolution(final Size layoutSize, final int previewHeight,
                                                        final Resolution resolution) {
        // In landscape the preview is centred in the height above the reserved strip. Otherwise a
        // top margin is chosen: one resource for view orientation 0 and another for any other
        // orientation.
        if (FoldUtil.isLandscape(getContext())) {
            return Math.round((layoutSize.getHeight() - getNotchHeight(resolution) - previewHeight) / 2.0f);
        }
        return Util.getCurrentViewOrientation(getContext()) == 0
                ? getContext().getResources().getDimensionPixelSize(R.dimen.quick_shot_preview_top_margin_9_16_portrait)
                : getContext().getResources().getDimensionPixelSize(R.dimen.quick_shot_preview_top_margin_9_16_reverse_portrait);
    }

    private boolean isFitToCoverScreenEnabled() {
        // Enabled only when the chosen setting is exactly 1.
        return getCameraContext().getCameraSettings().get(getFitToCoverScreenSettingKey()) == 1;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Size getPreviewLayoutSize(final Size screenSize, final Resolution resolution) {
        // Without fit-to-cover support, a super wide resolution fills the whole normalized screen
        // regardless of its ratio.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_FIT_TO_COVER_SCREEN)
                && CameraResolution.isSuperWideResolution(resolution)) {
            return screenSize;
        }

        final float ratio = resolution.getAspectRatio().getRatio();
        final int width = screenSize.getWidth();
        final int height = Math.round(width * ratio);
        // With fit-to-cover on, the full-width height is kept even if it exceeds the screen
        // height.
        if (isFitToCoverScreenEnabled()) {
            return SizeFactory.create(width, height);
        }
        // Example: screen 2340x1080 with a 100 strip allows 2340x980. Ratio 0.5625 gives height
        // 1316, which shrinks to 1742x980.
        return compensatePreviewLayoutSize(SizeFactory.create(screenSize.getWidth(), screenSize.getHeight() - getNotchHeight(resolution)),
                SizeFactory.create(width, height), ratio);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Point getPreviewPosition(final Size layoutSize, final Size previewSize, final Resolution resolution) {
        final int x = Math.round((layoutSize.getWidth() - previewSize.getWidth()) / 2.0f);
        // Example: (1080 - 100 - 980) / 2 places the preview at y 0, directly above the strip.
        int y = Math.round((layoutSize.getHeight() - getNotchHeight(resolution) - previewSize.getHeight()) / 2.0f);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING) && CameraResolution.isPortraitWideResolution(resolution)) {
            y = getPreviewPosYForPortraitWideResolution(layoutSize, previewSize.getHeight(), resolution);
        }
        return PointFactory.create(x, y);
    }

    @Override
    public Size getScreenSize(int windowWidth, int windowHeight) {
        // Puts the longer side first, the reverse of the base order. This also applies on the
        // fit-to-display path.
        return SizeFactory.create(Math.max(windowWidth, windowHeight), Math.min(windowWidth, windowHeight));
    }

    @Override
    public boolean isFlexMode() {
        // Always false, so no flex behaviour applies in quick-shot mode.
        return false;
    }
}
