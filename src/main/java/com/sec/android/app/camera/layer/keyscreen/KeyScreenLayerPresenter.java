/*
 * Coordinates the camera's key-screen layer: it picks the layout variant, builds and tracks the
 * child presenters (buttons, indicator, quick settings, mode list, zoom) and hands them lifecycle
 * events. Show and hide requests from the view are kept as a bit mask in mBitMarker. A second
 * mask, mBitMarkerForViewVisibility, is rebuilt from the set of other views currently visible,
 * using the per-view bit groups in mViewVisibilityGroupMap. The view always receives the AND of
 * the two masks, or its complement when hiding, so a bit is shown only when it is both requested
 * and allowed. start() registers settings, broadcast, visibility, preview and camera-id listeners,
 * and stop() undoes them before resetting both masks. Back presses, flings and scrolls are turned
 * into sub-view dismissal, camera switches or shooting-mode list moves.
 */
package com.sec.android.app.camera.layer.keyscreen;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import app.camera.settings.CommandDispatcher;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.camera.dispatch.ContainerPresenterContract;
import app.camera.dispatch.ContainerViewContract;
import app.camera.dispatch.ShootingModeListContainerPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.ArraySet;
import android.util.Log;

import com.google.common.collect.ImmutableSet;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.recording.ListenerEventConsumer;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.BottomButtonGroupShrinkState;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerContract.KeyScreenType;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonContract;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonPresenter;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableContract;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusablePresenter;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorContract;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorPresenter;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingContract;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingPresenter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContract;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListPresenter;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonContract;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonPresenter;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonContract;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonPresenter;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomPresenter;
import com.sec.android.app.camera.layer.listener.LayerFlingEventListener;
import com.sec.android.app.camera.layer.listener.LayerScrollEventListener;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageProvider;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;

