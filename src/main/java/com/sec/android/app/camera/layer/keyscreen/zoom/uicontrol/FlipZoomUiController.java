/*
 * Lays out the zoom group's camcorder text, shortcut list, zoom text and lens list margin for
 * devices that are not the fold type, extending a base controller whose on* hook overrides call
 * the base version first. Each hook reads the layout state, the camcorder mode flag and the
 * landscape direction, then writes constraints, margins, rotation and translation onto views
 * reached through the shared binding. In landscape camcorder mode the shortcut list and camcorder
 * text are chained between two barriers and rotated by plus or minus 90 degrees, and the barriers
 * are refreshed before that chaining. Baselines are returned in the unit produced by
 * convertVerticalSizeToPercent, built from the base baselines minus dimension heights.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.uicontrol;

import android.content.Context;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomCamcorderTextView;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.ZoomLayoutBinding;

import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * ZoomUiController.get creates this controller when the device type is not fold. It has no fields
 * of its own, so all of its state comes from the base class getters.
 */
final class FlipZoomUiController extends BaseZoomUiController {
    public FlipZoomUiController(@NonNull Context context, @NonNull ZoomManager zoomManager, @NonNull ZoomLayoutBinding binding,
                                @NonNull UiEventListener uiEventListener, @NonNull BooleanSupplier isResizableMode,
                                @NonNull LayoutState layoutState, @NonNull AspectRatio previewAspectRatio) {
        super(context, zoomManager, binding, uiEventListener, isResizableMode, layoutState, previewAspectRatio);
    }

    /**
     * Returns the stub's root as the camcorder text view. Only the first call inflates the stub
     * and gives the new view its data binding; later calls go straight to the root.
     */
    @NonNull
    private ZoomCamcorderTextView getCamcorderTextView() {
        // The camcorder text view is inflated from its stub on first use
        if (!getBinding().camcorderTextViewStub.isInflated()) {
            final ZoomCamcorderTextView camcorderTextView = (ZoomCamcorderTextView) getBinding().camcorderTextViewStub.getViewStub().inflate();
            final ViewDataBinding viewBinding = getBinding().camcorderTextViewStub.getBinding();
            // Throws NullPointerException here if the stub produced no binding, instead of passing
            // null to setViewBinding.
            Objects.requireNonNull(viewBinding);
            camcorderTextView.setViewBinding(viewBinding);
        }
        return (ZoomCamcorderTextView) getBinding().camcorderTextViewStub.getRoot();
    }

    /**
     * Returns the lens list bottom margin in pixels. In FLEX_HORIZONTAL it is a preview-top
     * dimension when the preview sits at the top and 0 when it does not; every other layout type
     * uses a phone dimension. In both dimension cases RECORDING selects the recording variant and
     * any other position type the normal one.
     */
    private int getLensListLayoutMarginBottom(@NonNull LayoutState layoutState, @NonNull ZoomManager.ZoomPositionType type) {
        if (layoutState.getType().equals(LayoutState.Type.FLEX_HORIZONTAL)) {
            if (layoutState.isPreviewPositionTop()) {
                return getResources().getDimensionPixelSize(type == ZoomManager.ZoomPositionType.RECORDING ?
                        R.dimen.zoom_group_lens_list_margin_bottom_flex_horizontal_preview_top_recording :
                        R.dimen.zoom_group_lens_list_margin_bottom_flex_horizontal_preview_top_normal);
            } else {
                return 0;
            }
        } else {
            return getResources().getDimensionPixelSize(type == ZoomManager.ZoomPositionType.RECORDING ?
                    R.dimen.zoom_group_lens_list_margin_bottom_phone_recording :
                    R.dimen.zoom_group_lens_list_margin_bottom_phone_normal);
        }
    }

