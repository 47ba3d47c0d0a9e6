/*
 * Coordinates the pro shooting mode on foldable layouts. A flex control panel's events are routed
 * by setting id to the pro, focus, audio and DralaTia sub-presenters, and those presenters report
 * item changes back to the panel. Layout-state, preview-transition and preview-start callbacks
 * feed into updateIndicatorPosition and updateRecordingTimeIndicatorPosition, which shift the
 * key-screen indicators for the current layout and orientation. The class also supplies the
 * exclusive-view settings and the per-id request functions that decide which overlays exclude each
 * other. On fold devices, createFlexModeControlPanelPresenter must run before initPresenter and
 * start, because both dereference the panel presenter; start and stop bracket listener
 * registration, and mIsStarted gates any posted work.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.LayoutStateManager;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.interfaces.PreviewTransitionManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.FlexControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.FlexControlPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.interfaces.FlexControlPanelEventListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.SettingInfo;
import com.sec.android.app.camera.shootingmode.pro.margincalculator.HistogramMarginCalculator;
import com.sec.android.app.camera.shootingmode.pro.margincalculator.HistogramMarginCalculatorFactory;
import com.sec.android.app.camera.shootingmode.pro.margincalculator.IndicatorMarginCalculator;
import com.sec.android.app.camera.shootingmode.pro.margincalculator.IndicatorMarginCalculatorFactory;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsManager;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import dimension.DimensionUtil;
import exclusiveview.ExclusiveViewController;
import exclusiveview.ExclusiveViewId;
import exclusiveview.ExclusiveViewSetting;
import scrollevent.ScrollEventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implements the preview, layout-state, preview-transition and zoom-rocker listener interfaces
 * itself, so enableListener registers this instance with each source and removes it again on stop.
 */
