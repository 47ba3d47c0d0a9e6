package com.sec.android.app.camera;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AeAfOverlayBinding2;
import app.databinding.BaseQrCodePopupBinding;
import app.databinding.BeautyListItemBinding;
import app.databinding.DorlaBexBinding;
import app.databinding.CreateFilterBindingImpl;
import app.databinding.CreatePresetBinding;
import app.databinding.DialerBinding2;
import app.databinding.DialerBinding3;
import databinding.DialogTextWatcher;
import app.databinding.DragAreaBinding;
import app.databinding.DummyLayoutBinding;
import app.databinding.ExposureSliderBinding;
import app.databinding.FilterCreateBinding;
import app.databinding.FilterEditBinding;
import app.databinding.FloatingContainerBinding3;
import app.databinding.FoodColorTuneBindingImpl;
import app.databinding.FourViewsBindingImpl;
import app.databinding.FrameGuideBinding;
import app.databinding.GridListItemBinding;
import app.databinding.ImageTripleBinding;
import app.databinding.InclinometerBarBindingImpl;
import app.databinding.ItemBinding;
import app.databinding.LinearListItemBindingImpl;
import app.databinding.ListLayoutBinding;
import app.databinding.LottieItemBinding;
import app.databinding.LutTipsBindingImpl;
import app.databinding.ManualTipsBinding;
import app.databinding.ManualTipsBindingImpl2;
import app.databinding.MenuLutMenuListItemBinding;
import app.databinding.MeteringPanelBindingImpl;
import app.databinding.MoreModeBinding;
import app.databinding.MultiPreviewItemBaseBinding;
import app.databinding.MultiPreviewItemBinding;
import app.databinding.MultiRecordingBinding2;
import app.databinding.PairViewBinding;
import app.databinding.PermissionMessageBinding;
import app.databinding.PermissionMessageBindingImpl;
import app.databinding.PlusMenuBindingImpl;
import app.databinding.ProControlPanelBindingImpl;
import databinding.ProgressCircleBinding;
import app.databinding.ProgressOverlayBinding;
import app.databinding.QrCodeBinding;
import app.databinding.QrCodePopupBinding;
import app.databinding.RenneLioBindingImpl;
import app.databinding.RenneLioBindingImpl2;
import app.databinding.RenamePresetBinding;
import app.databinding.ScanFilterBinding3;
import app.databinding.ScanFilterBindingImpl;
import app.databinding.ScanLayoutBindingImpl;
import app.databinding.ZenneTiaBinding;
import app.databinding.ZenneTiaBinding2;
import app.databinding.SeekBarListBinding;
import app.databinding.SelectAllBinding;
import app.databinding.SelfieToneTipsBinding;
import app.databinding.SliderLayoutBindingImpl;
import app.databinding.TiltaControllerBindingImpl;
import app.databinding.VideoResolutionChooserBinding;
import app.databinding.VideoResolutionMenuBindingImpl;
import app.databinding.ViewPairBindingImpl;
import app.databinding.WhiteBalanceBindingImpl;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterCenterFocusRecyclerView;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerRecyclerView;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxBackground;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;
import com.sec.android.app.camera.shootingmode.more.itemview.LinearListItemView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.LineSpecificHeightTextView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.RoundedClipRect;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.StrokedTextButton;

