/*
 * Manages the camera's pop-up menus through one presenter: it turns launch commands into menu ids,
 * builds each menu's view and presenter the first time it is needed, and forwards show, hide and
 * teardown events to them. onLaunchMenu runs the general launch checks, maps the CommandId through
 * MENU_ID_MAP_BY_COMMAND_ID, and applies per-command checks. It then either asks the layer view to
 * show the menu or asks the MenuLayerManager to hide it. createMenuView returns the cached Menu
 * from mMenuMap, or runs the matching builder from mMenuBuilderMap and caches the result.
 * onShowMenu and onHideMenuCompleted start and stop that cached menu's presenter, so
 * createMenuView must already have run for the id.
 */
package com.sec.android.app.camera.layer.menu;

import logging.DebugLogger;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.layer.menu.beauty.GalbeFenPresenter;
import com.sec.android.app.camera.layer.menu.beauty.GalbeFenView;
import com.sec.android.app.camera.layer.menu.zaltavo.ZaltaVoMenuPresenter;
import com.sec.android.app.camera.layer.menu.zaltavo.ZaltaVoMenuView;
import com.sec.android.app.camera.layer.menu.bokehlighting.BokehLightingMenuPresenter;
import com.sec.android.app.camera.layer.menu.bokehlighting.BokehLightingMenuView;
import com.sec.android.app.camera.layer.menu.chooser.ShootingModeChooserMenuPresenter;
import com.sec.android.app.camera.layer.menu.chooser.ShootingModeChooserMenuView;
import com.sec.android.app.camera.layer.menu.chooser.VideoResolutionChooserMenuPresenter;
import com.sec.android.app.camera.layer.menu.chooser.VideoResolutionChooserMenuView;
import com.sec.android.app.camera.layer.menu.dorlabex.DorlaBexPresenter;
import com.sec.android.app.camera.layer.menu.dorlabex.DorlaBexView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensSelectMenuPresenter;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensSelectMenuView;
import com.sec.android.app.camera.layer.menu.createmyfilter.CreateMyFilterMenuPresenter;
import com.sec.android.app.camera.layer.menu.createmyfilter.CreateMyFilterMenuView;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterMenuPresenter;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterMenuView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterMenuV2Presenter;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterMenuV2View;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.layer.menu.ralvodor.RalvoDorPresenter;
import com.sec.android.app.camera.layer.menu.ralvodor.RalvoDorView;
import com.sec.android.app.camera.layer.menu.exposurevalue.ExposureValueMenuPresenter;
import com.sec.android.app.camera.layer.menu.exposurevalue.ExposureValueMenuView;
import com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneMenuPresenter;
import com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneMenuView;
import com.sec.android.app.camera.layer.menu.hyperlapseduration.CalneLiaDurationMenuPresenter;
import com.sec.android.app.camera.layer.menu.hyperlapseduration.CalneLiaDurationMenuView;
import com.sec.android.app.camera.layer.menu.manualcolortune.ManualColorTuneMenuPresenter;
import com.sec.android.app.camera.layer.menu.manualcolortune.ManualColorTuneMenuView;
import com.sec.android.app.camera.layer.menu.previewLut.PreviewLutMenuPresenter;
import com.sec.android.app.camera.layer.menu.previewLut.PreviewLutMenuView;
import com.sec.android.app.camera.layer.menu.recordingmotionspeed.RecordingMotionSpeedMenuPresenter;
import com.sec.android.app.camera.layer.menu.recordingmotionspeed.RecordingMotionSpeedMenuView;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterMenuPresenter;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterMenuView;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaMenuPresenter;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaMenuView;
import com.sec.android.app.camera.layer.menu.singletakecustomizedoption.ElreVioCustomizedOptionMenuPresenter;
import com.sec.android.app.camera.layer.menu.singletakecustomizedoption.ElreVioCustomizedOptionMenuView;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceMenuPresenter;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceMenuView;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.EnumMap;
import java.util.Optional;

/**
 * Holds the layer view, the camera context and the engine for its whole life, plus two
 * per-instance maps: built menus and the builders that create them. The static command-to-menu
 * table is shared by all instances.
 */
public class MenuLayerPresenter implements MenuLayerContract.Presenter {

    private static final String TAG = "MenuLayerPresenter";

