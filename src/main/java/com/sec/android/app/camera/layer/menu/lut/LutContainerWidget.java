/*
 * A floating container for the LUT controls that switches between two layouts: a horizontal slider
 * bar and a taller vertical panel. setVerticalMode rewrites the container's size, re-anchors the
 * left, custom-left and right buttons and the center view through ConstraintLayout params, and
 * picks matching corner radius and dark or dim backgrounds. It then refreshes the background.
 * Display-plus mode replaces the background with a mode-specific override and, like
 * full-partial-blur mode, turns off the inherited bounds check. The vertical item width feeds
 * getVerticalModeWidth, so the panel width follows the widest list item.
 */
package com.sec.android.app.camera.layer.menu.lut;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public class LutContainerWidget extends FloatingContainerWidget {
    /**
     * Each flag starts false, so a new widget is in horizontal, non-display-plus, non-blur mode.
     */
    public boolean verticalMode;
    public int verticalItemWidth;
    public boolean displayPlusMode;
    public boolean fullPartialBlurMode;

    public LutContainerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        verticalMode = false;
        verticalItemWidth = 0;
        displayPlusMode = false;
        fullPartialBlurMode = false;
    }

    /**
     * Picks the display-plus background for whichever layout is active, so it must be re-read
     * after the mode changes, as setVerticalMode does.
     */
    private int getDisplayPlusBackgroundRes() {
        return verticalMode ? R.drawable.lut_vertical_panel_background_display_plus
                : R.drawable.widget_slider_wrapper_background_display_plus;
    }

    /**
     * Panel height is the button row's top and bottom padding (counted twice), the button size,
     * the list height and the bottom padding.
     */
    public int getVerticalModeHeight() {
        Resources resources = getResources();
        return resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_panel_button_row_padding) * 2
                + resources.getDimensionPixelSize(R.dimen.widget_floating_container_button_size)
                + resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_list_height)
                + resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_panel_bottom_padding);
    }

    public int getVerticalModeWidth() {
        Resources resources = getResources();
        // A width of 0 or less means no item width is known yet, so the minimum item width is
        // used. Either way, the list's horizontal padding is added for both sides.
        int width = verticalItemWidth > 0 ? verticalItemWidth
                : resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_item_min_width);
        return width + resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_list_horizontal_padding) * 2;
    }

    @Override
    public final boolean isOutsideBounds(int childId, Rect targetRect) {
        // In display-plus or full-partial-blur mode, no child rectangle is ever reported as
        // outside bounds; otherwise the inherited check decides.
        if (displayPlusMode || fullPartialBlurMode) {
            return false;
        }
        return super.isOutsideBounds(childId, targetRect);
    }

    public void setDisplayPlusMode(boolean displayPlusMode) {
        this.displayPlusMode = displayPlusMode;

        // Turning the mode on only sets the override background; turning it off goes through
        // resetState.
        if (this.displayPlusMode) {
            setOverrideBackground(getDisplayPlusBackgroundRes());
        } else {
            resetState();
            // After resetState, vertical mode assigns the vertical panel drawables to the dark and
            // dim resources again, the same ones setVerticalMode chooses.
            if (verticalMode) {
                darkBackgroundRes = R.drawable.lut_vertical_panel_background_dark;
                dimBackgroundRes = R.drawable.lut_vertical_panel_background_dim;
            }
        }
    }

    public void setFullPartialBlurMode(boolean fullPartialBlurMode) {
        this.fullPartialBlurMode = fullPartialBlurMode;
    }

    public void setVerticalItemWidth(int verticalItemWidth) {
        // An unchanged width is ignored, which avoids a needless relayout.
        if (this.verticalItemWidth == verticalItemWidth) {
            return;
        }
        this.verticalItemWidth = verticalItemWidth;
        // In horizontal mode the width is only stored; it takes effect the next time
        // setVerticalMode(true) sizes the panel. The widget must already have layout params here.
        if (verticalMode) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = getVerticalModeWidth();
            setLayoutParams(params);
        }
    }

    /** Static utility to set height of a ViewGroup's first child using FrameLayout.LayoutParams */
    public static void setChildHeight(View parent, int height) {
        // The parent must be a ViewGroup, and its first child must use FrameLayout.LayoutParams,
        // or the casts throw. An empty group is left alone.
        ViewGroup group = (ViewGroup) parent;
        if (group.getChildCount() == 0) {
            return;
        }
        View child = group.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        lp.height = height;
        // A fixed or WRAP_CONTENT height is centred vertically; MATCH_PARENT needs no gravity, so
        // it is cleared to 0.
        lp.gravity = height != ViewGroup.LayoutParams.MATCH_PARENT ? Gravity.CENTER_VERTICAL : 0;
        child.setLayoutParams(lp);
    }

    /** Static utility to anchor a child view to the start or end edge, top-aligned with margin or centered vertically */
    public static void setEdgeMargin(View child, boolean isStart, boolean isTop, int margin) {
        // The child must use ConstraintLayout.LayoutParams.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
        // The top is always tied to the parent. With isTop the bottom constraint is dropped and
        // the margin pins the child to the top. Without it, both ends are tied to the parent with
        // no top margin, which centres the child vertically.
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = isTop ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topMargin = isTop ? margin : 0;
        // Only the chosen horizontal edge gets a constraint and the margin.
        if (isStart) {
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMarginStart(margin);
        } else {
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.setMarginEnd(margin);
        }
        child.setLayoutParams(lp);
    }

    public void setVerticalMode(boolean vertical) {
        // An unchanged mode returns at once, so calling setVerticalMode(false) on a new widget
        // keeps the inflated layout and background untouched.
        if (verticalMode == vertical) {
            return;
        }
        verticalMode = vertical;

        if (verticalMode) {
            Resources resources = getResources();
            int buttonMargin = resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_panel_button_row_padding);
            int horizontalPadding = resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_list_horizontal_padding);

            // The container's own size is set first, from the same formulas as
            // getVerticalModeWidth and getVerticalModeHeight.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = getVerticalModeWidth();
            params.height = getVerticalModeHeight();
            setLayoutParams(params);

            // Buttons (left, custom_left, right): top-anchored
            View leftButton = findViewById(R.id.left_button);
            setEdgeMargin(leftButton, true, true, buttonMargin);
            View customLeftButtonContainer = findViewById(R.id.custom_left_button_container);
            setEdgeMargin(customLeftButtonContainer, true, true, buttonMargin);
            View rightButton = findViewById(R.id.right_button);
            setEdgeMargin(rightButton, false, true, buttonMargin);

            // Center view: top below buttons, bottom anchored
            View centerView = findViewById(R.id.center_view);
            ConstraintLayout.LayoutParams centerLp = (ConstraintLayout.LayoutParams) centerView.getLayoutParams();
            // The center view is moved from the parent's top to just below the left button, so the
            // list starts under the button row. It fills the space down to the bottom padding.
            centerLp.topToTop = ConstraintLayout.LayoutParams.UNSET;
            centerLp.topToBottom = R.id.left_button;
            centerLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            centerLp.bottomMargin = resources.getDimensionPixelSize(R.dimen.preview_lut_vertical_panel_bottom_padding);
            centerLp.setMarginStart(horizontalPadding);
            centerLp.setMarginEnd(horizontalPadding);
            centerView.setLayoutParams(centerLp);
            // MATCH_PARENT lets the list inside the center view take the panel's full remaining
            // height.
            setChildHeight(centerView, ViewGroup.LayoutParams.MATCH_PARENT);

            // The corner radius and dark and dim drawables are chosen before the background
            // refresh at the end, which depends on them.
            setBackgroundCornerRadius(resources.getDimension(R.dimen.preview_lut_vertical_panel_radius));
            darkBackgroundRes = R.drawable.lut_vertical_panel_background_dark;
            dimBackgroundRes = R.drawable.lut_vertical_panel_background_dim;
        } else {
            // Horizontal mode
            Resources resources = getResources();
            int horizontalMargin = resources.getDimensionPixelSize(R.dimen.widget_floating_container_button_horizontal_margin);

            // Horizontal size comes from the fixed menu width and height dimensions rather than
            // from the item width.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = resources.getDimensionPixelSize(R.dimen.preview_lut_menu_width);
            params.height = resources.getDimensionPixelSize(R.dimen.preview_lut_menu_height);
            setLayoutParams(params);

            // Buttons: center vertically
            View leftButton = findViewById(R.id.left_button);
            // Passing isTop as false centres each button vertically, using the horizontal margin
            // for its start or end edge.
            setEdgeMargin(leftButton, true, false, horizontalMargin);
            View customLeftButtonContainer = findViewById(R.id.custom_left_button_container);
            setEdgeMargin(customLeftButtonContainer, true, false, horizontalMargin);
            View rightButton = findViewById(R.id.right_button);
            setEdgeMargin(rightButton, false, false, horizontalMargin);

            // Center view: restore horizontal layout
            View centerView = findViewById(R.id.center_view);
            ConstraintLayout.LayoutParams centerLp = (ConstraintLayout.LayoutParams) centerView.getLayoutParams();
            // This reverses the vertical mode changes: topToBottom is cleared and the view is tied
            // to the parent's top and bottom. The bottom margin returns to 0, and the slider's own
            // start and end margins are restored.
            centerLp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            centerLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            centerLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            centerLp.bottomMargin = 0;
            centerLp.setMarginStart(resources.getDimensionPixelSize(R.dimen.preview_lut_menu_slider_margin_start));
            centerLp.setMarginEnd(resources.getDimensionPixelSize(R.dimen.preview_lut_menu_slider_margin_end));
            centerView.setLayoutParams(centerLp);
            // WRAP_CONTENT makes setChildHeight centre the slider vertically.
            setChildHeight(centerView, ViewGroup.LayoutParams.WRAP_CONTENT);

            setBackgroundCornerRadius(resources.getDimension(R.dimen.widget_floating_container_background_radius));
            darkBackgroundRes = R.drawable.widget_slider_wrapper_background_dark;
            dimBackgroundRes = R.drawable.widget_slider_wrapper_background_dim;
        }
        // Display-plus keeps its override background, now chosen for the new mode. Otherwise the
        // background is refreshed only while the widget is visible.
        if (displayPlusMode) {
            setOverrideBackground(getDisplayPlusBackgroundRes());
        } else if (getVisibility() == VISIBLE) {
            updateBackground();
        }
    }
}
