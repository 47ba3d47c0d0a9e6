package com.sec.android.app.camera;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.compose.remote.core.operations.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ScanFilterBinding;
import app.databinding.BraraTixBinding;
import app.databinding.ShootingModeBinding;
import app.databinding.BokehEffectBinding;
import app.databinding.ScanFilterBinding2;
import app.databinding.EffectGuideBinding;
import app.databinding.ApplyButtonLottieBinding;
import app.databinding.PortraitShootingBinding;
import app.databinding.ScanLayoutBinding;
import app.databinding.CalneLiaControlsBinding;
import app.databinding.NightModeBindingImpl;
import app.databinding.QuadaTroBindingImpl;
import app.databinding.PageRotationBindingImpl;
import app.databinding.LottieBindingImpl2;
import app.databinding.TargetCompositionBindingImpl;
import app.databinding.AudioControlPanelBindingImpl;
import app.databinding.QuickViewBinding;
import app.databinding.CaptureButtonsBinding;
import app.databinding.ImageButtonBinding2;
import app.databinding.ProShootingModeBinding;
import app.databinding.ZenneTiaBindingImpl;
import app.databinding.MultiRecordingBinding;
import app.databinding.ScanBinding;
import app.databinding.CollapsedItemBinding;
import app.databinding.SceneCardBinding;
import app.databinding.NightShootingBinding;
import app.databinding.ButtonAnimationBinding;
import app.databinding.ProItemBinding;
import app.databinding.ProMainItemBinding;
import app.databinding.LottieButtonBinding3;
import app.databinding.WhiteOverlayBinding;
import app.databinding.SmartScanBinding;
import app.databinding.ProCustomOptionBindingImpl;
import app.databinding.ZoomRockerBindingImpl;
import app.databinding.TimeSelectBindingImpl;
import app.databinding.ImageButtonBindingImpl;
import app.databinding.ProCustomOptionsBindingImpl;
import app.databinding.BackgroundIconBinding;
import app.databinding.TimeIndicatorBinding;
import app.databinding.NightModeBinding;
import app.databinding.ProCustomOptionBinding;
import app.databinding.ZoomRockerBinding3;
import app.databinding.PanoramaBinding;
import app.databinding.FloatingContainerBinding4;
import app.databinding.ProCustomOptionBinding2;
import app.databinding.GuideOverlayBindingImpl;
import app.databinding.ShutterButtonsBindingImpl;
import app.databinding.PreviewOverlayBindingImpl;
import app.databinding.DualViewRecordingBinding;
import app.databinding.GuideOverlayBinding;
import app.databinding.NightSceneBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerButton;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerTextView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;
import com.sec.android.app.camera.shootingmode.night.NightTimeIndicator;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;
import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetMenuView;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.ResizableRect;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.StabilityIndicator;
import com.sec.android.app.camera.widget.StrokedTextView;
import com.sec.android.app.camera.widget.ZoomableImageView;

import java.util.ArrayList;
import java.util.List;

import app.camera.events.BindingNames;