    /**
     * Pairs a menu view with the presenter that drives it, so both can be cached and cleared
     * together under one MenuId. The constructor and getters are private, but the enclosing class
     * can still reach them, so only the make methods below create instances.
     */
    public static class Menu {
        private final AbstractMenuView mView;
        private final AbstractMenuPresenter mPresenter;

        private Menu(@NonNull AbstractMenuView view, @NonNull AbstractMenuPresenter presenter) {
            mView = view;
            mPresenter = presenter;
        }

        private AbstractMenuPresenter getPresenter() {
            return mPresenter;
        }

        private AbstractMenuView getView() {
            return mView;
        }
    }

    /**
     * Factory signature used for the values of mMenuBuilderMap. It takes the id as well as the
     * context and engine so that one make method can serve several ids and pass the id on to the
     * view or presenter it creates.
     */
    @FunctionalInterface
    public interface Builder {
        @NonNull
        Menu build(@NonNull CameraContext context, @NonNull Engine engine, @NonNull MenuLayerManager.MenuId menuId);
    }

    /**
     * The layer view is also registered as an activity lifecycle observer in the constructor, so
     * its runtime class must implement LifecycleObserver or that cast throws ClassCastException.
     */
    @NonNull private final MenuLayerContract.View mView;
    @NonNull private final CameraContext mCameraContext;
    @NonNull private final Engine mEngine;
    /**
     * Assigned a new instance each time makeEffectsMenu builds an effects menu, and handed to the
     * presenter built in that call.
     */
    private LiveThumbnailPreviewManager mLiveThumbnailPreviewManager;
    /**
     * Cache of built menus keyed by id. An entry exists from the first createMenuView for that id
     * until clearMenu or clear. EnumMap iterates in MenuId declaration order, so clear() reaches
     * the presenters in that order. clear() sets this field to null.
     */
    private EnumMap<MenuLayerManager.MenuId, Menu> mMenuMap = new EnumMap<>(MenuLayerManager.MenuId.class);
    // Builders that create each menu the first time its view is requested.
    @NonNull private final EnumMap<MenuLayerManager.MenuId, Builder> mMenuBuilderMap = new EnumMap<MenuLayerManager.MenuId, Builder>(MenuLayerManager.MenuId.class) {
        {
            // This is an instance initializer of an anonymous EnumMap subclass. It runs while the
            // presenter's field is initialized, so each ConfigHolder feature check is evaluated
            // once per presenter. The lambdas call the outer instance's make methods through the
            // captured outer reference.
            put(MenuLayerManager.MenuId.BACK_BOKEH_BEAUTY, (context, engine, menuId) -> makeZaltaVoMenu(context, menuId));
            // The two video bokeh beauty ids get a builder only on devices that support them. On
            // other devices these keys are absent from the map.
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY)) {
                put(MenuLayerManager.MenuId.BACK_VIDEO_BOKEH_BEAUTY, (context, engine, menuId) -> makeZaltaVoMenu(context, menuId));
            }
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY)) {
                put(MenuLayerManager.MenuId.FRONT_VIDEO_BOKEH_BEAUTY, (context, engine, menuId) -> makeZaltaVoMenu(context, menuId));
            }
            put(MenuLayerManager.MenuId.BACK_SINGLE_BOKEH_BEAUTY, (context, engine, menuId) -> makeZaltaVoMenu(context, menuId));
            put(MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY, (context, engine, menuId) -> makeZaltaVoMenu(context, menuId));
            // Some ids have their own make method, while others share one. The menuId handed to
            // the builder is how a shared view or presenter tells, for example, BACK_VIDEO_SIZE
            // from FRONT_SLOW_MOTION_VIDEO_SIZE.
            put(MenuLayerManager.MenuId.FOOD_COLOR_TUNE, (context, engine, menuId) -> makeFoodColorTuneMenu(context, menuId));
            // Eleven size ids in this map route to makeVideoResolutionChooser: the plain, pro,
            // super steady, slow motion, auto framing, stereo and night variants.
            put(MenuLayerManager.MenuId.BACK_VIDEO_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_VIDEO_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.BACK_PRO_VIDEO_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_PRO_VIDEO_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.BACK_VIDEO_SUPER_STEADY_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.BACK_SLOW_MOTION_VIDEO_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_PHOTO_COLOR_TONE, (context, engine, menuId) -> makeDorlaBexMenu(context, menuId));
            put(MenuLayerManager.MenuId.BACK_PHOTO_BODY, (context, engine, menuId) -> makeGalbeFen(context, menuId));
            put(MenuLayerManager.MenuId.BACK_VIDEO_BODY, (context, engine, menuId) -> makeGalbeFen(context, menuId));
            put(MenuLayerManager.MenuId.BACK_PHOTO_BEAUTY, (context, engine, menuId) -> makeGalbeFen(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_PHOTO_BEAUTY, (context, engine, menuId) -> makeGalbeFen(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_VIDEO_BEAUTY, (context, engine, menuId) -> makeGalbeFen(context, menuId));
            put(MenuLayerManager.MenuId.BACK_VIDEO_BEAUTY, (context, engine, menuId) -> makeGalbeFen(context, menuId));
            // Every effects id goes through makeEffectsMenu, including the bokeh and macro
            // variants. That method picks the classic or V2 filter menu from feature flags at
            // build time.
            put(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS, (context, engine, menuId) -> makeEffectsMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS, (context, engine, menuId) -> makeEffectsMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS, (context, engine, menuId) -> makeEffectsMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS, (context, engine, menuId) -> makeEffectsMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS, (context, engine, menuId) -> makeEffectsMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS, (context, engine, menuId) -> makeEffectsMenu(context, engine, menuId));
            // CREATE_MY_FILTER has a builder here but no entry in MENU_ID_MAP_BY_COMMAND_ID, so
            // onLaunchMenu never resolves a command to it.
            put(MenuLayerManager.MenuId.CREATE_MY_FILTER, (context, engine, menuId) -> makeCreateMyFilterMenu(context, menuId));
            put(MenuLayerManager.MenuId.MACRO_EFFECTS, (context, engine, menuId) -> makeEffectsMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.MANUAL_COLOR_TUNE, (context, engine, menuId) -> makeManualColorTuneMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION, (context, engine, menuId) -> makeElreVioCustomizedOptionMenu(context, menuId));
            // DUAL_RECORDING_LENS_SELECT likewise has no command mapping in the static table
            // below.
            put(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT, (context, engine, menuId) -> makeBraraTixLensMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.BACK_VIDEO_AUTO_FRAMING_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_VIDEO_AUTO_FRAMING_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.BACK_CALNELIA_DURATION_MENU, (context, engine, menuId) -> makeCalneLiaDurationMenu(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_CALNELIA_DURATION_MENU, (context, engine, menuId) -> makeCalneLiaDurationMenu(context, menuId));
            // Five motion speed ids share makeRecordingMotionSpeedMenu. They differ only in the id
            // passed through: plain, astrography and night, for back and front.
            put(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_MENU, (context, engine, menuId) -> makeRecordingMotionSpeedMenu(context, menuId));
            put(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, (context, engine, menuId) -> makeRecordingMotionSpeedMenu(context, menuId));
            put(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, (context, engine, menuId) -> makeRecordingMotionSpeedMenu(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_MENU, (context, engine, menuId) -> makeRecordingMotionSpeedMenu(context, menuId));
            put(MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, (context, engine, menuId) -> makeRecordingMotionSpeedMenu(context, menuId));
            // MORE_MENU is the shooting mode chooser. Its command, SHOOTING_MODE_MORE, is the one
            // command that isLaunchMenuAvailable may let through without the preview checks.
            put(MenuLayerManager.MenuId.MORE_MENU, (context, engine, menuId) -> makeShootingModeChooser(context, menuId));
            put(MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU, (context, engine, menuId) -> makeExposureValueMenu(context, menuId));
            // The exposure monitor menu receives the engine, and its one id serves four pro photo
            // and pro video commands.
            put(MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU, (context, engine, menuId) -> makeRalvoDorMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.BACK_VIDEO_STEREO_CAPTURE_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.BACK_VIDEO_NIGHT_CAPTURE_SIZE, (context, engine, menuId) -> makeVideoResolutionChooser(context, menuId));
            put(MenuLayerManager.MenuId.PREVIEW_LUT_MENU, (context, engine, menuId) -> makePreviewLutMenu(context, engine, menuId));
            put(MenuLayerManager.MenuId.BACK_SCAN_FILTER_MENU, (context, engine, menuId) -> makeScanFilterMenu(context, menuId));
            put(MenuLayerManager.MenuId.BACK_SCAN_REMOVE_MENU, (context, engine, menuId) -> makeZenneTiaMenu(context, menuId));
            put(MenuLayerManager.MenuId.BOKEH_LIGHTING_MENU, (context, engine, menuId) -> makeBokehLightingMenu(context, menuId));
            // White balance is the last builder entry. Its presenter takes the mEngine field, not
            // the builder's engine argument, but createMenuView passes mEngine, so both refer to
            // the same object.
            put(MenuLayerManager.MenuId.BACK_PHOTO_WHITE_BALANCE_MENU, (context, engine, menuId) -> makeWhiteBalanceTintMenu(context, menuId));
        }
    };
    /**
     * Static table filled once at class load. It resolves a launch CommandId to the MenuId whose
     * builder and cache entry are used. A command missing here makes onLaunchMenu throw
     * IllegalArgumentException, not return false.
     */
    @NonNull private static final EnumMap<CommandId, MenuLayerManager.MenuId> MENU_ID_MAP_BY_COMMAND_ID = new EnumMap<>(CommandId.class);

    static {
        // Several resolution commands map one-to-one onto the size ids that share
        // makeVideoResolutionChooser.
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_PRO_VIDEO_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_PRO_VIDEO_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_SUPER_STEADY_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_SLOW_MOTION_VIDEO_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_AUTO_FRAMING_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_AUTO_FRAMING_SIZE);
        // Filter commands are named FILTERS, but their menu ids are named EFFECTS. The pairing is
        // fixed only by these lines.
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PHOTO_FILTERS_MENU, MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PHOTO_BODY_MENU, MenuLayerManager.MenuId.BACK_PHOTO_BODY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_PHOTO_FILTERS_MENU, MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PHOTO_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_PHOTO_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_PHOTO_BEAUTY_MENU, MenuLayerManager.MenuId.FRONT_PHOTO_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_PHOTO_COLOR_TONE_MENU, MenuLayerManager.MenuId.FRONT_PHOTO_COLOR_TONE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_VIDEO_FILTERS_MENU, MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_VIDEO_BODY_MENU, MenuLayerManager.MenuId.BACK_VIDEO_BODY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_VIDEO_FILTERS_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_VIDEO_BEAUTY_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_VIDEO_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_VIDEO_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_BOKEH_FILTERS_MENU, MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_BOKEH_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_VIDEO_BOKEH_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_BOKEH_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.SINGLE_BOKEH_FILTERS_MENU, MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FOOD_COLOR_TUNE_MENU, MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
        // Four manual color tune commands, for back and front, photo and video, all map to
        // MANUAL_COLOR_TUNE. They therefore share one cached Menu and one active state in the
        // MenuLayerManager.
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);
        // SINGLE_TAKE_CUSTOMIZED_OPTION is the only command in the onLaunchMenu switch that gets
        // the extra ElreVio availability and recording checks.
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION, MenuLayerManager.MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_CALNELIA_DURATION_MENU, MenuLayerManager.MenuId.BACK_CALNELIA_DURATION_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_CALNELIA_DURATION_MENU, MenuLayerManager.MenuId.FRONT_CALNELIA_DURATION_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_RECORDING_MOTION_SPEED_MENU, MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.SHOOTING_MODE_MORE, MenuLayerManager.MenuId.MORE_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.EXPOSURE_VALUE_MENU, MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU);
        // The four exposure monitor commands collapse onto EXPOSURE_MONITOR_MENU, as with manual
        // color tune, so whichever command launches it, the same menu instance is toggled.
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_STEREO_CAPTURE_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_NIGHT_CAPTURE_SIZE);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_SINGLE_BOKEH_BEAUTY);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_MACRO_FILTERS_MENU, MenuLayerManager.MenuId.MACRO_EFFECTS);
        // Putting an existing key again in an EnumMap replaces the value. Because the value here
        // is the same as earlier, the table is unchanged.
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_RECORDING_MOTION_SPEED_MENU, MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU, MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.PREVIEW_LUT_MENU, MenuLayerManager.MenuId.PREVIEW_LUT_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_MULTI_SCAN_FILTER_MENU, MenuLayerManager.MenuId.BACK_SCAN_FILTER_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU, MenuLayerManager.MenuId.BACK_SCAN_REMOVE_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BOKEH_LIGHTING_MENU, MenuLayerManager.MenuId.BOKEH_LIGHTING_MENU);
        MENU_ID_MAP_BY_COMMAND_ID.put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU, MenuLayerManager.MenuId.BACK_PHOTO_WHITE_BALANCE_MENU);
    }

    /**
     * Keeps the dependencies and attaches the layer view to the activity lifecycle. clear()
     * detaches it, so the two calls are meant to be paired.
     */
    public MenuLayerPresenter(@NonNull CameraContext cameraContext, @NonNull Engine engine, @NonNull MenuLayerContract.View view) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;
        mCameraContext.getActivity().getLifecycle().addObserver((LifecycleObserver) mView);
    }

    /**
     * The checks are skipped in one case only: the context is running and the command is
     * SHOOTING_MODE_MORE. For example, SHOOTING_MODE_MORE while running returns true at once. Any
     * other command, or SHOOTING_MODE_MORE while not running, must pass all three checks: shooting
     * mode activated, engine in PREVIEWING, and shortcut list not translating.
     */
    private boolean isLaunchMenuAvailable(@NonNull CommandId commandId) {
        if (!mCameraContext.isRunning() || commandId != CommandId.SHOOTING_MODE_MORE) {
            if (!mCameraContext.isShootingModeActivated()) {
                Log.w(TAG, "onLaunchMenu : Shooting mode is not activated. Return.");
                return false;
            }

            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                Log.w(TAG, "onLaunchMenu : current state is not PREVIEWING. Return.");
                return false;
            }

            // Unlike the two checks above, a translating shortcut list refuses the launch without
            // a log line.
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs four checks in a fixed order. The first one that fails logs its reason and returns
     * false, so only one reason is logged per call.
     */
    private boolean isElreVioCustomizedOptionLaunchAvailable() {
        if (DebugLogger.isPreviewAnimationRequested(mCameraContext)) {
            Log.w(TAG, "isElreVioCustomizedOptionLaunchAvailable: false, because preview animation is requested");
            return false;
        }
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isElreVioCustomizedOptionLaunchAvailable: false, because preview is not showing");
            return false;
        }
        // Any nonzero OVERRIDDEN_VIDEO_SETTING_TYPE blocks the launch, which the log message
        // treats as recording having started.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE) != 0) {
            Log.w(TAG, "isElreVioCustomizedOptionLaunchAvailable: false, because recording is started");
            return false;
        }
        // Center button visibility matters only when SINGLE_TAKE_PRE_RECORDING is not 1. With a
        // value of 1, this check passes whether or not the button is visible.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) != 1 && !mCameraContext
                .getLayerManager().getKeyScreenLayerManager().isCenterButtonVisible()) {
            Log.w(TAG, "isElreVioCustomizedOptionLaunchAvailable: false, because center button is not visible in case of pre-recording option off");
            return false;
        }
        return true;
    }

    /**
     * Every make method follows the same four steps: create the view from the Android Context,
     * create the presenter with that view, wire the view back to it through setPresenter, and wrap
     * the pair in a Menu. Without setPresenter the view would hold no presenter.
     */
    private Menu makeGalbeFen(CameraContext context, MenuLayerManager.MenuId menuId) {
        GalbeFenView view = new GalbeFenView(context.getContext());
        GalbeFenPresenter presenter = new GalbeFenPresenter(context, view, mEngine, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * Serves all five bokeh beauty ids in the builder map, two of which are present only when
     * their video feature is supported.
     */
    private Menu makeZaltaVoMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        ZaltaVoMenuView view = new ZaltaVoMenuView(context.getContext());
        ZaltaVoMenuPresenter presenter = new ZaltaVoMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeBokehLightingMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        BokehLightingMenuView view = new BokehLightingMenuView(context.getContext());
        BokehLightingMenuPresenter presenter = new BokehLightingMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeDorlaBexMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        DorlaBexView view = new DorlaBexView(context.getContext());
        DorlaBexPresenter presenter = new DorlaBexPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeCreateMyFilterMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        CreateMyFilterMenuView view = new CreateMyFilterMenuView(context.getContext());
        CreateMyFilterMenuPresenter presenter = new CreateMyFilterMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * Builds the lens select view and presenter for DUAL_RECORDING_LENS_SELECT. Unlike most menus,
     * its presenter receives the engine.
     */
    private Menu makeBraraTixLensMenu(CameraContext context, Engine engine, MenuLayerManager.MenuId menuId) {
        LensSelectMenuView view = new LensSelectMenuView(context.getContext());
        LensSelectMenuPresenter presenter = new LensSelectMenuPresenter(context, view, engine, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * Both branches create a fresh LiveThumbnailPreviewManager from the engine's callback manager
     * and pass it to the presenter. Only the V2 branch also gives the view the menuId and the
     * presenter the engine.
     */
    private Menu makeEffectsMenu(CameraContext context, Engine engine, MenuLayerManager.MenuId menuId) {
        // The classic filter menu is used unless one of the AI "my filter" features is supported.
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_AI_MY_FILTER) && !ConfigHolder.isSupported(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            FilterMenuView view = new FilterMenuView(context.getContext());
            mLiveThumbnailPreviewManager = new LiveThumbnailPreviewManager(context, engine.getCallbackManager());
            FilterMenuPresenter presenter = new FilterMenuPresenter(context, view, mLiveThumbnailPreviewManager, menuId);
            view.setPresenter(presenter);
            return new Menu(view, presenter);
        }
        // Reached when either AI my filter feature is supported, for example on a device with only
        // SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS.
        FilterMenuV2View view = new FilterMenuV2View(context.getContext(), menuId);
        mLiveThumbnailPreviewManager = new LiveThumbnailPreviewManager(context, engine.getCallbackManager());
        FilterMenuV2Presenter presenter = new FilterMenuV2Presenter(context, view, engine, mLiveThumbnailPreviewManager, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * Backs EXPOSURE_MONITOR_MENU. Its presenter gets the engine argument passed to the builder.
     */
    private Menu makeRalvoDorMenu(CameraContext context, Engine engine, MenuLayerManager.MenuId menuId) {
        RalvoDorView view = new RalvoDorView(context.getContext());
        RalvoDorPresenter presenter = new RalvoDorPresenter(context, view, engine, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeExposureValueMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        ExposureValueMenuView view = new ExposureValueMenuView(context.getContext());
        ExposureValueMenuPresenter presenter = new ExposureValueMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeFoodColorTuneMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        FoodColorTuneMenuView view = new FoodColorTuneMenuView(context.getContext());
        FoodColorTuneMenuPresenter presenter = new FoodColorTuneMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeCalneLiaDurationMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        CalneLiaDurationMenuView view = new CalneLiaDurationMenuView(context.getContext());
        CalneLiaDurationMenuPresenter presenter = new CalneLiaDurationMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * The manual color tune presenter gets the engine, and this one Menu is shared by all four
     * manual color tune commands.
     */
    private Menu makeManualColorTuneMenu(CameraContext context, Engine engine, MenuLayerManager.MenuId menuId) {
        ManualColorTuneMenuView view = new ManualColorTuneMenuView(context.getContext());
        ManualColorTuneMenuPresenter presenter = new ManualColorTuneMenuPresenter(context, view, engine, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * The preview LUT presenter gets the engine argument, like the exposure monitor and manual
     * color tune presenters.
     */
    private Menu makePreviewLutMenu(CameraContext context, Engine engine, MenuLayerManager.MenuId menuId) {
        PreviewLutMenuView view = new PreviewLutMenuView(context.getContext());
        PreviewLutMenuPresenter presenter = new PreviewLutMenuPresenter(context, view, engine, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeRecordingMotionSpeedMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        RecordingMotionSpeedMenuView view = new RecordingMotionSpeedMenuView(context.getContext());
        RecordingMotionSpeedMenuPresenter presenter = new RecordingMotionSpeedMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * The scan filter and ZenneTia presenters take the engine before the view, an argument order
     * that differs from the other presenters built here.
     */
    private Menu makeScanFilterMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        ScanFilterMenuView view = new ScanFilterMenuView(context.getContext());
        ScanFilterMenuPresenter presenter = new ScanFilterMenuPresenter(context, mEngine, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeZenneTiaMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        ZenneTiaMenuView view = new ZenneTiaMenuView(context.getContext());
        ZenneTiaMenuPresenter presenter = new ZenneTiaMenuPresenter(context, mEngine, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * Built for MORE_MENU. Launching it also sends an analytics event from onLaunchMenu.
     */
    private Menu makeShootingModeChooser(CameraContext context, MenuLayerManager.MenuId menuId) {
        ShootingModeChooserMenuView view = new ShootingModeChooserMenuView(context.getContext());
        ShootingModeChooserMenuPresenter presenter = new ShootingModeChooserMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeElreVioCustomizedOptionMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        ElreVioCustomizedOptionMenuView view = new ElreVioCustomizedOptionMenuView(context.getContext());
        ElreVioCustomizedOptionMenuPresenter presenter = new ElreVioCustomizedOptionMenuPresenter(context, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * The only view here, besides the V2 filter view, that receives the menuId at construction,
     * since one class serves all eleven size ids.
     */
    private Menu makeVideoResolutionChooser(CameraContext context, MenuLayerManager.MenuId menuId) {
        VideoResolutionChooserMenuView view = new VideoResolutionChooserMenuView(context.getContext(), menuId);
        VideoResolutionChooserMenuPresenter presenter = new VideoResolutionChooserMenuPresenter(context, mEngine, view, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    private Menu makeWhiteBalanceTintMenu(CameraContext context, MenuLayerManager.MenuId menuId) {
        WhiteBalanceMenuView view = new WhiteBalanceMenuView(context.getContext());
        WhiteBalanceMenuPresenter presenter = new WhiteBalanceMenuPresenter(context, view, mEngine, menuId);
        view.setPresenter(presenter);
        return new Menu(view, presenter);
    }

    /**
     * Gate used only for the two video filter commands. It adds an empty engine request queue
     * requirement on top of the filter-effects check that the photo filter commands use.
     */
    private boolean onVideoEffectSelect(@NonNull CommandId commandId) {
        Log.i(TAG, "onVideoEffectSelect : commandId = " + commandId);
        if (!mEngine.isRequestQueueEmpty()) {
            Log.w(TAG, "onVideoEffectSelect : RequestQueue is not empty. Return.");
            return false;
        }
        if (!mCameraContext.getFilterManager().isEffectEnabled()) {
            Log.d(TAG, "onVideoEffectSelect : Filter is not loaded. Return.");
            return false;
        }
        return true;
    }

    /**
     * Detaches an observer from the same activity lifecycle the constructor registered it with.
     */
    private void removeLifecycleObserver(@NonNull LifecycleObserver observer) {
        mCameraContext.getActivity().getLifecycle().removeObserver(observer);
    }

    /**
     * Final teardown. It detaches the layer view from the lifecycle, clears each cached presenter,
     * empties and nulls the cache, and empties the builder map. Unlike clearMenu, it calls clear
     * on presenters only, not on their views. Methods that read mMenuMap are not meant to run
     * after this.
     */
    @Override
    public void clear() {
        Optional.ofNullable((LifecycleObserver) mView).ifPresent(v -> removeLifecycleObserver(v));

        // Iterates before mMenuMap.clear(), because once the map is emptied the presenters can no
        // longer be reached from here.
        mMenuMap.forEach((menuId, menu) -> menu.getPresenter().clear());
        mMenuMap.clear();
        mMenuMap = null;
        mMenuBuilderMap.clear();
    }

    /**
     * Does nothing for an id that was never built. For a cached id it clears the presenter, then
     * the view, then drops the entry, so the next createMenuView for that id builds a new pair.
     */
    @Override
    public void clearMenu(@NonNull MenuLayerManager.MenuId menuId) {
        if (mMenuMap.containsKey(menuId)) {
            Log.v(TAG, "clearMenu : menuId = " + menuId);
            mMenuMap.get(menuId).getPresenter().clear();
            mMenuMap.get(menuId).getView().clear();
            mMenuMap.remove(menuId);
        }
    }

    /**
     * Builds a menu lazily and caches it. For example, the first call with BACK_VIDEO_SIZE runs
     * makeVideoResolutionChooser and stores the result, and a second call returns the same view
     * without building again. A builder that returns null causes an IllegalArgumentException
     * before anything is cached.
     */
    @Override
    @NonNull
    public AbstractMenuView createMenuView(@NonNull MenuLayerManager.MenuId menuId) {
        if (!mMenuMap.containsKey(menuId)) {
            Builder menuBuilder = mMenuBuilderMap.get(menuId);
            Menu menu = menuBuilder.build(mCameraContext, mEngine, menuId);
            if (menu == null) {
                throw new IllegalArgumentException("Invalid menu ID : " + menuId);
            }
            // Caching here is what later lets onShowMenu, onHideMenuCompleted and clearMenu find
            // the presenter by id.
            mMenuMap.put(menuId, menu);
        }
        return mMenuMap.get(menuId).getView();
    }

    /**
     * Stops the presenter once hiding has finished, pairing with the start call in onShowMenu. The
     * menu must still be in mMenuMap.
     */
    @Override
    public void onHideMenuCompleted(@NonNull MenuLayerManager.MenuId menuId) {
        mMenuMap.get(menuId).getPresenter().stop();
    }

    /**
     * Runs checks in this order: general availability, command-to-menu lookup, the
     * MenuLayerManager enable flag, then per-command gates. Only after all of them does it toggle
     * the menu. The subCommandId is passed to the view unchanged.
     */
    @Override
    public boolean onLaunchMenu(@NonNull CommandId commandId, @NonNull CommandId subCommandId) {
        if (!isLaunchMenuAvailable(commandId)) {
            return false;
        }

        Log.i(TAG, "onLaunchMenu : commandId=" + commandId);
        // An unmapped command throws instead of returning false, so callers may only pass commands
        // listed in MENU_ID_MAP_BY_COMMAND_ID.
        MenuLayerManager.MenuId menuId = MENU_ID_MAP_BY_COMMAND_ID.get(commandId);
        if (menuId == null) {
            throw new IllegalArgumentException();
        }

        // The enable check uses the menu id, so commands that share an id, such as the four manual
        // color tune ones, are enabled or disabled together.
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isEnable(menuId)) {
            Log.w(TAG, "onLaunchMenu: menuId = " + menuId + " is not enabled.");
            return false;
        }

        // The filter, beauty, body and color tone cases refuse when their menu is already active.
        // For those commands the toggle below only ever shows the menu. For the remaining
        // commands, a launch while the menu is active reaches hideMenu.
        switch (commandId) {
            case BACK_PHOTO_FILTERS_MENU:
            case FRONT_PHOTO_FILTERS_MENU:
            case BACK_BOKEH_FILTERS_MENU:
            case SINGLE_BOKEH_FILTERS_MENU:
                // Photo filter menus need loaded filter effects but, unlike the video cases, do
                // not require an empty request queue.
                if (!mCameraContext.getFilterManager().isEffectEnabled() || mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
                    return false;
                }
                break;

            case FRONT_VIDEO_FILTERS_MENU:
            case BACK_VIDEO_FILTERS_MENU:
                if (!onVideoEffectSelect(commandId) || mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
                    return false;
                }
                break;

            case BACK_PHOTO_BEAUTY_MENU:
            case FRONT_PHOTO_BEAUTY_MENU:
            case FRONT_PHOTO_COLOR_TONE_MENU:
            case BACK_VIDEO_BODY_MENU:
            case FRONT_VIDEO_BEAUTY_MENU:
            case BACK_VIDEO_BEAUTY_MENU:
            case BACK_PHOTO_BODY_MENU:
                if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
                    return false;
                }
                break;

            // The shooting mode chooser has no extra gate. It only records an analytics event for
            // the command before toggling.
            case SHOOTING_MODE_MORE:
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId));
                break;

            // Needs the ElreVio availability checks and also that no capture, recording or
            // recording start is in progress. A recording in the STARTING state is refused even
            // though isRecording may not report it yet.
            case SINGLE_TAKE_CUSTOMIZED_OPTION:
                if (!isElreVioCustomizedOptionLaunchAvailable()) {
                    return false;
                }
                if (mCameraContext.isCapturing() || mCameraContext.isRecording() || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
                    Log.w(TAG, "onLaunchMenu: SINGLE_TAKE_CUSTOMIZED_OPTION returned because recording is now in progress");
                    return false;
                }
                break;

            // Resolution, duration, motion speed, exposure, LUT, scan, lighting, white balance and
            // other mapped commands get no per-command gate beyond the shared checks.
            default:
                break;
        }

        // Reached only when every check has passed, so a refused launch is never reported to
        // DebugLogger.
        DebugLogger.onMenuLaunch(mCameraContext);
        // Toggles the menu: shows it when inactive, hides it otherwise.
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mView.showMenu(menuId, commandId, subCommandId);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(menuId);
        }
        return false;
    }

    /**
     * Starts the presenter when its menu is shown. createMenuView must have cached this id
     * beforehand, or the lookup yields null.
     */
    @Override
    public void onShowMenu(@NonNull MenuLayerManager.MenuId menuId) {
        mMenuMap.get(menuId).getPresenter().start();
    }

    /**
     * Nothing is started at layer level. Menu presenters are started individually through
     * onShowMenu.
     */
    @Override
    public void start() {
        Log.i(TAG, "start");
    }

    /**
     * Asks the layer view to hide whichever menu is visible. The cached menus stay in mMenuMap and
     * are not cleared here.
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");
        mView.hideVisibleMenu();
    }
}
