/*
 * Keeps the touch AE/AF overlay of the camera preview in step with the camera. It listens to
 * AeAfManager lock-state changes, setting and region changes, shooting-mode changes and the
 * visibility of other screen elements, and turns each event into calls on AeAfView and into
 * delayed reset messages on its CameraEventHandler. Four touch controllers share the same context
 * and session: exposureState, touchFocusState and lockState answer lock and drag queries, and all
 * four are reset together when certain elements appear. start registers the presenter with every
 * source and gives the controllers the ScanEventHandler callback; stop undoes those same
 * registrations and clears the callbacks, so the two must be called in pairs. When the current
 * feature supports divided AE/AF for the facing, separate AE and AF groups are shown instead of
 * the combined indicator.
 */
package aeaf2;


import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.SaLogUtil;

import app.camera.command2.CommandDispatcher2;

import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import app.camera.control.FocusLockState;
import app.camera.control.StateChangeListener;

import app.camera.maker.CameraCapabilities;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.RegionListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ValueChangeListener;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings.ControlStyle;

import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;

import app.camera.touch.ViewVisibilityManager;

import app.camera2.ProKeyTables;
import app.camera2.VoiceAssistantManager;

import app.galbefen.ParamMapHelper;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ShootingModeConsumer;

import app.feature2.CameraFeature;
import app.camera.feature.ScanEventHandler;
import feature.FeatureChecker;

import priveza.PriveZaController;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * One instance serves as the listener for lock state, shooting mode, regions, setting values and
 * element visibility, and each registration made in start is matched by a removal in stop.
 */
