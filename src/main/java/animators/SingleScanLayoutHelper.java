/*
 * Re-lays out the single-scan edit screen for landscape or portrait. applyOrientation swaps one of
 * two ConstraintSets onto the main layout while keeping each child's visibility, alpha and
 * translation. It then rebuilds the edit buttons as a packed chain and places the top-menu
 * buttons. For 90 and 270 degree rotations it also adds navigation-bar-sized margins. Callers must
 * assign both ConstraintSet fields first. resetConstraints and applyButtonMargins are shared
 * helpers for clearing LayoutParams and for rotation-dependent margins.
 */
package animators;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import app.animation.DispatchingPredicate;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.dispatch.ConsumerDispatcher;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.Optional;

public final class SingleScanLayoutHelper {

    /**
     * Host whose views are looked up and changed by applyButtonMargins and by most of
     * applyOrientation.
     */
    public final SingleScanImageEditActivity activity;
    /**
     * applyOrientation reads this object's own activity reference for entryAnimatorSet and
     * guidelinePercent, not the activity field above.
     */
    public final SingleSolveRexCallbacks solveRexCallbacks;
    /**
     * Both sets are public and assigned from outside; applying one replaces the main layout's
     * constraints wholesale.
     */
    public ConstraintSet landscapeConstraints;
    public ConstraintSet portraitConstraints;

    public SingleScanLayoutHelper(SingleScanImageEditActivity activity, SingleSolveRexCallbacks solveRexCallbacks) {
        this.activity = activity;
        this.solveRexCallbacks = solveRexCallbacks;
    }

    /**
     * Returns the params to an unanchored state: every side anchor UNSET, all margins 0 and both
     * biases centred, so new anchors carry nothing over from XML or the other orientation. Width,
     * height and gone margins are kept, and the caller must still call setLayoutParams.
     */
    public static void resetConstraints(ConstraintLayout.LayoutParams lp) {
        lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        lp.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        lp.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
        lp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
        lp.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        lp.endToStart = ConstraintLayout.LayoutParams.UNSET;
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        // Relative margins are stored apart from left and right and take precedence once set, so
        // both pairs are zeroed.
        lp.setMarginStart(0);
        lp.setMarginEnd(0);
        lp.horizontalBias = 0.5f;
        lp.verticalBias = 0.5f;
    }

    /**
     * Views that get equal side margins at rotation 90, and an extra navigation-bar margin at the
     * start at 270.
     */
    public static final int[] CROP_VIEW_IDS = {R.id.crop_root_layout, R.id.filer_original_view};
    /**
     * Each row is {view id, end-margin dimension for ROTATION_90, end-margin dimension for the
     * other case}; only 270 reaches the third column. The last two rows share the same pair of
     * dimensions.
     */
    public static final int[][] EDIT_MARGIN_IDS = {
            {R.id.edit_button_layout, R.dimen.single_scan_edit_button_layout_landscape_end_margin, R.dimen.single_scan_edit_button_layout_reverse_landscape_end_margin},
            {R.id.btn_save_as_pdf, R.dimen.single_scan_save_as_pdf_end_margin_land, R.dimen.single_scan_save_as_pdf_end_margin},
            {R.id.btn_select, R.dimen.single_scan_top_menu_landscape_end_margin_land, R.dimen.single_scan_top_menu_landscape_end_margin_reverse_land},
            {R.id.remove_menu, R.dimen.single_scan_remove_landscape_end_margin, R.dimen.single_scan_remove_reverse_landscape_end_margin},
            {R.id.scan_filter_menu, R.dimen.single_scan_remove_landscape_end_margin, R.dimen.single_scan_remove_reverse_landscape_end_margin}};

