/*
 * Coordinates the camera key screen view with camera settings, view-visibility events, preview
 * layout changes and back-key handling. The constructor picks a key screen mode from settings,
 * creates the view for it, and maps each tracked screen element to a BitSet of allowed entry bits.
 * start() subscribes to settings keys, the activate-shooting-mode broadcast, visibility events for
 * exactly those mapped elements and preview rect changes, and stop() removes the same
 * subscriptions and resets state. Two int masks decide which key screen entries show: bitMarker,
 * changed by explicit show/hide requests, and bitMarkerForViewVisibility, recomputed from the
 * visible elements; an entry shows only when its bit is set in both. Back presses go to the view
 * first and otherwise fall back to shooting-mode changes that depend on shootingMode, which
 * onValueChanged keeps.
 */
package keyscreen;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.ArraySet;
import android.util.Log;

import animators.ActionConsumer;

import app.camera.ui.CameraBroadcastReceiver;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.FrameListener;
import app.camera.settings.LayerType;
import app.camera.settings.PendingAction;
import app.camera.settings.PreviewController;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ShrinkState;
import app.camera.settings.ValueChangeListener;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings.DialogType2;

import com.google.common.collect.ImmutableSet;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.dialog.CameraDialogManager;

import app.popup.ComposeMath;
import app.popup.PopupTypeMap;

import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;

import app.layer.back.BackInvokedListener;

import app.camera.control.CameraSession;

import app.camera.command2.CommandDispatcher2;

import app.camera2.CameraSettingsManager;
import app.camera2.ShootingModeUtil;
import app.camera2.Status2;
import app.camera2.StorageProvider;

import app.camera.device.ReceiverUtils;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import camera.dialer.CleanupTask;

import com.samsung.android.camera.core2.processor.postSaving.PostSavingAction;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Set;

