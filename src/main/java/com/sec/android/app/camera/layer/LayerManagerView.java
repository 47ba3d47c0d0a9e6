package com.sec.android.app.camera.layer;

import app.popup.PopupManager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.LayerManagerBinding;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.settings.CapabilityChecker;
import app.camera.settings.CropInfoProvider;
import app.camera.settings.DimScreenLayerManager;
import app.camera.settings.FaceLayerManager;
import app.camera.settings.FloatingShutterLayer;
import app.camera.settings.IndexListener;
import app.camera.settings.InputEventType;
import app.camera.settings.KeyScreenLayer;
import app.camera.settings.LayerManagerProvider;
import app.camera.settings.LayerType;
import app.camera.settings.MenuLayer;
import app.camera.settings.PresentableView;
import app.camera.settings.PreviewController;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingMarker;
import app.camera.settings.Startable;
import app.camera.settings.ViewVisibilityEvents;

import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

import app.camera.control.RecordingState;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.CameraViewTouchListener;
import app.camera.touch.LayerKeyEventManager;
import app.camera.touch.LayerManagerPresenter;
import app.camera.touch.LayerPreviewTouchEventManager;
import app.camera.touch.LayerPresenter;
import app.camera.touch.ListenerList;
import layermanager.PinchGestureHandler;
import layermanager.ScaleUpDownGestureHandler;
import app.camera.touch.SwipeGestureListener;
import app.camera.touch.VolumeKeyRunnable;
import app.camera.touch.ViewVisibilityManager;
import app.camera.touch.ZoomRunnable;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.layer.listener.LayerScaleEventListener;
import layerevent.PreviewTouchEventListener;
import com.sec.android.app.camera.layer.listener.LayerUserInteractionEventListener;

import com.sec.android.app.camera.layer.listener.LayerScaleZoomEventListener;
import com.sec.android.app.camera.layer.listener.LayerScaleUpDownEventListener;

import com.sec.android.app.camera.engine.CommonEngine;

import app.ui.overlay.NoOpController;

import app.lanroria.LanroRiaLayerPresenter;

import app.menu2.MenuLayerPresenter;

import app.camera.previewoverlay.PreviewOverlayLayerPresenter;

import app.layer.back.DimScreenLayerPresenter;

import app.scananimation.ScanAnimationPresenter;

import app.preview.animation.PreviewAnimationPresenter;

import keyscreen.KeyScreenLayerPresenter;

import com.samsung.android.camera.core2.processor.postSaving.PostSavingAction;

import com.samsung.vcore.sum.core.channel.SwitchConsumer;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

/**
 * Hosts every camera UI layer; a layer is created only when it is first needed and is then kept in
 * layers under its LayerType. As a lifecycle observer it unregisters listeners on pause, releases
 * the key screen layer on stop, and clears everything on destroy.
 */
public class LayerManagerView extends RelativeLayout implements LayerManagerProvider, PresentableView, DefaultLifecycleObserver {
    private static final String TAG = "LayerManagerView";
    /**
     * A key has an entry only after inflateLayer stored it, so a missing entry means "not inflated
     * yet". EnumMap walks keys in LayerType declaration order, which sets the order layers are
     * cleared in.
     */
    public final EnumMap<app.camera.settings.LayerType, Object> layers = new EnumMap(app.camera.settings.LayerType.class);
    public static final int INITIAL_INDEX = 0;
    public LayerPresenter presenter;
    public LayerManagerBinding binding;
    public LayerPreviewTouchEventManager layerScaleHub;
    public ListenerList userInteractionManager;
    public LayerKeyEventManager keyEventManager;
    public ViewVisibilityManager visibilityEventManager;
    public BackInvokedCallbackManager backInvokedEventManager;
    public int currentStage;
    /**
     * onPause does nothing unless this is true, so a second pause in a row does not unregister the
     * listeners again.
     */
    public boolean resumed;
    /**
     * Pointer count of the last event seen by dispatchTouchEvent.
     */
    public int pointerCount;

