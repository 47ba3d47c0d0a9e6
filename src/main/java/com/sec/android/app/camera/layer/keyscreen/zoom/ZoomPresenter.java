/*
 * Drives the key-screen zoom control. It turns slider scrolls, hardware zoom keys, pinch gestures,
 * pen, watch and HID commands, and lens-button taps into three kinds of work: zoom-value writes on
 * CameraSettings, lens or camera switches on the Engine, and updates on ZoomContract.View. A
 * property refresh (onRefreshPropertyRequested) stores the zoom category, supported UI set,
 * position type and lens button list, and most other handlers branch on these. Zoom levels are
 * integers where 1000 means a 1.0x ratio, since setTargetZoomRatio divides by 1000. Without
 * seamless zoom, moving onto or off the ultra-wide level, or across the tele threshold, goes
 * through onSwitchLensRequested, which picks a camera id, requests a preview animation and
 * switches the camera or the recording camera. start and stop register and unregister the same
 * listeners under the same feature checks.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import app.camera.settings.AlwaysEnabledCommand;
import app.camera.settings.CameraAction;
import app.camera.settings.CommandDispatcher;
import app.camera.settings.MenuKeyMap;
import logging.DebugLogger;
import app.feature.CameraFeatures;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListPresenter;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderPresenter;
import com.sec.android.app.camera.layer.listener.LayerScaleUpDownEventListener;
import com.sec.android.app.camera.layer.listener.LayerScaleZoomEventListener;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implements several engine, preview, animation-layer and visibility listener interfaces so those
 * managers call back into this presenter once start has registered it; each callback forwards into
 * the same shared zoom state.
 */