public final class KeyScreenLayerPresenter implements KeyScreenPresenter, ValueChangeListener, ShootingStateListener, RegionListener, FocusAreaListener, DismissListener,
        FrameListener
{
    /**
     * Evaluates to 9 (128 has 7 trailing zeros, plus 2). Bits 0 to 7 carry entry flags, and
     * maskToBitSet always leaves bit 8 cleared, so every mapped visible element clears bit 8 in
     * combineViewMasks.
     */
    public static final int VIEW_ID_BIT_COUNT = Integer.numberOfTrailingZeros(128) + 2;
    private static final String TAG = "KeyScreenLayerPresenter";
    public final KeyScreenView mView;
    /**
     * Raw list of listeners. start() passes each one to an ActionConsumer(4) and stop() to a
     * PostSavingAction(21). clear() passes each to a PostSavingAction(20) and then empties the
     * list; stop() never empties it.
     */
    public final ArrayList listeners = new ArrayList<>();
    public final ContextProvider cameraContext;
    public final CameraSession stateProvider;
    public final CameraSettingsManager displayProvider;
    /**
     * Elements currently reported visible. onStateChanged adds and removes them and stop() empties
     * the set; it is the input to combineViewMasks and hasShrinkableView.
     */
    public final ArraySet<ScreenElement> visibleViewIds = new ArraySet<>();

    /**
     * Its keys are exactly the elements whose visibility events start() subscribes to; its values
     * come from maskToBitSet.
     */
    public final PopupTypeMap viewBitMaskMap;

    /**
     * Returns the allowed-entry bits for a mask. Bits 0 to 7 start true (the upper bound of set is
     * exclusive, so bit 8 stays false), and each bit set in the mask is then cleared. Example: 16
     * leaves bits 0-3 and 5-7 true; 230 (0b11100110) leaves only bits 0, 3 and 4; 0 keeps all of
     * 0-7; -1 clears everything.
     */
    public static BitSet maskToBitSet(KeyScreenLayerPresenter presenter, int mask)
    {
        BitSet bitSet = new BitSet(VIEW_ID_BIT_COUNT);

        bitSet.set(0, VIEW_ID_BIT_COUNT - 1, true);

        for (int i = 0; i < VIEW_ID_BIT_COUNT; i++)
        {
            final int curBit = 1 << i;
            if ((mask & curBit) == curBit)
            {
                bitSet.set(i, false);
            }
        }

        return bitSet;

    }

    /**
     * Compares the preview layout bottom with lastBottom and tells the view whether the preview
     * grew downward; for example, a change from 1800 to 2000 passes true. The flag update is
     * skipped while the preview animation layer reports a PREVIEW_CHANGE animation. lastBottom is
     * still updated, so the next comparison starts from this bottom.
     */
    @Override
    public final void onDismiss()
    {
        Camera camera = (Camera) this.cameraContext;

        // oldBottom holds the current layout bottom, which is the value later stored in
        // lastBottom.
        int oldBottom = camera.previewController.getPreviewLayoutRect().bottom;
        Rect rect = camera.previewController.getPreviewLayoutRect();
        this.mView.updateRect(rect);

        PreviewController previewAnimationLayerManager = camera.getLayerManagerView()
                .getPreviewAnimationLayerManager();
        PendingAction pendingAction = PendingAction.PREVIEW_CHANGE;
        PreviewAnimationLayerView previewLayerView = (PreviewAnimationLayerView) previewAnimationLayerManager;
        boolean isPreviewChangeAnimation = previewLayerView.isPreviewAnimationType(pendingAction);
        if (!isPreviewChangeAnimation)
        {
            this.mView.onFlagChanged(oldBottom, oldBottom > this.lastBottom);
        }

        this.lastBottom = oldBottom;
    }

    /**
     * Only the frame number is forwarded to the view's camera-switch announcement.
     */
    @Override
    public final void onFrameAvailable(CameraId camId, int frameNumber, boolean needCapture)
    {
        this.mView.announceCameraSwitch(frameNumber);
    }

    /**
     * Mask set by explicit show/hide requests. It starts at -1 (every entry allowed), and stop()
     * resets it to the same value.
     */
    public int bitMarker = -1;
    /**
     * Recomputed by combineViewMasks from visibleViewIds; -1 means no mapped element is visible.
     */
    public int bitMarkerForViewVisibility = -1;

    /**
     * Handles the setting keys that start() subscribes to. For STORAGE, the remaining-shot counter
     * is refreshed only when storage is neither available nor in warning, and the method then
     * returns. The stereo, multi-scan page and panorama keys are the settings getOrientation
     * reads, so the orientation is recomputed and reapplied. MULTI_WINDOW_MODE passes prevMode to
     * the view, and any other key does nothing.
     */
    @Override
    public final void onRegionChanged(int currentMode, int prevMode, SettingKey settingKey)
    {
        if (settingKey == SettingKey.STORAGE)
        {
            Camera camera = (Camera) this.cameraContext;
            boolean isStorageAvailable = camera.cameraSettings2.isStorageAvailable() || camera.cameraSettings2.isStorageWarning();
            if (!isStorageAvailable)
            {
                this.onUpdateRemainCounterRequested2();
            }
            return;
        }

        SettingKey stereoPhoto = SettingKey.STEREO_PHOTO;
        KeyScreenView keyScreenView = this.mView;

        boolean isOrientationChanged = (settingKey == stereoPhoto) ||
                (settingKey == SettingKey.STEREO_VIDEO) ||
                (settingKey == SettingKey.BACK_MULTI_SCAN_PAGE_MODE) ||
                (settingKey == SettingKey.PANORAMA_TYPE);

        if (isOrientationChanged)
        {
            Orientation orientation = this.getOrientation();
            keyScreenView.applyOrientation(orientation);
        }
        else if (settingKey == SettingKey.MULTI_WINDOW_MODE)
        {
            keyScreenView.setMultiWindowMode(prevMode);
        }
    }

    /**
     * Each listener is passed to a PostSavingAction(20) before the list is emptied, so later
     * start() and stop() calls no longer reach it.
     */
    @Override
    public final void clear()
    {
        this.listeners.forEach(new PostSavingAction(20));
        this.listeners.clear();
    }

    /**
     * The first argument is stored as shootingMode before anything reads it, because
     * getOrientation and the back and scroll handlers depend on it. The view switches to
     * orientation state 2 when isEnabledForId gives different answers for false and true. The
     * visibility call passes false as its second argument only for mode 45. lastBottom is reset to
     * the current preview bottom so the next onDismiss compares against this layout.
     */
    @Override
    public final void onValueChanged(int oldValue, int newValue, boolean isLandscape)
    {
        this.shootingMode = oldValue;
        Orientation orientation = this.getOrientation();
        this.mView.applyOrientation(orientation);

        this.mView.refresh();

        if (ShootingModeUtil.isEnabledForId(oldValue, false) ^ ShootingModeUtil.isEnabledForId(oldValue, true))
        {
            this.mView.setOrientation2(2);
        }

        this.mView.setVisibilityAnimated(false, oldValue != 45);

        Camera camera = (Camera) this.cameraContext;
        this.mView.applyInitialBackground(camera.previewController.getPreviewLayoutRect().bottom);
        this.lastBottom = camera.previewController.getPreviewLayoutRect().bottom;
    }

    /**
     * Checks run in priority order. Panorama type 1 gives PORTRAIT. LANDSCAPE results from stereo
     * photo or video on a device with stereo capture, from multi-scan page mode in shooting mode
     * 45, or from the isLandscape field. Anything else gives NONE. Example: panorama type 1 with
     * stereo photo on still returns PORTRAIT.
     */
    public final Orientation getOrientation()
    {
        Camera camera = (Camera) this.cameraContext;

        if (camera.cameraSettings2.getValue(SettingKey.PANORAMA_TYPE) == 1)
        {
            return Orientation.PORTRAIT;
        }
        else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE) &&
                (camera.cameraSettings2.getValue(SettingKey.STEREO_PHOTO) == 1 ||
                        camera.cameraSettings2.getValue(SettingKey.STEREO_VIDEO) == 1))
        {
            return Orientation.LANDSCAPE;
        }
        else if (this.shootingMode == 45 && camera.cameraSettings2.getValue(SettingKey.BACK_MULTI_SCAN_PAGE_MODE) == 1)
        {
            return Orientation.LANDSCAPE;
        }
        else if (this.isLandscape)
        {
            return Orientation.LANDSCAPE;
        }
        else
        {
            return Orientation.NONE;
        }
    }

    /**
     * Runs each time a mapped element appears or disappears. It updates the visible set, entry
     * visibility, capture (shrink) state and whether the key screen layer holds a back-invoked
     * listener. Showing an element can only hide entries; hiding one refreshes entries from the
     * recomputed mask.
     */
    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean isVisible)
    {
        KeyScreenView keyScreenView = this.mView;
        ArraySet<ScreenElement> set = this.visibleViewIds;

        if (isVisible)
        {
            set.add(screenElement);

            this.bitMarkerForViewVisibility = this.combineViewMasks(set);
            // Hides every entry whose bit is cleared in either mask. Example: with bitMarker -1
            // and only MENU_EFFECT (246) visible, the combined mask is 0xFFFFFE09, so the hidden
            // mask is 0x1F6, which covers bits 1, 2 and 4 to 8.
            keyScreenView.hideEntriesAnimated(~(bitMarker & bitMarkerForViewVisibility));
            if (screenElement == ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU)
            {
                // Refreshes at most entry bit 0, which combineViewMasks keeps set while the sub
                // list is visible.
                keyScreenView.refreshEntries(bitMarker & bitMarkerForViewVisibility & 1);
            }
        }
        else
        {
            set.remove(screenElement);
            this.bitMarkerForViewVisibility = this.combineViewMasks(set);
            keyScreenView.refreshEntries(bitMarker & bitMarkerForViewVisibility);
        }

        boolean hasShrinkableView = this.hasShrinkableView(set);
        ShrinkState shrinkState = hasShrinkableView ? ShrinkState.SHRINK : ShrinkState.IDLE;
        // Whether the zoom group is visible becomes the second capture-state argument.
        boolean canTakePicture = set.contains(ScreenElement.KEY_SCREEN_ZOOM_GROUP);
        boolean isEnabled = true;

        // isEnabled stays true when an element hides or the zoom group shows. It turns false for
        // the sub list and, while the quick-setting list menu is visible, for any newly shown
        // shrinkable element.
        if (isVisible && screenElement != ScreenElement.KEY_SCREEN_ZOOM_GROUP)
        {
            if (screenElement == ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU)
            {
                isEnabled = false;
            }
            else if (set.contains(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU))
            {
                isEnabled = !this.hasShrinkableView(EnumSet.of(screenElement));
            }
        }

        keyScreenView.setCaptureStateAnimated(shrinkState, canTakePicture, isEnabled);

        // Only back-key elements change the back listener registration.
        Set<ScreenElement> set2 = this.backKeyViewIds;
        if (set2.contains(screenElement))
        {
            ContextProvider cameraContext = this.cameraContext;

            if (isVisible)
            {
                // Registers the shared backInvokedCallback once; the containsKey check stops a
                // second visible back-key element from registering it again.
                if (!((BackInvokedCallbackManager) ((Camera) cameraContext).getLayerManagerView()
                        .getBackInvokedEventManager()).layerListeners
                        .containsKey(LayerType.KEY_SCREEN_LAYER))
                {
                    BackInvokedEventManager backInvokedEventManager = ((Camera) cameraContext).getLayerManagerView()
                            .getBackInvokedEventManager();
                    LayerType keyScreenLayer = LayerType.KEY_SCREEN_LAYER;
                    BackInvokedListener cachedFlag = this.backInvokedCallback;

                    ((BackInvokedCallbackManager) backInvokedEventManager).registerListener(keyScreenLayer, cachedFlag);
                }
            }
            else
            {
                // The source set has five elements, so copyOf never receives an empty collection.
                // Removing the element that just hid leaves the other back-key ids.
                EnumSet<ScreenElement> copyOf = EnumSet.copyOf(set2);
                copyOf.remove(screenElement);

                boolean containsAnyListener = ((ViewVisibilityManager) ((Camera) cameraContext).getLayerManagerView()
                        .getViewVisibilityEventManager()).containsAnyListener(copyOf);
                // The listener is dropped only when the visibility manager reports no listener for
                // any remaining back-key id.
                if (!containsAnyListener)
                {
                    ((BackInvokedCallbackManager) ((Camera) cameraContext).getLayerManagerView()
                            .getBackInvokedEventManager()).unregisterListener(LayerType.KEY_SCREEN_LAYER);
                }
            }
        }

        Log.i(TAG, "onVisibilityChanged : viewId=" + screenElement +
                ", isVisible=" + isVisible +
                ", VisibleViewIdSet=" + set);
    }

    public int shootingMode;

    // Switches the shortcut back to photo mode when the current mode allows it
    public final boolean changeDefaultShootingMode()
    {
        // Returns false without any change when the camera state is not recoverable. Photo is
        // selected and true returned when the mode passes isCommandEnabledById, or when it equals
        // the id for SHOOTING_MODE_MORE at the current rotation (rotation mode 1 counts as
        // portrait). Any other mode returns false.
        ContextProvider cameraContext = this.cameraContext;
        if (!((Camera) cameraContext).cameraState.recoverable)
        {
            Log.w(TAG, "changeDefaultShootingMode : return because it is not recoverable");
            return false;
        }

        Context applicationContext = cameraContext.getApplicationContext();
        if (ShootingModeUtil.isCommandEnabledById(this.shootingMode, applicationContext))
        {
            ((Camera) cameraContext).getLayerManagerView().getKeyScreenLayerManager()
                    .getShootingModeShortcut()
                    .select(CameraCommand.SHOOTING_MODE_PHOTO);
            return true;
        }
        else
        {
            int currentMode = this.shootingMode;
            CameraCommand shootingModeMore = CameraCommand.SHOOTING_MODE_MORE;
            boolean isPortrait = ((Camera) cameraContext).cameraSettings2.getRotationMode() == 1;

            int moreModeId = ShootingModeUtil.getModeIdForCommand(shootingModeMore, isPortrait);
            if (currentMode == moreModeId)
            {
                ((Camera) cameraContext).getLayerManagerView().getKeyScreenLayerManager()
                        .getShootingModeShortcut()
                        .select(CameraCommand.SHOOTING_MODE_PHOTO);
                return true;
            }
            return false;
        }
    }

    /**
     * Elements whose visibility controls the key screen layer's back listener. All five are also
     * keys of viewBitMaskMap, so onStateChanged receives their events.
     */
    public final ImmutableSet<ScreenElement> backKeyViewIds;
    public final CameraBroadcastReceiver broadcastReceiver;
    /**
     * Preview layout bottom seen at the last onValueChanged or onDismiss, used to detect the
     * preview moving down.
     */
    public int lastBottom;
    public boolean isLandscape;
    public final BackInvokedListener backInvokedCallback;

    /**
     * Builds the mask map and back-key set and stores the providers. It then picks the mode:
     * RESIZABLE when the resize setting is on, otherwise EMPTY when QR scanner mode is 1 or the
     * mirror launch type is non-zero, otherwise NORMAL. mView is the view returned by createView
     * for that mode, not the view argument.
     */
    public KeyScreenLayerPresenter(ContextProvider contextProvider,
                                   CameraSession displayStateProvider,
                                   KeyScreenView view,
                                   CameraSettingsManager displayProvider)
    {
        // Each mask lists the entry bits its element hides while visible. KEY_SCREEN_ZOOM_GROUP's
        // 160 hides bits 5 and 7, while -137 hides all of bits 0 to 7 except 3 and 7. Elements
        // with mask 0 hide no entry bit but, like every mapped element, still clear bit 8.
        PopupTypeMap viewBitMasks = new PopupTypeMap(ScreenElement.class);
        viewBitMasks.put(ScreenElement.EXPANDED_HISTOGRAM_INDICATOR, maskToBitSet(this, 16));

        viewBitMasks.put(ScreenElement.KEY_SCREEN_MORE_BACK_BUTTON, maskToBitSet(this, 0));
        viewBitMasks.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, maskToBitSet(this, 16));
        viewBitMasks.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, maskToBitSet(this, -137));
        viewBitMasks.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU, maskToBitSet(this, 0));
        viewBitMasks.put(ScreenElement.KEY_SCREEN_ZOOM_GROUP, maskToBitSet(this, 160));
        viewBitMasks.put(ScreenElement.KEY_SCREEN_ZOOM_EXPANDED_SHORTCUT, maskToBitSet(this, 128));

        viewBitMasks.put(ScreenElement.MENU_AUDIO_INPUT, maskToBitSet(this, 16));
        viewBitMasks.put(ScreenElement.MENU_BOKEH_BEAUTY, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_BOKEH_LIGHTING, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_COLOR_TONE, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_CREATE_MY_FILTER, maskToBitSet(this, -1));
        viewBitMasks.put(ScreenElement.MENU_EFFECT, maskToBitSet(this, 246));
        viewBitMasks.put(ScreenElement.MENU_FILTER_IMAGE_PICKER, maskToBitSet(this, 240));
        viewBitMasks.put(ScreenElement.MENU_EXPOSURE_METERING, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_EXPOSURE_MONITOR, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_EXPOSURE_VALUE, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_FOOD_COLOR_TUNE, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_HYPER_LAPSE_DURATION, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_LUT, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_MANUAL_COLOR_TUNE, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_FRAME_GUIDE, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_RENAME_MY_FILTER, maskToBitSet(this, 1));
        viewBitMasks.put(ScreenElement.MENU_RECORDING_MOTION_SPEED, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.MENU_SHOOTING_MODE_CHOOSER, maskToBitSet(this, -33));
        viewBitMasks.put(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, maskToBitSet(this, 230));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, maskToBitSet(this, -2));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_NIGHT_SELECT_TIME_INDICATOR, maskToBitSet(this, 192));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_OVERLAY_DUAL_PANORAMA_TIPS, maskToBitSet(this, -41));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_OVERLAY_ROTATE_GUIDE, maskToBitSet(this, -41));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_OVERLAY_TIMER, maskToBitSet(this, 40));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION, maskToBitSet(this, 224));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, maskToBitSet(this, 64));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_PRO_SLIDER, maskToBitSet(this, 224));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, maskToBitSet(this, 192));
        viewBitMasks.put(ScreenElement.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, maskToBitSet(this, 64));

        viewBitMasks.put(ScreenElement.MENU_WHITE_BALANCE, maskToBitSet(this, 230));
        this.viewBitMaskMap = viewBitMasks;

        this.backKeyViewIds = ImmutableSet.of(
                ScreenElement.KEY_SCREEN_MORE_BACK_BUTTON,
                ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                ScreenElement.KEY_SCREEN_ZOOM_GROUP,
                ScreenElement.KEY_SCREEN_ZOOM_EXPANDED_SHORTCUT);

        this.broadcastReceiver = new CameraBroadcastReceiver(this, 2);
        this.backInvokedCallback = new BackInvokedListener(this, 1);

        this.cameraContext = contextProvider;
        this.stateProvider = displayStateProvider;
        this.displayProvider = displayProvider;

        KeyScreenMode keyScreenMode;
        if (((Camera) this.cameraContext).cameraSettings2.resizeSetting.isEnabled())
        {
            keyScreenMode = KeyScreenMode.RESIZABLE;
        }
        else if ((((Camera) this.cameraContext).cameraSettings2.getValue(SettingKey.QR_SCANNER_MODE) == 1 ||
                ((Camera) this.cameraContext).cameraSettings2.getValue(SettingKey.MIRROR_LAUNCH_TYPE) != 0))
        {
            keyScreenMode = KeyScreenMode.EMPTY;
        }
        else
        {
            keyScreenMode = KeyScreenMode.NORMAL;
        }

        this.mView = view.createView(keyScreenMode);
        this.mView.setAttachMode(((Camera) this.cameraContext).cameraSettings2.getAttachMode());
        this.mView.setScanMode(((Camera) this.cameraContext).cameraSettings2.getScanMode());
    }

    // Handle back key events
    public final boolean handleBackInvoked()
    {
        // The view gets the back press first. If it declines, a retail launch returns false, and a
        // mode failing isCommandEnabledById defers to changeDefaultShootingMode. Otherwise the
        // photo command is dispatched; if that succeeds, the more command is dispatched and
        // selected on the shortcut. Every other path returns true, consuming the press.
        Log.i(TAG, "handleBackInvoked");

        boolean isHandled = this.mView.handleBack(true);

        if (!isHandled)
        {
            Camera camera = (Camera) this.cameraContext;
            if (camera.getIntent().getBooleanExtra("from-retail", false))
            {
                return false;
            }

            Context applicationContext = this.cameraContext.getApplicationContext();
            if (!ShootingModeUtil.isCommandEnabledById(this.shootingMode, applicationContext))
            {
                return this.changeDefaultShootingMode();
            }

            CameraCommand photoMode = CameraCommand.SHOOTING_MODE_PHOTO;

            if (CommandDispatcher2.dispatch(camera.cameraRuntime, photoMode, null).isSuccess())
            {
                CameraCommand moreMode = CameraCommand.SHOOTING_MODE_MORE;
                CommandDispatcher2.dispatch(camera.cameraRuntime, moreMode, null).isSuccess();

                camera.getLayerManagerView().getKeyScreenLayerManager()
                        .getShootingModeShortcut().select(moreMode);
            }
        }
        return true;
    }

    public final void handleScrollEvent(int scrollDirection)
    {
        // Nothing happens when the camera state is not recoverable or the current mode passes
        // isCommandEnabledById. Otherwise the view scrolls in the given direction and then runs
        // handleBack(false).
        if (!((Camera) this.cameraContext).cameraState.recoverable)
        {
            Log.w(TAG, "handleScrollEvent : return because it is not recoverable");
            return;
        }

        Context applicationContext = this.cameraContext.getApplicationContext();
        if (ShootingModeUtil.isCommandEnabledById(this.shootingMode, applicationContext))
        {
            return;
        }

        this.mView.scrollTo(scrollDirection);
        this.mView.handleBack(false);
    }

