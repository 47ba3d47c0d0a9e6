/*
 * Shows a menu for choosing the video resolution and frame rate of one recording menu, which the
 * constructor picks from the menu item type. start() shows the view, refreshes the aspect ratio,
 * calls updateResolutions() to build one row per resolution group plus two frame-rate lists, and
 * arms a 7-second auto-hide. It also registers visibility, lens-setting and USB-storage listeners,
 * and stop() removes each of them. While the menu is open, lens changes and USB storage events
 * rebuild the list, and a timeout hides the menu. When the feature and its indicator are on,
 * open-gate mode swaps in a different setting key and limits candidates to 4:3.
 */
package app.animation;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.ValueLabel;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.camera.control.CameraSession;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.engine.CommonEngine;
import menu.AbstractMenuPresenter;

import com.sec.android.app.camera.Camera;
import app.camera2.VoiceAssistantManager;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class VideoResolutionChooserMenuPresenter extends AbstractMenuPresenter implements ShootingStateListener, RegionListener {
    /**
     * Engine session, cast to CommonEngine for per-camera capabilities and for the reconnect
     * calls.
     */
    public final CameraSession model;
    /**
     * Maps each camcorder resolution key to the provider that lists its candidates;
     * updateResolutions looks the provider up by cameraSettingsKey and fails through
     * requireNonNull if no entry exists.
     */
    public final EnumMap resolutionSets;
    /**
     * Base resolution key for this menu type; getResolutionKey derives the open-gate keys from the
     * menu type rather than storing them here.
     */
    public final SettingKey cameraSettingsKey;
    /**
     * Ratio passed to the provider outside open-gate mode; set in the constructor and refreshed in
     * start before each list build.
     */
    public AspectRatio aspectRatio;
    /**
     * Registered in start and unregistered in stop, so USB storage events refresh the list only
     * while the menu is open.
     */
    public final android.content.BroadcastReceiver usbStorageReceiver;
    /**
     * Kept as one instance so scheduleHide and stop can remove exactly the callback that was
     * posted.
     */
    public final Runnable hideRunnable;

    public VideoResolutionChooserMenuPresenter(ContextProvider contextProvider, CameraSession cameraSession, VideoResolutionChooserMenuView view, MenuItemType menuItemType) {
        super(contextProvider, view, menuItemType);
        this.resolutionSets = new EnumMap<>(SettingKey.class);
        this.usbStorageReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                Log.i("VideoResolutionChooserMenuPresenter", "onReceive : " + intent.getAction());
                // updateResolutions returns how many resolutions survived filtering; if only the
                // current one is left (count 1) or none, there is nothing to choose and the menu
                // hides, otherwise the stored value is re-selected.
                if (updateResolutions() <= 1) {
                    Log.i("VideoResolutionChooserMenuPresenter",
                            "onReceive : Hide the menu because there is no selectable resolution left");
                    ((VideoResolutionChooserMenuView) view).hideMenu();
                } else {
                    ((VideoResolutionChooserMenuView) view).setResolution(
                            Resolution.getResolution(((CameraSettings) settings).getValue(getResolutionKey())));
                }
            }
        };
        this.hideRunnable = this::handleTimedOut;
        // Menu item type to base setting key; a menu type missing from this table leaves
        // cameraSettingsKey null.
        EnumMap map2 = new EnumMap<>(MenuItemType.class);
        map2.put(MenuItemType.BACK_VIDEO_SIZE, SettingKey.BACK_CAMCORDER_RESOLUTION);
        map2.put(MenuItemType.FRONT_VIDEO_SIZE, SettingKey.FRONT_CAMCORDER_RESOLUTION);
        map2.put(MenuItemType.BACK_PRO_VIDEO_SIZE, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
        map2.put(MenuItemType.FRONT_PRO_VIDEO_SIZE, SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION);
        map2.put(MenuItemType.BACK_VIDEO_SUPER_STEADY_SIZE, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
        map2.put(MenuItemType.FRONT_VIDEO_SUPER_STEADY_SIZE, SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION);
        map2.put(MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE, SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
        map2.put(MenuItemType.FRONT_SLOW_MOTION_VIDEO_SIZE, SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);
        map2.put(MenuItemType.BACK_VIDEO_AUTO_FRAMING_SIZE, SettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION);
        map2.put(MenuItemType.FRONT_VIDEO_AUTO_FRAMING_SIZE, SettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION);
        map2.put(MenuItemType.BACK_VIDEO_STEREO_CAPTURE_SIZE, SettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION);
        map2.put(MenuItemType.BACK_VIDEO_NIGHT_CAPTURE_SIZE, SettingKey.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION);
        map2.put(MenuItemType.BACK_PORTRAIT_VIDEO_SIZE, SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
        map2.put(MenuItemType.FRONT_PORTRAIT_VIDEO_SIZE, SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
        // Every key reachable through map2 gets a provider here, which updateResolutions relies
        // on; the provider class and its integer argument are fixed per key.
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_RESOLUTION, new ResolutionListProvider(3));
        this.resolutionSets.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, new ResolutionFilterProvider(8));
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new ResolutionListProvider(4));
        this.resolutionSets.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new ResolutionFilterProvider(0));
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new ResolutionListProvider(0));
        this.resolutionSets.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, new ResolutionFilterProvider(1));
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, new ResolutionListProvider(1));
        this.resolutionSets.put(SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, new ResolutionListProvider(2));
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionFilterProvider(2));
        this.resolutionSets.put(SettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionFilterProvider(3));
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION, new ResolutionFilterProvider(4));
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION, new ResolutionFilterProvider(5));
        this.resolutionSets.put(SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ResolutionFilterProvider(6));
        this.resolutionSets.put(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ResolutionFilterProvider(7));
        this.model = cameraSession;
        // EnumMap.get returns null for a menu type that is not in map2.
        this.cameraSettingsKey = (SettingKey) map2.get(menuItemType);
        // Initial ratio comes from the base key rather than getResolutionKey, so open-gate state
        // only counts once start refreshes it.
        this.aspectRatio = Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(this.cameraSettingsKey)).getAspectRatio();
        Log.d("VideoResolutionChooserMenuPresenter", "VideoResolutionChooserMenuPresenter : menuId=" + menuItemType + ", cameraSettingsKey=" + this.cameraSettingsKey + ", aspectRatio=" + this.aspectRatio);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean handleBackInvoked() {
        // Back is always consumed (returns true) after hiding the menu and logging a close with
        // the navigation-back reason.
        Log.i("VideoResolutionChooserMenuPresenter", "handleBackInvoked");
        ((VideoResolutionChooserMenuView) this.view).hideMenu();
        SaLogUtil.sendDetail(SettingRegistry.getVideoSizeMenuClose(((VideoResolutionChooserMenuView) this.view).getMenuId()), CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
        return true;
    }

    @Override
    public final boolean handleTouch(int x, int y, boolean closeOnTouch) {
        // Touches inside the key screens return false so other handlers receive them.
        if (isTouchOutsideKeyScreens(x, y)) {
            Camera camera = (Camera) this.camera;
            // Touches on the quick setting items, the lens button or the region returned for flag
            // 32 pass through unconsumed, so those controls keep working while the menu is open.
            if (camera.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y) || camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y) || camera.getLayerManager().getKeyScreenLayerManager().getRegionForFlags(32).contains(x, y)) {
                return false;
            }
            // Hides only when closeOnTouch is set and the touch misses the control of the current
            // menu item's command, or there is no command; either way the outside touch is
            // consumed.
            if ((((CameraTaskHandler) this.currentMenuItem).command == null || !camera.getLayerManager().getKeyScreenLayerManager().getRegionForCommand((CameraCommand) ((CameraTaskHandler) this.currentMenuItem).command).contains(x, y)) && closeOnTouch) {
                ((VideoResolutionChooserMenuView) this.view).hideMenu();
                camera.getLayerManager().getKeyScreenLayerManager().setQuickSettingVisible(false, true);
                SaLogUtil.sendDetail(SettingRegistry.getVideoSizeMenuClose(((VideoResolutionChooserMenuView) this.view).getMenuId()), CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onRegionChanged(int oldValue, int newValue, SettingKey settingKey) {
        // Ignores unchanged values and every key except the two lens types, which are the only
        // keys start subscribes to.
        if (oldValue == newValue || settingKey != SettingKey.BACK_CAMERA_PRO_LENS_TYPE && settingKey != SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) {
            return;
        }
        // Rebuilds the adapters, then re-selects the effective value of the key in use, which may
        // be an open-gate key.
        updateResolutions();
        ((VideoResolutionChooserMenuView) this.view).setResolution(Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(getResolutionKey())));
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean visible) {
        // The menu closes when the effect menu, the quick setting popup or the zoom restriction
        // popup becomes visible; hide events and other elements change nothing.
        switch (screenElement) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                if (visible) {
                    ((MenuLayerView) ((Camera) this.camera).getLayerManager().getMenuLayerManager()).hideMenu(this.menuType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Open-gate mode remaps only the standard and pro menus, back and front; every other menu type
     * keeps its base key even when open gate is active.
     */
    public final SettingKey getResolutionKey() {
        if (isOpenGateActive()) {
            switch (this.menuType) {
                case BACK_VIDEO_SIZE:
                    return SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION;
                case FRONT_VIDEO_SIZE:
                    return SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION;
                case BACK_PRO_VIDEO_SIZE:
                    return SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION;
                case FRONT_PRO_VIDEO_SIZE:
                    return SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION;
                default:
                    return this.cameraSettingsKey;
            }
        }
        return this.cameraSettingsKey;
    }

    /**
     * Only the back standard and back pro menus follow a lens setting; null elsewhere skips the
     * lens listener and the capability filter.
     */
    public final SettingKey getLensKey() {
        if (this.menuType == MenuItemType.BACK_PRO_VIDEO_SIZE) {
            return SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
        }
        if (this.menuType == MenuItemType.BACK_VIDEO_SIZE) {
            return SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
        }
        return null;
    }

    public final boolean isOpenGateActive() {
        // Stays null when the feature flag is off or the menu type has no indicator, and then the
        // method returns false without reading any setting.
        SettingKey openGateIndicatorKey = null;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            switch (this.menuType) {
                case BACK_VIDEO_SIZE:
                case FRONT_VIDEO_SIZE:
                    openGateIndicatorKey = SettingKey.OPEN_GATE_VIDEO_INDICATOR;
                    break;
                case BACK_PRO_VIDEO_SIZE:
                case FRONT_PRO_VIDEO_SIZE:
                    openGateIndicatorKey = SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR;
                    break;
                default:
                    break;
            }
        }
        // Counts as active only when the indicator's effective value is exactly 1.
        return openGateIndicatorKey != null && ((CameraSettings) this.settings).getEffectiveValue(openGateIndicatorKey) == 1;
    }

    /**
     * Resolutions that need APV are enabled only when the APV indicator is non-zero and the
     * resolution is APV compatible; all others go straight to the device support check.
     */
    public final boolean isResolutionEnabled(int cameraIndex, Resolution resolution) {
        if (DeviceUtils.requiresApv(cameraIndex, resolution)) {
            if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.APV_INDICATOR) == 0 || !DeviceUtils.isApvCompatible(resolution)) {
                return false;
            }
        }
        return DeviceUtils.isSupported(cameraIndex, resolution);
    }

    /**
     * Cinematic handling applies only to the two portrait video menus.
     */
    public final boolean isPortraitCinematicResolution(Resolution resolution) {
        if (this.menuType == MenuItemType.BACK_PORTRAIT_VIDEO_SIZE || this.menuType == MenuItemType.FRONT_PORTRAIT_VIDEO_SIZE) {
            return DeviceUtils.isPortraitCinema(resolution);
        }
        return false;
    }

    /**
     * Returns the number of resolutions left after filtering, counted before grouping, so a group
     * offering three frame rates adds three.
     */
    public final int updateResolutions() {
        Resolution[] resolutions;
        // Open gate always asks the provider for 4:3, ignoring aspectRatio.
        if (isOpenGateActive()) {
            ItemResolver itemResolver = (ItemResolver) this.resolutionSets.get(this.cameraSettingsKey);
            Objects.requireNonNull(itemResolver, "Key = " + this.cameraSettingsKey + " is not defined");
            AspectRatio aspectRatio = AspectRatio.RATIO_4x3;
            resolutions = itemResolver.resolveItems(aspectRatio);
            if (resolutions == null) {
                throw new IllegalArgumentException("Resolution list is null. Key =" + this.cameraSettingsKey + ", ratio =" + aspectRatio);
            }
            SettingKey lensKey = getLensKey();
            // For lens-following menus, the list is cut to 4:3 entries that the camera of the
            // selected lens reports as supported video configs; the lens setting holds a legacy
            // camera index.
            if (lensKey != null) {
                Object captureParams = ((CommonEngine) this.model).getCameraSession(CameraId.fromLegacyIndex(((CameraSettings) this.settings).getEffectiveValue(lensKey)));
                resolutions = (Resolution[]) Arrays.stream(resolutions).filter(resolution -> resolution.getAspectRatio() == AspectRatio.RATIO_4x3
                        && ((app.camera.maker.CameraCapabilities) captureParams).isVideoConfigSupported(resolution)).toArray(new ArrayFactory(0));
            }
        } else {
            ItemResolver itemResolver = (ItemResolver) this.resolutionSets.get(this.cameraSettingsKey);
            Objects.requireNonNull(itemResolver, "Key = " + this.cameraSettingsKey + " is not defined");
            // Outside open gate the provider is queried with aspectRatio, which start refreshes
            // before calling here.
            resolutions = itemResolver.resolveItems(this.aspectRatio);
            if (resolutions == null) {
                throw new IllegalArgumentException("Resolution list is null. Key =" + this.cameraSettingsKey + ", ratio =" + this.aspectRatio);
            }
        }
        // The current resolution is always kept; any other stays if it is supported for the
        // current facing or if USB storage is available. For example, an unsupported size is
        // dropped while recording internally but is listed once USB storage is attached.
        Resolution[] filteredResolutions = (Resolution[]) Arrays.stream(resolutions).filter(resolution -> {
            CameraSettings cameraSettings = (CameraSettings) this.settings;
            return resolution.getId() != cameraSettings.getEffectiveValue(getResolutionKey()) ? DeviceUtils.isResolutionSupported(cameraSettings.getFacing(), resolution) || ((Camera) this.camera).isUsbStorageAvailable() : true;
        }).toArray(new ArrayFactory(1));
        // Groups resolutions by group key, keeping the provider's order inside each group; each
        // group becomes one row of the resolution list.
        HashMap map = new HashMap();
        Camera camera = (Camera) this.camera;
        for (Resolution resolution : filteredResolutions) {
            String resolutionGroupKey = DeviceUtils.getResolutionGroupKey(camera, resolution);
            if (!map.containsKey(resolutionGroupKey)) {
                map.put(resolutionGroupKey, new ArrayList(Collections.singletonList(resolution)));
            } else {
                ArrayList group = (ArrayList) map.get(resolutionGroupKey);
                Objects.requireNonNull(group);
                group.add(resolution);
            }
        }
        Log.d("VideoResolutionChooserMenuPresenter", "makeResolutionMap : resolutionMap=" + map);
        // The current resolution picks each group's representative and selects the group shown in
        // the frame-rate lists.
        Resolution currentResolution = Resolution.getResolution(camera.cameraSettings.getEffectiveValue(getResolutionKey()));
        ArrayList items = new ArrayList();
        // Groups are listed in reverse OrderComparator order.
        for (String resolutionGroupKey : (List<String>) (List) map.keySet().stream().sorted(new OrderComparator(this, map).reversed()).collect(Collectors.toList())) {
            ArrayList group = (ArrayList) map.get(resolutionGroupKey);
            Objects.requireNonNull(group);
            Resolution selected = (Resolution) group.get(0);
            // Prefer the entry whose frame rate type and value match the current resolution
            for (Resolution candidate : (ArrayList<Resolution>) group) {
                // A candidate whose capture fps differs from its max fps is skipped when the
                // current resolution's two values match; when they also differ, the candidate is
                // taken at once, whatever its fps.
                if (candidate.getCaptureFps() != candidate.getMaxFps()) {
                    if (currentResolution.getCaptureFps() == currentResolution.getMaxFps()) {
                        continue;
                    }
                } else if (currentResolution.getMaxFps() != candidate.getMaxFps()) {
                    // A candidate with matching capture and max fps wins outright if its max fps
                    // equals the current one; otherwise the fallback moves to the lower max fps
                    // unless it is already 30. For group [60, 30] with the current resolution at
                    // 24, 60 is kept first and then replaced by 30; with the current resolution at
                    // 60, the first candidate matches and ends the loop.
                    if (selected.getMaxFps() != 30 && selected.getMaxFps() > candidate.getMaxFps()) {
                        selected = candidate;
                    }
                    continue;
                }
                selected = candidate;
                break;
            }
            // With no exact match, the group's first entry or the lower-fps fallback represents
            // it.
            items.add(new ValueLabel(0, selected));
        }
        VideoResolutionAdapter resolutionAdapter = new VideoResolutionAdapter(Objects.requireNonNull(camera), items);
        // Both frame-rate adapters come from the current resolution's group, one holding max fps
        // values that are multiples of 25 and the other the rest.
        VideoResolutionAdapter fpsAdapter = buildMenuData(currentResolution, map, false);
        VideoResolutionAdapter multipleOf25FpsAdapter = buildMenuData(currentResolution, map, true);
        ((VideoResolutionChooserMenuView) this.view).setAdapters(resolutionAdapter, fpsAdapter, multipleOf25FpsAdapter);
        // onReceive hides the menu when this count is 1 or less.
        return filteredResolutions.length;
    }

    /**
     * Lists the frame-rate entries of the group that holds resolution, sorted in reverse
     * ComparatorDispatch(0) order; if map has no entry for that group, requireNonNull throws
     * NullPointerException.
     */
    public final VideoResolutionAdapter buildMenuData(Resolution resolution, HashMap<String, ArrayList<Resolution>> map, boolean multipleOf25) {
        ContextProvider contextProvider = this.camera;
        Context context = (Camera) contextProvider;
        String resolutionGroupKey = DeviceUtils.getResolutionGroupKey(context, resolution);
        ArrayList items = new ArrayList();
        ArrayList otherFpsItems = new ArrayList();
        ArrayList multipleOf25FpsItems = new ArrayList();
        ArrayList<Resolution> group = map.get(resolutionGroupKey);
        Objects.requireNonNull(group);
        for (Resolution candidate : (List<Resolution>) (List) group.stream().sorted(new ComparatorDispatch(0).reversed()).collect(Collectors.toList())) {
            boolean badgeEnabled;
            ValueLabel valueLabel = new ValueLabel(1, candidate);
            String string = "";
            // Portrait cinematic entries get the cinematic label; every other entry gets empty
            // text.
            if (isPortraitCinematicResolution(candidate)) {
                string = context.getString(R.string.video_resolution_chooser_fps_cinematic);
            }
            valueLabel.setText(string);
            // The enabled flag carries the cinematic badge: it needs a cinematic resolution, the
            // cinema-look feature and the badge preference, which defaults to true when unset.
            if (isPortraitCinematicResolution(candidate) && FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK) && DeviceUtils.getPrefBoolean(contextProvider.getApplicationContext(), "pref_key_portrait_video_cinematic_badge_enabled", true)) {
                badgeEnabled = true;
            } else {
                badgeEnabled = false;
            }
            valueLabel.setEnabled(badgeEnabled);
            // Splits by max fps: 25, 50 and 100 go to the multiple-of-25 list, while 24, 30, 60
            // and 120 go to the other.
            if (candidate.getMaxFps() % 25 == 0) {
                multipleOf25FpsItems.add(valueLabel);
            } else {
                otherFpsItems.add(valueLabel);
            }
        }
        items.addAll(multipleOf25 ? multipleOf25FpsItems : otherFpsItems);
        return new VideoResolutionAdapter(Objects.requireNonNull(context), items);
    }

    /**
     * Only logs a warning when no shooting mode is active. Otherwise it switches camera if the
     * engine's next camera id differs from the current one, or else resets the capture state and
     * then reconnects, in that order.
     */
    public final void reconnectShootingMode() {
        if (!((Camera) this.camera).isShootingModeActive()) {
            Log.w("VideoResolutionChooserMenuPresenter", "reconnectMaker : Shooting mode is not activated. Return.");
            return;
        }
        CommonEngine commonEngine = (CommonEngine) this.model;
        CameraId nextCameraId = commonEngine.getNextCameraId(false);
        if (nextCameraId != ((CameraSettings) this.settings).getCameraId()) {
            commonEngine.switchCameraAfterCapture(nextCameraId);
        } else {
            commonEngine.captureStateHolder.reset();
            commonEngine.reconnectMaker();
        }
    }

    /**
     * Removing before posting keeps a single pending hide, so each call restarts the 7-second
     * countdown instead of stacking timers.
     */
    public final void scheduleHide() {
        ((Camera) this.camera).mainHandler.removeCallbacks(this.hideRunnable);
        ((Camera) this.camera).mainHandler.postDelayed(this.hideRunnable, 7000L);
    }

    @Override
    public final void start() {
        // Each listener, receiver and flag set here has a matching undo in stop, so any change
        // here must be mirrored there.
        Log.i("VideoResolutionChooserMenuPresenter", "start : " + ((CameraCommand) ((CameraTaskHandler) this.currentMenuItem).commandType));
        registerBackInvoked();
        VideoResolutionChooserMenuView videoResolutionChooserMenuView = (VideoResolutionChooserMenuView) this.view;
        // The dark theme applies only to the pro menus, and only when PRO_VIDEO_DISPLAY_PLUS_MODE
        // is 3.
        boolean darkTheme = (this.menuType == MenuItemType.BACK_PRO_VIDEO_SIZE || this.menuType == MenuItemType.FRONT_PRO_VIDEO_SIZE) && ((CameraSettings) this.settings).getEffectiveValue(SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE) == 3;
        videoResolutionChooserMenuView.darkTheme = darkTheme;
        videoResolutionChooserMenuView.updateCloseIcon();
        videoResolutionChooserMenuView.showWithAnimation();
        Camera camera = (Camera) this.camera;
        camera.getLayerManager().getKeyScreenLayerManager().resetKeyScreen();
        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hidePopups(new TipType[]{TipType.QUICK_SETTING, TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS});
        // Must run before updateResolutions, because outside open gate the provider is queried
        // with this ratio.
        this.aspectRatio = Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(getResolutionKey())).getAspectRatio();
        updateResolutions();
        videoResolutionChooserMenuView.setResolution(Resolution.getResolution(camera.cameraSettings.getEffectiveValue(getResolutionKey())));
        // The auto-hide timer is armed only after the content is built.
        scheduleHide();
        ((ViewVisibilityManager) camera.getLayerManager().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.MENU_EFFECT, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU), this);
        ((ViewVisibilityManager) camera.getLayerManager().getViewVisibilityEventManager()).sendVisibilityEvent(CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.currentMenuItem).commandType) ? ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR : ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER, true);
        // The lens listener lets onRegionChanged rebuild the list when the lens changes while the
        // menu is open.
        SettingKey lensKey = getLensKey();
        if (lensKey != null) {
            ((CameraSettings) this.settings).addSettingListener(lensKey, this);
        }
        // Blur clamping stays off while the menu is shown; stop turns it back on.
        camera.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.USB_STORAGE_ATTACHED");
        intentFilter.addAction("camera.action.USB_STORAGE_DETACHED");
        ReceiverUtils.registerReceiver(this.camera.getApplicationContext(), this.usbStorageReceiver, intentFilter);
    }

    @Override
    public final void stop() {
        Log.i("VideoResolutionChooserMenuPresenter", "stop");
        // super.stop runs first, and then each registration made in start is removed.
        super.stop();
        ((VideoResolutionChooserMenuView) this.view).clearBlur();
        Camera camera = (Camera) this.camera;
        camera.mainHandler.removeCallbacks(this.hideRunnable);
        ((ViewVisibilityManager) camera.getLayerManager().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.MENU_EFFECT, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU), this);
        ((ViewVisibilityManager) camera.getLayerManager().getViewVisibilityEventManager()).sendVisibilityEvent(CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.currentMenuItem).commandType) ? ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR : ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER, false);
        camera.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(true);
        SettingKey lensKey = getLensKey();
        if (lensKey != null) {
            ((CameraSettings) this.settings).removeSettingListener(lensKey, this);
        }
        ReceiverUtils.unregisterReceiver(this.camera.getApplicationContext(), this.usbStorageReceiver);
    }

    /**
     * While the voice assistant is active, the timer is re-armed instead of the menu closing.
     */
    private void handleTimedOut() {
        Log.i("VideoResolutionChooserMenuPresenter", "handleTimedOut");
        Camera camera = (Camera) this.camera;
        if (VoiceAssistantManager.isVoiceAssistantActive(camera)) {
            scheduleHide();
        } else {
            ((VideoResolutionChooserView) this.view).hideMenu();
        }
    }
}
