package quicksetting;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;

/**
 * Static helpers that position and size views inside the quick-setting layout.
 */
public final class LayoutHelper {

    public final Resources resources;

    public LayoutHelper(@NonNull final Resources resources) {
        this.resources = resources;
    }

    /* Sets the list margins from the inner paddings scaled by {@code progress}. When
     * {@code spacing.reverse} is set, the top margin is instead half of the (non-negative)
     * difference between line spacing and gap. The bottom and left margins are cleared. */
    public static void applyListMargins(@NonNull final ConstraintLayout.LayoutParams params, @NonNull final ItemSpacing spacing,
                                        final float progress, @NonNull final Resources resources) {
        // Both paddings are read on every call and scaled linearly, so progress 0 clears the top
        // and side margins and progress 1 applies the full paddings.
        final int paddingHorizontal = resources.getDimensionPixelSize(R.dimen.quick_setting_main_list_inner_padding_horizontal);
        final int paddingVertical = resources.getDimensionPixelSize(R.dimen.quick_setting_main_list_inner_padding_vertical);
        if (spacing.reverse) {
            // Example: lineSpacing 24, gap 8, progress 0.5 gives (24 - 8) / 2 = 8, scaled to 4. A
            // gap larger than the line spacing clamps to 0 instead of producing a negative margin.
            params.topMargin = Math.round(Math.max(0, (spacing.lineSpacing - spacing.gap) / 2) * progress);
        } else {
            params.topMargin = Math.round(paddingVertical * progress);
        }
        params.bottomMargin = 0;
        // The same rounded value goes to start and end, so the horizontal inset stays symmetric at
        // every progress.
        final int sidePadding = Math.round(paddingHorizontal * progress);
        params.setMarginStart(sidePadding);
        params.setMarginEnd(sidePadding);
        // The left margin is zeroed so only the start/end margins carry the horizontal padding.
        // The right margin is not touched here.
        params.leftMargin = 0;
    }

    /**
     * Detaches a view from its vertical neighbours and anchors it to the layout bottom guideline.
     */
    public static void attachToBottomGuideline(@NonNull final ConstraintLayout.LayoutParams params) {
        // All other vertical anchors are cleared so the only vertical constraint left is the
        // top-to-guideline one. With a zero top margin, the view's top sits exactly on the
        // guideline.
        params.topToTop = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.topToBottom = R.id.bottom_guideline;
        params.topMargin = 0;
    }

    /**
     * Sets an explicit width/height and anchors the view's top and end to
     * {@code quick_setting_list_area} with the supplied top / end margins.
     */
    public static void placeListArea(@NonNull final View view, final int width, final int height, final int topMargin,
                                     final int endMargin) {
        // The parent must be a ConstraintLayout, or this cast throws.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.topToTop = R.id.quick_setting_list_area;
        // Competing vertical anchors are cleared so the view hangs only from the list area's top,
        // offset by topMargin. The explicit height fixes its extent.
        params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        params.endToEnd = R.id.quick_setting_list_area;
        // The start anchor is removed so the explicit width, measured back from the end edge,
        // decides the horizontal position.
        params.startToStart = ConstraintLayout.LayoutParams.UNSET;
        params.topMargin = topMargin;
        params.setMarginEnd(endMargin);
        // The params were mutated in place; setting them again requests the relayout.
        view.setLayoutParams(params);
    }

    /**
     * Sets the height and anchors the view's top, start and end to {@code quick_setting_list_area}
     * with the supplied top margin and no side margins.
     */
    public static void fillListArea(@NonNull final View view, final int height, final int topMargin) {
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.height = height;
        params.topToTop = R.id.quick_setting_list_area;
        params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        // Both horizontal edges are anchored to the list area with zero margins. The width is left
        // as it was.
        params.startToStart = R.id.quick_setting_list_area;
        params.endToEnd = R.id.quick_setting_list_area;
        params.topMargin = topMargin;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        view.setLayoutParams(params);
    }
}
