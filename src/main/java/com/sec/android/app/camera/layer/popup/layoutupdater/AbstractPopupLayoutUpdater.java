/*
 * Positions the camera's popup views and the guidelines they are constrained to whenever the
 * layout state changes. The constructor fills two EnumMaps: one maps a popup id to a
 * LayoutParamsUpdater, the other maps a LayoutUpdaterKey to a GuidelineUpdater. Most entries are
 * registered through PopupUpdaterRegistrar with this instance and an index. updateView looks up
 * the popup's updater, has it rewrite the view's ConstraintLayout params in place, then applies
 * bias and sets the params back; updateGuideline dispatches guideline keys the same way.
 * Subclasses supply the per-popup abstract methods, while the shared preview and popup guideline
 * geometry lives here and reads the current view binding at call time.
 */
package com.sec.android.app.camera.layer.popup.layoutupdater;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import binding.PopupViewBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.keyscreen.zoom.PopupIdPredicate;
import com.sec.android.app.camera.layer.keyscreen.zoom.PopupUpdaterRegistrar;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdater2;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Implements LayoutUpdater2, whose clear, setViewBinding, updateGuideline and updateView overrides
 * are the dispatch surface; every other public update method is a target that registered updaters
 * can reach through this instance.
 */
public abstract class AbstractPopupLayoutUpdater implements LayoutUpdater2 {
    final Context mContext;
    final Resources mResources;
    /**
     * Read on each call rather than cached, so isPreviewOverlappedBottomBackground always sees the
     * resolution in effect at that moment.
     */
    final Supplier<Resolution> mResolutionSupplier;
    /**
     * Added to the quick menu rectangle's bottom edge in
     * updateResizablePreviewTopToastLayoutParams; it is read only when that method runs.
     */
    final IntSupplier mRecordingTimerOffsetSupplier;
    /**
     * Supplies the rectangle whose bottom edge sets the resizable preview top toast's top margin;
     * it is fetched fresh on each call.
     */
    final Supplier<Rect> mQuickMenuRectSupplier;
    /**
     * Holds one updater per popup id; updateView does nothing for an id with no entry here.
     */
    private final Map<PopupLayerManager.PopupId, LayoutParamsUpdater> mLayoutParamUpdaterMap = new EnumMap<>(PopupLayerManager.PopupId.class);
    /**
     * Keyed by guideline kind; the three entries are put at the end of initializeUpdater, and
     * updateGuideline ignores any key without an entry.
     */
    private final Map<LayoutUpdaterKey, GuidelineUpdater> mGuidelineUpdaterMap = new EnumMap<>(LayoutUpdaterKey.class);
    /**
     * Left non-final because setViewBinding swaps it; the guideline methods dereference it on
     * every call, so they always act on the latest binding.
     */
    PopupViewBinding mViewBinding;
    /**
     * Resolves a popup id to its view in applyLayoutParams; the result is cast to
     * AbstractPopupView, so the getter must return that type for every registered id.
     */
    final PopupViewGetter mPopupViewGetter;

    /**
     * Every collaborator is assigned before initializeUpdater runs, because the registered updater
     * objects receive this instance and may later read these fields through it.
     */
    public AbstractPopupLayoutUpdater(Context context, PopupViewBinding viewBinding, PopupViewGetter popupViewGetter,
                                      Supplier<Resolution> resolutionSupplier, IntSupplier recordingTimerOffsetSupplier,
                                      Supplier<Rect> quickMenuRectSupplier) {
        mContext = context;
        // Cached once from the context, and used for the dimension lookups in
        // getModeSuggestionTipsBottomMargin.
        mResources = context.getResources();
        mViewBinding = viewBinding;
        mPopupViewGetter = popupViewGetter;
        mResolutionSupplier = resolutionSupplier;
        mRecordingTimerOffsetSupplier = recordingTimerOffsetSupplier;
        mQuickMenuRectSupplier = quickMenuRectSupplier;

        // Runs inside the base constructor, so the updater objects receive this before any
        // subclass constructor body has assigned its own fields; that order matters for anything
        // they do during construction.
        initializeUpdater();
    }

    // Entry points used by the updater objects created in initializeUpdater()
    public static boolean isProTipsPopup(PopupLayerManager.PopupId id) {
        return hasProTipsStyle(id);
    }

