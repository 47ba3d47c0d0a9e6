package com.sec.android.app.camera.layer;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.databinding.CameraLayersBaseBinding;

import app.camera2.DeviceUtils;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CaptureViewLayerManager;
import com.sec.android.app.camera.interfaces.DimScreenLayerManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.OverlayLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.ScanAnimationManager;
import com.sec.android.app.camera.interfaces.ShootingModeLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import com.sec.android.app.camera.layer.captureview.EmptyCaptureViewLayer;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerContract;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerContract;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract;
import com.sec.android.app.camera.layer.listener.LayerFlingEventListener;
import com.sec.android.app.camera.layer.listener.LayerScaleEventListener;
import com.sec.android.app.camera.layer.listener.LayerScrollEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;
import com.sec.android.app.camera.layer.listener.LayerUserInteractionEventListener;
import com.sec.android.app.camera.layer.menu.MenuLayerContract;
import com.sec.android.app.camera.layer.popup.PopupLayerContract;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerContract;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerContract;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationContract;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerContract;

import com.samsung.vcore.sum.core.channel.SwitchConsumer;

import com.sec.android.app.TraceWrapper;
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
import java.util.Map;
import java.util.Optional;

/**
 * Hosts every camera UI layer; a layer is created only when it is first needed and is then kept in
 * layers under its LayerId. As a lifecycle observer it unregisters listeners on pause, releases
 * the key screen layer on stop, and clears everything on destroy.
 */
public class LayerManagerView extends RelativeLayout implements LayerManager, LayerManagerContract.View, DefaultLifecycleObserver {
    private static final String TAG = "LayerManagerView";
    /**
     * Blur radius of the key screen layer while the camera settings are shown over it.
     */
    private static final float KEY_SCREEN_BLUR_RADIUS = 20.0f;
    /**
     * A key has an entry only after inflateLayer stored it, so a missing entry means "not inflated
     * yet". EnumMap walks keys in LayerId declaration order, which sets the order layers are
     * cleared in.
     */
    public final EnumMap<LayerId, Object> layers = new EnumMap<>(LayerId.class);
    public static final int INITIAL_INDEX = 0;
    public LayerManagerContract.Presenter presenter;
    public CameraLayersBaseBinding binding;
    public LayerPreviewTouchEventManager layerScaleHub;
    public LayerUserInteractionEventManager userInteractionManager;
    public LayerKeyEventManager keyEventManager;
    public ViewVisibilityEventManagerImpl visibilityEventManager;
    public BackInvokedEventManager backInvokedEventManager;
    public int currentStage;
    /**
     * Set when the lazily inflated layers are in and their listeners registered. onPause does
     * nothing unless this is true, so a second pause in a row does not unregister the listeners
     * again.
     */
    public boolean resumed;
    /**
     * Pointer count of the last event seen by dispatchTouchEvent.
     */
    public int pointerCount;
    /**
     * The layout of this version holds no capture view layer, so its callers get one that only
     * keeps the flags they set.
     */
    public final CaptureViewLayerManager captureViewLayerManager = new EmptyCaptureViewLayer();

    /**
     * Inflates the layer on first call, then always returns the same stored view. Each getter
     * follows this pattern, so even a getter used only to hide a layer will inflate it. The cast
     * throws if the stored view does not implement the interface.
     */
    @Override
    public PreviewAnimationLayerManager getPreviewAnimationLayerManager() {
        LayerId type = LayerId.PREVIEW_ANIMATION_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (PreviewAnimationLayerManager) layers.get(type);
    }

    @Override
    public ScanAnimationManager getScanAnimationManager() {
        LayerId type = LayerId.SCAN_ANIMATION_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (ScanAnimationManager) layers.get(type);
    }

    @Override
    public PopupLayerManager getPopupLayerManager() {
        LayerId type = LayerId.POPUP_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (PopupLayerManager) layers.get(type);
    }

