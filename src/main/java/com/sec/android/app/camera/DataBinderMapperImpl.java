/*
 * Resolves a layout resource id and its inflated root view to the data-binding object built for
 * that layout. getDataBinder turns the resource id into a local index through the static layoutIds
 * table and reads the tag on the root view. It then routes by blocks of fifty indexes:
 * createBinding takes 1 to 50, bindLayoutByTag 51 to 100 and createLayoutBinder 101 to 150, while
 * getDataBinder itself switches over 151 to 206. Each branch compares the tag with the layout's
 * expected tag strings, which can pick a landscape variant, and throws when none match. The View[]
 * overload serves roots made of several views.
 */
package com.sec.android.app.camera;

import androidx.compose.remote.core.operations.a_2;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import app.camera.databinding.AddingFiltersMenuBinding;
import app.camera.databinding.BraraTixLensSelectBinding;
import app.camera.databinding.DualLensSelectBinding;
import app.camera.databinding.ExposureSliderBinding;
import app.camera.databinding.FloatingContainerBindingImpl;
import app.camera.databinding.SliderLayoutBinding;
import app.camera.databinding.ZoomButtonBinding2;
import app.camera.databinding.FilterListBindingImpl;
import app.camera.databinding.FilterMenuBindingImpl;
import app.camera.databinding.MoreLensBindingImpl;
import app.camera.databinding.ProModeBindingImpl;
import app.camera.databinding.SmartTipsBindingImpl;
import app.camera.events.BindingNames;
import app.camera.events.LayoutResourceMap;
import app.databinding.AeAfBindingImpl;
import app.databinding.AeAfLockBindingImpl;
import app.databinding.AeAfOverlayBinding2;
import app.databinding.AeAfOverlayBinding;
import app.databinding.ApplyButtonLottieBinding;
import app.camera.databinding.AttachButtonBinding;
import app.databinding.AudioControlPanelBindingImpl;
import app.databinding.AutoFramingBindingImpl;
import app.databinding.AutoManualBinding;
import app.databinding.BackgroundIconBinding;
import app.databinding.BackgroundsBindingImpl;
import app.databinding.BaseQrCodePopupBinding;
import app.databinding.BeautyListBinding;
import app.databinding.BeautyListItemBinding;
import app.databinding.BokehEffectBinding;
import app.databinding.BottomButtonBarBinding;
import app.databinding.BottomGuidelineBinding;
import app.databinding.BraraTixBinding;
import app.databinding.ButtonAnimationBinding;
import app.databinding.ButtonBindingImpl;
import app.databinding.ButtonPanelBindingImpl;
import app.databinding.CalneLiaControlsBinding;
import app.databinding.CameraPreviewBinding;
import app.camera.databinding.RightButtonBindingImpl;
import app.databinding.CaptureButtonBindingImpl;
import app.databinding.CaptureButtonsBinding;
import app.databinding.CenterButtonBinding;
import app.databinding.CollapsedItemBinding;
import app.databinding.CompositionBinding;
import app.databinding.CountDownTimerBindingImpl;
import app.databinding.CreateFilterBindingImpl;
import app.databinding.CreatePresetBinding;
import app.databinding.CropBindingImpl;
import app.camera.databinding.DialerBindingImpl;
import app.camera.databinding.DialerLevelBinding;
import app.databinding.DialerTickBinding2;
import app.databinding.DoneButtonBindingImpl;
import app.databinding.DorlaBexBinding;
import app.databinding.DragAreaBinding;
import app.databinding.DualPipMenuBindingImpl;
import app.databinding.DualViewBinding;
import app.databinding.DualViewRecordingBinding;
import app.databinding.DummyLayoutBinding;
import app.databinding.EffectGuideBinding;
import app.databinding.ElreVioShutterBinding2;
import app.databinding.ElreVioShutterBinding;
import app.databinding.EmptyBindingImpl;
import app.databinding.EmptyLayoutBinding;
import app.databinding.EvLayoutBindingImpl;
import app.databinding.ExpandedHistogramBinding;
import app.databinding.FilterCreateBinding;
import app.databinding.FilterDetailBindingImpl;
import app.databinding.FilterDownloadBinding;
import app.databinding.FilterItemBindingImpl;
import app.databinding.FloatingContainerBinding3;
import app.databinding.FloatingContainerBinding4;
import app.databinding.FloatingContainerBinding;
import app.databinding.FloatingShutterBinding;
import app.databinding.FoodColorTuneBindingImpl;
import app.databinding.FourViewsBindingImpl;
import app.databinding.FrameBinding;
import app.databinding.GalleryButtonBinding;
import app.databinding.GridListItemBinding;
import app.databinding.GuideLineBinding;
import app.databinding.GuideOverlayBinding;
import app.databinding.GuideOverlayBindingImpl;
import app.databinding.HistogramBinding2;
import app.databinding.ImageButtonBinding2;
import app.databinding.ImageButtonBinding3;
import app.databinding.ImageButtonBindingImpl2;
import app.databinding.ImageButtonBindingImpl;
import app.camera.databinding.ThreeImageViewBinding;
import app.databinding.InclinometerBarBindingImpl;
import app.databinding.IndicatorBinding2;
import app.databinding.IndicatorBinding;
import app.databinding.ItemBinding;
import app.databinding.KeyScreenBinding;
import app.databinding.KeyScreenBindingImpl;
import app.databinding.KeyScreenShutterBinding;
import app.databinding.LandscapeSelectedLabelBinding;
import app.databinding.LanroRiaBinding;
import app.databinding.LensPreviewBinding2;
import app.databinding.LensPreviewBinding;
import app.databinding.LinearListItemBindingImpl;
import app.databinding.ListLayoutBinding;
import app.databinding.LottieBindingImpl2;
import app.camera.databinding.ThreeLottieBinding;
import app.databinding.LottieButtonBinding3;
import app.databinding.LottieItemBinding;
import app.databinding.LottieTripleBindingImpl;
import app.databinding.ManualBeautyBindingImpl;
import app.databinding.ManualTipsBindingImpl;
import app.databinding.ManualTipsBindingImpl2;
import app.databinding.MenuLayerBindingImpl;
import app.databinding.MessageBindingImpl;
import app.databinding.MessageMoreBindingImpl;
import app.databinding.MoreModeBinding;
import app.databinding.MultiPreviewItemBaseBinding;
import app.databinding.MultiPreviewItemBinding;
import app.databinding.MultiRecordingBinding2;
import app.databinding.MultiRecordingBinding;
import app.databinding.MyFilterBinding;
import app.databinding.NightModeBinding;
import app.databinding.NightModeBindingImpl;
import app.databinding.NightSceneBinding;
import app.databinding.NightShootingBinding;
import app.databinding.NudgeBinding;
import app.databinding.OptionIconBinding;
import app.databinding.OptionListBindingImpl;
import app.databinding.OptionMenuBindingImpl;
import app.databinding.PageRotationBindingImpl;
import app.camera.databinding.DescriptionBindingImpl;
import app.databinding.PanoramaBinding;
import app.databinding.PermissionMessageBinding;
import app.databinding.PermissionMessageBindingImpl;
import app.databinding.PlusMenuBindingImpl;
import app.databinding.PortraitShootingBinding;
import app.databinding.PreviewAnimationBinding;
import app.camera.databinding.CameraLayersBinding;
import app.databinding.PreviewOverlayBindingImpl;
import app.databinding.ProControlPanelBindingImpl;
import app.databinding.ProCustomOptionBinding2;
import app.databinding.ProCustomOptionBinding;
import app.databinding.ProCustomOptionBindingImpl;
import app.databinding.ProCustomOptionsBindingImpl;
import app.databinding.ProItemBinding;
import app.databinding.ProLayoutBinding;
import app.databinding.ProMainItemBinding;
import app.databinding.ProPanelBindingImpl;
import app.databinding.ProPanelGuidelinesBinding;
import app.camera.databinding.ProShootingModeBinding;
import app.databinding.ProgressOverlayBinding;
import app.databinding.QrCodeBinding;
import app.databinding.QrCodePopupBinding;
import app.databinding.QrScannerBinding;
import app.databinding.QuadaTroBindingImpl;
import app.databinding.QuickViewBinding;
import app.databinding.RecordingControlBinding;
import app.databinding.RecordingIndicatorLayoutBinding;
import app.databinding.RecordingProgressBinding;
import app.databinding.RenamePresetBinding;
import app.databinding.RenneLioBindingImpl2;
import app.databinding.RenneLioBindingImpl;
import app.databinding.RotatableIndicatorBinding;
import app.databinding.ScanBinding;
import app.databinding.ScanCaptureBinding;
import app.databinding.ScanFilterBinding2;
import app.databinding.ScanFilterBinding3;
import app.databinding.ScanFilterBinding;
import app.databinding.ScanFilterBindingImpl;
import app.databinding.ScanLayoutBinding;
import app.databinding.ScanLayoutBindingImpl;
import app.databinding.ScanModeBinding;
import app.databinding.SceneCardBinding;
import app.databinding.SeekBarListBinding;
import app.databinding.SelectAllBinding;
import app.camera.databinding.SelectViewBinding;
import app.databinding.ShootingModeBinding;
import app.databinding.ShootingModeItemBindingImpl;
import app.databinding.ShootingModeLayerBinding2;
import app.databinding.ShootingModeListBinding;
import app.databinding.ShootingModeShutterBinding;
import app.databinding.ShutterAnimationBinding2;
import app.databinding.ShutterButtonsBindingImpl;
import app.databinding.ShutterLayoutBindingImpl;
import app.databinding.SingleViewBinding2;
import app.databinding.SmartScanBinding;
import app.databinding.SuperSlowMotionBindingImpl;
import app.databinding.TargetCompositionBindingImpl;
import app.databinding.TextBindingImpl;
import app.camera.databinding.TextImageLayoutBinding;
import app.databinding.TickSliderBinding;
import app.databinding.TiltaControllerBindingImpl;
import app.databinding.TimeIndicatorBinding;
import app.databinding.TimeInfoBindingImpl;
import app.databinding.TimeSelectBindingImpl;
import app.databinding.TimerProgressLayoutBinding;
import app.databinding.VerticalSeekBarBindingImpl;
import app.databinding.VideoRecordingBinding;
import app.databinding.VideoResolutionChooserBinding;
import app.databinding.VideoResolutionItemBinding;
import app.databinding.VideoResolutionMenuBindingImpl;
import app.databinding.ViewPairBindingImpl;
import app.databinding.ViewTripleBindingImpl;
import app.databinding.WelneLinBinding;
import app.databinding.WhiteBalanceBindingImpl;
import app.databinding.WhiteBalanceTintItemBinding;
import app.databinding.WhiteOverlayBinding;
import app.databinding.ZenneTiaBinding;
import app.databinding.ZenneTiaBindingImpl;
import app.databinding.ZoomButtonBinding;
import app.databinding.ZoomButtonBindingImpl;
import app.databinding.ZoomButtonLayoutBindingImpl;
import app.databinding.ZoomControlBinding;
import app.databinding.ZoomLensButtonBinding;
import app.databinding.ZoomLevelBindingImpl;
import app.databinding.ZoomRockerBinding3;
import app.databinding.ZoomRockerBindingImpl;
import app.databinding.ZoomShortcutBinding2;
import app.databinding.ZoomTextBinding;
import app.databinding.ZoomTickSliderStubBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingIndicatorList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensStrokeView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.layer.menu.dorlabex.GreatestWidthHelper;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterCenterFocusRecyclerView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerRecyclerView;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PalmRectView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.scanner.single.ScanCapsuleLayout;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerButton;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerTextView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxBackground;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;
import com.sec.android.app.camera.shootingmode.more.itemview.LinearListItemView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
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
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetMenuView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.sec.android.app.camera.shootingmode.scan.GalleryButton;
import com.sec.android.app.camera.shootingmode.scan.PageRotationGuide;
import com.sec.android.app.camera.shootingmode.scan.ScanCenterButton;
import com.sec.android.app.camera.shootingmode.scan.ScanSelectIndicator;
import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingRectView;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingView;
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView;
import com.sec.android.app.camera.shootingmode.video.widget.RecordingProgressBar;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.LineSpecificHeightTextView;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.ResizableRect;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.RoundedClipRect;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.StabilityIndicator;
import com.sec.android.app.camera.widget.StrokedTextButton;
import com.sec.android.app.camera.widget.StrokedTextView;
import com.sec.android.app.camera.widget.ZoomableImageView;
import com.sec.android.app.camera.widget.dialer.DialerTickView;
import app.camera.databinding.ProgressCircleBinding2;
import app.camera.databinding.FilterMenuV2Binding;
import com.sec.android.app.camera.databinding.KeyScreenQuickSettingBindingImpl;
import com.sec.android.app.camera.databinding.MenuCreateMyFilterEditNameBindingImpl;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses the androidx DataBinderMapper, and its four overridden methods are the entry points
 * the data binding runtime calls. An instance has no fields of its own. Every lookup reads the
 * static layoutIds table filled in the static initializer, so all instances share one mapping. The
 * three static helpers take everything they need as arguments, which is why getDataBinder can hand
 * them the index and the tag it has already computed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to its local index, 1 to 206. The static block below sizes it to the highest
     * index used below, so the table is not expected to grow. Index 0 is never stored, because
     * SparseIntArray.get returns 0 for a missing key and that value means "not ours".
     */
    public static final SparseIntArray layoutIds;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(199);
    /**
     * Each LAYOUT_ constant names one local index, and it must equal the number the static block
     * puts for the same layout. The case labels in createBinding and bindLayoutByTag use these
     * names. If a constant and its put drift apart, getDataBinder sends the layout to a case that
     * checks another layout's tag, and that case throws IllegalArgumentException. Named constants
     * exist only for indexes 1 to 100; createLayoutBinder and getDataBinder write indexes 101 and
     * up as plain literals.
     */
    private static final int LAYOUT_AECIRCLEGROUP = 1;
    private static final int LAYOUT_AECROSSLINEGROUP = 2;
    private static final int LAYOUT_ATTACH = 3;
    private static final int LAYOUT_DIVIDEAECIRCLEGROUP = 4;
    private static final int LAYOUT_DIVIDEAECROSSLINEGROUP = 5;
    private static final int LAYOUT_DUALRECORDINGV2LENSVIEW = 6;
    private static final int LAYOUT_DUALRECORDINGV2SELECTLENSLAYOUT = 7;
    private static final int LAYOUT_DYNAMICBACKGROUNDVIEWLAYOUT = 8;
    private static final int LAYOUT_EVSLIDER = 9;
    private static final int LAYOUT_EVSLIDERVERTICAL = 10;
    private static final int LAYOUT_FILTERDETAILCONTAINER = 11;
    private static final int LAYOUT_FILTERDETAILLAYOUT = 12;
    private static final int LAYOUT_FILTERIMAGEPICKERITEM = 13;
    private static final int LAYOUT_FILTERMENUSUBFILTERLISTENDITEM = 14;
    private static final int LAYOUT_FILTERMENUSUBFILTERLISTITEM = 15;
    private static final int LAYOUT_FILTERMENUSUBFILTERLISTSTARTITEM = 16;
    private static final int LAYOUT_FRAMEGUIDERATIOITEM = 17;
    private static final int LAYOUT_GUIDELINE = 18;
    private static final int LAYOUT_INAPPNUDGEBUTTON = 19;
    private static final int LAYOUT_INFORMATIONSECURITYDIALOG = 20;
    private static final int LAYOUT_KEYSCREENBOTTOMBUTTONSLAYOUT = 21;
    private static final int LAYOUT_KEYSCREENCENTERBUTTON = 22;
    private static final int LAYOUT_KEYSCREENDUMMYFOCUSABLE = 23;
    private static final int LAYOUT_KEYSCREENINDICATOR = 24;
    private static final int LAYOUT_KEYSCREENLEFTBUTTON = 25;
    private static final int LAYOUT_KEYSCREENQUICKSETTING = 26;
    private static final int LAYOUT_KEYSCREENRIGHTBUTTON = 27;
    private static final int LAYOUT_KEYSCREENSHOOTINGMODESHORTCUTLISTITEM = 28;
    private static final int LAYOUT_KEYSCREENZOOM = 29;
    private static final int LAYOUT_KEYSCREENZOOMSHORTCUTBUTTON = 30;
    private static final int LAYOUT_KEYSCREENZOOMSHORTCUTLISTITEM = 31;
    private static final int LAYOUT_LAYERDIMSCREEN = 32;
    private static final int LAYOUT_LAYEREMPTYKEYSCREEN = 33;
    private static final int LAYOUT_LAYERKEYSCREEN = 34;
    private static final int LAYOUT_LAYERMAIN = 35;
    private static final int LAYOUT_LAYERMENU = 36;
    private static final int LAYOUT_LAYERPOPUP = 37;
    private static final int LAYOUT_LAYERPREVIEWANIMATION = 38;
    private static final int LAYOUT_LAYERPREVIEWOVERLAY = 39;
    private static final int LAYOUT_LAYERRESIZABLEKEYSCREEN = 40;
    private static final int LAYOUT_LAYERSCANANIMATION = 41;
    private static final int LAYOUT_LAYERSHOOTINGMODE = 42;
    private static final int LAYOUT_LAYERSHOOTINGMODEOVERLAY = 43;
    private static final int LAYOUT_LAYERSHOOTINGMODEOVERLAYFLOATINGSHUTTERBUTTON = 44;
    private static final int LAYOUT_LAYERSHOOTINGMODEOVERLAYTIMER = 45;
    private static final int LAYOUT_LOCATIONGUIDEDIALOG = 46;
    private static final int LAYOUT_MAIN = 47;
    private static final int LAYOUT_MENUBEAUTY = 48;
    private static final int LAYOUT_MENUBOKEHBEAUTYMENU = 49;
    private static final int LAYOUT_MENUBOKEHLIGHTINGMENU = 50;
  /**
   * From 51 on, the constants cover group 1. These are the indexes for which getDataBinder
   * computes (index - 1) / 50 = 1 and calls bindLayoutByTag. Example:
   * LAYOUT_MENUCREATEMYFILTERMENU is 51, and (51 - 1) / 50 = 1, so its case has to live in
   * bindLayoutByTag. The same label placed in createBinding would never be reached, because
   * createBinding only ever receives indexes 1 to 50.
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
    public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(199);

    static {
        // The capacity of 200 equals the number of put calls below (codes 1 through 200), so the
        // backing arrays are sized once and never grow while this block runs. It is only a
        // starting size: a 201st entry still works, and that put simply reallocates. Keep the
        // number in step with the entry count when layouts are added or removed.
        layoutIds = new SparseIntArray(200);
        // Each put maps a generated R.layout resource id to the small local index that every
        // switch in this class tests. SparseIntArray.put on a key that is already present replaces
        // the old value, so listing one layout twice would keep only the later index. Two layouts
        // must never share an index either. An index reaches exactly one case, and that case
        // accepts only its own layout's tag and throws for any other.
        layoutIds.put(com.sec.android.app.camera.R.layout.ae_af_circle_group, 1);
        layoutIds.put(com.sec.android.app.camera.R.layout.ae_af_cross_line_group, 2);
        // attach has a portrait and a landscape file but only one entry here. Alternative resource
        // folders share a single R.layout id, so the id alone cannot tell the two files apart. The
        // root tag does that later, in createBinding's case 3, where "layout/attach_0" and
        // "layout-land/attach_0" are both accepted. Every layout below that accepts two tags works
        // the same way, for example indexes 6, 7, 24 and 37.
        layoutIds.put(com.sec.android.app.camera.R.layout.attach, 3);
        layoutIds.put(com.sec.android.app.camera.R.layout.divide_ae_af_circle_group, 4);
        layoutIds.put(com.sec.android.app.camera.R.layout.divide_ae_af_cross_line_group, 5);
        layoutIds.put(com.sec.android.app.camera.R.layout.dual_recording_v2_lens_view, 6);
        layoutIds.put(com.sec.android.app.camera.R.layout.dual_recording_v2_select_lens_layout, 7);
        layoutIds.put(com.sec.android.app.camera.R.layout.dynamic_background_view_layout, 8);
        layoutIds.put(com.sec.android.app.camera.R.layout.ev_slider, 9);
        layoutIds.put(com.sec.android.app.camera.R.layout.ev_slider_vertical, 10);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_detail_container, 11);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_detail_layout, 12);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_image_picker_item, 13);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_menu_sub_filter_list_end_item, 14);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_menu_sub_filter_list_item, 15);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_menu_sub_filter_list_start_item, 16);
        layoutIds.put(com.sec.android.app.camera.R.layout.frame_guide_ratio_item, 17);
        layoutIds.put(com.sec.android.app.camera.R.layout.guide_line, 18);
        layoutIds.put(com.sec.android.app.camera.R.layout.in_app_nudge_button, 19);
        layoutIds.put(com.sec.android.app.camera.R.layout.information_security_dialog, 20);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_bottom_buttons_layout, 21);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_center_button, 22);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_dummy_focusable, 23);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_indicator, 24);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_left_button, 25);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_quick_setting, 26);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_right_button, 27);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_shooting_mode_shortcut_list_item, 28);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_zoom, 29);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_zoom_shortcut_button, 30);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_zoom_shortcut_list_item, 31);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_dim_screen, 32);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_empty_key_screen, 33);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_key_screen, 34);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_main, 35);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_menu, 36);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_popup, 37);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_preview_animation, 38);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_preview_overlay, 39);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_resizable_key_screen, 40);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_scan_animation, 41);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode, 42);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode_overlay, 43);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode_overlay_floating_shutter_button, 44);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode_overlay_timer, 45);
        layoutIds.put(com.sec.android.app.camera.R.layout.location_guide_dialog, 46);
        layoutIds.put(com.sec.android.app.camera.R.layout.main, 47);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_beauty, 48);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_bokeh_beauty_menu, 49);
        // Index 50 is the last of group 0: (50 - 1) / 50 = 0, so getDataBinder sends it to
        // createBinding. The next entry, 51, gives (51 - 1) / 50 = 1 and goes to bindLayoutByTag.
        // A layout's index therefore fixes which method must hold its case, and renumbering an
        // entry across a multiple of 50 means moving its case to another method.
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_bokeh_lighting_menu, 50);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_create_my_filter_menu, 51);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_create_preset_menu, 52);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_display_plus, 53);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_beauty_manual_beauty_list_item, 54);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_menu_beauty, 55);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_menu_color_tone, 56);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_v2_filter_list, 57);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_exposure_metering, 58);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_exposure_monitor, 59);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_exposure_value_menu, 60);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_food_color_tune_menu, 61);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_frame_guide, 62);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_hyper_lapse_duration_list_item, 63);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_hyper_lapse_duration_menu, 64);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_hyper_lapse_duration_menu_slider, 65);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_lut_menu, 66);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_lut_menu_list_item, 67);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_manual_color_tune_menu, 68);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_recording_motion_speed_menu, 69);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_recording_motion_speed_menu_dialer, 70);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_rename_my_filter, 71);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_rename_preset_menu, 72);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_scan_filter_menu, 73);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_scan_remove_list_item, 74);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_scan_remove_menu, 75);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_shooting_mode_chooser_layout, 76);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_tilta_controller_menu, 77);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_video_resolution_chooser_menu, 78);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_whitebalance, 79);
        layoutIds.put(com.sec.android.app.camera.R.layout.more_dragging_area, 80);
        layoutIds.put(com.sec.android.app.camera.R.layout.more_grid_list_item, 81);
        layoutIds.put(com.sec.android.app.camera.R.layout.more_linear_list_item, 82);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_af, 83);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_recording_preview_list, 84);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_recording_preview_list_item, 85);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_scan_image_save_activity, 86);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_scan_image_save_activity_selection_mode_layout, 87);
        layoutIds.put(com.sec.android.app.camera.R.layout.network_permission_dialog, 88);
        layoutIds.put(com.sec.android.app.camera.R.layout.palm_rect, 89);
        layoutIds.put(com.sec.android.app.camera.R.layout.permission_dialog, 90);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_pro_tips, 91);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_qr_code, 92);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_qr_code_layout, 93);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_smart_tips, 94);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_toast, 95);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_animation_black_area, 96);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_overlay_ae_af, 97);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_overlay_inclinometer, 98);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_overlay_level_meter, 99);
        // Index 100 closes group 1, since (100 - 1) / 50 = 1. Index 101 on the next entry gives
        // 100 / 50 = 2, which makes it the first index createLayoutBinder handles.
        // scan_filter_item is therefore served by a method that uses literal case labels rather
        // than LAYOUT_ constants.
        layoutIds.put(com.sec.android.app.camera.R.layout.progress_circle, 100);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_filter_item, 101);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_filter_list, 102);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_nudge_button, 103);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_page_rotation_guide, 104);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_quickview_button, 105);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_remove_list, 106);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_ai, 107);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_focus_enhancer, 108);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_zoom_rocker, 109);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_zoom_rocker_button, 110);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_zoom_rocker_slider, 111);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_dual_panorama_guide, 112);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_dual_recording_v2, 113);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_dual_view_recording, 114);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_food, 115);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_hyper_lapse, 116);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_calnelia_trails_button, 117);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_mirror, 118);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_multi_recording, 119);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night, 120);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night_screen_flash, 121);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night_select_time_indicator, 122);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night_time_indicator, 123);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_panorama, 124);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_panorama_center_button, 125);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_panorama_guide, 126);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo, 127);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_detail_enhancer, 128);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent, 129);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_composition_guide, 130);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_live_translate_button, 131);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_scan_button, 132);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_scene_button, 133);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_smart_scan, 134);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_text_scan_button, 135);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_night_scene_button, 136);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_portrait_mode, 137);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_zoom_map, 138);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait, 139);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait_bokeh_effect_list_item, 140);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait_video, 141);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait_video_natural_blur, 142);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro, 143);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_audio_control_panel, 144);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_collapsed_panel_item, 145);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_control_panel_item, 146);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_control_panel_main_item, 147);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_custom_container, 148);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_custom_option, 149);
        // Index 150 is the last one that goes to createLayoutBinder, because (150 - 1) / 50 = 2.
        // From 151 on, (151 - 1) / 50 = 3, and the cases are written inline inside getDataBinder's
        // group 3 block instead of in a separate static method. A layout moved between these two
        // indexes must have its case moved as well.
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_custom_option_stub, 150);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_display_off, 151);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_expanded_histogram, 152);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_histogram, 153);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_horizontal_scroll_view, 154);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_slider_container, 155);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_slider_container_stub, 156);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_video, 157);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_white_balance_tint_panel_item, 158);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_qr, 159);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan, 160);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_center_button, 161);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_done_button, 162);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_gallery_button, 163);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_select_indicator, 164);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_zoom_button, 165);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_bokeh_portrait, 166);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take, 167);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_customized_option_item, 168);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_customized_option_menu, 169);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_shutter, 170);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_shutter_layout, 171);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_video, 172);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_slow_motion, 173);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_super_slow_motion, 174);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video, 175);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_autoframing, 176);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_autoframing_button, 177);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_dual_recording, 178);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_quick_take_lock_button, 179);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_widget_recording_progress_bar, 180);
        layoutIds.put(com.sec.android.app.camera.R.layout.text_scan_fragment, 181);
        layoutIds.put(com.sec.android.app.camera.R.layout.text_scan_save_button, 182);
        layoutIds.put(com.sec.android.app.camera.R.layout.tracking_af, 183);
        layoutIds.put(com.sec.android.app.camera.R.layout.video_resolution_item, 184);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_dialer, 185);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_dialer_scroll_view, 186);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_floating_container, 187);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_night_capture_count_down_timer, 188);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_night_scene_button, 189);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_night_shutter, 190);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_recording_time_indicator, 191);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_stability_indicator, 192);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_expanded_shortcut_button, 193);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_lens_focal_length_button, 194);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_lens_image_button, 195);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_lens_text_button, 196);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_slider_view, 197);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_text_view, 198);
        // Index 199 is the last of the first continuous block of puts. The entries that follow
        // take the next free numbers, 200 through 206. Each of them needs a matching case in
        // getDataBinder: 200 in the group 3 switch, and 201 to 206 in the group 4 if-chain.
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_tick_slider, 199);
        // The fun mode's lens sheet, which BottomSheetLens binds after inflating it.
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_fun_lens_popup, 200);
        // The pro lite layout, which ProLiteView inflates; appended with code 201 (group 4 below).
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_lite, 201);
        // The filter menu's list (FilterMenuView), its adding-filters button (AddingFiltersView, a
        // merge of the button switcher and the menu stub) and the menu that stub inflates.
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_filter_list, 202);
        // 203 is the only index above 200 that the View[] overload of getDataBinder also handles.
        // There it builds AddingFiltersMenuBinding from the caller's whole array. The single-view
        // path builds the same class from a one-element array, so a root made of several views
        // works for this layout as well.
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_filter_adding_filters, 203);
        // adding_filters_menu gets 204, and only the single-view getDataBinder has a case for it,
        // where it calls FilterMenuBindingImpl with the view first. The View[] overload falls to
        // its default for 204 and returns null.
        layoutIds.put(com.sec.android.app.camera.R.layout.adding_filters_menu, 204);
        // The lens-name button that ZoomLensListAdapter inflates for the LENS_NAME_AND_LEVEL category.
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_lens_name_button, 205);
        // The filter name editor's layout, which EditNameActivity inflates through its binding.
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_create_my_filter_edit_name, 206);
    }

    // Creates the binding for layout ids 1 to 50 after checking the root view's tag; other ids give null.
    public static ViewDataBinding createBinding(DataBindingComponent component, View view, int layoutId, Object tag) {
        // The switch receives the local index, not the resource id, because getDataBinder has
        // already translated one into the other. getDataBinder has also rejected a null tag, so
        // every case can compare against tag and put it into an exception message. A case either
        // returns a new binding or throws; no case falls through into the next.
        switch (layoutId) {
            case LAYOUT_AECIRCLEGROUP /*1*/:
                {
                    // The literal is the tag data binding writes on the root of this layout, the
                    // same "layout/<name>_0" pattern every case checks. Calling equals on the
                    // literal also copes with a tag of another type. String.equals returns false
                    // for a non-String object, so such a tag takes the throwing branch just like a
                    // wrong string does.
                    if (!"layout/ae_af_circle_group_0".equals(tag)) {
                        // a_2.concatValueToString is given the received tag and a fixed prefix
                        // that names the layout, and its result becomes the exception text. The
                        // error then shows both which layout was expected and which tag actually
                        // arrived, which is the information needed to spot a root inflated from
                        // the wrong file.
                        String message = a_2.concatValueToString(tag, "The tag for ae_af_circle_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = AeAfBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    // The binding is built from a one-element array holding just the root. The
                    // View[] overload's case 1 calls this same constructor with the caller's
                    // array. Both paths therefore create AeAfBindingImpl for ae_af_circle_group,
                    // and changing the class that serves this layout means changing both cases.
                    return new AeAfBindingImpl(component, views);
                }
            case LAYOUT_AECROSSLINEGROUP /*2*/:
                {
                    if (!"layout/ae_af_cross_line_group_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for ae_af_cross_line_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = EvLayoutBindingImpl.viewIdMap;
                    View[] views = {view};
                    // ae_af_cross_line_group is served by EvLayoutBindingImpl, despite that
                    // class's name. Index 2 in the View[] overload builds the same class. The
                    // binding class name does not reveal which layout it belongs to, so the tag
                    // literal in each case is the reliable link between a layout and its class.
                    return new EvLayoutBindingImpl(component, views);
                }
            case LAYOUT_ATTACH /*3*/:
                // Here the landscape tag is tested before the portrait tag, while other cases test
                // portrait first. The two strings differ, so the order only decides which
                // comparison runs first, never the result. Both variants end in
                // AttachButtonBinding, built with the view first and the component second.
                if ("layout-land/attach_0".equals(tag)) {
                    return new AttachButtonBinding(view, component);
                }
                // Both variants of "attach" are served by the binding AttachFragment casts to.
                if (!"layout/attach_0".equals(tag)) {
                    String message = a_2.concatValueToString(tag, "The tag for attach is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new AttachButtonBinding(view, component);
            case LAYOUT_DIVIDEAECIRCLEGROUP /*4*/:
                {
                    if (!"layout/divide_ae_af_circle_group_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for divide_ae_af_circle_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = AeAfLockBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    // divide_ae_af_circle_group maps to AeAfLockBindingImpl, again built from a
                    // one-element array. The View[] overload's case 4 builds the same class from
                    // the caller's array, so any change to the class serving this layout must be
                    // made in both places.
                    return new AeAfLockBindingImpl(component, views);
                }
            case LAYOUT_DIVIDEAECROSSLINEGROUP /*5*/:
                {
                    if (!"layout/divide_ae_af_cross_line_group_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for divide_ae_af_cross_line_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    // FrameBinding serves divide_ae_af_cross_line_group here and in the View[]
                    // overload's case 5, both through the constructor that takes the component and
                    // an array of roots.
                    return new FrameBinding(component, views);
                }
            case LAYOUT_DUALRECORDINGV2LENSVIEW /*6*/:
                {
                    // dual_recording_v2_lens_view has two layout files, and each has its own
                    // binding class. The portrait tag leads to LensPreviewBinding and the
                    // landscape tag to LensPreviewBinding2. The caller gets either one through the
                    // ViewDataBinding return type, so code that keeps the result must allow for
                    // both concrete classes.
                    if ("layout/dual_recording_v2_lens_view_0".equals(tag)) {
                        return LensPreviewBinding.inflateBindings(component, view);
                    }
                    if (!"layout-land/dual_recording_v2_lens_view_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for dual_recording_v2_lens_view is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return LensPreviewBinding2.inflateBindings(component, view);
                }
            case LAYOUT_DUALRECORDINGV2SELECTLENSLAYOUT /*7*/:
                {
                    // The landscape root yields BraraTixLensSelectBinding and the portrait root
                    // yields DualLensSelectBinding. Both constructors take the view before the
                    // component, which is the opposite order from the array constructors used in
                    // cases 1 to 5.
                    if ("layout-land/dual_recording_v2_select_lens_layout_0".equals(tag)) {
                        return new BraraTixLensSelectBinding(view, component);
                    }
                    if (!"layout/dual_recording_v2_select_lens_layout_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for dual_recording_v2_select_lens_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return new DualLensSelectBinding(view, component);
                }
            case LAYOUT_DYNAMICBACKGROUNDVIEWLAYOUT /*8*/:
                {
                    if (!"layout/dynamic_background_view_layout_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for dynamic_background_view_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // inflateBindings is a static factory on the binding class that takes the root
                    // view itself. Layouts served this way have no case in the View[] overload,
                    // because every case there calls a constructor that takes an array of roots.
                    // For those layouts a multi-view call returns null.
                    return BackgroundsBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_EVSLIDER /*9*/:
                {
                    if (!"layout/ev_slider_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for ev_slider is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // ev_slider accepts only the portrait tag, so a root tagged
                    // "layout-land/ev_slider_0" would throw here. Example: R.layout.ev_slider maps
                    // to 9 in the static block, and (9 - 1) / 50 = 0, so getDataBinder passes 9 to
                    // createBinding, which lands in this case and delegates to
                    // SingleViewBinding2.inflateBindings.
                    return SingleViewBinding2.inflateBindings(component, view);
                }
            case LAYOUT_EVSLIDERVERTICAL /*10*/:
                if (!"layout/ev_slider_vertical_0".equals(tag)) {
                    String message = a_2.concatValueToString(tag, "The tag for ev_slider_vertical is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                // VerticalSeekBarBindingImpl takes the view before the component. The argument
                // order differs from class to class here: some constructors take (view,
                // component), others (component, views) or (component, view). When adding a case,
                // copy the order from the class being called, not from a neighbouring case.
                return new VerticalSeekBarBindingImpl(view, component);
            case LAYOUT_FILTERDETAILLAYOUT /*12*/:
                {
                    if (!"layout/filter_detail_layout_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for filter_detail_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return FilterDetailBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_FILTERIMAGEPICKERITEM /*13*/:
                {
                    if (!"layout/filter_image_picker_item_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for filter_image_picker_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return new SelectViewBinding(view, component);
                }
            case LAYOUT_FILTERMENUSUBFILTERLISTENDITEM /*14*/:
                {
                    // The three sub-filter list items at indexes 14, 15 and 16 (end, plain and
                    // start) each get a separate binding class: FilterDownloadBinding,
                    // FilterItemBindingImpl and MyFilterBinding. Similar layouts can therefore
                    // yield unrelated binding types, and a list adapter has to expect the class
                    // that belongs to each view type.
                    if (!"layout/filter_menu_sub_filter_list_end_item_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for filter_menu_sub_filter_list_end_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return FilterDownloadBinding.inflateBindings(component, view);
                }
            case LAYOUT_FILTERMENUSUBFILTERLISTITEM /*15*/:
                {
                    if (!"layout/filter_menu_sub_filter_list_item_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for filter_menu_sub_filter_list_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return FilterItemBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_FILTERMENUSUBFILTERLISTSTARTITEM /*16*/:
                {
                    if (!"layout/filter_menu_sub_filter_list_start_item_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag,
                                "The tag for filter_menu_sub_filter_list_start_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return MyFilterBinding.inflateBindings(component, view);
                }
            case LAYOUT_FRAMEGUIDERATIOITEM /*17*/:
                if (!"layout/frame_guide_ratio_item_0".equals(tag)) {
                    String message = a_2.concatValueToString(tag, "The tag for frame_guide_ratio_item is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                // frame_guide_ratio_item's TextBindingImpl is constructed like case 10, view
                // first. Neither of these two layouts has a case in the View[] overload, so only
                // single-root inflation can produce their bindings.
                return new TextBindingImpl(view, component);
            case LAYOUT_GUIDELINE /*18*/:
                {
                    if (!"layout/guide_line_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for guide_line is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return GuideLineBinding.inflateBindings(component, view);
                }
            // Indexes 19, 21, 22, 25, 27, 30, 33, 34, 40 and 45 in this method, like 1, 2, 4 and
            // 5, all build their binding from a one-element array. Each has a matching case in the
            // View[] overload that passes the caller's array to the same constructor. A layout
            // served this way can therefore be bound from either one root or several.
            case LAYOUT_INAPPNUDGEBUTTON /*19*/:
                {
                    if (!"layout/in_app_nudge_button_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for in_app_nudge_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = NudgeBinding.sViewsWithIds;
                    View[] views = {view};
                    return new NudgeBinding(component, views);
                }
            case LAYOUT_INFORMATIONSECURITYDIALOG /*20*/:
                {
                    if (!"layout/information_security_dialog_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for information_security_dialog is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return MessageBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_KEYSCREENBOTTOMBUTTONSLAYOUT /*21*/:
                {
                    if (!"layout/key_screen_bottom_buttons_layout_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_bottom_buttons_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = KeyScreenShutterBinding.sViewsWithIds;
                    View[] views = {view};
                    return new KeyScreenShutterBinding(component, views);
                }
            case LAYOUT_KEYSCREENCENTERBUTTON /*22*/:
                {
                    if (!"layout/key_screen_center_button_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_center_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = RecordingControlBinding.viewIdMap;
                    View[] views = {view};
                    return new RecordingControlBinding(component, views);
                }
            case LAYOUT_KEYSCREENDUMMYFOCUSABLE /*23*/:
                {
                    if (!"layout/key_screen_dummy_focusable_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_dummy_focusable is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return DualViewBinding.inflateBindings(component, view);
                }
            case LAYOUT_KEYSCREENINDICATOR /*24*/:
                {
                    // key_screen_indicator has two files. The landscape tag leads to
                    // IndicatorBinding and the portrait tag to RotatableIndicatorBinding, both
                    // through inflateBindings. Any tag other than these two throws, even a tag
                    // naming the same layout with another folder qualifier.
                    if ("layout-land/key_screen_indicator_0".equals(tag)) {
                        return IndicatorBinding.inflateBindings(component, view);
                    }
                    if (!"layout/key_screen_indicator_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_indicator is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return RotatableIndicatorBinding.inflateBindings(component, view);
                }
            case LAYOUT_KEYSCREENLEFTBUTTON /*25*/:
                {
                    if (!"layout/key_screen_left_button_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_left_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    return new CaptureButtonBindingImpl(component, views);
                }
            case LAYOUT_KEYSCREENQUICKSETTING /*26*/:
                {
                    if (!"layout/key_screen_quick_setting_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_quick_setting is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // KeyScreenQuickSettingBindingImpl comes from the
                    // com.sec.android.app.camera.databinding package rather than the app.*
                    // packages the other bindings use. Its constructor takes the single root view,
                    // so key_screen_quick_setting has no array form and no case in the View[]
                    // overload.
                    return new KeyScreenQuickSettingBindingImpl(component, view);
                }
            case LAYOUT_KEYSCREENRIGHTBUTTON /*27*/:
                {
                    if (!"layout/key_screen_right_button_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_right_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    return new RightButtonBindingImpl(component, views);
                }
            case LAYOUT_KEYSCREENSHOOTINGMODESHORTCUTLISTITEM /*28*/:
                {
                    if (!"layout/key_screen_shooting_mode_shortcut_list_item_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag,
                                "The tag for key_screen_shooting_mode_shortcut_list_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return ShootingModeItemBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_KEYSCREENZOOM /*29*/:
                {
                    if (!"layout/key_screen_zoom_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_zoom is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return ZoomControlBinding.inflateBindings(component, view);
                }
            case LAYOUT_KEYSCREENZOOMSHORTCUTBUTTON /*30*/:
                {
                    if (!"layout/key_screen_zoom_shortcut_button_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_zoom_shortcut_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = ButtonPanelBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    return new ButtonPanelBindingImpl(component, views);
                }
            case LAYOUT_KEYSCREENZOOMSHORTCUTLISTITEM /*31*/:
                {
                    if (!"layout/key_screen_zoom_shortcut_list_item_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for key_screen_zoom_shortcut_list_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return ZoomShortcutBinding2.inflateBindings(component, view);
                }
            case LAYOUT_LAYERDIMSCREEN /*32*/:
                {
                    if (!"layout/layer_dim_screen_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_dim_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return EmptyLayoutBinding.inflateBindings(component, view);
                }
            case LAYOUT_LAYEREMPTYKEYSCREEN /*33*/:
                {
                    if (!"layout/layer_empty_key_screen_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_empty_key_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = ShutterLayoutBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    return new ShutterLayoutBindingImpl(component, views);
                }
            case LAYOUT_LAYERKEYSCREEN /*34*/:
                {
                    if (!"layout/layer_key_screen_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_key_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = KeyScreenBinding.sViewsWithIds;
                    View[] views = {view};
                    return new KeyScreenBinding(component, views);
                }
            case LAYOUT_LAYERMAIN /*35*/:
                {
                    if (!"layout/layer_main_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_main is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // layer_main, index 35, resolves to CameraLayersBinding through
                    // inflateBindings. Unlike layer_popup at 37, it accepts only the portrait tag,
                    // so a landscape root for this layout throws IllegalArgumentException.
                    return CameraLayersBinding.inflateBindings(component, view);
                }
            case LAYOUT_LAYERMENU /*36*/:
                {
                    if (!"layout/layer_menu_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_menu is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return MenuLayerBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_LAYERPOPUP /*37*/:
                {
                    // layer_popup's portrait root yields ProLayoutBinding and its landscape root
                    // yields ProPanelGuidelinesBinding. Here portrait is tested first; the order
                    // does not affect the outcome, because the two tags can never both match one
                    // value.
                    if ("layout/layer_popup_0".equals(tag)) {
                        return ProLayoutBinding.inflateBindings(component, view);
                    }
                    if (!"layout-land/layer_popup_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_popup is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return ProPanelGuidelinesBinding.inflateBindings(component, view);
                }
            case LAYOUT_LAYERPREVIEWANIMATION /*38*/:
                {
                    if (!"layout/layer_preview_animation_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_preview_animation is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return PreviewAnimationBinding.inflateBindings(component, view);
                }
            case LAYOUT_LAYERPREVIEWOVERLAY /*39*/:
                {
                    if (!"layout/layer_preview_overlay_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_preview_overlay is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // layer_preview_overlay is served by AeAfOverlayBinding, while
                    // preview_overlay_ae_af at index 97 is served by AeAfOverlayBinding2. The two
                    // class names are close, but they belong to different layouts and are created
                    // in different ways: a static factory here, and an array constructor in
                    // bindLayoutByTag.
                    return AeAfOverlayBinding.inflateBindings(component, view);
                }
            case LAYOUT_LAYERRESIZABLEKEYSCREEN /*40*/:
                {
                    if (!"layout/layer_resizable_key_screen_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_resizable_key_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = KeyScreenBindingImpl.viewIdMap;
                    View[] views = {view};
                    return new KeyScreenBindingImpl(component, views);
                }
            case LAYOUT_LAYERSCANANIMATION /*41*/:
                {
                    if (!"layout/layer_scan_animation_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_scan_animation is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return CropBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_LAYERSHOOTINGMODE /*42*/:
                {
                    if (!"layout/layer_shooting_mode_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_shooting_mode is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return ShootingModeLayerBinding2.inflateBindings(component, view);
                }
            case LAYOUT_LAYERSHOOTINGMODEOVERLAY /*43*/:
                {
                    if (!"layout/layer_shooting_mode_overlay_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_shooting_mode_overlay is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return LanroRiaBinding.inflateBindings(component, view);
                }
            case LAYOUT_LAYERSHOOTINGMODEOVERLAYFLOATINGSHUTTERBUTTON /*44*/:
                {
                    if (!"layout/layer_shooting_mode_overlay_floating_shutter_button_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag,
                                "The tag for layer_shooting_mode_overlay_floating_shutter_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return FloatingShutterBinding.inflateBindings(component, view);
                }
            case LAYOUT_LAYERSHOOTINGMODEOVERLAYTIMER /*45*/:
                {
                    if (!"layout/layer_shooting_mode_overlay_timer_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for layer_shooting_mode_overlay_timer is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    return new TimerProgressLayoutBinding(component, views);
                }
            case LAYOUT_LOCATIONGUIDEDIALOG /*46*/:
                {
                    if (!"layout/location_guide_dialog_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for location_guide_dialog is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return MessageMoreBindingImpl.inflateBindings(component, view);
                }
            case LAYOUT_MAIN /*47*/:
                {
                    if (!"layout/main_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for main is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // The layout named main, index 47, resolves to CameraPreviewBinding. Only its
                    // portrait tag is accepted here.
                    return CameraPreviewBinding.inflateBindings(component, view);
                }
            case LAYOUT_MENUBEAUTY /*48*/:
                {
                    if (!"layout/menu_beauty_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for menu_beauty is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    return BeautyListBinding.inflateBindings(component, view);
                }
            case LAYOUT_MENUBOKEHBEAUTYMENU /*49*/:
                {
                    if (!"layout/menu_bokeh_beauty_menu_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for menu_bokeh_beauty_menu is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // SkinSmoothnessBinding is written with its full package because it is not
                    // among the imports. A fully qualified name needs no import, and it also keeps
                    // the reference unambiguous next to the many similarly named imported binding
                    // classes.
                    return app.camera.databinding.SkinSmoothnessBinding.inflateBindings(component, view);
                }
            case LAYOUT_MENUBOKEHLIGHTINGMENU /*50*/:
                {
                    if (!"layout/menu_bokeh_lighting_menu_0".equals(tag)) {
                        String message = a_2.concatValueToString(tag, "The tag for menu_bokeh_lighting_menu is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // menu_bokeh_lighting_menu is served by FloatingContainerBinding. Other
                    // similarly named classes serve other layouts: FloatingContainerBinding3 for
                    // index 59, FloatingContainerBindingImpl for 69 and FloatingContainerBinding4
                    // for 137. Go by the tag literal, not the class name, when tracing a layout to
                    // its binding.
                    return FloatingContainerBinding.inflateBindings(component, view);
                }
            // getDataBinder only sends indexes 1 to 50 here, but the method is public static, so a
            // direct call can pass anything. An index such as 51 has no case, so it reaches this
            // default and gets null rather than an exception.
            default:
                return null;
        }
    }

  // Builds the binding for a layout id and its layout tag; ids not handled here give null.
  public static ViewDataBinding bindLayoutByTag(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Unlike createBinding, these cases build the exception text with plain string concatenation
    // rather than a_2.concatValueToString. getDataBinder rejects a null tag before it calls this
    // method. A direct call with a null tag still cannot crash here: equals returns false for
    // null, and the concatenation writes the text "null" into the message.
    switch(layoutId) {
      // The portrait root goes through FilterCreateBinding.inflateBindings, while the landscape
      // root is built with new CreateFilterBindingImpl, view first. The two variants use different
      // creation styles, so each one has to be checked on its own when this layout's views change.
      case  LAYOUT_MENUCREATEMYFILTERMENU: {
        if ("layout/menu_create_my_filter_menu_0".equals(tag)) {
          return FilterCreateBinding.inflateBindings(component, view);
        }
        if ("layout-land/menu_create_my_filter_menu_0".equals(tag)) {
          return new CreateFilterBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_create_my_filter_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUCREATEPRESETMENU: {
        if ("layout/menu_create_preset_menu_0".equals(tag)) {
          // CreatePresetBinding accepts only the portrait tag and is constructed with the view
          // before the component.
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
          return BeautyListItemBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_effects_beauty_manual_beauty_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEFFECTSMENUBEAUTY: {
        if ("layout/menu_effects_menu_beauty_0".equals(tag)) {
          // Index 55 builds ManualBeautyBindingImpl from a one-element array. The View[]
          // overload's case 55 calls the same constructor with the caller's array, so
          // menu_effects_menu_beauty can also be bound from several roots.
          return new ManualBeautyBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for menu_effects_menu_beauty is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEFFECTSMENUCOLORTONE: {
        if ("layout/menu_effects_menu_color_tone_0".equals(tag)) {
          // DorlaBexLayoutBindingImpl is written with its full package because it is not imported.
          // The imported DorlaBexBinding is a different class, and it is not used for this layout.
          return new app.camera.databinding.DorlaBexLayoutBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_effects_menu_color_tone is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEFFECTSV2FILTERLIST: {
        if ("layout/menu_effects_v2_filter_list_0".equals(tag)) {
          // FilterMenuV2Binding serves menu_effects_v2_filter_list, index 57. The similarly named
          // menu_effects_filter_list is a separate layout at index 202 and gets
          // FilterListBindingImpl in getDataBinder's group 4 block.
          return new FilterMenuV2Binding(view, component);
        }
        throw new IllegalArgumentException("The tag for menu_effects_v2_filter_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUEXPOSUREMONITOR: {
        if ("layout/menu_exposure_monitor_0".equals(tag)) {
          return FloatingContainerBinding3.inflateBindings(component, view);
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
          // GuidelinesBindingImpl is referenced by its full package, since no import brings in
          // that simple name.
          return app.camera.databinding.GuidelinesBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_food_color_tune_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUHYPERLAPSEDURATIONLISTITEM: {
        if ("layout/menu_hyper_lapse_duration_list_item_0".equals(tag)) {
          return ItemBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_hyper_lapse_duration_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUHYPERLAPSEDURATIONMENU: {
        if ("layout/menu_hyper_lapse_duration_menu_0".equals(tag)) {
          return SliderLayoutBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_hyper_lapse_duration_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUHYPERLAPSEDURATIONMENUSLIDER: {
        if ("layout/menu_hyper_lapse_duration_menu_slider_0".equals(tag)) {
          // Index 65 uses the array constructor of SeekBarListBinding with a one-element array.
          // The View[] overload's case 65 uses the same constructor, so both paths produce the
          // same class.
          return new SeekBarListBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for menu_hyper_lapse_duration_menu_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUMANUALCOLORTUNEMENU: {
        if ("layout/menu_manual_color_tune_menu_0".equals(tag)) {
          return ProControlPanelBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_manual_color_tune_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENURECORDINGMOTIONSPEEDMENU: {
        if ("layout/menu_recording_motion_speed_menu_0".equals(tag)) {
          return FloatingContainerBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_recording_motion_speed_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENURECORDINGMOTIONSPEEDMENUDIALER: {
        if ("layout/menu_recording_motion_speed_menu_dialer_0".equals(tag)) {
          // DialerBindingImpl for index 70 is likewise built from an array, and it has a matching
          // case 70 in the View[] overload.
          return new DialerBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for menu_recording_motion_speed_menu_dialer is invalid. Received: " + tag);
      }
      case  LAYOUT_MENURENAMEMYFILTER: {
        // menu_rename_my_filter checks the landscape tag first and gets RenneLioBindingImpl2. The
        // portrait tag gets RenneLioBindingImpl. Both are constructed with the view first.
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
          // menu_scan_filter_menu gives ScanFilterBinding3 for a portrait root and
          // ScanFilterBindingImpl for a landscape root, both through inflateBindings. A third tag
          // value falls through to the throw.
          return ScanFilterBinding3.inflateBindings(component, view);
        }
        if ("layout-land/menu_scan_filter_menu_0".equals(tag)) {
          return ScanFilterBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_scan_filter_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSCANREMOVELISTITEM: {
        if ("layout/menu_scan_remove_list_item_0".equals(tag)) {
          return LottieItemBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_scan_remove_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSCANREMOVEMENU: {
        if ("layout/menu_scan_remove_menu_0".equals(tag)) {
          // menu_scan_remove_menu gives ZenneTiaBinding for a portrait root and
          // ScanLayoutBindingImpl for a landscape root. Callers that cast the result have to allow
          // for both types.
          return ZenneTiaBinding.inflateBindings(component, view);
        }
        if ("layout-land/menu_scan_remove_menu_0".equals(tag)) {
          return ScanLayoutBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_scan_remove_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUSHOOTINGMODECHOOSERLAYOUT: {
        if ("layout/menu_shooting_mode_chooser_layout_0".equals(tag)) {
          return MoreModeBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_shooting_mode_chooser_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUTILTACONTROLLERMENU: {
        if ("layout/menu_tilta_controller_menu_0".equals(tag)) {
          return TiltaControllerBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_tilta_controller_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUVIDEORESOLUTIONCHOOSERMENU: {
        if ("layout-land/menu_video_resolution_chooser_menu_0".equals(tag)) {
          // menu_video_resolution_chooser_menu tests landscape first
          // (VideoResolutionChooserBinding) and portrait second (VideoResolutionMenuBindingImpl).
          return VideoResolutionChooserBinding.inflateBindings(component, view);
        }
        if ("layout/menu_video_resolution_chooser_menu_0".equals(tag)) {
          return VideoResolutionMenuBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_video_resolution_chooser_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUWHITEBALANCE: {
        if ("layout/menu_whitebalance_0".equals(tag)) {
          return WhiteBalanceBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_whitebalance is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREDRAGGINGAREA: {
        if ("layout/more_dragging_area_0".equals(tag)) {
          return DragAreaBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for more_dragging_area is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREGRIDLISTITEM: {
        if ("layout/more_grid_list_item_0".equals(tag)) {
          return GridListItemBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for more_grid_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MORELINEARLISTITEM: {
        if ("layout/more_linear_list_item_0".equals(tag)) {
          return LinearListItemBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for more_linear_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIAF: {
        if ("layout/multi_af_0".equals(tag)) {
          return ViewPairBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_af is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIRECORDINGPREVIEWLIST: {
        if ("layout/multi_recording_preview_list_0".equals(tag)) {
          return MultiRecordingBinding2.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_recording_preview_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIRECORDINGPREVIEWLISTITEM: {
        if ("layout/multi_recording_preview_list_item_0".equals(tag)) {
          return MultiPreviewItemBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_recording_preview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTISCANIMAGESAVEACTIVITY: {
        if ("layout/multi_scan_image_save_activity_0".equals(tag)) {
          return ProgressOverlayBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_scan_image_save_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTISCANIMAGESAVEACTIVITYSELECTIONMODELAYOUT: {
        if ("layout/multi_scan_image_save_activity_selection_mode_layout_0".equals(tag)) {
          return SelectAllBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_scan_image_save_activity_selection_mode_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NETWORKPERMISSIONDIALOG: {
        if ("layout/network_permission_dialog_0".equals(tag)) {
          return PermissionMessageBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for network_permission_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PALMRECT: {
        if ("layout/palm_rect_0".equals(tag)) {
          return DummyLayoutBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for palm_rect is invalid. Received: " + tag);
      }
      case  LAYOUT_PERMISSIONDIALOG: {
        if ("layout/permission_dialog_0".equals(tag)) {
          return PermissionMessageBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for permission_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPPROTIPS: {
        if ("layout-land/popup_pro_tips_0".equals(tag)) {
          // popup_pro_tips gives ManualTipsBindingImpl2 for a landscape root and
          // ManualTipsBindingImpl for a portrait root. Both are created by static inflateBindings.
          return ManualTipsBindingImpl2.inflateBindings(component, view);
        }
        if ("layout/popup_pro_tips_0".equals(tag)) {
          return ManualTipsBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_pro_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQRCODE: {
        if ("layout/popup_qr_code_0".equals(tag)) {
          return QrCodeBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQRCODELAYOUT: {
        if ("layout/popup_qr_code_layout_0".equals(tag)) {
          return QrCodePopupBinding.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_qr_code_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSMARTTIPS: {
        if ("layout/popup_smart_tips_0".equals(tag)) {
          return new SmartTipsBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for popup_smart_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPTOAST: {
        if ("layout/popup_toast_0".equals(tag)) {
          return DescriptionBindingImpl.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_toast is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWANIMATIONBLACKAREA: {
        if ("layout/preview_animation_black_area_0".equals(tag)) {
          // Indexes 96, 97, 98 and 99 all use array constructors. Each has a case in the View[]
          // overload that builds the same class from the caller's array.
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
          return new ThreeImageViewBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for preview_overlay_level_meter is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSCIRCLE: {
        if ("layout/progress_circle_0".equals(tag)) {
          return ProgressCircleBinding2.inflateBindings(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_circle is invalid. Received: " + tag);
      }
    }
    // This line is reached only when no case matched the index, because every case either returns
    // or throws. From getDataBinder that cannot happen for indexes 51 to 100 that have a case
    // here; a direct call with any other index gets null.
    return null;
  }
  // Creates the binding for a layout id after checking that the root view carries the expected layout tag.
  public static ViewDataBinding createLayoutBinder(DataBindingComponent bindingComponent, View root, int layoutId, Object tag) {
    // The case labels are literals, and they are grouped out of numeric order: 127 to 150 first,
    // then 107 to 126, then 101 to 106. A switch matches by value, not position, so the order has
    // no effect. Every index from 101 to 150 appears exactly once.
    switch (layoutId) {
      // Example trace: R.layout.shooting_mode_photo maps to 127 in the static block. getDataBinder
      // computes (127 - 1) / 50 = 2 and calls this method, which reaches this case and returns
      // ShootingModeBinding.inflateBindings when the tag is "layout/shooting_mode_photo_0".
      case 127:
        if ("layout/shooting_mode_photo_0".equals(tag)) {
          return ShootingModeBinding.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo is invalid. Received: "));
      case 128:
        if ("layout/shooting_mode_photo_detail_enhancer_0".equals(tag))
          return new ApplyButtonLottieBinding(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_detail_enhancer is invalid. Received: "));
      case 129:
        if ("layout/shooting_mode_photo_intelligent_0".equals(tag)) {
          Object viewsWithIds = NightModeBindingImpl.sViewsWithIds;
          // NightModeBindingImpl serves shooting_mode_photo_intelligent, despite its name. The
          // View[] overload's case 129 builds the same class.
          return new NightModeBindingImpl(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent is invalid. Received: "));
      case 130:
        if ("layout/shooting_mode_photo_intelligent_composition_guide_0".equals(tag)) {
          return TargetCompositionBindingImpl.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_composition_guide is invalid. Received: "));
      case 131:
        if ("layout/shooting_mode_photo_intelligent_live_translate_button_0".equals(tag))
          return new ImageButtonBinding2(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_live_translate_button is invalid. Received: "));
      case 132:
        if ("layout/shooting_mode_photo_intelligent_scan_button_0".equals(tag)) {
          Object viewsWithIds = ScanBinding.viewIdIndex;
          return new ScanBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_scan_button is invalid. Received: "));
      case 133:
        if ("layout/shooting_mode_photo_intelligent_scene_button_0".equals(tag))
          return new ButtonAnimationBinding(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_scene_button is invalid. Received: "));
      case 134:
        if ("layout/shooting_mode_photo_intelligent_smart_scan_0".equals(tag))
          return new SmartScanBinding(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_smart_scan is invalid. Received: "));
      case 135:
        if ("layout/shooting_mode_photo_intelligent_text_scan_button_0".equals(tag))
          return new ImageButtonBindingImpl(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_text_scan_button is invalid. Received: "));
      case 136:
        if ("layout/shooting_mode_photo_night_scene_button_0".equals(tag)) {
          Object viewsWithIds = NightModeBinding.sViewsWithIds;
          return new NightModeBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_night_scene_button is invalid. Received: "));
      case 137:
        if ("layout/shooting_mode_photo_portrait_mode_0".equals(tag))
          return new FloatingContainerBinding4(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_portrait_mode is invalid. Received: "));
      case 138:
        if ("layout/shooting_mode_photo_zoom_map_0".equals(tag))
          return new PreviewOverlayBindingImpl(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_zoom_map is invalid. Received: "));
      case 139:
        if ("layout/shooting_mode_portrait_0".equals(tag)) {
          return NightSceneBinding.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_portrait is invalid. Received: "));
      case 140:
        if ("layout/shooting_mode_portrait_bokeh_effect_list_item_0".equals(tag)) {
          return BokehEffectBinding.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_portrait_bokeh_effect_list_item is invalid. Received: "));
      case 141:
        if ("layout/shooting_mode_portrait_video_0".equals(tag)) {
          return PortraitShootingBinding.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_portrait_video is invalid. Received: "));
      case 142:
        if ("layout/shooting_mode_portrait_video_natural_blur_0".equals(tag)) {
          return QuadaTroBindingImpl.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_portrait_video_natural_blur is invalid. Received: "));
      case 143:
        if ("layout/shooting_mode_pro_0".equals(tag)) {
          // ProShootingModeBinding is constructed from the single root view and the component. It
          // has no array form, so shooting_mode_pro has no case in the View[] overload.
          return new ProShootingModeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro is invalid. Received: "));
      case 144:
        if ("layout/shooting_mode_pro_audio_control_panel_0".equals(tag)) {
          return AudioControlPanelBindingImpl.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_audio_control_panel is invalid. Received: "));
      case 145:
        if ("layout/shooting_mode_pro_collapsed_panel_item_0".equals(tag)) {
          return CollapsedItemBinding.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_collapsed_panel_item is invalid. Received: "));
      case 146:
        if ("layout/shooting_mode_pro_control_panel_item_0".equals(tag)) {
          return ProItemBinding.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_control_panel_item is invalid. Received: "));
      case 147:
        if ("layout/shooting_mode_pro_control_panel_main_item_0".equals(tag)) {
          return ProMainItemBinding.inflateBindings(bindingComponent, root);
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_control_panel_main_item is invalid. Received: "));
      case 148:
        if ("layout/shooting_mode_pro_custom_container_0".equals(tag)) {
          Object viewsWithIds = ProCustomOptionBindingImpl.sViewsWithIds;
          return new ProCustomOptionBindingImpl(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_custom_container is invalid. Received: "));
      case 149:
        // shooting_mode_pro_custom_option yields ProCustomOptionBinding for a landscape root and
        // ProCustomOptionsBindingImpl, with a plural, for a portrait root. The stub layout at 150
        // gets ProCustomOptionBinding2, a third class.
        if ("layout-land/shooting_mode_pro_custom_option_0".equals(tag))
          return new ProCustomOptionBinding(root, bindingComponent); 
        if ("layout/shooting_mode_pro_custom_option_0".equals(tag))
          return new ProCustomOptionsBindingImpl(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_custom_option is invalid. Received: "));
      case 150:
        if ("layout/shooting_mode_pro_custom_option_stub_0".equals(tag))
          return new ProCustomOptionBinding2(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_custom_option_stub is invalid. Received: "));
      // The cases resume at 107. These are still group 2 indexes, because (107 - 1) / 50 = 2, so
      // they belong in this method even though they come after 150 in the text.
      case 107:
        if ("layout/shooting_mode_ai_0".equals(tag))
          return new SceneCardBinding(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_ai is invalid. Received: "));
      case 108:
        if ("layout/shooting_mode_common_focus_enhancer_0".equals(tag))
          return new LottieButtonBinding3(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_common_focus_enhancer is invalid. Received: "));
      case 109:
        if ("layout/shooting_mode_common_zoom_rocker_0".equals(tag)) {
          return ZoomRockerBindingImpl.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_common_zoom_rocker is invalid. Received: "));
      case 110:
        if ("layout/shooting_mode_common_zoom_rocker_button_0".equals(tag)) {
          Object viewsWithIds = BackgroundIconBinding.sViewsWithIds;
          return new BackgroundIconBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_common_zoom_rocker_button is invalid. Received: "));
      case 111:
        if ("layout/shooting_mode_common_zoom_rocker_slider_0".equals(tag)) {
          return ZoomRockerBinding3.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_common_zoom_rocker_slider is invalid. Received: "));
      case 112:
        if ("layout/shooting_mode_dual_panorama_guide_0".equals(tag))
          return new GuideOverlayBindingImpl(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_dual_panorama_guide is invalid. Received: "));
      case 113:
        if ("layout/shooting_mode_dual_recording_v2_0".equals(tag)) {
          return DualViewRecordingBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_dual_recording_v2 is invalid. Received: "));
      case 114:
        if ("layout/shooting_mode_dual_view_recording_0".equals(tag)) {
          return BraraTixBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_dual_view_recording is invalid. Received: "));
      case 115:
        if ("layout/shooting_mode_food_0".equals(tag)) {
          return EffectGuideBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_food is invalid. Received: "));
      case 116:
        if ("layout/shooting_mode_hyper_lapse_0".equals(tag)) {
          return CalneLiaControlsBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_hyper_lapse is invalid. Received: "));
      case 117:
        if ("layout/shooting_mode_calnelia_trails_button_0".equals(tag))
          return new LottieBindingImpl2(bindingComponent, new View[] { root }); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_calnelia_trails_button is invalid. Received: "));
      case 118:
        if ("layout/shooting_mode_mirror_0".equals(tag)) {
          return CaptureButtonsBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_mirror is invalid. Received: "));
      case 119:
        if ("layout/shooting_mode_multi_recording_0".equals(tag)) {
          return MultiRecordingBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_multi_recording is invalid. Received: "));
      case 120:
        if ("layout/shooting_mode_night_0".equals(tag)) {
          return NightShootingBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_night is invalid. Received: "));
      case 121:
        if ("layout/shooting_mode_night_screen_flash_0".equals(tag)) {
          return WhiteOverlayBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_night_screen_flash is invalid. Received: "));
      case 122:
        if ("layout/shooting_mode_night_select_time_indicator_0".equals(tag)) {
          return TimeSelectBindingImpl.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_night_select_time_indicator is invalid. Received: "));
      case 123:
        if ("layout/shooting_mode_night_time_indicator_0".equals(tag)) {
          return TimeIndicatorBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_night_time_indicator is invalid. Received: "));
      case 124:
        if ("layout/shooting_mode_panorama_0".equals(tag)) {
          return PanoramaBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_panorama is invalid. Received: "));
      case 125:
        if ("layout/shooting_mode_panorama_center_button_0".equals(tag)) {
          return ShutterButtonsBindingImpl.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_panorama_center_button is invalid. Received: "));
      case 126:
        if ("layout/shooting_mode_panorama_guide_0".equals(tag)) {
          return GuideOverlayBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_panorama_guide is invalid. Received: "));
      case 101:
        if ("layout/scan_filter_item_0".equals(tag)) {
          // The full package is needed here. The simple name ScanFilterBinding is already taken by
          // the import of app.databinding.ScanFilterBinding, so without the qualifier this line
          // would call the other class.
          return app.camera.databinding.ScanFilterBinding.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_filter_item is invalid. Received: "));
      case 102:
        if ("layout/scan_filter_list_0".equals(tag)) {
          return ScanFilterBinding2.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_filter_list is invalid. Received: "));
      case 103:
        if ("layout/scan_nudge_button_0".equals(tag))
          return new ScanLayoutBinding(root, bindingComponent); 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_nudge_button is invalid. Received: "));
      case 104:
        if ("layout/scan_page_rotation_guide_0".equals(tag)) {
          Object viewsWithIds = PageRotationBindingImpl.sViewsWithIds;
          return new PageRotationBindingImpl(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_page_rotation_guide is invalid. Received: "));
      case 105:
        if ("layout/scan_quickview_button_0".equals(tag)) {
          Object viewsWithIds = QuickViewBinding.sViewsWithIds;
          return new QuickViewBinding(bindingComponent, new View[] { root }); 
        }
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_quickview_button is invalid. Received: "));
      case 106:
        if ("layout/scan_remove_list_0".equals(tag)) {
          return ZenneTiaBindingImpl.inflateBindings(bindingComponent, root);
        } 
        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_remove_list is invalid. Received: "));
      // Indexes outside 101 to 150 get null. getDataBinder never sends them here, but direct
      // callers of this public static method can.
      default:
        return null;
    } 
  }
  
  @Override
  public final List collectDependencies() {
    // The list is sized for exactly the three mappers added below. The data binding runtime can
    // consult these mappers for layouts and BR ids that this class does not map itself.
    ArrayList list = new ArrayList<>(3);
    // The mappers are created fresh on every call. Each one covers the layouts of its own module,
    // and none of them share the layoutIds table of this class.
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.samsung.android.sdk.scs.ai.DataBinderMapperImpl());
    list.add(new com.sec.android.app.camera.cropper.DataBinderMapperImpl());
    return list;
  }
  
  @Override
  public final String convertBrIdToString(int id) { return (String) BindingNames.BINDING_NAMES.get(id); }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that is absent. A resource id from another
        // module, or one never put in the static block, therefore yields 0 here.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Returning null for a layout that is not ours lets the runtime try another mapper, so
        // this test must come before anything that reads the view. The test uses <= 0 rather than
        // == 0, so a negative index would also be treated as unknown.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is read only after the index is known to be valid, so views from unmapped
        // layouts are never inspected.
        Object tag = view.getTag();
        // A mapped layout whose root carries no tag is treated as an error rather than as not
        // ours. Every case below needs the tag to choose or check its variant.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Layouts are handled in groups of 50 per lookup method.
        switch ((localizedLayoutId - 1) / 50) {
            // Group 0: indexes 1 to 50, since (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0. Integer
            // division truncates toward zero, and the index is at least 1 here, so the group
            // number is never negative.
            case 0:
                return createBinding(dataBindingComponent, view, localizedLayoutId, tag);
            // Group 1: indexes 51 to 100, handed to bindLayoutByTag with the tag already read and
            // checked for null.
            case 1:
                return bindLayoutByTag(dataBindingComponent, view, localizedLayoutId, tag);
            // Group 2: indexes 101 to 150, handed to createLayoutBinder.
            case 2:
                return createLayoutBinder(dataBindingComponent, view, localizedLayoutId, tag);
            // Group 3 covers indexes 151 to 200.
            case 3:
                // Group 3 keeps its cases inline. Every matched case returns or throws, so only an
                // index with no case reaches the default and the break after the switch.
                switch (localizedLayoutId) {
                    case 151:
                        if ("layout/shooting_mode_pro_display_off_0".equals(tag)) {
                            View[] views = {view};
                            return new ImageButtonBindingImpl2(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_display_off is invalid. Received: "));
                    case 152:
                        if ("layout/shooting_mode_pro_expanded_histogram_0".equals(tag)) {
                            return new ExpandedHistogramBinding(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_expanded_histogram is invalid. Received: "));
                    case 153:
                        if ("layout/shooting_mode_pro_histogram_0".equals(tag)) {
                            return HistogramBinding2.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_histogram is invalid. Received: "));
                    case 154:
                        if ("layout/shooting_mode_pro_horizontal_scroll_view_0".equals(tag)) {
                            Object viewsWithIds = TextImageLayoutBinding.viewIndexMap;
                            View[] views = {view};
                            return new TextImageLayoutBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_horizontal_scroll_view is invalid. Received: "));
                    case 155:
                        if ("layout/shooting_mode_pro_slider_container_0".equals(tag)) {
                            Object viewsWithIds = LandscapeSelectedLabelBinding.sViewsWithIds;
                            View[] views = {view};
                            return new LandscapeSelectedLabelBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_slider_container is invalid. Received: "));
                    case 156:
                        if ("layout/shooting_mode_pro_slider_container_stub_0".equals(tag)) {
                            return EmptyBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_slider_container_stub is invalid. Received: "));
                    case 157:
                        if ("layout/shooting_mode_pro_video_0".equals(tag)) {
                            return ProPanelBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_video is invalid. Received: "));
                    case 158:
                        if ("layout/shooting_mode_pro_white_balance_tint_panel_item_0".equals(tag)) {
                            // The full package picks
                            // app.camera.databinding.WhiteBalanceTintItemBinding. The simple name
                            // would resolve to the imported
                            // app.databinding.WhiteBalanceTintItemBinding, a different class.
                            return app.camera.databinding.WhiteBalanceTintItemBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_white_balance_tint_panel_item is invalid. Received: "));
                    case 159:
                        if ("layout/shooting_mode_qr_0".equals(tag)) {
                            return QrScannerBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_qr is invalid. Received: "));
                    case 160:
                        if ("layout/shooting_mode_scan_0".equals(tag)) {
                            return ScanModeBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan is invalid. Received: "));
                    case 161:
                        if ("layout/shooting_mode_scan_center_button_0".equals(tag)) {
                            return new CenterButtonBinding(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_center_button is invalid. Received: "));
                    case 162:
                        if ("layout/shooting_mode_scan_done_button_0".equals(tag)) {
                            Object viewsWithIds = DoneButtonBindingImpl.sViewsWithIds;
                            View[] views = {view};
                            return new DoneButtonBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_done_button is invalid. Received: "));
                    case 163:
                        if ("layout/shooting_mode_scan_gallery_button_0".equals(tag)) {
                            Object viewsWithIds = GalleryButtonBinding.sViewsWithIds;
                            View[] views = {view};
                            return new GalleryButtonBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_gallery_button is invalid. Received: "));
                    case 164:
                        if ("layout/shooting_mode_scan_select_indicator_0".equals(tag)) {
                            return AutoManualBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_select_indicator is invalid. Received: "));
                    case 165:
                        if ("layout/shooting_mode_scan_zoom_button_0".equals(tag)) {
                            Object viewsWithIds = ZoomLevelBindingImpl.sViewsWithIds;
                            View[] views = {view};
                            return new ZoomLevelBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_zoom_button is invalid. Received: "));
                    case 166:
                        if ("layout/shooting_mode_single_bokeh_portrait_0".equals(tag)) {
                            return WelneLinBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_bokeh_portrait is invalid. Received: "));
                    case 167:
                        if ("layout/shooting_mode_single_take_0".equals(tag)) {
                            return ShootingModeListBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_take is invalid. Received: "));
                    case 168:
                        if ("layout/shooting_mode_single_take_customized_option_item_0".equals(tag)) {
                            return OptionIconBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_take_customized_option_item is invalid. Received: "));
                    case 169:
                        // shooting_mode_single_take_customized_option_menu tests the landscape tag
                        // first and gets OptionListBindingImpl. The portrait tag gets
                        // OptionMenuBindingImpl.
                        if ("layout-land/shooting_mode_single_take_customized_option_menu_0".equals(tag)) {
                            return OptionListBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        if ("layout/shooting_mode_single_take_customized_option_menu_0".equals(tag)) {
                            return OptionMenuBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_take_customized_option_menu is invalid. Received: "));
                    case 170:
                        if ("layout/shooting_mode_single_take_shutter_0".equals(tag)) {
                            View[] views = {view};
                            return new LottieTripleBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_take_shutter is invalid. Received: "));
                    case 171:
                        if ("layout/shooting_mode_single_take_shutter_layout_0".equals(tag)) {
                            return ElreVioShutterBinding2.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_take_shutter_layout is invalid. Received: "));
                    case 172:
                        if ("layout/shooting_mode_single_take_video_0".equals(tag)) {
                            return ShootingModeShutterBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_take_video is invalid. Received: "));
                    case 173:
                        if ("layout/shooting_mode_slow_motion_0".equals(tag)) {
                            return RecordingIndicatorLayoutBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_slow_motion is invalid. Received: "));
                    case 174:
                        if ("layout/shooting_mode_super_slow_motion_0".equals(tag)) {
                            return SuperSlowMotionBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_super_slow_motion is invalid. Received: "));
                    case 175:
                        if ("layout/shooting_mode_video_0".equals(tag)) {
                            return VideoRecordingBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video is invalid. Received: "));
                    case 176:
                        if ("layout/shooting_mode_video_autoframing_0".equals(tag)) {
                            return AutoFramingBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video_autoframing is invalid. Received: "));
                    case 177:
                        if ("layout/shooting_mode_video_autoframing_button_0".equals(tag)) {
                            View[] views = {view};
                            return new ImageButtonBinding3(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video_autoframing_button is invalid. Received: "));
                    case 178:
                        if ("layout/shooting_mode_video_dual_recording_0".equals(tag)) {
                            return new DualPipMenuBindingImpl(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video_dual_recording is invalid. Received: "));
                    case 179:
                        if ("layout/shooting_mode_video_quick_take_lock_button_0".equals(tag)) {
                            View[] views = {view};
                            return new IndicatorBinding2(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video_quick_take_lock_button is invalid. Received: "));
                    case 180:
                        if ("layout/shooting_mode_video_widget_recording_progress_bar_0".equals(tag)) {
                            return RecordingProgressBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video_widget_recording_progress_bar is invalid. Received: "));
                    case 181:
                        if ("layout/text_scan_fragment_0".equals(tag)) {
                            return ScanCaptureBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for text_scan_fragment is invalid. Received: "));
                    case 182:
                        if ("layout/text_scan_save_button_0".equals(tag)) {
                            View[] views = {view};
                            return new ThreeLottieBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for text_scan_save_button is invalid. Received: "));
                    case 183:
                        if ("layout/tracking_af_0".equals(tag)) {
                            View[] views = {view};
                            return new ViewTripleBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for tracking_af is invalid. Received: "));
                    case 184:
                        if ("layout/video_resolution_item_0".equals(tag)) {
                            // VideoResolutionItemBindingImpl is referenced by its full package.
                            // The imported VideoResolutionItemBinding is not used for
                            // video_resolution_item.
                            return app.camera.databinding.VideoResolutionItemBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for video_resolution_item is invalid. Received: "));
                    case 185:
                        if ("layout/widget_dialer_0".equals(tag)) {
                            View[] views = {view};
                            return new DialerLevelBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_dialer is invalid. Received: "));
                    case 186:
                        if ("layout/widget_dialer_scroll_view_0".equals(tag)) {
                            return DialerTickBinding2.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_dialer_scroll_view is invalid. Received: "));
                    case 187:
                        if ("layout/widget_floating_container_0".equals(tag)) {
                            return BottomButtonBarBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_floating_container is invalid. Received: "));
                    case 188:
                        if ("layout/widget_night_capture_count_down_timer_0".equals(tag)) {
                            Object viewsWithIds = CountDownTimerBindingImpl.sViewsWithIds;
                            View[] views = {view};
                            return new CountDownTimerBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_night_capture_count_down_timer is invalid. Received: "));
                    case 189:
                        if ("layout/widget_night_scene_button_0".equals(tag)) {
                            View[] views = {view};
                            return new ButtonBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_night_scene_button is invalid. Received: "));
                    case 190:
                        if ("layout/widget_night_shutter_0".equals(tag)) {
                            return ShutterAnimationBinding2.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_night_shutter is invalid. Received: "));
                    case 191:
                        if ("layout/widget_recording_time_indicator_0".equals(tag)) {
                            return TimeInfoBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_recording_time_indicator is invalid. Received: "));
                    case 192:
                        if ("layout/widget_stability_indicator_0".equals(tag)) {
                            return CompositionBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_stability_indicator is invalid. Received: "));
                    case 193:
                        if ("layout/zoom_expanded_shortcut_button_0".equals(tag)) {
                            return new ZoomButtonBinding(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_expanded_shortcut_button is invalid. Received: "));
                    case 194:
                        if ("layout/zoom_lens_focal_length_button_0".equals(tag)) {
                            return new ZoomButtonLayoutBindingImpl(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_lens_focal_length_button is invalid. Received: "));
                    case 195:
                        if ("layout/zoom_lens_image_button_0".equals(tag)) {
                            return ZoomLensButtonBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_lens_image_button is invalid. Received: "));
                    case 196:
                        if ("layout/zoom_lens_text_button_0".equals(tag)) {
                            return ZoomButtonBindingImpl.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_lens_text_button is invalid. Received: "));
                    case 197:
                        if ("layout/zoom_slider_view_0".equals(tag)) {
                            return ZoomTickSliderStubBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_slider_view is invalid. Received: "));
                    case 198:
                        if ("layout/zoom_text_view_0".equals(tag)) {
                            return ZoomTextBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_text_view is invalid. Received: "));
                    case 199:
                        if ("layout/zoom_tick_slider_0".equals(tag)) {
                            return TickSliderBinding.inflateBindings(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_tick_slider is invalid. Received: "));
                    case 200:
                        if ("layout/shooting_mode_fun_lens_popup_0".equals(tag)) {
                            // Index 200 builds MoreLensBindingImpl from the component and the
                            // single root view. Since (200 - 1) / 50 = 3, its case must stay in
                            // this group 3 switch.
                            return new MoreLensBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_fun_lens_popup is invalid. Received: "));
                    // The default only breaks out of the inner switch. Control then reaches the
                    // break that ends case 3 and finally the return null after the outer switch.
                    default:
                        break;
                }
                // This break leaves the outer switch for any group 3 index that had no case of its
                // own.
                break;
            // Group 4 holds indexes 201 to 206.
            case 4:
                // Group 4 uses an if-chain instead of a switch. Each branch tests one index, then
                // either returns the binding or throws for a wrong tag, so at most one branch
                // runs. A new index added above 206 with (index - 1) / 50 = 4 would need another
                // branch here.
                if (localizedLayoutId == 201) {
                    if ("layout/shooting_mode_pro_lite_0".equals(tag)) {
                        return new ProModeBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_lite is invalid. Received: "));
                }
                if (localizedLayoutId == 202) {
                    if ("layout/menu_effects_filter_list_0".equals(tag)) {
                        return new FilterListBindingImpl(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for menu_effects_filter_list is invalid. Received: "));
                }
                if (localizedLayoutId == 203) {
                    if ("layout/menu_effects_filter_adding_filters_0".equals(tag)) {
                        return new AddingFiltersMenuBinding(dataBindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for menu_effects_filter_adding_filters is invalid. Received: "));
                }
                if (localizedLayoutId == 204) {
                    if ("layout/adding_filters_menu_0".equals(tag)) {
                        return new FilterMenuBindingImpl(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for adding_filters_menu is invalid. Received: "));
                }
                if (localizedLayoutId == 205) {
                    if ("layout/zoom_lens_name_button_0".equals(tag)) {
                        return ZoomButtonBinding2.inflateBindings(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for zoom_lens_name_button is invalid. Received: "));
                }
                if (localizedLayoutId == 206) {
                    if ("layout/menu_create_my_filter_edit_name_0".equals(tag)) {
                        return new MenuCreateMyFilterEditNameBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for menu_create_my_filter_edit_name is invalid. Received: "));
                }
                // An index in 201 to 250 that none of the branches matches ends here and falls
                // through to the null return.
                break;
        }
        // Reached for any index above 206, where (index - 1) / 50 is 5 or more, and for an index
        // no case of its group handles. No binding is built, and the caller gets null.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String str) {
        Integer num;
        int result;
        // A null name is checked first, so the lookup in LayoutResourceMap.layoutIds never
        // receives a null key. A name with no mapping also gives 0, the same value getDataBinder
        // treats as unknown. Otherwise the stored Integer is unboxed and returned.
        if (str == null || (num = (Integer) LayoutResourceMap.layoutIds.get(str)) == null) {
            result = 0;
        } else {
            result = num.intValue();
        }
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArray, int layoutId) {
        // A null or empty array gives null before any lookup, because the tag check below reads
        // viewArray[0].
        if (viewArray == null || viewArray.length == 0) {
            return null;
        }
        // Translate the layout resource id into the internal binding index.
        int bindingIndex = layoutIds.get(layoutId);
        // As in the single-view overload, 0 from SparseIntArray.get means the layout is not ours,
        // and returning null lets other mappers try it.
        if (bindingIndex <= 0) {
            return null;
        }
        // Only the first view's tag is read and checked. The remaining views are passed unchanged
        // to the binding constructor, which receives the caller's whole array.
        Object tag = viewArray[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // This switch is flat over every index and does not split into groups. Only layouts whose
        // bindings have a constructor taking an array of roots have a case here, 43 in all, and
        // any other valid index returns null.
        switch (bindingIndex) {
            case 1:
                if ("layout/ae_af_circle_group_0".equals(tag)) {
                    return new AeAfBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for ae_af_circle_group is invalid. Received: "));
            case 2:
                if ("layout/ae_af_cross_line_group_0".equals(tag)) {
                    return new EvLayoutBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for ae_af_cross_line_group is invalid. Received: "));
            // The default sits among the cases rather than at the end. A switch matches by value,
            // so it still runs only for indexes that no case lists, such as 3, 6 or 200.
            default:
                return null;
            case 4:
                if ("layout/divide_ae_af_circle_group_0".equals(tag)) {
                    return new AeAfLockBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for divide_ae_af_circle_group is invalid. Received: "));
            case 5:
                if ("layout/divide_ae_af_cross_line_group_0".equals(tag)) {
                    return new FrameBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for divide_ae_af_cross_line_group is invalid. Received: "));
            // Index values are not contiguous. Gaps such as 6 to 18 fall to default, so adding a
            // layout means adding both its case here and its entry in layoutIds.
            case 19:
                if ("layout/in_app_nudge_button_0".equals(tag)) {
                    return new NudgeBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for in_app_nudge_button is invalid. Received: "));
            case 21:
                if ("layout/key_screen_bottom_buttons_layout_0".equals(tag)) {
                    return new KeyScreenShutterBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for key_screen_bottom_buttons_layout is invalid. Received: "));
            case 22:
                if ("layout/key_screen_center_button_0".equals(tag)) {
                    return new RecordingControlBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for key_screen_center_button is invalid. Received: "));
            case 25:
                if ("layout/key_screen_left_button_0".equals(tag)) {
                    return new CaptureButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for key_screen_left_button is invalid. Received: "));
            case 27:
                if ("layout/key_screen_right_button_0".equals(tag)) {
                    return new RightButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for key_screen_right_button is invalid. Received: "));
            case 30:
                if ("layout/key_screen_zoom_shortcut_button_0".equals(tag)) {
                    return new ButtonPanelBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for key_screen_zoom_shortcut_button is invalid. Received: "));
            case 33:
                if ("layout/layer_empty_key_screen_0".equals(tag)) {
                    return new ShutterLayoutBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for layer_empty_key_screen is invalid. Received: "));
            case 34:
                if ("layout/layer_key_screen_0".equals(tag)) {
                    return new KeyScreenBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for layer_key_screen is invalid. Received: "));
            case 40:
                if ("layout/layer_resizable_key_screen_0".equals(tag)) {
                    return new KeyScreenBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for layer_resizable_key_screen is invalid. Received: "));
            case 45:
                if ("layout/layer_shooting_mode_overlay_timer_0".equals(tag)) {
                    return new TimerProgressLayoutBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for layer_shooting_mode_overlay_timer is invalid. Received: "));
            // Index 55 sits next to 45 here even though the single-view path sends 55 to
            // bindLayoutByTag. Group boundaries play no part in this overload.
            case 55:
                if ("layout/menu_effects_menu_beauty_0".equals(tag)) {
                    return new ManualBeautyBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for menu_effects_menu_beauty is invalid. Received: "));
            case 65:
                if ("layout/menu_hyper_lapse_duration_menu_slider_0".equals(tag)) {
                    return new SeekBarListBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for menu_hyper_lapse_duration_menu_slider is invalid. Received: "));
            case 70:
                if ("layout/menu_recording_motion_speed_menu_dialer_0".equals(tag)) {
                    return new DialerBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for menu_recording_motion_speed_menu_dialer is invalid. Received: "));
            case 96:
                if ("layout/preview_animation_black_area_0".equals(tag)) {
                    return new FourViewsBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for preview_animation_black_area is invalid. Received: "));
            case 97:
                if ("layout/preview_overlay_ae_af_0".equals(tag)) {
                    return new AeAfOverlayBinding2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for preview_overlay_ae_af is invalid. Received: "));
            case 98:
                if ("layout/preview_overlay_inclinometer_0".equals(tag)) {
                    return new InclinometerBarBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for preview_overlay_inclinometer is invalid. Received: "));
            case 99:
                if ("layout/preview_overlay_level_meter_0".equals(tag)) {
                    return new ThreeImageViewBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for preview_overlay_level_meter is invalid. Received: "));
            case 104:
                if ("layout/scan_page_rotation_guide_0".equals(tag)) {
                    return new PageRotationBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_page_rotation_guide is invalid. Received: "));
            case 105:
                if ("layout/scan_quickview_button_0".equals(tag)) {
                    return new QuickViewBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for scan_quickview_button is invalid. Received: "));
            case 108:
                if ("layout/shooting_mode_common_focus_enhancer_0".equals(tag)) {
                    return new LottieButtonBinding3(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_common_focus_enhancer is invalid. Received: "));
            case 110:
                if ("layout/shooting_mode_common_zoom_rocker_button_0".equals(tag)) {
                    return new BackgroundIconBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_common_zoom_rocker_button is invalid. Received: "));
            case 117:
                if ("layout/shooting_mode_calnelia_trails_button_0".equals(tag)) {
                    return new LottieBindingImpl2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_calnelia_trails_button is invalid. Received: "));
            case 128:
                if ("layout/shooting_mode_photo_detail_enhancer_0".equals(tag)) {
                    return new ApplyButtonLottieBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_detail_enhancer is invalid. Received: "));
            case 129:
                if ("layout/shooting_mode_photo_intelligent_0".equals(tag)) {
                    return new NightModeBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent is invalid. Received: "));
            case 131:
                if ("layout/shooting_mode_photo_intelligent_live_translate_button_0".equals(tag)) {
                    return new ImageButtonBinding2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_live_translate_button is invalid. Received: "));
            case 132:
                if ("layout/shooting_mode_photo_intelligent_scan_button_0".equals(tag)) {
                    return new ScanBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_scan_button is invalid. Received: "));
            case 133:
                if ("layout/shooting_mode_photo_intelligent_scene_button_0".equals(tag)) {
                    return new ButtonAnimationBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_scene_button is invalid. Received: "));
            case 134:
                if ("layout/shooting_mode_photo_intelligent_smart_scan_0".equals(tag)) {
                    return new SmartScanBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_smart_scan is invalid. Received: "));
            case 135:
                if ("layout/shooting_mode_photo_intelligent_text_scan_button_0".equals(tag)) {
                    return new ImageButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_intelligent_text_scan_button is invalid. Received: "));
            case 136:
                if ("layout/shooting_mode_photo_night_scene_button_0".equals(tag)) {
                    return new NightModeBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_night_scene_button is invalid. Received: "));
            case 137:
                if ("layout/shooting_mode_photo_portrait_mode_0".equals(tag)) {
                    return new FloatingContainerBinding4(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_portrait_mode is invalid. Received: "));
            case 138:
                if ("layout/shooting_mode_photo_zoom_map_0".equals(tag)) {
                    return new PreviewOverlayBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_photo_zoom_map is invalid. Received: "));
            // Index 148 builds ProCustomOptionBindingImpl here, the same class createLayoutBinder
            // builds for shooting_mode_pro_custom_container from a one-element array.
            case 148:
                if ("layout/shooting_mode_pro_custom_container_0".equals(tag)) {
                    return new ProCustomOptionBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_custom_container is invalid. Received: "));
            case 151:
                if ("layout/shooting_mode_pro_display_off_0".equals(tag)) {
                    return new ImageButtonBindingImpl2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_display_off is invalid. Received: "));
            case 154:
                if ("layout/shooting_mode_pro_horizontal_scroll_view_0".equals(tag)) {
                    return new TextImageLayoutBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_horizontal_scroll_view is invalid. Received: "));
            case 155:
                if ("layout/shooting_mode_pro_slider_container_0".equals(tag)) {
                    return new LandscapeSelectedLabelBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_pro_slider_container is invalid. Received: "));
            case 162:
                if ("layout/shooting_mode_scan_done_button_0".equals(tag)) {
                    return new DoneButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_done_button is invalid. Received: "));
            case 163:
                if ("layout/shooting_mode_scan_gallery_button_0".equals(tag)) {
                    return new GalleryButtonBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_gallery_button is invalid. Received: "));
            case 165:
                if ("layout/shooting_mode_scan_zoom_button_0".equals(tag)) {
                    return new ZoomLevelBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_scan_zoom_button is invalid. Received: "));
            case 170:
                if ("layout/shooting_mode_single_take_shutter_0".equals(tag)) {
                    return new LottieTripleBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_single_take_shutter is invalid. Received: "));
            case 177:
                if ("layout/shooting_mode_video_autoframing_button_0".equals(tag)) {
                    return new ImageButtonBinding3(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video_autoframing_button is invalid. Received: "));
            case 179:
                if ("layout/shooting_mode_video_quick_take_lock_button_0".equals(tag)) {
                    return new IndicatorBinding2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for shooting_mode_video_quick_take_lock_button is invalid. Received: "));
            case 182:
                if ("layout/text_scan_save_button_0".equals(tag)) {
                    return new ThreeLottieBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for text_scan_save_button is invalid. Received: "));
            case 183:
                if ("layout/tracking_af_0".equals(tag)) {
                    return new ViewTripleBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for tracking_af is invalid. Received: "));
            case 185:
                if ("layout/widget_dialer_0".equals(tag)) {
                    return new DialerLevelBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_dialer is invalid. Received: "));
            case 188:
                if ("layout/widget_night_capture_count_down_timer_0".equals(tag)) {
                    return new CountDownTimerBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_night_capture_count_down_timer is invalid. Received: "));
            case 189:
                if ("layout/widget_night_scene_button_0".equals(tag)) {
                    return new ButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for widget_night_scene_button is invalid. Received: "));
            // 203 is the only index above 200 with a case here. It uses the same
            // AddingFiltersMenuBinding constructor as getDataBinder's group 4 branch, which builds
            // it from a one-element array.
            case 203:
                if ("layout/menu_effects_filter_adding_filters_0".equals(tag)) {
                    return new AddingFiltersMenuBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.concatValueToString(tag, "The tag for menu_effects_filter_adding_filters is invalid. Received: "));
        }
    }
}