/**
 * Maps each layout id this module owns to its generated binding, built around a root view that has
 * already been inflated. Every id from 101 to 150 has a case here. Any other id gets null, so the
 * mappers listed in collectDependencies can be asked instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for a layout id after checking that the root view carries the expected layout tag.
  public static ViewDataBinding createLayoutBinder(DataBindingComponent bindingComponent, View root, int layoutId, Object tag) {
    // The case labels are layout resource ids, and their order in the switch has no effect. Each
    // handled id either returns a binding or throws, so only ids this mapper does not own reach
    // default.
    switch (layoutId) {
      case 127:
        // The tag is the marker data binding puts on a layout root, in the form "layout/<name>_0".
        // The literal is compared first with equals, so a null tag just fails the check and ends
        // at the exception below rather than raising NullPointerException.
        if ("layout/shooting_mode_photo_0".equals(tag)) {
          Object viewsWithIds = ShootingModeBinding.sViewsWithIds;
          // mapBindings walks the tree under root and fills one array slot per view that has an id
          // or a binding. Here there are 15 slots, so valid indices run from 0 to 14. The count,
          // sViewsWithIds and the indices cast below must stay in step with the
          // shooting_mode_photo layout. If a view is added or removed, the slots shift and these
          // casts pick up the wrong views or fail.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 15, null, ShootingModeBinding.sViewsWithIds);
          ImageView view1 = (ImageView) objects[12];
          Guideline guideline = (Guideline) objects[4];
          BriteLioView view2 = (BriteLioView) objects[10];
          IntelligentView view3 = (IntelligentView) objects[14];
          WelneLinView view4 = (WelneLinView) objects[13];
          AutoPortraitView view5 = (AutoPortraitView) objects[11];
          Guideline guideline1 = (Guideline) objects[3];
          Guideline guideline2 = (Guideline) objects[1];
          // Slot 0 holds the layout root, the same view whose tag was just checked.
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline3 = (Guideline) objects[5];
          LottieAnimationView view6 = (LottieAnimationView) objects[8];
          LinearLayout layout1 = (LinearLayout) objects[7];
          TextView view7 = (TextView) objects[6];
          Guideline guideline4 = (Guideline) objects[2];
          ZoomMapView view8 = (ZoomMapView) objects[9];
          ShootingModeBinding binding = new ShootingModeBinding(bindingComponent, root, view1, guideline, view2, view3, view4, view5, guideline1, guideline2, layout, guideline3, view6, layout1, view7, guideline4, view8);
          // -1L sets all 64 bits of the flag word, so the first binding pass starts with nothing
          // marked clean.
          binding.mDirtyFlags = -1L;
          // Clears the "layout/..._0" marker from the root once it has been matched. The check
          // above has already used it, so it is not needed afterwards.
          binding.rootLayout.setTag(null);
          // Stores this binding on the root view so the binding can be found again from that view.
          binding.setRootTag(root);
          // Requests a full rebind. The views receive their bound values on the next binding pass,
          // not during this call.
          binding.invalidateAll();
          return binding;
        }
        // Any other tag ends here, including null. This rejects a root inflated from a different
        // layout under this id before any cast is attempted.
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo is invalid. Received: "));
      case 128:
        // No view array is mapped at this point. The root is handed to the binding's constructor
        // in a one-element array.
        if ("layout/shooting_mode_photo_detail_enhancer_0".equals(tag))
          return new ApplyButtonLottieBinding(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_detail_enhancer is invalid. Received: "));
      case 129:
        if ("layout/shooting_mode_photo_intelligent_0".equals(tag)) {
          Object viewsWithIds = NightModeBindingImpl.sViewsWithIds;
          return new NightModeBindingImpl(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent is invalid. Received: "));
      case 130:
        if ("layout/shooting_mode_photo_intelligent_composition_guide_0".equals(tag)) {
          Object viewsWithIds = TargetCompositionBindingImpl.sViewsWithIds;
          // 9 slots, indices 0 to 8, with the root RelativeLayout in slot 0. The indices below
          // follow that layout's view order, not the order of the constructor arguments.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, TargetCompositionBindingImpl.sViewsWithIds);
          RelativeLayout layout = (RelativeLayout) objects[0];
          FrameLayout layout1 = (FrameLayout) objects[6];
          ImageView view1 = (ImageView) objects[7];
          LottieAnimationView view2 = (LottieAnimationView) objects[8];
          ImageView view3 = (ImageView) objects[2];
          ImageView view4 = (ImageView) objects[1];
          ImageView view5 = (ImageView) objects[4];
          ImageView view6 = (ImageView) objects[5];
          ImageView view7 = (ImageView) objects[3];
          TargetCompositionBindingImpl binding = new TargetCompositionBindingImpl(bindingComponent, root, layout, layout1, view1, view2, view3, view4, view5, view6, view7);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_composition_guide is invalid. Received: "));
      case 131:
        if ("layout/shooting_mode_photo_intelligent_live_translate_button_0".equals(tag))
          return new ImageButtonBinding2(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_live_translate_button is invalid. Received: "));
      case 132:
        if ("layout/shooting_mode_photo_intelligent_scan_button_0".equals(tag)) {
          Object viewsWithIds = ScanBinding.sViewsWithIds;
          return new ScanBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_scan_button is invalid. Received: "));
      case 133:
        if ("layout/shooting_mode_photo_intelligent_scene_button_0".equals(tag))
          return new ButtonAnimationBinding(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_scene_button is invalid. Received: "));
      case 134:
        if ("layout/shooting_mode_photo_intelligent_smart_scan_0".equals(tag))
          return new SmartScanBinding(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_smart_scan is invalid. Received: "));
      case 135:
        if ("layout/shooting_mode_photo_intelligent_text_scan_button_0".equals(tag))
          return new ImageButtonBindingImpl(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_text_scan_button is invalid. Received: "));
      case 136:
        if ("layout/shooting_mode_photo_night_scene_button_0".equals(tag)) {
          Object viewsWithIds = NightModeBinding.sViewsWithIds;
          return new NightModeBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_night_scene_button is invalid. Received: "));
      case 137:
        if ("layout/shooting_mode_photo_portrait_mode_0".equals(tag))
          return new FloatingContainerBinding4(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_portrait_mode is invalid. Received: "));
      case 138:
        if ("layout/shooting_mode_photo_zoom_map_0".equals(tag))
          return new PreviewOverlayBindingImpl(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_zoom_map is invalid. Received: "));
      case 139:
        if ("layout/shooting_mode_portrait_0".equals(tag)) {
          Object viewsWithIds = NightSceneBinding.sViewsWithIds;
          // 19 slots, indices 0 to 18. The views are cast in the order the constructor takes them,
          // which is why the indices below are not sequential.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 19, null, NightSceneBinding.sViewsWithIds);
          BokehEffectList list = (BokehEffectList) objects[10];
          Guideline guideline = (Guideline) objects[3];
          NightCaptureCountDownTimer timer = (NightCaptureCountDownTimer) objects[17];
          ImageButton button = (ImageButton) objects[8];
          FloatingContainerWidget widget = (FloatingContainerWidget) objects[12];
          TextView view1 = (TextView) objects[9];
          ImageView view2 = (ImageView) objects[7];
          TextView view3 = (TextView) objects[6];
          Guideline guideline1 = (Guideline) objects[5];
          PhotoNightSceneDetectMaxButton button1 = (PhotoNightSceneDetectMaxButton) objects[13];
          SceneDetectButton button2 = (SceneDetectButton) objects[14];
          NightShutter shutter = (NightShutter) objects[16];
          Guideline guideline2 = (Guideline) objects[1];
          ImageView view4 = (ImageView) objects[11];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          RelativeLayout layout1 = (RelativeLayout) objects[15];
          Guideline guideline3 = (Guideline) objects[4];
          TextView view5 = (TextView) objects[18];
          Guideline guideline4 = (Guideline) objects[2];
          NightSceneBinding binding = new NightSceneBinding(bindingComponent, root, list, guideline, timer, button, widget, view1, view2, view3, button1, button2, shutter, guideline2, view4, layout, guideline3, view5, guideline4);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_portrait is invalid. Received: "));
      case 140:
        if ("layout/shooting_mode_portrait_bokeh_effect_list_item_0".equals(tag)) {
          Object viewsWithIds = BokehEffectBinding.sViewsWithIds;
          // 2 slots: the root FrameLayout in slot 0 and the animation view in slot 1.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, BokehEffectBinding.sViewsWithIds);
          LottieAnimationView view1 = (LottieAnimationView) objects[1];
          FrameLayout layout = (FrameLayout) objects[0];
          BokehEffectBinding binding = new BokehEffectBinding(bindingComponent, root, view1, layout);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_portrait_bokeh_effect_list_item is invalid. Received: "));
      case 141:
        if ("layout/shooting_mode_portrait_video_0".equals(tag)) {
          Object viewsWithIds = PortraitShootingBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 14, null, PortraitShootingBinding.sViewsWithIds);
          BokehEffectList list = (BokehEffectList) objects[9];
          Guideline guideline = (Guideline) objects[2];
          ImageButton button = (ImageButton) objects[7];
          FloatingContainerWidget widget = (FloatingContainerWidget) objects[11];
          TextView view1 = (TextView) objects[8];
          TextView view2 = (TextView) objects[6];
          QuadaTroView view3 = (QuadaTroView) objects[5];
          Guideline guideline1 = (Guideline) objects[4];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[12];
          ImageView view4 = (ImageView) objects[10];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[3];
          Guideline guideline3 = (Guideline) objects[1];
          ZoomRockerView view5 = (ZoomRockerView) objects[13];
          PortraitShootingBinding binding = new PortraitShootingBinding(bindingComponent, root, list, guideline, button, widget, view1, view2, view3, guideline1, indicator, view4, layout, guideline2, guideline3, view5);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_portrait_video is invalid. Received: "));
      case 142:
        if ("layout/shooting_mode_portrait_video_natural_blur_0".equals(tag)) {
          Object viewsWithIds = QuadaTroBindingImpl.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, QuadaTroBindingImpl.sViewsWithIds);
          QuadaTroRectView view1 = (QuadaTroRectView) objects[1];
          QuadaTroBindingImpl binding = new QuadaTroBindingImpl(bindingComponent, root, view1);
          // In this layout the root is not passed to the binding as a field. Its marker is
          // therefore cleared through slot 0 of the mapped array instead of through rootLayout.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_portrait_video_natural_blur is invalid. Received: "));
      case 143:
        if ("layout/shooting_mode_pro_0".equals(tag)) {
          Object viewsWithIds = ProShootingModeBinding.sViewsWithIds;
          // 27 slots, indices 0 to 26. The root is slot 0, not slot 20.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 27, null, ProShootingModeBinding.sViewsWithIds);
          // Slot 20 is a second ConstraintLayout nested inside the tree. The layout root is
          // objects[0], assigned to layout1 below.
          ConstraintLayout layout = (ConstraintLayout) objects[20];
          Guideline guideline = (Guideline) objects[3];
          QuataVikView view1 = (QuataVikView) objects[14];
          NightCaptureCountDownTimer timer = (NightCaptureCountDownTimer) objects[10];
          ImageView view2 = (ImageView) objects[16];
          ExpandedHistogramView view3 = (ExpandedHistogramView) objects[23];
          ImageView view4 = (ImageView) objects[15];
          HistogramView view5 = (HistogramView) objects[22];
          ImageView view6 = (ImageView) objects[19];
          View view7 = (View) objects[18];
          View view8 = (View) objects[17];
          TextView view9 = (TextView) objects[8];
          Space space = (Space) objects[6];
          Guideline guideline1 = (Guideline) objects[5];
          Guideline guideline2 = (Guideline) objects[1];
          ImageView view10 = (ImageView) objects[24];
          ProCustomContainerView view11 = (ProCustomContainerView) objects[26];
          Guideline guideline3 = (Guideline) objects[7];
          ProPresetMenuView view12 = (ProPresetMenuView) objects[25];
          ViewStub stub = (ViewStub) objects[21];
          // The ViewStub is wrapped rather than passed directly. A ViewStub is replaced in the
          // hierarchy by whatever it inflates, and the proxy keeps one handle that stays valid
          // across that swap.
          ViewStubProxy proxy = new ViewStubProxy(stub);
          ConstraintLayout layout1 = (ConstraintLayout) objects[0];
          RelativeLayout layout2 = (RelativeLayout) objects[11];
          Guideline guideline4 = (Guideline) objects[4];
          ShutterProgressWheel wheel = (ShutterProgressWheel) objects[13];
          View view13 = (View) objects[12];
          StabilityIndicator indicator = (StabilityIndicator) objects[9];
          Guideline guideline5 = (Guideline) objects[2];
          ProShootingModeBinding binding = new ProShootingModeBinding(bindingComponent, root, guideline, view1, timer, view2, view3, view4, view5, view6, view7, view8, view9, guideline2, view10, view11, proxy, layout1, layout2, guideline4, wheel, view13, indicator, guideline5);
          binding.mDirtyFlags = -1L;
          // Links the stub proxy to this binding. A layout inflated from the stub later is then
          // bound through this binding's component. This is set before invalidateAll so the link
          // exists before any binding pass can run.
          binding.stubProxy.setContainingBinding(binding);
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro is invalid. Received: "));
      case 144:
        if ("layout/shooting_mode_pro_audio_control_panel_0".equals(tag)) {
          Object viewsWithIds = AudioControlPanelBindingImpl.sViewsWithIds;
          // 18 slots with the root ConstraintLayout in slot 0. Slot 9 is a second ConstraintLayout
          // nested further down.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 18, null, AudioControlPanelBindingImpl.sViewsWithIds);
          FrameLayout layout = (FrameLayout) objects[5];
          TextView view1 = (TextView) objects[6];
          TextView view2 = (TextView) objects[7];
          View view3 = (View) objects[13];
          AudioInputLevelIndicator indicator = (AudioInputLevelIndicator) objects[12];
          ConstraintLayout layout1 = (ConstraintLayout) objects[9];
          ImageView view4 = (ImageView) objects[10];
          ImageView view5 = (ImageView) objects[11];
          TextView view6 = (TextView) objects[1];
          LinearLayout layout2 = (LinearLayout) objects[17];
          View view7 = (View) objects[16];
          FrameLayout layout3 = (FrameLayout) objects[2];
          TextView view8 = (TextView) objects[3];
          TextView view9 = (TextView) objects[4];
          ImageButton button = (ImageButton) objects[8];
          ConstraintLayout layout4 = (ConstraintLayout) objects[0];
          FloatingContainerWidget widget = (FloatingContainerWidget) objects[15];
          FrameLayout layout5 = (FrameLayout) objects[14];
          AudioControlPanelBindingImpl binding = new AudioControlPanelBindingImpl(bindingComponent, root, layout, view1, view2, view3, indicator, layout2, view7, layout3, view8, view9, button, layout4, widget, layout5);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_audio_control_panel is invalid. Received: "));
      case 145:
        if ("layout/shooting_mode_pro_collapsed_panel_item_0".equals(tag)) {
          Object viewsWithIds = CollapsedItemBinding.sViewsWithIds;
          // 7 slots. Here the root is the LinearLayout in slot 0, and the ConstraintLayout in slot
          // 2 is an inner view.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 7, null, CollapsedItemBinding.sViewsWithIds);
          ImageView view1 = (ImageView) objects[5];
          ImageView view2 = (ImageView) objects[6];
          StrokedTextView view3 = (StrokedTextView) objects[4];
          StrokedTextView view4 = (StrokedTextView) objects[3];
          ImageView view5 = (ImageView) objects[1];
          ConstraintLayout layout = (ConstraintLayout) objects[2];
          LinearLayout layout1 = (LinearLayout) objects[0];
          CollapsedItemBinding binding = new CollapsedItemBinding(bindingComponent, root, view1, view2, view3, view4, view5, layout, layout1);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_collapsed_panel_item is invalid. Received: "));
      case 146:
        if ("layout/shooting_mode_pro_control_panel_item_0".equals(tag)) {
          Object viewsWithIds = ProItemBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ProItemBinding.sViewsWithIds);
          FrameLayout layout = (FrameLayout) objects[0];
          Button button = (Button) objects[1];
          StrokedTextView view1 = (StrokedTextView) objects[3];
          FrameLayout layout1 = (FrameLayout) objects[2];
          LottieAnimationView view2 = (LottieAnimationView) objects[4];
          ProItemBinding binding = new ProItemBinding(bindingComponent, root, layout, button, view1);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_control_panel_item is invalid. Received: "));
      case 147:
        if ("layout/shooting_mode_pro_control_panel_main_item_0".equals(tag)) {
          Object viewsWithIds = ProMainItemBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 7, null, ProMainItemBinding.sViewsWithIds);
          FrameLayout layout = (FrameLayout) objects[0];
          Button button = (Button) objects[1];
          StrokedTextView view1 = (StrokedTextView) objects[4];
          StrokedTextView view2 = (StrokedTextView) objects[5];
          FrameLayout layout1 = (FrameLayout) objects[3];
          StrokedTextView view3 = (StrokedTextView) objects[2];
          LottieAnimationView view4 = (LottieAnimationView) objects[6];
          ProMainItemBinding binding = new ProMainItemBinding(bindingComponent, root, layout);
          binding.mDirtyFlags = -1L;
          ((FrameLayout) binding.rootLayout).setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_control_panel_main_item is invalid. Received: "));
      case 148:
        if ("layout/shooting_mode_pro_custom_container_0".equals(tag)) {
          Object viewsWithIds = ProCustomOptionBindingImpl.sViewsWithIds;
          return new ProCustomOptionBindingImpl(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_custom_container is invalid. Received: "));
      case 149:
        // Id 149 accepts two tags: the landscape resource variant and the default one, each with
        // its own binding class. The checks may come in either order because the tags differ. A
        // root carrying any other tag still reaches the exception.
        if ("layout-land/shooting_mode_pro_custom_option_0".equals(tag))
          return new ProCustomOptionBinding(root, bindingComponent); 
        if ("layout/shooting_mode_pro_custom_option_0".equals(tag))
          return new ProCustomOptionsBindingImpl(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_custom_option is invalid. Received: "));
      case 150:
        if ("layout/shooting_mode_pro_custom_option_stub_0".equals(tag))
          return new ProCustomOptionBinding2(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_custom_option_stub is invalid. Received: "));
      case 107:
        if ("layout/shooting_mode_ai_0".equals(tag))
          return new SceneCardBinding(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_ai is invalid. Received: "));
      case 108:
        if ("layout/shooting_mode_common_focus_enhancer_0".equals(tag))
          return new LottieButtonBinding3(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_common_focus_enhancer is invalid. Received: "));
      case 109:
        if ("layout/shooting_mode_common_zoom_rocker_0".equals(tag)) {
          Object viewsWithIds = ZoomRockerBindingImpl.sViewsWithIds;
          // 13 slots with the root in slot 0. As in other layouts whose root is not a binding
          // field, its marker is cleared through the array below.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 13, null, ZoomRockerBindingImpl.sViewsWithIds);
          Guideline guideline = (Guideline) objects[2];
          View view1 = (View) objects[3];
          Guideline guideline1 = (Guideline) objects[1];
          RelativeLayout layout = (RelativeLayout) objects[8];
          ImageView view2 = (ImageView) objects[12];
          LinearLayout layout1 = (LinearLayout) objects[9];
          TextView view3 = (TextView) objects[10];
          ImageView view4 = (ImageView) objects[11];
          ImageView view5 = (ImageView) objects[7];
          ZoomRockerSlider slider = (ZoomRockerSlider) objects[4];
          StrokedTextView view6 = (StrokedTextView) objects[6];
          ZoomRockerTextView view7 = (ZoomRockerTextView) objects[5];
          ZoomRockerBindingImpl binding = new ZoomRockerBindingImpl(bindingComponent, root, guideline, view1, layout, view2, layout1, view3, view4, view5, slider, view6, view7);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_common_zoom_rocker is invalid. Received: "));
      case 110:
        if ("layout/shooting_mode_common_zoom_rocker_button_0".equals(tag)) {
          Object viewsWithIds = BackgroundIconBinding.sViewsWithIds;
          return new BackgroundIconBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_common_zoom_rocker_button is invalid. Received: "));
      case 111:
        if ("layout/shooting_mode_common_zoom_rocker_slider_0".equals(tag)) {
          Object viewsWithIds = ZoomRockerBinding3.sViewsWithIds;
          // 5 slots: the root RelativeLayout in slot 0, then the view, the SeekBar and the two
          // buttons in slots 1 to 4.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ZoomRockerBinding3.sViewsWithIds);
          ZoomRockerButton button = (ZoomRockerButton) objects[3];
          ZoomRockerButton button1 = (ZoomRockerButton) objects[4];
          SeekBar bar = (SeekBar) objects[2];
          View view1 = (View) objects[1];
          RelativeLayout layout = (RelativeLayout) objects[0];
          ZoomRockerBinding3 binding = new ZoomRockerBinding3(bindingComponent, root, button, button1, bar, view1, layout);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_common_zoom_rocker_slider is invalid. Received: "));
      case 112:
        if ("layout/shooting_mode_dual_panorama_guide_0".equals(tag))
          return new GuideOverlayBindingImpl(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_dual_panorama_guide is invalid. Received: "));
      case 113:
        if ("layout/shooting_mode_dual_recording_v2_0".equals(tag)) {
          Object viewsWithIds = DualViewRecordingBinding.sViewsWithIds;
          // 16 slots, indices 0 to 15, with the root ConstraintLayout in slot 0.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 16, null, DualViewRecordingBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[3];
          ImageButton button = (ImageButton) objects[11];
          ImageButton button1 = (ImageButton) objects[12];
          ImageButton button2 = (ImageButton) objects[10];
          FrameLayout layout = (FrameLayout) objects[9];
          DualPipRect rect = (DualPipRect) objects[8];
          RelativeLayout layout1 = (RelativeLayout) objects[6];
          ImageButton button3 = (ImageButton) objects[15];
          LinearLayout layout2 = (LinearLayout) objects[13];
          ImageView view1 = (ImageView) objects[14];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          ConstraintLayout layout3 = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          RelativeLayout layout4 = (RelativeLayout) objects[7];
          DualViewRecordingBinding binding = new DualViewRecordingBinding(bindingComponent, root, guideline, button, button1, button2, layout, rect, layout1, button3, layout2, guideline1, indicator, layout3, guideline2, guideline3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_dual_recording_v2 is invalid. Received: "));
      case 114:
        if ("layout/shooting_mode_dual_view_recording_0".equals(tag)) {
          Object viewsWithIds = BraraTixBinding.sViewsWithIds;
          // 9 slots. This layout shares its first eight slot positions and types with
          // shooting_mode_dual_recording_v2 (slots 1 to 8), but it is a separate layout with its
          // own count.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, BraraTixBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[3];
          DualPipRect rect = (DualPipRect) objects[8];
          RelativeLayout layout = (RelativeLayout) objects[6];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          ConstraintLayout layout1 = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          RelativeLayout layout2 = (RelativeLayout) objects[7];
          BraraTixBinding binding = new BraraTixBinding(bindingComponent, root, guideline, rect, layout, indicator, layout1, guideline2, guideline3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_dual_view_recording is invalid. Received: "));
      case 115:
        if ("layout/shooting_mode_food_0".equals(tag)) {
          Object viewsWithIds = EffectGuideBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, EffectGuideBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[3];
          ResizableRect rect = (ResizableRect) objects[2];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline1 = (Guideline) objects[4];
          RelativeLayout layout1 = (RelativeLayout) objects[1];
          EffectGuideBinding binding = new EffectGuideBinding(bindingComponent, root, guideline, rect, layout, guideline1, layout1);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_food is invalid. Received: "));
      case 116:
        if ("layout/shooting_mode_hyper_lapse_0".equals(tag)) {
          Object viewsWithIds = CalneLiaControlsBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 8, null, CalneLiaControlsBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[3];
          SceneDetectButton button = (SceneDetectButton) objects[7];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          CalneLiaTrailsButton button1 = (CalneLiaTrailsButton) objects[6];
          CalneLiaControlsBinding binding = new CalneLiaControlsBinding(bindingComponent, root, guideline, button, indicator, layout, guideline2, guideline3, button1);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_hyper_lapse is invalid. Received: "));
      case 117:
        if ("layout/shooting_mode_calnelia_trails_button_0".equals(tag))
          return new LottieBindingImpl2(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_calnelia_trails_button is invalid. Received: "));
      case 118:
        if ("layout/shooting_mode_mirror_0".equals(tag)) {
          Object viewsWithIds = CaptureButtonsBinding.sViewsWithIds;
          // 20 slots, indices 0 to 19. The root ConstraintLayout is in slot 0 and is not passed as
          // a field, so its marker is cleared through the array.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 20, null, CaptureButtonsBinding.sViewsWithIds);
          Group group = (Group) objects[19];
          ImageButton button = (ImageButton) objects[18];
          FrameLayout layout = (FrameLayout) objects[6];
          ImageView view1 = (ImageView) objects[7];
          FrameLayout layout1 = (FrameLayout) objects[5];
          FrameLayout layout2 = (FrameLayout) objects[12];
          ImageView view2 = (ImageView) objects[13];
          FrameLayout layout3 = (FrameLayout) objects[11];
          ZoomableImageView view3 = (ZoomableImageView) objects[4];
          Guideline guideline = (Guideline) objects[2];
          FrameLayout layout4 = (FrameLayout) objects[9];
          ImageView view4 = (ImageView) objects[10];
          FrameLayout layout5 = (FrameLayout) objects[8];
          ImageView view5 = (ImageView) objects[3];
          FrameLayout layout6 = (FrameLayout) objects[15];
          ImageView view6 = (ImageView) objects[16];
          ImageView view7 = (ImageView) objects[17];
          FrameLayout layout7 = (FrameLayout) objects[14];
          Guideline guideline1 = (Guideline) objects[1];
          CaptureButtonsBinding binding = new CaptureButtonsBinding(bindingComponent, root, group, button, layout, layout1, layout2, layout3, view3, layout4, view4, layout5, view5, view6, view7, layout7);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_mirror is invalid. Received: "));
      case 119:
        if ("layout/shooting_mode_multi_recording_0".equals(tag)) {
          Object viewsWithIds = MultiRecordingBinding.sViewsWithIds;
          // 18 slots. Slots 0 to 9 hold the same types at the same positions as in
          // shooting_mode_dual_recording_v2, and the remaining slots differ.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 18, null, MultiRecordingBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[3];
          ImageButton button = (ImageButton) objects[11];
          ImageButton button1 = (ImageButton) objects[12];
          ImageButton button2 = (ImageButton) objects[10];
          FrameLayout layout = (FrameLayout) objects[9];
          MultiPreviewListView view1 = (MultiPreviewListView) objects[17];
          RelativeLayout layout1 = (RelativeLayout) objects[15];
          View view2 = (View) objects[13];
          ImageView view3 = (ImageView) objects[16];
          RelativeLayout layout2 = (RelativeLayout) objects[14];
          DualPipRect rect = (DualPipRect) objects[8];
          RelativeLayout layout3 = (RelativeLayout) objects[6];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          ConstraintLayout layout4 = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          RelativeLayout layout5 = (RelativeLayout) objects[7];
          MultiRecordingBinding binding = new MultiRecordingBinding(bindingComponent, root, guideline, button, button1, button2, layout, view1, layout1, view2, view3, layout2, rect, layout3, guideline1, indicator, layout4, guideline2, guideline3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_multi_recording is invalid. Received: "));
      case 120:
        if ("layout/shooting_mode_night_0".equals(tag)) {
          Object viewsWithIds = NightShootingBinding.sViewsWithIds;
          // 13 slots. Here the guidelines are at the end (slots 9 to 12), not at the start as in
          // the other full-screen modes.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 13, null, NightShootingBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[10];
          NightCaptureCountDownTimer timer = (NightCaptureCountDownTimer) objects[6];
          Guideline guideline1 = (Guideline) objects[12];
          WelneLinView view1 = (WelneLinView) objects[1];
          NightSelectTimeIndicator indicator = (NightSelectTimeIndicator) objects[8];
          NightShutter shutter = (NightShutter) objects[5];
          NightTimeIndicator indicator1 = (NightTimeIndicator) objects[7];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          RelativeLayout layout1 = (RelativeLayout) objects[4];
          Guideline guideline2 = (Guideline) objects[11];
          StabilityIndicator indicator2 = (StabilityIndicator) objects[2];
          TextView view2 = (TextView) objects[3];
          Guideline guideline3 = (Guideline) objects[9];
          NightShootingBinding binding = new NightShootingBinding(bindingComponent, root, guideline, timer, view1, indicator, shutter, indicator1, layout, guideline2, indicator2, view2, guideline3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_night is invalid. Received: "));
      case 121:
        if ("layout/shooting_mode_night_screen_flash_0".equals(tag)) {
          Object viewsWithIds = WhiteOverlayBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 6, null, WhiteOverlayBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[5];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline1 = (Guideline) objects[4];
          ImageView view1 = (ImageView) objects[3];
          ImageView view2 = (ImageView) objects[2];
          ImageView view3 = (ImageView) objects[1];
          WhiteOverlayBinding binding = new WhiteOverlayBinding(bindingComponent, root, guideline, layout, guideline1, view1, view2, view3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_night_screen_flash is invalid. Received: "));
      case 122:
        if ("layout/shooting_mode_night_select_time_indicator_0".equals(tag)) {
          Object viewsWithIds = TimeSelectBindingImpl.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 7, null, TimeSelectBindingImpl.sViewsWithIds);
          TextView view1 = (TextView) objects[3];
          TextView view2 = (TextView) objects[4];
          FrameLayout layout = (FrameLayout) objects[0];
          ImageView view3 = (ImageView) objects[2];
          RelativeLayout layout1 = (RelativeLayout) objects[1];
          RelativeLayout layout2 = (RelativeLayout) objects[5];
          TextView view4 = (TextView) objects[6];
          TimeSelectBindingImpl binding = new TimeSelectBindingImpl(bindingComponent, root, view1, view2, layout, view3, layout1, layout2, view4);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_night_select_time_indicator is invalid. Received: "));
      case 123:
        if ("layout/shooting_mode_night_time_indicator_0".equals(tag)) {
          Object viewsWithIds = TimeIndicatorBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, TimeIndicatorBinding.sViewsWithIds);
          RelativeLayout layout = (RelativeLayout) objects[0];
          TextView view1 = (TextView) objects[1];
          TimeIndicatorBinding binding = new TimeIndicatorBinding(bindingComponent, root, layout, view1);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_night_time_indicator is invalid. Received: "));
      case 124:
        if ("layout/shooting_mode_panorama_0".equals(tag)) {
          Object viewsWithIds = PanoramaBinding.sViewsWithIds;
          // 10 slots, indices 0 to 9, with the root ConstraintLayout in slot 0.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 10, null, PanoramaBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[8];
          DualPanoramaGuide guide = (DualPanoramaGuide) objects[3];
          TextView view1 = (TextView) objects[4];
          Guideline guideline1 = (Guideline) objects[9];
          PanoramaCenterButton button = (PanoramaCenterButton) objects[6];
          PanoramaGuide guide1 = (PanoramaGuide) objects[2];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          RelativeLayout layout1 = (RelativeLayout) objects[5];
          Guideline guideline2 = (Guideline) objects[1];
          Guideline guideline3 = (Guideline) objects[7];
          PanoramaBinding binding = new PanoramaBinding(bindingComponent, root, guideline, guide, view1, button, guide1, layout, layout1, guideline2, guideline3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_panorama is invalid. Received: "));
      case 125:
        if ("layout/shooting_mode_panorama_center_button_0".equals(tag)) {
          Object viewsWithIds = ShutterButtonsBindingImpl.sViewsWithIds;
          // 3 slots. The root ConstraintLayout is slot 0 and is not kept by the binding, so only
          // slots 1 and 2 are passed.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, ShutterButtonsBindingImpl.sViewsWithIds);
          View view1 = (View) objects[1];
          View view2 = (View) objects[2];
          ShutterButtonsBindingImpl binding = new ShutterButtonsBindingImpl(bindingComponent, root, view1, view2);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_panorama_center_button is invalid. Received: "));
      case 126:
        if ("layout/shooting_mode_panorama_guide_0".equals(tag)) {
          Object viewsWithIds = GuideOverlayBinding.sViewsWithIds;
          // 14 slots, indices 0 to 13. The root is cleared through slot 0 because the binding does
          // not hold it.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 14, null, GuideOverlayBinding.sViewsWithIds);
          LottieAnimationView view1 = (LottieAnimationView) objects[8];
          ImageView view2 = (ImageView) objects[12];
          ImageView view3 = (ImageView) objects[1];
          ImageView view4 = (ImageView) objects[3];
          ImageView view5 = (ImageView) objects[4];
          TextView view6 = (TextView) objects[13];
          LottieAnimationView view7 = (LottieAnimationView) objects[5];
          ImageView view8 = (ImageView) objects[9];
          ImageView view9 = (ImageView) objects[2];
          LottieAnimationView view10 = (LottieAnimationView) objects[6];
          ImageView view11 = (ImageView) objects[10];
          LottieAnimationView view12 = (LottieAnimationView) objects[7];
          ImageView view13 = (ImageView) objects[11];
          GuideOverlayBinding binding = new GuideOverlayBinding(bindingComponent, root, view1, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12, view13);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_panorama_guide is invalid. Received: "));
      case 101:
        if ("layout/scan_filter_item_0".equals(tag)) {
          Object viewsWithIds = ScanFilterBinding.sViewsWithIds;
          // 5 slots with the root FrameLayout in slot 0.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ScanFilterBinding.sViewsWithIds);
          ImageView view1 = (ImageView) objects[3];
          ImageView view2 = (ImageView) objects[2];
          ImageView view3 = (ImageView) objects[1];
          FrameLayout layout = (FrameLayout) objects[0];
          StrokedTextView view4 = (StrokedTextView) objects[4];
          ScanFilterBinding binding = new ScanFilterBinding(bindingComponent, root, view2, view3, layout, view4);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_filter_item is invalid. Received: "));
      case 102:
        if ("layout/scan_filter_list_0".equals(tag)) {
          Object viewsWithIds = ScanFilterBinding2.sViewsWithIds;
          // 9 slots. The root ConstraintLayout is slot 0, and slot 1 is an inner ConstraintLayout.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, ScanFilterBinding2.sViewsWithIds);
          LinearLayout layout = (LinearLayout) objects[4];
          RadioButton button = (RadioButton) objects[5];
          LottieAnimationView view1 = (LottieAnimationView) objects[6];
          StrokedTextView view2 = (StrokedTextView) objects[7];
          Button button1 = (Button) objects[8];
          RecyclerView view3 = (RecyclerView) objects[3];
          TextView view4 = (TextView) objects[2];
          ConstraintLayout layout1 = (ConstraintLayout) objects[1];
          ConstraintLayout layout2 = (ConstraintLayout) objects[0];
          ScanFilterBinding2 binding = new ScanFilterBinding2(bindingComponent, root, button1, view3, layout2);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_filter_list is invalid. Received: "));
      case 103:
        if ("layout/scan_nudge_button_0".equals(tag))
          return new ScanLayoutBinding(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_nudge_button is invalid. Received: "));
      case 104:
        if ("layout/scan_page_rotation_guide_0".equals(tag)) {
          Object viewsWithIds = PageRotationBindingImpl.sViewsWithIds;
          return new PageRotationBindingImpl(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_page_rotation_guide is invalid. Received: "));
      case 105:
        if ("layout/scan_quickview_button_0".equals(tag)) {
          Object viewsWithIds = QuickViewBinding.sViewsWithIds;
          return new QuickViewBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_quickview_button is invalid. Received: "));
      case 106:
        if ("layout/scan_remove_list_0".equals(tag)) {
          Object viewsWithIds = ZenneTiaBindingImpl.sViewsWithIds;
          // 9 slots with the same types at the same positions as scan_filter_list. Only the cases
          // differ in which slots reach the constructor.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, ZenneTiaBindingImpl.sViewsWithIds);
          Button button = (Button) objects[8];
          RecyclerView view1 = (RecyclerView) objects[3];
          LinearLayout layout = (LinearLayout) objects[4];
          RadioButton button1 = (RadioButton) objects[5];
          LottieAnimationView view2 = (LottieAnimationView) objects[6];
          StrokedTextView view3 = (StrokedTextView) objects[7];
          ConstraintLayout layout1 = (ConstraintLayout) objects[1];
          ConstraintLayout layout2 = (ConstraintLayout) objects[0];
          TextView view4 = (TextView) objects[2];
          ZenneTiaBindingImpl binding = new ZenneTiaBindingImpl(bindingComponent, root, button, view1, layout, layout2);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
        } 
        throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_remove_list is invalid. Received: "));
      // Unknown ids return null instead of throwing. This tells the caller that the layout belongs
      // to some other mapper.
      default:
        return null;
    } 
  }
  
  /**
   * Lists the mappers for layouts owned by other modules. Ids that createLayoutBinder answers with
   * null are looked up among these.
   */
  @Override
  public final List collectDependencies() {
    // Initial capacity 3 matches the three mappers added below.
    ArrayList list = new ArrayList<>(3);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.samsung.android.sdk.scs.ai.DataBinderMapperImpl());
    list.add(new com.sec.android.app.camera.cropper.DataBinderMapperImpl());
    return list;
  }
  
  /**
   * Turns a generated BR field id into its name through the BindingNames table, using the id
   * directly as the key. The cast assumes every stored value is a String.
   */
  @Override
  public final String convertBrIdToString(int id) { return (String) BindingNames.BINDING_NAMES.get(id); }
}
