/*
 * Lays out the views of a mode-list screen held in a view binding, one method per view, choosing
 * constraints, sizes, margins, padding, rotation and visibility from the LayoutState type and the
 * current device orientation. Each update method follows the same steps: read the view's current
 * layout params, reset what a previous state may have left behind, apply default anchors, override
 * them in a switch over the state type, then write the params back with setLayoutParams so the
 * change is laid out. The methods share the binding, resources and context held by the superclass.
 * Several of them anchor to the same guides and side areas, and some anchor to one another.
 */
package com.sec.android.app.camera.shootingmode.more;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.MoreLayoutBinding;

/**
 * Layout rules for the types FLEX_VERTICAL, TABLET, PHONE and CAPTURE_VIEW. Most switches also
 * have an explicit default branch. PHONE and FLEX_VERTICAL are further split by portrait or
 * landscape, and PHONE landscape is split again by whether a Smart View connection is fit to the
 * active display.
 */
public class FoldMoreLayoutUpdater extends AbstractMoreLayoutUpdater {

    /**
     * The superclass stores the context and binding first, so the layout direction can be forced
     * as soon as the binding's views are available.
     */
    public FoldMoreLayoutUpdater(Context context, MoreLayoutBinding viewBinding) {
        super(context, viewBinding);
        updateLayoutDirection();
    }

