/*
 * Creates, caches, switches and activates camera shooting modes, each one a view paired with a
 * presenter. On launch, initialize() works out the starting facing, mode id and camera id from the
 * launching Intent and the saved settings, then setShootingMode builds or reuses the pair for that
 * id. changeShootingMode runs the switch in a fixed order: inactivate the current mode, adjust
 * resolution, set the new mode, animate the preview, then hand the change to the Engine.
 * onActivate and onInactivate step a small state machine and attach or detach the current
 * presenter as listener for capture, preview, interval, picture-saving and shutter events.
 * Lifecycle and low-memory callbacks inactivate the mode on pause and drop cached modes other than
 * the current one.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.camera.filter.CommandResourceMap;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.HdmiServiceManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.common.manager.IntervalManager;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.shootingmode.braratix.BraraTixPresenter;
import com.sec.android.app.camera.shootingmode.braratix.BraraTixView;
import com.sec.android.app.camera.shootingmode.braratixV2.BraraTixV2Presenter;
import com.sec.android.app.camera.shootingmode.braratixV2.BraraTixV2View;
import com.sec.android.app.camera.shootingmode.feature.ShootingModeFeatureProviderImpl;
import com.sec.android.app.camera.shootingmode.food.FoodPresenter;
import com.sec.android.app.camera.shootingmode.food.FoodView;
import com.sec.android.app.camera.shootingmode.fun.FunPresenter;
import com.sec.android.app.camera.shootingmode.fun.FunView;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaPresenter;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaView;
import com.sec.android.app.camera.shootingmode.macro.MacroPresenter;
import com.sec.android.app.camera.shootingmode.macro.MacroView;
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingPresenter;
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingView;
import com.sec.android.app.camera.shootingmode.night.NightPresenter;
import com.sec.android.app.camera.shootingmode.night.NightView;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaPresenter;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaView;
import com.sec.android.app.camera.shootingmode.photo.PhotoPresenter;
import com.sec.android.app.camera.shootingmode.photo.PhotoView;
import com.sec.android.app.camera.shootingmode.portrait.PortraitPresenter;
import com.sec.android.app.camera.shootingmode.portrait.PortraitVideoPresenter;
import com.sec.android.app.camera.shootingmode.portrait.PortraitVideoView;
import com.sec.android.app.camera.shootingmode.portrait.PortraitView;
import com.sec.android.app.camera.shootingmode.portrait.SingleBokehPortraitPresenter;
import com.sec.android.app.camera.shootingmode.portrait.SingleBokehPortraitView;
import com.sec.android.app.camera.shootingmode.pro.ProLitePresenter;
import com.sec.android.app.camera.shootingmode.pro.ProLiteVideoPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProLiteVideoView;
import com.sec.android.app.camera.shootingmode.pro.ProLiteView;
import com.sec.android.app.camera.shootingmode.pro.ProPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProVideoPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProVideoView;
import com.sec.android.app.camera.shootingmode.pro.ProView;
import com.sec.android.app.camera.shootingmode.qr.QrPresenter;
import com.sec.android.app.camera.shootingmode.qr.QrView;
import com.sec.android.app.camera.shootingmode.scan.ScanPresenter;
import com.sec.android.app.camera.shootingmode.scan.ScanView;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioPresenter;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioVideoPresenter;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioVideoView;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioView;
import com.sec.android.app.camera.shootingmode.slowmotion.SlowMotionPresenter;
import com.sec.android.app.camera.shootingmode.slowmotion.SlowMotionView;
import com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionPresenter;
import com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionView;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;
import com.sec.android.app.camera.shootingmode.video.VideoView;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Implements several callback interfaces so that Engine, lifecycle, low-memory, watch, HDMI and
 * recovery callbacks all reach one object, which forwards most of them to the current presenter.
 */
