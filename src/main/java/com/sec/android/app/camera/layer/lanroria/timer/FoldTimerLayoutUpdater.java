/*
 * Positions the timer's countdown number and interval progress-dot views for foldable layouts, one
 * branch per LayoutState type. The two public update methods each read the view's current
 * ConstraintLayout params, clear their margins, attach constraints for the layout type, set
 * margins and then write the params back. The number's start margin is derived from the display
 * cutout's centre x (or half the root width), so on non-phone layouts the number sits centred
 * under the cutout. The dot's height and top margin come from suppliers that are read on every
 * update, so they always reflect the caller's current values.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.DisplayCutoutUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.LayerViewBinding;

import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

public class FoldTimerLayoutUpdater extends AbstractTimerLayoutUpdater {

    /**
     * Queried on each updateTimerIntervalProgressDot call and rounded to whole pixels, so the dot
     * follows whatever height the caller computes at that moment.
     */
    private final Supplier<Float> mTimerIntervalProgressDotLayoutHeightSupplier;
    private final Supplier<Float> mTimerIntervalProgressDotLayoutMarginTopSupplier;

    public FoldTimerLayoutUpdater(@NonNull Context context,
                           @NonNull LayerViewBinding binding,
                           @NonNull Supplier<Resolution> currentSensorResolutionSupplier,
                           @NonNull Supplier<Float> timerIntervalProgressDotLayoutHeightSupplier,
                           @NonNull Supplier<Float> timerIntervalProgressDotLayoutMarginTopSupplier) {
        super(context, binding, currentSensorResolutionSupplier);

        mTimerIntervalProgressDotLayoutHeightSupplier = timerIntervalProgressDotLayoutHeightSupplier;
        mTimerIntervalProgressDotLayoutMarginTopSupplier = timerIntervalProgressDotLayoutMarginTopSupplier;
    }

    /**
     * Returns the x position, in pixels, the timer number should be centred on. With cutout
     * animation support this is the centre of the second animation rect (index 1), scaled by the
     * ratio of the current smallest width to the default main-screen width and multiplied by
     * density. Otherwise it is half the root width, which is 0 if the root has not been laid out
     * yet.
     */
    private float getDisplayCutoutCenterPosXForMainScreen() {
        Configuration config = mResources.getConfiguration();
        float scaleFactor = config.smallestScreenWidthDp /
                FeatureChecker.getScreenWidthDpValue(CameraLayoutParam.DEFAULT_MAIN_SMALLEST_SCREEN_WIDTH_DP) *
                mResources.getDisplayMetrics().density;

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DISPLAY_CUTOUT_ANIMATION)) {
            return ((DisplayCutoutUtil.DisplayCutoutAnimationInfo) DisplayCutoutUtil.getAnimationInfoList().get(1)).rect.centerX() * scaleFactor;
        } else {
            return getViewBinding().getRoot().getWidth() / 2.0F;
        }
    }

    /**
     * Phone layouts return 0 because updateTimerNumber already pins both sides to the parent
     * there. Other types shift the number left by half its size so its centre lands on the cutout
     * centre, e.g. a centre of 540 px and a 120 px number give a start margin of 480.
     */
    private int getMarginStart(@NonNull LayoutState.Type type) {
        if (type == LayoutState.Type.PHONE) {
            return 0;
        } else {
            return Math.round(getDisplayCutoutCenterPosXForMainScreen() - (float) (mResources.getDimensionPixelSize(R.dimen.timer_number_size) / 2.0F));
        }
    }

    private int getTimerIntervalProgressDotLayoutHeight() {
        return Math.round(mTimerIntervalProgressDotLayoutHeightSupplier.get());
    }

    private int getTimerIntervalProgressDotLayoutMarginTop() {
        return Math.round(mTimerIntervalProgressDotLayoutMarginTopSupplier.get());
    }

    /**
     * In portrait the dot spans the preview between its start and end guidelines, and in landscape
     * it spans the whole parent. Only the top edge is tied vertically, so the top margin set
     * afterwards places it.
     */
    private void updateTimerIntervalProgressDotForCaptureViewAndFlexType(@NonNull ConstraintLayout.LayoutParams layoutParams) {
        boolean isPortrait = FoldUtil.isPortrait(mContext);

        LayoutUtil.connectHorizontalChain(layoutParams,
                isPortrait ? getPreviewGuidelineStart().getId() : ConstraintLayout.LayoutParams.PARENT_ID,
                isPortrait ? getPreviewGuidelineEnd().getId() : ConstraintLayout.LayoutParams.PARENT_ID);

        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
    }

    private void updateTimerIntervalProgressDot(@NonNull ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
    }

    /**
     * In reverse landscape the number is centred vertically in the parent. In any other
     * orientation its top is tied to the progress-wheel guideline, with a capture-view top margin.
     */
    private void updateTimerNumberForCaptureViewType(@NonNull ConstraintLayout.LayoutParams layoutParams) {
        if (FoldUtil.isLandscapeReverse(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, getProgressWheelGuideline().getId(), ConstraintLayout.LayoutParams.PARENT_ID);
            layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin_capture_view);
        }
    }

    /**
     * Portrait flex reuses the capture-view placement. In landscape the number is centred
     * vertically, and only forward landscape with 16:9 and the preview at the top gets the
     * dedicated flex top margin.
     */
    private void updateTimerNumberForFlexType(@NonNull ConstraintLayout.LayoutParams layoutParams,
                                              boolean isPreviewPositionTop) {
        if (FoldUtil.isPortrait(mContext)) {
            updateTimerNumberForCaptureViewType(layoutParams);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

            if (FoldUtil.isLandscapeForward(mContext) && getCurrentAspectRatio() == AspectRatio.RATIO_16x9 && isPreviewPositionTop) {
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin_flex_vertical_16_9);
            } else {
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin);
            }
        }
    }

    private void updateTimerNumberForPhoneType(@NonNull ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectVerticalChain(layoutParams, getProgressWheelGuideline().getId(), ConstraintLayout.LayoutParams.PARENT_ID);
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin);
    }

    private void updateTimerNumberForTabletType(@NonNull ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin);
    }

    /**
     * Margins are cleared first so none survive from the previous layout type. Top margin and
     * height are set after the switch because they apply to every type, and setLayoutParams at the
     * end is what makes the edited params take effect.
     */
    @Override
    public void updateTimerIntervalProgressDot(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerIntervalProgressDot().getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);

        switch (layoutState.getType()) {
            case CAPTURE_VIEW:
            case FLEX_VERTICAL:
                updateTimerIntervalProgressDotForCaptureViewAndFlexType(layoutParams);
                break;
            default:
                updateTimerIntervalProgressDot(layoutParams);
                break;
        }

        layoutParams.topMargin = getTimerIntervalProgressDotLayoutMarginTop();
        layoutParams.height = getTimerIntervalProgressDotLayoutHeight();
        getTimerIntervalProgressDot().setBackgroundResource(layoutState.getType().equals(LayoutState.Type.TABLET) ? R.drawable.timer_interval_dot_process_background_tablet_type : R.drawable.timer_interval_dot_process_background);
        getTimerIntervalProgressDot().setLayoutParams(layoutParams);
    }

    @Override
    public void updateTimerNumber(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerNumber().getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        // Only phone layouts tie the end to the parent, which centres the number horizontally. All
        // other types leave the end unset, so the number is start-aligned and the start margin set
        // below places it under the cutout.
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID,
                layoutState.getType() == LayoutState.Type.PHONE ?
                        ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET);

        switch (layoutState.getType()) {
            case CAPTURE_VIEW:
                updateTimerNumberForCaptureViewType(layoutParams);
                break;
            case PHONE:
                updateTimerNumberForPhoneType(layoutParams);
                break;
            // Java matches case labels regardless of their order, so FLEX_VERTICAL still reaches
            // its own case even though it is listed after default.
            default:
                updateTimerNumberForTabletType(layoutParams);
                break;
            case FLEX_VERTICAL:
                updateTimerNumberForFlexType(layoutParams, layoutState.isPreviewPositionTop());
                break;
        }

        layoutParams.setMarginStart(getMarginStart(layoutState.getType()));

        getTimerNumber().setLayoutParams(layoutParams);
    }
}
