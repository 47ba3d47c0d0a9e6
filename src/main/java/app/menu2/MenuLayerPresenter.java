/*
 * Backs the camera's menu layer. menuTypeMap turns a CameraCommand into the MenuItemType it opens.
 * stateObserver holds one screen factory per item type, each tagged with a selector number. The
 * static create methods each build a view and its presenter, link them both ways and return them
 * as a ViewPresenterPair. menuPresenters holds such pairs keyed by MenuItemType: switchMenu stops
 * one pair and refreshes the pair of the menu now shown, and clear tears everything down. After
 * clear, menuPresenters is null, so clear must be the last call that touches it.
 */
package app.menu2;

import app.animation.VideoResolutionChooserMenuPresenter;
import app.animation.VideoResolutionChooserView;

import app.popup.ActionConsumer;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.accessibility.delegate.CameraTaskHandler;

import app.databinding.FloatingContainerBinding2;
import app.databinding.FloatingGuidelineBinding2;

import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItem2;
import app.camera.settings.MenuItemType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import app.camera.dialog.ClickHandlerMap;

import com.sec.android.app.camera.engine.CommonEngine;

import filtermenu.FilterMenuV2Presenter;
import filtermenu.FilterMenuV2View;

import java.util.EnumMap;
import java.util.Objects;
import java.util.Optional;

import preview.thumbnail.LiveThumbnailManager;

import app.camera.control.CameraSession;

import app.galbefen.GalbeFenPresenter;
import app.galbefen.GalbeFenView;

import menu.recording.motionspeed.MotionSpeedDialerView;
import menu.recording.motionspeed.RecordingMotionSpeedMenuPresenter;
import menu.recording.motionspeed.RecordingMotionSpeedMenuPresenter2;