    /**
     * Public static bridge to the private quick shot guide layout method, so code outside this
     * class reaches it only through an explicit instance argument.
     */
    public static void applyQuickShotGuideParams(AbstractPopupLayoutUpdater abstractPopupLayoutUpdater, LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        abstractPopupLayoutUpdater.updateQuickShotGuideParams(layoutState, layoutParams);
    }

    public static void applyQuickShotAccessDeniedPopupToastLayoutParams(AbstractPopupLayoutUpdater abstractPopupLayoutUpdater, LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        abstractPopupLayoutUpdater.updateQuickShotAccessDeniedPopupToastLayoutParams(layoutState, layoutParams);
    }

    public static void applyPreviewGuideline(AbstractPopupLayoutUpdater abstractPopupLayoutUpdater, LayoutState layoutState, Rect rect) {
        abstractPopupLayoutUpdater.updatePreviewGuideline(layoutState, rect);
    }

    public static void applyQuickShotOverheatingToastLayoutParams(AbstractPopupLayoutUpdater abstractPopupLayoutUpdater, LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        abstractPopupLayoutUpdater.updateQuickShotOverheatingToastLayoutParams(layoutState, layoutParams);
    }

    /**
     * Compares by identity, which is correct because PopupStyle values are enum constants.
     */
    private static boolean hasProTipsStyle(PopupLayerManager.PopupId id) {
        return id.getPopupStyle() == PopupLayerManager.PopupStyle.PRO_TIPS;
    }

    private static void invokeGuidelineUpdater(LayoutState layoutState, Rect rect, GuidelineUpdater guidelineUpdater) {
        guidelineUpdater.update(layoutState, rect);
    }

    /**
     * Order matters here: the updater mutates the existing params object in place, applyBias then
     * runs on the view, and only afterwards are the params handed back via setLayoutParams, which
     * makes Android re-layout the view. A view that is not an AbstractPopupView, or whose params
     * are not ConstraintLayout.LayoutParams, throws ClassCastException at these casts.
     */
    private void applyLayoutParams(PopupLayerManager.PopupId popupId, LayoutState layoutState, LayoutParamsUpdater layoutParamsUpdater) {
        AbstractPopupView view = (AbstractPopupView) mPopupViewGetter.get(popupId);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParamsUpdater.update(layoutState, layoutParams);
        view.applyBias();
        view.setLayoutParams(layoutParams);
    }

    /**
     * Maps the preview rectangle onto the four preview guidelines, rotating which rectangle edge
     * drives which guideline, and whether it counts from the begin or end side, by device
     * orientation. For example, with left 0, top 100, right 1080, bottom 2000: at 0 the guidelines
     * begin at 0, 100, 1080 and 2000; at -90 start ends at 2000, top begins at 0, end ends at 100
     * and bottom begins at 1080. Any orientation other than -90, 0, 90 or 180 leaves the
     * guidelines unchanged.
     */
    private void updatePreviewGuideline(LayoutState layoutState, Rect rect) {
        int deviceOrientation = Util.getDeviceOrientation(this.mContext);
        if (deviceOrientation == -90) {
            this.mViewBinding.previewGuidelineLayout.startGuideline.setGuidelineEnd(rect.bottom);
            this.mViewBinding.previewGuidelineLayout.topGuideline.setGuidelineBegin(rect.left);
            this.mViewBinding.previewGuidelineLayout.endGuideline.setGuidelineEnd(rect.top);
            this.mViewBinding.previewGuidelineLayout.bottomGuideline.setGuidelineBegin(rect.right);
            return;
        }
        if (deviceOrientation == 0) {
            this.mViewBinding.previewGuidelineLayout.startGuideline.setGuidelineBegin(rect.left);
            this.mViewBinding.previewGuidelineLayout.topGuideline.setGuidelineBegin(rect.top);
            this.mViewBinding.previewGuidelineLayout.endGuideline.setGuidelineBegin(rect.right);
            this.mViewBinding.previewGuidelineLayout.bottomGuideline.setGuidelineBegin(rect.bottom);
            return;
        }
        if (deviceOrientation == 90) {
            this.mViewBinding.previewGuidelineLayout.startGuideline.setGuidelineBegin(rect.top);
            this.mViewBinding.previewGuidelineLayout.topGuideline.setGuidelineEnd(rect.right);
            this.mViewBinding.previewGuidelineLayout.endGuideline.setGuidelineBegin(rect.bottom);
            this.mViewBinding.previewGuidelineLayout.bottomGuideline.setGuidelineEnd(rect.left);
            return;
        }
        // Any unlisted orientation value returns early, so only 180 reaches the
        // all-setGuidelineEnd branch below.
        if (deviceOrientation != 180) {
            return;
        }
        this.mViewBinding.previewGuidelineLayout.startGuideline.setGuidelineEnd(rect.right);
        this.mViewBinding.previewGuidelineLayout.topGuideline.setGuidelineEnd(rect.bottom);
        this.mViewBinding.previewGuidelineLayout.endGuideline.setGuidelineEnd(rect.left);
        this.mViewBinding.previewGuidelineLayout.bottomGuideline.setGuidelineEnd(rect.top);
    }