    public final void applyOrientation(boolean isLandscape) {
        // This local shadows the activity field. It serves entryAnimatorSet here and
        // guidelinePercent at the end, while all layout work goes through host.
        SingleScanImageEditActivity activity = this.solveRexCallbacks.activity;
        // Returns before entryAnimatorSet is dispatched, so nothing at all happens until both sets
        // exist.
        if (portraitConstraints == null || landscapeConstraints == null) return;

        // entryAnimatorSet is dispatched only when it is non-null and the predicate accepts it.
        Optional.ofNullable(activity.entryAnimatorSet)
                .filter(new DispatchingPredicate(3))
                .ifPresent(new ConsumerDispatcher(13));

        ConstraintSet constraints = isLandscape ? landscapeConstraints : portraitConstraints;
        SingleScanImageEditActivity host = this.activity;
        ConstraintLayout constraintLayout = host.findViewById(R.id.crop_main);

        // Capture visibility, alpha, and translation of all children before ConstraintSet.applyTo()
        // resets them.
        int childCount = constraintLayout.getChildCount();
        // The four arrays are indexed like getChildAt, so restoring assumes applyTo keeps the
        // child count and order.
        int[] savedVisibility = new int[childCount];
        float[] savedAlpha = new float[childCount];
        float[] savedTranslationX = new float[childCount];
        float[] savedTranslationY = new float[childCount];
        for (int i = 0; i < childCount; i++) {
            View child = constraintLayout.getChildAt(i);
            savedVisibility[i] = child.getVisibility();
            savedAlpha[i] = child.getAlpha();
            savedTranslationX[i] = child.getTranslationX();
            savedTranslationY[i] = child.getTranslationY();
        }

        // Only geometry from the set survives; any visibility, alpha or translation the set
        // records is overwritten by the restore loop below.
        constraints.applyTo(constraintLayout);

        // Restore visibility, alpha, and translation for all children
        for (int i = 0; i < childCount; i++) {
            View child = constraintLayout.getChildAt(i);
            child.setVisibility(savedVisibility[i]);
            child.setAlpha(savedAlpha[i]);
            child.setTranslationX(savedTranslationX[i]);
            child.setTranslationY(savedTranslationY[i]);
        }

        // Update dynamic layout for nudge popup
        View scanNudgeButton = host.findViewById(R.id.scan_nudge_button);
        // The nudge button is optional; its params are reassigned only when the margin differs,
        // which avoids a needless layout request.
        if (scanNudgeButton != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scanNudgeButton.getLayoutParams();
            int bottomMargin = host.getResources().getDimensionPixelSize(R.dimen.scan_page_nudge_guide_layer_bottom_margin);
            if (params.bottomMargin != bottomMargin) {
                params.bottomMargin = bottomMargin;
                scanNudgeButton.setLayoutParams(params);
            }
        }

        // Edit buttons layout by ConstraintSet
        ViewGroup editButtonLayout = (ViewGroup) host.findViewById(R.id.edit_button_layout);
        // The rebuild runs only when the edit layout's first child is a ConstraintLayout;
        // otherwise the buttons keep their arrangement. edit_button_layout itself must exist.
        if (editButtonLayout.getChildCount() != 0 && editButtonLayout.getChildAt(0) instanceof ConstraintLayout) {
            ConstraintLayout editButtonLayoutImpl = (ConstraintLayout) editButtonLayout.getChildAt(0);
            boolean flattenSupported = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MULTI_SCAN_FLATTEN);
            int[] buttonsId;
            // With the flatten feature four buttons are chained, otherwise three.
            if (flattenSupported) {
                buttonsId = new int[]{R.id.btn_adjust, R.id.btn_flatten, R.id.btn_filter, R.id.btn_remove};
            } else {
                buttonsId = new int[]{R.id.btn_adjust, R.id.btn_filter, R.id.btn_remove};
            }
            // Landscape reverses the order: adjust, flatten, filter, remove becomes remove,
            // filter, flatten, adjust, read from top to bottom in the vertical chain.
            if (isLandscape) {
                int[] reversedElements = new int[buttonsId.length];
                for (int i = 0; i < buttonsId.length; i++) {
                    reversedElements[i] = buttonsId[buttonsId.length - 1 - i];
                }
                buttonsId = reversedElements;
            }

            // Cloning keeps the constraints of the layout's other children; only the listed
            // buttons are rewritten.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(editButtonLayoutImpl);
            // Clear all constraints of the buttons
            for (int id : buttonsId) {
                // All six sides are cleared, since an anchor left from the other orientation would
                // conflict with the new chain.
                constraintSet.clear(id, ConstraintSet.LEFT);
                constraintSet.clear(id, ConstraintSet.RIGHT);
                constraintSet.clear(id, ConstraintSet.TOP);
                constraintSet.clear(id, ConstraintSet.BOTTOM);
                constraintSet.clear(id, ConstraintSet.START);
                constraintSet.clear(id, ConstraintSet.END);
            }
            int sideMargin = host.getResources().getDimensionPixelSize(R.dimen.document_scan_rotate_button_side_margin);
            if (isLandscape) {
                // Builds a packed vertical chain, with 0 as the parent id. For buttons A, B, C,
                // A's top goes to the parent top with margin 0 and its bottom to B's top. B's top
                // goes to A's bottom with sideMargin, its bottom to C's top. C's top goes to B's
                // bottom, its bottom to the parent bottom. Left and right to the parent centre
                // each button.
                for (int i = 0; i < buttonsId.length; i++) {
                    int currId = buttonsId[i];
                    int prevId = (i == 0) ? 0 : buttonsId[i - 1];
                    int prevSide = (i == 0) ? ConstraintSet.TOP : ConstraintSet.BOTTOM;
                    int nextId = (i == buttonsId.length - 1) ? 0 : buttonsId[i + 1];
                    int nextSide = (i == buttonsId.length - 1) ? ConstraintSet.BOTTOM : ConstraintSet.TOP;
                    constraintSet.connect(currId, ConstraintSet.TOP, prevId, prevSide, (i == 0) ? 0 : sideMargin);
                    constraintSet.connect(currId, ConstraintSet.BOTTOM, nextId, nextSide);
                    constraintSet.connect(currId, ConstraintSet.LEFT, 0, ConstraintSet.LEFT);
                    constraintSet.connect(currId, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
                    // ConstraintLayout takes the chain style from the chain's head, so only the
                    // first button's setting is used.
                    constraintSet.setVerticalChainStyle(currId, ConstraintSet.CHAIN_PACKED);
                }
            } else {
                // Same chain on the horizontal axis, using LEFT and RIGHT rather than START and
                // END, so the on-screen order does not flip in right-to-left layouts.
                for (int i = 0; i < buttonsId.length; i++) {
                    int currId = buttonsId[i];
                    int prevId = (i == 0) ? 0 : buttonsId[i - 1];
                    int prevSide = (i == 0) ? ConstraintSet.LEFT : ConstraintSet.RIGHT;
                    int nextId = (i == buttonsId.length - 1) ? 0 : buttonsId[i + 1];
                    int nextSide = (i == buttonsId.length - 1) ? ConstraintSet.RIGHT : ConstraintSet.LEFT;
                    constraintSet.connect(currId, ConstraintSet.LEFT, prevId, prevSide, (i == 0) ? 0 : sideMargin);
                    constraintSet.connect(currId, ConstraintSet.RIGHT, nextId, nextSide);
                    constraintSet.connect(currId, ConstraintSet.TOP, 0, ConstraintSet.TOP);
                    constraintSet.connect(currId, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
                    constraintSet.setHorizontalChainStyle(currId, ConstraintSet.CHAIN_PACKED);
                }
            }
            constraintSet.applyTo(editButtonLayoutImpl);

            // One dimension serves as the strip's width in portrait and its height in landscape.
            // The cast to FrameLayout.LayoutParams requires the strip's parent to be a
            // FrameLayout.
            int width = host.getResources().getDimensionPixelSize(flattenSupported ? R.dimen.single_scan_edit_button_layout_width_flatten : R.dimen.single_scan_edit_button_layout_width);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editButtonLayoutImpl.getLayoutParams();
            if (isLandscape) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = width;
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                layoutParams.width = width;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
            }
            editButtonLayoutImpl.setLayoutParams(layoutParams);
        }

        // These three top-menu buttons must exist in both orientations; they are used without a
        // null check.
        Button keepScanButton = (Button) host.findViewById(R.id.btn_keep_scan);
        Button saveButton = (Button) host.findViewById(R.id.btn_save);
        ImageButton selectButton = (ImageButton) host.findViewById(R.id.btn_select);
        float fontSize = host.getResources().getDimension(R.dimen.single_scan_top_menu_text_size);
        // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        keepScanButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        if (isLandscape) {
            keepScanButton.setBackgroundResource(R.drawable.scan_button_ripple_effect);
            saveButton.setBackgroundResource(R.drawable.scan_button_ripple_effect);
            // Used as both sides of the square select button and as the height of the save and
            // keep-scan buttons.
            int buttonWidth = host.getResources().getDimensionPixelSize(R.dimen.multi_scan_top_menu_button_height);
            // Centres the buttons in the menu bar: a 56 px bar with 40 px buttons gives (56 - 40)
            // / 2 = 8 px. A button taller than the bar gives a negative half, which is clamped to
            // 0.
            int topMarginSize = Math.max(0, (host.getResources().getDimensionPixelSize(R.dimen.multi_scan_top_menu_layout_height) - buttonWidth) / 2);
            int marginSize = (int) host.getResources().getDimension(R.dimen.single_scan_top_menu_save_button_end_margin);

            // btn_select
            ConstraintLayout.LayoutParams selectLayoutParams = (ConstraintLayout.LayoutParams) selectButton.getLayoutParams();
            // Builds the row from the end. Select is pinned to the parent's top-end corner, save
            // sits before it with marginSize, and keep-scan sits before save. Save and keep-scan
            // are both centred on select's vertical span.
            resetConstraints(selectLayoutParams);
            selectLayoutParams.width = buttonWidth;
            selectLayoutParams.height = buttonWidth;
            selectLayoutParams.topToTop = ConstraintSet.PARENT_ID;
            selectLayoutParams.endToEnd = ConstraintSet.PARENT_ID;
            selectLayoutParams.topMargin = topMarginSize;
            selectButton.setLayoutParams(selectLayoutParams);

            // btn_save
            ConstraintLayout.LayoutParams saveButtonLayoutParams = (ConstraintLayout.LayoutParams) saveButton.getLayoutParams();
            resetConstraints(saveButtonLayoutParams);
            saveButtonLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            saveButtonLayoutParams.height = buttonWidth;
            saveButtonLayoutParams.topToTop = R.id.btn_select;
            saveButtonLayoutParams.bottomToBottom = R.id.btn_select;
            saveButtonLayoutParams.endToStart = R.id.btn_select;
            saveButtonLayoutParams.setMarginEnd(marginSize);
            saveButton.setLayoutParams(saveButtonLayoutParams);

            // btn_keep_scan
            ConstraintLayout.LayoutParams keepScanLayoutParams = (ConstraintLayout.LayoutParams) keepScanButton.getLayoutParams();
            resetConstraints(keepScanLayoutParams);
            keepScanLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            keepScanLayoutParams.height = buttonWidth;
            keepScanLayoutParams.topToTop = R.id.btn_select;
            keepScanLayoutParams.bottomToBottom = R.id.btn_select;
            keepScanLayoutParams.endToStart = R.id.btn_save;
            keepScanButton.setLayoutParams(keepScanLayoutParams);

            // btn_layout
            View buttonLayout = host.findViewById(R.id.btn_layout);
            ConstraintLayout.LayoutParams buttonLayoutLayoutParams = (ConstraintLayout.LayoutParams) buttonLayout.getLayoutParams();
            resetConstraints(buttonLayoutLayoutParams);
            // Width 0 is match-constraint, so the bar spans from keep-scan's start to select's
            // end, behind all three buttons.
            buttonLayoutLayoutParams.width = 0;
            buttonLayoutLayoutParams.height = host.getResources().getDimensionPixelSize(R.dimen.multi_scan_top_menu_layout_height);
            buttonLayoutLayoutParams.topToTop = ConstraintSet.PARENT_ID;
            buttonLayoutLayoutParams.startToStart = R.id.btn_keep_scan;
            buttonLayoutLayoutParams.endToEnd = R.id.btn_select;
            buttonLayout.setLayoutParams(buttonLayoutLayoutParams);

            // In landscape, focus goes back, keep-scan, save, select. Portrait instead puts select
            // after back and keep-scan after the edit buttons.
            keepScanButton.setAccessibilityTraversalAfter(R.id.btn_back);
            saveButton.setAccessibilityTraversalAfter(R.id.btn_keep_scan);
            selectButton.setAccessibilityTraversalAfter(R.id.btn_save);
        } else {
            // Portrait leaves anchors alone; the button positions come from the portrait
            // ConstraintSet applied above.
            int minWidth = host.getResources().getDimensionPixelSize(R.dimen.single_scan_bottom_button_min_width);
            keepScanButton.setMinWidth(minWidth);
            saveButton.setMinWidth(minWidth);
            keepScanButton.setPaddingRelative(0, 0, 0, 0);
            saveButton.setPaddingRelative(0, 0, 0, 0);

            selectButton.setAccessibilityTraversalAfter(R.id.btn_back);
            keepScanButton.setAccessibilityTraversalAfter(R.id.edit_button_layout);
            saveButton.setAccessibilityTraversalAfter(R.id.btn_keep_scan);

            // A disabled select button keeps whatever alpha it already has.
            if (selectButton.isEnabled()) {
                selectButton.setAlpha(1f);
            }
        }
        keepScanButton.semSetButtonShapeEnabled(true);
        saveButton.semSetButtonShapeEnabled(true);