// Handle multiple view mask combinations
    public final int combineViewMasks(ArraySet<ScreenElement> viewIds)
    {
        // Starts with every bit set and clears each bit that any visible element's BitSet marks
        // false, giving the intersection of all allowed sets. Bits 9 and above stay set, and
        // elements without a map entry are skipped, so an empty or unmapped set returns -1.
        int result = 0xffffffff;
        for (ScreenElement screenElement : viewIds)
        {
            BitSet bitSet = (BitSet) this.viewBitMaskMap.get(screenElement);
            if (bitSet == null)
            {
                continue;
            }

            for (int i = 0; i < VIEW_ID_BIT_COUNT; i++)
            {
                if (!bitSet.get(i))
                {
                    result &= ~(1 << i);
                }
            }
        }

        boolean isQuickSettingSubList = viewIds.contains(ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU);
        // The quick-setting sub list keeps entry bit 0 shown even when another visible element
        // cleared it.
        if (isQuickSettingSubList)
        {
            result |= 0x00000001;
        }

        return result;
    }

    // Update Remain Counter
    public final void onUpdateRemainCounterRequested2()
    {
        Camera camera = (Camera) this.cameraContext;
        int storageValue = camera.cameraSettings2.getValue(SettingKey.STORAGE);
        // Shooting mode 45 derives the count from the storage value and the capture helper's
        // remaining count. Other modes ask StorageProvider, using the current resolution setting.
        int storageVideo = this.shootingMode == 45
                ? com.bumptech.glide.d.D(storageValue, camera.getCameraController().captureHelper.getRemainCount())
                : StorageProvider.getAvailableCaptureCount(storageValue, Resolution.getResolution(camera.cameraSettings2.getValue(SettingKey.CAMERA_RESOLUTION)));

        // With storage value 1 in CRITICAL state, the storage-status dialog is requested only
        // while it is not already visible.
        if (storageValue == 1 && StorageProvider.updateAndGetState(0) == Status2.CRITICAL)
        {
            CameraDialogManager appUpdateCheckManager = camera.appUpdateCheckManager;
            DialogType2 type = DialogType2.STORAGE_STATUS;

            boolean isDialogVisible = appUpdateCheckManager.isDialogVisible(type);
            if (!isDialogVisible)
            {
                camera.appUpdateCheckManager.checkAndShowDialog(type);
            }
        }

        ((Camera) this.cameraContext).getLayerManagerView()
                .getKeyScreenLayerManager()
                .getIndicatorManager()
                .setRemainCountIndicator(storageVideo);

        Log.v(TAG, "onUpdateRemainCounterRequested(" + storageVideo + ")");
    }