    @Override
    public ShootingModeLayerManager getShootingModeLayerManager() {
        LayerId type = LayerId.SHOOTING_MODE_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (ShootingModeLayerManager) layers.get(type);
    }

    @Override
    public MenuLayerManager getMenuLayerManager() {
        LayerId type = LayerId.MENU_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (MenuLayerManager) layers.get(type);
    }

    @Override
    public KeyScreenLayerManager getKeyScreenLayerManager() {
        LayerId type = LayerId.KEY_SCREEN_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (KeyScreenLayerManager) layers.get(type);
    }

    @Override
    public PreviewOverlayLayerManager getPreviewOverlayLayerManager() {
        LayerId type = LayerId.PREVIEW_OVERLAY_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (PreviewOverlayLayerManager) layers.get(type);
    }

    @Override
    public OverlayLayerManager getOverlayLayerManager() {
        LayerId type = LayerId.SHOOTING_MODE_OVERLAY_LAYER;
        if (layers.get(type) == null) {
            inflateLayer(type);
        }
        return (OverlayLayerManager) layers.get(type);
    }

    @Override
    public DimScreenLayerManager getDimScreenLayerManager() {
        LayerId type = LayerId.DIM_SCREEN_LAYER;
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
        return layerScaleHub.getScaleUpDownGestureDetector();
    }

    @Override
    public ScaleGestureDetector getScaleGestureDetector() {
        return layerScaleHub.getScaleGestureDetector();
    }

    @Override
    public BackInvokedEventManager getBackInvokedEventManager() {
        return backInvokedEventManager;
    }

    @Override
    public ViewVisibilityEventManager getViewVisibilityEventManager() {
        return visibilityEventManager;
    }