    /**
     * Builds the zoom text margins. Camcorder mode sets only a top margin, equal to the camcorder
     * shortcut list height, and only in portrait. Otherwise it sets only a bottom margin, chosen
     * by text type. Sides left unset stay 0.
     */
    @NonNull
    private SpacingData getZoomTextMargin(boolean isCamcorderMode) {
        final SpacingData spacingData = new SpacingData();
        if (isCamcorderMode) {
            if (FoldUtil.isPortrait(getContext())) {
                spacingData.setTop(getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_height_camcorder_mode));
            }
        } else {
            // Text type 2 takes the lens text bottom margin, which matches the lens text anchor
            // that onUpdateZoomTextLayout picks for the same type.
            if (getBinding().zoomTextView.getTextType() == 2) {
                spacingData.setBottom(getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_text_bottom_margin));
            } else {
                spacingData.setBottom(getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_bottom_margin));
            }
        }
        return spacingData;
    }

    /**
     * Applies the non-camcorder height and top margin once, from onInitialized;
     * onUpdateZoomShortcutList later overwrites both for each mode.
     */
    private void initializeZoomShortcutList() {
        final ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) getBinding().zoomShortcutList.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_height);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_margin_top_default);
        getBinding().zoomShortcutList.setLayoutParams(layoutParams);
    }

    /**
     * Sets the views that the camcorder top and bottom barriers track. In FLEX_HORIZONTAL with the
     * preview on top, the flex anchor view joins the bottom barrier. With the preview not on top,
     * it joins the top barrier and the rocker guideline joins the bottom barrier. Other layout
     * types use only the barrier anchor views.
     */
    private void updateCamcorderBarrier(@NonNull LayoutState layoutState) {
        if (layoutState.getType().equals(LayoutState.Type.FLEX_HORIZONTAL)) {
            if (layoutState.isPreviewPositionTop()) {
                getBinding().camcorderTopBarrier.setReferencedIds(new int[]{getBinding().barrierAnchorLayout.topAnchorView.getId(), 0});
                getBinding().camcorderBottomBarrier.setReferencedIds(new int[]{getBinding().barrierAnchorLayout.bottomAnchorView.getId(), getBinding().flexAnchorLayout.anchorView.getId()});
            } else {
                getBinding().camcorderTopBarrier.setReferencedIds(new int[]{getBinding().barrierAnchorLayout.topAnchorView.getId(), getBinding().flexAnchorLayout.anchorView.getId()});
                getBinding().camcorderBottomBarrier.setReferencedIds(new int[]{getBinding().barrierAnchorLayout.bottomAnchorView.getId(), getBinding().camcorderZoomRockerGuideline.getId()});
            }
        } else {
            getBinding().camcorderTopBarrier.setReferencedIds(new int[]{getBinding().barrierAnchorLayout.topAnchorView.getId()});
            getBinding().camcorderBottomBarrier.setReferencedIds(new int[]{getBinding().barrierAnchorLayout.bottomAnchorView.getId()});
        }
    }

    /**
     * Reads the landscape or portrait guideline value as a float and applies it as the rocker
     * guideline's percent.
     */
    private void updateCamcorderZoomRockerGuideline() {
        final TypedValue typedValue = new TypedValue();
        if (FoldUtil.isLandscape(getContext())) {
            getResources().getValue(R.integer.zoom_group_camcorder_zoom_rocker_guideline_landscape, typedValue, true);
        } else {
            getResources().getValue(R.integer.zoom_group_camcorder_zoom_rocker_guideline_portrait, typedValue, true);
        }
        LayoutUtil.setGuidelinePercent(getBinding().camcorderZoomRockerGuideline, typedValue.getFloat());
    }

    /**
     * Lays out the camcorder text view. In landscape it is chained vertically between the
     * camcorder barriers, centred across the parent and rotated by 90 or -90 degrees. In portrait
     * it sits above the rocker guideline, unrotated, with a bottom margin.
     */
    private void updateCamcorderZoomTextPosition() {
        final View camcorderTextView = getCamcorderTextView();
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) camcorderTextView.getLayoutParams();
        // Only x is set below; y keeps the value that create returns.
        final PointF translation = PointFFactory.create();
        final SpacingData spacingData = new SpacingData();
        final float rotation;

        if (FoldUtil.isLandscape(getContext())) {
            LayoutUtil.connectVerticalChain(layoutParams, getBinding().camcorderTopBarrier.getId(), getBinding().camcorderBottomBarrier.getId());
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

            // Offset of the rotated text from the centre: half of the zoom group width left after
            // the text view height, minus the landscape bottom margin. For example, width 400,
            // height 40 and margin 20 give (400 - 40) / 2 - 20 = 160.
            final float rotatedPositionOffset = (((float) getBinding().zoomGroupLayout.getWidth() - getResources().getDimensionPixelSize(
                    R.dimen.zoom_group_camcorder_text_view_height)) / 2.f) -
                    getResources().getDimensionPixelSize(R.dimen.zoom_group_camcorder_text_view_margin_bottom_landscape);

            // The sign of the x shift follows the rotation: forward landscape rotates by 90 and
            // shifts by -offset, and the other landscape direction rotates by -90 and shifts by
            // +offset.
            if (FoldUtil.isLandscapeForward(getContext())) {
                rotation = 90.f;
                translation.set(-rotatedPositionOffset, translation.y);
            } else {
                rotation = -90.f;
                translation.set(rotatedPositionOffset, translation.y);
            }
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getBinding().camcorderZoomRockerGuideline.getId());
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

            rotation = 0.f;

            spacingData.setBottom(getResources().getDimensionPixelSize(
                    R.dimen.zoom_group_camcorder_text_view_margin_bottom_portrait));
        }

        // Margins are rewritten on every call, so a landscape layout sets all four to 0 and drops
        // a bottom margin left over from portrait.
        layoutParams.semSetMarginsRelative(spacingData.getStart(), spacingData.getTop(), spacingData.getEnd(), spacingData.getBottom());

        camcorderTextView.setLayoutParams(layoutParams);
        // Rotation and translation are reapplied on every call, so a return to portrait resets the
        // rotation to 0.
        camcorderTextView.setRotation(rotation);
        camcorderTextView.setTranslationX(translation.x);
        camcorderTextView.setTranslationY(translation.y);
    }

    /**
     * Starts from the base horizontal baseline, or from the PHONE bottom-background guideline when
     * the layout is FLEX_HORIZONTAL with the preview not on top. It then subtracts the zoom group
     * height converted to the same unit. For example, a baseline of 0.80 and a group height worth
     * 0.10 give 0.70.
     */
    @Override
    public float getExtendedHorizontalBaselineInternal(@NonNull LayoutState layoutState) {
        final float paddingBottom = convertVerticalSizeToPercent(getResources().getDimension(R.dimen.overlay_layout_zoom_group_height));
        float extendedHorizontalBaseline = getHorizontalBaseline();

        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (!layoutState.isPreviewPositionTop()) {
                extendedHorizontalBaseline = KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(getContext(), LayoutState.Type.PHONE,
                        false);
            }
        }
        return extendedHorizontalBaseline - paddingBottom;
    }

    /**
     * Picks the baseline for a position type. RECORDING moves to the shutter baseline, except in
     * FLEX_HORIZONTAL with the preview not on top. PRO in every layout, and PRO_RECORDING only in
     * FLEX_HORIZONTAL with the preview not on top, subtract the pro item group height. Every other
     * type keeps the base baseline.
     */
    @Override
    public float getHorizontalBaselineByTypeInternal(@NonNull LayoutState layoutState, @NonNull ZoomManager.ZoomPositionType type) {
        float horizontalBaseline = getHorizontalBaseline();

        if (type == ZoomManager.ZoomPositionType.RECORDING) {
            if (layoutState.getType() != LayoutState.Type.FLEX_HORIZONTAL || layoutState.isPreviewPositionTop()) {
                horizontalBaseline = getShutterBaseline();
            }
        } else {
            // The test is negated: the PRO case is handled by the else branch below.
            if (type != ZoomManager.ZoomPositionType.PRO) {
                if (type == ZoomManager.ZoomPositionType.PRO_RECORDING &&
                        layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop()) {
                    horizontalBaseline -= convertVerticalSizeToPercent(getResources().getDimension(R.dimen.pro_item_group_height));
                }
            } else {
                horizontalBaseline -= convertVerticalSizeToPercent(getResources().getDimension(R.dimen.pro_item_group_height));
            }
        }
        return horizontalBaseline;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        initializeZoomShortcutList();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Forced dark mode is on only in FLEX_HORIZONTAL with the preview on top, the same rule
        // onUiStateUpdated applies. Here the rule is read from the stored layout state.
        getBinding().forcedDarkModeView.setForcedDarkMode(getLayoutState().getType() == LayoutState.Type.FLEX_HORIZONTAL &&
                getLayoutState().isPreviewPositionTop());
    }

    @Override
    public void onResetBaseline() {
        super.onResetBaseline();
        // Reapplies the lens list margin for the stored layout state and position type, passing 0L
        // as the timing argument.
        updateZoomLensMarginBottomSmoothly(getLensListLayoutMarginBottom(getLayoutState(), getZoomPositionType()), 0L);
    }

    @Override
    public void onUiStateUpdated(@NonNull LayoutState layoutState) {
        super.onUiStateUpdated(layoutState);
        // After the base update, the zoom manager's baseline refresh is requested with 200, and
        // forced dark mode is set from the new layout state.
        getZoomManager().refreshBaseline(200);
        getBinding().forcedDarkModeView.setForcedDarkMode(layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop());
    }

    @Override
    public void onUpdateZoomLensLayout(@NonNull UpdateReason updateReason, @NonNull LayoutState layoutState,
                                       @NonNull ZoomManager.ZoomPositionType type) {
        super.onUpdateZoomLensLayout(updateReason, layoutState, type);
        // Only a ZOOM_POSITION_TYPE update passes 200L as the timing argument; every other reason
        // passes 0L.
        updateZoomLensMarginBottomSmoothly(getLensListLayoutMarginBottom(layoutState, type), updateReason ==
                UpdateReason.ZOOM_POSITION_TYPE ? 200L : 0L);
    }

    /**
     * Lays out the shortcut list for the current mode. Camcorder mode gives it a fixed camcorder
     * size. In landscape it is chained between the barriers and rotated by plus or minus 90
     * degrees with an x shift; in portrait it sits above the rocker guideline with a bottom
     * margin. Otherwise it spans the parent width at the default height, below the top anchor,
     * unrotated.
     */
    @Override
    public void onUpdateZoomShortcutList(@NonNull UpdateReason updateReason, @NonNull LayoutState layoutState,
                                         @NonNull AspectRatio previewAspectRatio, boolean isCamcorderMode) {
        super.onUpdateZoomShortcutList(updateReason, layoutState, previewAspectRatio, isCamcorderMode);

        // The barriers are refreshed first, so the landscape chain below refers to barriers that
        // match the current layout state.
        updateCamcorderBarrier(layoutState);

        final ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) getBinding().zoomShortcutList.getLayoutParams();
        final SpacingData spacingData = new SpacingData();
        final PointF translation = PointFFactory.create();
        final float rotation;

        if (isCamcorderMode) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_width_camcorder_mode);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_height_camcorder_mode);

            if (FoldUtil.isLandscape(getContext())) {
                LayoutUtil.connectVerticalChain(layoutParams, getBinding().camcorderTopBarrier.getId(), getBinding().camcorderBottomBarrier.getId());
                // Half of the zoom group width left after the camcorder list height. For example,
                // width 400 and height 80 give 160. Unlike the camcorder text offset, no margin is
                // subtracted.
                final float rotatedPositionOffset = ((float) getBinding().zoomGroupLayout.getWidth() - getResources().getDimensionPixelSize(
                        R.dimen.zoom_group_shortcut_list_height_camcorder_mode)) / 2.f;

                if (FoldUtil.isLandscapeForward(getContext())) {
                    rotation = 90.f;
                    translation.set(-rotatedPositionOffset, translation.y);
                } else {
                    rotation = -90.f;
                    translation.set(rotatedPositionOffset, translation.y);
                }
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getBinding().camcorderZoomRockerGuideline.getId());

                rotation = 0.f;

                spacingData.setBottom(getResources().getDimensionPixelSize(
                        R.dimen.zoom_group_shortcut_list_margin_bottom_camcorder_mode_portrait));
            }
        } else {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_height);

            // Clears a bottom constraint that a camcorder chain may have left, then ties the
            // list's top to the bottom of the shortcut list top anchor.
            LayoutUtil.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM);
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.TOP, getBinding().shortcutListTopAnchor.getId(), ConstraintLayout.LayoutParams.BOTTOM);

            rotation = 0.f;

            spacingData.setTop(getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_margin_top_default));
        }

        // Margins are rewritten on every call; in camcorder landscape all four become 0.
        layoutParams.semSetMarginsRelative(spacingData.getStart(), spacingData.getTop(), spacingData.getEnd(), spacingData.getBottom());

        getBinding().zoomShortcutList.setLayoutParams(layoutParams);
        // Rotation and translation are reset here as well, so leaving camcorder mode undoes the
        // rotation.
        getBinding().zoomShortcutList.setRotation(rotation);
        getBinding().zoomShortcutList.setTranslationX(translation.x);
        getBinding().zoomShortcutList.setTranslationY(translation.y);
    }

    @Override
    public void onUpdateZoomTextLayout(@NonNull UpdateReason updateReason, @NonNull LayoutState layoutState,
                                       @NonNull AspectRatio previewAspectRatio, boolean isCamcorderMode) {
        super.onUpdateZoomTextLayout(updateReason, layoutState, previewAspectRatio, isCamcorderMode);
        // Work is done only in camcorder mode, or when the reason is CAMCORDER_MODE, which covers
        // leaving camcorder mode. Any other non-camcorder update returns after the base call.
        if (!isCamcorderMode && !UpdateReason.CAMCORDER_MODE.equals(updateReason)) {
            return;
        }

        final ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) getBinding().zoomTextView.getLayoutParams();
        final float horizontalBias;

        if (isCamcorderMode) {
            // The guideline is moved first because the portrait camcorder text and shortcut list
            // both chain to it.
            updateCamcorderZoomRockerGuideline();
            updateCamcorderZoomTextPosition();

            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_text_view_layout_height_camcorder_mode);

            if (FoldUtil.isLandscape(getContext())) {
                LayoutUtil.connectVerticalChain(layoutParams, getBinding().zoomShortcutList.getId(), getBinding().zoomShortcutList.getId());

                // The bias is the camcorder list height as a share of the screen height. For
                // example, 80 px over 2000 px gives 0.04 in forward landscape and 0.96 in the
                // other direction.
                final float shortcutListHeightRatio = getResources().getDimension(
                        R.dimen.zoom_group_shortcut_list_height_camcorder_mode) / Util.getScreenPixels(getContext()).getHeight();

                if (FoldUtil.isLandscapeForward(getContext())) {
                    horizontalBias = shortcutListHeightRatio;
                } else {
                    horizontalBias = 1.f - shortcutListHeightRatio;
                }
            } else {
                // In portrait the top constraint is dropped and the text sits directly above the
                // shortcut list, centred.
                LayoutUtil.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.TOP);
                LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, getBinding().zoomShortcutList.getId(), ConstraintLayout.LayoutParams.TOP);

                horizontalBias = 0.5f;
            }

        } else {
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_background_height);

            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.TOP);

            // Resizable mode or text type 2 ties the bottom to the lens text anchor; all other
            // cases use the default text anchor.
            final int bottomAnchorId = layoutState.isResizableMode() || getBinding().zoomTextView.getTextType() == 2 ?
                    getBinding().lensTextAnchor.getId() : getBinding().defaultTextAnchor.getId();
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, bottomAnchorId, ConstraintLayout.LayoutParams.TOP);

            horizontalBias = 0.5f;
        }

        // The margins come from the same mode flag, so the top or bottom margin matches the branch
        // taken above.
        final SpacingData spacingData = getZoomTextMargin(isCamcorderMode);
        layoutParams.semSetMarginsRelative(spacingData.getStart(), spacingData.getTop(), spacingData.getEnd(), spacingData.getBottom());
        layoutParams.horizontalBias = horizontalBias;

        getBinding().zoomTextView.setLayoutParams(layoutParams);
    }
}
