/*
 * Chooses a side button's pixel size and its bottom and start margins from dimension resources.
 * The choice depends on the layout type and, for flex-vertical layouts, on the device orientation.
 * Tablet layouts take tablet values, every type other than tablet or flex-vertical takes the
 * default values, and all methods are static and keep no state.
 */
package com.sec.android.app.camera.shootingmode.common.britelio;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;

public class BriteLioButtonUtil {
    private BriteLioButtonUtil() {
    }

    /**
     * Flex-vertical in portrait falls back to the default size. Only a non-portrait flex-vertical
     * layout uses its own dimension.
     */
    public static int getBriteLioButtonSize(Context context, LayoutState layoutState) {
        switch (layoutState.getType()) {
            case TABLET:
                return context.getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
            case FLEX_VERTICAL:
                return FoldUtil.isPortrait(context)
                        ? context.getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_size)
                        : context.getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_flexible_vertical);
            default:
                return context.getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        }
    }

    /**
     * Uses the same selection as the button size: tablet value, flex-vertical value when not in
     * portrait, and the default value otherwise.
     */
    public static int getMarginBottomOfBriteLioButton(Context context, LayoutState layoutState) {
        switch (layoutState.getType()) {
            case TABLET:
                return context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_bottom_margin_tablet);
            case FLEX_VERTICAL:
                return FoldUtil.isPortrait(context)
                        ? context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_bottom_margin)
                        : context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_bottom_margin_flexible_vertical);
            default:
                return context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_bottom_margin);
        }
    }

    /**
     * The margin is returned straight from the matching case, with no common code after the
     * switch.
     */
    public static int getMarginStartOfBriteLioButton(Context context, LayoutState layoutState, AspectRatio aspectRatio) {
        int margin;
        switch (layoutState.getType()) {
            case TABLET:
                // For a portrait tablet at 4:3, the base margin and offset are read as floats and
                // summed before a single round. For example, 30.4 + 10.4 = 40.8 gives 41, while
                // rounding each part first would give 30 + 10 = 40.
                if (FoldUtil.isPortrait(context) && aspectRatio == AspectRatio.RATIO_4x3) {
                    margin = Math.round(context.getResources().getDimension(R.dimen.focus_enhancer_button_left_margin_tablet)
                            + context.getResources().getDimension(R.dimen.focus_enhancer_button_left_margin_3_4_tablet_offset));
                } else {
                    margin = context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_left_margin_tablet);
                }
                return margin;
            case FLEX_VERTICAL:
                // This case tests isLandscape, whereas the two methods above test isPortrait. A
                // state where both are false would pick the default margin here but the
                // flex-vertical value there.
                margin = FoldUtil.isLandscape(context)
                        ? context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_left_margin_flexible_vertical)
                        : context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_left_margin);
                return margin;
            default:
                margin = context.getResources().getDimensionPixelSize(R.dimen.focus_enhancer_button_left_margin);
                return margin;
        }
    }
}