class FoldProBasePresenter
        implements Engine.PreviewEventListener, LayoutStateManager.LayoutStateChangedListener,
        PreviewTransitionManager.PreviewTransitionStateListener, ZoomRockerContract.Presenter.ZoomRockerTouchEventListener {
    /**
     * Assigned in initPresenter and may stay null; every use goes through Optional.ofNullable, so
     * setting id 6 events are dropped when no audio presenter was given.
     */
    private AudioControlPanelContract.Presenter mAudioControlPanelPresenter;

    private final CameraContext mCameraContext;

    private final CameraSettings mCameraSettings;

    /**
     * Null until initPresenter; isRecordingInProgress checks for null, but enableListener,
     * onStartPreviewCompleted and the zoom rocker callbacks dereference it directly, so
     * initPresenter has to come first.
     */
    private Engine mEngine;

    /**
     * Null until initPresenter; the exclusive-id request methods and the narrow-layout update
     * check for null, but updateRecordingTimeIndicatorPosition calls it without a check.
     */
    private ExclusiveViewController mExclusiveViewController;

    // Exclusive view ids requested for each view id, depending on the layout state
    private final Map<ExclusiveViewId, BiFunction<Context, LayoutState, List<ExclusiveViewId>>> mExclusiveViewControlRequestMap = new EnumMap<>(
            ExclusiveViewId.class);

    /**
     * Created at most once by createFlexModeControlPanelPresenter. enableListener also installs it
     * as the item-state and range listener of the sub-presenters, so value changes in those
     * presenters flow back into the panel.
     */
    private FlexControlPanelPresenter mFlexControlPanelPresenter;

    /**
     * Dispatches panel events by setting id. Id 4 goes to the focus control panel presenter and id
     * 6 to the optional audio presenter. Every other id goes to mPresenter or the pro control
     * panel, depending on the event.
     */
    private final FlexControlPanelEventListener mFlexControlPanelEventListener = new FlexControlPanelEventListener() {
        @Override
        public void onAutoManualButtonClicked(int settingId, boolean isAuto) {
            mPresenter.onSliderAutoButtonClicked(settingId, isAuto);
        }

        @Override
        public void onItemDeselected() {
            // The selected-item view is hidden before the indicator update runs, because the
            // update and the recording-time translation both read isShown for that id; in the
            // reverse order the indicators would keep their selected-item offset.
            mFlexControlPanelPresenter.onMainItemDeselected();
            mExclusiveViewController.hide(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_FLEX_CONTROL_SELECTED_ITEM);
            updateIndicatorPositionIfNeededForNarrowFlexLayout(false);
            Optional.ofNullable(mProTipsManager).ifPresent(ProTipsManager::onDetailSettingContainerItemDeselected);
        }

        @Override
        public void onItemHighlight(int settingId) {
            // Id 0 is not forwarded to the tips manager; any other id is.
            if (settingId == 0) {
                return;
            }
            Optional.ofNullable(mProTipsManager).ifPresent(manager -> manager.onProControlPanelItemClicked(settingId));
        }

        @Override
        public void onMainItemSelected(int settingId) {
            // Only the last branch handles id 0; the focus and audio ids bypass the pro control
            // panel presenter completely.
            if (settingId == 6) {
                Optional.ofNullable(mAudioControlPanelPresenter)
                        .ifPresent(presenter -> presenter.onMainItemSelected(settingId));
            } else if (settingId == 4) {
                mProBasePresenter.getFocusControlPanelPresenter().onMainItemSelected(settingId);
            } else {
                if (settingId == 0) {
                    // Selecting id 0 resets the pro settings and collapses an extended zoom area
                    // before the pro control panel sees the selection, so the panel observes the
                    // reset state.
                    mPresenter.resetProSetting();

                    if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
                        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().reduceArea();
                    }
                }
                mProBasePresenter.getProControlPanelPresenter().onMainItemSelected(settingId);
            }

            // Id 0 never shows the selected-item exclusive view, so the indicator update that
            // follows only moves indicators when another id has left that view shown.
            if (settingId != 0) {
                mExclusiveViewController.show(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_FLEX_CONTROL_SELECTED_ITEM);
            }

            updateIndicatorPositionIfNeededForNarrowFlexLayout(true);
        }

        @Override
        public void onScrollChanged(int settingId, int value) {
            // For ids other than 4 and 6, the value goes to mPresenter.onSliderValueChanged rather
            // than to the pro control panel presenter, which receives only the scroll events.
            if (settingId == 4) {
                mProBasePresenter.getFocusControlPanelPresenter().onScrollChanged(settingId, value);
            } else if (settingId == 6) {
                Optional.ofNullable(mAudioControlPanelPresenter)
                        .ifPresent(presenter -> presenter.onScrollChanged(settingId, value));
            } else {
                mPresenter.onSliderValueChanged(settingId, value);
            }
        }

        @Override
        public void onScrollEvent(int settingId, ScrollEventType eventType) {
            // A CANCEL for id 4 returns early. Id 6 scroll events are dropped entirely. For other
            // ids, the event reaches the pro control panel first and then the DralaTia container.
            if (settingId == 4 && eventType == ScrollEventType.CANCEL) {
                mProBasePresenter.getFocusControlPanelPresenter().onScrollEvent(settingId, eventType);
                return;
            }
            if (settingId == 6) {
                return;
            }
            if (settingId == 4) {
                mProBasePresenter.getFocusControlPanelPresenter().onScrollEvent(settingId, eventType);
            } else {
                mProBasePresenter.getProControlPanelPresenter().onScrollEvent(settingId, eventType);
                mProBasePresenter.getDralaTiaContainerPresenter().onScrollEvent(settingId, eventType);
            }
        }

        @Override
        public void onScrollTickReached(int settingId) {
            // Tick events for ids other than 4 and 6 go only to the DralaTia container, not to the
            // pro control panel.
            if (settingId == 4) {
                mProBasePresenter.getFocusControlPanelPresenter().onScrollTickReached(settingId);
            } else if (settingId == 6) {
                Optional.ofNullable(mAudioControlPanelPresenter)
                        .ifPresent(presenter -> presenter.onScrollTickReached(settingId));
            } else {
                mProBasePresenter.getDralaTiaContainerPresenter().onScrollTickReached(settingId);
            }
        }

        @Override
        public void onSubItemSelected(int settingId, int subSettingId) {
            // Sub-items exist only for ids 4 and 6; a sub-item selection for any other id is
            // ignored.
            if (settingId == 4) {
                mProBasePresenter.getFocusControlPanelPresenter().onSubItemSelected(settingId, subSettingId);
            } else if (settingId == 6) {
                Optional.ofNullable(mAudioControlPanelPresenter).ifPresent(
                        presenter -> presenter.onSubItemSelected(settingId, subSettingId)
                );
            }
        }

        @Override
        public void onTipsEvent(FlexControlPanelEventListener.TipsEvent tipsEvent) {
            // Each of the two hide-animation events maps one-to-one onto the matching
            // ProTipsButton event; any other tips event is ignored.
            switch (tipsEvent) {
                case HIDE_ANIMATION_START:
                    Optional.ofNullable(mProTipsManager).ifPresent(manager -> manager.onProTipsButtonEvent(
                            ProTipsButton.ProTipsButtonEventListener.EventId.HIDE_ANIMATION_START));
                    break;
                case HIDE_ANIMATION_END:
                    Optional.ofNullable(mProTipsManager).ifPresent(manager -> manager.onProTipsButtonEvent(
                            ProTipsButton.ProTipsButtonEventListener.EventId.HIDE_ANIMATION_END));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Optional collaborator from initPresenter; every call site wraps it in Optional.ofNullable.
     */
    private ProTipsManager mProTipsManager;

    private final ProBasePresenter mProBasePresenter;

    private final AbstractShootingModeContract.View<?> mShootingModeView;

    private final ProBaseContract.View mProView;

    private final ProBaseContract.Presenter mPresenter;

    private final boolean mIsPhotoMode;

    /**
     * Bound to the main looper, so posted updates run on the UI thread; stop clears every pending
     * callback on it with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler;

    /**
     * Supplied by the owner. It runs directly on orientation changes and on layout changes that
     * match flag 2, and start posts it once.
     */
    private final Runnable mHandleFlexControlPanelVisibilityRunnable;

    /**
     * Built once, with a lambda in place of a resolution, so whatever reads the supplier gets the
     * resolution current at that moment rather than the one at construction.
     */
    private final IndicatorMarginCalculator mIndicatorMarginCalculator;

    /**
     * True between start and stop. The background and indicator updates check it, so work posted
     * before stop, or arriving late, does nothing once stopped.
     */
    private boolean mIsStarted;

    /**
     * Only stores collaborators and fills the exclusive-view request map. Engine, audio presenter,
     * tips manager and exclusive-view controller arrive later through initPresenter, and no
     * listener is registered until start.
     */
    public FoldProBasePresenter(CameraContext cameraContext, AbstractShootingModeContract.View<?> shootingModeView,
            ProBaseContract.View proView, ProBaseContract.Presenter presenter, ProBasePresenter proBasePresenter,
            boolean isPhotoMode, Runnable handleFlexControlPanelVisibilityRunnable) {
        mHandler = new Handler(Looper.getMainLooper());
        mIsStarted = false;
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mShootingModeView = shootingModeView;
        mProView = proView;
        mPresenter = presenter;
        mProBasePresenter = proBasePresenter;
        mIsPhotoMode = isPhotoMode;
        mHandleFlexControlPanelVisibilityRunnable = handleFlexControlPanelVisibilityRunnable;
        mIndicatorMarginCalculator = IndicatorMarginCalculatorFactory.get(mCameraContext,
                () -> cameraContext.getCurrentResolution());
        initializeExclusiveViewControlRequestMap();
    }

    /**
     * Returns a single id only for a TABLET layout in landscape. For example, forward landscape
     * yields the audio input indicator, any other landscape yields the histogram, and every other
     * layout yields an empty list.
     */
    private static List<ExclusiveViewId> getTabletLandscapeExclusiveIds(Context context, LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.TABLET && FoldUtil.isLandscape(context)) {
            return FoldUtil.isLandscapeForward(context)
                    ? Collections.singletonList(ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR)
                    : Collections.singletonList(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM);
        }
        return Collections.emptyList();
    }

    /**
     * Returns a fresh mutable list. It holds the quick-setting toast and the key-screen quick
     * setting only for a FLEX_HORIZONTAL layout with the preview at the top, in either
     * orientation.
     */
    private static List<ExclusiveViewId> getQuickSettingToastIds(Context context, LayoutState layoutState) {
        List<ExclusiveViewId> arrayList = new ArrayList<>();
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
            arrayList.add(ExclusiveViewId.POPUP_QUICK_SETTING_TOAST);
            arrayList.add(ExclusiveViewId.KEY_SCREEN_QUICK_SETTING);
        }
        return arrayList;
    }

    /**
     * Sets only the show and hide methods from the shooting mode view; exclusiveIdRequest stays
     * unset, unlike the toast setting below.
     */
    private ExclusiveViewSetting createExclusiveAudioInputIndicatorSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR);
        ExclusiveViewId exclusiveViewId = ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR;
        exclusiveViewSetting.showMethod = this.mShootingModeView.getShowMethod(exclusiveViewId);
        exclusiveViewSetting.hideMethod = this.mShootingModeView.getHideMethod(exclusiveViewId);
        return exclusiveViewSetting;
    }

    /**
     * The reverse of the indicator setting: no show or hide method, only a request that always
     * yields the same three ids.
     */
    private ExclusiveViewSetting createExclusiveAudioInputToastSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.POPUP_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST);
        exclusiveViewSetting.exclusiveIdRequest = FoldProBasePresenter::getAudioInputToastExclusiveIds;
        return exclusiveViewSetting;
    }

    /**
     * The request is evaluated from live state, so the same setting names either the key-screen
     * indicator or nothing, depending on the layout and whether the expanded histogram is shown.
     */
    private ExclusiveViewSetting createExclusiveFlexControlSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_FLEX_CONTROL_SELECTED_ITEM);
        exclusiveViewSetting.exclusiveIdRequest = this::flexControlExclusiveIds;
        return exclusiveViewSetting;
    }

    /**
     * Mirrors the flex-control setting. Each of the two views names the key-screen indicator only
     * while the other is shown in the narrow flex layout.
     */
    private ExclusiveViewSetting createExclusiveHistogramExpandStateSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM_EXPAND_STATE);
        exclusiveViewSetting.exclusiveIdRequest = this::histogramExpandExclusiveIds;
        return exclusiveViewSetting;
    }

    private ExclusiveViewSetting createExclusiveHistogramSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM);
        ExclusiveViewId exclusiveViewId = ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM;
        exclusiveViewSetting.showMethod = this.mShootingModeView.getShowMethod(exclusiveViewId);
        exclusiveViewSetting.hideMethod = this.mShootingModeView.getHideMethod(exclusiveViewId);
        return exclusiveViewSetting;
    }

    /**
     * Added only in photo mode by handleExclusiveViewControlInitialization; its request always
     * names the histogram.
     */
    private ExclusiveViewSetting createExclusiveLongExposureCaptureSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_LONG_EXPOSURE_CAPTURE);
        ExclusiveViewId exclusiveViewId = ExclusiveViewId.SHOOTING_MODE_PRO_LONG_EXPOSURE_CAPTURE;
        exclusiveViewSetting.showMethod = this.mShootingModeView.getShowMethod(exclusiveViewId);
        exclusiveViewSetting.hideMethod = this.mShootingModeView.getHideMethod(exclusiveViewId);
        exclusiveViewSetting.exclusiveIdRequest = FoldProBasePresenter::longExposureExclusiveIds;
        return exclusiveViewSetting;
    }

    /**
     * Request-only setting; the ids depend on tablet landscape orientation, as computed in
     * manualColorTuneExclusiveIds.
     */
    private ExclusiveViewSetting createExclusiveManualColorTuneSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.MENU_MANUAL_COLOR_TUNE);
        exclusiveViewSetting.exclusiveIdRequest = this::manualColorTuneExclusiveIds;
        return exclusiveViewSetting;
    }

    private ExclusiveViewSetting createExclusiveSettingListCoverViewSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_SETTING_LIST);
        ExclusiveViewId exclusiveViewId = ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_SETTING_LIST;
        exclusiveViewSetting.showMethod = this.mShootingModeView.getShowMethod(exclusiveViewId);
        exclusiveViewSetting.hideMethod = this.mShootingModeView.getHideMethod(exclusiveViewId);
        return exclusiveViewSetting;
    }

    /**
     * Added only in video mode; besides show and hide methods, it requests the quick-setting ids
     * when the preview sits at the top of a landscape FLEX_HORIZONTAL layout.
     */
    private ExclusiveViewSetting createExclusiveZoomRockerSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER);
        ExclusiveViewId exclusiveViewId = ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER;
        exclusiveViewSetting.showMethod = this.mShootingModeView.getShowMethod(exclusiveViewId);
        exclusiveViewSetting.hideMethod = this.mShootingModeView.getHideMethod(exclusiveViewId);
        exclusiveViewSetting.exclusiveIdRequest = this::zoomRockerExclusiveIds;
        return exclusiveViewSetting;
    }

    /**
     * Paired with the zoom rocker setting and, like it, added only when isZoomRockerSupported is
     * true.
     */
    private ExclusiveViewSetting createExclusiveZoomRockerTextSetting() {
        ExclusiveViewSetting exclusiveViewSetting = new ExclusiveViewSetting(
                ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER_TEXT);
        ExclusiveViewId exclusiveViewId = ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER_TEXT;
        exclusiveViewSetting.showMethod = this.mShootingModeView.getShowMethod(exclusiveViewId);
        exclusiveViewSetting.hideMethod = this.mShootingModeView.getHideMethod(exclusiveViewId);
        return exclusiveViewSetting;
    }

    /**
     * Registration order is engine, layout state, preview transition, then the sub-presenter
     * listeners. Disabling unregisters them in reverse order and sets each sub-presenter listener
     * to null, so no presenter keeps the panel presenter after stop.
     */
    private void enableListener(boolean shouldEnable) {
        if (shouldEnable) {
            mEngine.registerPreviewEventListener(this);
            mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
            mCameraContext.getPreviewManager().getPreviewTransitionManager().registerPreviewTransitionStateListener(this);
            mProBasePresenter.getProControlPanelPresenter().setItemStateListener(mFlexControlPanelPresenter);
            mProBasePresenter.getDralaTiaContainerPresenter().setItemRangeChangeListener(mFlexControlPanelPresenter);
            mProBasePresenter.getFocusControlPanelPresenter().setItemStateListener(mFlexControlPanelPresenter);
            Optional.ofNullable(mAudioControlPanelPresenter).ifPresent(this::attachItemStateListener);
            // The zoom rocker touch listener is used only on fold devices in video mode; the
            // matching removal below uses the same condition, so set and clear stay paired.
            if (FoldUtil.isDeviceTypeFold() && isZoomRockerSupported()) {
                mFlexControlPanelPresenter.setZoomRockerTouchEventListener(this);
            }
        } else {
            if (FoldUtil.isDeviceTypeFold() && isZoomRockerSupported()) {
                mFlexControlPanelPresenter.setZoomRockerTouchEventListener(null);
            }
            mProBasePresenter.getProControlPanelPresenter().setItemStateListener(null);
            mProBasePresenter.getDralaTiaContainerPresenter().setItemRangeChangeListener(null);
            mProBasePresenter.getFocusControlPanelPresenter().setItemStateListener(null);
            Optional.ofNullable(mAudioControlPanelPresenter).ifPresent(FoldProBasePresenter::clearItemStateListener);
            mCameraContext.getPreviewManager().getPreviewTransitionManager().unregisterPreviewTransitionStateListener(this);
            mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    /**
     * The same three ids as keyScreenIndicatorExclusiveIds, but with no parameters, so it can
     * serve as a no-argument exclusiveIdRequest reference.
     */
    private static List<ExclusiveViewId> getAudioInputToastExclusiveIds() {
        return Stream.of(ExclusiveViewId.KEY_SCREEN_INDICATOR, ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM,
                ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR).collect(Collectors.toList());
    }

    /**
     * Starts from the list produced by biFunction and appends the zoom rocker text id. That
     * happens in portrait with a CAPTURE_VIEW or FLEX_VERTICAL layout, in any PHONE layout, or in
     * landscape CAPTURE_VIEW with a square or super-wide resolution. The base list is appended to
     * in place, so biFunction has to return a list that supports add.
     */
    private List<ExclusiveViewId> addZoomRockerTextForPortrait(
            BiFunction<Context, LayoutState, List<ExclusiveViewId>> biFunction, Context context,
            LayoutState layoutState) {
        List<ExclusiveViewId> exclusiveViewIdList = biFunction.apply(context, layoutState);
        LayoutState.Type layoutType = layoutState.getType();

        // The PHONE test sits outside the portrait conjunction, so a PHONE layout adds the text in
        // landscape as well; for example, landscape PHONE yields the three base ids plus
        // ZOOM_ROCKER_TEXT.
        boolean isVisible = (FoldUtil.isPortrait(mCameraContext.getContext()) && (layoutType == LayoutState.Type.CAPTURE_VIEW
                        || layoutType == LayoutState.Type.FLEX_VERTICAL)) || (layoutType == LayoutState.Type.PHONE);

        if (isVisible) {
            exclusiveViewIdList.add(ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER_TEXT);
        } else if (layoutType == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mCameraContext.getContext())) {
            Resolution resolution = mCameraContext.getCurrentResolution();
            boolean isAllowedResolution = CameraResolution.isSquareResolution(resolution)
                    || CameraResolution.isSuperWideResolution(resolution);
            if (isAllowedResolution) {
                exclusiveViewIdList.add(ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER_TEXT);
            }
        }
        return exclusiveViewIdList;
    }

    /**
     * Adds the zoom text, zoom lens and zoom rocker text ids to the base list only for a
     * FLEX_HORIZONTAL layout with the preview at the top in portrait; it mutates and returns the
     * same list.
     */
    private static List<ExclusiveViewId> addZoomTextsForTopPreview(
            BiFunction<Context, LayoutState, List<ExclusiveViewId>> biFunction, Context context,
            LayoutState layoutState) {
        List<ExclusiveViewId> exclusiveViewIdList = biFunction.apply(context, layoutState);
        if ((layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) && layoutState.isPreviewPositionTop() && FoldUtil.isPortrait(context)) {
            exclusiveViewIdList.add(ExclusiveViewId.KEY_SCREEN_ZOOM_TEXT);
            exclusiveViewIdList.add(ExclusiveViewId.KEY_SCREEN_ZOOM_LENS);
            exclusiveViewIdList.add(ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_ZOOM_ROCKER_TEXT);
        }

        return exclusiveViewIdList;
    }

    /**
     * In the narrow flex layout, an open expanded histogram makes the selected flex item name the
     * key-screen indicator; histogramExpandExclusiveIds applies the same rule in the other
     * direction.
     */
    private List<ExclusiveViewId> flexControlExclusiveIds() {
        if (isIndicatorTranslationRequired() && mExclusiveViewController != null
                && mExclusiveViewController.isShown(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM_EXPAND_STATE)) {
            return Collections.singletonList(ExclusiveViewId.KEY_SCREEN_INDICATOR);
        }

        return Collections.emptyList();
    }

    private List<ExclusiveViewId> histogramExpandExclusiveIds() {
        if (isIndicatorTranslationRequired() && mExclusiveViewController != null
                && mExclusiveViewController.isShown(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_FLEX_CONTROL_SELECTED_ITEM)) {
            return Collections.singletonList(ExclusiveViewId.KEY_SCREEN_INDICATOR);
        }

        return Collections.emptyList();
    }

    /**
     * The same tablet-landscape rule as getTabletLandscapeExclusiveIds, but it reads the layout
     * state from the manager because an exclusiveIdRequest receives no arguments.
     */
    private List<ExclusiveViewId> manualColorTuneExclusiveIds() {
        if (!(mCameraContext.getLayoutStateManager().getLayoutState().getType() == LayoutState.Type.TABLET
                && FoldUtil.isLandscape(mCameraContext.getContext()))) {
            return Collections.emptyList();
        }
        if (FoldUtil.isLandscapeForward(mCameraContext.getContext())) {
            return Collections.singletonList(ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR);
        }

        return Collections.singletonList(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM);
    }

    private static List<ExclusiveViewId> longExposureExclusiveIds() {
        return Collections.singletonList(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM);
    }

    /**
     * Unlike getQuickSettingToastIds, which ignores orientation, this returns the quick-setting
     * ids only for a top-preview FLEX_HORIZONTAL layout in landscape.
     */
    private List<ExclusiveViewId> zoomRockerExclusiveIds() {
        LayoutState layoutState = mCameraContext.getLayoutStateManager().getLayoutState();

        boolean isAllowedLayout = layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL
                && layoutState.isPreviewPositionTop() && FoldUtil.isLandscape(mCameraContext.getContext());

        if (!isAllowedLayout) {
            return Collections.emptyList();
        }

        return Stream.of(ExclusiveViewId.KEY_SCREEN_QUICK_SETTING, ExclusiveViewId.POPUP_QUICK_SETTING_TOAST)
                .collect(Collectors.toList());
    }

    /**
     * Keys without an entry contribute nothing in handleExclusiveViewControlRequest. The audio
     * request is shared by two keys and wrapped by the pro tips and quick-setting toast entries.
     * For example, POPUP_PRO_TIPS in a PHONE layout yields KEY_SCREEN_INDICATOR, HISTOGRAM,
     * AUDIO_INPUT_INDICATOR and ZOOM_ROCKER_TEXT.
     */
    private void initializeExclusiveViewControlRequestMap() {
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.PREVIEW_TRANSITION,
                FoldProBasePresenter::getHistogramLongExposureIds);
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.KEY_SCREEN_ZOOM_GROUP,
                FoldProBasePresenter::getTabletLandscapeExclusiveIds);
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.KEY_SCREEN_ZOOM_TEXT,
                FoldProBasePresenter::getQuickSettingToastIds);
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.MENU_VIDEO_RESOLUTION_CHOOSER,
                FoldProBasePresenter::getCaptureModeExclusiveIds);

        BiFunction<Context, LayoutState, List<ExclusiveViewId>> audioExclusiveRequest =
                FoldProBasePresenter::keyScreenIndicatorExclusiveIds;
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.POPUP_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST,
                audioExclusiveRequest);
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.POPUP_ZOOM_RESTRICTION, audioExclusiveRequest);

        BiFunction<Context, LayoutState, List<ExclusiveViewId>> proTipsRequestFunction =
                (context, layoutState) -> addZoomRockerTextForPortrait(audioExclusiveRequest, context, layoutState);
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.POPUP_PRO_TIPS, proTipsRequestFunction);

        BiFunction<Context, LayoutState, List<ExclusiveViewId>> quickSettingToastRequestFunction =
                (context, layoutState) -> addZoomTextsForTopPreview(audioExclusiveRequest, context, layoutState);
        mExclusiveViewControlRequestMap.put(ExclusiveViewId.POPUP_QUICK_SETTING_TOAST, quickSettingToastRequestFunction);
    }

    /**
     * Photo mode counts any non-zero PICTURE_FORMAT; video mode requires HDR10_RECORDING to equal
     * exactly 1.
     */
    private boolean isAdditionalKeyScreenIndicatorEnabled() {
        if (mIsPhotoMode) {
            return mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) != 0;
        }
        return mCameraSettings.get(CameraSettings.Key.HDR10_RECORDING) == 1;
    }

    /**
     * Compares the quick-setting guideline with one preview edge, chosen by orientation: top in
     * portrait, left in landscape, and otherwise the right edge flipped as 1.0f minus its value.
     * For example, a quick-setting value of 0.12 against a preview top of 0.10 in portrait returns
     * true.
     */
    private boolean isCoverIndicatorTranslationRequired() {
        LayoutState layoutState = mCameraContext.getLayoutStateManager().getLayoutState();
        Resolution resolution = mCameraContext.getCurrentResolution();
        float quickSettingPosition = BaseGuideline.QUICK_SETTING.getValue(mCameraContext.getContext(), layoutState);
        if (FoldUtil.isPortrait(mCameraContext.getContext())) {
            float topOfPreview = PreviewGuideline.TOP.getValue(
                    mCameraContext.getContext(), layoutState, resolution.getAspectRatio());

            return quickSettingPosition > topOfPreview;
        } else if (FoldUtil.isLandscape(mCameraContext.getContext())) {
            float leftOfPreview = PreviewGuideline.LEFT.getValue(
                    mCameraContext.getContext(), layoutState, resolution.getAspectRatio());

            return quickSettingPosition > leftOfPreview;
        }

        float rightOfPreview = PreviewGuideline.RIGHT.getValue(
                mCameraContext.getContext(), layoutState, resolution.getAspectRatio());

        return quickSettingPosition > 1.0f - rightOfPreview;
    }

    /**
     * Defines the narrow flex layout used throughout: FLEX_VERTICAL, not portrait, and preview not
     * at the top. It tests !isPortrait rather than isLandscape, so any non-portrait orientation
     * qualifies.
     */
    private boolean isIndicatorTranslationRequired() {
        LayoutState layoutState = mCameraContext.getLayoutStateManager().getLayoutState();

        return (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) &&
                !FoldUtil.isPortrait(mCameraContext.getContext()) && !layoutState.isPreviewPositionTop();
    }

    /**
     * Null-safe so updateIndicatorPosition can run before initPresenter supplies the engine.
     */
    private boolean isRecordingInProgress() {
        return mEngine != null && mEngine.getRecordingManager().isRecordingInProgress();
    }

    /**
     * The zoom rocker exists only in video mode; this one check gates the listener, the exclusive
     * settings and the zoom range setup.
     */
    private boolean isZoomRockerSupported() {
        return !mIsPhotoMode;
    }

    private static List<ExclusiveViewId> getHistogramLongExposureIds(Context context, LayoutState layoutState) {
        return Stream.of(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM,
                ExclusiveViewId.SHOOTING_MODE_PRO_LONG_EXPOSURE_CAPTURE,
                ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR).collect(Collectors.toList());
    }

    /**
     * Does nothing outside the narrow flex layout. When an item is selected with the extra
     * key-screen indicator enabled, and both the selected-item view and the expanded histogram are
     * shown, the histogram shrinks before the indicators are repositioned. A deselect passes false
     * and only repositions.
     */
    private void updateIndicatorPositionIfNeededForNarrowFlexLayout(boolean isItemSelected) {
        if (isIndicatorTranslationRequired()) {
            if (isItemSelected && isAdditionalKeyScreenIndicatorEnabled() && mExclusiveViewController != null
                    && mExclusiveViewController.isShown(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_FLEX_CONTROL_SELECTED_ITEM)) {
                if (mExclusiveViewController.isShown(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM_EXPAND_STATE)) {
                    mProView.getHistogramView().shrinkHistogram();
                }
            }
            updateIndicatorPosition();
            updateRecordingTimeIndicatorPosition();
        }
    }

    /**
     * Always names the histogram and audio input indicator, and adds the setting list only for a
     * top-preview FLEX_HORIZONTAL layout; it is registered under MENU_VIDEO_RESOLUTION_CHOOSER.
     */
    private static List<ExclusiveViewId> getCaptureModeExclusiveIds(Context context, LayoutState layoutState) {
        List<ExclusiveViewId> arrayList = new ArrayList<>();
        arrayList.add(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM);
        arrayList.add(ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR);
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
            arrayList.add(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_SETTING_LIST);
        }
        return arrayList;
    }

    /**
     * Instance helper so enableListener can pass a method reference to Optional.ifPresent; the
     * static counterpart below clears the listener.
     */
    private void attachItemStateListener(AudioControlPanelContract.Presenter presenter) {
        presenter.setItemStateListener(mFlexControlPanelPresenter);
    }

    private static void clearItemStateListener(AudioControlPanelContract.Presenter presenter) {
        presenter.setItemStateListener(null);
    }

    /**
     * Checks mIsStarted because it runs from a 60 ms delayed post in handleOrientationChange.
     */
    private void updateChildViewAndTipsBackground() {
        if (mIsStarted) {
            PreviewAreaInfo previewAreaInfo = mCameraContext.getPreviewManager().getPreviewAreaInfo();
            mProView.updateChildViewBackground(previewAreaInfo);
            mProView.updateProTipsButtonBackground(previewAreaInfo);
        }
    }

    /**
     * Stored in the request map as audioExclusiveRequest; it builds a new list on each call, so
     * the wrappers can append to it.
     */
    private static List<ExclusiveViewId> keyScreenIndicatorExclusiveIds(Context context, LayoutState layoutState) {
        return Stream.of(ExclusiveViewId.KEY_SCREEN_INDICATOR, ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_HISTOGRAM,
                ExclusiveViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_INDICATOR).collect(Collectors.toList());
    }

    /**
     * Posted from handleOrientationChange; the flag check keeps a callback that runs after stop
     * from moving indicators.
     */
    private void updateIndicatorPositionIfStarted() {
        if (mIsStarted) {
            mPresenter.updateIndicatorPosition();
        }
    }

    /**
     * Acts only in the narrow flex layout in landscape with a cinema resolution. It moves the
     * recording-time indicator up by the offset dimension while the selected flex item is shown,
     * and otherwise back to 0.
     */
    public void updateRecordingTimeIndicatorPosition() {
        LayoutState layoutState = mCameraContext.getLayoutStateManager().getLayoutState();
        if (layoutState.getType() != LayoutState.Type.FLEX_VERTICAL || (layoutState.isPreviewPositionTop()) || (!FoldUtil.isLandscape(mCameraContext.getContext()))) {
            return;
        }
        if (!CameraResolution.isCinemaResolution(mCameraContext.getCurrentResolution())) {
            return;
        }
        // Starting at 0 means a deselect restores the untranslated position instead of leaving the
        // earlier offset.
        float translationY = 0.0f;
        if (mExclusiveViewController.isShown(ExclusiveViewId.SHOOTING_MODE_PRO_COMMON_FLEX_CONTROL_SELECTED_ITEM)) {
            translationY = -DimensionUtil.getDimension(mCameraContext, R.dimen.recording_time_indicator_group_top_margin_offset);
        }
        mProView.translateRecordingTimeIndicator(translationY);
    }

    /**
     * The presenter is created once and bound to the event listener at creation. Later calls with
     * another view reuse that presenter and only attach it to the new view.
     */
    public void createFlexModeControlPanelPresenter(FlexControlPanelContract.View view) {
        if (mFlexControlPanelPresenter == null) {
            mFlexControlPanelPresenter = new FlexControlPanelPresenter(mCameraContext, view,
                    mFlexControlPanelEventListener);
        }
        view.setPresenter(mFlexControlPanelPresenter);
    }

    /**
     * Returns the panel's own result only while the flex panel is supported and visible; otherwise
     * it reports the back key as unhandled.
     */
    public boolean handleBackKey() {
        if (ProUtil.isFlexControlPanelSupported() && mProView.isFlexControlPanelVisible()) {
            return mFlexControlPanelPresenter.onBackKeyPressed();
        }
        return false;
    }

    /**
     * Appends to the caller's list. The histogram, manual color tune and setting list are always
     * added, and the rest depend on mode and features. Photo and zoom rocker settings exclude each
     * other, so video mode adds at most 9 settings and photo mode at most 8.
     */
    public void handleExclusiveViewControlInitialization(List<ExclusiveViewSetting> list) {
        list.add(createExclusiveHistogramSetting());
        list.add(createExclusiveManualColorTuneSetting());
        list.add(createExclusiveSettingListCoverViewSetting());
        if (mIsPhotoMode) {
            list.add(createExclusiveLongExposureCaptureSetting());
        }
        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            list.add(createExclusiveAudioInputIndicatorSetting());
            list.add(createExclusiveAudioInputToastSetting());
        }
        if (isZoomRockerSupported()) {
            list.add(createExclusiveZoomRockerSetting());
            list.add(createExclusiveZoomRockerTextSetting());
        }
        if (ProUtil.isFlexControlPanelSupported()) {
            list.add(createExclusiveFlexControlSetting());
            list.add(createExclusiveHistogramExpandStateSetting());
        }
    }

    /**
     * Appends to the caller's list and does not replace it. An id without a map entry leaves the
     * list unchanged.
     */
    public void handleExclusiveViewControlRequest(LayoutState layoutState, ExclusiveViewId exclusiveViewId,
            List<ExclusiveViewId> list) {
        Optional.ofNullable(mExclusiveViewControlRequestMap.get(exclusiveViewId))
                .ifPresent(function -> list.addAll(function.apply(mCameraContext.getContext(), layoutState)));
    }

    /**
     * Ignored when not started. The visibility runnable runs synchronously, while the background
     * refresh waits 60 ms and the indicator update is posted to the main looper, so both run after
     * this call returns.
     */
    public void handleOrientationChange() {
        if (!mIsStarted) {
            return;
        }
        mHandleFlexControlPanelVisibilityRunnable.run();
        if (mCameraContext.getLayoutStateManager().getLayoutState().getType() == LayoutState.Type.FLEX_VERTICAL
                && FoldUtil.isLandscape(mCameraContext.getContext())) {
            // Only FLEX_VERTICAL in landscape resets the bottom background position; start hides
            // the capture view layer under the same condition.
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetBottomBackgroundPosition(false);
        }
        mHandler.postDelayed(this::updateChildViewAndTipsBackground, 60L);
        mHandler.post(this::updateIndicatorPositionIfStarted);
    }

    /**
     * Forwards the touch only while the flex panel is supported and visible.
     */
    public void handleOutsideTouch() {
        if (ProUtil.isFlexControlPanelSupported() && mProView.isFlexControlPanelVisible()) {
            mFlexControlPanelPresenter.onOutsideTouch();
        }
    }

    /**
     * Stores the collaborators that the constructor lacks. On fold devices it also initializes the
     * panel presenter with the engine, so createFlexModeControlPanelPresenter must already have
     * run.
     */
    public void initPresenter(Engine engine, AudioControlPanelContract.Presenter audioControlPanelPresenter,
            ProTipsManager proTipsManager, ExclusiveViewController exclusiveViewController) {
        mEngine = engine;
        mAudioControlPanelPresenter = audioControlPanelPresenter;
        mProTipsManager = proTipsManager;
        mExclusiveViewController = exclusiveViewController;
        if (FoldUtil.isDeviceTypeFold()) {
            mFlexControlPanelPresenter.initPresenter(engine);
        }
    }

    @Override
    public void onLayoutStateChanged(LayoutState layoutState, int changedStates) {
        // The first check passes flags 1 and 2 to LayoutUtil.isStateChanged and repositions both
        // indicators. The second passes only 2 and also reruns the panel-visibility runnable.
        if (LayoutUtil.isStateChanged(changedStates, 1, 2)) {
            updateIndicatorPosition();
            updateRecordingTimeIndicatorPosition();
        }
        if (LayoutUtil.isStateChanged(changedStates, 2)) {
            mHandleFlexControlPanelVisibilityRunnable.run();
        }
    }

    @Override
    public void onPreviewTransitionState(PreviewTransitionManager.TransitionState transitionState, Rect sourceRect,
            Rect targetRect) {
        // At START, all six indicator translation values are zeroed, so the indicator sits at its
        // base position during the transition; END and NONE recompute both translations for the
        // new layout.
        switch (transitionState) {
            case START:
                mCameraContext.getLayerManager().getKeyScreenLayerManager().translateIndicator(0, 0, 0, 0, 0, 0);
                break;
            case END:
            case NONE:
                updateIndicatorPosition();
                updateRecordingTimeIndicatorPosition();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        // In video mode with the flex panel, item 7 gets the current ZOOM_VALUE, the lens type
        // label and the engine's min-to-max zoom range, so the panel slider matches the zoom
        // limits of the preview that just started.
        if (ProUtil.isFlexControlPanelSupported() && isZoomRockerSupported()) {
            int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
            SettingInfo info = new SettingInfo(7, 7, zoomValue, true,
                    ProUtil.getLensTypeString(mCameraContext.getContext(),
                            mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE)));
            mFlexControlPanelPresenter.onItemRangeChanged(7, info,
                    new Range<>(mEngine.getMinZoomLevel(), mEngine.getMaxZoomLevel()));
        }
        mPresenter.updateIndicatorPosition();
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // The same preview layout rect serves as source and target with state NONE, so the
        // guideline is placed at its final position with no transition.
        mShootingModeView.updatePreviewGuideline(PreviewTransitionManager.TransitionState.NONE, previewLayoutRect,
                previewLayoutRect);
        mShootingModeView.updateViews(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL,
                LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_HISTOGRAM,
                LayoutUpdaterKey.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_LEVEL_INDICATOR);
        // The child view background is updated in a later main-looper pass, behind the view
        // updates above; the mIsStarted check drops it if stop ran first.
        mHandler.post(() -> {
            if (mIsStarted) {
                mProView.updateChildViewBackground(mCameraContext.getPreviewManager().getPreviewAreaInfo());
            }
        });
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onZoomRockerTouchDown() {
        // Paired with stopTransientZooming on touch up; both only arrive when enableListener
        // registered this class on a fold device in video mode.
        mEngine.startTransientZooming();
    }

    @Override
    public void onZoomRockerTouchUp() {
        mEngine.stopTransientZooming();
    }

    /**
     * The flag is set first, so updateIndicatorPosition and the posted callbacks are allowed to
     * run. Then come listener registration, the panel start and the background setup. The
     * visibility runnable is posted and does not run inline.
     */
    public void start() {
        mIsStarted = true;
        enableListener(true);
        if (FoldUtil.isDeviceTypeFold()) {
            mFlexControlPanelPresenter.start();
        }
        PreviewAreaInfo previewAreaInfo = mCameraContext.getPreviewManager().getPreviewAreaInfo();
        mProView.initChildViewBackground(previewAreaInfo);
        mProView.initProTipsButtonBackground(previewAreaInfo);
        // The initial indicator update runs only when the histogram is supported for the current
        // camera facing; otherwise the first update waits for a layout or preview event.
        if (mCameraContext.getShootingModeFeature().isHistogramSupported(mCameraSettings.getCameraFacing())) {
            mPresenter.updateIndicatorPosition();
        }
        if (mCameraContext.getLayoutStateManager().getLayoutState().getType() == LayoutState.Type.FLEX_VERTICAL
                && FoldUtil.isLandscape(mCameraContext.getContext())) {
            mCameraContext.getLayerManager().getCaptureViewLayerManager().setLayerVisibility(false);
        }
        mHandler.post(mHandleFlexControlPanelVisibilityRunnable);
    }

    /**
     * The flag is cleared first, so callbacks that still run see the stopped state. Listeners are
     * removed, the capture view layer visibility is restored, the flex panel is hidden and
     * stopped, and finally every pending handler callback is removed.
     */
    public void stop() {
        mIsStarted = false;
        enableListener(false);
        if (mProView.isFlexControlPanelVisible()) {
            // While the flex panel is visible, the capture view layer stays hidden only when a
            // settings or gallery activity is launching; for example, a visible panel with gallery
            // launching sets visibility to false.
            mCameraContext.getLayerManager().getCaptureViewLayerManager().setLayerVisibility(!(mCameraContext.isSettingActivityLaunching() || mCameraContext.isGalleryActivityLaunching()));
        } else {
            mCameraContext.getLayerManager().getCaptureViewLayerManager().setLayerVisibility(true);
        }
        mCameraContext.getLayerManager().getCaptureViewLayerManager().updateLayerOrientation();
        mProView.updateFlexControlPanelVisibility(false);
        if (FoldUtil.isDeviceTypeFold()) {
            mFlexControlPanelPresenter.stop();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns early unless started. It picks a histogram margin calculator by whether video is
     * recording, then computes the top and end margins. The fold main screen adds the
     * narrow-layout indicator offset, and the cover screen may add a fixed top offset. The final
     * key-screen translation uses the negated end margin and the top margin.
     */
    public void updateIndicatorPosition() {
        if (!mIsStarted) {
            return;
        }
        LayoutState layoutState = mCameraContext.getLayoutStateManager().getLayoutState();
        HistogramMarginCalculator calculator = HistogramMarginCalculatorFactory.get(!mIsPhotoMode
                && isRecordingInProgress());
        int topMargin = mIndicatorMarginCalculator.getTopMargin(mCameraContext.getContext(), layoutState, calculator,
                mProView.isHistogramIndicatorVisible());
        int endMargin = mIndicatorMarginCalculator.getEndMargin(mCameraContext.getContext(), layoutState, calculator,
                mProView.isHistogramIndicatorVisible());
        if (FoldUtil.isDeviceTypeFold()) {
            if (FoldUtil.isMainScreen()) {
                float offsetY = 0.0f;
                if (isIndicatorTranslationRequired()) {
                    Resolution currentResolution = mCameraContext.getCurrentResolution();
                    float requiredOffsetY = mProView.getIndicatorRequiredOffsetY(currentResolution);
                    // A negative required offset is raised by the additional dimension when the
                    // extra indicator is enabled; for example, -40 plus 12 gives -28. A zero or
                    // positive offset is used as is.
                    offsetY = requiredOffsetY < 0.0f && isAdditionalKeyScreenIndicatorEnabled()
                            ? requiredOffsetY + DimensionUtil.getDimension(mCameraContext,
                            R.dimen.pro_flex_control_panel_narrow_layout_with_key_screen_indicator_additional_offset_y)
                            : requiredOffsetY;
                }
                mProView.translateIndicators(offsetY);
                // With topMargin 100 and offsetY -28.0, the cast gives 72; the cast truncates
                // toward zero, so fractional pixels are dropped.
                topMargin = (int) (topMargin + offsetY);
            } else if (isCoverIndicatorTranslationRequired()) {
                topMargin += mCameraContext.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.indicator_group_top_margin_offset);
            }
        }
        KeyScreenLayerManager keyScreenLayerManager = mCameraContext.getLayerManager().getKeyScreenLayerManager();
        // The end margin is negated into an X translation, and the same X and Y pair is passed for
        // all three coordinate pairs of translateIndicator.
        int translationX = -endMargin;
        keyScreenLayerManager.translateIndicator(translationX, topMargin, translationX, topMargin, translationX,
                topMargin);
    }
}
