/*
 * Maps a layout state to one of a fixed set of layout types, each carrying feature keys for its
 * base, key-screen and preview guideline values, and gives implementers default lookups that
 * return zero until overridden. The overloads taking a LayoutState unpack its type and preview
 * position and forward to the Type-based overloads, so an implementer needs to override only
 * those. startGuidelineAnimation moves a ConstraintLayout Guideline between two percents over 200
 * ms. The two small holder classes store parsed values by orientation or by integer key.
 */
package com.sec.android.app.camera.util.guideline;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.PathInterpolator;

import androidx.collection.SparseArrayCompat;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;


import app.feature2.CameraFeature2;

import java.util.Optional;

public interface LayoutGuideline {
    /**
     * Each constant holds up to three feature keys, with null where a type has no value of that
     * kind, plus a parsable flag. For several constants that flag comes from
     * FoldUtil.isDeviceTypeFold() and is fixed once, when the enum class is initialized.
     */
    enum LayoutType {
        PHONE(null, CameraFeature2.KEY_SCREEN_GUIDELINE_PHONE, CameraFeature2.PREVIEW_GUIDELINE_PHONE, true),
        PHONE_SMART_VIEW(CameraFeature2.BASE_GUIDELINE_PHONE_SMART_VIEW, CameraFeature2.KEY_SCREEN_GUIDELINE_PHONE_SMART_VIEW, null, true),
        CAPTURE_VIEW(CameraFeature2.BASE_GUIDELINE_CAPTURE_VIEW, CameraFeature2.KEY_SCREEN_GUIDELINE_CAPTURE_VIEW, CameraFeature2.PREVIEW_GUIDELINE_CAPTURE_VIEW, FoldUtil.isDeviceTypeFold()),
        FLEX_VERTICAL_PREVIEW_TOP(CameraFeature2.BASE_GUIDELINE_FLEX_VERTICAL, CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_VERTICAL, CameraFeature2.PREVIEW_GUIDELINE_FLEX_VERTICAL_PREVIEW_TOP, FoldUtil.isDeviceTypeFold()),
        FLEX_VERTICAL_PREVIEW_BOTTOM(CameraFeature2.BASE_GUIDELINE_FLEX_VERTICAL, CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_VERTICAL, CameraFeature2.PREVIEW_GUIDELINE_FLEX_VERTICAL_PREVIEW_BOTTOM, FoldUtil.isDeviceTypeFold()),
        TABLET(CameraFeature2.BASE_GUIDELINE_TABLET, CameraFeature2.KEY_SCREEN_GUIDELINE_TABLET, CameraFeature2.PREVIEW_GUIDELINE_TABLET, FoldUtil.isDeviceTypeFold()),
        FLEX_HORIZONTAL_PREVIEW_TOP(CameraFeature2.BASE_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP, CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP, CameraFeature2.PREVIEW_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_TOP, !FoldUtil.isDeviceTypeFold()),
        FLEX_HORIZONTAL_PREVIEW_BOTTOM(CameraFeature2.BASE_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM, CameraFeature2.KEY_SCREEN_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM, CameraFeature2.PREVIEW_GUIDELINE_FLEX_HORIZONTAL_PREVIEW_BOTTOM, !FoldUtil.isDeviceTypeFold()),
        QUICK_SHOT(CameraFeature2.BASE_GUIDELINE_QUICK_SHOT, CameraFeature2.KEY_SCREEN_GUIDELINE_QUICK_SHOT, null, false),
        ;

        private final CameraFeature2 mBaseGuidelineFeatureMap;
        private final CameraFeature2 mKeyScreenGuidelineFeatureMap;
        private final CameraFeature2 mPreviewGuidelineFeatureMap;
        private final boolean mIsParsable;

        LayoutType(CameraFeature2 baseGuidelineFeatureMap, CameraFeature2 keyScreenGuidelineFeatureMap,
                   CameraFeature2 previewGuidelineFeatureMap, boolean isParsable) {
            mBaseGuidelineFeatureMap = baseGuidelineFeatureMap;
            mKeyScreenGuidelineFeatureMap = keyScreenGuidelineFeatureMap;
            mPreviewGuidelineFeatureMap = previewGuidelineFeatureMap;
            mIsParsable = isParsable;
        }

        public CameraFeature2 getBaseGuidelineFeatureMap() {
            return mBaseGuidelineFeatureMap;
        }

        public CameraFeature2 getKeyScreenGuidelineFeatureMap() {
            return mKeyScreenGuidelineFeatureMap;
        }

        public CameraFeature2 getPreviewGuidelineFeatureMap() {
            return mPreviewGuidelineFeatureMap;
        }

        public boolean isParsable() {
            return mIsParsable;
        }
    }