        if (isLandscape) {
            // TextView and View each keep their own minimum width, so both are cleared; this lets
            // the buttons shrink to their text and undoes the portrait minimum.
            keepScanButton.setMinWidth(0);
            saveButton.setMinWidth(0);
            keepScanButton.setMinimumWidth(0);
            saveButton.setMinimumWidth(0);
            int paddingEndSize = host.getResources().getDimensionPixelSize(R.dimen.multi_scan_top_menu_button_padding);
            // Padding is set after the backgrounds were assigned above, because setting a
            // background can replace padding with the drawable's own.
            keepScanButton.setPaddingRelative(host.getResources().getDimensionPixelSize(R.dimen.multi_scan_top_menu_button_start_padding), 0, paddingEndSize, 0);
            saveButton.setPaddingRelative(paddingEndSize, 0, paddingEndSize, 0);
        }

        View languageHelperLayout = host.findViewById(R.id.translate_language_helper_layout);
        // Optional view: fixed width in landscape, full width in portrait.
        if (languageHelperLayout != null) {
            ViewGroup.LayoutParams languageHelperLayoutParams = languageHelperLayout.getLayoutParams();
            languageHelperLayoutParams.width = isLandscape ? host.getResources().getDimensionPixelSize(R.dimen.document_scan_translate_helper_layout_width_landscape) : ViewGroup.LayoutParams.MATCH_PARENT;
            languageHelperLayout.setLayoutParams(languageHelperLayoutParams);
        }