/**
 * Maps layout ids 51 to 100 to their binding classes. Each layout is confirmed against the tag on
 * its root view, and that tag picks the portrait or landscape binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These ids are the case labels of the switch below, so each must be unique; a duplicate value
   * stops the switch from compiling.
   */
  private static final int LAYOUT_MENUCREATEMYFILTERMENU = 51;

  private static final int LAYOUT_MENUCREATEPRESETMENU = 52;

  private static final int LAYOUT_MENUDISPLAYPLUS = 53;

  private static final int LAYOUT_MENUEFFECTSBEAUTYMANUALBEAUTYLISTITEM = 54;

  private static final int LAYOUT_MENUEFFECTSMENUBEAUTY = 55;

  private static final int LAYOUT_MENUEFFECTSMENUCOLORTONE = 56;

  private static final int LAYOUT_MENUEFFECTSV2FILTERLIST = 57;

  private static final int LAYOUT_MENUEXPOSUREMETERING = 58;

  private static final int LAYOUT_MENUEXPOSUREMONITOR = 59;

  private static final int LAYOUT_MENUEXPOSUREVALUEMENU = 60;

  private static final int LAYOUT_MENUFOODCOLORTUNEMENU = 61;

  private static final int LAYOUT_MENUFRAMEGUIDE = 62;

  private static final int LAYOUT_MENUHYPERLAPSEDURATIONLISTITEM = 63;

  private static final int LAYOUT_MENUHYPERLAPSEDURATIONMENU = 64;

  private static final int LAYOUT_MENUHYPERLAPSEDURATIONMENUSLIDER = 65;

  private static final int LAYOUT_MENULUTMENU = 66;

  private static final int LAYOUT_MENULUTMENULISTITEM = 67;

  private static final int LAYOUT_MENUMANUALCOLORTUNEMENU = 68;

  private static final int LAYOUT_MENURECORDINGMOTIONSPEEDMENU = 69;

  private static final int LAYOUT_MENURECORDINGMOTIONSPEEDMENUDIALER = 70;

  private static final int LAYOUT_MENURENAMEMYFILTER = 71;

  private static final int LAYOUT_MENURENAMEPRESETMENU = 72;

  private static final int LAYOUT_MENUSCANFILTERMENU = 73;

  private static final int LAYOUT_MENUSCANREMOVELISTITEM = 74;

  private static final int LAYOUT_MENUSCANREMOVEMENU = 75;

  private static final int LAYOUT_MENUSHOOTINGMODECHOOSERLAYOUT = 76;

  private static final int LAYOUT_MENUTILTACONTROLLERMENU = 77;

  private static final int LAYOUT_MENUVIDEORESOLUTIONCHOOSERMENU = 78;

  private static final int LAYOUT_MENUWHITEBALANCE = 79;

  private static final int LAYOUT_MOREDRAGGINGAREA = 80;

  private static final int LAYOUT_MOREGRIDLISTITEM = 81;

  private static final int LAYOUT_MORELINEARLISTITEM = 82;

  private static final int LAYOUT_MULTIAF = 83;

  private static final int LAYOUT_MULTIRECORDINGPREVIEWLIST = 84;

  private static final int LAYOUT_MULTIRECORDINGPREVIEWLISTITEM = 85;

  private static final int LAYOUT_MULTISCANIMAGESAVEACTIVITY = 86;

  private static final int LAYOUT_MULTISCANIMAGESAVEACTIVITYSELECTIONMODELAYOUT = 87;

  private static final int LAYOUT_NETWORKPERMISSIONDIALOG = 88;

  private static final int LAYOUT_PALMRECT = 89;

  private static final int LAYOUT_PERMISSIONDIALOG = 90;

  private static final int LAYOUT_POPUPPROTIPS = 91;

  private static final int LAYOUT_POPUPQRCODE = 92;

  private static final int LAYOUT_POPUPQRCODELAYOUT = 93;

  private static final int LAYOUT_POPUPSMARTTIPS = 94;

  private static final int LAYOUT_POPUPTOAST = 95;

  private static final int LAYOUT_PREVIEWANIMATIONBLACKAREA = 96;

  private static final int LAYOUT_PREVIEWOVERLAYAEAF = 97;

  private static final int LAYOUT_PREVIEWOVERLAYINCLINOMETER = 98;

  private static final int LAYOUT_PREVIEWOVERLAYLEVELMETER = 99;

  private static final int LAYOUT_PROGRESSCIRCLE = 100;

  // Builds the binding for a layout id and its layout tag; ids not handled here give null.
  public static ViewDataBinding bindLayoutByTag(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Ids without a case fall through to the final return null. A known id whose tag matches none
    // of its strings throws instead.
    switch(layoutId) {
      case  LAYOUT_MENUCREATEMYFILTERMENU: {
        // Tags take the form "layout/<name>_0" for the default resource and "layout-land/<name>_0"
        // for the landscape one. Only an exact string match selects a branch.
        if ("layout/menu_create_my_filter_menu_0".equals(tag)) {
          // The count 31 is the size of the array mapBindings fills, so every index read below
          // must be at most 30. Entries not passed to the constructor stay only in this local
          // array.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 31, (ViewDataBinding.IncludedLayouts) null, FilterCreateBinding.viewIds);
          // The constructor takes the views in its own parameter order, not in index order. The
          // indices must match the ones the layout assigns to each view, or the casts fail at
          // runtime.
          FilterCreateBinding binding = new FilterCreateBinding(component, view, // 31
                (View) bindings[27],
                (ConstraintLayout) bindings[25],
                (StrokedTextButton) bindings[28],
                (RotatableConstraintLayout) bindings[0],
                (ImageView) bindings[16],
                (SeslProgressBar) bindings[29],
                (FrameLayout) bindings[6],
                (Button) bindings[24],
                (StrokedTextButton) bindings[26],
                (Guideline) bindings[4],
                (Guideline) bindings[5],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[19],
                (Group) bindings[30],
                (ImageView) bindings[15],
                (View) bindings[14]);
          // -1L sets all 64 bits, so every dirty flag reads as set and the first pass evaluates
          // every expression.
          binding.mDirtyFlags = -1L;
          // The root's plain tag has done its job in choosing this branch. Clearing it leaves the
          // plain tag slot empty on the root.
          binding.rootLayout.setTag(null);
          // setRootTag stores the binding on the root under the library's own tag key, separate
          // from the plain tag cleared just above. DataBindingUtil can then look the binding up
          // from the view.
          binding.setRootTag(view);
          // This comes last so the views, tags and dirty flags are all in place before any rebind
          // is requested.
          binding.invalidateAll();
          return binding;
        }
        // The landscape variant uses a different class whose constructor does its own view
        // mapping. That is why no bindings array is built here.
        if ("layout-land/menu_create_my_filter_menu_0".equals(tag)) {
          return new CreateFilterBindingImpl(view, component);
        }
        // A null tag also ends here, because the string literal's equals is false for null; the
        // message then reads "Received: null".
        throw new IllegalArgumentException("The tag for menu_create_my_filter_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUCREATEPRESETMENU: {
        if ("layout/menu_create_preset_menu_0".equals(tag)) {
          // This constructor takes only the root and the component and maps the views itself.
          return new CreatePresetBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_create_preset_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUDISPLAYPLUS: {
        if ("layout/menu_display_plus_0".equals(tag)) {
          return new PlusMenuBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_display_plus is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEFFECTSBEAUTYMANUALBEAUTYLISTITEM: {
        if ("layout/menu_effects_beauty_manual_beauty_list_item_0".equals(tag)) {
          // An array of 4 covers indices 0 to 3; index 0 is the root that gets its tag cleared
          // below.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, BeautyListItemBinding.sViewsWithIds);
          BeautyListItemBinding binding = new BeautyListItemBinding(component, view, // 4
                (DynamicBackgroundView) bindings[1],
                (ImageButton) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3]);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_effects_beauty_manual_beauty_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEFFECTSMENUBEAUTY: {
        if ("layout/menu_effects_menu_beauty_0".equals(tag)) {
          // This binding takes an array of roots, so the single tagged view is wrapped as a
          // one-element array.
          return new DialogTextWatcher(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for menu_effects_menu_beauty is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEFFECTSMENUCOLORTONE: {
        if ("layout/menu_effects_menu_color_tone_0".equals(tag)) {
          // An array of 8 covers indices 0 to 7. Index 4 is filled by mapBindings but is not
          // passed to the constructor.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, (ViewDataBinding.IncludedLayouts) null, DorlaBexBinding.VIEW_IDS);
          DorlaBexBinding binding = new DorlaBexBinding(component, view, // 8
                (ImageButton) bindings[7],
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[0],
                (Button) bindings[5],
                (Guideline) bindings[1],
                (Guideline) bindings[2],
                (Button) bindings[6]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_effects_menu_color_tone is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEFFECTSV2FILTERLIST: {
        if ("layout/menu_effects_v2_filter_list_0".equals(tag)) {
          // An array of 28 covers indices 0 to 27. Index 0 is rootLayout, whose tag is cleared
          // after construction.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 28, (ViewDataBinding.IncludedLayouts) null, FilterEditBinding.sViewsWithIds);
          FilterEditBinding binding = new FilterEditBinding(component, view, // 28
                (Button) bindings[23],
                (Guideline) bindings[3],
                (View) bindings[24],
                (RoundedClipRect) bindings[15],
                (FrameLayout) bindings[16],
                (FrameLayout) bindings[8],
                (ImageView) bindings[7],
                (ImageView) bindings[5],
                (LinearLayout) bindings[4],
                (TextView) bindings[14],
                (View) bindings[12],
                (TextView) bindings[27],
                (FilterImagePickerRecyclerView) bindings[21],
                (ConstraintLayout) bindings[22],
                (ConstraintLayout) bindings[19],
                (ConstraintLayout) bindings[18],
                (TextView) bindings[20],
                (FilterCenterFocusRecyclerView) bindings[10],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[0],
                (Guideline) bindings[17],
                (Button) bindings[25],
                (Button) bindings[26],
                (Guideline) bindings[2],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[11]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_effects_v2_filter_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEXPOSUREMETERING: {
        if ("layout/menu_exposure_metering_0".equals(tag)) {
          return new MeteringPanelBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_exposure_metering is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEXPOSUREMONITOR: {
        if ("layout/menu_exposure_monitor_0".equals(tag)) {
          // An array of 16 covers indices 0 to 15. Index 2 is filled but not passed, and index 0
          // is the root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, (ViewDataBinding.IncludedLayouts) null, FloatingContainerBinding3.viewsWithIds);
          FloatingContainerBinding3 binding = new FloatingContainerBinding3(component, view, // 16
                (Guideline) bindings[1],
                (View) bindings[3],
                (FloatingContainerWidget) bindings[4],
                (ConstraintLayout) bindings[6],
                (LinearLayout) bindings[10],
                (ImageView) bindings[11],
                (TextView) bindings[12],
                (ConstraintLayout) bindings[0],
                (FloatingContainerWidget) bindings[5],
                (LinearLayout) bindings[7],
                (ImageView) bindings[8],
                (TextView) bindings[9],
                (LinearLayout) bindings[13],
                (ImageView) bindings[14],
                (TextView) bindings[15]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_exposure_monitor is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEXPOSUREVALUEMENU: {
        if ("layout/menu_exposure_value_menu_0".equals(tag)) {
          return new ExposureSliderBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_exposure_value_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUFOODCOLORTUNEMENU: {
        if ("layout/menu_food_color_tune_menu_0".equals(tag)) {
          return new FoodColorTuneBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_food_color_tune_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUFRAMEGUIDE: {
        if ("layout/menu_frame_guide_0".equals(tag)) {
          return new FrameGuideBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_frame_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUHYPERLAPSEDURATIONLISTITEM: {
        if ("layout/menu_hyper_lapse_duration_list_item_0".equals(tag)) {
          // An array of 3 covers indices 0 to 2; index 0 is the LinearLayout root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, ItemBinding.sViewsWithIds);
          ItemBinding binding = new ItemBinding(component, view, // 3
                (ImageView) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[2]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_hyper_lapse_duration_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUHYPERLAPSEDURATIONMENU: {
        if ("layout/menu_hyper_lapse_duration_menu_0".equals(tag)) {
          return new SliderLayoutBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_hyper_lapse_duration_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUHYPERLAPSEDURATIONMENUSLIDER: {
        if ("layout/menu_hyper_lapse_duration_menu_slider_0".equals(tag)) {
          // Like the beauty menu, this constructor takes an array of roots, so the view goes in as
          // a one-element array.
          return new SeekBarListBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for menu_hyper_lapse_duration_menu_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_MENULUTMENU: {
        if ("layout/menu_lut_menu_0".equals(tag)) {
          return new LutTipsBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_lut_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENULUTMENULISTITEM: {
        if ("layout/menu_lut_menu_list_item_0".equals(tag)) {
          return new MenuLutMenuListItemBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_lut_menu_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUMANUALCOLORTUNEMENU: {
        if ("layout/menu_manual_color_tune_menu_0".equals(tag)) {
          // An array of 9 covers indices 0 to 8. Index 4 is not passed, and index 0 is the root
          // cleared below.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, (ViewDataBinding.IncludedLayouts) null, ProControlPanelBindingImpl.sViewsWithIds);
          ProControlPanelBindingImpl binding = new ProControlPanelBindingImpl(component, view, // 9
                (Guideline) bindings[2],
                (RecyclerView) bindings[6],
                (ConstraintLayout) bindings[5],
                (FloatingContainerWidget) bindings[8],
                (ConstraintLayout) bindings[0],
                (ImageButton) bindings[7],
                (Guideline) bindings[3],
                (Guideline) bindings[1]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_manual_color_tune_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENURECORDINGMOTIONSPEEDMENU: {
        if ("layout/menu_recording_motion_speed_menu_0".equals(tag)) {
          return new DialerBinding2(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_recording_motion_speed_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENURECORDINGMOTIONSPEEDMENUDIALER: {
        if ("layout/menu_recording_motion_speed_menu_dialer_0".equals(tag)) {
          // This is the array-of-roots form again, with the single view wrapped.
          return new DialerBinding3(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for menu_recording_motion_speed_menu_dialer is invalid. Received: " + tag);
      }
      case  LAYOUT_MENURENAMEMYFILTER: {
        // The landscape tag is tested first here, but the two tags are distinct strings, so the
        // order of the checks does not change the result.
        if ("layout-land/menu_rename_my_filter_0".equals(tag)) {
          return new RenneLioBindingImpl2(view, component);
        }
        if ("layout/menu_rename_my_filter_0".equals(tag)) {
          return new RenneLioBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_rename_my_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_MENURENAMEPRESETMENU: {
        if ("layout/menu_rename_preset_menu_0".equals(tag)) {
          return new RenamePresetBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_rename_preset_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSCANFILTERMENU: {
        if ("layout/menu_scan_filter_menu_0".equals(tag)) {
          // Passing sIncludes makes mapBindings build the included layout's binding itself. That
          // is why index 1 holds a ListLayoutBinding rather than a view.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ScanFilterBinding3.sIncludes, ScanFilterBinding3.sViewsWithIds);
          ScanFilterBinding3 binding = new ScanFilterBinding3(component, view, (ListLayoutBinding) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          binding.dirtyFlags = -1L;
          // Registering the included binding ties it to this one as its container.
          binding.setContainedBinding(binding.listLayout);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout-land/menu_scan_filter_menu_0".equals(tag)) {
          // The landscape branch has the same indices and array size as the portrait one; only the
          // binding class and its include table differ.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ScanFilterBindingImpl.sIncludes, ScanFilterBindingImpl.sViewsWithIds);
          ScanFilterBindingImpl binding = new ScanFilterBindingImpl(component, view, (ListLayoutBinding) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          binding.dirtyFlags = -1L;
          binding.setContainedBinding(binding.listLayout);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_scan_filter_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSCANREMOVELISTITEM: {
        if ("layout/menu_scan_remove_list_item_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, LottieItemBinding.sViewsWithIds);
          LottieItemBinding binding = new LottieItemBinding(component, view, // 5
                (LottieAnimationView) bindings[3],
                (ImageView) bindings[2],
                (FrameLayout) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[4]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_scan_remove_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSCANREMOVEMENU: {
        if ("layout/menu_scan_remove_menu_0".equals(tag)) {
          // Index 1 is again an included binding, built by mapBindings from sIncludes.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ZenneTiaBinding.sIncludes, ZenneTiaBinding.sViewsWithIds);
          ZenneTiaBinding binding = new ZenneTiaBinding(component, view, (ZenneTiaBinding2) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Clearing the root tag and registering the include touch different objects, so doing
          // them in the opposite order from the scan filter case has no effect on the result.
          binding.setContainedBinding(binding.zenneTiaLayout);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout-land/menu_scan_remove_menu_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ScanLayoutBindingImpl.sIncludes, ScanLayoutBindingImpl.sViewsWithIds);
          ScanLayoutBindingImpl binding = new ScanLayoutBindingImpl(component, view, (ZenneTiaBinding2) bindings[1], // 4
                (Guideline) bindings[3],
                (Guideline) bindings[2]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setContainedBinding(binding.zenneTiaLayout);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_scan_remove_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSHOOTINGMODECHOOSERLAYOUT: {
        if ("layout/menu_shooting_mode_chooser_layout_0".equals(tag)) {
          // An array of 21 covers indices 0 to 20. Index 8 and index 15 are filled but not passed,
          // and index 0 is the root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 21, (ViewDataBinding.IncludedLayouts) null, MoreModeBinding.sViewsWithIds);
          MoreModeBinding binding = new MoreModeBinding(component, view, // 21
                (Guideline) bindings[2],
                (ConstraintLayout) bindings[0],
                (RelativeLayout) bindings[4],
                (TextView) bindings[5],
                (MoreGridListView) bindings[18],
                (View) bindings[17],
                (MoreLinearListView) bindings[20],
                (ImageView) bindings[13],
                (RelativeLayout) bindings[12],
                (ImageView) bindings[14],
                (RelativeLayout) bindings[6],
                (Button) bindings[16],
                (RelativeLayout) bindings[11],
                (Button) bindings[10],
                (LinearLayout) bindings[19],
                (Guideline) bindings[3],
                (Guideline) bindings[1],
                (TextView) bindings[9],
                (TextView) bindings[7]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_shooting_mode_chooser_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUTILTACONTROLLERMENU: {
        if ("layout/menu_tilta_controller_menu_0".equals(tag)) {
          // Only index 4 becomes a field. The root at index 0 is reached through the array just to
          // clear its tag.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, TiltaControllerBindingImpl.sViewsWithIds);
          TiltaControllerBindingImpl binding = new TiltaControllerBindingImpl(component, view, // 5
                (RecyclerView) bindings[4]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_tilta_controller_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUVIDEORESOLUTIONCHOOSERMENU: {
        // The landscape and portrait branches read the same 17 indices in the same order but build
        // different classes.
        if ("layout-land/menu_video_resolution_chooser_menu_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, (ViewDataBinding.IncludedLayouts) null, VideoResolutionChooserBinding.sViewsWithIds);
          VideoResolutionChooserBinding binding = new VideoResolutionChooserBinding(component, view, // 17
                (View) bindings[15],
                (Guideline) bindings[2],
                (ImageButton) bindings[6],
                (TextView) bindings[5],
                (RecyclerView) bindings[12],
                (RecyclerView) bindings[14],
                (RecyclerView) bindings[9],
                (Guideline) bindings[1],
                (TextView) bindings[16],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[13],
                (ConstraintLayout) bindings[3],
                (TextView) bindings[7],
                (LinearLayout) bindings[8],
                (TextView) bindings[10]);
          // This class names its dirty field mDirtyFlags where the portrait class uses dirtyFlags.
          // Both receive the same all-bits value.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout/menu_video_resolution_chooser_menu_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, (ViewDataBinding.IncludedLayouts) null, VideoResolutionMenuBindingImpl.sViewsWithIds);
          // Index 0 is the root ConstraintLayout. Indices 4 and 9 to 14 follow the same layout as
          // the landscape branch above.
          VideoResolutionMenuBindingImpl binding = new VideoResolutionMenuBindingImpl(component, view, // 17
                (View) bindings[15],
                (Guideline) bindings[2],
                (ImageButton) bindings[6],
                (TextView) bindings[5],
                (RecyclerView) bindings[12],
                (RecyclerView) bindings[14],
                (RecyclerView) bindings[9],
                (Guideline) bindings[1],
                (TextView) bindings[16],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[13],
                (ConstraintLayout) bindings[3],
                (TextView) bindings[7],
                (LinearLayout) bindings[8],
                (TextView) bindings[10]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_video_resolution_chooser_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUWHITEBALANCE: {
        if ("layout/menu_whitebalance_0".equals(tag)) {
          // An array of 7 covers indices 0 to 6. Index 0 is the root, cleared through the array
          // because it is not a field here.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, (ViewDataBinding.IncludedLayouts) null, WhiteBalanceBindingImpl.sViewsWithIds);
          WhiteBalanceBindingImpl binding = new WhiteBalanceBindingImpl(component, view, // 7
                (Guideline) bindings[4],
                (Guideline) bindings[3],
                (Guideline) bindings[1],
                (Guideline) bindings[2],
                (WhiteBalanceCategoryView) bindings[5],
                (FloatingContainerWidget) bindings[6]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for menu_whitebalance is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREDRAGGINGAREA: {
        if ("layout/more_dragging_area_0".equals(tag)) {
          // An array of 5 covers indices 0 to 4; index 0 is the RelativeLayout root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, DragAreaBinding.sViewsWithIds);
          DragAreaBinding binding = new DragAreaBinding(component, view, // 5
                (MoreDragBoxBackground) bindings[1],
                (TextView) bindings[3],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[0],
                (TextView) bindings[4]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for more_dragging_area is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREGRIDLISTITEM: {
        if ("layout/more_grid_list_item_0".equals(tag)) {
          // Index 0 is the GridListItemView root, held in the itemView field.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, GridListItemBinding.sViewsWithIds);
          GridListItemBinding binding = new GridListItemBinding(component, view, // 5
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (GridListItemView) bindings[0],
                (ImageView) bindings[4]);
          // In this class the all-bits dirty value goes into a field named dirtyBits.
          binding.dirtyBits = -1L;
          // itemView is bindings[0], the root, so this clears the root's plain tag.
          binding.itemView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for more_grid_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MORELINEARLISTITEM: {
        if ("layout/more_linear_list_item_0".equals(tag)) {
          // Index 0 is the LinearListItemView root, held in itemView.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, LinearListItemBindingImpl.sViewsWithIds);
          LinearListItemBindingImpl binding = new LinearListItemBindingImpl(component, view, // 3
                (ImageView) bindings[1],
                (LinearListItemView) bindings[0],
                (TextView) bindings[2]);
          binding.dirtyFlags = -1L;
          binding.itemView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for more_linear_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIAF: {
        if ("layout/multi_af_0".equals(tag)) {
          // A size of 1 with no id table means only the root at index 0 is mapped.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null);
          ViewPairBindingImpl binding = new ViewPairBindingImpl(component, view, // 1
                (MultiAfView) bindings[0]);
          binding.dirtyFlags = -1L;
          ((MultiAfView) binding.multiAfView).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for multi_af is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIRECORDINGPREVIEWLIST: {
        if ("layout/multi_recording_preview_list_0".equals(tag)) {
          // The include table fills the preview item slots with bindings, and no id table is
          // given. So every child read here comes from an include, apart from the LinearLayout at
          // index 1 and the root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, MultiRecordingBinding2.sIncludes, (android.util.SparseIntArray) null);
          MultiRecordingBinding2 binding = new MultiRecordingBinding2(component, view, // 8
                (MultiPreviewItemBaseBinding) bindings[5],
                (MultiPreviewItemBaseBinding) bindings[6],
                (MultiPreviewItemBaseBinding) bindings[7],
                (MultiPreviewItemBaseBinding) bindings[3],
                (HorizontalScrollView) bindings[0],
                (MultiPreviewItemBaseBinding) bindings[4],
                (MultiPreviewItemBaseBinding) bindings[2]);
          binding.dirtyFlags = -1L;
          // Each of the six preview items must be registered, or that include stays unattached to
          // this binding. The order among them does not matter.
          binding.setContainedBinding(binding.previewItem4);
          binding.setContainedBinding(binding.previewItem5);
          binding.setContainedBinding(binding.previewItem6);
          ((LinearLayout) bindings[1]).setTag(null);
          binding.setContainedBinding(binding.previewItem2);
          // scrollView is bindings[0], the root.
          binding.scrollView.setTag(null);
          binding.setContainedBinding(binding.previewItem3);
          binding.setContainedBinding(binding.previewItem1);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for multi_recording_preview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIRECORDINGPREVIEWLISTITEM: {
        if ("layout/multi_recording_preview_list_item_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, MultiPreviewItemBinding.sViewsWithIds);
          MultiPreviewItemBinding binding = new MultiPreviewItemBinding(component, view, // 4
                (ImageButton) bindings[1],
                (FrameLayout) bindings[0],
                (ImageView) bindings[3]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for multi_recording_preview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTISCANIMAGESAVEACTIVITY: {
        if ("layout/multi_scan_image_save_activity_0".equals(tag)) {
          // An array of 14 covers indices 0 to 13. Indices 3 and 10 are not passed, and index 0 is
          // the CoordinatorLayout root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, (ViewDataBinding.IncludedLayouts) null, ProgressOverlayBinding.sViewsWithIds);
          ProgressOverlayBinding binding = new ProgressOverlayBinding(component, view, // 14
                (AppBarLayout) bindings[2],
                (BottomNavigationView) bindings[8],
                (FloatingBottomLayout) bindings[7],
                (LottieAnimationView) bindings[12],
                (FrameLayout) bindings[9],
                (TextView) bindings[13],
                (ShutterProgressWheel) bindings[11],
                (RecyclerView) bindings[1],
                (Button) bindings[6],
                (FloatingToolbarLayout) bindings[4],
                (Toolbar) bindings[5]);
          binding.dirtyFlags = -1L;
          ((CoordinatorLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for multi_scan_image_save_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTISCANIMAGESAVEACTIVITYSELECTIONMODELAYOUT: {
        if ("layout/multi_scan_image_save_activity_selection_mode_layout_0".equals(tag)) {
          // Index 0 is the RelativeLayout root. Indices 1 to 4 become the binding's fields.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, SelectAllBinding.sViewsWithIds);
          SelectAllBinding binding = new SelectAllBinding(component, view, // 5
                (CheckBox) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
          binding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for multi_scan_image_save_activity_selection_mode_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NETWORKPERMISSIONDIALOG: {
        if ("layout/network_permission_dialog_0".equals(tag)) {
          // Index 0 is the ScrollView root, cleared below through the array.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, PermissionMessageBindingImpl.sViewsWithIds);
          PermissionMessageBindingImpl binding = new PermissionMessageBindingImpl(component, view, // 4
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
          binding.dirtyFlags = -1L;
          ((ScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for network_permission_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMRECT: {
        if ("layout/palm_rect_0".equals(tag)) {
          // As with multi_af, a size of 1 and no id table map only the root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null);
          DummyLayoutBinding binding = new DummyLayoutBinding(component, view, // 1
                (PalmRectView) bindings[0]);
          binding.dirtyFlags = -1L;
          ((PalmRectView) binding.palmRectView).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for palm_rect is invalid. Received: " + tag);
      }
      case  LAYOUT_PERMISSIONDIALOG: {
        if ("layout/permission_dialog_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, PermissionMessageBinding.sViewsWithIds);
          // This constructor takes the component last. The view is first, the two children follow,
          // then the component.
          PermissionMessageBinding binding = new PermissionMessageBinding(view, // 3
                (LinearLayout) bindings[2],
                (TextView) bindings[1],
                component);
          binding.dirtyFlags = -1L;
          ((ScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for permission_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPPROTIPS: {
        if ("layout-land/popup_pro_tips_0".equals(tag)) {
          // The landscape layout uses 12 slots and fills three View parameters from indices 6, 5
          // and 4.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, (ViewDataBinding.IncludedLayouts) null, ManualTipsBindingImpl2.sViewsWithIds);
          ManualTipsBindingImpl2 binding = new ManualTipsBindingImpl2(component, view, // 12
                (Guideline) bindings[2],
                (View) bindings[6],
                (View) bindings[5],
                (View) bindings[4],
                (Guideline) bindings[3],
                (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[8],
                (ImageButton) bindings[9],
                (TextView) bindings[11],
                (TextView) bindings[10],
                (Guideline) bindings[1]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout/popup_pro_tips_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, (ViewDataBinding.IncludedLayouts) null, ManualTipsBinding.sViewsWithIds);
          // The portrait layout has one view fewer, with 11 slots. The third constructor argument
          // is null here, so any code reading that field must allow for null in portrait.
          ManualTipsBinding binding = new ManualTipsBinding(component, view, // 11
                (Guideline) bindings[2],
                (View) bindings[5],
                null,
                (View) bindings[4],
                (Guideline) bindings[3],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[7],
                (ImageButton) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (Guideline) bindings[1]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for popup_pro_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQRCODE: {
        if ("layout/popup_qr_code_0".equals(tag)) {
          // Index 2 is the included popup binding built from sIncludes. Indices 0 and 1 are the
          // views whose tags are cleared below.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, QrCodeBinding.sIncludes, (android.util.SparseIntArray) null);
          QrCodeBinding binding = new QrCodeBinding(component, view, // 3
                (ConstraintLayout) bindings[1],
                (CoordinatorLayout) bindings[0],
                (BaseQrCodePopupBinding) bindings[2]);
          binding.dirtyFlags = -1L;
          // contentLayout is index 1 and rootLayout is index 0. Both had tags from the layout that
          // are cleared here.
          binding.contentLayout.setTag(null);
          binding.rootLayout.setTag(null);
          // Registering the included popup binding ties it to this binding as its container.
          binding.setContainedBinding(binding.qrCodeLayout);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for popup_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQRCODELAYOUT: {
        if ("layout/popup_qr_code_layout_0".equals(tag)) {
          // An array of 13 covers indices 0 to 12. Index 0 is rootLayout.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, (ViewDataBinding.IncludedLayouts) null, QrCodePopupBinding.sViewsWithIds);
          QrCodePopupBinding binding = new QrCodePopupBinding(component, view, // 13
                (ImageView) bindings[9],
                (ImageView) bindings[2],
                (TextView) bindings[11],
                (ImageButton) bindings[6],
                (LineSpecificHeightTextView) bindings[8],
                (ConstraintLayout) bindings[7],
                (RecyclerView) bindings[10],
                (Group) bindings[12],
                (ConstraintLayout) bindings[0],
                (View) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[5]);
          binding.dirtyFlags = -1L;
          // secondImageView and firstImageView are indices 2 and 1. Along with the root, they are
          // the views whose plain tags are cleared.
          binding.secondImageView.setTag(null);
          binding.rootLayout.setTag(null);
          binding.firstImageView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for popup_qr_code_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSMARTTIPS: {
        if ("layout/popup_smart_tips_0".equals(tag)) {
          return new SelfieToneTipsBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for popup_smart_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPTOAST: {
        if ("layout/popup_toast_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, (ViewDataBinding.IncludedLayouts) null, PairViewBinding.sViewsWithIds);
          // The component comes last in this constructor's parameter order.
          PairViewBinding binding = new PairViewBinding(view, // 2
                (TextView) bindings[1],
                (ConstraintLayout) bindings[0],
                component);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for popup_toast is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWANIMATIONBLACKAREA: {
        if ("layout/preview_animation_black_area_0".equals(tag)) {
          // The preview overlay layouts here use the array-of-roots constructors, each wrapping
          // the single view.
          return new FourViewsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for preview_animation_black_area is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWOVERLAYAEAF: {
        if ("layout/preview_overlay_ae_af_0".equals(tag)) {
          return new AeAfOverlayBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for preview_overlay_ae_af is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWOVERLAYINCLINOMETER: {
        if ("layout/preview_overlay_inclinometer_0".equals(tag)) {
          return new InclinometerBarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for preview_overlay_inclinometer is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWOVERLAYLEVELMETER: {
        if ("layout/preview_overlay_level_meter_0".equals(tag)) {
          return new ImageTripleBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for preview_overlay_level_meter is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSCIRCLE: {
        if ("layout/progress_circle_0".equals(tag)) {
          // A size of 1 with no id table maps only the ProgressCircle root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null);
          ProgressCircleBinding binding = new ProgressCircleBinding(component, view, // 1
                (ProgressCircle) bindings[0]);
          binding.dirtyFlags = -1L;
          ((ProgressCircle) binding.progressCircle).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for progress_circle is invalid. Received: " + tag);
      }
    }
    // Reached only for ids with no case above. Callers receive null rather than an exception.
    return null;
  }
}