public final class AeAfPresenter implements AeAfCallbacks, StateChangeListener,
        ShootingStateListener, RegionListener, ValueChangeListener {

    public final CameraSession cameraModel;
    public final ContextProvider activity;
    public final CameraSettings settings;
    public final AeAfViewListener view;
    /**
     * Taken from the engine's captureStateHolder. Its state field drives most decisions here, and
     * once start adds this presenter to uiStateListeners it delivers onAeAfStateChanged.
     */
    public final AeAfManager aeAfManager;
    public final ScanEventHandler callback;
    /**
     * Carries the delayed messages 1 and 2 posted by scheduleAeAfReset; clearAeAfState drops only
     * those two, while clear drops everything queued.
     */
    public final com.sec.android.app.camera.filter.CameraEventHandler handler;

    /**
     * Also supplies visibleRect for computeVisibleRect and the drag and lock queries used by the
     * reset and unlock paths.
     */
    public final TouchAeAfTouchController exposureState;
    public final DivideAeAfTouchController touchFocusState;
    /**
     * Built with index 0. A second AeAfTouchHandler with index 1 is created next to it and is kept
     * only in components.
     */
    public final AeAfTouchHandler lockState;
    /**
     * Maps each handled SettingKey to the object that reacts to it. Its key set decides which
     * settings start subscribes to, and onRegionChanged looks its entries up here.
     */
    public final EnumMap eventHandlers;
    public EnumSet pendingKeys;
    /**
     * Holds all four touch controllers in a fixed order; onStateChanged resets every one of them
     * when element ordinal 5 or 6 becomes visible.
     */
    public final ArrayList components;
    /**
     * Visibility changes of these elements reach onStateChanged; the same set is passed to
     * addListeners in start and to removeListeners in stop.
     */
    public final EnumSet visibilityTrackedKeys;
    /**
     * Not set by the constructor, so it must be assigned before start or stop, since both call it
     * without a null check.
     */
    public PriveZaController lifecycleHelper;
    /**
     * Left and right system gesture insets in pixels. start reads them only in full-window,
     * non-desktop use at rotation 0; otherwise they keep their earlier values, initially 0.
     */
    public int systemGestureInsetLeft;
    public int systemGestureInsetRight;
    /**
     * True while a tracked overlay element is reported visible. isTouchAeAfAvailable returns false
     * while it is set, and stop and onValueChanged clear it.
     */
    public boolean visible;
    /**
     * The last condition checked by isTouchEnabled; it starts as true.
     */
    public boolean touchEnabled;
    /**
     * Rotation in degrees used by computeVisibleRect: 90 and -90 pick a side edge of the zoom
     * button area, and any other value picks its top.
     */
    public int orientation;
    /**
     * When this is empty, computeVisibleRect() falls back to a clipped copy of
     * exposureState.visibleRect.
     */
    public final Rect previewRect;

    /**
     * Builds the controllers, the setting-key handler table and the component list. It then reads
     * the settings and the AeAfManager by casting the provider to Camera and the session to
     * CommonEngine, so the arguments must be of those types or a ClassCastException follows.
     */
    public AeAfPresenter(ContextProvider contextProvider, CameraSession cameraSession, AeAfViewListener aeAfViewListener) {
        DivideAeAfTouchController divideAeAfTouchController = new DivideAeAfTouchController(contextProvider, cameraSession);
        TouchAeAfTouchController touchAeAfTouchController = new TouchAeAfTouchController(contextProvider, cameraSession);
        // Gives the touch controller a non-null starting touch point at the origin.
        touchAeAfTouchController.lastTouchPoint = new Point(0, 0);
        AeAfTouchHandler aeAfTouchHandler = new AeAfTouchHandler(contextProvider, cameraSession, 0);
        AeAfTouchHandler aeAfTouchHandler2 = new AeAfTouchHandler(contextProvider, cameraSession, 1);
        this.handler = new com.sec.android.app.camera.filter.CameraEventHandler(this);
        this.visibilityTrackedKeys = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP, ScreenElement.MENU_BOKEH_BEAUTY, ScreenElement.MENU_EFFECT, ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, ScreenElement.SHOOTING_MODE_MULTI_RECORDING_MULTI_PREVIEW_LIST, ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, ScreenElement.SHOOTING_MODE_QR_COLLAPSED_POPUP, ScreenElement.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, ScreenElement.KEY_SCREEN_ZOOM_EXPANDED_SHORTCUT);
        this.pendingKeys = EnumSet.noneOf(ControlStyle.class);
        this.components = new ArrayList();
        this.visible = false;
        this.touchEnabled = true;
        this.orientation = 0;
        this.previewRect = new Rect();
        // For exposure, ISO, shutter speed, Kelvin and white balance, ProKeyTables.getKeys is
        // queried once with true and once with false. Each returned key goes to a handler object
        // built with this map and its own kind number. The put calls that follow replace any
        // earlier entry for the same key, as EnumMap.put does.
        EnumMap enumMap = new EnumMap(SettingKey.class);
        SettingKey settingKey = SettingKey.EXPOSURE_VALUE;
        ProKeyTables.getKeys(settingKey, true).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 7));
        ProKeyTables.getKeys(settingKey, false).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 0));
        enumMap.put(settingKey, new ExtraIntegerConsumer(this, 4));
        enumMap.put(SettingKey.TOUCH_EXPOSURE_VALUE, new ExtraIntegerConsumer(this, 5));
        SettingKey settingKey2 = SettingKey.ISO;
        ProKeyTables.getKeys(settingKey2, true).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 1));
        ProKeyTables.getKeys(settingKey2, false).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 2));
        SettingKey settingKey3 = SettingKey.SHUTTER_SPEED;
        ProKeyTables.getKeys(settingKey3, true).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 3));
        ProKeyTables.getKeys(settingKey3, false).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 4));
        SettingKey settingKey4 = SettingKey.KELVIN_VALUE;
        ProKeyTables.getKeys(settingKey4, true).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 5));
        ProKeyTables.getKeys(settingKey4, false).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 6));
        SettingKey settingKey5 = SettingKey.WHITE_BALANCE;
        ProKeyTables.getKeys(settingKey5, true).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 8));
        ProKeyTables.getKeys(settingKey5, false).forEach(new AdvancedRecordingOptionsFragment(this, enumMap, 9));
        enumMap.put(SettingKey.BACK_PHOTO_KELVIN_VALUE, new ExtraIntegerConsumer(this, 16));
        enumMap.put(SettingKey.BACK_PHOTO_WHITE_BALANCE, new ExtraIntegerConsumer(this, 17));
        enumMap.put(SettingKey.ADAPTIVE_LENS_MODE, new ExtraIntegerConsumer(this, 18));
        enumMap.put(SettingKey.VIDEO_ADAPTIVE_LENS_MODE, new ExtraIntegerConsumer(this, 19));
        enumMap.put(SettingKey.ZOOM_VALUE, new ExtraIntegerConsumer(this, 0));
        enumMap.put(SettingKey.AF_AE_TOUCH_INDICATOR, new ExtraIntegerConsumer(this, 1));
        enumMap.put(SettingKey.BACK_PRO_AE_LOCK, new ExtraIntegerConsumer(this, 2));
        enumMap.put(SettingKey.FRONT_PRO_AE_LOCK, new ExtraIntegerConsumer(this, 3));
        this.eventHandlers = enumMap;
        this.callback = new ScanEventHandler(this);
        this.activity = contextProvider;
        this.cameraModel = cameraSession;
        this.view = aeAfViewListener;
        this.settings = ((Camera) contextProvider).cameraSettings2;
        this.aeAfManager = ((CommonEngine) cameraSession).captureStateHolder;
        this.touchFocusState = divideAeAfTouchController;
        this.exposureState = touchAeAfTouchController;
        this.lockState = aeAfTouchHandler;
        // Resulting order is exposureState, the index-1 AeAfTouchHandler, lockState, then
        // touchFocusState.
        this.components.add(this.exposureState);
        this.components.add(aeAfTouchHandler2);
        this.components.add(this.lockState);
        this.components.add(this.touchFocusState);
    }

    /**
     * Returns true only when zoom control is inactive, no tracked element is visible, and the lock
     * state is AE_LOCKED or AE_LOCK_REQUESTED, or is IDLE with a non-zero TOUCH_EXPOSURE_VALUE.
     * For example, IDLE with TOUCH_EXPOSURE_VALUE 0 returns false, and so does any other state.
     */
    public final boolean isTouchAeAfAvailable() {
        if (!((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomControlActive() && !this.visible) {
            switch (this.aeAfManager.state) {
                case IDLE:
                    if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE) != 0) {
                        break;
                    }
                    return false;
                case AE_LOCKED:
                case AE_LOCK_REQUESTED:
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Acts only when the two zoom values differ. It always hides the overlay and cancels pending
     * resets; without divided support it then undoes locks according to the current state and
     * re-arms the timers.
     */
    public final void handleZoomValueChanged(int i, int i2) {
        if (i != i2) {
            Log.v("AeAfPresenter", "handleZoomValueChanged");
            clearAeAfState();

            ShootingModeFeatureProvider shootingModeFeatureProvider = ((Camera) this.activity).captureCapability;
            CameraSettings cameraSettings = (CameraSettings) this.settings;
            if (!shootingModeFeatureProvider.currentFeature.supportsDivideAeAf(cameraSettings.getFacing())) {
                AeAfManager aeAfManager = this.aeAfManager;
                // Cases use the FocusLockStateSwitchMap table. Value 3 resets AE/AF/AWB; 5 and 6
                // drop the controller's lock and the AF lock; 13 resets touch AE/AF; all other
                // states keep their locks.
                switch (FocusLockStateSwitchMap.$SwitchMap$app$camera$control$FocusLockState[aeAfManager.state.ordinal()]) {
                    case 3:
                        aeAfManager.resetAeAfAwb();
                        break;
                    case 5:
                    case 6:
                        aeAfManager.aeAfController.resetPriveZaLock();
                        aeAfManager.resetAfLock();
                        break;
                    case 13:
                        aeAfManager.resetTouchAeAf();
                        break;
                    default:
                        break;
                }
                // With VIDEO_AUTO_FRAMING at 1, only the touch EV is reset and no timer is armed.
                // Otherwise, if touch AE/AF is still available, the indicator is hidden and the
                // reset is rescheduled, and the EV reset timer also starts when the state is IDLE.
                if (cameraSettings.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                    aeAfManager.resetTouchEv();
                } else if (isTouchAeAfAvailable()) {
                    scheduleAeAfReset();
                    ((AeAfView) this.view).hideAeAf();
                    if (aeAfManager.state == FocusLockState.IDLE) {
                        aeAfManager.startEvResetTimer();
                    }
                }
            }
        }
    }

    /**
     * Hides the overlay, stops the divide animations and cancels both reset messages; any other
     * handler messages stay queued.
     */
    public final void clearAeAfState() {
        ((AeAfView) this.view).setAeAfVisible(false);
        ((AeAfView) this.view).resetDivideAnimations();
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
    }

    /**
     * An EV drag in progress first triggers an AE/AF/AWB reset. The divided AE group, the
     * indicator and the lock are then cleared only when touchFocusState reports AE locked or AE/AF
     * locking.
     */
    public final void resetDivideAeAf() {
        if (this.exposureState.isDragging()) {
            this.aeAfManager.resetAeAfAwb();
        }
        AeAfTouchController touchController = this.touchFocusState;
        if (!touchController.isAeLocked() && !touchController.isAeAfLocking()) {
            return;
        }
        ((AeAfView) this.view).hideDivideAeGroup();
        hideAeAfIndicator();
        this.aeAfManager.resetAeAfLock();
    }

    /**
     * Registers in this order: lock-state listener, lifecycle helper, shooting-mode listener, one
     * setting listener per eventHandlers key, controller callbacks, then visibility listeners.
     */
    @Override
    public final void start() {
        this.aeAfManager.uiStateListeners.add(this);
        this.lifecycleHelper.start();

        CameraSettings cameraSettings = (CameraSettings) this.settings;
        cameraSettings.addShootingModeListener(this);
        this.eventHandlers.keySet().forEach(this::addSettingListenerFor);

        this.exposureState.positionListener = this.callback;
        this.touchFocusState.positionListener = this.callback;
        this.lockState.extra = this.callback;

        AeAfView aeAfView = (AeAfView) this.view;
        boolean z = true;
        // In a divided layout the overlay is enabled only when AF_AE_TOUCH_INDICATOR is 1; in any
        // other layout it is always enabled.
        if (aeAfView.dividedLayout) {
            if (cameraSettings.getEffectiveValue(SettingKey.AF_AE_TOUCH_INDICATOR) != 1) {
                z = false;
            }
        }
        aeAfView.setAeAfEnabled(z);
        Camera camera = (Camera) this.activity;
        // The gesture insets are read only outside multi-window and desktop mode, and only at
        // display rotation 0.
        if (!camera.isInMultiWindowMode() && !camera.cameraSettings2.settingsStore.isDesktopMode() && camera.getDisplayRotation2() == 0) {
            Insets insets = ((WindowManager) this.activity.getApplicationContext().getSystemService("window")).getCurrentWindowMetrics().getWindowInsets().getInsets(WindowInsets.Type.systemGestures());
            this.systemGestureInsetLeft = insets.left;
            this.systemGestureInsetRight = insets.right;
        }
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        ((ViewVisibilityManager) viewVisibilityEventManager).addListeners(this.visibilityTrackedKeys, this);
    }

    /**
     * Reverses start. It first clears the overlay and the divide touch flags, then removes the
     * listeners that start added, stops the lifecycle helper and detaches the ScanEventHandler
     * from the controllers.
     */
    @Override
    public final void stop() {
        clearAeAfState();
        this.touchFocusState.dividing = false;
        this.touchFocusState.afTouchDown = false;
        this.touchFocusState.aeTouchDown = false;
        this.visible = false;

        ((CameraSettings) this.settings).removeShootingModeListener(this);
        this.eventHandlers.keySet().forEach(new com.samsung.vcore.sum.core.channel.f_2(this, 27));
        ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).removeListeners(this.visibilityTrackedKeys, this);
        this.aeAfManager.uiStateListeners.remove(this);
        this.lifecycleHelper.stop();

        this.exposureState.positionListener = null;
        this.touchFocusState.positionListener = null;
        this.lockState.extra = null;
    }

    /**
     * Unlike clearAeAfState, removes every message and callback on the handler, not just messages
     * 1 and 2.
     */
    @Override
    public final void clear() {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the EV reset timer only in IDLE, reschedules the overlay reset, and sends the current
     * TOUCH_EXPOSURE_VALUE through ParamMapHelper with its log event id.
     */
    public final void applyTouchExposure() {
        if (this.aeAfManager.state == FocusLockState.IDLE) {
            this.aeAfManager.startEvResetTimer();
        }
        scheduleAeAfReset();
        ParamMapHelper.sendBeautyCommand((CameraSettings) this.settings, SettingKey.TOUCH_EXPOSURE_VALUE, SaLogEventId.SET_TOUCH_EXPOSURE_VALUE);
    }

    /**
     * Removes the pending evResetRunnable from the engine's main handler, but only in IDLE, the
     * one state in which this class starts that timer.
     */
    public final void cancelEvResetTimer() {
        AeAfManager aeAfManager = this.aeAfManager;
        if (aeAfManager.state == FocusLockState.IDLE) {
            Log.d("AeAfManager", "stopEvResetTimer");
            aeAfManager.engine.mainHandler.removeCallbacks(aeAfManager.evResetRunnable);
        }
    }

    /**
     * Maps the new state, the second argument, by ordinal to overlay changes; the previous state
     * is read only for ordinal 13. Ordinal 0 clears everything, 3 and 5 show the combined
     * indicator, and 1 shows it only when no reset on touch is needed. Ordinals 10 and 12 to 15
     * choose between the combined indicator and the divided AE and AF groups, depending on whether
     * the current feature supports divided AE/AF for this facing.
     */
    @Override
    public final void onAeAfStateChanged(FocusLockState focusLockState, FocusLockState focusLockState2) {
        DivideAeAfTouchController divideAeAfTouchController = this.touchFocusState;
        AeAfManager aeAfManager = this.aeAfManager;
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        AeAfView aeAfView = (AeAfView) this.view;
        switch (focusLockState2.ordinal()) {
            // Also resets the three divide touch flags, just as stop and onValueChanged do.
            case 0:
                clearAeAfState();
                divideAeAfTouchController.dividing = false;
                divideAeAfTouchController.afTouchDown = false;
                divideAeAfTouchController.aeTouchDown = false;
                return;
            case 3:
            case 5:
                aeAfView.showAeAfWithAnimation(cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE), false, aeAfManager.needsResetOnTouch());
                scheduleAeAfReset();
                return;
            case 1:
                if (!aeAfManager.needsResetOnTouch()) {
                    aeAfView.showAeAfWithAnimation(cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE), false, false);
                    scheduleAeAfReset();
                }
                return;
            // Without divided support, the locked indicator is shown. With it, nothing changes
            // while the divide controller is available and already dividing; otherwise pro video
            // touch AF/AE shows only the AF group, and every other case starts the divide
            // animation.
            case 10:
                ShootingModeFeatureProvider shootingModeFeatureProvider = ((Camera) this.activity).captureCapability;
                if (!shootingModeFeatureProvider.currentFeature.supportsDivideAeAf(cameraSettings.getFacing())) {
                    aeAfView.showAeAfWithAnimation(cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE), true, aeAfManager.isTouchAfAeInProVideo());
                    scheduleAeAfReset();
                    return;
                }
                if (!divideAeAfTouchController.isAvailable() || !divideAeAfTouchController.dividing) {
                    if (aeAfManager.isTouchAfAeInProVideo()) {
                        aeAfView.showDivideAfGroup();
                        aeAfView.setAeAfVisible(false);
                        aeAfView.hideDivideAeGroup();
                        return;
                    }
                    aeAfView.startDivideAnimation();
                    return;
                }
                return;
            // Only logs the AF+AE lock and speaks the focus-locked string through
            // VoiceAssistantManager; the overlay is left unchanged.
            case 11:
                SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_LOCK, CameraSettingValue.SET_AF_AE);
                AppCompatActivity camera = (Camera) this.activity;
                VoiceAssistantManager.speak(camera, camera.getResources().getString(R.string.tts_focus_locked));
                return;
            // Ignored while zoom control is active. Outside divided layouts, the indicator is
            // shown only when the previous state was TOUCH_AF_FOCUSED.
            case 13:
                if (((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomControlActive()) {
                    return;
                }
                ShootingModeFeatureProvider shootingModeFeatureProvider3 = ((Camera) this.activity).captureCapability;
                if (shootingModeFeatureProvider3.currentFeature.supportsDivideAeAf(cameraSettings.getFacing())) {
                    aeAfView.showDivideAfGroup();
                    SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_LOCK, CameraSettingValue.SET_AF);
                    return;
                }
                if (focusLockState == FocusLockState.TOUCH_AF_FOCUSED) {
                    aeAfView.showAeAfWithAnimation(cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE), true, aeAfManager.isTouchAfAeInProVideo());
                    scheduleAeAfReset();
                    return;
                }
                return;
            case 12:
                ShootingModeFeatureProvider shootingModeFeatureProvider2 = ((Camera) this.activity).captureCapability;
                if (shootingModeFeatureProvider2.currentFeature.supportsDivideAeAf(cameraSettings.getFacing())) {
                    aeAfView.showDivideAfGroup();
                    return;
                }
                aeAfView.showAeAfWithAnimation(cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE), true, aeAfManager.isTouchAfAeInProVideo());
                scheduleAeAfReset();
                return;
            // Ignored while zoom control is active. With divided support, the AE group is shown or
            // hidden according to the pro video check; the combined divided group is hidden in
            // both layouts.
            case 15:
                if (((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomControlActive()) {
                    return;
                }
                ShootingModeFeatureProvider shootingModeFeatureProvider5 = ((Camera) this.activity).captureCapability;
                if (shootingModeFeatureProvider5.currentFeature.supportsDivideAeAf(cameraSettings.getFacing())) {
                    if (aeAfManager.isTouchAfAeInProVideo()) {
                        aeAfView.hideDivideAeGroup();
                    } else {
                        aeAfView.showDivideAeGroup(false);
                    }
                }
                aeAfView.hideDivideAeAfGroup();
                return;
            // Divided layouts show the AE group, passing the pro video flag, and hide the combined
            // group; other layouts show the locked indicator and reschedule the reset.
            case 14:
                ShootingModeFeatureProvider shootingModeFeatureProvider4 = ((Camera) this.activity).captureCapability;
                if (shootingModeFeatureProvider4.currentFeature.supportsDivideAeAf(cameraSettings.getFacing())) {
                    boolean isTouchAfAeInProVideo = aeAfManager.isTouchAfAeInProVideo();
                    aeAfView.showDivideAeGroup(isTouchAfAeInProVideo);
                    aeAfView.hideDivideAeAfGroup();
                    return;
                }
                aeAfView.showAeAfWithAnimation(cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE), true, aeAfManager.isTouchAfAeInProVideo());
                scheduleAeAfReset();
                return;
            default:
                return;
        }
    }

    /**
     * Cancels pending resets and the touch AE/AF reset timer before locking, so a reset armed for
     * an earlier touch does not run after this one. Divided layouts send the point to
     * touchFocusState and, in pro video touch AF/AE, show only the AF group unless an AE lock is
     * still requested. Other layouts let lockState lock at the point.
     */
    public final void onTouchFocus(Point point) {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.aeAfManager.stopTouchAeAfResetTimer();
        ShootingModeFeatureProvider shootingModeFeatureProvider = ((Camera) this.activity).captureCapability;
        CameraSettings cameraSettings = this.settings;
        if (shootingModeFeatureProvider.currentFeature.supportsDivideAeAf(((CameraSettings) cameraSettings).getFacing())) {
            ((AeAfView) this.view).setAeAfVisible(false);
            this.touchFocusState.setDivideLock(point);
            if (this.aeAfManager.isTouchAfAeInProVideo()) {
                ((AeAfView) this.view).hideDivideAeGroup();
                if (this.aeAfManager.state != FocusLockState.AE_LOCK_REQUESTED) {
                    ((AeAfView) this.view).showDivideAfGroup();
                    return;
                }
                return;
            }
            return;
        }
        this.lockState.applyLockAt(point);
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        Log.v("AeAfPresenter", screenElement + " : isVisible = " + z);
        switch (screenElement.ordinal()) {
            case 5:
            case 6:
                // When element 5 or 6 is shown, the overlay is cleared and all four controllers
                // are reset. When it is hidden, the divided groups are restored, or outside
                // divided layouts the timers are re-armed if touch AE/AF is still available.
                if (z) {
                    clearAeAfState();
                    for (AeAfTouchController touchController : (ArrayList<AeAfTouchController>) this.components) {
                        touchController.reset();
                    }
                    return;
                }
                ShootingModeFeatureProvider shootingModeFeatureProvider = ((Camera) this.activity).captureCapability;
                CameraSettings cameraSettings = this.settings;
                if (shootingModeFeatureProvider.currentFeature.supportsDivideAeAf(((CameraSettings) cameraSettings).getFacing())) {
                    restoreDivideAeAf();
                    return;
                }
                if (isTouchAeAfAvailable()) {
                    scheduleAeAfReset();
                    ((AeAfView) this.view).hideAeAf();
                    if (this.aeAfManager.state == FocusLockState.IDLE) {
                        this.aeAfManager.startEvResetTimer();
                    }
                }
                return;
            // These elements only set visible and hide the overlay while shown; hiding one calls
            // updateAeAfVisibility(true).
            case 9:
            case 18:
            case 83:
            case 87:
            case 108:
                this.visible = z;
                updateAeAfVisibility(!z);
                return;
            case 84:
                this.visible = z;
                // When this element hides while the overlay group rect is empty and a message 1
                // reset is still pending, the group is shown again directly. Otherwise the overlay
                // stays visible unless the element is shown and previewRect does not fully contain
                // the group rect. For example, a group at (100,100,200,200) inside a previewRect
                // of (0,0,1080,1800) stays visible.
                if (!z && this.view.getAeAfGroupVisibleRect().isEmpty() && this.handler.hasMessages(1)) {
                    ((AeAfView) this.view).showAeAfGroup();
                    return;
                } else {
                    updateAeAfVisibility((z && !this.previewRect.contains(this.view.getAeAfGroupVisibleRect())) ? false : true);
                    return;
                }
            // Passes the element, its visibility and the ev_slider_side_margin_qr_popup dimension
            // in pixels to the slider.
            case 97:
                ((AeAfView) this.view).setAeAfSlider(screenElement, z, this.activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ev_slider_side_margin_qr_popup));
                return;
            default:
                return;
        }
    }

    /**
     * A white balance value different from the stored one drops the controller's lock, but only
     * while lockState reports a lock; an equal value, or no lock, changes nothing.
     */
    public final void onWhiteBalanceChanged(int i) {
        CameraSettings cameraSettings = this.settings;
        if (i != ((CameraSettings) cameraSettings).settingsStore.getStoredValue(SettingKey.WHITE_BALANCE) && this.lockState.isAnyLocked()) {
            this.aeAfManager.aeAfController.resetPriveZaLock();
        }
    }

    /**
     * Ignores its arguments: any value change clears the overlay, the divide touch flags and
     * visible.
     */
    @Override
    public final void onValueChanged(int i, int i2, boolean z) {
        clearAeAfState();
        DivideAeAfTouchController divideAeAfTouchController = this.touchFocusState;
        divideAeAfTouchController.dividing = false;
        divideAeAfTouchController.afTouchDown = false;
        divideAeAfTouchController.aeTouchDown = false;
        this.visible = false;
    }

    /**
     * Replaces any pending reset. With no lock held by exposureState, message 1 fires after 3000
     * ms, unless the state is TOUCH_AE_AF_FOCUSED while recording. In that case, or whenever a
     * lock is held, message 2 fires after 2000 ms instead. For example, AE/AF focused during
     * recording with no lock posts message 2 at 2000 ms.
     */
    public final void scheduleAeAfReset() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        if (!this.exposureState.isAnyLocked()) {
            CommonEngine commonEngine = (CommonEngine) this.cameraModel;
            if (commonEngine.captureStateHolder.state != FocusLockState.TOUCH_AE_AF_FOCUSED || !commonEngine.recordingManager.isRecording()) {
                this.handler.sendEmptyMessageDelayed(1, 3000L);
                return;
            }
        }
        this.handler.sendEmptyMessageDelayed(2, 2000L);
    }

    /**
     * Ignored while the shooting mode is inactive. Keys with no eventHandlers entry are skipped; a
     * found entry is cast to RegionListener and passed to a ShootingModeConsumer along with the
     * key and both values.
     */
    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        if (!((Camera) this.activity).isShootingModeActive()) {
            return;
        }
        Optional.ofNullable((RegionListener) this.eventHandlers.get(settingKey)).ifPresent(new ShootingModeConsumer(settingKey, i, i2, 1));
    }

    /**
     * All of these must hold: auto focus is supported, the shooting mode is active, the engine is
     * PREVIEWING, no capture is running, no effect is active, the current session can switch
     * camera or is dual, no preview animation is running, the a_2.w check is false, no key-screen
     * menu or overlay is visible, and touchEnabled is true.
     */
    public final boolean isTouchEnabled() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_FOCUS) && ((Camera) this.activity).isShootingModeActive() && ((CommonEngine) this.cameraModel).isCurrentState(Engine.State.PREVIEWING) && !((Camera) this.activity).isCapturing() && !((CommonEngine) this.cameraModel).getEffectInfo().isActive() && (((CameraCapabilities) ((CommonEngine) this.cameraModel).getCurrentCameraSession()).canSwitchCamera() || ((CameraCapabilities) ((CommonEngine) this.cameraModel).getCurrentCameraSession()).dualCamera) && !((PreviewAnimationLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewAnimationLayerManager()).isAnimating() && !com.samsung.android.sdk.scs.ai.core.a_2.w((Camera) this.activity) && !((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().isMenuVisible() && !((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().isOverlayVisible() && this.touchEnabled;
    }

    /**
     * Events with a single pointer return false at once. With two or more, the event goes to the
     * scale-up-down detector in that zoom mode, or else to the regular scale detector, and the
     * detector's result is returned.
     */
    public final boolean onScaleTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2) {
            return false;
        }
        Camera camera = (Camera) this.activity;
        if (camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isScaleUpDownMode()) {
            return camera.getLayerManagerView().getScaleUpDownGestureDetector().onTouchEvent(motionEvent);
        }
        return camera.getLayerManagerView().getScaleGestureDetector().onTouchEvent(motionEvent);
    }

    /**
     * Returns previewRect itself when it is non-empty. Otherwise it returns a copy of
     * exposureState.visibleRect, left as is when the zoom button area is empty.
     */
    public static Rect computeVisibleRect(AeAfPresenter presenter) {
        Rect previewRect = presenter.previewRect;
        if (!previewRect.isEmpty()) {
            return previewRect;
        }
        Rect rect = new Rect(presenter.exposureState.visibleRect);
        Camera camera = (Camera) presenter.activity;
        Rect buttonAreaVisibleRect = camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getButtonAreaVisibleRect();
        if (buttonAreaVisibleRect.isEmpty()) {
            return rect;
        }
        // Keep the bottom edge clear of the zoom button area for the current orientation.
        int orientation = presenter.orientation;
        // Example: at orientation 0, with a button top of 1700 and a rect bottom of 1800, the
        // bottom becomes 1700. At -90, with window width 1080 and button right 1000, the bottom
        // becomes min(80, bottom).
        rect.bottom = Math.min(orientation != -90 ? orientation != 90 ? buttonAreaVisibleRect.top : buttonAreaVisibleRect.left
                : camera.getWindowWidth() - buttonAreaVisibleRect.right, rect.bottom);
        return rect;
    }

    /**
     * false only hides the overlay. true re-arms the timers when touch AE/AF is available, and
     * otherwise redraws the locked indicator if lockState holds any lock; when neither applies,
     * nothing changes.
     */
    public final void updateAeAfVisibility(boolean z) {
        AeAfView aeAfView = (AeAfView) this.view;
        if (!z) {
            aeAfView.setAeAfVisible(false);
            return;
        }
        if (isTouchAeAfAvailable()) {
            scheduleAeAfReset();
            aeAfView.hideAeAf();
            if (this.aeAfManager.state == FocusLockState.IDLE) {
                this.aeAfManager.startEvResetTimer();
            }
        } else if (this.lockState.isAnyLocked()) {
            int value = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE);
            aeAfView.showAeAfWithAnimation(value, true, this.aeAfManager.isTouchAfAeInProVideo());
            scheduleAeAfReset();
        }
    }

    /**
     * Finishes an EV drag, reschedules the reset only if the overlay group is on screen, and
     * starts the EV reset timer when touch AE/AF is available in IDLE.
     */
    public final void onTouchUp() {
        if (this.exposureState.isDragging()) {
            ((CommonEngine) this.cameraModel).captureStateHolder.finishEvChange();
        }
        if (!this.view.getAeAfGroupVisibleRect().isEmpty()) {
            scheduleAeAfReset();
        }
        if (isTouchAeAfAvailable()) {
            if (this.aeAfManager.state == FocusLockState.IDLE) {
                this.aeAfManager.startEvResetTimer();
            }
        }
    }

    /**
     * With AF locked, only the AF lock is reset. Without it, AE/AF locking while divided and
     * dividing, or in pro video touch AF/AE, also resets only AF. Every other case cancels the
     * whole lock, resets touch EV and stops the divide animations. Each path logs which lock was
     * released.
     */
    public final void unlockAeAf() {
        AeAfTouchController touchController = this.exposureState;
        AeAfView aeAfView = (AeAfView) this.view;
        if (!touchController.isAfLocked()) {
            if (touchController.isAeAfLocking()) {
                DivideAeAfTouchController divideAeAfTouchController = this.touchFocusState;
                if ((divideAeAfTouchController.isAvailable() ? divideAeAfTouchController.dividing : false) || this.aeAfManager.isTouchAfAeInProVideo()) {
                    this.aeAfManager.resetAfLock();
                    aeAfView.hideDivideAeAfGroup();
                    SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_UNLOCK, CameraSettingValue.SET_AF);
                    return;
                }
            }
            this.aeAfManager.cancelAeAfLock();
            this.aeAfManager.resetTouchEv();
            aeAfView.resetDivideAnimations();
            SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_UNLOCK, CameraSettingValue.SET_AF_AE);
            return;
        }
        this.aeAfManager.resetAfLock();
        aeAfView.hideDivideAeAfGroup();
        SaLogUtil.sendDetail(SaLogEventId.SET_AE_AF_UNLOCK, CameraSettingValue.SET_AF);
    }

    /**
     * Forwards the direction only when the shooting-mode shortcut is enabled.
     */
    public final void handleHorizontalSwipe(int direction) {
        Camera camera = (Camera) this.activity;
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isShootingModeShortcutEnabled()) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().onSwipe(direction);
        }
    }

    /**
     * A SWIPE_UP_DOWN value of 1 sets the preview animation direction and runs SWITCH_CAMERA as a
     * gesture command, 2 hands the swipe to the key screen, and any other value does nothing.
     */
    public final void handleVerticalSwipe(int direction) {
        int swipeAction = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.SWIPE_UP_DOWN);
        Camera camera = (Camera) this.activity;
        if (swipeAction != 1) {
            if (swipeAction != 2) {
                return;
            }
            camera.getLayerManagerView().getKeyScreenLayerManager().handleVerticalSwipe();
            return;
        }
        camera.getLayerManagerView().getPreviewAnimationLayerManager().setVerticalDirection(direction);
        CommandDispatcher2.create(camera.commandReceiver, CameraCommand.SWITCH_CAMERA, InputEventType.GESTURE).execute();
    }

    /**
     * Acts only in the divided layout; elsewhere the call is ignored.
     */
    public final void hideAeAfIndicator() {
        if (((AeAfView) this.view).dividedLayout) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideAeAfIndicator();
        }
    }

    /**
     * Like hideAeAfIndicator, acts only in the divided layout.
     */
    public final void showAeAfIndicator(AeAfIndicatorState indicatorState) {
        if (((AeAfView) this.view).dividedLayout) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showAeAfIndicator(indicatorState);
        }
    }

    /**
     * Rejects multi-touch first, then any state that fails isTouchEnabled, logging the reason in
     * each case.
     */
    public final boolean canHandleTouchEvent() {
        if (((Camera) this.activity).getLayerManagerView().touchPointerCount > 1) {
            Log.w("AeAfPresenter", "onTouchEventRequested : Returned because multi touch is in progress");
            return false;
        }
        if (!isTouchEnabled()) {
            Log.w("AeAfPresenter", "onTouchEventRequested : Returned because touch event is not available");
            return false;
        }
        return true;
    }

    /**
     * Checks in this order: AE/AF locking, then AF lock, then AE lock. While locking, pro video
     * shows only the AF group, a controller that is available and dividing shows both groups, and
     * otherwise the divide animation starts. With no lock at all, nothing is shown.
     */
    public final void restoreDivideAeAf() {
        DivideAeAfTouchController divideAeAfTouchController = this.touchFocusState;
        AeAfView aeAfView = (AeAfView) this.view;
        if (divideAeAfTouchController.isAeAfLocking()) {
            if (this.aeAfManager.isTouchAfAeInProVideo()) {
                aeAfView.showDivideAfGroup();
                return;
            }
            if (divideAeAfTouchController.isAvailable() ? divideAeAfTouchController.dividing : false) {
                aeAfView.showDivideAeGroup(false);
                aeAfView.showDivideAfGroup();
                return;
            }
            aeAfView.startDivideAnimation();
            return;
        }
        if (divideAeAfTouchController.isAfLocked()) {
            aeAfView.showDivideAfGroup();
            return;
        }
        if (divideAeAfTouchController.isAeLocked()) {
            aeAfView.showDivideAeGroup(this.aeAfManager.isTouchAfAeInProVideo());
        }
    }

    /**
     * Kind 5 of the old accessibility.delegate.SwitchConsumer's default body (this presenter was its
     * only constructor): each handled key gets this presenter as its setting listener.
     */
    private void addSettingListenerFor(Object obj) {
                // Called by start for each eventHandlers key, so every handled key also reports
                // its setting changes to this presenter.
                AeAfPresenter abstractShootingModePresenter = this;
                SettingKey settingKey6 = (SettingKey) obj;
                ((CameraSettings) abstractShootingModePresenter.settings).addSettingListener(settingKey6, abstractShootingModePresenter);
    }
}