public class ShootingModeProviderImpl implements
        ShootingModeProvider,
        DefaultLifecycleObserver, Engine.MakerEventListener,
        CameraContext.LowMemoryListener,
        WatchServiceManager.WatchEventListener,
        HdmiServiceManager.HdmiDisplayEventListener,
        CameraRecoveryManager.CameraRecoveryEventListener,
        Engine.PreviewEventListener {
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ShootingActionProvider mShootingActionProvider;
    /**
     * Not final because onDestroy sets it to null after removing this object as the Engine's maker
     * listener.
     */
    private Engine mEngine;
    private final ShootingModeFeatureProviderImpl mFeatureProvider;
    /**
     * One instance is shared by every mode: onActivate hands it to the current presenter and
     * onInactivate takes it back, and enableEventListeners wires it between the shutter timer and
     * the presenter.
     */
    private final IntervalManager mIntervalManager;

    private static final String TAG = "ShootingModeProvider";

    /**
     * Factory used on a cache miss in setShootingMode; it receives the camera context and the
     * numeric mode id that the built presenter is constructed with.
     */
    @FunctionalInterface
    public interface Builder {
        ShootingMode build(CameraContext cameraContext, int shootingModeId);
    }

    /**
     * The ACTIVATING and INACTIVATING values are only held while onActivate or onInactivate is
     * running; isActivated, isShootingAvailable and onWatchEvent treat every state except
     * ACTIVATED as not ready.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVATING = 1;
    private static final int STATE_ACTIVATED = 2;
    private static final int STATE_INACTIVATING = 3;

    /**
     * Maps each supported mode id to its builder; it is read only in setShootingMode when
     * mShootingModesList has no entry for the id. Every entry follows the same three steps: create
     * the view from the Android context, create the presenter with the view and id, then give the
     * presenter back to the view so the two reference each other. The double-brace initializer is
     * an anonymous subclass bound to this instance, which is what lets the id 42 lambda reach
     * mEngine.
     */
    private final HashMap<Integer, Builder> mShootingModeBuilderMap = new HashMap<Integer, Builder>() {{
        put(0, (context, id) -> {
            PhotoView view = new PhotoView(context.getContext());
            PhotoPresenter presenter = new PhotoPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(28, (context, id) -> {
            PortraitView view = new PortraitView(context.getContext());
            PortraitPresenter presenter = new PortraitPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(41, (context, id) -> {
            SingleBokehPortraitView view = new SingleBokehPortraitView(context.getContext());
            SingleBokehPortraitPresenter presenter = new SingleBokehPortraitPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(37, (context, id) -> {
            ElreVioVideoView view = new ElreVioVideoView(context.getContext());
            ElreVioVideoPresenter presenter = new ElreVioVideoPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(47, (context, id) -> {
            ElreVioView view = new ElreVioView(context.getContext());
            ElreVioPresenter presenter = new ElreVioPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(13, (context, id) -> {
            FoodView view = new FoodView(context.getContext());
            FoodPresenter presenter = new FoodPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        // Unlike the other builders, this one first asks the Engine to load its mode package;
        // mEngine is read when the builder runs, not when the map is created.
        put(42, (context, id) -> {
            mEngine.loadFunModePackage();
            FunView view = new FunView(context.getContext());
            FunPresenter presenter = new FunPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(12, (context, id) -> {
            CalneLiaView view = new CalneLiaView(context.getContext());
            CalneLiaPresenter presenter = new CalneLiaPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(32, (context, id) -> {
            PortraitVideoView view = new PortraitVideoView(context.getContext());
            PortraitVideoPresenter presenter = new PortraitVideoPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(18, (context, id) -> {
            NightView view = new NightView(context.getContext());
            NightPresenter presenter = new NightPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(3, (context, id) -> {
            ProView view = new ProView(context.getContext());
            ProPresenter presenter = new ProPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(36, (context, id) -> {
            ProVideoView view = new ProVideoView(context.getContext());
            ProVideoPresenter presenter = new ProVideoPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(11, (context, id) -> {
            SlowMotionView view = new SlowMotionView(context.getContext());
            SlowMotionPresenter presenter = new SlowMotionPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(29, (context, id) -> {
            SuperSlowMotionView view = new SuperSlowMotionView(context.getContext());
            SuperSlowMotionPresenter presenter = new SuperSlowMotionPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(1, (context, id) -> {
            VideoView view = new VideoView(context.getContext());
            VideoPresenter presenter = new VideoPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(5, (context, id) -> {
            PanoramaView view = new PanoramaView(context.getContext());
            PanoramaPresenter presenter = new PanoramaPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(39, (context, id) -> {
            MacroView view = new MacroView(context.getContext());
            MacroPresenter presenter = new MacroPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(4, (context, id) -> {
            ProLiteView view = new ProLiteView(context.getContext());
            ProLitePresenter presenter = new ProLitePresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(40, (context, id) -> {
            ProLiteVideoView view = new ProLiteVideoView(context.getContext());
            ProLiteVideoPresenter presenter = new ProLiteVideoPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(33, (context, id) -> {
            MultiRecordingView view = new MultiRecordingView(context.getContext());
            MultiRecordingPresenter presenter = new MultiRecordingPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(43, (context, id) -> {
            BraraTixView view = new BraraTixView(context.getContext());
            BraraTixPresenter presenter = new BraraTixPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(44, (context, id) -> {
            QrView view = new QrView(context.getContext());
            QrPresenter presenter = new QrPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(46, (context, id) -> {
            BraraTixV2View view = new BraraTixV2View(context.getContext());
            BraraTixV2Presenter presenter = new BraraTixV2Presenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
        put(49, (context, id) -> {
            ScanView view = new ScanView(context.getContext());
            ScanPresenter presenter = new ScanPresenter(context, view, id);
            view.setPresenter(presenter);
            return new ShootingMode(view, presenter);
        });
    }};
    /**
     * Cache of built modes keyed by id, so switching back to a visited mode reuses its view and
     * presenter; it grows as modes are visited and is trimmed only by clearInactiveShootingMode.
     */
    private final SparseArray<ShootingMode> mShootingModesList = new SparseArray<>();
    private ShootingMode mCurrentShootingMode;
    /**
     * Integer.MIN_VALUE marks that no mode has been set yet; validateCurrentShootingModes returns
     * early on it, and the first setShootingMode with any id from the builder map sees a change.
     */
    private int mCurrentShootingModeId = Integer.MIN_VALUE;
    /**
     * Written at the start of changeShootingMode and not reset in this class, so
     * isNextShootingModeId keeps answering for the last requested target.
     */
    private int mNextShootingModeId = Integer.MIN_VALUE;
    private int mCurrentShootingModeState = STATE_IDLE;
    /**
     * setShootingMode copies the current id here before switching, so after the very first
     * setShootingMode it holds Integer.MIN_VALUE rather than -1.
     */
    private int mPreviousShootingModeId = -1;
    /**
     * Raised by validateCurrentShootingModes and consumed once by onStartPreviewCompleted, which
     * moves the shortcut list to the default mode.
     */
    private boolean mNeedToChangeDefaultShootingMode;
    /**
     * 1 is front and 0 is back, as initializeFacing maps the "front" and "back" extras;
     * getInitialShootingModeFromIntent and getShootingModeCommandId read it, so it must be set
     * before the mode is chosen.
     */
    private int mInitialFacing = 0;
    private int mInitialShootingModeId = Integer.MIN_VALUE;
    /**
     * A message built while reading the launch intent; onStartPreviewCompleted shows it as a popup
     * and clears it, so it appears once after the first preview starts.
     */
    private String mIsNeedShowModeNotSupportString = null;

    /**
     * Pairs a view with its presenter and remembers whether the view was inflated; instance
     * accessors are private, so code outside reads the pair through the static helpers below.
     */
    public static class ShootingMode {
        private final AbstractShootingModeView mView;
        private final AbstractShootingModePresenter mPresenter;
        /**
         * Set once by initializeView so a cached mode that is shown again is added to the layer
         * without being inflated a second time.
         */
        private boolean mIsViewInitialized = false;

        private ShootingMode(AbstractShootingModeView view, AbstractShootingModePresenter presenter) {
            mView = view;
            mPresenter = presenter;
        }

        private AbstractShootingModePresenter getPresenter() {
            return mPresenter;
        }

        private AbstractShootingModeView getView() {
            return mView;
        }

        private boolean isViewInitialized() {
            return mIsViewInitialized;
        }

        private void setViewInitialized(boolean viewInitialized) {
            mIsViewInitialized = viewInitialized;
        }

        public static AbstractShootingModePresenter presenterOf(ShootingMode shootingMode) {
            return shootingMode.getPresenter();
        }

        public static AbstractShootingModeView viewOf(ShootingMode shootingMode) {
            return shootingMode.getView();
        }

        public static boolean isViewInitializedOf(ShootingMode shootingMode) {
            return shootingMode.isViewInitialized();
        }

        public static void markViewInitialized(ShootingMode shootingMode) {
            shootingMode.setViewInitialized(true);
        }
    }

    /**
     * Static accessor for the provider's current Engine; it returns null once onDestroy has run.
     */
    public static Engine getEngine(ShootingModeProviderImpl provider) {
        return provider.mEngine;
    }

    /**
     * Removes every cached mode except the one currently in use, comparing entries by reference
     * with mCurrentShootingMode. The loop walks a clone because deleting from the live SparseArray
     * while stepping by index would shift later entries and skip some. Example: cache keys 0, 1
     * and 28 with current mode 1 leaves only key 1; if no mode has been set, every entry is
     * deleted.
     */
    private void clearInactiveShootingMode() {
        Log.v(TAG, "clearInactiveShootingMode");
        SparseArray<ShootingMode> shootingModes = mShootingModesList.clone();

        for (int i = 0; i < shootingModes.size(); i++) {
            int key = shootingModes.keyAt(i);

            if (mShootingModesList.get(key) != mCurrentShootingMode) {
                Log.d(TAG, "clearing shooting mode class - id : " + key);
                mShootingModesList.delete(key);
            }
        }
    }

    /**
     * Only acts when the feature flag is on and the camera is in attach mode. On a facing switch
     * the settings still hold the old facing at this point, so the facing is flipped to check the
     * camera about to open: a back facing of 0 with isFacingSwitch true checks the front
     * resolution. A high resolution on the checked side is replaced by the default 4:3 resolution
     * for that side.
     */
    private void disableSuperLargeResolutionInAttachMode(boolean isFacingSwitch) {
        if (ConfigHolder.getBoolean(CameraFeature.DISABLE_SUPER_RESOLUTION_IN_ATTACH_MODE)) {
            if (mCameraSettings.isAttachMode()) {
                int facing = mCameraSettings.getCameraFacing();

                if (isFacingSwitch) {
                    facing = (mCameraSettings.getCameraFacing() == 0) ? 1 : 0;
                }

                if (facing == 0) {
                    if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION))) {
                        mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_RESOLUTION, CameraResolution.getDefaultResolution(CameraSettings.Key.BACK_CAMERA_RESOLUTION, AspectRatio.RATIO_4x3));
                        return;
                    }
                }

                if (facing == 1) {
                    if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION))) {
                        mCameraSettings.set(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, CameraResolution.getDefaultResolution(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, AspectRatio.RATIO_4x3));
                    }
                }
            }
        }
    }

    /**
     * The presenter registered and unregistered is whatever mCurrentShootingMode holds at the
     * call, so disabling must happen before setShootingMode replaces it; onInactivate does this
     * inside changeShootingMode. Enabling registers the presenter and the interval manager for
     * capture events and this object for preview events, and the listener slots below are set to
     * the presenter or cleared to null.
     */
    private void enableEventListeners(boolean enable) {
        if (enable) {
            mEngine.getCaptureManager().registerCaptureEventListener(ShootingMode.presenterOf(mCurrentShootingMode));
            mEngine.getCaptureManager().registerCaptureEventListener(mIntervalManager.getCaptureEventListener());
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.getCaptureManager().unregisterCaptureEventListener(ShootingMode.presenterOf(mCurrentShootingMode));
            mEngine.getCaptureManager().unregisterCaptureEventListener(mIntervalManager.getCaptureEventListener());
            mEngine.unregisterPreviewEventListener(this);
        }

        mEngine.getShutterTimerManager().setShutterTimerEventListener(enable ? mIntervalManager : null);
        mIntervalManager.setIntervalEventListener(enable ? ShootingMode.presenterOf(mCurrentShootingMode) : null);
        mCameraContext.setPictureSavingEventListener(enable ? ShootingMode.presenterOf(mCurrentShootingMode) : null);
        mShootingActionProvider.setShutterActionEventListener(enable ? ShootingMode.presenterOf(mCurrentShootingMode) : null);
        // The record shutter listener is set and cleared only for presenters that implement that
        // interface, so the same presenter clears it when its listeners are disabled.
        if (ShootingMode.presenterOf(mCurrentShootingMode) instanceof ShootingActionProvider.RecordShutterActionEventListener) {
            AbstractShootingModePresenter modePresenter = ShootingMode.presenterOf(mCurrentShootingMode);
            mShootingActionProvider.setRecordShutterActionEventListener(enable ? (ShootingActionProvider.RecordShutterActionEventListener) modePresenter : null);
        }
    }

    /**
     * Mode choice when Util.isDexDesktopMode is true: a video capture intent always gives id 1;
     * otherwise the activity name is mapped to a command id and then to a mode id for the current
     * facing. Two fallbacks can both apply: a command outside the simple order string shows a
     * toast and takes the default mode, and a mode unsupported for the facing also takes the
     * default.
     */
    private int getDexInitialShootingMode(Intent intent, String shootingModeActivityName) {
        int initialShootingMode;

        if (MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction())) {
            initialShootingMode = 1;
        } else {
            boolean isFrontCamera = mCameraSettings.getCameraFacing() == 1;

            // The livefocus activity name is rewritten to livefocuslite when id 28 is not
            // supported for this facing, so the name still maps to a command.
            if ("com.sec.android.app.camera.shootingmode.livefocus".equals(shootingModeActivityName)
                    && !CameraShootingMode.isSupported(28, isFrontCamera)) {
                shootingModeActivityName = shootingModeActivityName.replace("livefocus", "livefocuslite");
            }

            CommandId commandId = CameraShootingMode.getShootingModeCommandIdByActivityName(shootingModeActivityName);

            initialShootingMode = CameraShootingMode.getId(commandId, isFrontCamera);

            if (!CameraShootingMode.isSupported(CameraShootingMode.getSimpleOrderString(mCameraContext.getContext()), commandId)) {
                String currentShootingModeName = CameraShootingMode.getShootingModeNameByModeId(initialShootingMode);
                Toast.makeText(mCameraContext.getContext(),
                        mCameraContext.getApplicationContext().getResources().getString(
                                R.string.not_support_shootingmode_in_dexmode,
                                currentShootingModeName), Toast.LENGTH_SHORT)
                        .show();
                initialShootingMode = mCameraSettings.getDefaultShootingMode();
            }

            if (!CameraShootingMode.isSupported(initialShootingMode, isFrontCamera)) {
                initialShootingMode = mCameraSettings.getDefaultShootingMode();
            }
        }
        return initialShootingMode;
    }

    /**
     * Resolves the mode from the activity_name or previous_mode extras. A disabled mode does not
     * show a toast here; its message is stored for onStartPreviewCompleted and the default mode is
     * used instead. The final id is computed for mInitialFacing, so initializeFacing must already
     * have run, which initialize() guarantees.
     */
    private int getInitialShootingModeFromIntent(Intent intent, boolean isInMultiWin) {
        CommandId commandId = getShootingModeCommandId(intent);
        if (!CameraShootingMode.isEnable(mCameraContext.getApplicationContext(), CameraShootingMode.getTitleCommandId(commandId))) {
            int modeId = CameraShootingMode.getId(CameraShootingMode.getTitleCommandId(commandId), mCameraSettings.getCameraFacing() == 1);
            String currentShootingModeName = CameraShootingMode.getShootingModeNameByModeId(modeId);
            mIsNeedShowModeNotSupportString = mCameraContext.getContext().getResources().getString(R.string.mode_is_not_supported, currentShootingModeName);
            commandId = CameraShootingMode.getCommandId(mCameraSettings.getDefaultShootingMode());
        }

        // [Multi-window] Currently, multi-window camera only supports a default camera mode.
        // If unsupported mode is set in the multi-window, It will be changed to default value.
        if (isInMultiWin && !CameraShootingMode.isSupported(CameraShootingMode.getSimpleOrderString(mCameraContext.getContext()), commandId)) {
            Log.w(TAG, "getInitialShootingMode : Multi-window camera supports default shooting mode only.");
            Toast.makeText(mCameraContext.getContext(),
                    CameraResources.getString(R.string.not_support_shootingmode_in_multiwindow,
                            mCameraContext.getApplicationContext().getResources().getString(CommandResourceMap.getResource(commandId).getSummaryRes())),
                    Toast.LENGTH_SHORT).show();
            commandId = CameraShootingMode.getCommandId(mCameraSettings.getDefaultShootingMode());
        }

        return CameraShootingMode.getId(commandId, mInitialFacing == 1);
    }

    /**
     * Returns an empty string when the launch is not a quick launch, when the global setting is
     * absent, when it parses to null, or when it has no "key_camera" entry. Otherwise the setting
     * is parsed by Gson as a string map and the value under "key_camera" is returned; for example
     * a setting holding key_camera mapped to key_take_selfie yields "key_take_selfie".
     */
    public String getQuickLaunchAction(Intent intent) {
        if (!isQuickLaunch(intent)) {
            return "";
        }

        String sideButtonAction = null;
        String rawData = Settings.Global.getString(mCameraContext.getApplicationContext().getContentResolver(),
                "function_key_config_doublepress_selected_actions");
        if (rawData != null) {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(rawData, new TypeToken<Map<String, String>>() {}.getType());
            if (map != null) {
                sideButtonAction = map.get("key_camera");
            }
        }
        Log.i(TAG, "getQuickLaunchAction sideButtonAction : " + sideButtonAction);
        return Optional.ofNullable(sideButtonAction).orElse("");
    }

    /**
     * The previous_mode extra takes priority over activity_name: when it is absent the activity
     * name is mapped, when it equals "default" the saved default mode is used, and any other value
     * is looked up by mode name for the saved facing. The camerafacing extra is only logged here.
     */
    private CommandId getShootingModeCommandId(Intent intent) {
        String shootingModeActivityName = intent.getStringExtra("activity_name");
        String cameraFacingName = intent.getStringExtra("camerafacing");
        String shootingModeName = intent.getStringExtra("previous_mode");

        if (shootingModeName == null) {
            // The same livefocus to livefocuslite rewrite as in the desktop path, but tested
            // against mInitialFacing instead of the saved facing.
            if ("com.sec.android.app.camera.shootingmode.livefocus".equals(shootingModeActivityName)
                    && !CameraShootingMode.isSupported(28, mInitialFacing == 1)) {
                shootingModeActivityName = shootingModeActivityName.replace("livefocus", "livefocuslite");
            }

            Log.v(TAG, "getShootingModeCommandId : shootingModeActivityName = " + shootingModeActivityName
                    + ", CameraFacingName = " + cameraFacingName);
            return CameraShootingMode.getShootingModeCommandIdByActivityName(shootingModeActivityName);
        }

        if ("default".equals(shootingModeName)) {
            Log.v(TAG, "getShootingModeCommandId : default shootingMode");
            return CameraShootingMode.getCommandId(mCameraSettings.getDefaultShootingMode());
        }

        Log.v(TAG, "getShootingModeCommandId : shootingModeName = " + shootingModeName
                + ", CameraFacingName = " + cameraFacingName);
        return CameraShootingMode.getShootingModeCommandIdByModeName(shootingModeName,
                mCameraSettings.getCameraFacing() == 1);
    }

    /**
     * Fallback when the requested facing has no matching camera: the camera id is computed for the
     * opposite facing, for example 0 becomes 1. There is no catch here, so a second
     * IllegalArgumentException reaches the caller of initialize.
     */
    private void handleCameraIdException(int modeId, int facing) {
        Log.w(TAG, "handleCameraIdException : switching the facing and try to initialize camera id.");
        int reversedFacing = facing == 0 ? 1 : 0;
        CameraId cameraId = CameraShootingMode.getCameraId(CameraShootingMode.getCommandId(modeId), reversedFacing,
                mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE), mCameraContext.isCameraRecoveryMode());
        mCameraSettings.setCameraId(cameraId);
    }

    /**
     * Computes the camera id for the starting mode and facing and stores it in the settings. Mode
     * 39 passes lens type 2 in place of the stored lens type; every other mode uses the stored
     * value. An IllegalArgumentException from the lookup sends the work to
     * handleCameraIdException, which stores a camera id for the opposite facing.
     */
    private void initializeCameraId(int initialShootingMode, int facing) {
        Log.i(TAG, "initializeCameraId : initialShootingMode=" + initialShootingMode + ", facing=" + facing + ", lens type =" + mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE));

        CameraId cameraId;

        try {
            cameraId = CameraShootingMode.getCameraId(CameraShootingMode.getCommandId(initialShootingMode), facing,
                    initialShootingMode == 39 ? 2 : mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE),
                    mCameraContext.isCameraRecoveryMode());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "initializeCameraId : " + e.getMessage());
            handleCameraIdException(initialShootingMode, facing);
            return;
        }

        mCameraSettings.setCameraId(cameraId);
    }

    /**
     * Checks sources in a fixed order and the first match wins: a voice-command selfie gives
     * front, the QR scanner setting gives back, desktop mode gives front, multi-scan gives back,
     * then a quick-launch action, then the camerafacing extra, and finally the saved facing.
     * initializeShootingMode walks the same order, so the facing and mode chosen for one launch
     * come from the same source.
     */
    private void initializeFacing(Intent intent) {
        String cameraFacingName = intent.getStringExtra("camerafacing");
        if (intent.getBooleanExtra("start_selfie_by_voicecommand", false)) {
            mInitialFacing = 1;
        } else if (mCameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
            mInitialFacing = 0;
        } else if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            mInitialFacing = 1;
        } else if (mCameraSettings.get(CameraSettings.Key.MULTI_SCAN_MODE) == 1) {
            mInitialFacing = 0;
        } else if (!initializeQuickLaunchFacing(intent)) {
            if ("front".equals(cameraFacingName)) {
                mInitialFacing = 1;
            } else if ("back".equals(cameraFacingName)) {
                mInitialFacing = 0;
            } else {
                mInitialFacing = mCameraSettings.getCameraFacing();
            }
        }
    }

    /**
     * Returns false for any other action, including an empty one, so the caller falls through to
     * the intent extras.
     */
    private boolean initializeQuickLaunchFacing(Intent intent) {
        switch (getQuickLaunchAction(intent)) {
            case "key_take_selfie":
                mInitialFacing = 1;
                return true;
            case "key_record_video":
            case "key_take_portrait":
                mInitialFacing = 0;
                return true;
            default:
                return false;
        }
    }

    /**
     * For a portrait quick launch, id 28 is used when the portrait command is supported and id 41
     * otherwise; as in initializeQuickLaunchFacing, any other action returns false and leaves the
     * id unchanged.
     */
    private boolean initializeQuickLaunchMode(Intent intent) {
        switch (getQuickLaunchAction(intent)) {
            case "key_take_selfie":
                mInitialShootingModeId = 0;
                return true;
            case "key_record_video":
                mInitialShootingModeId = 1;
                return true;
            case "key_take_portrait":
                if (CameraShootingMode.isSupported(CommandId.SHOOTING_MODE_PORTRAIT)) {
                    mInitialShootingModeId = 28;
                } else {
                    mInitialShootingModeId = 41;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Follows the same priority as initializeFacing: voice selfie, QR scanner, desktop mode,
     * multi-scan, quick launch, then the intent. Mode extras win over the intent action; image
     * capture, secure image capture and motion photo actions give id 0, video capture gives id 1,
     * and anything else uses the saved initial mode.
     */
    private void initializeShootingMode(Intent intent, boolean isInMultiWin) {
        if (intent.getBooleanExtra("start_selfie_by_voicecommand", false)) {
            mInitialShootingModeId = mCameraSettings.getDefaultShootingMode();
        } else if (mCameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
            mInitialShootingModeId = 44;
        } else if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            String shootingModeActivityName = intent.getStringExtra("activity_name");
            mInitialShootingModeId = getDexInitialShootingMode(intent, shootingModeActivityName);
        } else if (mCameraSettings.get(CameraSettings.Key.MULTI_SCAN_MODE) == 1) {
            mInitialShootingModeId = 49;
        } else if (!initializeQuickLaunchMode(intent)) {
            if (intent.getStringExtra("activity_name") != null
                    || intent.getStringExtra("previous_mode") != null) {
                mInitialShootingModeId = getInitialShootingModeFromIntent(intent, isInMultiWin);
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                    || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(intent.getAction())) {
                mInitialShootingModeId = 0;
            } else if ("android.provider.action.MOTION_PHOTO_CAPTURE".equals(intent.getAction())) {
                mInitialShootingModeId = 0;
            } else if (MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction())) {
                mInitialShootingModeId = 1;
            } else {
                mInitialShootingModeId = mCameraSettings.getInitialShootingMode();
            }
        }
    }

    /**
     * Returns false when the Engine is shutting down or a snapshot has already been taken, and
     * true for any facing switch. While a quick-take recording runs, an available seamless ratio
     * transition gives true, a recording mode gives false, and otherwise the recording manager
     * decides. In all other cases it returns true.
     */
    private boolean isPreviewAnimationRequired(boolean facingSwitch) {
        if (mEngine.isCurrentState(Engine.State.SHUTDOWN)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isSnapshotTaken()) {
            return false;
        }

        if (facingSwitch) { // front <-> rear
            return true;
        }

        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            if (mEngine.getCapability().isSeamlessRatioTransitionAvailable()) {
                return true;
            }
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                return false;
            }

            return mEngine.getRecordingManager().isPreviewAnimationRequiredOnStopQuickTakeRecording();
        }
        return true;
    }

    /**
     * True only for an ACTION_MAIN intent carrying the isQuickLaunchMode extra when the
     * QUICK_LAUNCH setting is 1 or 3; every other setting value turns quick launch off.
     */
    private boolean isQuickLaunch(Intent intent) {
        boolean isQuickLaunchMode = Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getBooleanExtra("isQuickLaunchMode", false);
        int quickLaunchMode = mCameraSettings.get(CameraSettings.Key.QUICK_LAUNCH);

        return isQuickLaunchMode && (quickLaunchMode == 1 || quickLaunchMode == 3);
    }

    /**
     * Used after a camera device error: the view is re-added and the quick settings refreshed
     * before activation, and the launch extras are removed last. onActivate returns early if the
     * mode is still active.
     */
    private void onActivateRecoveryMode() {
        initializeView();
        refreshQuickSetting();
        onActivate();
        clearShootingModeExtra();
    }

    /**
     * Requests a full animation unless a seamless ratio transition is available and a quick-take
     * recording is running, in which case a reduced animation is requested.
     */
    private void requestChangeShootingModeAnimation(boolean isFacingSwitch) {
        if (isPreviewAnimationRequired(isFacingSwitch)) {
            boolean isFullAnimation = true;
            if (mEngine.getCapability().isSeamlessRatioTransitionAvailable()) {
                if (mCameraSettings.isQuickTakeRecordingRunning()) {
                    isFullAnimation = false;
                }
            }
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestChangeShootingModeAnimation(isFacingSwitch, isFullAnimation);
        }
    }

    /**
     * Registers a one-shot listener: when the preview change animation reports, full-screen blur
     * is turned on over the window's decor view and the listener replaces itself with null, so the
     * blur is applied once per mode change.
     */
    private void setPreviewBlur() {
        if (mFeatureProvider.isNeedToPreviewBlur()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewChangeAnimationListener(() -> {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(true, true, mCameraContext.getActivity().getWindow().getDecorView());
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewChangeAnimationListener(null);
            });
        }
    }

    /**
     * Does nothing unless the CLEAN_HDMI setting is 1 and Util reports a smart view connection.
     * The presentation is resumed only when the mode supports clean HDMI, the window is not
     * resizable and dual recording in video mode is off; otherwise it is paused.
     */
    @Override
    public void changePresentationState() {
        if (mCameraSettings.get(CameraSettings.Key.CLEAN_HDMI) == 1) {
            if (Util.isSmartViewConnected(mCameraContext.getContext())) {
                if (mCameraContext.getShootingModeFeature().isCleanHdmiSupported() &&
                        !mCameraSettings.isResizableMode() && mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                    mCameraContext.resumePresentation();
                } else {
                    mCameraContext.pausePresentation();
                }
            }
        }
    }

    /**
     * Requesting the current id without a facing switch returns true at once; a facing switch to
     * the same id still runs the full sequence. The order below matters: the old mode is
     * inactivated while it is still current, resolution is checked while the settings hold the old
     * facing, and the Engine is told last. The new mode is left inactive here, and the method
     * returns true on every path.
     */
    @Override
    public boolean changeShootingMode(int targetShootingModeId, boolean isFacingSwitch) {
        if (isCurrentShootingModeId(targetShootingModeId) && !isFacingSwitch) {
            Log.w(TAG, "Returned, current shooting mode id the same with previous one");
            return true;
        }

        Log.v(TAG, "changeShootingMode: shootingModeId=" + targetShootingModeId + ", isFacingSwitch=" + isFacingSwitch);

        mNextShootingModeId = targetShootingModeId;

        if (isFacingSwitch && VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        }

        // Captured before the switch so that the black area is shown only when a seamless preview
        // ratio change was unavailable before and became available after setShootingMode.
        boolean isNeedShowBlackArea = false;
        if (!mCameraContext.isSeamlessPreviewRatioChangeAvailable()) {
            isNeedShowBlackArea = true;
        }

        onInactivate();
        disableSuperLargeResolutionInAttachMode(isFacingSwitch);
        setShootingMode(targetShootingModeId, isFacingSwitch);
        setPreviewBlur();
        requestChangeShootingModeAnimation(isFacingSwitch);
        if (isNeedShowBlackArea && mCameraContext.isSeamlessPreviewRatioChangeAvailable()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().showBlackArea();
        }
        changePresentationState();
        mEngine.changeShootingMode(targetShootingModeId, isFacingSwitch);
        // Quick settings are not refreshed while the recording state is SWITCHING_FACING.
        if (mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING) {
            refreshQuickSetting();
        }

        return true;
    }

    /**
     * Removes the four launch extras that getShootingModeCommandId,
     * getInitialShootingModeFromIntent and initializeShootingMode read.
     */
    @Override
    public void clearShootingModeExtra() {
        RequestHelper.removeIntentExtra(mCameraContext, "previous_mode");
        RequestHelper.removeIntentExtra(mCameraContext, "activity_name");
        RequestHelper.removeIntentExtra(mCameraContext, "camerafacing");
        RequestHelper.removeIntentExtra(mCameraContext, "menu_name");
    }

    /**
     * Registers this object as the Engine's maker listener, a lifecycle observer and a low-memory
     * listener, and registers the feature provider the same way; onDestroy undoes each of these
     * registrations.
     */
    public ShootingModeProviderImpl(CameraContext cameraContext, CameraSettings cameraSettings, Engine engine,
                                    ShootingActionProvider shootingActionProvider) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        mShootingActionProvider = shootingActionProvider;
        mEngine = engine;
        mEngine.setMakerEventListener(this);
        mFeatureProvider = new ShootingModeFeatureProviderImpl();
        mIntervalManager = new IntervalManager(cameraSettings);

        mCameraContext.getActivity().getLifecycle().addObserver(this);
        mCameraContext.getActivity().getLifecycle().addObserver(mFeatureProvider);
        mCameraContext.registerLowMemoryListener(this);
        mCameraContext.registerLowMemoryListener(mFeatureProvider);
    }

    @Override
    public String getCurrentShootingModeName() {
        return CameraShootingMode.getShootingModeNameByModeId(mCurrentShootingModeId);
    }

    @Override
    public String getCurrentShootingModeTitle() {
        // Maps the current mode id to its command id and reads that command's summary string;
        // before any mode is set the id is Integer.MIN_VALUE.
        return mCameraContext.getApplicationContext().getResources().getString(CommandResourceMap.getResource(CameraShootingMode.getCommandId(mCurrentShootingModeId)).getSummaryRes());
    }

    @Override
    public ShootingModeFeatureProvider getFeatureProvider() {
        return mFeatureProvider;
    }

    @Override
    public int getInitialShootingMode() {
        return mInitialShootingModeId;
    }

    /**
     * The call order is required: facing first, because mode resolution reads mInitialFacing; then
     * the mode; then the camera id from both; and finally setShootingMode, with
     * restoreByFacingChange false.
     */
    @Override
    public void initialize(Intent intent, boolean isInMultiWin) {
        initializeFacing(intent);
        initializeShootingMode(intent, isInMultiWin);
        initializeCameraId(mInitialShootingModeId, mInitialFacing);
        setShootingMode(mInitialShootingModeId, false);
    }

    /**
     * Inflates and initializes the view only the first time a cached mode is shown, but adds it to
     * the shooting mode layer on every call. setShootingMode calls this only once the layers are
     * initialized.
     */
    @Override
    public void initializeView() {
        if (!ShootingMode.isViewInitializedOf(mCurrentShootingMode)) {
            PerformanceLog.log("ShootingMode - InitializeView", true);
            ShootingMode.viewOf(mCurrentShootingMode).inflateView();
            ShootingMode.viewOf(mCurrentShootingMode).initialize();
            ShootingMode.markViewInitialized(mCurrentShootingMode);
            PerformanceLog.log("ShootingMode - InitializeView", false);
        }
        mCameraContext.getLayerManager().getShootingModeLayerManager().addView(ShootingMode.viewOf(mCurrentShootingMode));
    }

    @Override
    public boolean isActivated() {
        return mCurrentShootingModeState == STATE_ACTIVATED;
    }

    @Override
    public boolean isCurrentShootingModeId(int shootingModeId) {
        return mCurrentShootingModeId == shootingModeId;
    }

    @Override
    public boolean isNextShootingModeId(int shootingModeId) {
        return mNextShootingModeId == shootingModeId;
    }

    @Override
    public boolean isPreviousShootingModeId(int shootingModeId) {
        return mPreviousShootingModeId == shootingModeId;
    }

    @Override
    public boolean isQuickLaunchActionAvailable(Intent intent) {
        String quickAction = getQuickLaunchAction(intent);
        if (quickAction.equals("key_quick_launch_camera")) {
            return false;
        }
        return !TextUtils.isEmpty(quickAction);
    }

    @Override
    public boolean isShootingAvailable() {
        // Shooting is reported unavailable whenever the mode is not fully activated, whatever the
        // presenter would answer.
        if (mCurrentShootingModeState != STATE_ACTIVATED) {
            return false;
        }
        return ShootingMode.presenterOf(mCurrentShootingMode).isShootingAvailable();
    }

    /**
     * Returns early when the mode is already active. The state is ACTIVATING while the presenter
     * activates; the interval manager is handed over before the presenter's onActivate, and
     * listeners are enabled only afterwards, so events reach a presenter that is ready. The
     * activation broadcast is sent once the state is ACTIVATED.
     */
    @Override
    public void onActivate() {
        if (mCurrentShootingModeState == STATE_ACTIVATED) {
            Log.w(TAG, "ShootingMode can not activate because it was already activated.");
            return;
        }

        String currentShootingModeName = getCurrentShootingModeName();

        TraceWrapper.traceBegin("ActivateShootingMode");
        PerformanceLog.log("ShootingMode - onActivate", true, "(" + currentShootingModeName + ")");

        mCurrentShootingModeState = STATE_ACTIVATING;
        // The analytics screen id is chosen from the mode id and the saved facing before the
        // presenter activates.
        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByShootingModeId(mCurrentShootingModeId, mCameraSettings.getCameraFacing()));
        ShootingMode.presenterOf(mCurrentShootingMode).setIntervalManager(mIntervalManager);
        ShootingMode.presenterOf(mCurrentShootingMode).onActivate(mEngine);
        enableEventListeners(true);
        mCurrentShootingModeState = STATE_ACTIVATED;

        CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(), new Intent("camera.action.ACTIVATE_SHOOTING_MODE"));

        PerformanceLog.log("ShootingMode - onActivate", false, "(" + currentShootingModeName + ")");
        TraceWrapper.traceEnd();
    }

    @Override
    public void onCameraDeviceError() {
        onActivateRecoveryMode();
    }

    @Override
    public void onCameraInfoAvailable(CameraId cameraId) {
        ShootingMode.presenterOf(mCurrentShootingMode).onCameraInfoAvailable(cameraId);
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        ShootingMode.presenterOf(mCurrentShootingMode).onConnectMakerPrepared(cameraId, capability, connectionInfo);
    }

    /**
     * Removes every registration made in the constructor and sets mEngine to null.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        mCameraContext.getActivity().getLifecycle().removeObserver(this);
        mCameraContext.getActivity().getLifecycle().removeObserver(mFeatureProvider);
        mCameraContext.unregisterLowMemoryListener(this);
        mCameraContext.unregisterLowMemoryListener(mFeatureProvider);
        mEngine.setMakerEventListener(null);
        mEngine = null;
    }

    @Override
    public void onHdmiDisplayChanged() {
        // HDMI display changes reach the presenter only while the mode is activated.
        if (!isActivated()) {
            return;
        }
        ShootingMode.presenterOf(mCurrentShootingMode).onHdmiDisplayChanged();
    }

    /**
     * Returns early unless the mode is activated, so a second call, or onPause after
     * changeShootingMode has already inactivated the mode, does nothing. Listeners are disabled
     * before the presenter's onInactivate so no events arrive during teardown, then the interval
     * manager is removed and the state returns to IDLE.
     */
    @Override
    public void onInactivate() {
        if (mCurrentShootingModeState != STATE_ACTIVATED) {
            Log.w(TAG, "ShootingMode can not inactivate because it was not activated.");
            return;
        }

        String currentShootingModeName = getCurrentShootingModeName();

        PerformanceLog.log("ShootingMode - onInActivate", true, "(" + currentShootingModeName + ")");

        mCurrentShootingModeState = STATE_INACTIVATING;
        enableEventListeners(false);
        ShootingMode.presenterOf(mCurrentShootingMode).onInactivate();
        ShootingMode.presenterOf(mCurrentShootingMode).setIntervalManager(null);
        mCurrentShootingModeState = STATE_IDLE;

        CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(), new Intent("camera.action.INACTIVATE_SHOOTING_MODE"));

        PerformanceLog.log("ShootingMode - onInActivate", false, "(" + currentShootingModeName + ")");
    }

    @Override
    public void onLowMemory() {
        // Frees every cached mode except the current one.
        clearInactiveShootingMode();
    }

    /**
     * Runs deferred work once preview starts: the stored not-supported message is shown once and
     * cleared, and a pending request from validateCurrentShootingModes moves the mode shortcut
     * list to the default mode.
     */
    @Override
    public void onStartPreviewCompleted() {
        if (mIsNeedShowModeNotSupportString != null) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.SHOOTING_MODE_NOT_SUPPORTED, mIsNeedShowModeNotSupportString);
            mIsNeedShowModeNotSupportString = null;
        }

        if (mNeedToChangeDefaultShootingMode) {
            mNeedToChangeDefaultShootingMode = false;
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CameraShootingMode.getDefaultShootingModeCommandId());
        }
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        ShootingMode.presenterOf(mCurrentShootingMode).onStartPreviewPrepared(cameraId, capability, makerSettings);
    }

    @Override
    public void onStartPreviewRequested() {
        // Do Nothing
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // Pausing the activity inactivates the current mode.
        onInactivate();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Stopping the activity trims the cache to the current mode, the same as a low-memory
        // callback.
        clearInactiveShootingMode();
    }

    @Override
    public void onWatchEvent(WatchServiceManager.WatchEvent watchEvent) {
        // Watch events are dropped unless the mode is fully activated.
        if (mCurrentShootingModeState != STATE_ACTIVATED) {
            return;
        }
        ShootingMode.presenterOf(mCurrentShootingMode).onWatchEvent(watchEvent);
    }

    @Override
    public void refreshQuickSetting() {
        ShootingMode.presenterOf(mCurrentShootingMode).refreshQuickSetting();
    }

    /**
     * mPreviousShootingModeId is updated on every call, so calling twice with the same id makes
     * previous equal current. On a new id, a cache miss builds the pair, caches it and attaches
     * zoom and quick-setting controllers from their factories. Example: current 0, calling with 1
     * gives previous 0 and current 1; calling with 1 again gives previous 1 and builds nothing.
     */
    @Override
    public void setShootingMode(int shootingModeId, boolean restoreByFacingChange) {
        TraceWrapper.traceBegin("setShootingMode");
        PerformanceLog.log("ShootingMode - SetShootingMode", true);

        mPreviousShootingModeId = mCurrentShootingModeId;
        if (mPreviousShootingModeId != shootingModeId) {
            Log.v(TAG, "setShootingMode : " + shootingModeId);

            ShootingMode shootingMode = mShootingModesList.get(shootingModeId);
            if (shootingMode == null) {
                shootingMode = mShootingModeBuilderMap.get(shootingModeId).build(mCameraContext, shootingModeId);

                mShootingModesList.put(shootingModeId, shootingMode);
                ShootingModeZoomController shootingModeZoomController = ShootingModeZoomControllerFactory.createShootingModeZoomController(mCameraContext, shootingModeId,
                        ShootingMode.presenterOf(shootingMode), ShootingMode.viewOf(shootingMode));
                ShootingMode.presenterOf(shootingMode).setShootingModeZoomController(shootingModeZoomController);
                QuickSettingController shootingModeQuickSettingController = ShootingModeQuickSettingControllerFactory.createShootingModeQuickSettingController(mCameraContext, shootingModeId,
                        ShootingMode.presenterOf(shootingMode));
                ShootingMode.presenterOf(shootingMode).setQuickSettingController(shootingModeQuickSettingController);
            }

            mCurrentShootingModeId = shootingModeId;
            mCurrentShootingMode = shootingMode;
            mFeatureProvider.setShootingMode(mCurrentShootingModeId);
            // Before the layers exist the view is not added here; initializeView has to be called
            // later for it.
            if (mCameraContext.isLayerInitialized()) {
                initializeView();
            }
        }

        // The settings are updated on every call, including when the id is unchanged, so the
        // restoreByFacingChange flag always reaches them.
        mCameraSettings.setShootingMode(shootingModeId, restoreByFacingChange);
        PerformanceLog.log("ShootingMode - SetShootingMode", false);
        TraceWrapper.traceEnd();
    }

    /**
     * Skips the check when no mode is set yet, and for ids 49 and 44, which initializeShootingMode
     * selects from the multi-scan and QR scanner settings. For a mode that is no longer enabled,
     * the popup is shown immediately, while the shortcut change waits for onStartPreviewCompleted
     * through mNeedToChangeDefaultShootingMode.
     */
    @Override
    public void validateCurrentShootingModes() {
        if (mCurrentShootingModeId == Integer.MIN_VALUE) {
            return;
        }

        if (mCurrentShootingModeId == 49 || mCurrentShootingModeId == 44) {
            return;
        }

        if (!CameraShootingMode.isEnable(mCameraContext.getContext(), CameraShootingMode.getTitleCommandId(CameraShootingMode.getCommandId(mCurrentShootingModeId)))) {
            mNeedToChangeDefaultShootingMode = true;

            String currentModeName = CameraShootingMode.getShootingModeNameByModeId(mCurrentShootingModeId);
            String isNeedShowModeNotSupportString = mCameraContext.getContext().getResources().getString(R.string.mode_is_not_supported, currentModeName);
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.SHOOTING_MODE_NOT_SUPPORTED, isNeedShowModeNotSupportString);
        }
    }
}
