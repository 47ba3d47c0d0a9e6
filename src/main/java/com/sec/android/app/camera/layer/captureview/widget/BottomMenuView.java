/*
 * Arranges the favorite, share and delete buttons and a progress layout in a capture-view bottom
 * bar. It switches sizes, icons, backgrounds and horizontal constraints between a swipeable-list
 * style and a vertical-list style. layoutButtons rebuilds every button's square size, bottom and
 * side margins and constraint chain from its flags and the preview size, then places the progress
 * layout and sets the bar's elevation. setFavoriteState and setActionViewsVisible reuse the same
 * boolean meaning, swipeable or grid style versus not, for icon sets and for hiding the background
 * views. Every layout change is applied by writing the LayoutParams back to each view.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import bindings.CaptureBottomMenuBinding;

import com.sec.android.app.camera.R;

import app.animation.OutlineProvider;

import utils.ConstraintUtil;
import utils.ImageBackgroundHelper;

public class BottomMenuView extends ConstraintLayout {

    public final CaptureBottomMenuBinding binding;

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = (CaptureBottomMenuBinding) DataBindingUtil.inflate(
                inflater, R.layout.widget_capture_view_bottom_menu_view, this, true);
        // The bar itself is not clickable; only its buttons react to taps.
        setClickable(false);
    }

    public void layoutButtons(
            Size previewSize, boolean isSwipeableList, boolean isPreviewAlignment, boolean isHideProgressLayout) {

        // All three buttons share this one square size, so the height check below uses the same
        // value for each.
        int buttonSize = getResources().getDimensionPixelSize(isSwipeableList
                ? R.dimen.capture_view_swipeable_list_item_share_delete_button_size
                : R.dimen.capture_view_list_item_share_delete_button_size);
        // In swipeable style the background frame and view are hidden; otherwise they are shown
        // with a background applied.
        setActionViewsVisible(isSwipeableList);
        ImageButton favoriteButton = binding.favoriteButton;
        ImageButton shareButton = binding.shareButton;
        ImageButton deleteButton = binding.deleteButton;
        View progressLayout = binding.progressLayout;
        int marginBottom;

        // Layout favorite button
        ConstraintLayout.LayoutParams favoriteButtonLayoutParams = (ConstraintLayout.LayoutParams) favoriteButton.getLayoutParams();
        favoriteButtonLayoutParams.width = buttonSize;
        favoriteButtonLayoutParams.height = buttonSize;
        // The same margin resource is read again for each button, so each button's branch stands
        // on its own.
        marginBottom = isSwipeableList
                ? getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_share_delete_layout_margin_bottom)
                : getResources().getDimensionPixelSize(R.dimen.capture_view_vertical_list_item_share_delete_layout_margin_bottom);
        // In swipeable style, favorite is chained to the start of share, with the between-buttons
        // gap as its right margin. In vertical style it has no right margin and is constrained to
        // the parent on the start side only.
        if (isSwipeableList) {
            favoriteButtonLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_share_delete_button_between_margin);
            ConstraintUtil.connect(favoriteButtonLayoutParams, ConstraintSet.START, ConstraintSet.UNSET, ConstraintSet.START);
            ConstraintUtil.connect(favoriteButtonLayoutParams, ConstraintSet.END, shareButton.getId(), ConstraintSet.START);
        } else {
            favoriteButtonLayoutParams.rightMargin = 0;
            ConstraintUtil.setHorizontalConstraints(favoriteButtonLayoutParams, ConstraintSet.PARENT_ID, ConstraintSet.UNSET);
        }
        // In swipeable style the bottom margin is dropped when the preview is too short to fit a
        // button plus its margin. For example, buttonSize 48 and marginBottom 16 give a limit of
        // 64: a preview height of 60 yields 0, while 100 yields 16. Vertical style always keeps
        // the margin.
        favoriteButtonLayoutParams.bottomMargin = isSwipeableList && previewSize.getHeight() <= buttonSize + marginBottom ? 0 : marginBottom;
        favoriteButton.setImageResource(isSwipeableList ?
                R.drawable.ic_thumbnail_capture_view_favorite_off : R.drawable.ic_capture_view_favorite_off);
        favoriteButton.setBackground(isSwipeableList ? getResources().getDrawable(R.drawable.capture_view_item_share_delete_background_drawable) :
                getResources().getDrawable(R.drawable.ripple_effect_button_recoil));
        favoriteButton.setLayoutParams(favoriteButtonLayoutParams);

        // Layout share button
        ConstraintLayout.LayoutParams shareButtonLayoutParams = (ConstraintLayout.LayoutParams) shareButton.getLayoutParams();
        shareButtonLayoutParams.width = buttonSize;
        shareButtonLayoutParams.height = buttonSize;
        marginBottom = isSwipeableList
                ? getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_share_delete_layout_margin_bottom)
                : getResources().getDimensionPixelSize(R.dimen.capture_view_vertical_list_item_share_delete_layout_margin_bottom);
        // In swipeable style, share normally sits before delete with the same gap. With
        // isPreviewAlignment it is constrained to the parent on both sides and its right margin is
        // cleared.
        if (isSwipeableList) {
            shareButtonLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_share_delete_button_between_margin);
            ConstraintUtil.connect(shareButtonLayoutParams, ConstraintSet.START, ConstraintSet.UNSET, ConstraintSet.START);
            ConstraintUtil.connect(shareButtonLayoutParams, ConstraintSet.END, deleteButton.getId(), ConstraintSet.START);
            if (isPreviewAlignment) {
                shareButtonLayoutParams.rightMargin = 0;
                ConstraintUtil.setHorizontalConstraints(shareButtonLayoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
            }
        } else {
            // In vertical style, share is chained between favorite and delete.
            shareButtonLayoutParams.rightMargin = 0;
            ConstraintUtil.connect(shareButtonLayoutParams, ConstraintSet.START, binding.favoriteButton.getId(), ConstraintSet.END);
            ConstraintUtil.connect(shareButtonLayoutParams, ConstraintSet.END, deleteButton.getId(), ConstraintSet.START);
        }
        shareButtonLayoutParams.bottomMargin = isSwipeableList && previewSize.getHeight() <= buttonSize + marginBottom ? 0 : marginBottom;
        shareButton.setImageResource(isSwipeableList ?
                R.drawable.ic_thumbnail_capture_view_share : R.drawable.ic_capture_view_share);
        shareButton.setBackground(isSwipeableList ? getResources().getDrawable(R.drawable.capture_view_item_share_delete_background_drawable) :
                getResources().getDrawable(R.drawable.ripple_effect_button_recoil));
        shareButton.setLayoutParams(shareButtonLayoutParams);

        // Layout delete button
        ConstraintLayout.LayoutParams deleteButtonLayoutParams = (ConstraintLayout.LayoutParams) deleteButton.getLayoutParams();
        deleteButtonLayoutParams.width = buttonSize;
        deleteButtonLayoutParams.height = buttonSize;
        marginBottom = isSwipeableList 
                ? getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_share_delete_layout_margin_bottom)
                : getResources().getDimensionPixelSize(R.dimen.capture_view_vertical_list_item_share_delete_layout_margin_bottom);
        // The end margin comes from the style's own resource; the preview-alignment branch below
        // replaces it with zero.
        deleteButtonLayoutParams.rightMargin = isSwipeableList
                ? getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_share_delete_layout_margin_end)
                : getResources().getDimensionPixelSize(R.dimen.capture_view_vertical_list_item_share_delete_layout_margin_end);
        // This is the same preview-height check as the other buttons, stored first because the
        // delete params are set further down.
        marginBottom = isSwipeableList && previewSize.getHeight() <= buttonSize + marginBottom ? 0 : marginBottom;
        // With preview alignment in swipeable style, delete follows share's end with the gap as
        // its left margin instead of being pinned to the parent's end.
        if (isSwipeableList && isPreviewAlignment) {
            deleteButtonLayoutParams.rightMargin = 0;
            deleteButtonLayoutParams.leftMargin =
                    getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_share_delete_button_between_margin);
            ConstraintUtil.connect(deleteButtonLayoutParams, ConstraintSet.START, shareButton.getId(), ConstraintSet.END);
            ConstraintUtil.connect(deleteButtonLayoutParams, ConstraintSet.END, ConstraintSet.UNSET, ConstraintSet.START);
        } else {
            ConstraintUtil.setHorizontalConstraints(deleteButtonLayoutParams, ConstraintSet.UNSET, ConstraintSet.PARENT_ID);
        }
        deleteButtonLayoutParams.bottomMargin = marginBottom;
        deleteButton.setImageResource(isSwipeableList ?
                R.drawable.ic_thumbnail_capture_view_deleted : R.drawable.ic_capture_view_deleted);
        deleteButton.setBackground(isSwipeableList ? getResources().getDrawable(R.drawable.capture_view_item_share_delete_background_drawable) :
                getResources().getDrawable(R.drawable.ripple_effect_button_recoil));
        deleteButton.setLayoutParams(deleteButtonLayoutParams);

        // Layout progress layout
        ConstraintLayout.LayoutParams progressLayoutParams = (ConstraintLayout.LayoutParams) progressLayout.getLayoutParams();
        // In swipeable style, or when the progress layout is to be hidden, it is pinned to the
        // parent's end with an end margin. Otherwise it is constrained on both sides to 0, which
        // is ConstraintSet.PARENT_ID, with all margins zero.
        if (isSwipeableList || isHideProgressLayout) {
            int marginEnd = getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_progress_margin_end);
            ConstraintUtil.setHorizontalConstraints(progressLayoutParams, ConstraintSet.UNSET, ConstraintSet.PARENT_ID);
            progressLayoutParams.semSetMarginsRelative(0, 0, marginEnd, 0);
        } else {
            ConstraintUtil.setHorizontalConstraints(progressLayoutParams, 0, 0);
            progressLayoutParams.semSetMarginsRelative(0, 0, 0, 0);
        }
        progressLayout.setLayoutParams(progressLayoutParams);

        // Elevation is set on every layout pass, whichever style is used.
        setElevation(getResources().getDimension(R.dimen.capture_view_item_elevation));
    }

    public View getDeleteButton() {
        return binding.deleteButton;
    }

    public View getFavoriteButton() {
        return binding.favoriteButton;
    }

    public View getShareButton() {
        return binding.shareButton;
    }

    /**
     * The announcement and the tooltip both follow the new state. When the item becomes a
     * favorite, the tooltip and description offer removal; otherwise they offer adding.
     */
    public void setFavoriteState(boolean favorite, boolean fromGrid) {
        announceForAccessibility(getResources().getString(favorite
                ? R.string.capture_view_item_added_to_favorites
                : R.string.capture_view_item_removed_from_favorites));
        if (favorite) {
            // fromGrid selects the thumbnail icon set, the same one layoutButtons uses for
            // swipeable style. The non-grid "on" icon comes from a separate drawable.
            binding.favoriteButton.setImageResource(fromGrid ? R.drawable.ic_thumbnail_capture_view_favorite_on : R.drawable.gallery_ic_detail_favorite_on);
        } else {
            binding.favoriteButton.setImageResource(fromGrid ? R.drawable.ic_thumbnail_capture_view_favorite_off : R.drawable.ic_capture_view_favorite_off);
        }
        binding.favoriteButton.setTooltipText(getResources().getString(favorite
                ? R.string.capture_view_remove_from_favorites
                : R.string.capture_view_add_to_favorite_button));
        binding.favoriteButton.setContentDescription(getResources().getString(favorite
                ? R.string.capture_view_remove_from_favorites
                : R.string.capture_view_add_to_favorite_button));
        // fromGrid is passed as the swipeable flag, so grid use hides the background views.
        setActionViewsVisible(fromGrid);
    }

    /**
     * When hiding, the background is cleared before the views become invisible. When showing, the
     * views become visible and then receive the background. In both cases the outline provider is
     * replaced and clipping is turned on.
     */
    public final void setActionViewsVisible(boolean isSwipeableList) {
        if (isSwipeableList) {
            ImageBackgroundHelper.clearBackground(binding.backgroundView);
            binding.backgroundFrame.setVisibility(INVISIBLE);
            binding.backgroundView.setVisibility(INVISIBLE);
        } else {
            binding.backgroundFrame.setVisibility(VISIBLE);
            binding.backgroundView.setVisibility(VISIBLE);
            ImageBackgroundHelper.applyBackground(getContext(), binding.backgroundView, 101);
        }
        setOutlineProvider(new OutlineProvider(this, 1));
        setClipToOutline(true);
    }
}
