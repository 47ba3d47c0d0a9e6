/*
 * Builds the view and presenter pair for the menu chosen by the int type fixed at construction. In
 * every branch the context is cast to Camera to construct the view, the presenter is created with
 * that view, and setPresenter links the view back before the pair is returned. Several branches
 * also inflate a data-binding layout into the view and place its guidelines from FeatureChecker
 * layout floats, and eight types also hand cameraSession to the presenter. Values with no case
 * label fall out of the switch into the DisplayPlusMenuView menu at the end.
 */
package app.menu2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.control.CameraSession;
import app.camera.dialog.ClickHandlerMap;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuPresenter;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuView;

import java.util.EnumMap;
import java.util.Objects;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.lut.menu.LutMenuPresenter;
import app.lut.menu.PreviewLutMenu;
import app.dorlabex.DorlaBexMenuView;
import app.dorlabex.DorlaBexPresenter;
import app.preset.menu.CreatePresetMenuView;
import app.preset.menu.PresetCreatePresenter;
import app.preset.menu.PresetRenameMenu;
import app.preset.menu.RenamePresetPresenter;
import app.camera.colortune.ManualColorTuneMenuPresenter;
import app.camera.colortune.ManualColorTuneSettingView;
import app.elrevio.option.CustomizedOptionMenuView;
import app.elrevio.option.ElreVioOptionPresenter;
import app.rennelio.RenameMyFilterMode;
import app.rennelio.RenameMyFilterView;
import app.dispatch2.LensSelectMenuPresenter;
import app.dispatch2.LensSelectView;
import app.ralvodor.RalvoDorPresenter;
import app.ralvodor.RalvoDorView;
import exposure.ExposureValueDialog;
import exposure.ExposureValueMenu;
import taltavia.TaltaViaPresenter;
import taltavia.TaltaViaWidget;
import camera.bokeh.BokehDialerView;
import camera.bokeh.BokehLightingPresenter;
import camera.frameguide.FrameGuideMenu;
import camera.frameguide.FrameGuideMenuPresenter;
import camera.tilta.TiltaWirelessControllerPresenter;
import camera.tilta.TiltaWirelessControllerView;
import app.daltano.FoodColorTunePresenter;
import app.daltano.FoodColorTuneView;
import calnelia.duration.CalneLiaDurationMenuPresenter;
import calnelia.duration.CalneLiaDurationMenuView;
import ui.displayplus.DisplayPlusMenuPresenter;
import ui.displayplus.DisplayPlusMenuView;
import menu.MenuLayout;

/**
 * Unlike the other factories it holds no host, so none of the menus built here receive a host's
 * layer registry.
 */
public final class MenuScreenFactory implements ScreenFactory {

    /**
     * Menu selector fixed at construction; distinct from create's MenuItemType parameter, which
     * each presenter receives.
     */
    public final int type;

    public MenuScreenFactory(ClickHandlerMap owner, int type) {
        this.type = type;
    }