    public LayerManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentStage = 0;
        resumed = false;
        pointerCount = 0;
    }

    /**
     * Leaves exactly one of the two scale gestures running, and only that one holds the listener.
     * Any listener that is not a LayerScaleUpDownEventListener must be a LayerScaleZoomEventListener,
     * or the cast throws.
     */
    @Override
    public void setLayerScaleEventListener(@NonNull LayerScaleEventListener layerScaleListener) {
        layerScaleHub.setScaleEventListener(layerScaleListener);
    }

    /**
     * Requires presenter and binding to be set. Call it once per type only. A ViewStub can be
     * inflated only once, and each call also makes the presenter track another layer presenter.
     * The getters check layers before calling for this reason.
     */
    public final void inflateLayer(LayerId type) {
        long start = System.currentTimeMillis();
        Log.i(TAG, "inflate-" + type + " : Start[" + start + "]");
        TraceWrapper.traceBegin("inflate-" + type.name());
        switch (type) {
            case PREVIEW_ANIMATION_LAYER:
                // The preview animation and key screen layers are plain views in the binding
                // rather than stubs, so they already exist and only need a presenter.
                PreviewAnimationLayerView previewAnimationLayerView = binding.previewAnimationLayer;
                // Every layer presenter is tracked by the parent presenter before its view is
                // stored, so it receives the parent's start, stop and clear from the start.
                PreviewAnimationLayerContract.Presenter previewAnimationPresenter = presenter.getPreviewAnimationLayerPresenter(previewAnimationLayerView);
                previewAnimationLayerView.setPresenter(previewAnimationPresenter);
                layers.put(LayerId.PREVIEW_ANIMATION_LAYER, previewAnimationLayerView);
                break;
            case POPUP_LAYER:
                PopupLayerView popupLayerView = (PopupLayerView) binding.popupLayerStub.getViewStub().inflate();
                popupLayerView.setViewBinding(binding.popupLayerStub.getBinding());
                PopupLayerContract.Presenter popupLayerPresenter = presenter.getPopupLayerPresenter(popupLayerView);
                popupLayerView.setPresenter(popupLayerPresenter);
                layers.put(LayerId.POPUP_LAYER, popupLayerView);
                break;
            case MENU_LAYER:
                MenuLayerView menuLayerView = (MenuLayerView) binding.menuLayerStub.getViewStub().inflate();
                menuLayerView.setViewBinding(binding.menuLayerStub.getBinding());
                MenuLayerContract.Presenter menuLayerPresenter = presenter.getMenuLayerPresenter(menuLayerView);
                menuLayerView.setPresenter(menuLayerPresenter);
                layers.put(LayerId.MENU_LAYER, menuLayerView);
                break;
            case KEY_SCREEN_LAYER:
                KeyScreenLayerView keyScreenLayerView = binding.keyScreenLayer;
                // The presenter picks the kind of key screen and has the layer create it.
                KeyScreenLayerContract.Presenter keyScreenLayerPresenter = presenter.getKeyScreenLayerPresenter(keyScreenLayerView);
                // Guidelines are set before initialize so the first layout uses the
                // device-specific positions.
                applyGuidelinePercents(keyScreenLayerView);
                keyScreenLayerView.setPresenter(keyScreenLayerPresenter);
                keyScreenLayerView.initialize();
                layers.put(LayerId.KEY_SCREEN_LAYER, keyScreenLayerView);
                // Swipe fling and scroll go to the key screen presenter. This needs layerScaleHub
                // to exist, which is why initialize creates it before inflating this layer.
                layerScaleHub.setFlingEventListener((LayerFlingEventListener) keyScreenLayerPresenter);
                layerScaleHub.setScrollEventListener((LayerScrollEventListener) keyScreenLayerPresenter);
                break;
            case PREVIEW_OVERLAY_LAYER:
                PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) binding.previewOverlayLayerStub.getViewStub().inflate();
                previewOverlayLayerView.setViewBinding(binding.previewOverlayLayerStub.getBinding());
                PreviewOverlayLayerContract.Presenter previewOverlayLayerPresenter = presenter.getPreviewOverlayLayerPresenter(previewOverlayLayerView);
                previewOverlayLayerView.setPresenter(previewOverlayLayerPresenter);
                // Here the guidelines are set after the presenter but still before initialize.
                applyGuidelinePercents(previewOverlayLayerView);
                previewOverlayLayerView.initialize();
                layers.put(LayerId.PREVIEW_OVERLAY_LAYER, previewOverlayLayerView);
                break;
            case SHOOTING_MODE_LAYER:
                ShootingModeLayerView shootingModeLayerView = (ShootingModeLayerView) binding.shootingModeLayerStub.getViewStub().inflate();
                shootingModeLayerView.setViewBinding(binding.shootingModeLayerStub.getBinding());
                ShootingModeLayerContract.Presenter shootingModeLayerPresenter = presenter.getShootingModeLayerPresenter(shootingModeLayerView);
                shootingModeLayerView.setPresenter(shootingModeLayerPresenter);
                layers.put(LayerId.SHOOTING_MODE_LAYER, shootingModeLayerView);
                break;
            case SHOOTING_MODE_OVERLAY_LAYER:
                LanroRiaLayerView lanroRiaLayerView = (LanroRiaLayerView) binding.lanroRiaLayerStub.getViewStub().inflate();
                lanroRiaLayerView.setViewBinding(binding.lanroRiaLayerStub.getBinding());
                LanroRiaLayerContract.Presenter lanroRiaLayerPresenter = presenter.getLanroRiaLayerPresenter(lanroRiaLayerView);
                lanroRiaLayerView.setPresenter(lanroRiaLayerPresenter);
                lanroRiaLayerView.initialize();
                layers.put(LayerId.SHOOTING_MODE_OVERLAY_LAYER, lanroRiaLayerView);
                break;
            case DIM_SCREEN_LAYER:
                DimScreenLayerView dimScreenLayerView = (DimScreenLayerView) binding.dimScreenLayerStub.getViewStub().inflate();
                dimScreenLayerView.setViewBinding(binding.dimScreenLayerStub.getBinding());
                DimScreenLayerContract.Presenter dimScreenLayerPresenter = presenter.getDimScreenLayerPresenter(dimScreenLayerView);
                dimScreenLayerView.setPresenter(dimScreenLayerPresenter);
                // This view is its own touch listener.
                dimScreenLayerView.setOnTouchListener(dimScreenLayerView);
                layers.put(LayerId.DIM_SCREEN_LAYER, dimScreenLayerView);
                break;
            case SCAN_ANIMATION_LAYER:
                ScanAnimationView scanAnimationView = (ScanAnimationView) binding.scanAnimationLayoutStub.getViewStub().inflate();
                scanAnimationView.setViewBinding(binding.scanAnimationLayoutStub.getBinding());
                ScanAnimationContract.Presenter scanAnimationPresenter = presenter.getScanAnimationPresenter(scanAnimationView);
                scanAnimationView.setPresenter(scanAnimationPresenter);
                scanAnimationView.initialize();
                layers.put(LayerId.SCAN_ANIMATION_LAYER, scanAnimationView);
                break;
            // A type without a case stores nothing, so its getter would return null.
            default:
                break;
        }
        TraceWrapper.traceEnd();
        long end = System.currentTimeMillis();
        // Logs the elapsed time. For example, a start of 1000 and an end of 1042 logs "[42]".
        androidx.room.coroutines.b.appendLongSuffixAndLogInfo(new StringBuilder("inflate-").append(type).append(" : End[").append(end).append("] ["), end - start, "]", TAG);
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
        androidx.room.coroutines.b.logVerboseFlag("setKeyScreenLayerVisibility: ", TAG, z);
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
     * Does nothing when the orientation is unchanged. Otherwise the swipe gesture follows it. Only
     * layers that are already inflated and listen for view orientation are told, in LayerId order,
     * and no layer is inflated here.
     */
    @Override
    public final void onOrientationChanged(int degree) {
        if (currentStage != degree) {
            currentStage = degree;
            layerScaleHub.setOrientation(currentStage);
            for (LayerId layerId : LayerId.values()) {
                if (layers.get(layerId) != null && (layers.get(layerId) instanceof ViewOrientationEventListener)) {
                    ((ViewOrientationEventListener) layers.get(layerId)).onOrientationChanged(currentStage);
                }
            }
        }
    }

    @Override 
    public final void initialize() {
        TraceWrapper.traceBegin("InflatePreLoadingLayer");
        DeviceUtils.traceLaunchSection("Launch - InflatePreLoadingLayer", true);
        layerScaleHub = presenter.getLayerGestureManager();
        // Touches on the preview surface, and on the fun mode view while fun mode lenses are
        // shown, are handled by the gesture managers until clear removes the listeners.
        binding.touchArea.setOnTouchListener(new LayerManagerTouchListener(this, 1));
        binding.touchViewFunMode.setOnTouchListener(new LayerManagerTouchListener(this, 0));
        keyEventManager = presenter.getLayerKeyEventManager();
        userInteractionManager = presenter.getUserInteractionEventManager();
        visibilityEventManager = new ViewVisibilityEventManagerImpl();
        backInvokedEventManager = presenter.getBackInvokedEventManager();
        // Only these layers are created at launch; the others are inflated on first access.
        inflateLayer(LayerId.PREVIEW_ANIMATION_LAYER);
        inflateLayer(LayerId.KEY_SCREEN_LAYER);
        DeviceUtils.traceLaunchSection("Launch - InflatePreLoadingLayer", false);
        TraceWrapper.traceEnd();
    }

    /**
     * Runs once, when the camera starts its lazy loading: inflates every layer not created yet
     * (a layer created now gets the current orientation), starts the layer presenters and
     * registers the layers' touch, key and user interaction listeners. The key listeners are
     * asked in this order, so an upper layer gets a key before the layers below it.
     */
    public final void inflateLazyLoadingLayer() {
        if (resumed) {
            return;
        }
        TraceWrapper.traceBegin("InflateLazyLoadingLayer");
        DeviceUtils.traceLaunchSection("Launch - InflateLazyLoadingLayer", true);
        resumed = true;
        for (LayerId layerId : LayerId.values()) {
            if (layers.get(layerId) == null) {
                inflateLayer(layerId);
                if (currentStage != 0 && layers.get(layerId) instanceof ViewOrientationEventListener) {
                    ((ViewOrientationEventListener) layers.get(layerId)).onOrientationChanged(currentStage);
                }
            }
        }
        DeviceUtils.traceLaunchSection("Launch - InflateLazyLoadingLayer", false);
        TraceWrapper.traceEnd();
        presenter.start();
        layerScaleHub.registerTouchEventListener((LayerTouchEventListener) getKeyScreenLayerManager());
        layerScaleHub.registerTouchEventListener((LayerTouchEventListener) getPreviewOverlayLayerManager());
        layerScaleHub.registerTouchEventListener((LayerTouchEventListener) getShootingModeLayerManager());
        keyEventManager.registerKeyEventListener(((DimScreenLayerView) getDimScreenLayerManager()).getKeyEventListener());
        keyEventManager.registerKeyEventListener(((ScanAnimationView) getScanAnimationManager()).getKeyEventListener());
        keyEventManager.registerKeyEventListener(((PopupLayerView) getPopupLayerManager()).getKeyEventListener());
        keyEventManager.registerKeyEventListener(((MenuLayerView) getMenuLayerManager()).getKeyEventListener());
        keyEventManager.registerKeyEventListener(((LanroRiaLayerView) getOverlayLayerManager()).getKeyEventListener());
        keyEventManager.registerKeyEventListener(((ShootingModeLayerView) getShootingModeLayerManager()).getKeyEventListener());
        keyEventManager.registerKeyEventListener(((KeyScreenLayerView) getKeyScreenLayerManager()).getKeyEventListener());
        userInteractionManager.registerUserInteractionEventListener((LayerUserInteractionEventListener) getShootingModeLayerManager());
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        presenter.clear();
        clear();
    }

    @Override
    public final void clear() {
        // Only inflated layers are cleared, and each must be a contract view.
        for (Map.Entry<LayerId, Object> entry : layers.entrySet()) {
            if (layers.get(entry.getKey()) != null) {
                ((com.sec.android.app.camera.interfaces.BaseContract.View<?>) layers.get(entry.getKey())).clear();
            }
        }
        // The managers may still be null if initialize never ran, so each one is cleared only when
        // present. binding, however, must be set.
        Optional.ofNullable(layerScaleHub).ifPresent(LayerPreviewTouchEventManager::clear);
        Optional.ofNullable(keyEventManager).ifPresent(LayerKeyEventManager::clear);
        Optional.ofNullable(userInteractionManager).ifPresent(LayerUserInteractionEventManager::clear);
        Optional.ofNullable(visibilityEventManager).ifPresent(ViewVisibilityEventManagerImpl::clear);
        Optional.ofNullable(backInvokedEventManager).ifPresent(BackInvokedEventManager::clear);
        binding.touchArea.setOnTouchListener(null);
        binding.touchViewFunMode.setOnTouchListener(null);
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        if (!resumed) {
            return;
        }
        resumed = false;
        // These getters inflate any of these layers that were never shown, just to remove them.
        layerScaleHub.unRegisterTouchEventListener((LayerTouchEventListener) getKeyScreenLayerManager());
        layerScaleHub.unRegisterTouchEventListener((LayerTouchEventListener) getPreviewOverlayLayerManager());
        layerScaleHub.unRegisterTouchEventListener((LayerTouchEventListener) getShootingModeLayerManager());
        // This drops every key event listener, not only those this class registered.
        keyEventManager.unRegisterAllKeyEventListeners();
        userInteractionManager.unRegisterUserInteractionEventListener((LayerUserInteractionEventListener) getShootingModeLayerManager());
        presenter.stop();
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        // Inflates the key screen layer if needed; initialize normally has already done so.
        getKeyScreenLayerManager().saveLatestThumbnail();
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
        Optional.ofNullable((KeyScreenLayerView) layers.get(LayerId.KEY_SCREEN_LAYER)).ifPresent(new SwitchConsumer(motionEvent, 14));
        // While a key is held (set in onKeyDown, cleared in onKeyUp), touches are swallowed.
        // ACTION_UP still passes so children can end their gestures.
        if (keyEventManager.isKeyDown()) {
            if (!(motionEvent.getAction() == MotionEvent.ACTION_UP)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public CaptureViewLayerManager getCaptureViewLayerManager() {
        return captureViewLayerManager;
    }

    public void setKeyScreenLayerImportantForAccessibility(int flags) {
        binding.keyScreenLayer.setImportantForAccessibility(flags);
    }

    @Override
    public boolean isMultiTouchInProgress() {
        return pointerCount > 1;
    }

    @Override
    public void onUserInteraction() {
        userInteractionManager.onUserInteraction();
    }

    @Override
    public void onLowMemory(int level) {
        // No layer of this version keeps anything to release on low memory; the level is logged.
        Log.i(TAG, "onLowMemory : " + level);
    }

    @Override
    public View getFunModeTouchView() {
        return binding.touchViewFunMode;
    }

    @Override
    public ViewStub getTouchDelegateViewStub() {
        return binding.touchDelegateViewStub.getViewStub();
    }

    /**
     * Removes what the fun mode session inflated into the touch delegate stub. Nothing happens
     * while the stub is not inflated.
     */
    @Override
    public void destroyFunModeTouchViewStub() {
        if (binding.touchDelegateViewStub.isInflated()) {
            removeView(binding.touchDelegateViewStub.getRoot());
        }
    }

    @Override
    public void makeKeyScreenBlurForCameraSettings(boolean isKeyScreenLayerManagerBlurEnable) {
        Log.i(TAG, "makeKeyScreenBlurForCameraSettings: " + isKeyScreenLayerManagerBlurEnable);
        if (isKeyScreenLayerManagerBlurEnable) {
            binding.keyScreenLayer.setRenderEffect(RenderEffect.createBlurEffect(KEY_SCREEN_BLUR_RADIUS, KEY_SCREEN_BLUR_RADIUS, Shader.TileMode.CLAMP));
        } else {
            binding.keyScreenLayer.setRenderEffect(null);
        }
    }

    /**
     * Touches on the preview area go to the gesture managers.
     */
    public static boolean setKeyScreenTouchListenerLambda(LayerManagerView layerManagerView, View view, MotionEvent motionEvent) {
        return layerManagerView.layerScaleHub.onTouchEvent(motionEvent);
    }

    /**
     * Touches on the fun mode view go to the gesture managers as well, so zoom and swipes keep
     * working while lenses are shown.
     */
    public static boolean setFunModeTouchListenerLambda(LayerManagerView layerManagerView, View view, MotionEvent motionEvent) {
        return layerManagerView.layerScaleHub.onTouchEvent(motionEvent);
    }

    /**
     * Registered listeners get the key first; the key event manager then maps the keys it knows
     * to shutter, record and zoom actions. Keys nobody takes go to the view.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyEventManager.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyEventManager.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setPresenter(LayerManagerContract.Presenter layerPresenter) {
        presenter = layerPresenter;
    }

    @Override
    public void setViewBinding(ViewDataBinding viewDataBinding) {
        // Throws ClassCastException unless given a CameraLayersBaseBinding.
        binding = (CameraLayersBaseBinding) viewDataBinding;
    }
}