    /**
     * Inflates the layer on first call, then always returns the same stored view. Each getter
     * follows this pattern, so even a getter used only to hide a layer will inflate it. The cast
     * throws if the stored view does not implement the interface.
     */
    @Override
    public PreviewController getPreviewAnimationLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.PREVIEW_ANIMATION_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (PreviewController) layers.get(type);
    }

    @Override
    public CropInfoProvider getScanAnimationManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.SCAN_ANIMATION_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (CropInfoProvider) layers.get(type);
    }

    @Override
    public SettingConstants getPopupLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.POPUP_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (SettingConstants) layers.get(type);
    }

    @Override
    public SettingMarker getShootingModeLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.SHOOTING_MODE_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (SettingMarker) layers.get(type);
    }

    @Override
    public MenuLayer getMenuLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.MENU_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (MenuLayer) layers.get(type);
    }

    @Override
    public KeyScreenLayer getKeyScreenLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.KEY_SCREEN_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (KeyScreenLayer) layers.get(type);
    }

    @Override
    public FaceLayerManager getPreviewOverlayLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.PREVIEW_OVERLAY_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (FaceLayerManager) layers.get(type);
    }

    @Override
    public FloatingShutterLayer getOverlayLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.SHOOTING_MODE_OVERLAY_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (FloatingShutterLayer) layers.get(type);
    }

    @Override
    public DimScreenLayerManager getDimScreenLayerManager() {
        app.camera.settings.LayerType type = app.camera.settings.LayerType.DIM_SCREEN_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (DimScreenLayerManager) layers.get(type);
    }

    /**
     * layerScaleHub is null until initialize runs, so both detector getters throw if called
     * earlier.
     */
    @Override
    public ScaleGestureDetector getScaleUpDownGestureDetector() {
        return layerScaleHub.scaleUpDownHandler.scaleGestureDetector;
    }

    @Override
    public ScaleGestureDetector getScaleGestureDetector() {
        return layerScaleHub.pinchHandler.scaleGestureDetector;
    }

    @Override
    public BackInvokedEventManager getBackInvokedEventManager() {
        return backInvokedEventManager;
    }

    @Override
    public ViewVisibilityEvents getViewVisibilityEventManager() {
        return visibilityEventManager;
    }

    public LayerManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentStage = 0;
        resumed = false;
        pointerCount = 0;
    }

    /**
     * Leaves exactly one of the two scale handlers enabled, and only that one holds the listener.
     * Any listener that is not a LayerScaleUpDownEventListener must be a LayerScaleZoomEventListener, or the
     * cast throws.
     */
    @Override
    public void setLayerScaleEventListener(@NonNull LayerScaleEventListener layerScaleListener) {
        LayerPreviewTouchEventManager touchEventManager = this.layerScaleHub;
        if (layerScaleListener instanceof LayerScaleUpDownEventListener) {
            touchEventManager.pinchHandler.enabled = false;
            ScaleUpDownGestureHandler scaleUpDownHandler = touchEventManager.scaleUpDownHandler;
            scaleUpDownHandler.enabled = true;
            scaleUpDownHandler.listener = (LayerScaleUpDownEventListener) layerScaleListener;
            return;
        }
        touchEventManager.scaleUpDownHandler.enabled = false;
        PinchGestureHandler pinchHandler = touchEventManager.pinchHandler;
        pinchHandler.enabled = true;
        pinchHandler.listener = (LayerScaleZoomEventListener) layerScaleListener;
    }

    /**
     * Requires presenter to be a LayerManagerPresenter and binding to be set. Call it once per
     * type only. A ViewStub can be inflated only once, and each call also adds another presenter
     * to the listener list. The getters check layers before calling for this reason.
     */
    public final void inflateLayer(app.camera.settings.LayerType type) {
        long start = System.currentTimeMillis();
        Log.i(TAG, "inflate-" + type + " : Start[" + start + "]");
        TraceWrapper.traceBegin("inflate-" + type.name());
        switch (type) {
            case PREVIEW_ANIMATION_LAYER:
                PreviewAnimationLayerView previewAnimationLayerView = binding.previewAnimationLayer;
                // The preview animation and key screen layers are plain views in the binding
                // rather than stubs, so they already exist and only need a presenter.
                LayerManagerPresenter layerManagerPresenter = (LayerManagerPresenter) this.presenter;
                PreviewAnimationPresenter previewAnimationPresenter = new PreviewAnimationPresenter(layerManagerPresenter.camera, layerManagerPresenter.layerManager, previewAnimationLayerView);
                // Every layer presenter joins the parent presenter's listener list before its view
                // is stored, so it receives the parent's events from the start.
                layerManagerPresenter.listeners.add(previewAnimationPresenter);
                previewAnimationLayerView.setPresenter(previewAnimationPresenter);
                layers.put(app.camera.settings.LayerType.PREVIEW_ANIMATION_LAYER, previewAnimationLayerView);
                break;
            case POPUP_LAYER:
                PopupLayerView popupLayerView = (PopupLayerView) binding.popupLayer.getViewStub().inflate();
                popupLayerView.setViewBinding(binding.popupLayer.getBinding());
                LayerManagerPresenter layerManagerPresenter2 = (LayerManagerPresenter) this.presenter;
                PopupManager popupManager = new PopupManager(layerManagerPresenter2.camera, popupLayerView);
                layerManagerPresenter2.listeners.add(popupManager);
                popupLayerView.setPresenter(popupManager);
                layers.put(app.camera.settings.LayerType.POPUP_LAYER, popupLayerView);
                break;
            case MENU_LAYER:
                MenuLayerView menuLayerView = (MenuLayerView) binding.menuLayer.getViewStub().inflate();
                menuLayerView.setViewBinding(binding.menuLayer.getBinding());
                LayerManagerPresenter layerManagerPresenter3 = (LayerManagerPresenter) this.presenter;
                MenuLayerPresenter menuLayerPresenter = new MenuLayerPresenter(layerManagerPresenter3.camera, layerManagerPresenter3.layerManager, menuLayerView);
                layerManagerPresenter3.listeners.add(menuLayerPresenter);
                menuLayerView.setPresenter(menuLayerPresenter);
                layers.put(app.camera.settings.LayerType.MENU_LAYER, menuLayerView);
                break;
            case KEY_SCREEN_LAYER:
                KeyScreenLayerView keyScreenLayerView = binding.keyScreenLayer;
                LayerManagerPresenter layerManagerPresenter4 = (LayerManagerPresenter) this.presenter;
                KeyScreenLayerPresenter keyScreenLayerPresenter = new KeyScreenLayerPresenter(layerManagerPresenter4.camera, layerManagerPresenter4.layerManager, keyScreenLayerView, layerManagerPresenter4.eventDispatcher);
                layerManagerPresenter4.listeners.add(keyScreenLayerPresenter);
                // Guidelines are set before initialize so the first layout uses the
                // device-specific positions.
                applyGuidelinePercents(keyScreenLayerView);
                keyScreenLayerView.setPresenter(keyScreenLayerPresenter);
                keyScreenLayerView.initialize();
                layers.put(app.camera.settings.LayerType.KEY_SCREEN_LAYER, keyScreenLayerView);
                // Swipe fling and scroll go to the key screen presenter. This needs layerScaleHub
                // to exist, which is why initialize creates it before inflating this layer.
                SwipeGestureListener swipeGestureListener = this.layerScaleHub.swipeHandler;
                swipeGestureListener.flingTarget = keyScreenLayerPresenter;
                swipeGestureListener.scrollTarget = keyScreenLayerPresenter;
                break;
            case PREVIEW_OVERLAY_LAYER:
                PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) binding.previewOverlayLayer.getViewStub().inflate();
                previewOverlayLayerView.setViewBinding(binding.previewOverlayLayer.getBinding());
                LayerManagerPresenter layerManagerPresenter5 = (LayerManagerPresenter) this.presenter;
                PreviewOverlayLayerPresenter previewOverlayLayerPresenter = new PreviewOverlayLayerPresenter(layerManagerPresenter5.camera, layerManagerPresenter5.layerManager, previewOverlayLayerView, layerManagerPresenter5.eventDispatcher);
                layerManagerPresenter5.listeners.add(previewOverlayLayerPresenter);
                previewOverlayLayerView.setPresenter(previewOverlayLayerPresenter);
                // Here the guidelines are set after the presenter but still before initialize.
                applyGuidelinePercents(previewOverlayLayerView);
                previewOverlayLayerView.initialize();
                layers.put(app.camera.settings.LayerType.PREVIEW_OVERLAY_LAYER, previewOverlayLayerView);
                break;
            case SHOOTING_MODE_LAYER:
                ShootingModeLayerView shootingModeLayerView = (ShootingModeLayerView) binding.shootingModeLayer.getViewStub().inflate();
                shootingModeLayerView.setViewBinding(binding.shootingModeLayer.getBinding());
                LayerManagerPresenter layerManagerPresenter6 = (LayerManagerPresenter) this.presenter;
                NoOpController noOpController = new NoOpController();
                layerManagerPresenter6.listeners.add(noOpController);
                shootingModeLayerView.setPresenter(noOpController);
                layers.put(app.camera.settings.LayerType.SHOOTING_MODE_LAYER, shootingModeLayerView);
                break;
            case SHOOTING_MODE_OVERLAY_LAYER:
                LanroRiaLayerView lanroRiaLayerView = (LanroRiaLayerView) binding.lanroRiaLayer.getViewStub().inflate();
                lanroRiaLayerView.setViewBinding(binding.lanroRiaLayer.getBinding());
                LayerManagerPresenter layerManagerPresenter7 = (LayerManagerPresenter) this.presenter;
                LanroRiaLayerPresenter lanroRiaLayerPresenter = new LanroRiaLayerPresenter(layerManagerPresenter7.camera, layerManagerPresenter7.layerManager, lanroRiaLayerView, layerManagerPresenter7.eventDispatcher);
                layerManagerPresenter7.listeners.add(lanroRiaLayerPresenter);
                lanroRiaLayerView.setPresenter(lanroRiaLayerPresenter);
                lanroRiaLayerView.initialize();
                layers.put(app.camera.settings.LayerType.SHOOTING_MODE_OVERLAY_LAYER, lanroRiaLayerView);
                break;
            case DIM_SCREEN_LAYER:
                DimScreenLayerView dimScreenLayerView = (DimScreenLayerView) binding.dimScreenLayer.getViewStub().inflate();
                dimScreenLayerView.setViewBinding(binding.dimScreenLayer.getBinding());
                LayerManagerPresenter layerManagerPresenter8 = (LayerManagerPresenter) this.presenter;
                DimScreenLayerPresenter dimScreenLayerPresenter = new DimScreenLayerPresenter(layerManagerPresenter8.camera, dimScreenLayerView);
                layerManagerPresenter8.listeners.add(dimScreenLayerPresenter);
                dimScreenLayerView.setPresenter(dimScreenLayerPresenter);
                // This view is its own touch listener.
                dimScreenLayerView.setOnTouchListener(dimScreenLayerView);
                layers.put(app.camera.settings.LayerType.DIM_SCREEN_LAYER, dimScreenLayerView);
                break;
            case SCAN_ANIMATION_LAYER:
                ScanAnimationView scanAnimationView = (ScanAnimationView) binding.scanAnimationLayer.getViewStub().inflate();
                scanAnimationView.setViewBinding(binding.scanAnimationLayer.getBinding());
                LayerManagerPresenter layerManagerPresenter9 = (LayerManagerPresenter) this.presenter;
                ScanAnimationPresenter scanAnimationPresenter = new ScanAnimationPresenter(layerManagerPresenter9.camera, scanAnimationView);
                layerManagerPresenter9.listeners.add(scanAnimationPresenter);
                scanAnimationView.setPresenter(scanAnimationPresenter);
                scanAnimationView.initialize();
                layers.put(app.camera.settings.LayerType.SCAN_ANIMATION_LAYER, scanAnimationView);
                break;
            // A type without a case stores nothing, so its getter would return null.
            default:
                break;
        }
        TraceWrapper.traceEnd();
        long end = System.currentTimeMillis();
        // Logs the elapsed time. For example, a start of 1000 and an end of 1042 logs "[42]".
        androidx.room.coroutines.b.x(new StringBuilder("inflate-").append(type).append(" : End[").append(end).append("] ["), end - start, "]", TAG);
    }

    /**
     * The view must contain all four guideline ids. A missing one gives a null from findViewById
     * and the cast call throws. The percentages come from FeatureRegistry layout parameters.
     */
    public static void applyGuidelinePercents(View view) {
        ((Guideline) view.findViewById(R.id.quick_setting_indicator_guideline)).setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        ((Guideline) view.findViewById(R.id.top_guideline)).setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        ((Guideline) view.findViewById(R.id.bottom_guideline)).setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        ((Guideline) view.findViewById(R.id.shutter_area_guideline)).setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    /**
     * The key screen layer is always present in the binding, so this toggles it directly without
     * inflating anything. INVISIBLE keeps the layer's layout space, unlike GONE.
     */
    @Override
    public void setKeyScreenLayerVisibility(boolean z) {
        androidx.room.coroutines.b.D("setKeyScreenLayerVisibility: ", TAG, z);
        if (z) {
            binding.keyScreenLayer.setVisibility(View.VISIBLE);
        } else {
            binding.keyScreenLayer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setShootingModeLayerVisibility(boolean z) {
        Log.i(TAG, "setShootingModeLayerVisibility: " + z);
        if (z) {
            ((View) getShootingModeLayerManager()).setVisibility(View.VISIBLE);
        } else {
            ((View) getShootingModeLayerManager()).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPopupLayerVisibility(boolean z) {
        Log.i(TAG, "setPopupLayerVisibility: " + z);
        if (z) {
            ((View) getPopupLayerManager()).setVisibility(View.VISIBLE);
        } else {
            ((View) getPopupLayerManager()).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPreviewOverlayLayerVisibility(boolean z) {
        Log.i(TAG, "setPreviewOverlayLayerVisibility: " + z);
        if (z) {
            ((View) getPreviewOverlayLayerManager()).setVisibility(View.VISIBLE);
        } else {
            ((View) getPreviewOverlayLayerManager()).setVisibility(View.INVISIBLE);
        }
    }

    @Override 
    public void setImportantForAccessibility(int mode) {
        super.setImportantForAccessibility(mode);
    }

    /**
     * Does nothing when the stage is unchanged. Otherwise the swipe handler's orientation follows
     * the stage. Only layers that are already inflated and implement IndexListener are told, in
     * LayerType order, and no layer is inflated here.
     */
    public final void setCurrentStage(int stage) {
        if (currentStage != stage) {
            currentStage = stage;
            layerScaleHub.swipeHandler.orientation = currentStage;
            for (app.camera.settings.LayerType layerType : app.camera.settings.LayerType.values()) {
                if (layers.get(layerType)!= null && (layers.get(layerType) instanceof IndexListener)) {
                    ((IndexListener) layers.get(layerType)).onIndexChanged(currentStage);
                }
            }
        }
    }

    @Override 
    public final void initialize() {
        TraceWrapper.traceBegin("InflatePreLoadingLayer");
        DeviceUtils.traceLaunchSection("Launch - InflatePreLoadingLayer", true);
        LayerManagerPresenter layerManagerPresenter = (LayerManagerPresenter) presenter;
        layerScaleHub = new LayerPreviewTouchEventManager(layerManagerPresenter.camera, layerManagerPresenter.layerManager);
        // Touches on the preview surface are handled by this view's listener until clear removes
        // it.
        binding.previewTouchView.setOnTouchListener(new CameraViewTouchListener(this, 0));
        LayerManagerPresenter layerManagerPresenter2 = (LayerManagerPresenter) presenter;
        keyEventManager = new LayerKeyEventManager(layerManagerPresenter2.camera, layerManagerPresenter2.layerManager, layerManagerPresenter2.eventDispatcher);
        userInteractionManager = new ListenerList();
        visibilityEventManager = new ViewVisibilityManager();
        LayerManagerPresenter layerManagerPresenter4 = (LayerManagerPresenter) presenter;
        backInvokedEventManager = new BackInvokedCallbackManager(layerManagerPresenter4.camera, layerManagerPresenter4.backCallback);
        // Only these layers are created at launch; the others are inflated on first access.
        inflateLayer(app.camera.settings.LayerType.PREVIEW_ANIMATION_LAYER);
        inflateLayer(app.camera.settings.LayerType.KEY_SCREEN_LAYER);
        DeviceUtils.traceLaunchSection("Launch - InflatePreLoadingLayer", false);
        TraceWrapper.traceEnd();
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        ((LayerManagerPresenter) presenter).clear();
        clear();
    }

    @Override
    public final void clear() {
        // Only inflated layers are cleared, and each must be a PresentableView.
        for (Map.Entry<app.camera.settings.LayerType, Object> entry : layers.entrySet()) {
            if (layers.get(entry.getKey()) != null) {
                ((PresentableView) layers.get(entry.getKey())).clear();
            }
        }
        // The managers may still be null if initialize never ran, so each one is cleared only when
        // present. binding, however, must be set.
        Optional.ofNullable(layerScaleHub).ifPresent(new PostSavingAction(22));
        Optional.ofNullable(keyEventManager).ifPresent(new PostSavingAction(23));
        Optional.ofNullable(userInteractionManager).ifPresent(new PostSavingAction(24));
        Optional.ofNullable(visibilityEventManager).ifPresent(new PostSavingAction(25));
        Optional.ofNullable(backInvokedEventManager).ifPresent(new PostSavingAction(26));
        binding.previewTouchView.setOnTouchListener(null);
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        if (!resumed) {
            return;
        }
        resumed = false;
        // These getters inflate any of these layers that were never shown, just to remove them.
        layerScaleHub.scaleListeners.remove((PreviewTouchEventListener) getKeyScreenLayerManager());
        layerScaleHub.scaleListeners.remove((PreviewTouchEventListener) getPreviewOverlayLayerManager());
        layerScaleHub.scaleListeners.remove((PreviewTouchEventListener) getShootingModeLayerManager());
        // This drops every key event listener, not only those this class registered.
        keyEventManager.keyEventListeners.clear();
        LayerUserInteractionEventListener shootingModeListener = (LayerUserInteractionEventListener) getShootingModeLayerManager();
        // Logged under the user-interaction manager's tag, since that is where the listener would
        // be unregistered.
        if (shootingModeListener == null) {
            Log.e("LayerUserInteractionEventManager", "unRegisterUserInteractionEventListener parameter is null.");
        } else {
            userInteractionManager.listeners.remove(shootingModeListener);
        }
        ((LayerManagerPresenter) presenter).stop();
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        // Inflates the key screen layer if needed; initialize normally has already done so.
        getKeyScreenLayerManager().release();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int pointerCount2 = motionEvent.getPointerCount();
        this.pointerCount = pointerCount2;
        // Up to two pointers may be split across child layers. With three or more, splitting is
        // turned off so the whole event goes to a single child, and the count is logged.
        if (pointerCount2 <= 2) {
            setMotionEventSplittingEnabled(true);
        } else {
            setMotionEventSplittingEnabled(false);
            Log.w(TAG, "Invalid multi touch point num : " + this.pointerCount);
        }
        // Every event goes to the key screen view if it is inflated, even when the event is
        // swallowed below.
        Optional.ofNullable((KeyScreenLayerView) layers.get(app.camera.settings.LayerType.KEY_SCREEN_LAYER)).ifPresent(new SwitchConsumer(motionEvent, 14));
        // While a key is held (set in onKeyDown, cleared in onKeyUp), touches are swallowed.
        // ACTION_UP (value 1) still passes so children can end their gestures.
        if (keyEventManager.keyHandled) {
            if (!(motionEvent.getAction() == 1)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        LayerKeyEventManager keyEventManager2 = keyEventManager;
        CameraSettingsManager keyHandler = keyEventManager2.keyHandler;
        keyEventManager2.keyHandled = true;
        Camera camera = (Camera) keyEventManager2.camera;
        if (!camera.isShootingModeActive()) {
            Log.w("LayerKeyEventManager", "Shooting mode is not activated, ignore onKeyDown");
            return true;
        }
        int key = keyEventManager2.mapKeyCode(keyCode);
        Iterator<LayerKeyEventListener> it = keyEventManager2.keyEventListeners.iterator();
        while (it.hasNext()) {
            if (it.next().onKeyDown(key, event)) {
                return true;
            }
        }
        switch (key) {
            case 24:
            case 25:
                // With setting 0, key-down only handles a long press, and not at all when quick
                // take is supported and the video setting is not overridden. With setting 1, the
                // key becomes a zoom key: 24 maps to 168 and 25 to 169. Any other value falls
                // through to the super call.
                int deviceKeySetting = camera.cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO);
                if (deviceKeySetting == 0) {
                    if (camera.captureCapability.featureSupport.isQuickTakeSupported() && !camera.cameraSettings2.isVideoSettingOverridden()) {
                        return true;
                    }
                    if (!event.isLongPress()) {
                        return true;
                    }
                    keyHandler.onShutterLongPress(InputEventType.VOLUME_KEY);
                    return true;
                } else if (deviceKeySetting == 1) {
                    if (key == 24) {
                        key = 168;
                    } else {
                        key = 169;
                    }
                    ((Camera) keyEventManager2.camera).mainHandler.post(new ZoomRunnable(keyEventManager2, key, 0));
                    return true;
                }
                break;
            case 99:
                camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().handleZoomKey(3, InputEventType.BLE_SPEN);
                return true;
            case 100:
                camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().handleZoomKey(4, InputEventType.BLE_SPEN);
                return true;
            case 101:
                // Outside quick-take recording this key is consumed with no effect. A paused
                // recording asks canChange and any other state asks canSwitch; both are skipped
                // when extra is null.
                if (!keyEventManager2.isQuickTakeRecording()) {
                    return true;
                }
                if (((CommonEngine) keyEventManager2.layerManager).recorder.recordingState == RecordingState.PAUSED) {
                    InputEventType blespen = InputEventType.BLE_SPEN;
                    CapabilityChecker checker = (CapabilityChecker) keyHandler.extra;
                    if (checker != null) {
                        checker.canChange(blespen);
                    }
                } else {
                    InputEventType blespen2 = InputEventType.BLE_SPEN;
                    CapabilityChecker checker2 = (CapabilityChecker) keyHandler.extra;
                    if (checker2 != null) {
                        checker2.canSwitch(blespen2);
                    }
                }
                return true;
            case 27:
                // Auto-repeats are consumed so a held key triggers nothing more.
                if (event != null && event.getRepeatCount() > 0) {
                    return true;
                }
                InputEventType inputEventType3 = InputEventType.VIEW_CLICK;
                // The input type comes from the raw keyCode, not the mapped key. 101 and 102 mean
                // BLE_SPEN, any other code with an event means CAMERA_KEY, and VIEW_CLICK is left
                // only when event is null.
                switch (keyCode) {
                    case 101:
                    case 102:
                        inputEventType3 = InputEventType.BLE_SPEN;
                        break;
                    default:
                        if (event != null) {
                            inputEventType3 = InputEventType.CAMERA_KEY;
                            break;
                        }
                        break;
                }
                // On key-down only a BLE_SPEN long press with this flag acts; the shutter itself
                // fires in onKeyUp.
                if (inputEventType3 == InputEventType.BLE_SPEN && event != null && event.getKeyCode() == 101 && (event.getFlags() & 33554432) == 33554432) {
                    keyHandler.onShutterLongPress(InputEventType.BLE_SPEN);
                    return true;
                }
                return true;
            // Consumed here so that the camera switch happens only on key-up.
            case 130:
                return true;
            case 168:
            case 169:
                ((Camera) keyEventManager2.camera).mainHandler.post(new ZoomRunnable(keyEventManager2, key, 0));
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        LayerKeyEventManager keyEventManager2 = keyEventManager;
        CameraSettingsManager keyHandler = keyEventManager2.keyHandler;
        keyEventManager2.keyHandled = false;
        Camera camera = (Camera) keyEventManager2.camera;
        if (!camera.isShootingModeActive()) {
            Log.w("LayerKeyEventManager", "Shooting mode is not activated. return.");
            return true;
        }
        int key = keyEventManager2.mapKeyCode(keyCode);
        Iterator<LayerKeyEventListener> it = keyEventManager2.keyEventListeners.iterator();
        while (it.hasNext()) {
            if (it.next().onKeyUp(key, event)) {
                return true;
            }
        }
        switch (key) {
            case 24:
            case 25:
                if (camera.cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 0) {
                    int quickTakeStatus = camera.cameraSettings2.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS);
                    // The quick-take branch is taken when quick take is supported and either the
                    // video setting is not overridden or a quick-take status is set. Otherwise a
                    // long-press key-up is left alone, because onKeyDown handles long presses, and
                    // a short press posts mode 2.
                    if (!(camera.captureCapability.featureSupport.isQuickTakeSupported() && (!camera.cameraSettings2.isVideoSettingOverridden() || quickTakeStatus != 0))) {
                        if (event.isLongPress()) {
                            return true;
                        }
                        camera.mainHandler.post(new VolumeKeyRunnable(keyEventManager2, 2));
                        return true;
                    } else if (camera.isRecordingOrSwitching()) {
                        camera.mainHandler.post(new VolumeKeyRunnable(keyEventManager2, 0));
                        return true;
                    } else {
                        camera.mainHandler.post(new VolumeKeyRunnable(keyEventManager2, 1));
                        return true;
                    }
                } else if (camera.cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1) {
                    if (key == 24) {
                        key = 168;
                    } else {
                        key = 169;
                    }
                    ((Camera) keyEventManager2.camera).mainHandler.post(new ZoomRunnable(keyEventManager2, key, 1));
                    return true;
                }
                break;
            case 27:
                // A canceled key-up must not fire the shutter.
                if (event != null && event.isCanceled()) {
                    return true;
                }
                InputEventType inputEventType3 = InputEventType.VIEW_CLICK;
                switch (keyCode) {
                    case 101:
                    case 102:
                        inputEventType3 = InputEventType.BLE_SPEN;
                        break;
                    default:
                        if (event != null) {
                            inputEventType3 = InputEventType.CAMERA_KEY;
                            break;
                        }
                        break;
                }
                keyHandler.checkShootingModeFeature(inputEventType3);
                return true;
            case 130:
                // During recording or switching, a different switch path is used that keeps the
                // recording going.
                if (camera.isRecordingOrSwitching()) {
                    keyHandler.onSwitchCameraWhileRecording(InputEventType.VIEW_CLICK);
                    return true;
                }
                keyHandler.onSwitchCamera(InputEventType.VIEW_CLICK);
                return true;
            case 168:
            case 169:
                camera.mainHandler.post(new ZoomRunnable(keyEventManager2, key, 1));
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The presenter must be a LayerManagerPresenter, because initialize and inflateLayer cast it.
     */
    public void setPresenter(LayerPresenter layerPresenter) {
        presenter = layerPresenter;
    }

    public void setViewBinding(ViewDataBinding viewDataBinding) {
        // Throws ClassCastException unless given a LayerManagerBinding.
        binding = (LayerManagerBinding) viewDataBinding;
    }

    @Override
    public void setPresenter(Startable startable) {
        // Bridges the Startable overload; the cast throws unless it is a LayerPresenter.
        setPresenter((LayerPresenter) startable);
    }
}