    /**
     * This method never returns QUICK_SHOT. PHONE splits on the smart-view fit check, and only the
     * two flex states look at isPreviewPositionTop. Any state the switch does not handle falls
     * through to the exception.
     */
    static LayoutType convertTypeToLayoutType(Context context, LayoutState.Type state, boolean isPreviewPositionTop) {
        switch (state) {
            case PHONE -> {
                return isFitToActiveDisplayOnSmartView(context) ? LayoutType.PHONE_SMART_VIEW : LayoutType.PHONE;
            }
            case TABLET -> {
                return LayoutType.TABLET;
            }
            case CAPTURE_VIEW -> {
                return LayoutType.CAPTURE_VIEW;
            }
            case FLEX_VERTICAL -> {
                return isPreviewPositionTop ? LayoutType.FLEX_VERTICAL_PREVIEW_TOP : LayoutType.FLEX_VERTICAL_PREVIEW_BOTTOM;
            }
            case FLEX_HORIZONTAL -> {
                return isPreviewPositionTop ? LayoutType.FLEX_HORIZONTAL_PREVIEW_TOP : LayoutType.FLEX_HORIZONTAL_PREVIEW_BOTTOM;
            }
        }

        throw new IllegalArgumentException("LayoutState.Type is invalid");
    }

    /**
     * Both conditions must hold; if either is false, the state stays plain PHONE.
     */
    private static boolean isFitToActiveDisplayOnSmartView(Context context) {
        return Util.isSmartViewConnected(context) && Util.isFitToActiveDisplay(context);
    }

    /**
     * The defaults below return false or zero, so an implementer that overrides nothing reports 0
     * for every guideline and no animation support.
     */
    default boolean isAnimationSupported() {
        return false;
    }

    default float getValueForQuickShot(Context context) {
        return 0;
    }

    default float getOffset(LayoutState state, boolean isPortrait) {
        return 0;
    }

    default float getValue(Context context, LayoutState.Type state, boolean isPreviewPositionTop) {
        return 0f;
    }

    default float getValue(Context context, LayoutState layoutState) {
        return getValue(context, layoutState.getType(), layoutState.isPreviewPositionTop());
    }

    default float getValue(Context context, LayoutState.Type state, boolean isPreviewPositionTop,
                          AspectRatio aspectRatio) {
        return 0f;
    }

    default float getValue(Context context, LayoutState layoutState, AspectRatio aspectRatio) {
        return getValue(context, layoutState.getType(), layoutState.isPreviewPositionTop(), aspectRatio);
    }

    /**
     * A null guideline is ignored. The view animator is given no property of its own, so it acts
     * only as a 200 ms eased clock with a hardware layer; each frame, the listener below writes
     * the guideline percent.
     */
    default void startGuidelineAnimation(Guideline guideline, float from, float to) {
        Optional.ofNullable(guideline).ifPresent(_guideline -> {
            final FloatEvaluator floatEvaluator = new FloatEvaluator();
            _guideline.animate().withLayer().setDuration(200)
                    .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f))
                    .setUpdateListener(animator -> updateGuidelineAnimation(_guideline, floatEvaluator, from, to, animator))
                    .start();
        });
    }

    /**
     * Interpolates linearly by the animator's current fraction, which already has the path easing
     * applied. For example, from 0.2 to 0.6 at fraction 0.5 gives 0.4, which is then passed to
     * LayoutUtil.setGuidelinePercent.
     */
    private static void updateGuidelineAnimation(Guideline guideline, FloatEvaluator floatEvaluator, float from, float to, ValueAnimator animator) {
        LayoutUtil.setGuidelinePercent(guideline, floatEvaluator.evaluate(animator.getAnimatedFraction(), from, to));
    }

    /**
     * An immutable pair chosen by orientation: get(true) returns the portrait value and get(false)
     * returns the landscape value.
     */
    class GuidelineValueSet {
        private final float mPortraitValue;
        private final float mLandscapeValue;

        public GuidelineValueSet(float portraitValue, float landscapeValue) {
            mPortraitValue = portraitValue;
            mLandscapeValue = landscapeValue;
        }

        public float get(boolean isPortrait) {
            return isPortrait ? mPortraitValue : mLandscapeValue;
        }
    }

    class GuidelineValueArray {
        private final SparseArrayCompat<Float> mValueArray;

        public GuidelineValueArray(SparseArrayCompat<Float> valueArray) {
            mValueArray = valueArray;
        }

        /**
         * A missing key reads as 0f rather than null; for example, get(7) on an array holding only
         * keys 0 to 3 gives 0.
         */
        public float get(int i) {
            return mValueArray.get(i, 0f);
        }
    }
}