public class ZoomPresenter implements ZoomContract.Presenter, PreviewAnimationLayerManager.SeamlessAnimationEndListener,
        Engine.PreviewEventListener, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        PreviewManager.PreviewLayoutChangedListener, ViewVisibilityEventManager.VisibilityChangeListener,
        CallbackManager.RunningPhysicalCameraIdInfoListener, CallbackManager.GeneralLensTypeInfoListener {

    private static final String TAG = "ZoomPresenter";
    /**
     * Percent applied per gesture step in getProportionalZoomValue: a zoom-in step multiplies the
     * current value by 1.08 and a zoom-out step by 0.92.
     */
    private static final float GESTURE_ZOOM_VELOCITY = 8f;
    /**
     * Slider focus timeout, in ms, used after key presses, remote-input steps and non-seamless
     * lens switches, so the slider stays focused longer than after a touch scroll.
     */
    private static final long KEY_EVENT_ZOOM_SLIDER_UNFOCUSED_TIMEOUT = 1000; // 1 sec
    /**
     * Short focus timeout, in ms, used after touch scroll, fling, transition-end and value-change
     * events.
     */
    private static final long ZOOM_SLIDER_UNFOCUSED_TIMEOUT = 10; // 10 ms
    /**
     * Delay, in ms, before hiding the switch-camera preview animation; onGeneralLensTypeChanged
     * applies it when MODE_CUSTOM_SETTING is 42 and uses 0 otherwise.
     */
    private final int DELAY_TIME_TO_HIDE_PREVIEW_ANIMATION = 50;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private final ZoomContract.View mView;
    private final PreviewAnimationLayerManager mPreviewAnimationLayerManager;
    /**
     * Category from the last property refresh. It stays NOT_SUPPORT until the first refresh, and
     * in that state isTouchEventAvailable and isGestureEventAvailable refuse all input.
     */
    private ZoomManager.ZoomCategory mCurrentZoomCategory = ZoomManager.ZoomCategory.NOT_SUPPORT;
    /**
     * Zoom UI parts the current mode offers. A set that holds LENS alone selects the up/down scale
     * listener; SLIDER and TEXT membership pick how gesture steps and shortcut hiding behave.
     */
    private EnumSet<ZoomManager.ZoomSupportUi> mSupportUiSet = EnumSet.noneOf(ZoomManager.ZoomSupportUi.class);
    /**
     * Read by onZoomButtonClick, where PRO_ZOOM_ROCKER_RECORDING diverts the click to the pro
     * recording handler; onZoomPositionTypeChanged also updates it.
     */
    private ZoomManager.ZoomPositionType mZoomPositionType = ZoomManager.ZoomPositionType.NORMAL;
    /**
     * Lens buttons from the last refresh. getTeleZoomValue, getSecondTeleZoomValue and the
     * lens-shortcut filter scan it; when it is empty, the first two return Integer.MIN_VALUE and
     * the filter keeps every shortcut whose value is above 1000.
     */
    private List<ZoomManager.LensData> mButtonList = Collections.emptyList();
    /**
     * Assigned on each refreshSliderAndShortcut run: empty when the slider is unsupported or a
     * customizable zoom key differs from its default. handleZoomLensShortcut reads it, so a
     * property refresh must happen before a LEVEL-category button click.
     */
    private List<CommandId> mLensShortcutCommandIdList;
    /**
     * Set by switchCamera when the switch leaves or enters BACK_TELE. onStartPreviewCompleted
     * clears it and re-enables scroll events and zoom changes, which the switch had disabled.
     */
    private boolean mIsTeleLensChangeRequested = false;

    // key: Range<Integer> - zoom range(min & max Level)
    // value: zoom seekbar count
    private final Map<Range<Integer>, Integer> mZoomBarCountMap = Stream.of(
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(500, 1000), 7),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(600, 1000), 7),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(1000, 2000), 7),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(1000, 4000), 14),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(1000, 5000), 16),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(2000, 3000), 3),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(2000, 4000), 7),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(2000, 5000), 9),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(3000, 4000), 4),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(3000, 5000), 5),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(3000, 10000), 13),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(4000, 5000), 2),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(4000, 6000), 4),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(4000, 8000), 7),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(4000, 10000), 9),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(5000, 10000), 7),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(10000, 12000), 1),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(10000, 15000), 3),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(10000, 20000), 7),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(10000, 25000), 10),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(10000, 30000), 11),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(20000, 30000), 3),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(20000, 50000), 10),
            new AbstractMap.SimpleImmutableEntry<>(new Range<>(30000, 100000), 14)
    ).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    /**
     * Caches settings and the preview animation layer manager and gives the view a condition
     * checker built from the same context and engine; listener registration is left to start.
     */
    public ZoomPresenter(CameraContext cameraContext, Engine engine, ZoomContract.View view) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mEngine = engine;
        mView = view;
        mView.setZoomConditionChecker(new ZoomConditionChecker(cameraContext, engine));

        mPreviewAnimationLayerManager = cameraContext.getLayerManager().getPreviewAnimationLayerManager();
    }

    @Override
    public void clear() {
    }

    @Override
    public ZoomLensListContract.Presenter getZoomLensListPresenter(ZoomLensListContract.View view) {
        // Builds a new lens-list presenter on each call, sharing this presenter's context and
        // engine but none of its fields.
        return new ZoomLensListPresenter(mCameraContext, mEngine, view);
    }

    @Override
    public ZoomSliderContract.Presenter getZoomSliderPresenter(ZoomSliderContract.View view) {
        // Builds a new slider presenter on each call, sharing this presenter's context and engine.
        return new ZoomSliderPresenter(mCameraContext, mEngine, view);
    }

    @Override
    public boolean isAttachVideoMode() {
        return mCameraSettings.isAttachVideoMode();
    }

    @Override
    public boolean isFrontFacing() {
        // Facing value 1 counts as front here; isFrontWideSupported and isLensChangingAvailable
        // use the same test, while the back-only branches elsewhere test facing 0.
        return mCameraSettings.getCameraFacing() == 1;
    }

    @Override
    public boolean isMenuVisible() {
        ViewVisibilityEventManager viewVisibilityEventManager = mCameraContext.getLayerManager().getViewVisibilityEventManager();
        // Reports visibility of MENU_EFFECT alone; other menus do not count.
        return viewVisibilityEventManager.isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_EFFECT));
    }

    @Override
    public boolean isPreviewing() {
        return mEngine.isCurrentState(Engine.State.PREVIEWING);
    }

    /**
     * A paused recording also counts as recording.
     */
    @Override
    public boolean isRecording() {
        return mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.RECORDING
                || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PAUSED;
    }

    @Override
    public boolean isResizableMode() {
        return mCameraSettings.isResizableMode();
    }

    @Override
    public boolean isSmoothZoomTransitionAvailable() {
        // True whenever the seamless-lens-change visual feature is off; with it on, true unless
        // the stored zoom equals the ultra-wide level. Example: with an ultra-wide level of 500,
        // the feature on and zoom 500, this returns false.
        return !CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_LENS_CHANGE_VI)
                || (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) != mCameraSettings.getUltraWideZoomLevel());
    }

    @Override
    public boolean isStartedRecording() {
        // Unlike isRecording, a paused recording returns false here.
        return mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.RECORDING;
    }

    @Override
    public boolean isStopRecording() {
        return mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STOPPING;
    }

    @Override
    public boolean isUpdateZoomTextAvailable(int zoomValue) {
        // Zoom text is withheld for back-facing levels strictly between the mode minimum and 1000
        // when seamless zoom is off, or when the seamless limitation feature is on. Example:
        // minimum 500, value 700 gives false; 500 and 1000 give true. Front facing is never
        // withheld.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && (mCameraSettings.getCameraFacing() == 0)
                && (zoomValue < 1000)
                && (zoomValue > mEngine.getMinZoomLevelForModes())) {
            return false;
        } else return !CameraFeatures.isEnabled(
                CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)
                || (mCameraSettings.getCameraFacing() != 0)
                || (zoomValue >= 1000)
                || (zoomValue <= mEngine.getMinZoomLevelForModes());
    }

    @Override
    public void onFlingScrollEnd() {
        // Logs the settled value when the view reports no fling scroll, then restarts the short
        // focus timer and redraws the stored zoom value, so the display matches settings after the
        // fling.
        if (!mView.isFlingScroll()) {
            sendSaLogZoomValue();
        }
        mView.restartZoomSliderUnfocusedTimer(ZOOM_SLIDER_UNFOCUSED_TIMEOUT);
        mView.updateZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    @Override
    public void onGeneralLensTypeChanged(int lensType) {
        Log.i(TAG, "onGeneralLensTypeChanged: " + lensType);
        // Acts only while a preview animation is requested: the switch-camera preview is hidden on
        // the main handler after 50 ms under mode setting 42, or on the next loop pass otherwise.
        if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            int delay = mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING)
                    == 42 ? DELAY_TIME_TO_HIDE_PREVIEW_ANIMATION : 0;
            mCameraContext.getMainHandler().postDelayed(this::hideSwitchCameraPreview, delay);
        }
    }

    @Override
    public boolean onGestureEventRequested(int keyCode, CameraContext.InputType inputType) {
        // Returns true without zooming when touch input is unavailable; the later refusal paths
        // return false.
        if (!isTouchEventAvailable()) {
            return true;
        }

        // An unavailable gesture also shows the zoom-restriction popup, so the user sees why
        // nothing happened.
        if (!isGestureEventAvailable(inputType)) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, R.string.not_supported_zoom_toast_popup);
            return false;
        }

        // A disabled center button blocks gestures except under mode setting 42.
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().isCenterButtonEnabled()
                && mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            Log.w(TAG, "onGestureEventRequested: Return, because center button is disabled.");
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER)) {
            return false;
        }

        // 3: zoom out, 4: zoom in
        if (keyCode != 3 && keyCode != 4) {
            return false;
        }

        // Pen, watch and HID commands step the zoom level directly when level zoom is available;
        // the branch returns true even when the view reports zoom unavailable and nothing changes.
        // Other inputs fall through to a lens-button change.
        if ((inputType == CameraContext.InputType.BLE_SPEN || inputType == CameraContext.InputType.WATCH_COMMAND || inputType == CameraContext.InputType.HID_COMMAND)
                && isLevelZoomAvailable()) {
            if (mView.isZoomAvailable()) {
                if (mView.isSliderShowing()) {
                    // The first step logs a start-to-zoom event and extends the area; later steps,
                    // with the slider already showing, log a control event instead.
                    sendSaLogControlZoom(inputType);
                } else {
                    sendSaLogStartToZoom(inputType);
                }

                if (!mView.isSliderShowing()) {
                    mView.extendArea();
                }
                mView.restartZoomAreaHideMessage();
                mView.restartZoomSliderUnfocusedTimer(KEY_EVENT_ZOOM_SLIDER_UNFOCUSED_TIMEOUT);
                boolean isZoomInAction = (keyCode == 4);
                // With a slider, one step is bracketed by start and stop of transient zooming, the
                // same pairing the zoom key down and up handlers use. A text-only UI instead
                // replays an Android zoom key down and up through the view's own key handling.
                if (mSupportUiSet.contains(ZoomManager.ZoomSupportUi.SLIDER)) {
                    mEngine.startTransientZooming();
                    scrollSliderByGestureEvent(isZoomInAction);
                    mEngine.stopTransientZooming(true);
                } else if (mSupportUiSet.contains(ZoomManager.ZoomSupportUi.TEXT)) {
                    int keyCodeLocal = isZoomInAction ? KeyEvent.KEYCODE_ZOOM_IN : KeyEvent.KEYCODE_ZOOM_OUT;
                    mView.handleKeyDownEvent(keyCodeLocal);
                    mView.handleKeyUpEvent(keyCodeLocal);
                }
            }
            return true;
        }

        // Left to the view, which decides from the key code, input type and stored zoom whether a
        // lens button change applies.
        return mView.changeLensButton(keyCode, inputType, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    @Override
    public void onMiddleStartGuidelineUpdated() {
        // Only the lens background depends on this guideline; the other backgrounds follow layout
        // and animation size changes.
        mView.updateLensBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void onPhysicalCameraIdChanged(String physicalCameraId) {
        Log.i(TAG, "onPhysicalCameraIdChanged cameraId: " + physicalCameraId);
        // The physical id arrives as a string and is stored as an int; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        int cameraId = Integer.parseInt(physicalCameraId);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.RUNNING_PHYSICAL_CAMERA_ID, cameraId);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect newPreviewRect, boolean updated, boolean isSmallView) {
        // All three backgrounds are positioned from the bottom edge of the new animation rect; the
        // slider also gets the window height.
        mView.updateLensBackground(newPreviewRect.bottom);
        mView.updateShortcutBackground(newPreviewRect.bottom);
        mView.updateSliderBackground(newPreviewRect.bottom, mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onPreviewLayoutChanged() {
        // Same background updates as an animation size change, but measured from the current
        // preview layout rect.
        mView.updateLensBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mView.updateShortcutBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mView.updateSliderBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom,
                mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onRefreshPropertyRequested(ZoomManager.ZoomProperty zoomProperty) {
        // Ignored when the camera context is not running, leaving the previous category, UI set
        // and buttons in place.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onRefreshPropertyRequested: returned because camera context is not running");
            return;
        }

        // Computed from the incoming category before the fields change; getDefaultButtonValue may
        // also write ZOOM_VALUE for the front lens category.
        ZoomDefaultValue defaultValue = getDefaultButtonValue(zoomProperty.getZoomCategory());
        List<ZoomManager.LensData> buttonList = zoomProperty.getZoomLensDataHolder().getList();
        Log.i(TAG, "onRefreshPropertyRequested : zoomCategory=" + zoomProperty.getZoomCategory()
                + ", supportUiSet=" + zoomProperty.getSupportUiSet()
                + ", zoomPositionType=" + zoomProperty.getZoomPositionType()
                + ", defaultValue=" + defaultValue
                + "\n  , buttonList=" + buttonList);

        // Stored before anything else because applyLensType reads mCurrentZoomCategory, and the
        // refresh helpers below read mSupportUiSet and mButtonList.
        mCurrentZoomCategory = zoomProperty.getZoomCategory();
        mSupportUiSet = zoomProperty.getSupportUiSet();
        mZoomPositionType = zoomProperty.getZoomPositionType();
        mButtonList = buttonList;

        // Each LensData is cast to ZoomManager.LensData.Updater, so the holder's list must hold
        // Updater instances or a ClassCastException follows.
        buttonList.forEach(this::applyLensType);
        mView.setResizableMode(mCameraSettings.isResizableMode());
        mView.setScanMode(mCameraSettings.isScanMode());
        mView.updateResizableShutterArea(mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getViewVisibleRect(1));
        mView.updateSliderBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom,
                mCameraContext.getCurrentWindowHeight());

        // An extended area is collapsed before the local view state is reset and child visibility
        // recomputed for the new property.
        if (mView.isExtend()) {
            mView.reduceArea();
        }

        mView.resetLocalVariable();
        mView.refreshChildViewVisibility();
        // Lens buttons are rebuilt before the slider and shortcuts; the lens-shortcut filter in
        // refreshSliderAndShortcut reads mButtonList, which is already replaced.
        refreshLensButton(buttonList, defaultValue);
        refreshSliderAndShortcut();

        // A mode offering lens buttons alone gets discrete scale-up and scale-down steps that go
        // through handleGestureEvent; any other set gets continuous pinch zoom.
        if (mSupportUiSet.size() == 1 && mSupportUiSet.contains(ZoomManager.ZoomSupportUi.LENS)) {
            registerLayerScaleUpDownEventListener();
        } else {
            registerLayerScaleEventListener();
        }
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mView.updateTabletZoomView(true);
        }

        // Broadcast last, so receivers see the fully refreshed state.
        notifyZoomPropertyUpdate();
    }

    @Override
    public void onSaLogControlZoomRequested(CameraContext.InputType inputType) {
        sendSaLogControlZoom(inputType);
    }

    @Override
    public void onSaLogStartToZoomRequested(CameraContext.InputType inputType) {
        sendSaLogStartToZoom(inputType);
    }

    @Override
    public void onScrollBackwardRequested() {
        reduceZoomValueByInterval();
    }

    /**
     * Applies a slider level and returns the level the slider should hold; a return value
     * different from the input makes the slider snap. Seamless devices write the level unless the
     * limitation feature holds it between the engine minimum and 1000, the front-wide category
     * switches lens across 1000, and other devices snap the gap below 1000 and route tele
     * crossings through onScrollChangedForTeleLens.
     */
    @Override
    public int onScrollChanged(int zoomLevel) {
        int minZoomLevel = mEngine.getMinZoomLevelForModes();
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            // Example: engine minimum 500 and level 700 under the limitation feature returns 700
            // without writing settings, so the gap level is shown but not stored.
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)
                    && zoomLevel < 1000
                    && zoomLevel > mEngine.getMinZoomLevel()) {
                return zoomLevel;
            } else {
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomLevel);
            }
        } else if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
            // At or above 1000 with the wide lens selected, switch to the 1000 camera; below 1000
            // with it not selected, switch using that level; otherwise store and show the level
            // directly.
            if (zoomLevel >= 1000
                    && isWideLensSelected()) {
                onSwitchLensRequested(1000);
            } else {
                if (zoomLevel < 1000
                        && !isWideLensSelected()) {
                    onSwitchLensRequested(zoomLevel);
                } else {
                    mCameraContext.getCameraSettings().set(CameraSettings.Key.ZOOM_VALUE, zoomLevel);
                    mView.updateZoomValue(zoomLevel);
                    return zoomLevel;
                }
            }
        } else {
            // Example: mode minimum 500 and level 800 returns 500 when lens type is 1 (the value
            // switchCamera writes for a wide camera id) and 1000 otherwise, so the slider never
            // rests in the gap.
            if (zoomLevel < 1000 && zoomLevel > minZoomLevel) {
                if (mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) == 1) {
                    return minZoomLevel;
                } else {
                    return 1000;
                }
            } else if (zoomLevel >= 1000 &&
                    mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) == 1) {
                if (zoomLevel > 1000) {
                    mView.scrollSliderByZoomValue(1000);
                } else {
                    onSwitchLensRequested(1000);
                }
                return 1000;
            } else if (mCameraContext.getShootingModeFeature().isTeleLensSupported()) {
                int returnZoom = onScrollChangedForTeleLens(zoomLevel);
                // Integer.MIN_VALUE from the tele helper means it took no action, so the level is
                // stored normally.
                if (returnZoom != Integer.MIN_VALUE) {
                    return returnZoom;
                }
            }

            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomLevel);
        }

        // At either end of the range the whole value display is refreshed; in between only the
        // text changes.
        if (zoomLevel == mEngine.getMinZoomLevel() || zoomLevel == getMaxZoomLevel()) {
            mView.updateZoomValue(zoomLevel);
        } else {
            mView.updateZoomText(zoomLevel);
        }
        return zoomLevel;
    }

    @Override
    public void onScrollEnd() {
        // Ends the transient zooming started when the scroll moved the zoom, logs unless a fling
        // continues, and lets the slider lose focus shortly after.
        mEngine.stopTransientZooming(true);
        if (!mView.isFlingScroll()) {
            sendSaLogZoomValue();
        }
        mView.restartZoomSliderUnfocusedTimer(ZOOM_SLIDER_UNFOCUSED_TIMEOUT);
    }

    @Override
    public void onScrollForwardRequested() {
        increaseZoomValueByInterval();
    }

    @Override
    public void onScrollStart(CameraContext.InputType inputType) {
        // A running transition is cancelled first so the user's scroll owns the zoom value.
        if (mView.isZoomTransitionAnimationRunning()) {
            mView.cancelZoomTransitionAnimation();
        }

        // The first scroll while the slider is hidden logs a start event and extends the area;
        // focusing the slider hides the zoom shortcuts.
        if (!mView.isSliderShowing()) {
            sendSaLogStartToZoom(inputType);
            mView.extendArea();
        }

        if (!mView.isZoomSliderFocused()) {
            mView.setZoomSliderFocused(true);
            mView.hideZoomShortcut();
        }
    }

    @Override
    public void onSeamlessAnimationEnd() {
        // Re-enables scroll events and zoom changes that lens switching disabled; the text value
        // is redrawn when the UI shows text.
        if (mSupportUiSet.contains(ZoomManager.ZoomSupportUi.TEXT)) {
            mView.updateZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        }

        mView.setIgnoreScrollEvent(false);
        mView.enableZoomChange(true);
    }

    /**
     * Settles a finished slider drag. Without the limitation feature, gap levels between the
     * ultra-wide level and 1000 become a lens switch or a snap; an exact ultra-wide level switches
     * to that lens; tele-capable modes then check the tele threshold.
     */
    @Override
    public void onSliderScrollEnd(int zoomLevel) {
        Log.i("onSliderScrollEnd", "zoomLevel = " + zoomLevel);

        int ultraWideZoomLevel = mCameraSettings.getUltraWideZoomLevel();
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            // With the limitation feature, a gap level resets the seamless zoom value and moves
            // the slider to whatever the stored zoom now holds.
            if (zoomLevel < 1000 && zoomLevel > ultraWideZoomLevel) {
                mCameraContext.resetSeamlessZoomValue(zoomLevel);
                mView.scrollSliderByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
                return;
            }
        } else if (zoomLevel < 1000 && zoomLevel > ultraWideZoomLevel) {
            // Lens type 0: the front category switches with the dropped level; otherwise, when
            // lens change is unavailable the slider snaps to 1000, and when available it switches
            // to the ultra-wide level. Example: ultra-wide 500, drop at 700 switches to 500.
            if (mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) == 0) {
                if (mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
                    onSwitchLensRequested(zoomLevel);
                    return;
                } else if (!isLensChangingAvailable()) {
                    mView.scrollSliderByZoomValue(1000);
                    return;
                }
                onSwitchLensRequested(ultraWideZoomLevel);
            } else if (mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) == 1) {
                // Lens type 1 with no lens change available, and back facing or no front-wide
                // support: snap to the mode minimum. The front category keeps the dropped level;
                // other cases snap to 1000.
                if (!isLensChangingAvailable()
                        && (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                        || mCameraSettings.getCameraFacing() == 0)) {
                    mView.scrollSliderByZoomValue(mEngine.getMinZoomLevelForModes());
                    return;
                } else {
                    if (mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
                        mView.scrollSliderByZoomValue(zoomLevel);
                        return;
                    }
                }
                mView.scrollSliderByZoomValue(1000);
                return;
            }
        } else {
            // Dropping exactly on the ultra-wide level from a non-wide lens switches to it, or
            // snaps to 1000 when lens change is unavailable.
            if (zoomLevel == ultraWideZoomLevel
                    && mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) != 1) {
                if (!isLensChangingAvailable()) {
                    mView.scrollSliderByZoomValue(1000);
                    return;
                }
                onSwitchLensRequested(ultraWideZoomLevel);
                return;
            }

            if (mCameraContext.getShootingModeFeature().isTeleLensSupported()) {
                onSliderScrollEndForTeleLens(zoomLevel);
            }
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        // During recording, zoom changes are re-enabled, and the seamless end handling runs now
        // unless a transition animation is still running, in which case only scroll events are
        // re-enabled.
        if (mCameraContext.isRecording()) {
            mView.enableZoomChange(true);
            if (!mView.isZoomTransitionAnimationRunning()) {
                onSeamlessAnimationEnd();
            } else {
                mView.setIgnoreScrollEvent(false);
            }
        } else if (mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
            mView.enableZoomChange(true);
        }

        // A pending tele switch is finished here by re-enabling the controls that switchCamera
        // disabled.
        if (mIsTeleLensChangeRequested) {
            mIsTeleLensChangeRequested = false;
            mView.setIgnoreScrollEvent(false);
            mView.enableZoomChange(true);
        }

        // The view's zoom handler is reset only after a non-recording preview start.
        if (!mCameraContext.isRecording()) {
            mView.resetZoomHandler();
        }
    }

    @Override
    public void onStartPreviewRequested() {
    }

    /**
     * Starts a move to zoomValue and returns the value actually targeted; the caller gets the
     * previous value back when a needed lens switch is refused.
     */
    @Override
    public int onStartZoomTransitionRequested(int zoomValue) {
        int previousZoom = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        // Same target as the stored value: only the lens button and the hide timer are refreshed,
        // with no transition.
        if (previousZoom == zoomValue) {
            mView.updateLensButton(zoomValue);
            mView.restartZoomAreaHideMessage();

            return zoomValue;
        }

        // Without seamless zoom but with a wide camera, a move onto or off the ultra-wide level,
        // or across the tele threshold when lens buttons exist, becomes a lens switch instead of
        // an animated transition.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                || CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA))) {
            // Check if either current zoom value or target zoom value is the ultra wide zoom level
            boolean isIncludingUltraWide = (zoomValue == mCameraSettings.getUltraWideZoomLevel()
                    || mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) == mCameraSettings.getUltraWideZoomLevel());

            // Check if the zoom change crosses the tele zoom value if tele lens supported
            boolean isIncludingTele = false;

            if (!isIncludingUltraWide
                    && mCameraContext.getShootingModeFeature().isTeleLensSupported()
                    && mSupportUiSet.contains(ZoomManager.ZoomSupportUi.LENS)) {
                isIncludingTele = (zoomValue < CameraSettings.TELE_ZOOM_VALUE
                        && mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= CameraSettings.TELE_ZOOM_VALUE)
                        || (zoomValue >= CameraSettings.TELE_ZOOM_VALUE
                        && mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) < CameraSettings.TELE_ZOOM_VALUE);
            }

            // A lens change is requested if the ultra wide or the tele lens is involved
            if (isIncludingUltraWide || isIncludingTele) {
                // Leaving the ultra-wide level raises the target to at least 1000. Example:
                // ultra-wide 500, current 500, target 700 switches to 1000.
                if (zoomValue != mCameraSettings.getUltraWideZoomLevel()
                        && mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) == mCameraSettings.getUltraWideZoomLevel()) {
                    zoomValue = Math.max(zoomValue, 1000);
                }

                if (!onSwitchLensRequested(zoomValue)) {
                    return previousZoom;
                }

                mView.restartZoomAreaHideMessage();
                mView.updateLensButton(zoomValue);
                return zoomValue;
            }
        }

        if (mView.isZoomTransitionAnimationAvailable()) {
            // The engine receives the target as a ratio: 3000 becomes 3.0f.
            // onZoomTransitionAnimationCancel resets it.
            mEngine.setTargetZoomRatio(zoomValue / 1000.0f);
        }

        // Back-facing devices with the limitation feature settle the value through
        // updateSeamlessZoomValue; others animate from the previous to the new value.
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)
                && mCameraSettings.getCameraFacing() == 0) {
            updateSeamlessZoomValue(zoomValue, previousZoom);
        } else {
            mView.startZoomTransition(previousZoom, zoomValue);
        }

        mView.restartZoomAreaHideMessage();
        mView.updateLensButton(zoomValue);

        return zoomValue;
    }

    @Override
    public boolean onTouchEventRequested() {
        // Refused when not running; a device error returns true without the remaining availability
        // checks.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onTouchEventRequested : returned because camera context is not running");
            return false;
        } else if (mCameraContext.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR)) {
            return true;
        }

        return isTouchEventAvailable();
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        // Only the four view ids that start registers reach this switch; other ids are ignored.
        switch (viewId) {
            case POPUP_QUICK_SETTING:
                if (visible) {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .hideVisiblePopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION);
                }
                break;
            case SHOOTING_MODE_PRO_PRESET_MENU:
            case MENU_PREVIEW_LUT_TIPS:
                if (visible) {
                    mView.hideZoomText(200);
                }
                break;
            case SHOOTING_MODE_VIDEO_ZOOM_ROCKER:
                if (!visible) {
                    mView.updateLensButton(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
                }
                break;
        }
    }

    @Override
    public void onZoomAreaExtendRequested() {
        Log.d(TAG, "onZoomAreaExtendRequested");

        // Extending closes the quick setting list, announces the zoom group as visible, and swaps
        // the lens buttons for the slider and zoom text at the stored value.
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, true);

        mView.hideLensButton(0, null);
        mView.showZoomSlider(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        mView.showZoomText(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mView.updateZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    @Override
    public void onZoomAreaReduced() {
        // An area extended again before this callback arrived is left alone, so a quick
        // hide-then-show does not send a stale hidden event.
        if (mView.isExtend()) {
            Log.w(TAG, "onZoomAreaReduced : returned because zoom area is extended. Maybe show and hide repeat quickly");
            return;
        }
        Log.d(TAG, "onZoomAreaReduced");

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, false);
    }

    @Override
    public void onZoomButtonClick(int maxTextWidth, CommandId buttonAction, boolean isLevel) {
        Log.d(TAG, "onZoomButtonClick");

        // In pro recording with the zoom rocker, a button click opens the shortcut area instead of
        // running the button command.
        if (mZoomPositionType == ZoomManager.ZoomPositionType.PRO_ZOOM_ROCKER_RECORDING &&
                CameraFeatures.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
            handleProRecordingLensButtonClicked();
            return;
        }

        boolean isActionExecuted = false;
        // The command is dispatched for the button; an AlwaysEnabledCommand is not executed, so
        // isActionExecuted stays false for it.
        CameraAction commandAction = CommandDispatcher.dispatch(buttonAction, mCameraContext.getCommandReceiverManager(), null);
        if (!commandAction.getClass().equals(AlwaysEnabledCommand.class)) {
            isActionExecuted = commandAction.execute();
        }

        // LEVEL shows or handles lens shortcuts; lens categories update the zoom text; other
        // categories do nothing more.
        switch (mCurrentZoomCategory) {
            case LEVEL:
                handleZoomLensShortcut(maxTextWidth, isLevel);
                break;
            case LENS_AND_LEVEL:
            case LENS:
            case LENS_NAME_AND_LEVEL:
                handleLensButtonClicked(maxTextWidth, isActionExecuted);
                break;
            default:
                break;
        }
    }

    @Override
    public void onZoomKeyDownRequested(int keyCode) {
        // Key down extends the area, clears any transition target and starts transient zooming,
        // which onZoomKeyUpRequested stops.
        if (!mView.isSliderShowing()) {
            mView.extendArea();
        }

        mEngine.resetTargetZoomRatio();
        mEngine.startTransientZooming();

        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mView.updateBaseline(0);
        }

        if (!mView.isZoomSliderFocused()) {
            mView.setZoomSliderFocused(true);
            mView.hideZoomShortcut();
        }

        // Each key event moves the zoom one 100-unit interval; keys other than zoom in and out
        // only focus the slider.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ZOOM_IN: // zoom in.
                increaseZoomValueByInterval();
                break;
            case KeyEvent.KEYCODE_ZOOM_OUT: // zoom out.
                reduceZoomValueByInterval();
                break;
            default:
                break;
        }
    }

    @Override
    public void onZoomKeyUpRequested(int keyCode) {
        mEngine.stopTransientZooming(true);
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mView.updateBaseline(0);
        }

        // Logs once per key release and keeps the slider focused for the longer key timeout.
        sendSaLogZoomValue();
        mView.restartZoomSliderUnfocusedTimer(KEY_EVENT_ZOOM_SLIDER_UNFOCUSED_TIMEOUT);
    }

    @Override
    public void onZoomLensShortcutButtonClicked(int zoomValue) {
        // The shortcut value is animated to and logged relative to the engine minimum.
        mView.startZoomTransition(zoomValue);
        SaLogUtil.sendSaLog(SaLogEventId.ZOOM_LENS_SHORTCUT,
                SaLogDetailConverter.getDetailByZoomValue(zoomValue, mEngine.getMinZoomLevel()));
    }

    @Override
    public void onZoomLensShortcutHide() {
        // Acts only with a slider and a collapsed area; the lens button is refreshed when no
        // transition is running, since a running one updates it itself.
        if (!mSupportUiSet.contains(ZoomManager.ZoomSupportUi.SLIDER)) {
            return;
        }

        if (mView.isExtend()) {
            return;
        }

        if (!mView.isZoomTransitionAnimationRunning()) {
            mView.updateLensButton(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        }

        ViewVisibilityEventManager eventManager = mCameraContext.getLayerManager().getViewVisibilityEventManager();
        eventManager.sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_LENS_SHORTCUT, false);
    }

    @Override
    public void onZoomLensShortcutShow() {
        ViewVisibilityEventManager eventManager = mCameraContext.getLayerManager().getViewVisibilityEventManager();
        eventManager.sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_LENS_SHORTCUT, true);
    }

    @Override
    public void onZoomNotSupportedToastShowRequested(String text) {
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, text);
    }

    @Override
    public void onZoomPositionTypeChanged(ZoomManager.ZoomPositionType zoomPositionType) {
        mZoomPositionType = zoomPositionType;
        mView.updateZoomButtonPosition();
    }

    @Override
    public void onZoomRestrictionToastShowRequested(int stringId) {
        mCameraContext.getLayerManager().getPopupLayerManager()
                .showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, stringId);
    }

    @Override
    public void onZoomShortcutButtonClicked(int zoomValue) {
        mView.startZoomTransition(zoomValue);

        // High-resolution zoom logs under separate photo and video ids; other zoom types use the
        // slider shortcut id.
        if (mEngine.getZoomType() == ZoomType.HIGH_RESOLUTION) {
            if (mCameraContext.isRecording()) {
                SaLogUtil.sendSaLog(SaLogEventId.HIGH_RESOLUTION_VIDEO_ZOOM_SHORTCUT,
                        SaLogDetailConverter.getDetailByZoomValue(zoomValue, mEngine.getMinZoomLevel()));
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.HIGH_RESOLUTION_ZOOM_SHORTCUT,
                        SaLogDetailConverter.getDetailByZoomValue(zoomValue, mEngine.getMinZoomLevel()));
            }
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.ZOOM_SLIDER_SHORTCUT,
                    SaLogDetailConverter.getDetailByZoomValue(zoomValue, mEngine.getMinZoomLevel()));
        }

        // A shortcut tap also counts as a control-zoom event with VIEW_CLICK input.
        sendSaLogControlZoom(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public void onZoomShortcutShow() {
        Log.d(TAG, "onZoomShortcutShow");

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, true);
    }

    @Override
    public void onZoomSliderHide() {
        // The front lens category keeps its slider value as is when the slider hides.
        if (mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
            return;
        }

        int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            // Without seamless zoom, a selected wide lens is shown as the mode minimum; at the
            // ultra-wide level with the slider showing, the hide timer is restarted instead.
            if (isWideLensSelected()) {
                zoomValue = mEngine.getMinZoomLevelForModes();
            } else if (zoomValue == mCameraSettings.getUltraWideZoomLevel() && mView.isSliderShowing()) {
                // refresh hide message.
                mView.restartZoomAreaHideMessage();
            }
        }
        mView.updateZoomValue(zoomValue);
    }

    @Override
    public void onZoomTextHide() {
        // Text show and hide change layout only in resizable or scan modes; elsewhere they return
        // at once.
        if (!mCameraSettings.isResizableMode() && !mCameraSettings.isScanMode()) {
            return;
        }

        RequestHelper.showKeyScreenView(mCameraContext, 8);

        // Scan mode reports its own zoom view id; resizable mode reports the zoom group.
        ViewVisibilityEventManager.ViewId visibleId = mCameraSettings.isScanMode()
                ? ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_SCAN
                : ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP;
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(visibleId, false);
    }

    @Override
    public void onZoomTextShow() {
        if (!mCameraSettings.isResizableMode() && !mCameraSettings.isScanMode()) {
            return;
        }

        RequestHelper.hideKeyScreenView(mCameraContext, 8);

        mView.updateResizableShutterArea(
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1));
    }

    @Override
    public void onZoomTransitionAnimationCancel() {
        // Clears the target ratio set in onStartZoomTransitionRequested, so an abandoned animation
        // leaves no target behind.
        mEngine.resetTargetZoomRatio();
    }

    @Override
    public void onZoomTransitionAnimationEnd() {
        mView.restartZoomAreaHideMessage();
        mView.restartZoomSliderUnfocusedTimer(ZOOM_SLIDER_UNFOCUSED_TIMEOUT);
        mView.updateZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        // Transient zooming started in onZoomTransitionAnimationStart is stopped last, after the
        // view shows the settled value.
        mEngine.stopTransientZooming(true);
    }

    @Override
    public void onZoomTransitionAnimationStart() {
        mEngine.startTransientZooming();
    }

    @Override
    public void onZoomValueChangeEventRequested(int zoomValue) {
        Log.i(TAG, "onZoomValueChangeEventRequested : zoomValue=" + zoomValue);

        if (!mView.isZoomAvailable()) {
            return;
        }

        // Both bounds are inclusive: a value equal to the engine minimum or maximum is accepted.
        if (mEngine.getMaxZoomLevel() < zoomValue || zoomValue < mEngine.getMinZoomLevel()) {
            Log.w(TAG, "onZoomValueChangeEventRequested : Returned because zoom value is out of range.");
            return;
        }

        // The area is extended before the transition so the slider is visible while it animates.
        mView.extendArea();
        mView.startZoomTransition(zoomValue);
        mView.restartZoomSliderUnfocusedTimer(ZOOM_SLIDER_UNFOCUSED_TIMEOUT);
    }

    @Override
    public void onZoomValueChangeRequested(int zoomValue) {
        // Writes settings alone; no view update or lens switch follows.
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        // The same four view ids are unregistered in stop.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(
                ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER,
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_PRESET_MENU,
                ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT_TIPS), this);

        // Without seamless zoom, preview events and the seamless animation end drive control
        // re-enabling. Seamless devices register preview events only with front-wide support, and
        // physical-camera and lens-type callbacks only under the limitation feature.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mEngine.registerPreviewEventListener(this);
            mPreviewAnimationLayerManager.registerSeamlessAnimationEndListener(this);
        } else {
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
                mEngine.registerPreviewEventListener(this);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
                mEngine.getCallbackManager().setRunningPhysicalCameraIdInfoListener(this);
                mEngine.getCallbackManager().setGeneralLensTypeInfoListener(this);
            }
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(
                ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER,
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_PRESET_MENU,
                ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT_TIPS), this);
        // The view's child views are reset after the listeners are removed.
        mView.resetChildView();

        // Mirrors start's feature checks so each listener registered there is removed here; the
        // callback listeners are cleared by setting null.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mEngine.unregisterPreviewEventListener(this);
            mPreviewAnimationLayerManager.unregisterSeamlessAnimationEndListener(this);
        } else {
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
                mEngine.unregisterPreviewEventListener(this);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
                mEngine.getCallbackManager().setRunningPhysicalCameraIdInfoListener(null);
                mEngine.getCallbackManager().setGeneralLensTypeInfoListener(null);
            }
        }
    }

    /**
     * Range.contains includes both ends. Example: range 500 to 10000 adds NORMAL and X2; X2 is
     * skipped for high-resolution zoom.
     */
    private void addDefaultZoomLevelShortcuts(List<CommandId> list, Range<Integer> range) {
        if (range.contains(1000)) {
            list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL);
        }
        if (range.contains(2000) && mEngine.getZoomType() != ZoomType.HIGH_RESOLUTION) {
            list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2);
        }
    }

    /**
     * Adds shortcuts for the top of the range. The first three cases skip an id already present;
     * later cases may add a duplicate X10, which the distinct step in getZoomShortcutCommandIdList
     * removes.
     */
    private void addMaximumZoomLevelShortcuts(List<CommandId> list, int maxZoomLevel) {
        switch (maxZoomLevel) {
            case 2000:
                if (!list.contains(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2)) {
                    list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2);
                }
                break;
            case 3000:
                if (!list.contains(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X3)) {
                    list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X3);
                }
                break;
            case 5000:
                if (!list.contains(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X5)) {
                    list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X5);
                }
                break;
            case 6000:
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X6);
                break;
            case 8000:
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X8);
                break;
            case 10000:
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10);
                break;
            case 12000:
                list.addAll(Arrays.asList(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                        CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X12));
                break;
            case 15000:
                list.addAll(Arrays.asList(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                        CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X15));
                break;
            case 20000:
                list.addAll(Arrays.asList(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                        CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20));
                break;
            case 25000:
                list.addAll(Arrays.asList(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                        CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X25));
                break;
            case 30000:
                list.addAll(Arrays.asList(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                        CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20, CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X30));
                break;
            case 50000:
                list.addAll(Arrays.asList(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                        CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20, CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X50));
                break;
            case 100000:
                list.addAll(Arrays.asList(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                        CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X30, CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X100));
                break;
            default:
                break;
        }
    }

    /**
     * Adds one shortcut for a known minimum level; any other minimum adds nothing.
     */
    private void addMinimumZoomLevelShortcut(List<CommandId> list, int minZoomLevel) {
        switch (minZoomLevel) {
            case 500:
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_5);
                break;
            case 600:
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_6);
                break;
            case 3000:
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X3);
                break;
            case 5000:
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X5);
                break;
            default:
                break;
        }
    }

    private void addSecondTeleZoomLevelShortcut(List<CommandId> list) {
        // With seamless zoom on the current camera, adds X5 or X10 when the second tele button
        // sits at 5000 or 10000; with no such button the lookup gives Integer.MIN_VALUE and
        // nothing is added.
        if (CameraId.isSeamlessZoomSupported(mCameraSettings.getCameraId())) {
            int secondTeleZoomValue = getSecondTeleZoomValue();
            if (secondTeleZoomValue == 5000) {
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X5);
            } else if (secondTeleZoomValue == 10000) {
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10);
            }
        }
    }

    private void addTeleZoomLevelShortcut(List<CommandId> list, Range<Integer> range) {
        // Prefers the tele button's own value (3000 or 5000). Otherwise a second tele camera with
        // a 5000 minimum adds X5 when the range covers 5000, and any other case adds X4 when the
        // range covers 4000.
        if (CameraId.isSeamlessZoomSupported(mCameraSettings.getCameraId())) {
            int teleZoomValue = getTeleZoomValue();
            if (teleZoomValue == 3000) {
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X3);
            } else if (teleZoomValue == 5000) {
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X5);
            } else if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                    && mEngine.getMinZoomLevel(CameraId.BACK_SECOND_TELE) == 5000) {
                if (range.contains(5000)) {
                    list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X5);
                }
            } else if (range.contains(4000)) {
                list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X4);
            }
        } else if (range.contains(4000)) {
            list.add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X4);
        }
    }

    /**
     * Chooses the starting zoom level and lens type that refreshLensButton highlights for the
     * category; categories outside the switch get the no-argument ZoomDefaultValue.
     */
    private ZoomDefaultValue getDefaultButtonValue(ZoomManager.ZoomCategory zoomCategory) {
        int currentZoomLevel = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        int zoomLevel = 0;

        switch (zoomCategory) {
            case LEVEL:
                if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)
                        && mCameraSettings.getCameraId() == CameraId.BACK_WIDE
                        && currentZoomLevel == mEngine.getMinZoomLevelForModes()
                        && mCameraContext.getShootingModeProvider().isCurrentShootingModeId(1)) {
                    zoomLevel = mEngine.getMinZoomLevelForModes();
                    return new ZoomDefaultValue(zoomLevel, -1);
                }

                // A stored zoom below the engine minimum is replaced by the mode minimum;
                // otherwise the stored zoom is kept.
                if ((currentZoomLevel < mEngine.getMinZoomLevel())) {
                    zoomLevel = mEngine.getMinZoomLevelForModes();
                    return new ZoomDefaultValue(zoomLevel, -1);
                }
                return new ZoomDefaultValue(currentZoomLevel, -1);
            case LENS:
            case FRONT_LENS_SINGLE_TAKE:
                int defaultLensType = mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE);
                return new ZoomDefaultValue(-1, defaultLensType);
            case LENS_AND_LEVEL:
            case LENS_NAME_AND_LEVEL:
                defaultLensType = mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE);
                return new ZoomDefaultValue(currentZoomLevel, defaultLensType);
            case HYPER_LAPSE:
            case SUPER_STEADY:
            case AUTO_FRAMING:
                return new ZoomDefaultValue(currentZoomLevel, -1);
            case FOV:
                // Without dynamic FOV the zoom value is taken from the sensor crop setting.
                zoomLevel = 1000;
                if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                        || mEngine.getCapability().isDynamicFovSupported()) {
                    if (mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 1) {
                        zoomLevel = mEngine.getFrontCropAngleZoomValue();
                    }
                } else {
                    zoomLevel = mCameraContext.getCameraSettings().get(CameraSettings.Key.SENSOR_CROP);
                }
                return new ZoomDefaultValue(zoomLevel, -1);
            case FRONT_LENS_AND_LEVEL:
                int mCurrentFrontLensType = mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE);

                // For the front lens category, lens type 1 with a stored zoom outside the range
                // from the mode minimum up to 1000 is rewritten to the mode minimum, a settings
                // side effect of this lookup.
                if (mCurrentFrontLensType == 1
                        && (currentZoomLevel < mEngine.getMinZoomLevelForModes()
                        || currentZoomLevel >= 1000)) {
                    int definedMinZoomValue = mEngine.getMinZoomLevelForModes();
                    mCameraContext.getCameraSettings().set(CameraSettings.Key.ZOOM_VALUE, definedMinZoomValue);
                }

                // Lens type 1 starts at the mode minimum; other front lens types start at 1000.
                zoomLevel = (mCurrentFrontLensType == 1)
                        ? mEngine.getMinZoomLevelForModes() : 1000;
                return new ZoomDefaultValue(zoomLevel, mCurrentFrontLensType);
            case NOT_SUPPORT:
            default:
                break;
        }
        return new ZoomDefaultValue();
    }

    /**
     * The result depends on the declaration order of ZoomManager.ZoomCategory: reordering that
     * enum changes which lens type applyLensType stamps on the buttons.
     */
    private int getLensType() {
        // Lens type chosen by the position of the current zoom category
        switch (mCurrentZoomCategory.ordinal()) {
            case 5:
                return 1;
            case 2:
            case 8:
            case 10:
                return 2;
            default:
                return 0;
        }
    }

    private int getMaxZoomLevel() {
        // The front lens category with front-wide support tops out at 1000; every other case uses
        // the engine maximum.
        if (mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL
                && CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            return 1000;
        } else {
            return mEngine.getMaxZoomLevel();
        }
    }

    /**
     * Scales the stored zoom by one gesture step and clamps it to the engine range. Example: 2000
     * gives 2160 zooming in and 1840 zooming out; the float is truncated to int.
     */
    private int getProportionalZoomValue(int direction) {
        // Increase or decrease by 8 percent.
        float proportionalValue = (direction * GESTURE_ZOOM_VELOCITY + 100.0f)
                * mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / 100.0f;

        int maxZoomLevel = mEngine.getMaxZoomLevel();
        int minZoomLevel = mEngine.getMinZoomLevel();

        if (proportionalValue > maxZoomLevel) {
            proportionalValue = maxZoomLevel;
        } else if (proportionalValue < minZoomLevel) {
            proportionalValue = minZoomLevel;
        }
        return (int) proportionalValue;
    }

    private SaLogEventId getSaLogIdZoomValue() {
        // High-resolution zoom logs slider swipes under separate photo and video ids.
        if (mEngine.getZoomType() == ZoomType.HIGH_RESOLUTION) {
            if (mCameraContext.isRecording()) {
                return SaLogEventId.HIGH_RESOLUTION_VIDEO_SWIPE_ZOOM_SLIDER;
            } else {
                return SaLogEventId.HIGH_RESOLUTION_SWIPE_ZOOM_SLIDER;
            }
        } else {
            return SaLogEventId.SWIPE_ZOOM_SLIDER;
        }
    }

    private int getSecondTeleZoomValue() {
        // Returns the first matching button's value from any of the three second-tele command ids;
        // Integer.MIN_VALUE when none match.
        for (ZoomManager.LensData data : mButtonList) {
            switch (data.getCommandId()) {
                case BACK_CAMERA_ZOOM_SECOND_TELE:
                case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
                case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
                    return data.getZoomValue();
            }
        }
        return Integer.MIN_VALUE;
    }

    private int getTeleZoomValue() {
        // Returns the first matching button's value from any of the three tele command ids;
        // Integer.MIN_VALUE when none match.
        for (ZoomManager.LensData data : mButtonList) {
            switch (data.getCommandId()) {
                case BACK_CAMERA_ZOOM_TELE:
                case BACK_CAMERA_PRO_LENS_TYPE_TELE:
                case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
                    return data.getZoomValue();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Keeps shortcuts whose mapped value is above every lens button value and equal to none of
     * them, then sorts them by that value. Example: buttons at 500, 1000 and 3000 keep a shortcut
     * mapped to 10000 and drop one mapped to 2000.
     */
    private List<CommandId> getZoomLensShortcutCommandIdList(List<CommandId> zoomShortcutCommandIdList) {
        List<Integer> buttonValueList = mButtonList.stream()
                .map(ZoomManager.LensData::getZoomValue)
                .collect(Collectors.toList());

        Comparator<CommandId> commandIdComparator = Comparator.comparing(MenuKeyMap::getValue);

        return zoomShortcutCommandIdList.stream()
                .filter(commandId -> isAboveListMax(buttonValueList, commandId))
                .filter(commandId -> isNotInList(buttonValueList, commandId))
                .sorted(commandIdComparator)
                .collect(Collectors.toList());
    }

    /**
     * Builds the slider shortcut list from the mode range. Without seamless zoom, back lens type 4
     * raises the minimum to 2000 and type 5 to 10000.
     */
    private List<CommandId> getZoomShortcutCommandIdList() {
        boolean isSeamlessZoomSupported = CameraId.isSeamlessZoomSupported(mCameraSettings.getCameraId());
        int minZoomLevel = mEngine.getMinZoomLevelForModes();
        int maxZoomLevel = getMaxZoomLevel();

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 4
                && !isSeamlessZoomSupported) {
            minZoomLevel = 2000;
        }
        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 5
                && !isSeamlessZoomSupported) {
            minZoomLevel = 10000;
        }

        // An empty or inverted range throws, stopping the refresh rather than building a slider
        // with no span.
        if (minZoomLevel >= maxZoomLevel) {
            throw new RuntimeException("Zoom is not supported. Check the zoom range. minZoomLevel="
                    + minZoomLevel + ", maxZoomLevel=" + maxZoomLevel);
        }

        ArrayList<CommandId> zoomShortcutCommandIdList = new ArrayList<>();
        Range<Integer> zoomRange = new Range<>(minZoomLevel, maxZoomLevel);

        addMinimumZoomLevelShortcut(zoomShortcutCommandIdList, minZoomLevel);
        addDefaultZoomLevelShortcuts(zoomShortcutCommandIdList, zoomRange);
        addTeleZoomLevelShortcut(zoomShortcutCommandIdList, zoomRange);
        addSecondTeleZoomLevelShortcut(zoomShortcutCommandIdList);
        addMaximumZoomLevelShortcuts(zoomShortcutCommandIdList, maxZoomLevel);

        Comparator<CommandId> commandIdComparator = Comparator.comparing(MenuKeyMap::getValue);

        // Helpers can add the same id twice (for example X3 from both the minimum and the tele
        // helper); distinct keeps one, and sorting orders the list by mapped value.
        return zoomShortcutCommandIdList.stream()
                .distinct()
                .sorted(commandIdComparator)
                .collect(Collectors.toList());
    }

    /**
     * Hides the zoom text, then, when the UI has text, shows or stores the value in a way that
     * depends on the category and on whether the button command ran.
     */
    private void handleLensButtonClicked(int zoomValue, boolean isActionExecuted) {
        mView.hideZoomText(200);
        if (!mSupportUiSet.contains(ZoomManager.ZoomSupportUi.TEXT)) {
            return;
        }

        // The lens-name category always shows the value, and reveals the zoom text unless a pro
        // preset menu, or LUT tips at a non-zero orientation, restricts it.
        if (mCurrentZoomCategory == ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL) {
            mView.updateZoomValue(zoomValue);
            if (!isZoomTextRestricted()) {
                mView.showZoomText(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
            }
            mView.notifyZoomLensTypeTextVisibilityChanged(true);
            mView.restartZoomTextHideRunnable();
        } else if (mCurrentZoomCategory == ZoomManager.ZoomCategory.LENS_AND_LEVEL) {
            if (!isActionExecuted) {
                mView.updateZoomValue(zoomValue);
            }
        } else if (isActionExecuted && mCurrentZoomCategory == ZoomManager.ZoomCategory.LENS) {
            mView.updateZoomValue(zoomValue);
            mView.showZoomText(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
            mView.notifyZoomLensTypeTextVisibilityChanged(true);
        } else if (mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
            if (!isActionExecuted) {
                mView.updateZoomValue(zoomValue);
            } else {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
            }
        }
    }

    private void handleProRecordingLensButtonClicked() {
        // Unfocuses the slider so the shortcuts show in the extended area, and logs the current
        // zoom.
        mView.setZoomSliderFocused(false);
        mView.extendArea();
        mView.restartZoomAreaHideMessage();
        mView.showZoomShortcut();
        SaLogUtil.sendSaLog(SaLogEventId.ZOOM_ROCKER_LENS_BUTTON,
                SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE),
                        mEngine.getMinZoomLevel()));
    }

    private void handleZoomLensShortcut(int zoomValue, boolean isLevel) {
        if (mLensShortcutCommandIdList.isEmpty()) {
            return;
        }

        // Collapsed: places and shows the lens shortcuts at this level. Extended: logs the
        // shortcut and collapses the area when the click was a level.
        if (!mView.isExtend()) {
            mView.updateZoomLensShortcutButton(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, zoomValue);
            mView.showZoomLensShortcut();
            return;
        }

        SaLogUtil.sendSaLog(SaLogEventId.ZOOM_LENS_SHORTCUT,
                SaLogDetailConverter.getDetailByZoomValue(zoomValue, mEngine.getMinZoomLevel()));
        if (isLevel) {
            mView.reduceArea();
        }
    }

    /**
     * Compares against the largest button value, or against 1000 when there are no buttons.
     */
    private static boolean isAboveListMax(List<Integer> list, CommandId commandId) {
        return MenuKeyMap.getValue(commandId) >
                (list.stream().mapToInt(Integer::intValue).max()).orElse(1000);
    }

    private static boolean isNotInList(List<Integer> list, CommandId commandId) {
        return list.stream()
                .noneMatch(zoomValue -> matchesZoomValue(commandId, zoomValue));
    }

    /**
     * Compares the command's mapped value with a button value as ints, so boxed values compare by
     * value.
     */
    private static boolean matchesZoomValue(CommandId commandId, Integer zoomValue) {
        return MenuKeyMap.getValue(commandId) == zoomValue.intValue();
    }

    /**
     * Without seamless zoom, handles the tele threshold during a scroll. Below it on the tele
     * lens, levels under the default maximum snap the slider to that maximum, and the rest switch
     * lens there. At or above it on lens type 0 with lens buttons, levels past it snap to it and
     * reaching it exactly switches to tele. Integer.MIN_VALUE means no action.
     */
    private int onScrollChangedForTeleLens(int zoomLevel) {
        if (zoomLevel < CameraSettings.TELE_ZOOM_VALUE &&
                mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) == 2) {
            if (zoomLevel < CameraSettings.DEFAULT_MAX_ZOOM_VALUE) {
                mView.scrollSliderByZoomValue(CameraSettings.DEFAULT_MAX_ZOOM_VALUE);
                return CameraSettings.DEFAULT_MAX_ZOOM_VALUE;
            }

            onSwitchLensRequested(CameraSettings.DEFAULT_MAX_ZOOM_VALUE);
            return CameraSettings.DEFAULT_MAX_ZOOM_VALUE;
        } else if (mSupportUiSet.contains(ZoomManager.ZoomSupportUi.LENS) &&
                zoomLevel >= CameraSettings.TELE_ZOOM_VALUE
                && mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) == 0) {
            if (zoomLevel > CameraSettings.TELE_ZOOM_VALUE) {
                mView.scrollSliderByZoomValue(CameraSettings.TELE_ZOOM_VALUE);
                return CameraSettings.TELE_ZOOM_VALUE;
            }

            onSwitchLensRequested(CameraSettings.TELE_ZOOM_VALUE);
            return CameraSettings.TELE_ZOOM_VALUE;
        }

        return Integer.MIN_VALUE;
    }

    private void onSliderScrollEndForTeleLens(int zoomLevel) {
        // On release, a level at or above the tele threshold off the tele lens switches to tele,
        // or snaps to 1000 when lens change is unavailable.
        if (mSupportUiSet.contains(ZoomManager.ZoomSupportUi.LENS)) {
            if (zoomLevel >= CameraSettings.TELE_ZOOM_VALUE
                    && mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) != 2) {
                if (!isLensChangingAvailable()) {
                    mView.scrollSliderByZoomValue(1000);
                    return;
                }
                int changedZoomValue = CameraSettings.TELE_ZOOM_VALUE;
                onSwitchLensRequested(changedZoomValue);
                return;
            }
        }

        // A level from 1000 up to the tele threshold on a non-main lens switches back at the
        // default maximum, or snaps to 1000 when lens change is unavailable.
        if (zoomLevel >= 1000 && zoomLevel < CameraSettings.TELE_ZOOM_VALUE
                && mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) != 0) {
            if (!isLensChangingAvailable()) {
                mView.scrollSliderByZoomValue(1000);
                return;
            }
            int changedZoomValue = CameraSettings.DEFAULT_MAX_ZOOM_VALUE;
            onSwitchLensRequested(changedZoomValue);
        }

    }

    /**
     * Switches lens for newZoomValue and returns false without changes when lens change is
     * unavailable. The new value is stored before the camera choice, and the old one is kept for
     * the animation direction.
     */
    private boolean onSwitchLensRequested(int newZoomValue) {
        if (!isLensChangingAvailable()) {
            Log.w("onSwitchLensRequested:", "Return, Lens change is not available!");
            return false;
        }

        mEngine.stopTransientZooming(false);

        // A running transition is cancelled when the slider is hidden; with the slider showing it
        // is left running.
        if (mView.isZoomTransitionAnimationRunning() && !mView.isSliderShowing()) {
            mView.cancelZoomTransitionAnimation();
        }

        CameraId changedCameraId;
        int lastZoomLevel = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, newZoomValue);

        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
            // Front category: below 1000 picks the front wide camera, otherwise the front camera.
            // Elsewhere, the ultra-wide level picks BACK_WIDE, tele-capable modes at or above the
            // tele threshold pick BACK_TELE, and the rest pick BACK.
            changedCameraId = (newZoomValue < 1000)
                    ? CameraId.FRONT_WIDE : CameraId.FRONT;
        } else {
            changedCameraId = (newZoomValue == mCameraSettings.getUltraWideZoomLevel())
                    ? CameraId.BACK_WIDE
                    : (mCameraContext.getShootingModeFeature().isTeleLensSupported()
                    && newZoomValue >= CameraSettings.TELE_ZOOM_VALUE)
                    ? CameraId.BACK_TELE : CameraId.BACK;
        }

        boolean isFrontWideSupported = mCameraSettings.getCameraFacing() == 1
                && CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA);

        // Nothing switches when the chosen id matches the current camera; the zoom value is still
        // stored and true returned.
        if (changedCameraId != mCameraSettings.getCameraId()) {
            // While recording with recording lens change or front-wide support, the recording
            // camera switches and zoom changes are disabled until preview completion re-enables
            // them.
            if (mCameraContext.isRecording()
                    && (CameraFeatures.isEnabled(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                    || isFrontWideSupported)) {
                mView.enableZoomChange(false);

                mEngine.getRecordingManager().switchRecordingCamera(changedCameraId);
                if (!isFrontWideSupported) {
                    mView.scrollSliderByZoomValue(newZoomValue);
                }
            } else {
                onLensChange(changedCameraId, lastZoomLevel);
                mView.scrollSliderByZoomValue(newZoomValue);
            }

            // Without seamless zoom the view finishes the slider drag and keeps focus for the
            // longer key timeout.
            if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                mView.onSliderScrollEnd();
                mView.restartZoomSliderUnfocusedTimer(KEY_EVENT_ZOOM_SLIDER_UNFOCUSED_TIMEOUT);
            }
        }

        return true;
    }

    /**
     * Steps the zoom down by 100, rounded down to a multiple of 100 and kept at or above the
     * floor. Back video lens types 4 and 5 raise that floor to 2000 and 10000.
     */
    private void reduceZoomValueByInterval() {
        int minZoomLevel = mEngine.getMinZoomLevelForModes();

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE)
                == 4) {
            minZoomLevel = 2000;
        }

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE)
                == 5) {
            minZoomLevel = 10000;
        }
        int decreasedZoomValue = Math.max(minZoomLevel, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) - 100);
        // Example: zoom 1250 gives 1150, rounded to 1100.
        int zoomValue = 100 * (decreasedZoomValue / 100);

        // Skipped for front-facing front-wide devices; others handle the gap below 1000.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                || mCameraSettings.getCameraFacing() == 0) {
            // Example: floor 500 and zoom 1000 give 900; without seamless zoom but with a back
            // wide camera, this switches to the 500 lens instead of storing 900. Under the
            // limitation feature, 900 becomes the ultra-wide level.
            if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                    && CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    && zoomValue > minZoomLevel
                    && zoomValue < 1000) {
                onSwitchLensRequested(minZoomLevel);
                return;
            } else if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)
                    && zoomValue > minZoomLevel
                    && zoomValue < 1000) {
                zoomValue = mCameraSettings.getUltraWideZoomLevel();
            }
        }

        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
        mView.updateZoomValue(zoomValue);
        mView.scrollSliderByZoomValue(zoomValue);
    }

    private void hideSwitchCameraPreview() {
        mPreviewAnimationLayerManager.hideSwitchCameraPreviewAnimation(
                mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    /**
     * Steps the zoom up by 100, capped at getMaxZoomLevel and rounded down to a multiple of 100.
     */
    private void increaseZoomValueByInterval() {
        int maxZoomLevel = getMaxZoomLevel();
        int increasedZoomValue = Math.min(maxZoomLevel, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) + 100);
        int zoomValue = 100 * (increasedZoomValue / 100);

        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                || mCameraSettings.getCameraFacing() == 0) {
            // Example: mode minimum 500 and zoom 550 give 650, rounded to 600; with a back wide
            // camera and no seamless zoom this switches to 1000, and under the limitation feature
            // it jumps straight to 1000.
            if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                    && CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    && zoomValue > mEngine.getMinZoomLevelForModes()
                    && zoomValue < 1000) {
                onSwitchLensRequested(1000);
                return;
            } else if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)
                    && zoomValue > mEngine.getMinZoomLevelForModes()
                    && zoomValue < 1000) {
                zoomValue = 1000;
            }
        }

        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
        mView.updateZoomValue(zoomValue);
        mView.scrollSliderByZoomValue(zoomValue);
    }

    /**
     * If any of these four settings differs from its default, refreshSliderAndShortcut leaves the
     * lens shortcut list empty.
     */
    private boolean isCustomizableZoomSettingChanged() {
        List<CameraSettings.Key> keyList = Arrays.asList(
                CameraSettings.Key.CROP_ZOOM_X2,
                CameraSettings.Key.ZOOM_X2,
                CameraSettings.Key.CROP_ZOOM_X10,
                CameraSettings.Key.ZOOM_X100
        );

        for (CameraSettings.Key key : keyList) {
            if (isValueChanged(key)) {
                Log.w(TAG, "isCustomizableZoomSettingChanged : key=" + key);
                return true;
            }
        }

        return false;
    }

    /**
     * Gestures need a supported category and either angle change or view zoom support; pinch
     * gestures also need lens buttons.
     */
    private boolean isGestureEventAvailable(CameraContext.InputType inputType) {
        if (mCurrentZoomCategory == ZoomManager.ZoomCategory.NOT_SUPPORT) {
            return false;
        } else if (!mCameraContext.isAngleChangeSupported() && !mView.isZoomSupported()) {
            return false;
        } else if (inputType == CameraContext.InputType.GESTURE
                && !mSupportUiSet.contains(ZoomManager.ZoomSupportUi.LENS)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in order and the first failing one returns false. With seamless zoom lens change
     * is never available; otherwise it needs previewing, no recording start, no camera switch
     * while recording, no preview animation and no shutter timer.
     */
    private boolean isLensChangingAvailable() {
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            return false;
        } else if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        } else if (mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
            return false;
        } else if (mEngine.isCameraSwitchingWhileRecording()) {
            return false;
        } else if (isRecording()
                && (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                && !(mCameraSettings.getCameraFacing() == 1
                && CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) || !mEngine.getRecordingManager().isPauseRecordingAvailable())) {
            return false;
        } else if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)
                && (!mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)
                || (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                && !(mCameraSettings.getCameraFacing() == 1
                && CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA))))) {
            return false;
        } else if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            return false;
        } else if (mEngine.getShutterTimerManager().isTimerRunning()) {
            return false;
        } else {
            // Finally needs at least one of back wide, back tele or front wide cameras, plus zoom
            // bar support for the current facing.
            return !(!CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    && !CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                    && !CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA))
                    && mCameraContext.getShootingModeFeature().isZoomBarSupported(mCameraSettings.getCameraFacing());
        }
    }

    private boolean isLevelZoomAvailable() {
        // Returns false silently without scale zoom support, but shows the restriction popup when
        // the view reports no zoom support.
        if (!mView.isScaleZoomSupported()) {
            return false;
        } else if (!mView.isZoomSupported()) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, R.string.not_supported_zoom_toast_popup);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each refusal logs its reason; the first failing check returns false.
     */
    private boolean isTouchEventAvailable() {
        if (ZoomManager.ZoomCategory.NOT_SUPPORT.equals(mCurrentZoomCategory)) {
            Log.w(TAG, "isTouchEventAvailable: false because zoom is not supported");
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isTouchEventAvailable: false because engine state is not valid");
            return false;
        }

        if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            Log.w(TAG, "isTouchEventAvailable: false because preview animation is requested");
            return false;
        }

        if (mEngine.isMultiCameraSwitchOrderRunning()) {
            Log.w(TAG, "isTouchEventAvailable: false because multi camera switch order is running");
            return false;
        }

        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            Log.w(TAG, "isTouchEventAvailable: false because shutter timer is running");
            return false;
        }

        // Without seamless zoom a pending capture request also blocks touch, not just a capture in
        // progress.
        if (mCameraContext.isCapturing()
                || (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && mCameraContext.isCaptureRequested())) {
            Log.w(TAG, "isTouchEventAvailable: false because capture in progress");
            return false;
        }

        // The shutter swipe-down animation blocks only new touches; a slider scroll already in
        // progress continues.
        if (!mView.isSliderScrolling()
                && mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterButtonSwipeDownAnimationRunning()) {
            Log.w(TAG, "isTouchEventAvailable: false because shutter swipe down animation is running");
            return false;
        }

        if (mCameraContext.isRecording() && !mEngine.getRecordingManager().isPauseRecordingAvailable()) {
            Log.w(TAG, "isLensChangeAvailable : Returned because recording pause view is not available");
            return false;
        }

        return true;
    }

    private boolean isValueChanged(CameraSettings.Key key) {
        return mCameraSettings.get(key) != mCameraSettings.getDefaultValue(key);
    }

    /**
     * True when either the back or the front lens type is 1, whichever side is facing.
     */
    private boolean isWideLensSelected() {
        return (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 1
                || mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE) == 1);
    }

    /**
     * A visible pro preset menu always restricts zoom text; LUT tips restrict it only at a
     * non-zero orientation.
     */
    private boolean isZoomTextRestricted() {

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_PRESET_MENU))) {
            return true;
        }

        return mCameraContext.getLayerManager()
                .getViewVisibilityEventManager().isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT_TIPS))
                && mView.getOrientation() != 0;
    }

    private void notifyZoomPropertyUpdate() {
        // Sent through the app's local broadcast manager with a fixed action string.
        Intent intent = new Intent("camera.action.ZOOM_PROPERTY_UPDATED");
        CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(), intent);
    }

    private void onLensChange(CameraId changedCameraId, int lastZoomValue) {
        // switchCamera may set DETECTED_SCENE_EVENT to 0; when the optimizer is both on and
        // enabled, this then overwrites it with -2, so the later value wins.
        switchCamera(changedCameraId, lastZoomValue);

        if (mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) == 1
                && mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED) == 1) {
            mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, -2);
        }
    }

    private void applyLensType(ZoomManager.LensData lensData) {
        ((ZoomManager.LensData.Updater) lensData).setLensType(getLensType());
    }

    private void refreshLensButton(List<ZoomManager.LensData> list, ZoomDefaultValue defaultZoomValue) {
        // Without LENS support the buttons are removed; with it they are rebuilt only while the
        // context runs, using the list size as the count.
        if (!mSupportUiSet.contains(ZoomManager.ZoomSupportUi.LENS)) {
            mView.removeLensButton();
            return;
        }

        if (mCameraContext.isRunning()) {
            mView.refreshLensButton(list, defaultZoomValue,
                    mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom,
                    list.size());
        }
    }

    /**
     * Without a slider both shortcut lists are cleared. Otherwise slider shortcuts are built, the
     * slider is sized from a range-to-count map, and lens shortcuts are derived unless a
     * customizable zoom setting changed.
     */
    private void refreshSliderAndShortcut() {
        if (!mSupportUiSet.contains(ZoomManager.ZoomSupportUi.SLIDER)) {
            mView.resetShortcutCommandIdList();
            mLensShortcutCommandIdList = Collections.emptyList();
            return;
        }

        List<CommandId> zoomShortcutCommandIdList = getZoomShortcutCommandIdList();
        mView.initializeShortcutList(zoomShortcutCommandIdList,
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);

        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
            // The front lens category uses its own two-range map; LinkedHashMap keeps the 500
            // range before the 600 range.
            Map<Range<Integer>, Integer> frontSeekBarRange = new LinkedHashMap<>();
            frontSeekBarRange.put(new Range<>(500, 1000), 19);
            frontSeekBarRange.put(new Range<>(600, 1000), 15);
            mView.initializeSlider(frontSeekBarRange);
        } else {
            mView.initializeSlider(mZoomBarCountMap);
        }

        if (isCustomizableZoomSettingChanged()) {
            mLensShortcutCommandIdList = Collections.emptyList();
            return;
        }

        mLensShortcutCommandIdList = getZoomLensShortcutCommandIdList(zoomShortcutCommandIdList);
        mView.initializeLensShortcutList(mLensShortcutCommandIdList,
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    private void registerLayerScaleEventListener() {
        // Pinch zoom: begin logs and takes over, onScale follows the zoom value, and end releases
        // control and logs.
        mCameraContext.getLayerManager().setLayerScaleEventListener(new LayerScaleZoomEventListener() {
            @Override
            public void onScale(int zoomValue) {
                // Outside scan mode the area is extended on the first scale event: resizable mode
                // tests the zoom text, other modes the slider.
                if (!mCameraSettings.isScanMode()) {
                    if (mCameraSettings.isResizableMode()) {
                        if (!mView.isZoomTextShowing()) {
                            mView.extendArea();
                        }
                    } else {
                        if (!mView.isSliderShowing()) {
                            mView.extendArea();
                        }
                    }
                }
                mView.scrollSliderByZoomValue(zoomValue);
                mView.updateZoomText(zoomValue);
            }

            @Override
            public void onScaleBegin() {
                final boolean isSliderShowing = mView.isSliderShowing();
                if (isSliderShowing) {
                    sendSaLogControlZoom(CameraContext.InputType.GESTURE);
                } else {
                    sendSaLogStartToZoom(CameraContext.InputType.GESTURE);
                }

                if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    mView.updateBaseline(0);
                }

                // A running transition is cancelled; otherwise any leftover transition target is
                // cleared, so the pinch starts from the current zoom.
                if (mView.isZoomTransitionAnimationRunning()) {
                    mView.cancelZoomTransitionAnimation();
                } else {
                    mEngine.resetTargetZoomRatio();
                }

                // Slider scroll events are ignored until onScaleEnd so scale updates and scroll
                // callbacks do not both write the zoom.
                mView.setIgnoreScrollEvent(true);
                mView.removeZoomAreaHideMessage();

                // Resizable and scan modes show the zoom text over the preview; other modes extend
                // the area and focus the slider.
                if (mCameraSettings.isResizableMode() || mCameraSettings.isScanMode()) {
                    ViewVisibilityEventManager.ViewId visibleId = mCameraSettings.isScanMode()
                            ? ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_SCAN
                            : ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP;
                    mCameraContext.getLayerManager().getViewVisibilityEventManager()
                            .sendViewVisibilityEvent(visibleId, true);
                    mView.showZoomText(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
                } else {
                    mView.extendArea();

                    if (!mView.isZoomSliderFocused()) {
                        mView.setZoomSliderFocused(true);
                        mView.hideZoomShortcut();
                    }
                }
            }

            @Override
            public void onScaleEnd() {
                // Releases the pinch: restarts the hide timer, shows the stored value, re-enables
                // scrolling and shows the shortcuts again.
                mView.restartZoomAreaHideMessage();
                mView.updateZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
                mView.setIgnoreScrollEvent(false);
                mView.setZoomSliderFocused(false);
                mView.showZoomShortcut();

                sendSaLogZoomValue();

                // With a screen reader on, the final zoom value is spoken.
                if (VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
                    mView.speakZoomTts(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
                }
            }
        });
    }

    private void registerLayerScaleUpDownEventListener() {
        // Scale down and up are sent as gesture key codes 3 and 4 through the zoom manager,
        // reaching onGestureEventRequested's checks.
        mCameraContext.getLayerManager().setLayerScaleEventListener(new LayerScaleUpDownEventListener() {
            @Override
            public void onScaleDown() {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                        .handleGestureEvent(3, CameraContext.InputType.GESTURE);
            }

            @Override
            public void onScaleUp() {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                        .handleGestureEvent(4, CameraContext.InputType.GESTURE);
            }
        });
    }

    private void scrollSliderByGestureEvent(boolean isZoomInAction) {
        // Without seamless zoom, on a back wide device at or below 1000, gesture steps use the
        // 100-unit interval methods so the wide-lens switch logic applies; otherwise the value
        // scales by the gesture percentage.
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) <= 1000) {
            if (isZoomInAction) {
                increaseZoomValueByInterval();
            } else {
                reduceZoomValueByInterval();
            }
            mView.updateZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        } else {
            int previousValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
            int direction = isZoomInAction ? 1 : -1;
            int proportionalValue = getProportionalZoomValue(direction);
            // An unchanged result, for example at the engine maximum, leaves the view untouched.
            if (proportionalValue != previousValue) {
                mView.updateZoomValue(proportionalValue);
                mView.scrollSliderByZoomValue(proportionalValue);
            }
        }
    }

    private void sendSaLogControlZoom(CameraContext.InputType inputType) {
        // High-resolution zoom logs under separate photo and video ids in every mode; the generic
        // event is skipped in scan mode.
        if (mEngine.getZoomType() == ZoomType.HIGH_RESOLUTION) {
            if (mCameraContext.isRecording()) {
                SaLogUtil.sendSaLog(SaLogEventId.HIGH_RESOLUTION_VIDEO_CONTROL_ZOOM,
                        SaLogDetailConverter.getControlZoomInputType(inputType));
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.HIGH_RESOLUTION_CONTROL_ZOOM,
                        SaLogDetailConverter.getControlZoomInputType(inputType));
            }
            return;
        }

        if (!mCameraSettings.isScanMode()) {
            SaLogUtil.sendSaLog(SaLogEventId.CONTROL_ZOOM,
                    SaLogDetailConverter.getControlZoomInputType(inputType));
        }
    }

    private void sendSaLogStartToZoom(CameraContext.InputType inputType) {
        // Start events are logged only for facing 0 outside scan mode.
        if (!mCameraSettings.isScanMode() && mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.START_TO_ZOOM,
                    SaLogDetailConverter.getStartToZoomInputType(inputType));
        }
    }

    private void sendSaLogZoomValue() {
        if (!mCameraSettings.isScanMode()) {
            // The value is logged relative to the mode minimum; scan mode logs nothing.
            SaLogUtil.sendSaLog(getSaLogIdZoomValue(),
                    SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE),
                            mEngine.getMinZoomLevelForModes()));
        }
    }

    /**
     * Does nothing unless a shooting mode is active. It resets touch exposure and face rects,
     * stores the new lens type, disables zoom changes, requests the preview animation and then
     * switches the engine camera.
     */
    private void switchCamera(CameraId changedCameraId, int lastZoomValue) {
        if (mCameraContext.isShootingModeActivated()) {
            mEngine.getAeAfManager().resetTouchEv();
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();

            int newLensType;

            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                    && mCurrentZoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL) {
                // Lens types stored: 0 for BACK or FRONT, 2 for BACK_TELE, 1 for FRONT_WIDE and
                // any other back id.
                newLensType = changedCameraId == CameraId.FRONT_WIDE ? 1 : 0;
            } else if (changedCameraId == CameraId.BACK) {
                newLensType = 0;
            } else if (changedCameraId == CameraId.BACK_TELE) {
                newLensType = 2;
            } else {
                newLensType = 1;
            }

            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, newLensType);

            if (mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) == 1) {
                mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, 0);
            }

            // Disabled here and re-enabled by onSeamlessAnimationEnd or onStartPreviewCompleted.
            mView.enableZoomChange(false);

            if (mCameraSettings.getCameraId() == CameraId.BACK_TELE || changedCameraId == CameraId.BACK_TELE) {
                mIsTeleLensChangeRequested = true;
            }

            // The animation is requested before the engine switch, while getCameraId still returns
            // the old camera that the animation choice compares against.
            startSeamlessZoomAnimation(changedCameraId, lastZoomValue);

            mEngine.switchCamera(changedCameraId);
        }
    }

    /**
     * Chooses a preview animation from the old camera, the target camera and the zoom difference;
     * zoomValue is the level before the switch, and ZOOM_VALUE already holds the new one. Without
     * the seamless visual feature every switch uses PREVIEW_CHANGE.
     */
    public void startSeamlessZoomAnimation(CameraId changedCameraId, int zoomValue) {
        PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType = PreviewAnimationLayerManager.PreviewAnimationType.NONE;

        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_SEAMLESS_LENS_CHANGE_VI)) {
            previewAnimationType = PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE;
        } else if (changedCameraId == CameraId.BACK_WIDE) {
            previewAnimationType = PreviewAnimationLayerManager.PreviewAnimationType.NORMAL_TO_WIDE;
        } else if (changedCameraId == CameraId.BACK && mCameraSettings.getCameraId() == CameraId.BACK_WIDE) {
            previewAnimationType = PreviewAnimationLayerManager.PreviewAnimationType.WIDE_TO_NORMAL;
        } else if (changedCameraId == CameraId.BACK_TELE && mCameraSettings.getCameraId() == CameraId.BACK_WIDE) {
            previewAnimationType = PreviewAnimationLayerManager.PreviewAnimationType.WIDE_TO_NORMAL;
        } else if (changedCameraId == CameraId.BACK && mCameraSettings.getCameraId() == CameraId.BACK_TELE) {
            int zoomRangeForTintTransition = 500;
            // Example: leaving tele from 3000 for 1000 gives a difference of 2000, at least 500,
            // so NORMAL_TO_WIDE; a difference under 500 gives TELE_TO_NORMAL.
            int zoomValueDiff = zoomValue - mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);

            previewAnimationType = (zoomValueDiff >= zoomRangeForTintTransition)
                    ? PreviewAnimationLayerManager.PreviewAnimationType.NORMAL_TO_WIDE
                    : PreviewAnimationLayerManager.PreviewAnimationType.TELE_TO_NORMAL;
        } else if (changedCameraId == CameraId.BACK_TELE && mCameraSettings.getCameraId() == CameraId.BACK) {
            int zoomRangeForTintTransition = 500;
            // Example: entering tele at 3000 from 1000 gives 2000, so WIDE_TO_NORMAL; from 2800
            // the difference of 200 gives NORMAL_TO_TELE.
            int zoomValueDiff = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) - zoomValue;

            previewAnimationType = (zoomValueDiff >= zoomRangeForTintTransition)
                    ? PreviewAnimationLayerManager.PreviewAnimationType.WIDE_TO_NORMAL
                    : PreviewAnimationLayerManager.PreviewAnimationType.NORMAL_TO_TELE;
        } else if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && (changedCameraId == CameraId.FRONT || changedCameraId == CameraId.FRONT_WIDE)) {
            previewAnimationType = (changedCameraId == CameraId.FRONT_WIDE)
                    ? PreviewAnimationLayerManager.PreviewAnimationType.NORMAL_TO_WIDE
                    : PreviewAnimationLayerManager.PreviewAnimationType.WIDE_TO_NORMAL;
        }

        // Combinations not listed, such as tele to wide, request no animation.
        if (previewAnimationType != PreviewAnimationLayerManager.PreviewAnimationType.NONE) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(previewAnimationType,
                    mCameraContext.getPreviewManager().getPreviewLayoutRect());
        }
    }

    /**
     * Settles a back-facing move under the limitation feature by checking which physical camera is
     * running. Targeting the ultra-wide level while the normal camera runs stores it directly;
     * targeting 1000 or more while the wide camera runs does the same, and other cases animate.
     */
    private void updateSeamlessZoomValue(int zoomValue, int previousZoom) {
        int runningCameraIdValue = mCameraContext.getCameraSettings().get(CameraSettings.Key.RUNNING_PHYSICAL_CAMERA_ID);
        int ultraWideZoomLevel = mCameraSettings.getUltraWideZoomLevel();

        if (zoomValue == ultraWideZoomLevel) {
            if (runningCameraIdValue == CameraFeatures.getIntValue(CameraConfigKey.BACK_NORMAL_CAMERA_ID)) {
                // The visual transition is requested only when not recording and back facing.
                if (!mCameraContext.isRecording() && mCameraSettings.getCameraFacing() == 0) {
                    mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(
                            PreviewAnimationLayerManager.PreviewAnimationType.NORMAL_TO_WIDE, mCameraContext.getPreviewManager().getPreviewLayoutRect());
                }
                mCameraContext.getCameraSettings().set(CameraSettings.Key.ZOOM_VALUE, ultraWideZoomLevel);
                mView.scrollSliderByZoomValue(ultraWideZoomLevel);
            }
        } else if (zoomValue >= 1000) {
            if (runningCameraIdValue == CameraFeatures.getIntValue(CameraConfigKey.BACK_WIDE_CAMERA_ID)) {
                if (!mCameraContext.isRecording() && mCameraSettings.getCameraFacing() == 0) {
                    mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(
                            PreviewAnimationLayerManager.PreviewAnimationType.WIDE_TO_NORMAL, mCameraContext.getPreviewManager().getPreviewLayoutRect());
                }

                mCameraContext.getCameraSettings().set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
                mView.scrollSliderByZoomValue(zoomValue);
            } else {
                mView.startZoomTransition(previousZoom, zoomValue);
            }
        }

        // During recording, any move onto or off the ultra-wide level also moves the slider to the
        // target.
        if (mCameraContext.isRecording() && (previousZoom == ultraWideZoomLevel || zoomValue == ultraWideZoomLevel)) {
            mView.scrollSliderByZoomValue(zoomValue);
        }
    }
}