    /**
     * Forces the content container and the grid to left-to-right even under a right-to-left
     * locale. This is why the relative padding applied later to the grid puts its start value on
     * the left.
     */
    private void updateLayoutDirection() {
        mViewBinding.contentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        mViewBinding.gridList.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Re-applies the forced direction after inflation, so the freshly inflated views are also
     * left-to-right.
     */
    @Override
    public void onLayoutInflated() {
        updateLayoutDirection();
    }

    /**
     * For PHONE, TABLET and FLEX_VERTICAL, only the visibility changes. INVISIBLE keeps the view's
     * space in the layout, and its existing params are written back unchanged. Any other type
     * falls through the switch, so the visibility stays as it was.
     */
    @Override
    public void updateBottomBackground(LayoutState layoutState) {
        // The cast requires the background's parent to be a ConstraintLayout; otherwise it throws
        // ClassCastException. The same holds for every ConstraintLayout.LayoutParams cast in this
        // class.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.bottomBackground.getLayoutParams();
        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
            case TABLET:
            case PHONE:
                mViewBinding.bottomBackground.setVisibility(View.INVISIBLE);
                break;
            case CAPTURE_VIEW:
                // A size of 0 in a ConstraintLayout means match constraints, so the background
                // fills the box set by the four anchors below: between the start and end guides,
                // from the top of the bottom guide down to the parent's bottom.
                lp.width = 0;
                lp.height = 0;
                LayoutUtil.connectConstraint(lp, ConstraintSet.START, mViewBinding.guideLayout.startGuide.getId(), ConstraintSet.START);
                LayoutUtil.connectConstraint(lp, ConstraintSet.END, mViewBinding.guideLayout.endGuide.getId(), ConstraintSet.END);
                LayoutUtil.connectConstraint(lp, ConstraintSet.TOP, mViewBinding.guideLayout.bottomGuide.getId(), ConstraintSet.TOP);
                LayoutUtil.connectConstraint(lp, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mViewBinding.bottomBackground.setVisibility(View.VISIBLE);
                break;
        }
        mViewBinding.bottomBackground.setLayoutParams(lp);
    }

    @Override
    public void updateEditTip(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.editTip.getLayoutParams();
        int topMargin, bottomMargin;
        // Margins are cleared first so that margins from the previously applied state do not carry
        // over into this one.
        LayoutUtil.clearMargins(lp);

        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
            case CAPTURE_VIEW:
                mViewBinding.editTip.setRotation(0);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_mode_edit_tips_popup_top_margin);
                bottomMargin = 0;
                LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                // Hangs the tip from the top of the linear list. The -1 is passed for the second
                // anchor.
                LayoutUtil.connectVerticalChain(lp, mViewBinding.linearList.getId(), ConstraintSet.TOP, -1, ConstraintSet.BOTTOM);
                break;
            case PHONE:
                mViewBinding.editTip.setRotation(0);
                // In PHONE landscape the rotation is reset to 0 first. Only the reverse landscape
                // turns it back to 90 degrees, anchored to the parent on one side. Forward
                // landscape pins it between the end side area's end and the parent's end. Both
                // landscape cases use no vertical margins.
                if (FoldUtil.isLandscape(mContext)) {
                    if (FoldUtil.isLandscapeReverse(mContext)) {
                        mViewBinding.editTip.setRotation(90);
                        LayoutUtil.connectHorizontalChain(lp, ConstraintSet.PARENT_ID, -1);
                    } else {
                        LayoutUtil.connectHorizontalChain(lp, mViewBinding.endSideArea.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    }
                    topMargin = bottomMargin = 0;
                } else {
                    topMargin = mResources.getDimensionPixelSize(R.dimen.more_mode_edit_tips_popup_top_margin);
                    bottomMargin = 0;
                    LayoutUtil.connectVerticalChain(lp, mViewBinding.linearList.getId(), ConstraintSet.TOP, -1, ConstraintSet.BOTTOM);
                }
                break;
            // On tablets the tip sits above the bottom guide instead of below the list. Its top
            // constraint is cleared so that only the bottom anchor and the bottom margin position
            // it.
            case TABLET:
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_mode_edit_tips_popup_bottom_margin);
                topMargin = 0;
                mViewBinding.editTip.setRotation(0);
                LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                LayoutUtil.clearConstraint(lp, ConstraintSet.TOP);
                LayoutUtil.connectConstraint(lp, ConstraintSet.BOTTOM, mViewBinding.guideLayout.bottomGuide.getId(), ConstraintSet.TOP);
                break;
            default:
                topMargin = bottomMargin = 0;
        }
        // Only vertical margins are set; the horizontal slots are 0 and horizontal placement comes
        // entirely from the chains.
        lp.semSetMarginsRelative(0, topMargin, 0, bottomMargin);
        mViewBinding.editTip.setLayoutParams(lp);
    }

    @Override
    public void updateGridDragArea(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.gridDragArea.getLayoutParams();
        int listId = mViewBinding.gridList.getId();

        LayoutUtil.connectConstraint(lp, ConstraintSet.START, listId, ConstraintSet.START);
        LayoutUtil.connectConstraint(lp, ConstraintSet.END, listId, ConstraintSet.END);
        LayoutUtil.connectConstraint(lp, ConstraintSet.TOP, listId, ConstraintSet.TOP);
        LayoutUtil.connectConstraint(lp, ConstraintSet.BOTTOM, listId, ConstraintSet.BOTTOM);

        mViewBinding.gridDragArea.setLayoutParams(lp);
    }

    @Override
    public void updateGridList(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.gridList.getLayoutParams();
        int topMargin, bottomMargin, leftMargin, rightMargin;
        int topViewId = mViewBinding.topButtonArea.getId();

        // Both sizes are set to match constraints. The default box runs between the start and end
        // guides, and from the bottom of the top button area to the bottom of the bottom guide;
        // the cases below may replace it.
        lp.width = 0;
        lp.height = 0;
        LayoutUtil.clearMargins(lp);
        LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
        LayoutUtil.connectVerticalChain(lp, topViewId, ConstraintSet.BOTTOM, mViewBinding.guideLayout.bottomGuide.getId(), ConstraintSet.BOTTOM);

        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
                leftMargin = rightMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_side_margin_flex);
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_bottom_margin_flex);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_top_margin_flex);
                if (FoldUtil.isLandscape(mContext)) {
                    lp.width = 0;
                    // In flex landscape the grid is widened from the guides to the full parent
                    // width. The side margins still apply, as padding.
                    LayoutUtil.connectHorizontalChain(lp, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                }
                break;
            case TABLET:
                leftMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_side_margin);
                rightMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_right_side_margin);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_top_margin);
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_bottom_margin);
                break;
            case PHONE:
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_top_margin_phone);
                leftMargin = rightMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_side_margin_phone);
                bottomMargin = 0;
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectVerticalChain(lp, topViewId, ConstraintSet.BOTTOM, mViewBinding.guideLayout.bottomGuide.getId(), ConstraintSet.BOTTOM);
                } else {
                    // In PHONE landscape with Smart View fit to the active display, the grid
                    // extends to the parent's bottom. It spans from the guide on one side to the
                    // side area on the other, depending on which way the device is turned, and all
                    // its margins and padding are zeroed. If neither landscape direction matches,
                    // the default chain and the phone margins remain.
                    if (Util.isSmartViewConnected(mContext) && Util.isFitToActiveDisplay(mContext)) {
                        if (FoldUtil.isLandscapeForward(mContext)) {
                            LayoutUtil.connectVerticalChain(lp, topViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                            LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.endSideArea.getId());
                            leftMargin = rightMargin = bottomMargin = 0;
                        } else if (FoldUtil.isLandscapeReverse(mContext)) {
                            LayoutUtil.connectVerticalChain(lp, topViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                            LayoutUtil.connectHorizontalChain(lp, mViewBinding.startSideArea.getId(), mViewBinding.guideLayout.endGuide.getId());
                            leftMargin = rightMargin = bottomMargin = 0;
                        }
                    } else {
                        // In ordinary PHONE landscape the grid reaches the parent's bottom and
                        // fits between the two side areas, keeping the phone padding.
                        LayoutUtil.connectVerticalChain(lp, topViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                        LayoutUtil.connectHorizontalChain(lp, mViewBinding.startSideArea.getId(), mViewBinding.endSideArea.getId());
                    }
                }
                break;
            case CAPTURE_VIEW:
                leftMargin = rightMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_side_margin_capture_view);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_top_margin_capture_view);
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_list_bottom_margin_capture_view);
                break;
            default:
                topMargin = bottomMargin = leftMargin = rightMargin = 0;
        }
        lp.semSetMarginsRelative(0, topMargin, 0, bottomMargin);
        // Because the grid was forced left-to-right in updateLayoutDirection, the start padding
        // lands on the left and the end padding on the right. For example, a side margin of 24 px
        // gives 24 px of padding on each side.
        mViewBinding.gridList.setPaddingRelative(leftMargin, 0, rightMargin, 0);
        mViewBinding.gridList.setLayoutParams(lp);
    }

    @Override
    public void updateLinearList(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.linearList.getLayoutParams();
        int topMargin, bottomMargin, leftMargin;
        lp.constrainedWidth = true;
        LayoutUtil.clearMargins(lp);
        // The default places the list below the bottom guide, between the start and end guides.
        // The PHONE and TABLET cases then replace some of these anchors.
        LayoutUtil.connectVerticalChain(lp, mViewBinding.guideLayout.bottomGuide.getId(), -1);
        LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());

        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
                lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_linear_list_top_margin);
                mViewBinding.linearList.setDarkMode(true);
                bottomMargin = leftMargin = 0;
                break;
            case TABLET:
                lp.width = mResources.getDimensionPixelSize(R.dimen.more_linear_list_width);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_linear_list_top_margin);
                bottomMargin = leftMargin = 0;
                // On tablets the list has a fixed width, and its end is tied to the save button's
                // start. updateSaveButton in turn centres the save button vertically on this list.
                LayoutUtil.connectHorizontalChain(lp, -1, ConstraintSet.START, mViewBinding.saveButton.getId(), ConstraintSet.START);
                mViewBinding.linearList.setDarkMode(false);
                break;
            case PHONE:
                if (FoldUtil.isPortrait(mContext)) {
                    topMargin = 0;
                    // In portrait the bottom is also tied to the parent's bottom, so the list sits
                    // above the parent edge by the shortcut bottom margin.
                    lp.bottomToBottom = ConstraintSet.PARENT_ID;
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin);
                    leftMargin = 0;
                } else {
                    LayoutUtil.connectHorizontalChain(lp, ConstraintSet.PARENT_ID, -1);
                    if (FoldUtil.isLandscapeReverse(mContext)) {
                        LayoutUtil.connectVerticalChain(lp, ConstraintSet.PARENT_ID, -1);
                        // Adds the list's current height to the start margin. For example, a
                        // height of 120 px and a dimension of 40 px give 160 px. This relies on
                        // lp.height holding a pixel size, because the ConstraintLayout size
                        // constants are negative.
                        leftMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin) + lp.height;
                        bottomMargin = 0;
                    } else {
                        LayoutUtil.connectVerticalChain(lp, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, -1, ConstraintSet.BOTTOM);
                        leftMargin = mResources.getDimensionPixelSize(R.dimen.more_linear_list_left_margin);
                        bottomMargin = 0;
                    }
                    topMargin = 0;
                }
                mViewBinding.linearList.setDarkMode(false);
                break;
            case CAPTURE_VIEW:
                lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                mViewBinding.linearList.setDarkMode(true);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_linear_list_top_margin);
                bottomMargin = leftMargin = 0;
                break;
            default:
                topMargin = bottomMargin = leftMargin = 0;
        }
        // Only the first (start) margin can be non-zero here. It is used only in PHONE landscape.
        lp.semSetMarginsRelative(leftMargin, topMargin, 0, bottomMargin);
        mViewBinding.linearList.setLayoutParams(lp);
        // A list in a state that cannot rotate is turned by a quarter turn to face the landscape
        // direction: 90 degrees for reverse and -90 for forward. The rotation is applied after the
        // layout params are set.
        if (!layoutState.isRotatableState()) {
            if (FoldUtil.isLandscapeReverse(mContext)) {
                mViewBinding.linearList.setRotation(90);
            } else if (FoldUtil.isLandscapeForward(mContext)) {
                mViewBinding.linearList.setRotation(-90);
            }
        }
    }

    @Override
    public void updateNoModeLayoutInList(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.noModeLayout.getLayoutParams();
        LayoutUtil.clearAllConstraints(lp);
        LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
        LayoutUtil.connectVerticalChain(lp, mViewBinding.noModeTopAnchor.getId(), mViewBinding.guideLayout.centerGuide.getId());

        switch (layoutState.getType()) {
            case PHONE:
                if (FoldUtil.isLandscape(mContext)) {
                    LayoutUtil.connectHorizontalChain(lp, mViewBinding.startSideArea.getId(), mViewBinding.endSideArea.getId());
                }
                // Tying both vertical sides to the centre guide centres the layout on that line,
                // replacing the default vertical box. In landscape the horizontal span is also
                // narrowed to the area between the two side areas.
                LayoutUtil.connectVerticalChain(lp, mViewBinding.guideLayout.centerGuide.getId(), mViewBinding.guideLayout.centerGuide.getId());
                break;
            case TABLET:
                if (FoldUtil.isLandscape(mContext)) {
                    LayoutUtil.connectVerticalChain(lp, mViewBinding.guideLayout.centerGuide.getId(), mViewBinding.guideLayout.centerGuide.getId());
                }
                break;
            case FLEX_VERTICAL:
                if (FoldUtil.isLandscape(mContext)) {
                    // In flex landscape both horizontal sides are tied to the start guide, which
                    // centres the layout horizontally on that guide, and it is also centred on the
                    // centre guide vertically. CAPTURE_VIEW and any other type keep the default
                    // box.
                    LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.startGuide.getId());
                    LayoutUtil.connectVerticalChain(lp, mViewBinding.guideLayout.centerGuide.getId(), mViewBinding.guideLayout.centerGuide.getId());
                }
                break;
        }
        mViewBinding.noModeLayout.setLayoutParams(lp);
    }

    @Override
    public void updateSaveButton(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.saveButton.getLayoutParams();
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) mViewBinding.secondSaveButton.getLayoutParams();
        int topButtonAreaId = mViewBinding.topButtonArea.getId();
        int linearListId = mViewBinding.linearList.getId();
        int bottomMargin = 0;
        int rightMargin = 0;
        int horizontalPadding = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_save_button_horizontal_padding);
        LayoutUtil.clearMargins(lp);
        LayoutUtil.clearMargins(lp2);
        // The width is reset to wrap content on every call, so the button's size follows its text
        // and padding.
        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        lp2.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;

        switch (layoutState.getType()) {
            case PHONE:
                if (FoldUtil.isPortrait(mContext)) {
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_save_button_bottom_padding_orientation_0);
                    LayoutUtil.connectVerticalChain(lp, -1, ConstraintSet.PARENT_ID);
                    LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                    LayoutUtil.connectVerticalChain(lp2, -1, ConstraintSet.PARENT_ID);
                    LayoutUtil.connectHorizontalChain(lp2, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                } else {
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_save_btn_bottom_margin_phone_landscape);
                    // Subtracts the inner padding from the end margin, so the margin plus the
                    // padding still adds up to the end margin dimension.
                    rightMargin = mResources.getDimensionPixelSize(R.dimen.more_save_btn_end_margin) - horizontalPadding;
                    // Tying both vertical sides to the top button area centres the button
                    // vertically on it. Its end is tied to the parent's end, with -1 passed for
                    // the start.
                    LayoutUtil.connectVerticalChain(lp, topButtonAreaId, topButtonAreaId);
                    LayoutUtil.connectHorizontalChain(lp, -1, ConstraintSet.PARENT_ID);
                    LayoutUtil.connectVerticalChain(lp2, topButtonAreaId, topButtonAreaId);
                    LayoutUtil.connectHorizontalChain(lp2, -1, ConstraintSet.PARENT_ID);
                }
                break;
            case TABLET:
                // Computes the end margin from the space the screen width leaves beside the list,
                // minus the left margin and the button's own width, then halved with integer
                // division. For example, (2560 - 1600 - 80 - 240) / 2 = 320. getWidth() returns 0
                // before the button's first layout pass, which makes the margin larger on that
                // first call.
                rightMargin = (Util.getScreenPixels(mContext).getWidth()
                        - mResources.getDimensionPixelSize(R.dimen.more_linear_list_width)
                        - mResources.getDimensionPixelSize(R.dimen.more_save_btn_left_margin)
                        - mViewBinding.saveButton.getWidth()) / 2;

                LayoutUtil.connectHorizontalChain(lp, -1, mViewBinding.guideLayout.endGuide.getId());
                // Centres the button vertically on the linear list. The list's end is, in turn,
                // tied to this button's start.
                LayoutUtil.connectVerticalChain(lp, linearListId, linearListId);
                LayoutUtil.connectHorizontalChain(lp2, -1, mViewBinding.guideLayout.endGuide.getId());
                LayoutUtil.connectVerticalChain(lp2, linearListId, linearListId);
                break;
            case FLEX_VERTICAL:
                // Flex portrait uses the capture-view bottom margin, while flex landscape uses its
                // own flex value.
                if (FoldUtil.isPortrait(mContext)) {
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_save_btn_bottom_margin_capture_view);
                } else {
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_save_btn_bottom_margin_flex);
                }
                LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                LayoutUtil.connectVerticalChain(lp, -1, ConstraintSet.PARENT_ID);
                LayoutUtil.connectHorizontalChain(lp2, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                LayoutUtil.connectVerticalChain(lp2, -1, ConstraintSet.PARENT_ID);
                break;
            case CAPTURE_VIEW:
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.more_save_btn_bottom_margin_capture_view);
                LayoutUtil.connectVerticalChain(lp, -1, ConstraintSet.PARENT_ID);
                LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                LayoutUtil.connectVerticalChain(lp2, -1, ConstraintSet.PARENT_ID);
                LayoutUtil.connectHorizontalChain(lp2, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.guideLayout.endGuide.getId());
                break;
        }
        lp.semSetMarginsRelative(0, 0, rightMargin, bottomMargin);
        mViewBinding.saveButton.setLayoutParams(lp);
        // Horizontal padding is set on both buttons for every type. This keeps the padding
        // consistent with the PHONE landscape margin, which was computed by subtracting it.
        mViewBinding.saveButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        lp2.semSetMarginsRelative(0, 0, rightMargin, bottomMargin);
        mViewBinding.secondSaveButton.setLayoutParams(lp2);
        mViewBinding.secondSaveButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    @Override
    public void updateTopButton(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.topButtonArea.getLayoutParams();
        lp.constrainedWidth = true;
        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) mViewBinding.firstTopButton.getLayoutParams();
        RelativeLayout.LayoutParams itemParams2 = (RelativeLayout.LayoutParams) mViewBinding.secondTopButton.getLayoutParams();
        LayoutUtil.clearMargins(itemParams);
        LayoutUtil.clearMargins(itemParams2);
        // The default anchors put the area at the parent's top, between the start and end guides.
        // The cases override these only where a layout needs different anchors.
        LayoutUtil.connectConstraint(lp, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        LayoutUtil.connectConstraint(lp, ConstraintSet.START, mViewBinding.guideLayout.startGuide.getId(), ConstraintSet.START);
        LayoutUtil.connectConstraint(lp, ConstraintSet.END, mViewBinding.guideLayout.endGuide.getId(), ConstraintSet.END);
        int leftMargin = 0;
        int topMargin = 0;
        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
                lp.width = mResources.getDimensionPixelSize(R.dimen.more_top_btn_area_width_flex);
                itemParams.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_flex);
                itemParams2.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_flex);
                // Flex portrait replaces the flex widths and top margin with the capture-view
                // values, so it matches the CAPTURE_VIEW case. Flex landscape instead spans the
                // whole parent width.
                if (FoldUtil.isPortrait(mContext)) {
                    lp.width = mResources.getDimensionPixelSize(R.dimen.more_top_btn_area_width_capture_view);
                    itemParams.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_capture_view);
                    itemParams2.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_capture_view);
                    topMargin = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_top_margin_capture_view);
                } else {
                    topMargin = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_top_margin_flex);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                }
                LayoutUtil.connectConstraint(lp, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                break;
            case TABLET:
                lp.width = mResources.getDimensionPixelSize(R.dimen.more_top_btn_area_width);
                itemParams.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_top_item_width);
                itemParams2.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_top_item_width);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_top_item_top_margin);
                break;
            case PHONE:
                lp.width = mResources.getDimensionPixelSize(R.dimen.more_top_btn_area_width);
                itemParams.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_phone);
                itemParams2.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_phone);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_top_margin_phone);
                if (FoldUtil.isPortrait(mContext)) {
                    // In PHONE portrait the area hangs from the top of the top_guideline view
                    // instead of the parent's top.
                    LayoutUtil.connectConstraint(lp, ConstraintSet.TOP, R.id.top_guideline, ConstraintSet.TOP);
                } else {
                    // With Smart View fit to the active display, only the horizontal span changes:
                    // it runs from a guide to the side area on the opposite side, depending on the
                    // landscape direction. Otherwise the start and end are tied to the
                    // top_guideline and bottom_guideline views.
                    if (Util.isSmartViewConnected(mContext) && Util.isFitToActiveDisplay(mContext)) {
                        if (FoldUtil.isLandscapeForward(mContext)) {
                            LayoutUtil.connectHorizontalChain(lp, mViewBinding.guideLayout.startGuide.getId(), mViewBinding.endSideArea.getId());
                        } else if (FoldUtil.isLandscapeReverse(mContext)) {
                            LayoutUtil.connectHorizontalChain(lp, mViewBinding.startSideArea.getId(), mViewBinding.guideLayout.endGuide.getId());
                        }
                    } else {
                        LayoutUtil.connectConstraint(lp, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                        LayoutUtil.connectConstraint(lp, ConstraintSet.START, R.id.top_guideline, ConstraintSet.START);
                        LayoutUtil.connectConstraint(lp, ConstraintSet.END, R.id.bottom_guideline, ConstraintSet.END);
                    }
                }
                break;
            case CAPTURE_VIEW:
                lp.width = mResources.getDimensionPixelSize(R.dimen.more_top_btn_area_width_capture_view);
                itemParams.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_capture_view);
                itemParams2.width = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_width_capture_view);
                topMargin = mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_top_margin_capture_view);
                break;
        }

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mViewBinding.firstTopButtonText.getLayoutParams();
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mViewBinding.secondTopButtonText.getLayoutParams();
        // The text width is the button width just set, minus the text's left offset and end
        // margin. For example, 300 - 60 - 20 = 220 px. Both texts get the same width, and a type
        // outside the four cases reuses whatever button width the params already held.
        lp3.width = lp2.width = itemParams.width
                - mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_top_item_text_left)
                - mResources.getDimensionPixelSize(R.dimen.more_welnetix_btn_text_end_margin);
        mViewBinding.firstTopButtonText.setLayoutParams(lp2);
        mViewBinding.secondTopButtonText.setLayoutParams(lp3);

        // leftMargin is never reassigned, so only the top margin from the chosen case affects the
        // area's position.
        lp.semSetMarginsRelative(leftMargin, topMargin, 0, 0);
        mViewBinding.topButtonArea.setLayoutParams(lp);
    }

    @Override
    public void updateTopHelpText(LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.topHelpText.getLayoutParams();
        LayoutUtil.clearConstraint(lp, ConstraintSet.START);
        LayoutUtil.clearConstraint(lp, ConstraintSet.END);
        lp.topMargin = 0;
        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
                // Flex portrait uses the narrower capture-view width between the guides. Flex
                // landscape uses the standard width centred in the full parent.
                if (FoldUtil.isPortrait(mContext)) {
                    lp.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_drag_help_text_width_capture_view);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.START, mViewBinding.guideLayout.startGuide.getId(), ConstraintSet.START);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.END, mViewBinding.guideLayout.endGuide.getId(), ConstraintSet.END);
                } else {
                    lp.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_drag_help_text_width);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                }
                break;
            case TABLET:
                lp.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_drag_help_text_width);
                LayoutUtil.connectConstraint(lp, ConstraintSet.START, mViewBinding.guideLayout.startGuide.getId(), ConstraintSet.START);
                LayoutUtil.connectConstraint(lp, ConstraintSet.END, mViewBinding.guideLayout.endGuide.getId(), ConstraintSet.END);
                break;
            case PHONE:
                if (FoldUtil.isPortrait(mContext)) {
                    lp.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_drag_help_text_width);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.START, mViewBinding.guideLayout.startGuide.getId(), ConstraintSet.START);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.END, mViewBinding.guideLayout.endGuide.getId(), ConstraintSet.END);
                } else {
                    // Phone landscape adds a top margin and a landscape width, and ties the start
                    // and end to the top_guideline and bottom_guideline views, as updateTopButton
                    // does for the area in the same layout.
                    lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.more_shooting_mode_list_top_area_landscape_top_margin);
                    lp.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_drag_help_text_landscape_width);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.START, R.id.top_guideline, ConstraintSet.START);
                    LayoutUtil.connectConstraint(lp, ConstraintSet.END, R.id.bottom_guideline, ConstraintSet.END);
                }
                break;
            case CAPTURE_VIEW:
                lp.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_drag_help_text_width_capture_view);
                LayoutUtil.connectConstraint(lp, ConstraintSet.START, mViewBinding.guideLayout.startGuide.getId(), ConstraintSet.START);
                LayoutUtil.connectConstraint(lp, ConstraintSet.END, mViewBinding.guideLayout.endGuide.getId(), ConstraintSet.END);
                break;
        }
        mViewBinding.topHelpText.setLayoutParams(lp);
    }
}