    /**
     * Chains both axes to 0, which is ConstraintLayout's PARENT_ID value, and sets width and
     * height to -1, Android's MATCH_PARENT, so the toast fills its parent.
     */
    private void updateQuickShotAccessDeniedPopupToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
        LayoutUtil.connectVerticalChain(layoutParams, 0, 0);
        layoutParams.width = -1;
        layoutParams.height = -1;
    }

    /**
     * Width and height of 0 are ConstraintLayout's MATCH_CONSTRAINT, so the guide's size comes
     * entirely from the parent-to-parent chains set on the following lines.
     */
    private void updateQuickShotGuideParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        layoutParams.width = 0;
        layoutParams.height = 0;
        LayoutUtil.connectVerticalChain(layoutParams, 0, 0);
        LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
    }

    /**
     * Horizontally the toast always spans the popup start and end guidelines. With
     * SUPPORT_LARGE_COVER_SCREEN enabled, both vertical ends attach to the middle guideline,
     * centring the toast on it. Otherwise only the bottom attaches to the parent, since -1 is
     * ConstraintLayout's UNSET value, and it is lifted by a dimension-resource bottom margin. That
     * margin is set only in the second branch, so the large-cover path leaves any existing
     * bottomMargin as it was.
     */
    private void updateQuickShotOverheatingToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelineLayout.startGuideline.getId(), this.mViewBinding.popupGuidelineLayout.endGuideline.getId());
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelineLayout.middleGuideline.getId(), this.mViewBinding.popupGuidelineLayout.middleGuideline.getId());
            return;
        }
        LayoutUtil.connectVerticalChain(layoutParams, -1, 0);
        layoutParams.bottomMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_overheating_toast_margin_bottom);
    }

    /**
     * Called once for each popup id that passes the pro tips filter in initializeUpdater, always
     * with index 0, so all those ids get the same kind of updater.
     */
    private void registerProTipsUpdater(PopupLayerManager.PopupId popupId) {
        PopupUpdaterRegistrar.registerUpdater(this, 0, this.mLayoutParamUpdaterMap, popupId);
    }

    /**
     * Empties both dispatch maps; afterwards updateView and updateGuideline find no entry and
     * silently do nothing.
     */
    @Override
    public void clear() {
        this.mLayoutParamUpdaterMap.clear();
        this.mGuidelineUpdaterMap.clear();
    }

    /**
     * Base offset of 0 leaves the bottom-background guideline exactly where KeyScreenGuideline
     * places it; subclasses override this to pull the popup area's edge inward in
     * updatePopupGuideline.
     */
    public float getBottomBgOffset(LayoutState layoutState) {
        return 0.0f;
    }

    /**
     * Picks a bottom margin resource by layout type. A FLEX_HORIZONTAL layout whose preview is not
     * at the top falls back to the same popup_view_bottom_margin used by every unlisted type.
     */
    public int getModeSuggestionTipsBottomMargin(LayoutState layoutState) {
        switch (layoutState.getType()) {
            case TABLET:
                return this.mResources.getDimensionPixelSize(R.dimen.night_suggestion_popup_bottom_margin_tablet);
            case FLEX_VERTICAL:
                return this.mResources.getDimensionPixelSize(R.dimen.night_suggestion_popup_bottom_margin_flex_vertical);
            case FLEX_HORIZONTAL:
                return layoutState.isPreviewPositionTop() ? this.mResources.getDimensionPixelSize(R.dimen.night_suggestion_popup_bottom_margin_flex_horizontal_preview_top) : this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
            default:
                return this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        }
    }

    /**
     * Returns true only for a layout that is not FLEX_VERTICAL and whose current resolution is
     * neither square nor normal; every other combination returns false.
     */
    public boolean isPreviewOverlappedBottomBackground(LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
            return false;
        }
        if (CameraResolution.isSquareResolution(this.mResolutionSupplier.get())) {
            return false;
        }
        return !CameraResolution.isNormalResolution(this.mResolutionSupplier.get());
    }

    /**
     * The argument must actually be a PopupViewBinding, or the cast throws ClassCastException; the
     * previous binding is simply dropped.
     */
    @Override
    public void setViewBinding(ViewDataBinding viewDataBinding) {
        this.mViewBinding = (PopupViewBinding) viewDataBinding;
    }

    public abstract void updateAddingFiltersButtonGuideLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateAutoFramingSettingToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Empty default; only subclasses that position this toast override it, so leaving it alone
     * makes the registered updater a no-op for that popup.
     */
    public void updateAutoZoomOnOffToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
    }

    public abstract void updateBurstShotGuideOnQuickTakeParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateDetailEnhancerToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateEditFilterTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Dispatches on the key alone; a key with no registered updater, including every key after
     * clear(), is ignored without error.
     */
    @Override
    public void updateGuideline(LayoutState layoutState, LayoutUpdaterKey layoutUpdaterKey, Rect rect) {
        Optional.ofNullable(this.mGuidelineUpdaterMap.get(layoutUpdaterKey))
                .ifPresent(guidelineUpdater -> invokeGuidelineUpdater(layoutState, rect, guidelineUpdater));
    }

    public abstract void updateCalneLiaNightSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateModeSuggestionTips(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateNightShotSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateOverlayHelpLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updatePanoramaToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updatePhotoNightShotSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Sets the popup guidelines as fractions of the parent. In portrait, start and end span the
     * full width, and top and bottom come from the quick setting and bottom background guideline
     * values, minus getBottomBgOffset. In landscape these two values move to the start and end
     * guidelines, and top and bottom span fully. For example, with quick setting 0.1, bottom
     * background 0.8 and offset 0, forward landscape yields start 0.1 and end 0.8, while the other
     * landscape mirrors them to start 0.2 and end 0.9.
     */
    public void updatePopupGuideline(LayoutState layoutState, Rect rect) {
        this.mViewBinding.popupGuidelineLayout.middleGuideline.setGuidelinePercent(KeyScreenGuideline.MIDDLE.getValue(this.mContext, layoutState));
        // Portrait returns early here, so the full-height top and bottom values set at the end of
        // the method apply only to the two landscape branches.
        if (FoldUtil.isPortrait(this.mContext)) {
            this.mViewBinding.popupGuidelineLayout.startGuideline.setGuidelinePercent(0.0f);
            this.mViewBinding.popupGuidelineLayout.endGuideline.setGuidelinePercent(1.0f);
            this.mViewBinding.popupGuidelineLayout.topGuideline.setGuidelinePercent(BaseGuideline.QUICK_SETTING.getValue(this.mContext, layoutState));
            this.mViewBinding.popupGuidelineLayout.bottomGuideline.setGuidelinePercent(KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(this.mContext, layoutState) - getBottomBgOffset(layoutState));
            return;
        }
        if (FoldUtil.isLandscapeForward(this.mContext)) {
            this.mViewBinding.popupGuidelineLayout.startGuideline.setGuidelinePercent(BaseGuideline.QUICK_SETTING.getValue(this.mContext, layoutState));
            this.mViewBinding.popupGuidelineLayout.endGuideline.setGuidelinePercent(KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(this.mContext, layoutState) - getBottomBgOffset(layoutState));
        } else {
            // Mirrored landscape: each percentage is subtracted from 1, and the offset is added
            // rather than subtracted, so the offset still shrinks the popup area toward its
            // interior.
            Guideline guideline = this.mViewBinding.popupGuidelineLayout.startGuideline;
            float value = 1.0f - KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(this.mContext, layoutState);
            guideline.setGuidelinePercent(getBottomBgOffset(layoutState) + value);
            this.mViewBinding.popupGuidelineLayout.endGuideline.setGuidelinePercent(1.0f - BaseGuideline.QUICK_SETTING.getValue(this.mContext, layoutState));
        }
        this.mViewBinding.popupGuidelineLayout.topGuideline.setGuidelinePercent(0.0f);
        this.mViewBinding.popupGuidelineLayout.bottomGuideline.setGuidelinePercent(1.0f);
    }

    public abstract void updatePreviewBottomToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updatePreviewTopToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateProLongExposureWaitToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateProTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateProVideoAudioInputToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateQrCodeLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Empty default hook; subclasses that need to place this toast override it.
     */
    public void updateQuickSettingDescriptionToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
    }

    public abstract void updateQuickSettingToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public void updateRearSelfieHelpLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
    }

    public abstract void updateRecording360BtMicTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Spans the parent horizontally and anchors only the top, since the -1 end is
     * ConstraintLayout's UNSET value. The top margin is the quick menu's bottom edge plus the
     * recording timer offset; for example, a bottom of 240 and an offset of 60 give 300. This
     * method takes no layout state, so it depends only on the two suppliers.
     */
    public void updateResizablePreviewTopToastLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
        LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
        layoutParams.topMargin = this.mQuickMenuRectSupplier.get().bottom + this.mRecordingTimerOffsetSupplier.getAsInt();
    }

    public abstract void updateSelfieSmartTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Empty default, like the other non-abstract hooks here; subclasses override it when the
     * shutter move help needs positioning.
     */
    public void updateShutterMoveHelpLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
    }

    public abstract void updateSmartTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateTemperatureWarningToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    public abstract void updateTopPreviewCenterToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * The three UDC restriction hooks default to doing nothing, so the layout params of those
     * popups are left untouched unless a subclass overrides the matching method.
     */
    public void updateUdcRestrictionToastForBraraTixV2ModeParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
    }

    public void updateUdcRestrictionToastForMoreModeParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
    }

    public void updateUdcRestrictionToastForMultiRecordingModeParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
    }

    /**
     * Looks up the popup's updater and, only when one exists, runs applyLayoutParams; ids never
     * registered, or any id after clear(), leave the view as it is.
     */
    @Override
    public void updateView(LayoutState layoutState, PopupLayerManager.PopupId popupId) {
        Optional.ofNullable(this.mLayoutParamUpdaterMap.get(popupId))
                .ifPresent(layoutParamsUpdater -> applyLayoutParams(popupId, layoutState, layoutParamsUpdater));
    }

    public abstract void updateWidgetSettingTipsParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Abstract, because the zoom guideline geometry is entirely subclass-specific, unlike the
     * preview and popup guidelines, which are computed here.
     */
    public abstract void updateZoomGuideline(LayoutState layoutState, Rect rect);

    public abstract void updateZoomLockTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);

    /**
     * Fills both maps. Each PopupUpdaterRegistrar call receives this instance, an index and the
     * target map for a popup id, and the primary and secondary registration calls use separate
     * index sequences, so the same number appears in both. A few ids get updater objects put into
     * the map directly.
     */
    private void initializeUpdater() {
        PopupUpdaterRegistrar.registerUpdater(this, 1, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.DIRTY_LENS_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 12, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 23, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 4, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 15, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 26, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SELFIE_CAPTURE_TIPS_CAPTURE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 28, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.ZOOM_LOCK_TIPS);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 29, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SELFIE_ANGLE_TIPS);
        // The two selfie tone ids share the SelfieToneUpdater class and differ only by the index
        // passed in.
        this.mLayoutParamUpdaterMap.put(PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS, new SelfieToneUpdater(this, 0));
        this.mLayoutParamUpdaterMap.put(PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS, new SelfieToneUpdater(this, 1));
        PopupUpdaterRegistrar.registerUpdater(this, 2, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 3, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 4, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 5, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.EDIT_FILTERS_CREATE_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 6, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.WIDGET_SETTING_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 7, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.BURST_SHOT_GUIDE_ON_QUICK_TAKE);
        PopupUpdaterRegistrar.registerUpdater(this, 8, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.QR_CODE);
        PopupUpdaterRegistrar.registerUpdater(this, 9, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.MORE_EDIT_HELP);
        PopupUpdaterRegistrar.registerUpdater(this, 10, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.REAR_SELFIE_HELP);
        PopupUpdaterRegistrar.registerUpdater(this, 11, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SHUTTER_MOVE_HELP);
        PopupUpdaterRegistrar.registerUpdater(this, 13, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.QUICK_SHOT_ACCESS_DENIED_HELP);
        PopupUpdaterRegistrar.registerUpdater(this, 14, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.QUICK_SETTING);
        PopupUpdaterRegistrar.registerUpdater(this, 15, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.PRO_VIDEO_RATIO_COMBINE_CINEMA_AND_FULL_GUIDE);
        PopupUpdaterRegistrar.registerUpdater(this, 16, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.FLASH_RESTRICTION);
        PopupUpdaterRegistrar.registerUpdater(this, 17, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS);
        PopupUpdaterRegistrar.registerUpdater(this, 18, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING);
        PopupUpdaterRegistrar.registerUpdater(this, 19, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.COVER_SCREEN_RESTRICTION);
        PopupUpdaterRegistrar.registerUpdater(this, 20, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.HYPER_LAPSE_NIGHT_SETTING);
        PopupUpdaterRegistrar.registerUpdater(this, 21, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.HYPER_LAPSE_TRAILS_SETTING);
        PopupUpdaterRegistrar.registerUpdater(this, 22, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.HYPER_LAPSE_NIGHT_HELP_GUIDE);
        PopupUpdaterRegistrar.registerUpdater(this, 24, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SUPER_SLOW_MOTION_HELP);
        PopupUpdaterRegistrar.registerUpdater(this, 25, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED);
        PopupUpdaterRegistrar.registerUpdater(this, 26, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_FRAMING_ON_SETTING);
        PopupUpdaterRegistrar.registerUpdater(this, 27, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_FRAMING_OFF_SETTING);
        PopupUpdaterRegistrar.registerUpdater(this, 28, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.DETAIL_ENHANCER_SETTING);
        PopupUpdaterRegistrar.registerUpdater(this, 29, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.NIGHT_SHOT_SETTING);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 0, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.PANORAMA_HELP_GUIDE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 1, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.FOOD_HELP_GUIDE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 2, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.ZOOM_RESTRICTION);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 3, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 5, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 6, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.PRO_LONG_EXPOSURE_WAIT_TOAST);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 7, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.UDC_RESTRICTION);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 8, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.UDC_RESTRICTION_FOR_MORE_MODE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 9, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.UDC_RESTRICTION_FOR_MULTI_RECORDING_MODE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 10, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.UDC_RESTRICTION_FOR_DUAL_RECORDING_MODE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 11, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.SUPER_STEADY_LOW_BRIGHTNESS_WARNING_GUIDE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 12, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.QUICK_SHOT_OVERHEATING_TOAST);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 13, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.QUICK_SETTING_DESCRIPTION_TOAST);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 14, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.QUICK_SHOT_AUTO_ZOOM_ON_OFF_TOAST);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 16, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_SCAN_HELP_GUIDE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 17, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 18, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 19, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 20, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 21, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.AUTO_FRAMING_RECORDING_START);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 22, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.PHOTO_NIGHT_SHOT_SETTING);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 23, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 24, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.FOCUS_ENHANCER_SETTING);
        PopupUpdaterRegistrar.registerSecondaryUpdater(this, 25, this.mLayoutParamUpdaterMap, PopupLayerManager.PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE);
        // QUICK_SHOT_GUIDE is put directly rather than through the registrar; any later put for
        // the same key in this EnumMap would replace it.
        this.mLayoutParamUpdaterMap.put(PopupLayerManager.PopupId.QUICK_SHOT_GUIDE, new QuickShotGuideParamsUpdater(this, 27));
        // Every pro tips popup shares the same layout params updater
        Arrays.stream(PopupLayerManager.PopupId.values()).filter(new PopupIdPredicate(21))
                .forEach(popupId -> registerProTipsUpdater(popupId));
        // Each guideline key gets its own DisplayDeviceTypeListener, built with this instance and
        // a distinct index; updateGuideline selects among them by key.
        this.mGuidelineUpdaterMap.put(LayoutUpdaterKey.POPUP_POPUP_GUIDELINE, new DisplayDeviceTypeListener(this, 0));
        this.mGuidelineUpdaterMap.put(LayoutUpdaterKey.POPUP_PREVIEW_GUIDELINE, new DisplayDeviceTypeListener(this, 1));
        this.mGuidelineUpdaterMap.put(LayoutUpdaterKey.POPUP_ZOOM_GUIDELINE, new DisplayDeviceTypeListener(this, 2));
    }

    /**
     * Callback type stored in the guideline map; it receives the layout state and the rectangle
     * passed to updateGuideline.
     */
    @FunctionalInterface
    public interface GuidelineUpdater {
        void update(LayoutState layoutState, Rect rect);
    }

    /**
     * Callback type stored in the popup map; it must mutate the given params in place, because
     * applyLayoutParams sets that same object back on the view afterwards.
     */
    @FunctionalInterface
    public interface LayoutParamsUpdater {
        void update(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams);
    }
}