        // getDisplay is null while the activity is not attached to a display. Then every
        // rotation-based margin below is skipped, but the guideline update still runs.
        if (host.getDisplay() != null) {
            int rotation = host.getDisplay().getRotation();
            Configuration cfg = host.getResources().getConfiguration();
            // In right-to-left layouts start and end are mirrored, so 90 and 270 are swapped to
            // keep the margins below on the same physical side; for example, ROTATION_90 under RTL
            // takes the 270 margins.
            if (cfg.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                if (rotation == Surface.ROTATION_90) {
                    rotation = Surface.ROTATION_270;
                } else if (rotation == Surface.ROTATION_270) {
                    rotation = Surface.ROTATION_90;
                }
            }

            // Only 90 and 270 continue; 0 and 180 keep the margins from the ConstraintSet.
            if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) {
                int navBarWidth = (int) host.getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw);
                int sideMargin = (int) host.getResources().getDimension(R.dimen.single_scan_top_menu_horizontal_margin);

                // Set back button margins
                int margin_start = navBarWidth + sideMargin;
                // With a 48 px navigation bar and a 16 px side margin, rotation 90 gives start 16
                // and end 48, while 270 gives start 64 and end 0.
                applyButtonMargins(R.id.back_button_layout, rotation, sideMargin, navBarWidth, margin_start, 0);