public class KeyScreenLayerPresenter implements KeyScreenLayerContract.Presenter,
        LayerFlingEventListener,
        LayerScrollEventListener,
        CameraSettings.ShootingModeChangedListener,
        ViewVisibilityEventManager.VisibilityChangeListener,
        CameraSettings.CameraSettingChangedListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        PreviewManager.PreviewLayoutChangedListener,
        CameraSettings.CameraIdChangedListener {

    private static final String TAG = "KeyScreenLayerPresenter";
    /**
     * numberOfTrailingZeros(128) is 7, so the size is 9 and bit indexes 0..8 are used. Index 8 is
     * never set by createBitSet, so any non-empty visible set clears bit 256 in the visibility
     * mask.
     */
    private static final int BIT_SET_SIZE = Integer.numberOfTrailingZeros(128) + 2;

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final KeyScreenLayerContract.View mView;

    /**
     * Every presenter created by a get*Presenter method is appended here so that start, stop and
     * clear can fan events out to it. Calling a getter twice adds a second instance.
     */
    private final ArrayList<BaseContract.Presenter> mPresenterArray = new ArrayList<>();
    /**
     * Holds the views reported visible through onVisibilityChanged, excluding ZOOM_MAP_VIEW. The
     * visibility mask is recomputed from this set on every change.
     */
    private final Set<ViewId> mVisibleViewIdSet = new ArraySet<>();
    /**
     * Show-request mask; -1 means every bit is requested. onShowViewRequested ORs bits in and
     * onHideViewRequested clears them.
     */
    private int mBitMarker = -1;
    /**
     * Allow mask derived from the visible views. It stays all ones while no grouped view is
     * visible.
     */
    private int mBitMarkerForViewVisibility = -1;
    private int mCurrentShootingMode;
    /**
     * Last preview-layout bottom seen. It is used to tell whether the black area grew on the next
     * layout change.
     */
    private int mPreviousBlackAreaBottom;

    private final ShootingActionProvider mShootingActionProvider;

    /**
     * For each view, lists which key-screen bits may stay shown while that view is visible, and
     * its keys are also the set of ids registered for visibility events in start(). For example,
     * 160 is 0xA0, which clears bits 5 and 7, so with only the zoom group visible the allow mask
     * becomes 0xFFFFFE5F (bits 5, 7 and 8 cleared). An argument of 0 clears only the always-false
     * bit 8.
     */
    private final EnumMap<ViewId, BitSet> mViewVisibilityGroupMap = new EnumMap<ViewId, BitSet>(ViewId.class) {{
        put(ViewId.KEY_SCREEN_MORE_BACK_BUTTON, createBitSet(0));
        put(ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, createBitSet(0));
        put(ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, createBitSet(0));
        put(ViewId.KEY_SCREEN_ZOOM_GROUP, createBitSet(160));
        put(ViewId.KEY_SCREEN_ZOOM_LENS_SHORTCUT, createBitSet(128));
        put(ViewId.MENU_AUDIO_INPUT, createBitSet(224));
        put(ViewId.MENU_BOKEH_BEAUTY, createBitSet(224));
        put(ViewId.MENU_BOKEH_LIGHTING, createBitSet(224));
        put(ViewId.MENU_COLOR_TONE, createBitSet(192));
        // 0xFFFFFFFF clears every index, so while this view is visible no key-screen bit in 0..8
        // can be shown.
        put(ViewId.MENU_CREATE_MY_FILTER, createBitSet(0xFFFFFFFF));
        put(ViewId.MACRO_MENU_EFFECT, createBitSet(240));
        put(ViewId.MENU_EFFECT, createBitSet(240));
        put(ViewId.MENU_FILTER_IMAGE_PICKER, createBitSet(240));
        put(ViewId.MENU_EXPOSURE_MONITOR, createBitSet(224));
        put(ViewId.MENU_EXPOSURE_VALUE, createBitSet(224));
        put(ViewId.MENU_FOOD_COLOR_TUNE, createBitSet(224));
        // Evaluated once at construction, so on non-tablet devices this id is neither mapped nor
        // registered for visibility events.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            put(ViewId.MENU_FOOD_COLOR_TUNE_INDICATOR, createBitSet(224));
        }
        put(ViewId.MENU_HYPER_LAPSE_DURATION, createBitSet(0));
        put(ViewId.MENU_MANUAL_COLOR_TUNE, createBitSet(224));
        put(ViewId.MENU_RECORDING_MOTION_SPEED, createBitSet(0));
        // -33 is every bit except bit 5, so only bit 5 survives while the mode chooser is visible.
        put(ViewId.MENU_SHOOTING_MODE_CHOOSER, createBitSet(-33));
        put(ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, createBitSet(224));
        // All bits but bit 0 are cleared here, so only bit 0 may stay shown while this view is
        // visible.
        put(ViewId.SHOOTING_MODE_NIGHT_SHUTTER, createBitSet(0xFFFFFFFF ^ 0x00000001));
        put(ViewId.SHOOTING_MODE_NIGHT_SELECT_TIME_INDICATOR, createBitSet(192));
        put(ViewId.SHOOTING_MODE_OVERLAY_TIMER, createBitSet(40));
        put(ViewId.SHOOTING_MODE_PRO_SLIDER, createBitSet(224));
        put(ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, createBitSet(192));
        put(ViewId.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, createBitSet(64));
        // -10 has bits 0 and 3 clear, so those are the only two bits that stay allowed.
        put(ViewId.SHOOTING_MODE_LOW_PERFORMANCE_SAVING_TOAST, createBitSet(-10));
        put(ViewId.ZOOM_MAP_VIEW, createBitSet(0xFFFFFFFF));
        put(ViewId.EFFECT_DIALER_VIEW, createBitSet(224));
        put(ViewId.MENU_WHITE_BALANCE, createBitSet(224));
    }};

    /**
     * Only these views make the layer register for system back events.
     * updateBackInvokedEventListener ignores every other id.
     */
    private final Set<ViewId> mBackInvokedEventConsumerViewIdSet = ImmutableSet.of(
            ViewId.KEY_SCREEN_MORE_BACK_BUTTON,
            ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
            ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
            ViewId.KEY_SCREEN_ZOOM_GROUP,
            ViewId.KEY_SCREEN_ZOOM_LENS_SHORTCUT
    );

    /**
     * Reacts to the local activate-shooting-mode broadcast registered in start(). It refreshes the
     * view for the current mode and camera facing, and sets recording mode only when the mode
     * feature says recording and the mode id is not 42.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("camera.action.ACTIVATE_SHOOTING_MODE")) {
                mView.refreshView(CameraShootingMode.getCommandId(mCurrentShootingMode),
                        mCameraContext.getCameraSettings().getCameraFacing());
                mView.setRecordingMode(mCurrentShootingMode != 42
                        && mCameraContext.getShootingModeFeature().isRecordingMode());
            }
        }
    };

    /**
     * The view passed in is used only as a factory. mView holds the instance returned by
     * createView.
     */
    public KeyScreenLayerPresenter(CameraContext cameraContext, Engine engine, KeyScreenLayerContract.View view,
                                   ShootingActionProvider engineActionProvider) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mShootingActionProvider = engineActionProvider;

        // The checks run in precedence order: QR scanner mode gives EMPTY before resizable mode is
        // considered, and the tablet feature applies only when neither matched; otherwise the type
        // stays NORMAL.
        KeyScreenType keyScreenType = KeyScreenType.NORMAL;
        if (isEmptyKeyScreenAvailable()) {
            keyScreenType = KeyScreenType.EMPTY;
        } else if (mCameraContext.getCameraSettings().isResizableMode()) {
            keyScreenType = KeyScreenType.RESIZABLE;
        } else if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            keyScreenType = KeyScreenType.TABLET;
        }

        mView = view.createView(keyScreenType);
        mView.setAttachMode(cameraContext.getCameraSettings().isAttachMode());
        mView.setScanMode(mCameraContext.getCameraSettings().isScanMode());
        mView.setQuickSettingTipsAnimation(
                new QuickSettingTipsAnimation(cameraContext.getContext(),
                        new QuickSettingTipsAnimation.QuickSettingTipsAnimationListener() {
                            @Override
                            public void onQuickSettingTipsAnimationCompleted() {
                                Log.i(TAG, "onQuickSettingTipsAnimationCompleted");
                                KeyScreenLayerPresenter.this.mView.enableQuickSettingButtonRippleEffect(true);
                                mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
                                mCameraContext.getLayerManager().getOverlayLayerManager().refreshFloatingShutterButton(true);
                                mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(
                                        0);
                            }
                        }));
    }

    /**
     * Returns true when the shortcut list was moved to the default mode, which back handling
     * treats as the event being consumed. It does nothing while recovery is not possible.
     */
    private boolean changeDefaultShootingMode() {
        if (!mCameraContext.getCameraRecoveryManager().isRecoverable()) {
            Log.w(TAG, "changeDefaultShootingMode : return because it is not recoverable");
            return false;
        }

        if (CameraShootingMode.isMoreMode(mCameraContext.getApplicationContext(), mCurrentShootingMode)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CameraShootingMode.getDefaultShootingModeCommandId());
            return true;
        } else if (mCurrentShootingMode == CameraShootingMode.getId(CommandId.SHOOTING_MODE_MORE,
                (mCameraContext.getCameraSettings().getCameraFacing() == 1))) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CameraShootingMode.getDefaultShootingModeCommandId());
            return true;
        }
        return false;
    }

    // Bits set in the argument are cleared; all other bits except the top one stay set.
    private BitSet createBitSet(int bit) {
        BitSet set = new BitSet(BIT_SET_SIZE);
        set.set(0, BIT_SET_SIZE - 1, true);
        for (int index = 0; index < BIT_SET_SIZE; index++) {
            int tmpNum = 1 << index;
            if ((bit & tmpNum) == tmpNum) {
                set.set(index, false);
            }
        }
        return set;
    }

    /**
     * Starts from all ones and clears every bit that any visible view's group marks false, so the
     * result is the intersection of all groups. An empty set returns 0xFFFFFFFF, and bits 9..31
     * are never touched.
     */
    private int getBitMarkerForViewVisibility(final Set<ViewId> viewIdSet) {
        int bitMarker = 0xFFFFFFFF;
        for (ViewId viewId : viewIdSet) {
            // Every id in the set must be a key of the map, or get returns null and the loop
            // throws. ZOOM_MAP_VIEW is kept out of the set by onVisibilityChanged.
            BitSet set = mViewVisibilityGroupMap.get(viewId);
            for (int index = 0; index < BIT_SET_SIZE; index++) {
                if (!set.get(index)) {
                    int tmpNum = 1 << index;
                    // tmpNum ^ 0xFFFFFFFF is the complement of that single bit, so the AND clears
                    // just this index.
                    bitMarker &= (tmpNum ^ 0xFFFFFFFF);
                }
            }
        }
        return bitMarker;
    }

    /**
     * Checks run in priority order. A running tips animation is cancelled but the event is
     * reported unconsumed, an open sub view is closed and reported consumed, and a launch with the
     * from-retail extra skips the mode reset.
     */
    private boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (mView.isQuickSettingTipsVisible()) {
            mView.cancelQuickSettingTipsAnimation();
            return false;
        }
        if (mView.hideSubView(true)) {
            return true;
        }
        if (RequestHelper.getBooleanIntentExtra(mCameraContext, "from-retail", false)) {
            return false;
        }
        return changeDefaultShootingMode();
    }

    private void handleQuickSettingGesture() {
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        mView.handleQuickSettingGesture();
    }

    /**
     * Direction is 3 from onLeftScroll and 4 from onRightScroll. The scroll is ignored while
     * unrecoverable, capturing, recording, before the mode is activated, or during a camera-switch
     * animation.
     */
    private void handleScrollEvent(int direction) {
        if (!mCameraContext.getCameraRecoveryManager().isRecoverable()) {
            Log.w(TAG, "handleScrollEvent : return because it is not recoverable");
            return;
        }
        if (mCameraContext.isCapturing() || mCameraContext.isRecording() || !mCameraContext.isShootingModeActivated()) {
            return;
        }

        PreviewAnimationLayerManager animationLayerManager = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
        if (animationLayerManager.isCameraSwitchingAnimationRequested()) {
            Log.w(TAG, "handleScrollEvent : Camera switch animation is running. Return.");
            return;
        }

        // This reads the MODE_CUSTOM_SETTING value rather than mCurrentShootingMode; while that
        // mode is a more mode, the list is neither translated nor is the sub view closed.
        if (!CameraShootingMode.isMoreMode(mCameraContext.getApplicationContext(),
                mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING))) {
            mView.translateShootingModeList(direction);
            mView.hideSubView(false);
        }
    }

    /**
     * Tablets never shrink. Otherwise the method returns on the first listed id it meets in the
     * set, and the zoom group counts as a shrink reason only outside scan mode.
     */
    private boolean isBottomButtonGroupShrinkRequired(final Set<ViewId> viewIdSet) {
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            return false;
        }
        for (ViewId viewId : viewIdSet) {
            switch (viewId) {
                case EFFECT_DIALER_VIEW:
                case MENU_AUDIO_INPUT:
                case MENU_BOKEH_BEAUTY:
                case MENU_BOKEH_LIGHTING:
                case MENU_EFFECT:
                case MACRO_MENU_EFFECT:
                case MENU_EXPOSURE_MONITOR:
                case MENU_EXPOSURE_VALUE:
                case MENU_FOOD_COLOR_TUNE:
                case MENU_HYPER_LAPSE_DURATION:
                case MENU_MANUAL_COLOR_TUNE:
                case MENU_RECORDING_MOTION_SPEED:
                case MENU_WHITE_BALANCE:
                case SHOOTING_MODE_BOKEH_EFFECT_LIST:
                case SHOOTING_MODE_PRO_SLIDER:
                    return true;
                case KEY_SCREEN_ZOOM_GROUP:
                    return !mCameraContext.getCameraSettings().isScanMode();
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * True only when QR_SCANNER_MODE is 1. The constructor uses this to choose the EMPTY layout.
     */
    private boolean isEmptyKeyScreenAvailable() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_MODE)
                == 1) {
            return true;
        }
        return false;
    }

    /**
     * Requires the stereo-capture feature plus either the STEREO_PHOTO or STEREO_VIDEO setting
     * equal to 1.
     */
    private boolean isStereoCaptureEnabled() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            return false;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.STEREO_PHOTO)
                == 1) {
            return true;
        } else if (mCameraContext.getCameraSettings().get(CameraSettings.Key.STEREO_VIDEO)
                == 1) {
            return true;
        }
        return false;
    }

    /**
     * Restores both masks to all ones and forgets visible views, so a restarted layer begins with
     * everything requested and allowed and the bottom group unshrunk.
     */
    private void resetFlag() {
        mBitMarker = 0xFFFFFFFF;
        mBitMarkerForViewVisibility = 0xFFFFFFFF;
        mVisibleViewIdSet.clear();
        mView.updateBottomButtonGroupShrinkState(BottomButtonGroupShrinkState.IDLE, false);
    }

    /**
     * Runs only if the background dim was set visible and the tips preference is true, with true
     * as the default when unset. The steps switched off here are restored by the
     * animation-completed listener built in the constructor.
     */
    private void startQuickSettingTips() {
        if (!mView.isQuickSettingTipsBackgroundDimVisible()) {
            return;
        }

        if (!SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_key_quick_setting_tips_enabled", true)) {
            return;
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().enableDummyFocusableView(false);
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(false);
        mView.enableQuickSettingButtonRippleEffect(false);
        mView.startQuickSettingTipsAnimation();
    }

    /**
     * Registers at most once, since hasListener is checked first. On hide, it unregisters only
     * when none of the other consumer views are still visible per the visibility manager, so
     * closing one of two open menus keeps back handling active.
     */
    private void updateBackInvokedEventListener(ViewId viewId, boolean isVisible) {
        if (!mBackInvokedEventConsumerViewIdSet.contains(viewId)) {
            return;
        }
        if (isVisible) {
            if (!mCameraContext.getLayerManager().getBackInvokedEventManager()
                    .hasListener(LayerManager.LayerId.KEY_SCREEN_LAYER)) {
                mCameraContext.getLayerManager().getBackInvokedEventManager()
                        .registerListener(
                                LayerManager.LayerId.KEY_SCREEN_LAYER,
                                mBackInvokedEventListener);
            }
        } else {
            // EnumSet.copyOf needs a non-empty collection; the five-entry immutable set always
            // satisfies that.
            EnumSet<ViewId> viewIdSet = EnumSet.copyOf(mBackInvokedEventConsumerViewIdSet);
            viewIdSet.remove(viewId);
            if (!mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .isVisible(viewIdSet)) {
                mCameraContext.getLayerManager().getBackInvokedEventManager()
                        .unregisterListener(
                                LayerManager.LayerId.KEY_SCREEN_LAYER);
            }
        }
    }

    @Override
    public void clear() {
        // Each child presenter is passed to a ListenerEventConsumer created with code 3. The list
        // is then emptied, so later start/stop calls reach only presenters created afterwards.
        mPresenterArray.forEach(new ListenerEventConsumer(3));
        mPresenterArray.clear();
    }

    @Override
    public CenterButtonContract.Presenter getCenterButtonPresenter(final CenterButtonContract.View view) {
        CenterButtonPresenter presenter = new CenterButtonPresenter(mCameraContext, view,
                mShootingActionProvider, mEngine.getCaptureManager());
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public DummyFocusableContract.Presenter getDummyFocusablePresenter() {
        DummyFocusablePresenter presenter = new DummyFocusablePresenter(mCameraContext);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public IndicatorContract.Presenter getIndicatorPresenter(final IndicatorContract.View view) {
        IndicatorPresenter presenter = new IndicatorPresenter(mCameraContext, view, mEngine);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public LeftButtonContract.Presenter getLeftButtonPresenter(final LeftButtonContract.View view) {
        LeftButtonPresenter presenter = new LeftButtonPresenter(mCameraContext, view,
                mShootingActionProvider, mEngine);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public QuickSettingContract.Presenter getQuickSettingPresenter(final QuickSettingContract.View view) {
        QuickSettingPresenter presenter = new QuickSettingPresenter(mCameraContext,
                view, mEngine);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public RightButtonContract.Presenter getRightButtonPresenter(final RightButtonContract.View view) {
        RightButtonPresenter presenter = new RightButtonPresenter(mCameraContext, view, mShootingActionProvider);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public ShootingModeListContract.Presenter getShootingModeListPresenter(
            final ShootingModeListContract.View view) {
        ShootingModeListPresenter presenter = new ShootingModeListPresenter
                (mCameraContext, view, mEngine);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public ContainerPresenterContract getShootingModeListContainerPresenter(final ContainerViewContract view) {
        // mCameraContext must actually be a Camera instance, or this cast throws
        // ClassCastException.
        ShootingModeListContainerPresenter presenter = new ShootingModeListContainerPresenter((Camera) mCameraContext, view);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public ZoomContract.Presenter getZoomPresenter(final ZoomContract.View view) {
        ZoomPresenter presenter = new ZoomPresenter(mCameraContext, mEngine, view);
        mPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public boolean isAttachVideoMode() {
        return mCameraContext.getCameraSettings().isAttachVideoMode();
    }

    @Override
    public boolean isCameraRunning() {
        return mCameraContext.isRunning();
    }

    @Override
    public boolean isCurrentShootingMode(CommandId commandId) {
        return CameraShootingMode.getCommandId(mCurrentShootingMode) == commandId;
    }

    /**
     * True if any bit of the argument is currently requested. For example, an argument of 0x6
     * returns true when either 0x2 or 0x4 is set in mBitMarker.
     */
    @Override
    public boolean isShowViewRequested(final int bit) {
        return (mBitMarker & bit) != 0;
    }

    @Override
    public boolean isTranslateListAvailable() {
        return !CameraShootingMode.isMoreMode(mCameraContext.getApplicationContext(),
                mCurrentShootingMode);
    }

    @Override
    public boolean onBackKeyUp() {
        Log.i(TAG, "onBackKeyUp");
        return handleBackInvoked();
    }

    @Override
    public void onButtonR1KeyUp() {
        // Switches camera as if the input came from the S Pen BLE button.
        CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA,
                mCameraContext.getCommandReceiverManager(), CameraContext.InputType.BLE_SPEN).execute();
    }

    /**
     * The lambda result is the consumed flag that the back-event manager receives.
     */
    private final BackInvokedEventManager.BackInvokedEventListener mBackInvokedEventListener =
            () -> handleBackInvoked();

    @Override
    public void onCameraIdChanged(CameraId cameraId, int previousCameraId, boolean isTransitionMode) {
        // Passes the id the camera is leaving, not the new one, to the right button's description.
        mView.updateRightButtonContentDescription(previousCameraId);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Storage changes refresh the remaining-shot counter, except in secure or Knox camera,
        // where they are ignored.
        if (key == CameraSettings.Key.STORAGE) {
            if (mCameraContext.getCameraSettings().isSecureCamera() ||
                    mCameraContext.getCameraSettings().isKnoxCamera()) {
                // Do nothing.
            } else {
                onUpdateRemainCounterRequested();
            }
        } else if (key == CameraSettings.Key.STEREO_PHOTO || key == CameraSettings.Key.STEREO_VIDEO) {
            mView.updateKeyScreenOrientation(isStereoCaptureEnabled());
        } else if (key == CameraSettings.Key.MULTI_WINDOW_MODE) {
            mView.setMultiWindowMode(newValue);
        }
    }

    @Override
    public void onCenterButtonEnabled(boolean enabled) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            mCameraContext.getLayerManager().getOverlayLayerManager().setFloatingShutterButtonEnabled(enabled);
        }
    }

    @Override
    public void onFlingDown() {
        // SWIPE_UP_DOWN value 1 means vertical flings switch camera, and 2 means they drive the
        // quick-setting gesture; any other value does nothing. onFlingUp mirrors this with
        // vertical direction 2 instead of 1.
        switch (mCameraContext.getCameraSettings().get(CameraSettings.Key.SWIPE_UP_DOWN)) {
            case 1:
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().setVerticalDirection(
                        1);
                CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA, mCameraContext.getCommandReceiverManager(),
                        CameraContext.InputType.GESTURE).execute();
                mView.hideSubView(false);
                SaLogUtil.sendSaLog(SaLogEventId.BASIC_SWIPE_SWITCH_CAMERA);
                break;
            case 2:
                handleQuickSettingGesture();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFlingLeft() {
        // Do nothing
    }

    @Override
    public void onFlingRight() {
        // Do nothing
    }

    @Override
    public void onFlingUp() {
        switch (mCameraContext.getCameraSettings().get(CameraSettings.Key.SWIPE_UP_DOWN)) {
            case 1:
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().setVerticalDirection(
                        2);
                CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA, mCameraContext.getCommandReceiverManager(),
                        CameraContext.InputType.GESTURE).execute();
                mView.hideSubView(false);
                SaLogUtil.sendSaLog(SaLogEventId.BASIC_SWIPE_SWITCH_CAMERA);
                break;
            case 2:
                handleQuickSettingGesture();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHideViewRequested(final int bit) {
        // Clears the bits and sends the view the complement of requested AND allowed, so a set bit
        // means hide. For example, hiding 0x20 with both masks all ones sends ~0xFFFFFFDF, which
        // is 0x20.
        mBitMarker &= ~bit;
        Log.i(TAG, "onHideViewRequested mBitMarker " + Integer.toHexString(mBitMarker)
                + " mBitMarkerForViewVisibility " + Integer.toHexString(mBitMarkerForViewVisibility));
        mView.performHideView(~(mBitMarkerForViewVisibility & mBitMarker));
    }

    @Override
    public void onLeftScroll() {
        handleScrollEvent(3);
        SaLogUtil.sendSaLog(SaLogEventId.BASIC_SWIPE_NEXT_MODE);
        SaLogUtil.sendSaLog(SaLogEventId.CAMERA_SELECT_MODE, SaLogDetail.PREVIEW_SWIPE);
    }

    @Override
    public boolean onMoreBackButtonClick() {
        // Closes the quick-setting list before resetting the mode; the boolean result is whatever
        // changeDefaultShootingMode reports.
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        return changeDefaultShootingMode();
    }

    @Override
    public void onMoreBackButtonVisibilityChanged(boolean isVisible) {
        // Routed through the visibility manager so this layer's own onVisibilityChanged, and other
        // listeners, react to the more-back button.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewId.KEY_SCREEN_MORE_BACK_BUTTON, isVisible);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mView.updateKeyScreenOrientation(isStereoCaptureEnabled());
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean isFullScreen, boolean isBlackAreaVisible) {
        mView.updateChildBackground(rect.bottom, isBlackAreaVisible);
    }

    @Override
    public void onPreviewLayoutChanged() {
        // The layout rect is read three times; the black area counts as visible when its bottom
        // moved down since the last call. Before onShootingModeChanged sets the baseline, the
        // previous value is 0, so the first positive bottom reports true.
        int currentBlackAreaBottom = mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom;
        mView.updatePreviewGuideLine(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.updateChildBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, currentBlackAreaBottom > mPreviousBlackAreaBottom );
        mPreviousBlackAreaBottom = currentBlackAreaBottom;
    }

    @Override
    public void onRightScroll() {
        handleScrollEvent(4);
        SaLogUtil.sendSaLog(SaLogEventId.BASIC_SWIPE_PREVIOUS_MODE);
        SaLogUtil.sendSaLog(SaLogEventId.CAMERA_SELECT_MODE, SaLogDetail.PREVIEW_SWIPE);
    }

    @Override
    public void onShootingModeChanged(int newShootingMode, int oldShootingMode, boolean isCustomSetting) {
        // The current mode must be stored first because the steps below and isCurrentShootingMode
        // read it.
        mCurrentShootingMode = newShootingMode;
        mView.setKeyScreenButtonPositionForFunMode(newShootingMode);
        mView.resetDisableView();
        // The XOR is true when the mode is supported for exactly one of the two facings, in which
        // case view 2 is disabled.
        if (CameraShootingMode.isSupported(mCurrentShootingMode, false)
                ^ CameraShootingMode.isSupported(mCurrentShootingMode, true)) {
            mView.disableView(2);
        }
        mView.hideQuickSettingList(
                false, mCurrentShootingMode != 49);
        // Reseeding the baseline here makes the next onPreviewLayoutChanged compare against the
        // new mode's layout instead of a stale bottom.
        mView.initializeChildBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mPreviousBlackAreaBottom = mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom;
    }

    @Override
    public void onShowViewRequested(final int bit, final boolean needAnimation) {
        // ORs the bits into the request mask, then shows only what is both requested and allowed
        // by visible views. For example, with the zoom group visible, requesting 0x20 shows
        // nothing from that bit because the allow mask has bit 5 cleared.
        mBitMarker |= bit;
        Log.i(TAG, "onShowViewRequested mBitMarker " + Integer.toHexString(mBitMarker)
                + " mBitMarkerForViewVisibility " + Integer.toHexString(mBitMarkerForViewVisibility));
        mView.performShowView(mBitMarker & mBitMarkerForViewVisibility, needAnimation);
    }

    @Override
    public boolean onStartQuickControlTipsAnimationRequested() {
        // Quick setting tips run only while multi scan mode is off
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.MULTI_SCAN_MODE) == 0;
    }

    @Override
    public void onUpdateRemainCounterRequested() {
        // Storage 1 falls back to 0 when it is not available, and the capture count is then
        // computed for the fallback.
        int storage = mCameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE);
        if (storage == 1
                && !StorageProvider.isAvailable(mCameraContext.getContext(), 1)) {
            storage = 0;
        }

        Resolution resolution = Resolution.getResolution(mCameraContext.getCameraSettings().get(
                CameraSettings.Key.CAMERA_RESOLUTION));
        // Format 1 and format 2 are passed as two separate flags; any other format value passes
        // false for both.
        int captureCount = StorageProvider.getAvailableCaptureCount(
                storage, resolution,
                mCameraContext.getCameraSettings().get(CameraSettings.Key.PICTURE_FORMAT) == 1,
                mCameraContext.getCameraSettings().get(CameraSettings.Key.PICTURE_FORMAT) == 2);

        // Storage must still be 1 after the fallback, the state reported for storage 0 must be
        // CRITICAL, and the dialog must not already be showing; this avoids opening it repeatedly.
        if (storage == 1
                && StorageProvider.getState(0) == StorageProvider.State.CRITICAL
                && !mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS)) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                .setRemainCountIndicator(captureCount);
        Log.v(TAG, "onUpdateRemainCounterRequested(" + captureCount + ")");
    }

    @Override
    public void onVisibilityChanged(final ViewId viewId, final boolean isVisible) {
        // The zoom map only reshapes the indicator and never takes part in the masks or the
        // visible set. Its height keeps the preview's aspect, for example a 300 dimension on a
        // 1080x1440 rect gives 300*1440/1080 = 400, in float arithmetic.
        if (viewId == ViewId.ZOOM_MAP_VIEW) {
            Rect rect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
            float zoomMapViewHeight = mCameraContext.getApplicationContext().getResources().getDimension(
                    R.dimen.zoom_map_view_width) * rect.height() / rect.width();
            mView.updateIndicatorLayout(isVisible, zoomMapViewHeight);
        } else {
            // Showing a view narrows the allow mask and hides the bits it removed; hiding one
            // widens the mask and re-shows requested bits it had blocked.
            if (isVisible) {
                mVisibleViewIdSet.add(viewId);
                mBitMarkerForViewVisibility = getBitMarkerForViewVisibility(mVisibleViewIdSet);
                mView.performHideView(~(mBitMarkerForViewVisibility & mBitMarker));
            } else {
                mVisibleViewIdSet.remove(viewId);
                mBitMarkerForViewVisibility = getBitMarkerForViewVisibility(mVisibleViewIdSet);
                mView.performShowView(mBitMarkerForViewVisibility & mBitMarker);
            }
            // The second argument tells the view whether the zoom group is among the visible
            // views.
            mView.updateBottomButtonGroupShrinkState(
                    isBottomButtonGroupShrinkRequired(mVisibleViewIdSet) ? BottomButtonGroupShrinkState.SHRINK : BottomButtonGroupShrinkState.IDLE,
                    mVisibleViewIdSet.contains(ViewId.KEY_SCREEN_ZOOM_GROUP));
            updateBackInvokedEventListener(viewId, isVisible);
        }
        Log.i(TAG, "onVisibilityChanged : viewId=" + viewId + ", isVisible=" + isVisible
                + ", VisibleViewIdSet=" + mVisibleViewIdSet);
    }

    @Override
    public void start() {
        // When the initial mode is a more mode, the mode list starts hidden, matching
        // isTranslateListAvailable.
        int currentShootingMode = mCameraContext.getCameraSettings().getInitialShootingMode();
        if (CameraShootingMode.isMoreMode(mCameraContext.getApplicationContext(), currentShootingMode)) {
            mView.hideShootingModeList();
        }
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.STORAGE, this);
        // The stereo listeners are registered only with the feature; stop() checks the same
        // feature so register and unregister stay paired.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.STEREO_PHOTO, this);
            mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.STEREO_VIDEO, this);
        }
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.MULTI_WINDOW_MODE, this);
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mBroadcastReceiver, new IntentFilter(
                "camera.action.ACTIVATE_SHOOTING_MODE"));
        // Every key of the group map is watched, including ZOOM_MAP_VIEW and, on tablets only, the
        // food color tune indicator.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                mViewVisibilityGroupMap.keySet(), this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        // Child presenters receive code 4 only after this layer's own listeners are in place.
        mPresenterArray.forEach(new ListenerEventConsumer(4));
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mView.updatePreviewGuideLine(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);

        // Must come before startQuickSettingTips, which returns early unless the background dim is
        // visible.
        mView.setQuickSettingTipsBackgroundDim();
        startQuickSettingTips();
    }

    @Override
    public void stop() {
        // A running tips animation is cancelled first so its completion listener does not act on a
        // stopped layer.
        if (mView.isQuickSettingTipsVisible()) {
            mView.cancelQuickSettingTipsAnimation();
        }
        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);
        // The black area is shown again before the size listener is removed, since this layer will
        // no longer update child backgrounds.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().showBlackArea();
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().
                unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.STORAGE, this);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.STEREO_PHOTO, this);
            mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.STEREO_VIDEO, this);
        }
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.MULTI_WINDOW_MODE, this);
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mBroadcastReceiver);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                mViewVisibilityGroupMap.keySet(), this);
        // Reset runs after the visibility listener is removed, so no late event can repopulate the
        // visible set or masks.
        resetFlag();
        // Child presenters receive code 5 after the masks are reset. The assistant menu cleanup is
        // then posted to the background handler rather than run here.
        mPresenterArray.forEach(new ListenerEventConsumer(5));
        mCameraContext.getBackgroundHandler().post(new AssistantMenuClearRunnable());
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
    }

    @Override
    public void updateBottomButtonGroupShrinkStateFunMode(final boolean show) {
        mCameraContext.updateBottomButtonGroupShrinkStateFunMode(show);
    }
}