// Show or hide views
// Hide specific views
    public final void onHideViewRequested(int viewMask, boolean animate)
    {
        // Clears the requested bits. For example, bitMarker -1 with viewMask 0x4 gives 0xFFFFFFFB,
        // and with no visible elements the hidden mask passed on is 0x4.
        this.bitMarker = ~viewMask & this.bitMarker;

        StringBuilder builder = new StringBuilder("onHideViewRequested mBitMarker ");
        ComposeMath.appendHex(this.bitMarker, builder, " mBitMarkerForViewVisibility ");
        Log.i(TAG, builder.append(Integer.toHexString(this.bitMarkerForViewVisibility)).toString());

        int hiddenMask = ~(this.bitMarker & this.bitMarkerForViewVisibility);
        this.mView.hideEntriesWithAnimation(hiddenMask, animate);
    }

    // Show specific views
    public final void onShowViewRequested(int viewMask, boolean animate)
    {
        // Setting bits here cannot show entries still cleared in bitMarkerForViewVisibility,
        // because the view receives the AND of both masks.
        this.bitMarker = viewMask | this.bitMarker;

        StringBuilder builder = new StringBuilder("onShowViewRequested mBitMarker ");
        ComposeMath.appendHex(this.bitMarker, builder, " mBitMarkerForViewVisibility ");
        Log.i(TAG, builder.append(Integer.toHexString(this.bitMarkerForViewVisibility)).toString());
        this.mView.updateEntries(this.bitMarker & this.bitMarkerForViewVisibility, animate);
    }

    /**
     * Returns at the first element that is either in the listed set (true) or the zoom group (true
     * only outside scan mode), so iteration order decides for sets holding both. Example:
     * {MENU_LUT} gives true and {MENU_CREATE_MY_FILTER} gives false.
     */
    public final boolean hasShrinkableView(Set<ScreenElement> viewIds)
    {
        for (ScreenElement element : viewIds)
        {
            switch (element)
            {
                case SHOOTING_MODE_BOKEH_EFFECT_SLIDER:
                case MENU_VIDEO_RESOLUTION_CHOOSER:
                case MENU_EXPOSURE_VALUE:
                case MENU_COLOR_TONE:
                case MENU_BOKEH_LIGHTING:
                case MENU_BOKEH_BEAUTY:
                case MENU_EXPOSURE_MONITOR:
                case MENU_MANUAL_COLOR_TUNE:
                case MENU_LUT:
                case MENU_EXPOSURE_METERING:
                case MENU_FOOD_COLOR_TUNE:
                case KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU:
                case SHOOTING_MODE_PRO_SLIDER:
                case MENU_RECORDING_MOTION_SPEED:
                case MENU_WHITE_BALANCE:
                case MENU_FRAME_GUIDE:
                case MENU_HYPER_LAPSE_DURATION:
                case MENU_EFFECT:
                    return true;
                case KEY_SCREEN_ZOOM_GROUP:
                    return !((Camera) this.cameraContext).cameraSettings2.getScanMode();
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Subscribes to the same sources stop() removes. These are the settings listener and callback,
     * the six setting keys onRegionChanged handles, the activate-shooting-mode broadcast,
     * visibility events for every viewBitMaskMap key, and the rect and preview listeners. The
     * shortcut is hidden when the current mode passes isCommandEnabledById, and the view's rect is
     * taken from the current preview layout.
     */
    @Override
    public final void start()
    {
        ContextProvider contextProvider = this.cameraContext;
        boolean isCommand = ShootingModeUtil.isCommandEnabledById(((Camera) contextProvider).cameraSettings2.getCurrentMode(),
                contextProvider.getApplicationContext());

        KeyScreenView keyScreenView = this.mView;
        if (isCommand)
        {
            keyScreenView.hideShootingModeShortcut();
        }

        Camera camera = (Camera) this.cameraContext;
        camera.cameraSettings2.addListener(this);

        SettingKey storage = SettingKey.STORAGE;
        camera.cameraSettings2.addSettingListener(storage, this);

        camera.cameraSettings2.addSettingListener(SettingKey.STEREO_PHOTO, this);
        camera.cameraSettings2.addSettingListener(SettingKey.STEREO_VIDEO, this);
        camera.cameraSettings2.addSettingListener(SettingKey.BACK_MULTI_SCAN_PAGE_MODE, this);
        camera.cameraSettings2.addSettingListener(SettingKey.PANORAMA_TYPE, this);
        camera.cameraSettings2.addSettingListener(SettingKey.MULTI_WINDOW_MODE, this);

        IntentFilter intentFilter = new IntentFilter("camera.action.ACTIVATE_SHOOTING_MODE");

        ReceiverUtils.register(camera, this.broadcastReceiver, intentFilter);
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        Set<ScreenElement> viewIds = this.viewBitMaskMap.keySet();

        ((ViewVisibilityManager) viewVisibilityEventManager).addListeners(viewIds, this);

        PreviewController controller = camera.getLayerManagerView()
                .getPreviewAnimationLayerManager();
        ((PreviewAnimationLayerView) controller).addRectListener(this);

        this.listeners.forEach(new ActionConsumer(4));
        camera.previewController.addListener(this);

        Rect rect = camera.previewController.getPreviewLayoutRect();
        keyScreenView.updateRect(rect);

        camera.cameraSettings2.addCallback(this);
    }

    @Override
    public final void stop()
    {
        Camera camera = (Camera) this.cameraContext;

        camera.cameraSettings2.removeListener(this);

        PreviewController controller = camera.getLayerManagerView()
                .getPreviewAnimationLayerManager();
        ((PreviewAnimationLayerView) controller).removeRectListener(this);
        camera.cameraSettings2.removeCallback(this);

        camera.cameraSettings2.removeSettingListener(SettingKey.STORAGE, this);
        camera.cameraSettings2.removeSettingListener(SettingKey.STEREO_PHOTO, this);
        camera.cameraSettings2.removeSettingListener(SettingKey.STEREO_VIDEO, this);
        camera.cameraSettings2.removeSettingListener(SettingKey.BACK_MULTI_SCAN_PAGE_MODE, this);
        camera.cameraSettings2.removeSettingListener(SettingKey.PANORAMA_TYPE, this);
        camera.cameraSettings2.removeSettingListener(SettingKey.MULTI_WINDOW_MODE, this);

        ReceiverUtils.unregister(camera, this.broadcastReceiver);
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView()
                .getViewVisibilityEventManager();

        Set<ScreenElement> viewIds = this.viewBitMaskMap.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).removeListeners(viewIds, this);

        // Resetting both masks and the visible set means a later start() begins with every entry
        // allowed; the capture state is reset to match.
        this.bitMarker = 0xffffffff;
        this.bitMarkerForViewVisibility = 0xffffffff;
        this.visibleViewIds.clear();

        this.mView.setCaptureStateAnimated(ShrinkState.IDLE, false, true);
        this.listeners.forEach(new PostSavingAction(21));

        // CleanupTask(2) is posted to the camera's background handler, so it runs after this call
        // rather than inside it.
        camera.backgroundHandler.post(new CleanupTask(2));
        camera.previewController.removeListener(this);
    }

    /**
     * Unlike onDismiss, the caller supplies the flag directly together with the rect's bottom, and
     * lastBottom is left unchanged.
     */
    @Override
    public final void onAreaChanged(Rect rect, boolean needCapture)
    {
        this.mView.onFlagChanged(rect.bottom, needCapture);
    }
}
