/*
 * Static helpers that place ConstraintLayout guidelines and test where views sit on tablets.
 * Guideline percentages come from ConfigHolder in portrait and from resource fractions in
 * landscape. In portrait the bottom guideline is also lifted by the navigation bar's share of the
 * screen while the pin-edge panel runs. View-level setters find guidelines by id, skip any the
 * layout lacks, and pass the rest to the per-guideline setters. The black-area checks compare a
 * view's absolute vertical position with an offset, and take the screen length from window pixels
 * when a right-side pin-edge panel is active.
 */
package com.sec.android.app.camera.util.layout;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

public class LayoutUtil {
    public static void setQuickSettingGuideline(boolean isPortrait, View root, Guideline quickSettingIndicatorGuideLine) {
        // getFraction with base 1 and pbase 1 returns the stored fraction unscaled, so the
        // resource value is used directly as the percent.
        quickSettingIndicatorGuideLine.setGuidelinePercent(isPortrait
                ? ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE)
                : root.getContext().getResources().getFraction(R.fraction.quick_setting_guide_line_landscape, 1, 1));
    }

    public static void setBottomGuideline(boolean isPortrait, View root, Guideline bottomGuideLine) {
        // Portrait subtracts the navigation bar share, which moves the guideline up by that
        // fraction. With no pin-edge panel running the offset is 0, and the config value is used
        // as is.
        bottomGuideLine.setGuidelinePercent(isPortrait
                ? ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE) - getVerticalPinEdgeOffset(bottomGuideLine.getContext())
                : root.getContext().getResources().getFraction(R.fraction.bottom_guide_line_landscape, 1, 1));
    }

    public static void setTopGuideline(boolean isPortrait, View root, Guideline topGuideLine) {
        topGuideLine.setGuidelinePercent(isPortrait
                ? ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE)
                : root.getContext().getResources().getFraction(R.fraction.top_guide_line_landscape, 1, 1));
    }

    /**
     * Removes the start, end, top and bottom anchors, which leaves the params unconstrained until
     * the caller re-anchors them.
     */
    public static void clearAllConstraints(ConstraintLayout.LayoutParams params) {
        Util.clearConstraint(params, ConstraintSet.START);
        Util.clearConstraint(params, ConstraintSet.END);
        Util.clearConstraint(params, ConstraintSet.TOP);
        Util.clearConstraint(params, ConstraintSet.BOTTOM);
    }

    public static void clearMargins(ViewGroup.MarginLayoutParams params) {
        // Zeroes the margins through the relative setter, then also zeroes leftMargin and
        // rightMargin directly so no absolute horizontal margin remains.
        params.semSetMarginsRelative(0, 0, 0, 0);
        params.leftMargin = 0;
        params.rightMargin = 0;
    }

    public static void applyShutterAreaCenterGuideline(Context context, Guideline guideline) {
        setShutterAreaCenterGuideline(context, guideline);
    }

    /**
     * This is the extra amount subtracted from the lower bound in the two-argument
     * isInTabletBlackArea. It is twice the small-tablet dimension for a small tablet in forward
     * landscape, and 0 otherwise.
     */
    private static int getBlackAreaDelta(Context context, final int orientation) {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.IS_SMALL_TABLET) && Util.isLandscapeForward(orientation)) {
            return context.getResources().getDimensionPixelSize(R.dimen.preview_motivation_up_for_small_tablet) * 2;
        }
        return 0;
    }

    /**
     * Returns the screen length along the current vertical axis: width in landscape, height
     * otherwise. With a right-side pin-edge panel running it uses the window pixels instead of the
     * root view size.
     */
    private static int getScreenHeight(View view, final int orientation) {
        if (PinEdgeUtil.isPinEdgePanelRunning(view.getContext())
                && PinEdgeUtil.getPinEdgeArea(view.getContext()) == PinEdgeUtil.PIN_EDGE_ACTIVE_RIGHT) {
            Size screenPx = Util.getScreenPixels(view.getContext());
            return Util.isLandscape(orientation) ? screenPx.getWidth() : screenPx.getHeight();
        } else {
            return Util.isLandscape(orientation) ? view.getRootView().getWidth() : view.getRootView().getHeight();
        }
    }

    private static float getVerticalPinEdgeOffset(Context context) {
        if (PinEdgeUtil.isPinEdgePanelRunning(context)) {
            return PinEdgeUtil.getNavigationBarHeightPercent(context);
        }
        return 0.0f;
    }

    /**
     * Returns false on non-tablets. Otherwise it is true when absolute Y plus height exceeds
     * offset, or when absolute Y is below screenHeight - offset - delta. Example: with
     * screenHeight 2000, offset 300 and delta 0, a view at Y 100 with height 150 gives 250, which
     * is not above 300, but 100 < 1700, so the result is true.
     */
    public static boolean isInTabletBlackArea(final View view, final int offset) {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            int orientation = Util.getCurrentViewOrientation(view.getContext());
            int screenHeight = getScreenHeight(view, orientation);
            int positionY = Util.getViewAbsolutePositionY(view, orientation, screenHeight);
            int blackAreaDelta = getBlackAreaDelta(view.getContext(), orientation);
            return (positionY + view.getHeight()) > offset || (positionY) < (screenHeight - offset - blackAreaDelta);
        }
        return false;
    }

    /**
     * Sets the top, bottom and quick-setting guidelines for the orientation given by degrees. Any
     * guideline id that is not in the view's tree is skipped.
     */
    public static void setHorizontalTabletGuidelines(View view, float degrees) {
        boolean isPortrait = Util.isPortrait(degrees);
        Optional.ofNullable((Guideline) view.findViewById(R.id.top_guideline))
                .ifPresent(guideline -> setTopGuideline(isPortrait, view, guideline));

        Optional.ofNullable((Guideline) view.findViewById(R.id.bottom_guideline))
                .ifPresent(guideline -> setBottomGuideline(isPortrait, view, guideline));

        Optional.ofNullable((Guideline) view.findViewById(R.id.quick_setting_indicator_guideline))
                .ifPresent(guideline -> setQuickSettingGuideline(isPortrait, view, guideline));
    }

    /**
     * Does nothing when the layout has no shutter_area_center_guideline.
     */
    public static void setShutterAreaCenterGuideline(Context context, View root) {
        Optional.ofNullable((Guideline)root.findViewById(R.id.shutter_area_center_guideline))
                .ifPresent(guideline -> setShutterAreaCenterGuideline(context, guideline));
    }

    public static void setShutterAreaCenterGuideline(Context context, Guideline guideline) {
        // The resource is looked up by an integer id but read with getFloat, so its resolved data
        // is taken as a float. resolveRefs true follows references to the final value.
        TypedValue typedValue = new TypedValue();
        // Delta tablets use their own shutter-center resource, and all other devices share the
        // default one.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.IS_DELTA_TABLET)) {
            context.getResources().getValue(R.integer.delta_tablet_shutter_button_center_guide_line, typedValue, true);
        } else {
            context.getResources().getValue(R.integer.shutter_button_center_guide_line, typedValue, true);
        }
        guideline.setGuidelinePercent(typedValue.getFloat());
    }

    /**
     * This variant shifts the absolute Y by correction before testing, and unlike the two-argument
     * form it leaves out the small-tablet delta. Example: Y 400 with correction -50 tests 350.
     */
    public static boolean isInTabletBlackArea(final View view, final int offset, final int correction) {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            int orientation = Util.getCurrentViewOrientation(view.getContext());
            int screenHeight = getScreenHeight(view, orientation);
            int positionY = Util.getViewAbsolutePositionY(view, orientation, screenHeight);
            positionY += correction;
            return (positionY + view.getHeight()) > offset || (positionY) < (screenHeight - offset);
        }
        return false;
    }
}