                // Set crop and edit menu margins
                int navigationBarHeight = (int) host.getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw);
                int sideMarginLandscape = (int) host.getResources().getDimension(R.dimen.document_scan_layout_landscape_horizontal_margin);

                // Rotation 90 gives equal side margins; 270 adds the navigation bar height to the
                // start.
                for (int cropViewId : SingleScanLayoutHelper.CROP_VIEW_IDS) {
                    applyButtonMargins(cropViewId, rotation, sideMarginLandscape, sideMarginLandscape, sideMarginLandscape + navigationBarHeight, sideMarginLandscape);
                }

                for (int[] editViewId : SingleScanLayoutHelper.EDIT_MARGIN_IDS) {
                    int viewId = editViewId[0];
                    // Column 1 is used for ROTATION_90 and column 2 otherwise, which here can only
                    // be 270.
                    int idOffset1 = (rotation == Surface.ROTATION_90) ? editViewId[1] : editViewId[2];

                    // Every listed view must exist and have ConstraintLayout params, or the lookup
                    // or cast fails.
                    final View view = host.findViewById(viewId);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();

                    if (rotation == Surface.ROTATION_90) {
                        layoutParams.setMarginEnd((int) host.getResources().getDimension(idOffset1));
                    } else if (rotation == Surface.ROTATION_270) {
                        layoutParams.setMarginEnd((int) host.getResources().getDimension(idOffset1));
                    }
                    view.setLayoutParams(layoutParams);
                }
                // Without flatten, the edit strip is anchored under t_button, and t_button is tied
                // to the parent top as the head of a packed vertical chain. With flatten, these
                // params stay as the set made them.
                if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MULTI_SCAN_FLATTEN)) {
                    View editButtonsLayout = host.findViewById(R.id.edit_button_layout);
                    ConstraintLayout.LayoutParams editButtonlayoutParams = (ConstraintLayout.LayoutParams) editButtonsLayout.getLayoutParams();
                    editButtonlayoutParams.topToBottom = R.id.t_button;
                    editButtonlayoutParams.bottomMargin = 0;
                    editButtonsLayout.setLayoutParams(editButtonlayoutParams);

                    View tButton = host.findViewById(R.id.t_button);
                    ConstraintLayout.LayoutParams tEdtlayoutParams = (ConstraintLayout.LayoutParams) tButton.getLayoutParams();
                    tEdtlayoutParams.topToTop = ConstraintSet.PARENT_ID;
                    tEdtlayoutParams.verticalChainStyle = ConstraintSet.CHAIN_PACKED;
                    tButton.setLayoutParams(tEdtlayoutParams);
                }
            }
        }

        Guideline stampIndicatorGuideline = host.findViewById(R.id.quick_setting_indicator_guideline);
        if (stampIndicatorGuideline != null) {
            ConstraintLayout.LayoutParams stampIndicatorGuidelineLayoutParams = (ConstraintLayout.LayoutParams) stampIndicatorGuideline.getLayoutParams();
            stampIndicatorGuidelineLayoutParams.orientation = isLandscape ? ConstraintLayout.LayoutParams.VERTICAL : ConstraintLayout.LayoutParams.HORIZONTAL;
            stampIndicatorGuideline.setLayoutParams(stampIndicatorGuidelineLayoutParams);
            // guidelinePercent comes from the shadowing local, the callbacks' activity, not host.
            // Vertical in landscape splits left from right; horizontal in portrait splits top from
            // bottom.
            stampIndicatorGuideline.setGuidelinePercent(activity.guidelinePercent);
        }
    }

    /**
     * Sets start and end margins on one view by rotation: the first pair for ROTATION_90, the
     * second for ROTATION_270. Any other rotation reassigns the params unchanged. The view must
     * exist and have ConstraintLayout params.
     */
    public final void applyButtonMargins(int viewId, int rotation, int start_margin, int end_margin, int start_margin2, int end_margin2) {
        final View view = activity.findViewById(viewId);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (rotation == Surface.ROTATION_90) {
            layoutParams.setMarginStart(start_margin);
            layoutParams.setMarginEnd(end_margin);
        } else if (rotation == Surface.ROTATION_270) {
            layoutParams.setMarginStart(start_margin2);
            layoutParams.setMarginEnd(end_margin2);
        }
        view.setLayoutParams(layoutParams);
    }
}