import app.zaltavo.ZaltaVoPresenter;
import app.zaltavo.ZaltaVoView;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public final class MenuLayerPresenter implements MenuScreenContract {
    private static final String TAG = "MenuLayerPresenter";
    /**
     * Cast to Camera in the constructor and in every create method, so it must be a Camera
     * instance or those casts throw ClassCastException.
     */
    public final ContextProvider cameraContext;
    /**
     * Passed as the CameraSession to the GalbeFen and video-resolution presenters, so they share
     * this layer's session.
     */
    public final CameraSession layerRegistry;
    /**
     * Keyed by MenuItemType, with ViewPresenterPair values. switchMenu and clear read it, and
     * clear sets it to null.
     */
    public EnumMap menuPresenters = new EnumMap<>(MenuItemType.class);
    public final MenuLayerView menuView;
    /**
     * This initializer runs before the constructor body, so the map gets this while cameraContext,
     * layerRegistry and menuView are still null. Anything that reads them at that point sees null.
     */
    public final ClickHandlerMap stateObserver = createScreenFactories();

    /**
     * Replaced with a new manager on each createExposureMenu call. Only the most recent one is
     * kept here.
     */
    public LiveThumbnailManager exposureController;
    // Maps each menu command to the menu item it opens.
    public static final EnumMap menuTypeMap = new EnumMap<>(CameraCommand.class);

    static {
        // Several commands share a target. The four MANUAL_COLOR_TUNE commands and the four pro
        // exposure-monitor commands each map to a single item, so the reverse lookup from item to
        // command is not unique.
        menuTypeMap.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, MenuItemType.FRONT_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, MenuItemType.BACK_PRO_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, MenuItemType.FRONT_PRO_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_SUPER_STEADY_SIZE);
        menuTypeMap.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, MenuItemType.FRONT_VIDEO_SUPER_STEADY_SIZE);
        menuTypeMap.put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, MenuItemType.FRONT_SLOW_MOTION_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_AUTO_FRAMING_SIZE);
        menuTypeMap.put(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU, MenuItemType.FRONT_VIDEO_AUTO_FRAMING_SIZE);
        menuTypeMap.put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, MenuItemType.BACK_PORTRAIT_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, MenuItemType.FRONT_PORTRAIT_VIDEO_SIZE);
        menuTypeMap.put(CameraCommand.BACK_PHOTO_FILTERS_MENU, MenuItemType.BACK_PHOTO_EFFECTS);
        menuTypeMap.put(CameraCommand.FRONT_PHOTO_FILTERS_MENU, MenuItemType.FRONT_PHOTO_EFFECTS);
        menuTypeMap.put(CameraCommand.BACK_PHOTO_BEAUTY_MENU, MenuItemType.BACK_PHOTO_BEAUTY);
        menuTypeMap.put(CameraCommand.FRONT_PHOTO_BEAUTY_MENU, MenuItemType.FRONT_PHOTO_BEAUTY);
        menuTypeMap.put(CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU, MenuItemType.FRONT_PHOTO_COLOR_TONE);
        menuTypeMap.put(CameraCommand.FRONT_VIDEO_BEAUTY_MENU, MenuItemType.FRONT_VIDEO_BEAUTY);
        menuTypeMap.put(CameraCommand.BACK_VIDEO_BEAUTY_MENU, MenuItemType.BACK_VIDEO_BEAUTY);
        menuTypeMap.put(CameraCommand.BACK_BOKEH_FILTERS_MENU, MenuItemType.BACK_BOKEH_EFFECTS);
        menuTypeMap.put(CameraCommand.BACK_BOKEH_BEAUTY_MENU, MenuItemType.BACK_BOKEH_BEAUTY);
        menuTypeMap.put(CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU, MenuItemType.BACK_VIDEO_BOKEH_BEAUTY);
        menuTypeMap.put(CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU, MenuItemType.FRONT_VIDEO_BOKEH_BEAUTY);
        menuTypeMap.put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, MenuItemType.SINGLE_BOKEH_EFFECTS);
        menuTypeMap.put(CameraCommand.SINGLE_BOKEH_BEAUTY_MENU, MenuItemType.SINGLE_BOKEH_BEAUTY);
        menuTypeMap.put(CameraCommand.FOOD_COLOR_TUNE_MENU, MenuItemType.FOOD_COLOR_TUNE);
        menuTypeMap.put(CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        menuTypeMap.put(CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        menuTypeMap.put(CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        menuTypeMap.put(CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        menuTypeMap.put(CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION, MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION);
        menuTypeMap.put(CameraCommand.BACK_CALNELIA_DURATION_MENU, MenuItemType.BACK_CALNELIA_DURATION_MENU);
        menuTypeMap.put(CameraCommand.FRONT_CALNELIA_DURATION_MENU, MenuItemType.FRONT_CALNELIA_DURATION_MENU);
        menuTypeMap.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_MENU, MenuItemType.BACK_RECORDING_MOTION_SPEED_MENU);
        menuTypeMap.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);
        menuTypeMap.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        menuTypeMap.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuItemType.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        menuTypeMap.put(CameraCommand.SHOOTING_MODE_MORE, MenuItemType.MORE_MENU);
        menuTypeMap.put(CameraCommand.EXPOSURE_METERING_MENU, MenuItemType.EXPOSURE_METERING_MENU);
        menuTypeMap.put(CameraCommand.EXPOSURE_VALUE_MENU, MenuItemType.EXPOSURE_VALUE_MENU);
        // All four front/back photo/video exposure-monitor commands map to the same
        // EXPOSURE_MONITOR_MENU item.
        menuTypeMap.put(CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuTypeMap.put(CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuTypeMap.put(CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuTypeMap.put(CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuTypeMap.put(CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_STEREO_CAPTURE_SIZE);
        menuTypeMap.put(CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_NIGHT_CAPTURE_SIZE);
        menuTypeMap.put(CameraCommand.PREVIEW_LUT_MENU, MenuItemType.PREVIEW_LUT_MENU);
        menuTypeMap.put(CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU, MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU);
        menuTypeMap.put(CameraCommand.FRAME_GUIDE_MENU, MenuItemType.FRAME_GUIDE_MENU);
        menuTypeMap.put(CameraCommand.BACK_MULTI_SCAN_FILTER_MENU, MenuItemType.BACK_SCAN_FILTER_MENU);
        menuTypeMap.put(CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU, MenuItemType.BACK_SCAN_REMOVE_MENU);
        menuTypeMap.put(CameraCommand.BOKEH_LIGHTING_MENU, MenuItemType.BOKEH_LIGHTING_MENU);
        menuTypeMap.put(CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU, MenuItemType.BACK_PHOTO_WHITE_BALANCE_MENU);
        menuTypeMap.put(CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU, MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU);
    }

    /**
     * One screen factory per menu item, built with the map that they read this presenter from.
     * Selector numbers are distinct only within one factory class. CameraScreenFactory uses each of
     * 0–29 once, MenuScreenFactory 0–21 and ModeScreenFactory 0–3. The same number under two classes
     * makes two separate entries, e.g. 14 for both BACK_SLOW_MOTION_VIDEO_SIZE and FOOD_COLOR_TUNE.
     */
    private ClickHandlerMap createScreenFactories() {
        // Each MenuItemType key appears once below. A factory gets both the map, through which it
        // reaches this presenter, and a selector number that is read together with its class.
        ClickHandlerMap map = new ClickHandlerMap(MenuItemType.class, this);
        map.put(MenuItemType.BACK_BOKEH_BEAUTY, new CameraScreenFactory(map, 0));
        map.put(MenuItemType.BACK_VIDEO_BOKEH_BEAUTY, new CameraScreenFactory(map, 2));
        map.put(MenuItemType.FRONT_VIDEO_BOKEH_BEAUTY, new CameraScreenFactory(map, 8));
        map.put(MenuItemType.SINGLE_BOKEH_BEAUTY, new CameraScreenFactory(map, 16));
        map.put(MenuItemType.FOOD_COLOR_TUNE, new MenuScreenFactory(map, 14));
        map.put(MenuItemType.BACK_VIDEO_SIZE, new CameraScreenFactory(map, 24));
        map.put(MenuItemType.FRONT_VIDEO_SIZE, new CameraScreenFactory(map, 25));
        map.put(MenuItemType.BACK_PRO_VIDEO_SIZE, new CameraScreenFactory(map, 26));
        map.put(MenuItemType.FRONT_PRO_VIDEO_SIZE, new CameraScreenFactory(map, 27));
        map.put(MenuItemType.BACK_VIDEO_SUPER_STEADY_SIZE, new CameraScreenFactory(map, 28));
        map.put(MenuItemType.FRONT_VIDEO_SUPER_STEADY_SIZE, new CameraScreenFactory(map, 6));
        map.put(MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE, new CameraScreenFactory(map, 14));
        map.put(MenuItemType.FRONT_SLOW_MOTION_VIDEO_SIZE, new CameraScreenFactory(map, 20));
        map.put(MenuItemType.FRONT_PHOTO_COLOR_TONE, new MenuScreenFactory(map, 20));
        map.put(MenuItemType.BACK_PHOTO_BEAUTY, new CameraScreenFactory(map, 29));
        // ModeScreenFactory serves only these four beauty and effects items.
        map.put(MenuItemType.FRONT_PHOTO_BEAUTY, new ModeScreenFactory(map, 0));
        map.put(MenuItemType.FRONT_VIDEO_BEAUTY, new ModeScreenFactory(map, 1));
        map.put(MenuItemType.BACK_VIDEO_BEAUTY, new ModeScreenFactory(map, 2));
        map.put(MenuItemType.BACK_PHOTO_EFFECTS, new ModeScreenFactory(map, 3));
        map.put(MenuItemType.FRONT_PHOTO_EFFECTS, new CameraScreenFactory(map, 1));
        map.put(MenuItemType.BACK_BOKEH_EFFECTS, new CameraScreenFactory(map, 3));
        map.put(MenuItemType.SINGLE_BOKEH_EFFECTS, new CameraScreenFactory(map, 4));
        // CREATE_MY_FILTER, RENAME_MY_FILTER, DUAL_RECORDING_LENS_SELECT, the four pro preset
        // items and DISPLAY_PLUS_MENU have factories but no entry in menuTypeMap, so no
        // CameraCommand resolves to them through that map.
        map.put(MenuItemType.CREATE_MY_FILTER, new MenuScreenFactory(map, 0));
        map.put(MenuItemType.RENAME_MY_FILTER, new MenuScreenFactory(map, 1));
        map.put(MenuItemType.MANUAL_COLOR_TUNE, new MenuScreenFactory(map, 2));
        map.put(MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION, new MenuScreenFactory(map, 3));
        map.put(MenuItemType.DUAL_RECORDING_LENS_SELECT, new MenuScreenFactory(map, 4));
        map.put(MenuItemType.BACK_VIDEO_AUTO_FRAMING_SIZE, new CameraScreenFactory(map, 5));
        map.put(MenuItemType.FRONT_VIDEO_AUTO_FRAMING_SIZE, new CameraScreenFactory(map, 7));
        map.put(MenuItemType.BACK_CALNELIA_DURATION_MENU, new MenuScreenFactory(map, 5));
        map.put(MenuItemType.FRONT_CALNELIA_DURATION_MENU, new MenuScreenFactory(map, 6));
        map.put(MenuItemType.BACK_RECORDING_MOTION_SPEED_MENU, new CameraScreenFactory(map, 9));
        map.put(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, new CameraScreenFactory(map, 10));
        map.put(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new CameraScreenFactory(map, 11));
        map.put(MenuItemType.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new CameraScreenFactory(map, 12));
        map.put(MenuItemType.MORE_MENU, new CameraScreenFactory(map, 13));
        map.put(MenuItemType.EXPOSURE_METERING_MENU, new MenuScreenFactory(map, 7));
        map.put(MenuItemType.EXPOSURE_VALUE_MENU, new MenuScreenFactory(map, 8));
        map.put(MenuItemType.EXPOSURE_MONITOR_MENU, new MenuScreenFactory(map, 9));
        map.put(MenuItemType.BACK_VIDEO_STEREO_CAPTURE_SIZE, new CameraScreenFactory(map, 15));
        map.put(MenuItemType.BACK_VIDEO_NIGHT_CAPTURE_SIZE, new CameraScreenFactory(map, 17));
        map.put(MenuItemType.BACK_PORTRAIT_VIDEO_SIZE, new CameraScreenFactory(map, 18));
        map.put(MenuItemType.FRONT_PORTRAIT_VIDEO_SIZE, new CameraScreenFactory(map, 19));
        map.put(MenuItemType.PREVIEW_LUT_MENU, new MenuScreenFactory(map, 10));
        map.put(MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU, new MenuScreenFactory(map, 11));
        map.put(MenuItemType.FRAME_GUIDE_MENU, new MenuScreenFactory(map, 12));
        map.put(MenuItemType.BACK_SCAN_FILTER_MENU, new CameraScreenFactory(map, 21));
        map.put(MenuItemType.BACK_SCAN_REMOVE_MENU, new CameraScreenFactory(map, 22));
        map.put(MenuItemType.BOKEH_LIGHTING_MENU, new MenuScreenFactory(map, 13));
        map.put(MenuItemType.BACK_PHOTO_WHITE_BALANCE_MENU, new CameraScreenFactory(map, 23));
        map.put(MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU, new MenuScreenFactory(map, 15));
        map.put(MenuItemType.CAMERA_PRO_PRESET_MENU, new MenuScreenFactory(map, 16));
        map.put(MenuItemType.CAMERA_PRO_VIDEO_PRESET_MENU, new MenuScreenFactory(map, 17));
        map.put(MenuItemType.CAMERA_PRO_PRESET_RENAME_MENU, new MenuScreenFactory(map, 18));
        map.put(MenuItemType.CAMERA_PRO_VIDEO_PRESET_RENAME_MENU, new MenuScreenFactory(map, 19));
        map.put(MenuItemType.DISPLAY_PLUS_MENU, new MenuScreenFactory(map, 21));
        return map;
    }

    /**
     * The context is cast to Camera so menuLayerView can observe the activity lifecycle. A
     * non-Camera context throws ClassCastException here.
     */
    public MenuLayerPresenter(ContextProvider context, CameraSession session, MenuLayerView menuLayerView) {
        this.cameraContext = context;
        this.layerRegistry = session;
        this.menuView = menuLayerView;
        ((Camera) context).getLifecycle().addObserver(menuLayerView);
    }

    public static ViewPresenterPair createZaltaVoMenu(MenuLayerPresenter menuLayerPresenter, ContextProvider contextProvider, MenuItemType menuItemType) {
        // requireNonNull throws NullPointerException on a null context before any view is built.
        // The cast itself lets null through.
        ZaltaVoView zaltaVoView = new ZaltaVoView(Objects.requireNonNull((Camera) contextProvider));
        LayoutInflater inflater = LayoutInflater.from(zaltaVoView.getContext());
        // With attachToRoot set to true, the inflated layout becomes a child of zaltaVoView.
        // The binding must exist before the guideline line below uses it.
        zaltaVoView.binding = (FloatingGuidelineBinding2) DataBindingUtil.inflate(inflater, R.layout.menu_bokeh_beauty_menu, zaltaVoView, true, DataBindingUtil.getDefaultComponent());
        // Depends on the binding assigned on the line above. Without it, bottomGuideline would be
        // read from a null binding.
        zaltaVoView.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        // The presenter receives the view and the view then receives the presenter, so both
        // directions of the link exist before the pair is returned.
        ZaltaVoPresenter zaltaVoPresenter = new ZaltaVoPresenter(contextProvider, zaltaVoView, menuItemType);
        zaltaVoView.setPresenter(zaltaVoPresenter);
        return new ViewPresenterPair(zaltaVoView, zaltaVoPresenter);
    }

    /**
     * The session is cast to CommonEngine to reach its cameraStateManager, so a CameraSession of
     * another class throws ClassCastException.
     */
    public static ViewPresenterPair createExposureMenu(MenuLayerPresenter menuLayerPresenter, ContextProvider contextProvider, CameraSession session, MenuItemType menuItemType) {
        FilterMenuV2View filterMenuV2View = new FilterMenuV2View(Objects.requireNonNull((Camera) contextProvider));
        // The manager is stored on the layer presenter and the same instance is passed to the
        // FilterMenuV2Presenter, so both refer to one object until the next call replaces the
        // field.
        menuLayerPresenter.exposureController = new LiveThumbnailManager(contextProvider, ((CommonEngine) session).cameraStateManager);
        FilterMenuV2Presenter filterMenuV2Presenter = new FilterMenuV2Presenter(contextProvider, filterMenuV2View, session, menuLayerPresenter.exposureController, menuItemType);
        filterMenuV2View.setPresenter(filterMenuV2Presenter);
        return new ViewPresenterPair(filterMenuV2View, filterMenuV2Presenter);
    }

    /**
     * Builds a GalbeFen view and presenter that share this layer's CameraSession.
     */
    public static ViewPresenterPair createFilterMenu(MenuLayerPresenter menuLayerPresenter, ContextProvider contextProvider, MenuItemType menuItemType) {
        GalbeFenView galbeFenView = new GalbeFenView(Objects.requireNonNull((Camera) contextProvider));
        // layerRegistry is read from the passed presenter, so it must have been constructed;
        // before that the field is still null.
        GalbeFenPresenter galbeFenPresenter = new GalbeFenPresenter(contextProvider, galbeFenView, menuLayerPresenter.layerRegistry, menuItemType);
        galbeFenView.setPresenter(galbeFenPresenter);
        return new ViewPresenterPair(galbeFenView, galbeFenPresenter);
    }

    public static ViewPresenterPair createRecordingMotionSpeedMenu(MenuLayerPresenter menuLayerPresenter, ContextProvider contextProvider, MenuItemType menuItemType) {
        Camera camera = (Camera) contextProvider;
        // RecordingMotionSpeedMenuPresenter2 plays the view role here. It is inflated into, given
        // a binding and dialer, and later handed a presenter.
        RecordingMotionSpeedMenuPresenter2 recordingMotionSpeedMenuPresenter2 = new RecordingMotionSpeedMenuPresenter2(Objects.requireNonNull(camera));
        LayoutInflater inflater = LayoutInflater.from(recordingMotionSpeedMenuPresenter2.getContext());
        // attachToRoot is true, so the layout becomes a child of the view. The binding must be
        // assigned before the two guideline calls below use it.
        recordingMotionSpeedMenuPresenter2.binding = (FloatingContainerBinding2) DataBindingUtil.inflate(inflater, R.layout.menu_recording_motion_speed_menu, recordingMotionSpeedMenuPresenter2, true, DataBindingUtil.getDefaultComponent());
        recordingMotionSpeedMenuPresenter2.dialerView = new MotionSpeedDialerView(camera);
        // The top guideline takes the BOTTOM_GUIDE_LINE value and the bottom guideline takes
        // TOP_GUIDE_LINE.
        recordingMotionSpeedMenuPresenter2.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        recordingMotionSpeedMenuPresenter2.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        // The view registers itself as its own touch listener, so it handles its own touch events.
        recordingMotionSpeedMenuPresenter2.setOnTouchListener(recordingMotionSpeedMenuPresenter2);
        // The presenter is created around the fully set-up view, then attached to it, giving the
        // same two-way link as the other create methods.
        RecordingMotionSpeedMenuPresenter recordingMotionSpeedMenuPresenter = new RecordingMotionSpeedMenuPresenter(contextProvider, recordingMotionSpeedMenuPresenter2, menuItemType);
        recordingMotionSpeedMenuPresenter2.setPresenter(recordingMotionSpeedMenuPresenter);
        return new ViewPresenterPair(recordingMotionSpeedMenuPresenter2, recordingMotionSpeedMenuPresenter);
    }

    public static ViewPresenterPair createShootingModeMenu(MenuLayerPresenter menuLayerPresenter, ContextProvider contextProvider, MenuItemType menuItemType) {
        // Both the view and the presenter receive menuItemType, and the presenter also gets this
        // layer's session.
        VideoResolutionChooserView videoResolutionChooserView = new VideoResolutionChooserView(Objects.requireNonNull((Camera) contextProvider), menuItemType);
        VideoResolutionChooserMenuPresenter videoResolutionChooserMenuPresenter = new VideoResolutionChooserMenuPresenter(contextProvider, menuLayerPresenter.layerRegistry, videoResolutionChooserView, menuItemType);
        videoResolutionChooserView.setPresenter(videoResolutionChooserMenuPresenter);
        return new ViewPresenterPair(videoResolutionChooserView, videoResolutionChooserMenuPresenter);
    }

    @Override // app.menu2.MenuScreenContract
    public final void clear() {
        // ofNullable skips this step when menuView is null. The consumer is built with this
        // presenter and selector 7.
        Optional.ofNullable(this.menuView).ifPresent(new app.settings.ActionConsumer(this, 7));
        // Runs on every stored entry before the map is emptied, so each pair gets its teardown
        // while still reachable.
        this.menuPresenters.forEach(new ActionConsumer(9));
        this.menuPresenters.clear();
        // Once null, any later switchMenu or a second clear throws NullPointerException at its
        // first use of menuPresenters.
        this.menuPresenters = null;
        // stateObserver is final, so it stays the same map object, but it is left empty.
        this.stateObserver.clear();
    }

    /**
     * The given type's pair must be stored in menuPresenters, or the get returns null and stop
     * throws NullPointerException.
     */
    public final void switchMenu(MenuItemType menuItemType) {
        ((ViewPresenterPair) this.menuPresenters.get(menuItemType)).presenter.stop();
        // The currently shown menu comes from the activity's menu layer manager, not from this
        // presenter.
        MenuItem2 currentMenuItem = ((Camera) this.cameraContext).getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
        if (currentMenuItem == null) {
            // With no current menu, only the stop above takes effect.
            return;
        }
        // The current item is cast to CameraTaskHandler to read its menuType, so any other
        // MenuItem2 class throws ClassCastException.
        MenuItemType currentMenuType = (MenuItemType) ((CameraTaskHandler) currentMenuItem).menuType;
        if (currentMenuType == menuItemType) {
            // When the stopped menu is the one shown, it is not refreshed. Example:
            // switchMenu(BACK_VIDEO_SIZE) while BACK_VIDEO_SIZE is shown only stops it, while
            // switchMenu(BACK_VIDEO_SIZE) while FRONT_VIDEO_SIZE is shown stops BACK_VIDEO_SIZE
            // and refreshes FRONT_VIDEO_SIZE.
            return;
        }
        ((ViewPresenterPair) this.menuPresenters.get(currentMenuType)).presenter.refresh();
    }

    @Override // app.menu2.MenuScreenContract
    public final void start() {
        // Only logs. Setup happens in the constructor and the create methods.
        Log.i(TAG, "start");
    }

    @Override // app.menu2.MenuScreenContract
    public final void stop() {
        Log.i(TAG, "stop");
        MenuLayerView menuLayerView = this.menuView;
        MenuItemType menuItemType = menuLayerView.currentMenu;
        // For RENAME_MY_FILTER, hideMenu runs once with that type, then again below.
        if (menuItemType == MenuItemType.RENAME_MY_FILTER) {
            menuLayerView.hideMenu(menuItemType);
        }
        // currentMenu is read again here. If the first hideMenu changed it, this call hides the
        // new current menu; otherwise RENAME_MY_FILTER gets hideMenu a second time.
        menuLayerView.hideMenu(menuLayerView.currentMenu);
    }
}