    /**
     * Within create, type means the MenuItemType parameter; only the switch reads the field
     * through this. A null context fails in Objects.requireNonNull after the cast, and a context
     * that is not a Camera fails the cast itself.
     */
    @Override
    public final ViewPresenterPair create(ContextProvider context, CameraSession cameraSession, MenuItemType type) {

        switch(this.type){
            // This presenter gets no camera session; compare type 2, whose presenter does.
            case 1:
                RenameMyFilterView view3 = new RenameMyFilterView(Objects.requireNonNull((Camera)context));
                RenameMyFilterMode menuPresenter3 = new RenameMyFilterMode(context, view3, type);
                view3.setPresenter(menuPresenter3);
                return new ViewPresenterPair(view3, menuPresenter3);
            case 2:
                ManualColorTuneSettingView view4 = new ManualColorTuneSettingView(Objects.requireNonNull((Camera)context));
                // This presenter also receives cameraSession.
                ManualColorTuneMenuPresenter menuPresenter4 = new ManualColorTuneMenuPresenter(context, view4, cameraSession, type);
                view4.setPresenter(menuPresenter4);
                return new ViewPresenterPair(view4, menuPresenter4);
            case 3:
                CustomizedOptionMenuView view5 = new CustomizedOptionMenuView(Objects.requireNonNull((Camera)context));
                ElreVioOptionPresenter menuPresenter5 = new ElreVioOptionPresenter(context, view5, type);
                view5.setPresenter(menuPresenter5);
                return new ViewPresenterPair(view5, menuPresenter5);
            case 4:
                LensSelectView view6 = new LensSelectView(Objects.requireNonNull((Camera)context));
                LensSelectMenuPresenter menuPresenter6 = new LensSelectMenuPresenter(context, view6, cameraSession, type);
                view6.setPresenter(menuPresenter6);
                return new ViewPresenterPair(view6, menuPresenter6);
            // Types 5 and 6 build identical duration menus; they differ only in the MenuItemType
            // passed in.
            case 5:
                EnumMap map7 = MenuLayerPresenter.menuTypeMap;
                CalneLiaDurationMenuView view7 = new CalneLiaDurationMenuView(Objects.requireNonNull((Camera)context));
                // attachToRoot true adds the inflated layout as a child of view7; the binding
                // stored on the view gives typed access to its guidelines and widgets.
                view7.binding = DataBindingUtil.inflate(LayoutInflater.from(view7.getContext()), R.layout.menu_hyper_lapse_duration_menu, view7, true);
                // setGuidelinePercent puts each guideline at a fraction of the parent's size; the
                // fractions come from FeatureChecker per layout parameter and are applied before
                // the presenter exists.
                view7.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                view7.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
                CalneLiaDurationMenuPresenter menuPresenter7 = new CalneLiaDurationMenuPresenter(context, view7, type);
                view7.setPresenter(menuPresenter7);
                return new ViewPresenterPair(view7, menuPresenter7);
            case 6:
                EnumMap map8 = MenuLayerPresenter.menuTypeMap;
                CalneLiaDurationMenuView view8 = new CalneLiaDurationMenuView(Objects.requireNonNull((Camera)context));
                view8.binding = DataBindingUtil.inflate(LayoutInflater.from(view8.getContext()), R.layout.menu_hyper_lapse_duration_menu, view8, true);
                view8.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                view8.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
                CalneLiaDurationMenuPresenter menuPresenter8 = new CalneLiaDurationMenuPresenter(context, view8, type);
                view8.setPresenter(menuPresenter8);
                return new ViewPresenterPair(view8, menuPresenter8);
            case 7:
                // The widget's presenter receives cameraSession.
                TaltaViaWidget view9 = new TaltaViaWidget(Objects.requireNonNull((Camera)context));
                TaltaViaPresenter menuPresenter9 = new TaltaViaPresenter(context, view9, cameraSession, type);
                view9.setPresenter(menuPresenter9);
                return new ViewPresenterPair(view9, menuPresenter9);
            case 8:
                // The view's fields and layout are all set up directly here, so the presenter's
                // constructor is handed a fully inflated view.
                ExposureValueDialog view10 = new ExposureValueDialog(Objects.requireNonNull((Camera)context));
                view10.value = 0;
                view10.layout = DataBindingUtil.inflate(LayoutInflater.from(view10.getContext()), R.layout.menu_exposure_value_menu, view10, true);
                view10.layout.startGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                view10.layout.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
                // The view handles its own touch events, which requires it to implement
                // View.OnTouchListener.
                view10.setOnTouchListener(view10);
                ExposureValueMenu menuPresenter10 = new ExposureValueMenu(context, view10, type);
                view10.setPresenter(menuPresenter10);
                return new ViewPresenterPair(view10, menuPresenter10);
            case 9:
                RalvoDorView view11 = new RalvoDorView(Objects.requireNonNull((Camera)context));
                // The inflated layout is attached to view11; only its top guideline is placed.
                view11.viewHolder = DataBindingUtil.inflate(LayoutInflater.from(view11.getContext()), R.layout.menu_exposure_monitor, view11, true);
                view11.viewHolder.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                ((ViewGroup)view11.viewHolder.getRoot()).removeView(view11.viewHolder.centerView);
                // centerView has just been removed from the inflated root, which leaves it without
                // a parent before centerLayout receives it through setCenterView; Android lets a
                // view have only one parent at a time.
                view11.viewHolder.centerLayout.setCenterView(view11.viewHolder.centerView);
                // This presenter receives cameraSession.
                RalvoDorPresenter menuPresenter11 = new RalvoDorPresenter(context, view11, cameraSession, type);
                view11.setPresenter(menuPresenter11);
                return new ViewPresenterPair(view11, menuPresenter11);
            // Case labels match by value, so this label sitting after 9 does not change dispatch.
            case 0:
                CreateMyFilterMenuView view2 = new CreateMyFilterMenuView(Objects.requireNonNull((Camera)context));
                CreateMyFilterMenuPresenter presenter3 = new CreateMyFilterMenuPresenter(context, view2, type);
                view2.setPresenter(presenter3);
                return new ViewPresenterPair(view2, presenter3);
            case 10:
                EnumMap map = MenuLayerPresenter.menuTypeMap;
                // Types 10 and 11 both build a PreviewLutMenu with a LutMenuPresenter that
                // receives cameraSession.
                PreviewLutMenu menu12 = new PreviewLutMenu(Objects.requireNonNull((Camera)context));
                LutMenuPresenter menuPresenter = new LutMenuPresenter(context, menu12, cameraSession, type);
                menu12.setPresenter(menuPresenter);
                return new ViewPresenterPair(menu12, menuPresenter);
            case 11:
                EnumMap map2 = MenuLayerPresenter.menuTypeMap;
                PreviewLutMenu menu13 = new PreviewLutMenu(Objects.requireNonNull((Camera)context));
                // Reuses the menuPresenter local declared under type 10; the switch block is one
                // scope, so redeclaring it here would not compile.
                menuPresenter = new LutMenuPresenter(context, menu13, cameraSession, type);
                menu13.setPresenter(menuPresenter);
                return new ViewPresenterPair(menu13, menuPresenter);
            case 12:
                // No layout is inflated here and the presenter takes no session.
                FrameGuideMenu menu14 = new FrameGuideMenu(Objects.requireNonNull((Camera)context));
                FrameGuideMenuPresenter presenter2 = new FrameGuideMenuPresenter(context, menu14, type);
                menu14.setPresenter(presenter2);
                return new ViewPresenterPair(menu14, presenter2);
            case 13:
                BokehDialerView view = new BokehDialerView(Objects.requireNonNull((Camera)context));
                // Only the top guideline is placed, and the view is its own touch listener, as in
                // types 8 and 14.
                view.layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(view.getContext()), R.layout.menu_bokeh_lighting_menu, view, true);
                view.layoutBinding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                view.setOnTouchListener(view);
                BokehLightingPresenter presenter = new BokehLightingPresenter(context, view, type);
                view.setPresenter(presenter);
                return new ViewPresenterPair(view, presenter);
            case 14:
                FoodColorTuneView menu17 = new FoodColorTuneView(Objects.requireNonNull((Camera)context));
                menu17.initialProgress = 4;
                // All of the view's fields and its layout are set before FoodColorTunePresenter is
                // built with this view.
                menu17.layout = DataBindingUtil.inflate(LayoutInflater.from(menu17.getContext()), R.layout.menu_food_color_tune_menu, menu17, true);
                menu17.layout.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                // Here the lower guideline is named shutterGuideline; it takes the TOP_GUIDE_LINE
                // fraction.
                menu17.layout.shutterGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
                menu17.setOnTouchListener(menu17);
                FoodColorTunePresenter colorTunePresenter = new FoodColorTunePresenter(context, menu17, type);
                menu17.setPresenter(colorTunePresenter);
                return new ViewPresenterPair(menu17, colorTunePresenter);
            case 15:
                TiltaWirelessControllerView view13 = new TiltaWirelessControllerView(Objects.requireNonNull((Camera)context));
                // The layout is inflated and attached, but no guideline fractions are applied for
                // this menu.
                view13.binding = DataBindingUtil.inflate(LayoutInflater.from(view13.getContext()), R.layout.menu_tilta_controller_menu, view13, true);
                TiltaWirelessControllerPresenter menuPresenter13 = new TiltaWirelessControllerPresenter(context, view13, type);
                view13.setPresenter(menuPresenter13);
                return new ViewPresenterPair(view13, menuPresenter13);
            case 16:
                EnumMap map3 = MenuLayerPresenter.menuTypeMap;
                // Types 16 and 17 build identical preset creation menus with a presenter that
                // receives cameraSession; only the MenuItemType differs.
                CreatePresetMenuView view15 = new CreatePresetMenuView(Objects.requireNonNull((Camera)context));
                PresetCreatePresenter menuPresenter15 = new PresetCreatePresenter(context, view15, cameraSession, type);
                view15.setPresenter(menuPresenter15);
                return new ViewPresenterPair(view15, menuPresenter15);
            case 17:
                EnumMap map4 = MenuLayerPresenter.menuTypeMap;
                CreatePresetMenuView view16 = new CreatePresetMenuView(Objects.requireNonNull((Camera)context));
                PresetCreatePresenter menuPresenter16 = new PresetCreatePresenter(context, view16, cameraSession, type);
                view16.setPresenter(menuPresenter16);
                return new ViewPresenterPair(view16, menuPresenter16);
            case 18:
                EnumMap map5 = MenuLayerPresenter.menuTypeMap;
                // Types 18 and 19 are likewise identical, differing only in MenuItemType.
                PresetRenameMenu view17 = new PresetRenameMenu(Objects.requireNonNull((Camera)context));
                RenamePresetPresenter menuPresenter17 = new RenamePresetPresenter(context, view17, type);
                view17.setPresenter(menuPresenter17);
                return new ViewPresenterPair(view17, menuPresenter17);
            case 19:
                EnumMap map6 = MenuLayerPresenter.menuTypeMap;
                PresetRenameMenu view18 = new PresetRenameMenu(Objects.requireNonNull((Camera)context));
                RenamePresetPresenter menuPresenter18 = new RenamePresetPresenter(context, view18, type);
                view18.setPresenter(menuPresenter18);
                return new ViewPresenterPair(view18, menuPresenter18);
            case 20:
                // The view is held as MenuLayout, so setPresenter and the pair constructor see it
                // only through that supertype.
                MenuLayout view19 = new DorlaBexMenuView(Objects.requireNonNull((Camera)context));
                DorlaBexPresenter menuPresenter19 = new DorlaBexPresenter(context, view19, type);
                view19.setPresenter(menuPresenter19);
                return new ViewPresenterPair(view19, menuPresenter19);
        }
        // Every case above returns, so only values with no case label, below 0 or above 20, reach
        // this branch.
        DisplayPlusMenuView view20 = new DisplayPlusMenuView(Objects.requireNonNull((Camera)context));
        DisplayPlusMenuPresenter menuPresenter20 = new DisplayPlusMenuPresenter(context, view20, type);
        view20.setPresenter(menuPresenter20);
        return new ViewPresenterPair(view20, menuPresenter20);
    }
}
