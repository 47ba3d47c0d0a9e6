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
import app.databinding.AttachOptionsBindingImpl;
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
import app.databinding.CameraSwitchBinding;
import app.databinding.CaptureButtonBindingImpl;
import app.databinding.CaptureButtonsBinding;
import app.databinding.CenterButtonBinding;
import app.databinding.CollapsedItemBinding;
import app.databinding.CompositionBinding;
import app.databinding.CountDownTimerBindingImpl;
import app.databinding.CreateFilterBindingImpl;
import app.databinding.CreatePresetBinding;
import app.databinding.CropBindingImpl;
import app.databinding.DialerBinding2;
import app.databinding.DialerBinding3;
import app.camera.databinding.DialerLevelBinding;
import app.databinding.DialerTickBinding2;
import app.databinding.DoneButtonBindingImpl;
import app.databinding.DorlaBexBinding;
import app.databinding.DragAreaBinding;
import app.databinding.DualLensSelectBinding;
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
import app.databinding.ExposureSliderBinding;
import app.databinding.FilterCreateBinding;
import app.databinding.FilterDetailBinding2;
import app.databinding.FilterDetailBinding3;
import app.databinding.FilterDetailBindingImpl;
import app.databinding.FilterDownloadBinding;
import app.databinding.FilterEditBinding;
import app.databinding.FilterItemBindingImpl;
import app.databinding.FloatingButtonsBindingImpl;
import app.databinding.FloatingContainerBinding3;
import app.databinding.FloatingContainerBinding4;
import app.databinding.FloatingContainerBinding;
import app.databinding.FloatingShutterBinding;
import app.databinding.FoodColorTuneBindingImpl;
import app.databinding.FourViewsBindingImpl;
import app.databinding.FrameBinding;
import app.databinding.FrameGuideBinding;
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
import app.databinding.LensSelectBindingImpl;
import app.databinding.LinearListItemBindingImpl;
import app.databinding.ListLayoutBinding;
import app.databinding.LottieBindingImpl2;
import app.databinding.LottieBindingImpl;
import app.databinding.LottieButtonBinding3;
import app.databinding.LottieItemBinding;
import app.databinding.LottieTripleBindingImpl;
import app.databinding.LutTipsBindingImpl;
import app.databinding.ManualBeautyBindingImpl;
import app.databinding.ManualTipsBindingImpl;
import app.databinding.ManualTipsBindingImpl2;
import app.databinding.MenuLayerBindingImpl;
import app.databinding.MenuLutMenuListItemBinding;
import app.databinding.MessageBindingImpl;
import app.databinding.MessageMoreBindingImpl;
import app.databinding.MeteringPanelBindingImpl;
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
import app.databinding.PairViewBinding;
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
import app.databinding.QuickSettingLayoutBindingImpl;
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
import app.databinding.SelectableImageBindingImpl;
import app.databinding.ShootingModeBinding;
import app.databinding.ShootingModeItemBindingImpl;
import app.databinding.ShootingModeLayerBinding2;
import app.databinding.ShootingModeListBinding;
import app.databinding.ShootingModeShutterBinding;
import app.databinding.ShutterAnimationBinding2;
import app.databinding.ShutterButtonsBindingImpl;
import app.databinding.ShutterLayoutBindingImpl;
import app.databinding.SingleViewBinding2;
import app.databinding.SliderLayoutBindingImpl;
import app.databinding.SmartScanBinding;
import app.databinding.SuperSlowMotionBindingImpl;
import app.databinding.TargetCompositionBindingImpl;
import app.databinding.TextBindingImpl;
import app.databinding.TextImageLayoutBindingImpl;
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
import app.databinding.ZenneTiaBinding2;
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
import databinding.DialogTextWatcher;
import databinding.ProgressCircleBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one static lookup table from layout resource id to an integer code. The class declares no
 * instance fields, so every instance shares the same table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to its local index, 1 to 201. The static block below sizes it to the highest
     * index used below, so the table is not expected to grow. Index 0 is never stored, because
     * SparseIntArray.get returns 0 for a missing key and that value means "not ours".
     */
    public static final SparseIntArray layoutIds;
    /**
     * Shared by every mapper instance because it is static. The capacity 199 only sizes the
     * backing arrays at creation; SparseIntArray grows past it if more keys are put.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(199);
    /**
     * Internal ids run from 1 to 50 in the alphabetical order of the layout names. They must stay
     * distinct, because the switch in createBinding keys on them and duplicate case labels do not
     * compile.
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
    /**
     * Keyed by layout resource id, valued by this class's own binding index. A SparseIntArray
     * returns 0 for a missing key, so 0 means "no binding for this layout". The 199 only sets the
     * starting capacity, not a limit on entries.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(199);

    static {
        // The capacity of 200 equals the number of put calls below (codes 1 through 200), so the
        // backing arrays are sized once and never grow while this block runs. It is only a
        // starting size: a 201st entry still works, and that put simply reallocates. Keep the
        // number in step with the entry count when layouts are added or removed.
        layoutIds = new SparseIntArray(200);
        // Codes start at 1, not 0. SparseIntArray.get(key) returns 0 for a key that was never put,
        // so leaving 0 unused means a result of 0 can only mean the layout id is not in the table.
        // A layout given code 0 would look the same as an unmapped one.
        layoutIds.put(com.sec.android.app.camera.R.layout.ae_af_circle_group, 1);
        // Each layout appears once and each code from 1 to 199 is used once. A repeated layout key
        // would not fail: put overwrites the earlier value, so the last line for that key wins and
        // its first code is silently dropped. A repeated code would make two layouts share one
        // number, and the layout could not be told back from the code.
        layoutIds.put(com.sec.android.app.camera.R.layout.ae_af_cross_line_group, 2);
        // SparseIntArray keeps its keys sorted itself and finds them by binary search, so the
        // order of these lines never changes what a lookup returns. Order only affects insertion
        // cost. A key larger than every key already present is appended at the end, while a
        // smaller one shifts the later entries to make room.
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
        // Codes follow the alphabetical order of the layout names; for example, layer_dim_screen
        // is 32 and layer_empty_key_screen is 33. Inserting a new layout in its alphabetical place
        // and renumbering shifts the code of every later entry by one, so every value compared
        // against these numbers has to move with them. Appending the new layout with code 200
        // leaves all existing codes unchanged.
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
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_tick_slider, 199);
        // The fun mode's lens sheet, which BottomSheetLens binds after inflating it.
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_fun_lens_popup, 200);
        // The pro lite layout, which ProLiteView inflates; appended with code 201 (group 4 below).
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_lite, 201);
    }

    // Creates the binding for layout ids 1 to 50 after checking the root view's tag; other ids give null.
    public static ViewDataBinding createBinding(DataBindingComponent component, View view, int layoutId, Object tag) {
        // Every case compares the tag before it touches the view tree. A wrong tag therefore fails
        // with IllegalArgumentException before any view is cast or any binding is built. A null
        // tag never equals a string literal, so for ids 1 to 50 a null tag always throws.
        switch (layoutId) {
            case LAYOUT_AECIRCLEGROUP /*1*/:
                {
                    // The tag is compared with the literal on the left, so a null tag is a
                    // mismatch rather than a NullPointerException.
                    if (!"layout/ae_af_circle_group_0".equals(tag)) {
                        // The received tag and this prefix go into the exception message, so a
                        // failure names both the layout and the tag actually found.
                        String message = a_2.m(tag, "The tag for ae_af_circle_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = AeAfBindingImpl.sViewsWithIds;
                    // A one-element root array: this layout is bound from a single root view,
                    // which matches the "_0" root index at the end of its tag.
                    View[] views = {view};
                    return new AeAfBindingImpl(component, views);
                }
            case LAYOUT_AECROSSLINEGROUP /*2*/:
                {
                    if (!"layout/ae_af_cross_line_group_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for ae_af_cross_line_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = EvLayoutBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    return new EvLayoutBindingImpl(component, views);
                }
            case LAYOUT_ATTACH /*3*/:
                // The landscape tag is tested first and the default tag second. Because the two
                // strings differ, the order does not change the result; any third value, null
                // included, reaches the throw.
                if ("layout-land/attach_0".equals(tag)) {
                    return new AttachOptionsBindingImpl(view, component);
                }
                // Only the default tag reaches the second binding class. The two variants of
                // "attach" are served by different binding types, so callers must not assume one
                // concrete class.
                if (!"layout/attach_0".equals(tag)) {
                    String message = a_2.m(tag, "The tag for attach is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new FloatingButtonsBindingImpl(view, component);
            case LAYOUT_DIVIDEAECIRCLEGROUP /*4*/:
                {
                    if (!"layout/divide_ae_af_circle_group_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for divide_ae_af_circle_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = AeAfLockBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    return new AeAfLockBindingImpl(component, views);
                }
            case LAYOUT_DIVIDEAECROSSLINEGROUP /*5*/:
                {
                    if (!"layout/divide_ae_af_cross_line_group_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for divide_ae_af_cross_line_group is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    return new FrameBinding(component, views);
                }
            case LAYOUT_DUALRECORDINGV2LENSVIEW /*6*/:
                {
                    // Here the default tag is tested before the landscape one. As with the other
                    // two-variant cases, the strings are distinct, so swapping the checks would
                    // not change which binding is built.
                    if ("layout/dual_recording_v2_lens_view_0".equals(tag)) {
                        Object viewsWithIds = LensPreviewBinding.sViewsWithIds;
                        // Six slots, indices 0 to 5, with the root FrameLayout at 0. Passing null
                        // as the include table means no included layouts are resolved. The id
                        // table lets views without binding expressions still be found by their id.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, LensPreviewBinding.sViewsWithIds);
                        ImageView view1 = (ImageView) bindings[4];
                        ImageView view2 = (ImageView) bindings[2];
                        FrameLayout layout = (FrameLayout) bindings[1];
                        ImageView view3 = (ImageView) bindings[3];
                        TextView view4 = (TextView) bindings[5];
                        LensPreviewBinding binding = new LensPreviewBinding(component, view, view1, view2, layout, view3, view4);
                        // Setting mDirtyFlags to -1L turns on all 64 bits, so every expression
                        // this binding tracks counts as changed. The first rebind then evaluates
                        // all of them instead of only those touched later.
                        binding.mDirtyFlags = -1L;
                        ((FrameLayout) bindings[0]).setTag(null);
                        // setRootTag attaches this binding to the root view, so later lookups from
                        // the view find the same binding instead of making a second one. It runs
                        // after the tag is cleared, so the root ends up with no plain tag and one
                        // keyed binding tag.
                        binding.setRootTag(view);
                        // invalidateAll asks for a full rebind of the new binding. Together with
                        // the all-ones dirty flags, nothing shown in the views is left from
                        // inflation once the first pass runs.
                        binding.invalidateAll();
                        return binding;
                    }
                    // The landscape variant is mapped with exactly the same slot indices as the
                    // default one. Both layout files must keep the same view types at indices 0 to
                    // 5, or one of the casts fails with ClassCastException.
                    if (!"layout-land/dual_recording_v2_lens_view_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for dual_recording_v2_lens_view is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = LensPreviewBinding2.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, LensPreviewBinding2.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[4];
                    ImageView view2 = (ImageView) bindings[2];
                    FrameLayout layout = (FrameLayout) bindings[1];
                    ImageView view3 = (ImageView) bindings[3];
                    TextView view4 = (TextView) bindings[5];
                    LensPreviewBinding2 binding = new LensPreviewBinding2(component, view, view1, view2, layout, view3, view4);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_DUALRECORDINGV2SELECTLENSLAYOUT /*7*/:
                {
                    // Landscape is checked first for this layout. The landscape and default
                    // variants again share the slot layout, eight slots with the root
                    // ConstraintLayout at 0.
                    if ("layout-land/dual_recording_v2_select_lens_layout_0".equals(tag)) {
                        Object viewsWithIds = LensSelectBindingImpl.sViewsWithIds;
                        // Eight slots, indices 0 to 7: the root at 0, a second ConstraintLayout at
                        // 2, the Button at 7, and LensViews at 3, 4, 5 and 6.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, LensSelectBindingImpl.sViewsWithIds);
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[2];
                        Button button = (Button) bindings[7];
                        LensView view1 = (LensView) bindings[3];
                        LensView view2 = (LensView) bindings[6];
                        TextView view3 = (TextView) bindings[1];
                        LensView view4 = (LensView) bindings[4];
                        LensView view5 = (LensView) bindings[5];
                        LensSelectBindingImpl binding = new LensSelectBindingImpl(component, view, layout, layout1, button, view1, view2, view4, view5);
                        binding.mDirtyFlags = -1L;
                        // The root is reached through the binding's lensSelectLayout field rather
                        // than through bindings[0]. Both refer to the view in slot 0, so its tag
                        // is cleared either way.
                        binding.lensSelectLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    if (!"layout/dual_recording_v2_select_lens_layout_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for dual_recording_v2_select_lens_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = DualLensSelectBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, DualLensSelectBinding.sViewsWithIds);
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[2];
                    Button button = (Button) bindings[7];
                    LensView view1 = (LensView) bindings[3];
                    LensView view2 = (LensView) bindings[6];
                    TextView view3 = (TextView) bindings[1];
                    LensView view4 = (LensView) bindings[4];
                    LensView view5 = (LensView) bindings[5];
                    DualLensSelectBinding binding = new DualLensSelectBinding(component, view, layout, layout1, button, view1, view2, view4, view5);
                    binding.mDirtyFlags = -1L;
                    binding.lensSelectLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_DYNAMICBACKGROUNDVIEWLAYOUT /*8*/:
                {
                    if (!"layout/dynamic_background_view_layout_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for dynamic_background_view_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = BackgroundsBindingImpl.sViewsWithIds;
                    // Three slots, indices 0 to 2. The root RelativeLayout is at 0 and the two
                    // ImageViews are at 1 and 2, passed to the constructor in the order 2, 1.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, BackgroundsBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[2];
                    ImageView view2 = (ImageView) bindings[1];
                    BackgroundsBindingImpl binding = new BackgroundsBindingImpl(component, view, view1, view2);
                    binding.mDirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_EVSLIDER /*9*/:
                {
                    if (!"layout/ev_slider_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for ev_slider is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // With one slot and no id table, only the root is collected. The SeekBar
                    // passed in is therefore the root view itself.
                    SeekBar bar = (SeekBar) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                    SingleViewBinding2 binding = new SingleViewBinding2(component, view, bar);
                    binding.mDirtyFlags = -1L;
                    ((SeekBar) binding.evSlider).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_EVSLIDERVERTICAL /*10*/:
                if (!"layout/ev_slider_vertical_0".equals(tag)) {
                    String message = a_2.m(tag, "The tag for ev_slider_vertical is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                // No view mapping is done here. This constructor receives only the root and the
                // component, in that order.
                return new VerticalSeekBarBindingImpl(view, component);
            case LAYOUT_FILTERDETAILCONTAINER /*11*/:
                // The landscape and default variants of filter_detail_container use different
                // binding classes. The landscape check comes first, and any other tag falls
                // through to the throw.
                if ("layout-land/filter_detail_container_0".equals(tag)) {
                    return new FilterDetailBinding3(view, component);
                }
                if (!"layout/filter_detail_container_0".equals(tag)) {
                    String message = a_2.m(tag, "The tag for filter_detail_container is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                return new FilterDetailBinding2(view, component);
            case LAYOUT_FILTERDETAILLAYOUT /*12*/:
                {
                    if (!"layout/filter_detail_layout_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for filter_detail_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = FilterDetailBindingImpl.sViewsWithIds;
                    // Five slots, indices 0 to 4. The root FrameLayout is at 0 and the
                    // FilterDetailSmallSliderView is at 3.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, FilterDetailBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[4];
                    FrameLayout layout = (FrameLayout) bindings[0];
                    TextView view2 = (TextView) bindings[1];
                    FilterDetailSmallSliderView view3 = (FilterDetailSmallSliderView) bindings[3];
                    FrameLayout layout1 = (FrameLayout) bindings[2];
                    FilterDetailBindingImpl binding = new FilterDetailBindingImpl(component, view, view1, layout, view2, view3, layout1);
                    binding.mDirtyFlags = -1L;
                    // filterDetailLayout is the root from slot 0, so this clears the layout
                    // marker.
                    binding.filterDetailLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_FILTERIMAGEPICKERITEM /*13*/:
                {
                    if (!"layout/filter_image_picker_item_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for filter_image_picker_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = SelectableImageBindingImpl.sViewsWithIds;
                    // Four slots, indices 0 to 3. The root ConstraintLayout is at 0 and the
                    // SeslProgressBar is at 3.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, SelectableImageBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[1];
                    SeslProgressBar bar = (SeslProgressBar) bindings[3];
                    ImageView view2 = (ImageView) bindings[2];
                    SelectableImageBindingImpl binding = new SelectableImageBindingImpl(component, view, view1, bar, view2);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_FILTERMENUSUBFILTERLISTENDITEM /*14*/:
                {
                    if (!"layout/filter_menu_sub_filter_list_end_item_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for filter_menu_sub_filter_list_end_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = FilterDownloadBinding.sViewsWithIds;
                    // Three slots: the root ConstraintLayout at 0 and ImageViews at 1 and 2.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, FilterDownloadBinding.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[2];
                    ImageView view2 = (ImageView) bindings[1];
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    FilterDownloadBinding binding = new FilterDownloadBinding(component, view, view1, layout);
                    binding.mDirtyFlags = -1L;
                    // endItemLayout is the root passed in from slot 0.
                    binding.endItemLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_FILTERMENUSUBFILTERLISTITEM /*15*/:
                {
                    if (!"layout/filter_menu_sub_filter_list_item_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for filter_menu_sub_filter_list_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = FilterItemBindingImpl.sViewsWithIds;
                    // Nine slots, indices 0 to 8. The root FrameLayout is at 0, the TextureView at
                    // 2 and the TextView at 8; slot 7 is cast only to View.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, FilterItemBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[1];
                    ImageView view2 = (ImageView) bindings[6];
                    FrameLayout layout = (FrameLayout) bindings[0];
                    ImageView view3 = (ImageView) bindings[4];
                    FrameLayout layout1 = (FrameLayout) bindings[3];
                    TextView view4 = (TextView) bindings[8];
                    View view5 = (View) bindings[7];
                    FrameLayout layout2 = (FrameLayout) bindings[5];
                    TextureView view6 = (TextureView) bindings[2];
                    FilterItemBindingImpl binding = new FilterItemBindingImpl(component, view, view1, view2, layout, view3, layout1, view4, view5, layout2,
                            view6);
                    binding.mDirtyFlags = -1L;
                    binding.filterItemLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_FILTERMENUSUBFILTERLISTSTARTITEM /*16*/:
                {
                    if (!"layout/filter_menu_sub_filter_list_start_item_0".equals(tag)) {
                        String message = a_2.m(tag,
                                "The tag for filter_menu_sub_filter_list_start_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = MyFilterBinding.sViewsWithIds;
                    // Seven slots, indices 0 to 6. The root ConstraintLayout is at 0, the Button
                    // at 4 and the LottieAnimationView at 5.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, MyFilterBinding.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[2];
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    View view2 = (View) bindings[1];
                    RelativeLayout layout1 = (RelativeLayout) bindings[3];
                    LottieAnimationView view3 = (LottieAnimationView) bindings[5];
                    Button button = (Button) bindings[4];
                    View view4 = (View) bindings[6];
                    MyFilterBinding binding = new MyFilterBinding(component, view, layout, view2, button, view4);
                    binding.mDirtyFlags = -1L;
                    // startItemLayout is the root from slot 0.
                    binding.startItemLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_FRAMEGUIDERATIOITEM /*17*/:
                if (!"layout/frame_guide_ratio_item_0".equals(tag)) {
                    String message = a_2.m(tag, "The tag for frame_guide_ratio_item is invalid. Received: ");
                    throw new IllegalArgumentException(message);
                }
                // The root and the component go straight to the constructor. No slots are mapped
                // in this method for frame_guide_ratio_item.
                return new TextBindingImpl(view, component);
            case LAYOUT_GUIDELINE /*18*/:
                {
                    if (!"layout/guide_line_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for guide_line is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = GuideLineBinding.sViewsWithIds;
                    // Seven slots, indices 0 to 6. The root is the GuideLineView at 0, with
                    // Guidelines at 1 and 2, plain Views at 3 and 4, the Inclinometer at 5 and the
                    // LevelMeter at 6.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, GuideLineBinding.sViewsWithIds);
                    GuideLineView view1 = (GuideLineView) bindings[0];
                    Inclinometer inclinometer = (Inclinometer) bindings[5];
                    LevelMeter meter = (LevelMeter) bindings[6];
                    View view2 = (View) bindings[3];
                    View view3 = (View) bindings[4];
                    Guideline guideline = (Guideline) bindings[2];
                    Guideline guideline1 = (Guideline) bindings[1];
                    GuideLineBinding binding = new GuideLineBinding(component, view, view1, inclinometer, meter, view2, view3, guideline,
                            guideline1);
                    binding.mDirtyFlags = -1L;
                    // guideLineView is the root from slot 0, so its layout marker is cleared here.
                    binding.guideLineView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_INAPPNUDGEBUTTON /*19*/:
                {
                    if (!"layout/in_app_nudge_button_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for in_app_nudge_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = NudgeBinding.sViewsWithIds;
                    View[] views = {view};
                    // A single root is wrapped in an array for this constructor, as in the other
                    // array-taking cases.
                    return new NudgeBinding(component, views);
                }
            case LAYOUT_INFORMATIONSECURITYDIALOG /*20*/:
                {
                    if (!"layout/information_security_dialog_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for information_security_dialog is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = MessageBindingImpl.sViewsWithIds;
                    // Two slots: the root ScrollView at 0 and the TextView at 1.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, MessageBindingImpl.sViewsWithIds);
                    TextView view1 = (TextView) bindings[1];
                    MessageBindingImpl binding = new MessageBindingImpl(component, view, view1);
                    binding.mDirtyFlags = -1L;
                    ((ScrollView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_KEYSCREENBOTTOMBUTTONSLAYOUT /*21*/:
                {
                    if (!"layout/key_screen_bottom_buttons_layout_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_bottom_buttons_layout is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = KeyScreenShutterBinding.sViewsWithIds;
                    View[] views = {view};
                    return new KeyScreenShutterBinding(component, views);
                }
            case LAYOUT_KEYSCREENCENTERBUTTON /*22*/:
                {
                    if (!"layout/key_screen_center_button_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_center_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = RecordingControlBinding.sViewsWithIds;
                    View[] views = {view};
                    return new RecordingControlBinding(component, views);
                }
            case LAYOUT_KEYSCREENDUMMYFOCUSABLE /*23*/:
                {
                    if (!"layout/key_screen_dummy_focusable_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_dummy_focusable is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // One slot and no id table, so the DummyFocusableView returned is the root
                    // view itself.
                    DummyFocusableView view1 = (DummyFocusableView) ViewDataBinding.mapBindings(component, view, 1,
                            null, null)[0];
                    DualViewBinding binding = new DualViewBinding(component, view, view1);
                    binding.mDirtyFlags = -1L;
                    ((DummyFocusableView) binding.dummyFocusableView).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_KEYSCREENINDICATOR /*24*/:
                {
                    // Both indicator variants map eight slots with a RotatableConstraintLayout
                    // root at 0 and TextViews at 1 to 7. The landscape tag is tested first.
                    if ("layout-land/key_screen_indicator_0".equals(tag)) {
                        Object viewsWithIds = IndicatorBinding.sViewsWithIds;
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, IndicatorBinding.sViewsWithIds);
                        TextView view1 = (TextView) bindings[1];
                        TextView view2 = (TextView) bindings[2];
                        RotatableConstraintLayout layout = (RotatableConstraintLayout) bindings[0];
                        TextView view3 = (TextView) bindings[5];
                        TextView view4 = (TextView) bindings[6];
                        TextView view5 = (TextView) bindings[7];
                        TextView view6 = (TextView) bindings[4];
                        TextView view7 = (TextView) bindings[3];
                        IndicatorBinding binding = new IndicatorBinding(component, view, view1, view2, layout, view3, view4, view5, view6, view7);
                        binding.mDirtyFlags = -1L;
                        // indicatorLayout is the root from slot 0.
                        binding.indicatorLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    if (!"layout/key_screen_indicator_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_indicator is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = RotatableIndicatorBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, RotatableIndicatorBinding.sViewsWithIds);
                    TextView view1 = (TextView) bindings[1];
                    TextView view2 = (TextView) bindings[2];
                    RotatableConstraintLayout layout = (RotatableConstraintLayout) bindings[0];
                    TextView view3 = (TextView) bindings[5];
                    TextView view4 = (TextView) bindings[6];
                    TextView view5 = (TextView) bindings[7];
                    TextView view6 = (TextView) bindings[4];
                    TextView view7 = (TextView) bindings[3];
                    RotatableIndicatorBinding binding = new RotatableIndicatorBinding(component, view, view1, view2, layout, view3, view4, view5, view6, view7);
                    binding.mDirtyFlags = -1L;
                    binding.indicatorLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_KEYSCREENLEFTBUTTON /*25*/:
                {
                    if (!"layout/key_screen_left_button_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_left_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    return new CaptureButtonBindingImpl(component, views);
                }
            case LAYOUT_KEYSCREENQUICKSETTING /*26*/:
                {
                    if (!"layout/key_screen_quick_setting_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_quick_setting is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = QuickSettingLayoutBindingImpl.sViewsWithIds;
                    // Twenty slots, indices 0 to 19. The root QuickSettingView is at 0, Guidelines
                    // at 4, 8 and 9, RecyclerViews at 7 and 13, and the indicator and main lists
                    // at 3 and 14.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 20, null, QuickSettingLayoutBindingImpl.sViewsWithIds);
                    Guideline guideline = (Guideline) bindings[8];
                    FrameLayout layout = (FrameLayout) bindings[15];
                    ImageView view1 = (ImageView) bindings[16];
                    FrameLayout layout1 = (FrameLayout) bindings[17];
                    ImageView view2 = (ImageView) bindings[19];
                    ImageView view3 = (ImageView) bindings[18];
                    FrameLayout layout2 = (FrameLayout) bindings[2];
                    Guideline guideline1 = (Guideline) bindings[4];
                    QuickSettingIndicatorList list = (QuickSettingIndicatorList) bindings[3];
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[1];
                    RecyclerView view4 = (RecyclerView) bindings[7];
                    ConstraintLayout layout4 = (ConstraintLayout) bindings[5];
                    FrameLayout layout5 = (FrameLayout) bindings[6];
                    ConstraintLayout layout6 = (ConstraintLayout) bindings[10];
                    FrameLayout layout7 = (FrameLayout) bindings[11];
                    ConstraintLayout layout8 = (ConstraintLayout) bindings[12];
                    QuickSettingMainList list1 = (QuickSettingMainList) bindings[14];
                    RecyclerView view5 = (RecyclerView) bindings[13];
                    Guideline guideline2 = (Guideline) bindings[9];
                    // Arguments follow the constructor's parameter order, not slot order. For
                    // example, the Guideline from slot 8 comes first and the one from slot 9 comes
                    // last.
                    QuickSettingLayoutBindingImpl binding = new QuickSettingLayoutBindingImpl(component, view, guideline, layout1, view2, view3, layout2, guideline1, list,
                            layout3, view4, layout4, layout5, layout6, layout7, layout8, list1, view5, guideline2);
                    binding.mDirtyFlags = -1L;
                    ((QuickSettingView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_KEYSCREENRIGHTBUTTON /*27*/:
                {
                    if (!"layout/key_screen_right_button_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_right_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    return new CameraSwitchBinding(component, views);
                }
            case LAYOUT_KEYSCREENSHOOTINGMODESHORTCUTLISTITEM /*28*/:
                {
                    if (!"layout/key_screen_shooting_mode_shortcut_list_item_0".equals(tag)) {
                        String message = a_2.m(tag,
                                "The tag for key_screen_shooting_mode_shortcut_list_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = ShootingModeItemBindingImpl.sViewsWithIds;
                    // Five slots, indices 0 to 4. The root ConstraintLayout is at 0 and two
                    // ShootingModeListButtons are at 2 and 3.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ShootingModeItemBindingImpl.sViewsWithIds);
                    RelativeLayout layout = (RelativeLayout) bindings[1];
                    ShootingModeListButton button = (ShootingModeListButton) bindings[2];
                    ShootingModeListButton button1 = (ShootingModeListButton) bindings[3];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                    ImageView view1 = (ImageView) bindings[4];
                    ShootingModeItemBindingImpl binding = new ShootingModeItemBindingImpl(component, view, layout, button, button1, layout1, view1);
                    binding.mDirtyFlags = -1L;
                    // shortcutListItemLayout is the root from slot 0.
                    binding.shortcutListItemLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_KEYSCREENZOOM /*29*/:
                {
                    if (!"layout/key_screen_zoom_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_zoom is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = ZoomControlBinding.sViewsWithIds;
                    // Fourteen slots, indices 0 to 13. The root ZoomView is at 0, Guidelines at 1,
                    // 2 and 3, the ZoomTextView at 4, and the FloatingContainerWidget at 9.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, null, ZoomControlBinding.sViewsWithIds);
                    Guideline guideline = (Guideline) bindings[1];
                    View view1 = (View) bindings[11];
                    ZoomExpandedShortcutListView view2 = (ZoomExpandedShortcutListView) bindings[6];
                    View view3 = (View) bindings[13];
                    ZoomShortcutListView view4 = (ZoomShortcutListView) bindings[12];
                    Guideline guideline1 = (Guideline) bindings[2];
                    Guideline guideline2 = (Guideline) bindings[3];
                    ImageView view5 = (ImageView) bindings[10];
                    ConstraintLayout layout = (ConstraintLayout) bindings[8];
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[9];
                    ZoomLensListView view6 = (ZoomLensListView) bindings[7];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
                    ZoomTextView view7 = (ZoomTextView) bindings[4];
                    ZoomControlBinding binding = new ZoomControlBinding(component, view, guideline, view1, view2, view3, view4, guideline1, view5,
                            layout, widget, view6, layout1, view7);
                    binding.mDirtyFlags = -1L;
                    ((ZoomView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_KEYSCREENZOOMSHORTCUTBUTTON /*30*/:
                {
                    if (!"layout/key_screen_zoom_shortcut_button_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_zoom_shortcut_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = ButtonPanelBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    return new ButtonPanelBindingImpl(component, views);
                }
            case LAYOUT_KEYSCREENZOOMSHORTCUTLISTITEM /*31*/:
                {
                    if (!"layout/key_screen_zoom_shortcut_list_item_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for key_screen_zoom_shortcut_list_item is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // One slot and no id table: the ZoomShortcutButton is the root view itself.
                    ZoomShortcutButton button = (ZoomShortcutButton) ViewDataBinding.mapBindings(component, view, 1,
                            null, null)[0];
                    ZoomShortcutBinding2 binding = new ZoomShortcutBinding2(component, view, button);
                    binding.mDirtyFlags = -1L;
                    // zoomShortcutButton is the root, so this clears the layout marker.
                    binding.zoomShortcutButton.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERDIMSCREEN /*32*/:
                {
                    if (!"layout/layer_dim_screen_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_dim_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // Only the root is collected. It is fetched only so its tag can be cleared
                    // below; the binding constructor is not given the view from the slot.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
                    EmptyLayoutBinding binding = new EmptyLayoutBinding(component, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((DimScreenLayerView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYEREMPTYKEYSCREEN /*33*/:
                {
                    if (!"layout/layer_empty_key_screen_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_empty_key_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = ShutterLayoutBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    return new ShutterLayoutBindingImpl(component, views);
                }
            case LAYOUT_LAYERKEYSCREEN /*34*/:
                {
                    if (!"layout/layer_key_screen_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_key_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = KeyScreenBinding.sViewsWithIds;
                    View[] views = {view};
                    return new KeyScreenBinding(component, views);
                }
            case LAYOUT_LAYERMAIN /*35*/:
                {
                    if (!"layout/layer_main_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_main is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // Thirteen slots, indices 0 to 12: the root LayerManagerView at 0 and the views
                    // and layer stubs at the indices CameraLayersBinding.sViewsWithIds gives their
                    // ids (the binding LayerManagerView reads, as CameraLayersBaseBinding).
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, CameraLayersBinding.sViewsWithIds);
                    // Each ViewStub is wrapped in a ViewStubProxy so the binding keeps a handle
                    // that stays valid after the stub inflates and is removed from the hierarchy.
                    CameraLayersBinding binding = new CameraLayersBinding(component, view,
                            new ViewStubProxy((ViewStub) bindings[3]),
                            (KeyScreenLayerView) bindings[7],
                            (View) bindings[2],
                            new ViewStubProxy((ViewStub) bindings[5]),
                            new ViewStubProxy((ViewStub) bindings[6]),
                            (PreviewAnimationLayerView) bindings[1],
                            new ViewStubProxy((ViewStub) bindings[8]),
                            new ViewStubProxy((ViewStub) bindings[9]),
                            new ViewStubProxy((ViewStub) bindings[10]),
                            new ViewStubProxy((ViewStub) bindings[11]),
                            (View) bindings[4],
                            new ViewStubProxy((ViewStub) bindings[12]),
                            null);
                    binding.mDirtyFlags = -1L;
                    // A ViewStubProxy must know its containing binding before its stub inflates:
                    // the proxy builds the inflated layout's binding from it.
                    binding.previewOverlayLayerStub.setContainingBinding(binding);
                    binding.touchDelegateViewStub.setContainingBinding(binding);
                    binding.shootingModeLayerStub.setContainingBinding(binding);
                    binding.menuLayerStub.setContainingBinding(binding);
                    binding.lanroRiaLayerStub.setContainingBinding(binding);
                    binding.popupLayerStub.setContainingBinding(binding);
                    binding.scanAnimationLayoutStub.setContainingBinding(binding);
                    binding.dimScreenLayerStub.setContainingBinding(binding);
                    ((View) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERMENU /*36*/:
                {
                    if (!"layout/layer_menu_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_menu is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    MenuLayerView view1 = (MenuLayerView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                    MenuLayerBindingImpl binding = new MenuLayerBindingImpl(component, view, view1);
                    binding.mDirtyFlags = -1L;
                    // menuLayerView is the single-slot root.
                    binding.menuLayerView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERPOPUP /*37*/:
                {
                    // For layer_popup the default tag is tested first. Both variants map eleven
                    // slots with the root PopupLayerView at 0, nine Guidelines and one View at 10.
                    if ("layout/layer_popup_0".equals(tag)) {
                        Object viewsWithIds = ProLayoutBinding.sViewsWithIds;
                        // Eleven slots, indices 0 to 10, Guidelines at 1 to 9 and a plain View at
                        // 10. The two popup variants must keep this slot order the same.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, ProLayoutBinding.sViewsWithIds);
                        Guideline guideline = (Guideline) bindings[2];
                        Guideline guideline1 = (Guideline) bindings[6];
                        PopupLayerView view1 = (PopupLayerView) bindings[0];
                        Guideline guideline2 = (Guideline) bindings[4];
                        Guideline guideline3 = (Guideline) bindings[8];
                        Guideline guideline4 = (Guideline) bindings[3];
                        Guideline guideline5 = (Guideline) bindings[7];
                        View view2 = (View) bindings[10];
                        Guideline guideline6 = (Guideline) bindings[9];
                        Guideline guideline7 = (Guideline) bindings[1];
                        Guideline guideline8 = (Guideline) bindings[5];
                        ProLayoutBinding binding = new ProLayoutBinding(component, view, guideline, guideline1, view1, guideline2, guideline3,
                                guideline4, guideline5, view2, guideline6, guideline7, guideline8);
                        binding.mDirtyFlags = -1L;
                        // popupLayerView is the root from slot 0.
                        binding.popupLayerView.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    if (!"layout-land/layer_popup_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_popup is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = ProPanelGuidelinesBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, ProPanelGuidelinesBinding.sViewsWithIds);
                    Guideline guideline = (Guideline) bindings[2];
                    Guideline guideline1 = (Guideline) bindings[6];
                    PopupLayerView view1 = (PopupLayerView) bindings[0];
                    Guideline guideline2 = (Guideline) bindings[4];
                    Guideline guideline3 = (Guideline) bindings[8];
                    Guideline guideline4 = (Guideline) bindings[3];
                    Guideline guideline5 = (Guideline) bindings[7];
                    View view2 = (View) bindings[10];
                    Guideline guideline6 = (Guideline) bindings[9];
                    Guideline guideline7 = (Guideline) bindings[1];
                    Guideline guideline8 = (Guideline) bindings[5];
                    ProPanelGuidelinesBinding binding = new ProPanelGuidelinesBinding(component, view, guideline, guideline1, view1, guideline2, guideline3,
                            guideline4, guideline5, view2, guideline6, guideline7, guideline8);
                    binding.mDirtyFlags = -1L;
                    binding.popupLayerView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERPREVIEWANIMATION /*38*/:
                {
                    if (!"layout/layer_preview_animation_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_preview_animation is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = PreviewAnimationBinding.sViewsWithIds;
                    // Six slots, indices 0 to 5. The root FrameLayout is at 0 and the
                    // PreviewBlackArea is at 4.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, PreviewAnimationBinding.sViewsWithIds);
                    FrameLayout layout = (FrameLayout) bindings[0];
                    PreviewBlackArea area = (PreviewBlackArea) bindings[4];
                    ImageView view1 = (ImageView) bindings[2];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    ImageView view2 = (ImageView) bindings[3];
                    View view3 = (View) bindings[5];
                    PreviewAnimationBinding binding = new PreviewAnimationBinding(component, view, layout, area, view1, layout1, view2, view3);
                    binding.mDirtyFlags = -1L;
                    // previewAnimationLayout is the root from slot 0.
                    binding.previewAnimationLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERPREVIEWOVERLAY /*39*/:
                {
                    if (!"layout/layer_preview_overlay_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_preview_overlay is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = AeAfOverlayBinding.sViewsWithIds;
                    // Seventeen slots, indices 0 to 16. The root PreviewOverlayLayerView is at 0
                    // and the five stubs are at 8, 9, 10, 12 and 13. Any view the layout does not
                    // contain leaves a null in its slot.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, null, AeAfOverlayBinding.sViewsWithIds);
                    AeAfView view1 = (AeAfView) bindings[15];
                    Guideline guideline = (Guideline) bindings[3];
                    TextView view2 = (TextView) bindings[5];
                    FaceGroupView view3 = (FaceGroupView) bindings[7];
                    ViewStub stub = (ViewStub) bindings[10];
                    ViewStubProxy proxy = new ViewStubProxy(stub);
                    View view4 = (View) bindings[16];
                    ViewStub stub1 = (ViewStub) bindings[8];
                    ViewStubProxy proxy1 = new ViewStubProxy(stub1);
                    ViewStub stub2 = (ViewStub) bindings[9];
                    ViewStubProxy proxy2 = new ViewStubProxy(stub2);
                    ViewStub stub3 = (ViewStub) bindings[12];
                    ViewStubProxy proxy3 = new ViewStubProxy(stub3);
                    ViewStub stub4 = (ViewStub) bindings[13];
                    ViewStubProxy proxy4 = new ViewStubProxy(stub4);
                    FaceGroupView view5 = (FaceGroupView) bindings[6];
                    ImageView view6 = (ImageView) bindings[14];
                    Guideline guideline1 = (Guideline) bindings[1];
                    Guideline guideline2 = (Guideline) bindings[4];
                    Inclinometer inclinometer = (Inclinometer) bindings[11];
                    Guideline guideline3 = (Guideline) bindings[2];
                    AeAfOverlayBinding binding = new AeAfOverlayBinding(component, view, view1, guideline, view2, view3, proxy, view4, proxy1, proxy2,
                            proxy3, proxy4, view5, view6, guideline2, inclinometer, guideline3);
                    binding.mDirtyFlags = -1L;
                    // All five overlay stubs are linked to this binding before the first rebind. A
                    // stub that inflates later then gets a child binding with this binding's
                    // component.
                    binding.firstOverlayStub.setContainingBinding(binding);
                    binding.secondOverlayStub.setContainingBinding(binding);
                    binding.thirdOverlayStub.setContainingBinding(binding);
                    ((PreviewOverlayLayerView) bindings[0]).setTag(null);
                    binding.fourthOverlayStub.setContainingBinding(binding);
                    binding.fifthOverlayStub.setContainingBinding(binding);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERRESIZABLEKEYSCREEN /*40*/:
                {
                    if (!"layout/layer_resizable_key_screen_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_resizable_key_screen is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = KeyScreenBindingImpl.sViewsWithIds;
                    View[] views = {view};
                    return new KeyScreenBindingImpl(component, views);
                }
            case LAYOUT_LAYERSCANANIMATION /*41*/:
                {
                    if (!"layout/layer_scan_animation_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_scan_animation is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = CropBindingImpl.sViewsWithIds;
                    // Fourteen slots, indices 0 to 13. The root ScanAnimationView is at 0 and the
                    // Guidelines are at 2 and 3.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, null, CropBindingImpl.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[12];
                    ConstraintLayout layout = (ConstraintLayout) bindings[10];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    FrameLayout layout2 = (FrameLayout) bindings[4];
                    FrameLayout layout3 = (FrameLayout) bindings[8];
                    FrameLayout layout4 = (FrameLayout) bindings[6];
                    View view2 = (View) bindings[11];
                    ConstraintLayout layout5 = (ConstraintLayout) bindings[9];
                    ConstraintLayout layout6 = (ConstraintLayout) bindings[5];
                    ScanAnimationView view3 = (ScanAnimationView) bindings[0];
                    Guideline guideline = (Guideline) bindings[3];
                    ConstraintLayout layout7 = (ConstraintLayout) bindings[7];
                    Guideline guideline1 = (Guideline) bindings[2];
                    FrameLayout layout8 = (FrameLayout) bindings[13];
                    CropBindingImpl binding = new CropBindingImpl(component, view, view1, layout1, layout2, layout3, layout4, view2, view3,
                            guideline, guideline1, layout8);
                    binding.mDirtyFlags = -1L;
                    // scanAnimationView is the root from slot 0.
                    binding.scanAnimationView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERSHOOTINGMODE /*42*/:
                {
                    if (!"layout/layer_shooting_mode_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_shooting_mode is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    // One slot and no id table: the ShootingModeLayerView is the root itself.
                    ShootingModeLayerView view1 = (ShootingModeLayerView) ViewDataBinding.mapBindings(component, view,
                            1, null, null)[0];
                    ShootingModeLayerBinding2 binding = new ShootingModeLayerBinding2(component, view, view1);
                    binding.mDirtyFlags = -1L;
                    binding.shootingModeLayerView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERSHOOTINGMODEOVERLAY /*43*/:
                {
                    if (!"layout/layer_shooting_mode_overlay_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_shooting_mode_overlay is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = LanroRiaBinding.sViewsWithIds;
                    // Twenty-three slots, indices 0 to 22. The root LanroRiaLayerView
                    // is at 0, Guidelines at 1 to 4, the TimerView at 5, and LottieAnimationViews
                    // at 11 and 19.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null, LanroRiaBinding.sViewsWithIds);
                    Guideline guideline = (Guideline) bindings[3];
                    ConstraintLayout layout = (ConstraintLayout) bindings[17];
                    TextView view1 = (TextView) bindings[22];
                    TextView view2 = (TextView) bindings[21];
                    View view3 = (View) bindings[18];
                    LottieAnimationView view4 = (LottieAnimationView) bindings[19];
                    TextView view5 = (TextView) bindings[20];
                    FloatingShutterButtonView view6 = (FloatingShutterButtonView) bindings[10];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[9];
                    LanroRiaLayerView view7 = (LanroRiaLayerView) bindings[0];
                    Guideline guideline1 = (Guideline) bindings[1];
                    ConstraintLayout layout2 = (ConstraintLayout) bindings[12];
                    LinearLayout layout3 = (LinearLayout) bindings[14];
                    View view8 = (View) bindings[13];
                    ImageView view9 = (ImageView) bindings[15];
                    TextView view10 = (TextView) bindings[16];
                    RelativeLayout layout4 = (RelativeLayout) bindings[6];
                    ImageView view11 = (ImageView) bindings[8];
                    Guideline guideline2 = (Guideline) bindings[4];
                    TimerView view12 = (TimerView) bindings[5];
                    Guideline guideline3 = (Guideline) bindings[2];
                    LottieAnimationView view13 = (LottieAnimationView) bindings[11];
                    View view14 = (View) bindings[7];
                    LanroRiaBinding binding = new LanroRiaBinding(component, view, guideline, layout, view1, view2, view3, view4, view6, layout1,
                            view7, layout2, layout3, view8, view10, layout4, view11, guideline2, view12, guideline3,
                            view13, view14);
                    binding.mDirtyFlags = -1L;
                    // lanroRiaLayerView is the root from slot 0.
                    binding.lanroRiaLayerView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERSHOOTINGMODEOVERLAYFLOATINGSHUTTERBUTTON /*44*/:
                {
                    if (!"layout/layer_shooting_mode_overlay_floating_shutter_button_0".equals(tag)) {
                        String message = a_2.m(tag,
                                "The tag for layer_shooting_mode_overlay_floating_shutter_button is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = FloatingShutterBinding.sViewsWithIds;
                    // Three slots: the root LinearLayout at 0 and two ImageButtons at 1 and 2.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, FloatingShutterBinding.sViewsWithIds);
                    ImageButton button = (ImageButton) bindings[1];
                    ImageButton button1 = (ImageButton) bindings[2];
                    FloatingShutterBinding binding = new FloatingShutterBinding(component, view, button, button1);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_LAYERSHOOTINGMODEOVERLAYTIMER /*45*/:
                {
                    if (!"layout/layer_shooting_mode_overlay_timer_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for layer_shooting_mode_overlay_timer is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    View[] views = {view};
                    return new TimerProgressLayoutBinding(component, views);
                }
            case LAYOUT_LOCATIONGUIDEDIALOG /*46*/:
                {
                    if (!"layout/location_guide_dialog_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for location_guide_dialog is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = MessageMoreBindingImpl.sViewsWithIds;
                    // Three slots: the root ScrollView at 0 and TextViews at 1 and 2.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, MessageMoreBindingImpl.sViewsWithIds);
                    TextView view1 = (TextView) bindings[1];
                    TextView view2 = (TextView) bindings[2];
                    MessageMoreBindingImpl binding = new MessageMoreBindingImpl(component, view, view1, view2);
                    binding.mDirtyFlags = -1L;
                    ((ScrollView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_MAIN /*47*/:
                {
                    if (!"layout/main_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for main is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = CameraPreviewBinding.sViewsWithIds;
                    // Ten slots, indices 0 to 9. The root FrameLayout is at 0, the SurfaceView at
                    // 3, the TextureView at 4 and the stub at 6.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null, CameraPreviewBinding.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[7];
                    FrameLayout layout = (FrameLayout) bindings[0];
                    MainLayout layout1 = (MainLayout) bindings[5];
                    SurfaceView view2 = (SurfaceView) bindings[3];
                    FrameLayout layout2 = (FrameLayout) bindings[2];
                    FrameLayout layout3 = (FrameLayout) bindings[1];
                    TextureView view3 = (TextureView) bindings[4];
                    FrameLayout layout4 = (FrameLayout) bindings[8];
                    ViewStub stub = (ViewStub) bindings[6];
                    ViewStubProxy proxy = new ViewStubProxy(stub);
                    TextView view4 = (TextView) bindings[9];
                    CameraPreviewBinding binding = new CameraPreviewBinding(component, view, view1, layout, layout1, view2, view3, proxy, view4);
                    binding.mDirtyFlags = -1L;
                    binding.mainContainer.setTag(null);
                    // The single main stub is linked after the root tag is cleared and before
                    // setRootTag. Either order works, as long as the link happens before the stub
                    // can inflate.
                    binding.mainStub.setContainingBinding(binding);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_MENUBEAUTY /*48*/:
                {
                    if (!"layout/menu_beauty_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for menu_beauty is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = BeautyListBinding.sViewsWithIds;
                    // Nine slots, indices 0 to 8. The root ConstraintLayout is at 0, the
                    // FloatingContainerWidget at 4 and the ViewAnimator at 8.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, BeautyListBinding.sViewsWithIds);
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[4];
                    ConstraintLayout layout = (ConstraintLayout) bindings[5];
                    Button button = (Button) bindings[6];
                    ImageView view1 = (ImageView) bindings[7];
                    ViewAnimator animator = (ViewAnimator) bindings[8];
                    Guideline guideline = (Guideline) bindings[2];
                    ManualBeautyListView view2 = (ManualBeautyListView) bindings[3];
                    Guideline guideline1 = (Guideline) bindings[1];
                    BeautyListBinding binding = new BeautyListBinding(component, view, widget, layout, animator, guideline, view2, guideline1);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_MENUBOKEHBEAUTYMENU /*49*/:
                {
                    if (!"layout/menu_bokeh_beauty_menu_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for menu_bokeh_beauty_menu is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = BottomGuidelineBinding.sViewsWithIds;
                    // Three slots: the root ConstraintLayout at 0, a Guideline at 1 and a
                    // FloatingContainerWidget at 2.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, BottomGuidelineBinding.sViewsWithIds);
                    Guideline guideline = (Guideline) bindings[1];
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[2];
                    BottomGuidelineBinding binding = new BottomGuidelineBinding(component, view, guideline, widget);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            case LAYOUT_MENUBOKEHLIGHTINGMENU /*50*/:
                {
                    if (!"layout/menu_bokeh_lighting_menu_0".equals(tag)) {
                        String message = a_2.m(tag, "The tag for menu_bokeh_lighting_menu is invalid. Received: ");
                        throw new IllegalArgumentException(message);
                    }
                    Object viewsWithIds = FloatingContainerBinding.sViewsWithIds;
                    // Five slots, indices 0 to 4. The root ConstraintLayout is at 0, Guidelines at
                    // 1, 2 and 3, and the FloatingContainerWidget at 4.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, FloatingContainerBinding.sViewsWithIds);
                    Guideline guideline = (Guideline) bindings[3];
                    Guideline guideline1 = (Guideline) bindings[2];
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[4];
                    Guideline guideline2 = (Guideline) bindings[1];
                    // This constructor takes the root first and the component fourth. Arguments
                    // must follow that order rather than the order used by the other cases.
                    FloatingContainerBinding binding = new FloatingContainerBinding(view, guideline, guideline1, guideline2, component, widget);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
            // Ids outside 1 to 50, including zero and negatives, return null without checking the
            // tag. An unknown id gives no binding rather than an exception.
            default:
                return null;
        }
    }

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
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, (ViewDataBinding.IncludedLayouts) null, FloatingContainerBinding3.sViewsWithIds);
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
          binding.mDirtyFlags = -1L;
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
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, ItemBinding.viewIds);
          ItemBinding binding = new ItemBinding(component, view, // 3
                (ImageView) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[2]);
          binding.dirtyFlags = -1L;
          binding.container.setTag(null);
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
          binding.mDirtyFlags = -1L;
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
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout/popup_pro_tips_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, (ViewDataBinding.IncludedLayouts) null, ManualTipsBindingImpl.sViewsWithIds);
          // The portrait layout has one view fewer, with 11 slots. The third constructor argument
          // is null here, so any code reading that field must allow for null in portrait.
          ManualTipsBindingImpl binding = new ManualTipsBindingImpl(component, view, // 11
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
          binding.mDirtyFlags = -1L;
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
          binding.mDirtyFlags = -1L;
          // rootLayout is index 1 and coordinatorLayout is index 0. Both had tags from the layout
          // that are cleared here.
          binding.rootLayout.setTag(null);
          binding.coordinatorLayout.setTag(null);
          // Registering the included popup binding ties it to this binding as its container.
          binding.setContainedBinding(binding.bottomSheet);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for popup_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPQRCODELAYOUT: {
        if ("layout/popup_qr_code_layout_0".equals(tag)) {
          // An array of 13 covers indices 0 to 12. Index 0 is rootLayout.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, (ViewDataBinding.IncludedLayouts) null, QrCodePopupBinding.VIEW_IDS);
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
          binding.mDirtyFlags = -1L;
          // arrowBackground and titleIcon are indices 2 and 1. Along with the root, they are
          // the views whose plain tags are cleared.
          binding.arrowBackground.setTag(null);
          binding.rootLayout.setTag(null);
          binding.titleIcon.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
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
          return new ThreeImageViewBinding(component, new View[]{view});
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
          return new ProShootingModeBinding(bindingComponent, root);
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

    /**
     * Builds the binding for an inflated view whose layout id is in layoutIds. Returns null for a
     * layout id not in the table, and for a local index no case handles. Throws RuntimeException
     * when the view has no tag. Throws IllegalArgumentException when the tag does not name the
     * layout expected for that index.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // An id never put into layoutIds comes back as 0 here.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Unknown layouts return null before the tag is read. A foreign view with no tag therefore
        // gets null, not an exception.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag carries the layout marker, a string such as "layout/zoom_text_view_0", which
        // each case compares against its expected name.
        Object tag = view.getTag();
        // A known layout without a tag cannot be matched to a variant, so this fails hard instead
        // of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Layouts are handled in groups of 50 per lookup method.
        switch ((localizedLayoutId - 1) / 50) {
            // Group number is (index - 1) / 50. Index 1 gives 0, 50 gives 0, 51 gives 1, 150 gives
            // 2 and 151 gives 3. Subtracting 1 first keeps 50, 100 and 150 in the lower group.
            // Groups 0 to 2 are built by the three methods called below.
            case 0:
                return createBinding(dataBindingComponent, view, localizedLayoutId, tag);
            case 1:
                return bindLayoutByTag(dataBindingComponent, view, localizedLayoutId, tag);
            case 2:
                return createLayoutBinder(dataBindingComponent, view, localizedLayoutId, tag);
            // Group 3 covers indexes 151 to 200.
            case 3:
                // Every case follows one pattern: compare the tag with the expected marker, build
                // and return the binding, or throw if the tag differs. The binding is never
                // returned half-built, because each successful branch returns.
                switch (localizedLayoutId) {
                    case 151:
                        // The "_0" suffix is part of the expected marker string. A tag that
                        // differs only by suffix fails this check.
                        if ("layout/shooting_mode_pro_display_off_0".equals(tag)) {
                            // Single-root bindings get the root wrapped in a one-element array.
                            // Any child lookup is then done by that binding's own constructor, not
                            // here.
                            View[] views = {view};
                            return new ImageButtonBindingImpl2(dataBindingComponent, views);
                        }
                        // A known index with the wrong tag means the view was not inflated from
                        // the expected layout. This throws instead of returning null, so a
                        // mismatch is not silently ignored.
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_display_off is invalid. Received: "));
                    case 152:
                        if ("layout/shooting_mode_pro_expanded_histogram_0".equals(tag)) {
                            return new ExpandedHistogramBinding(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_expanded_histogram is invalid. Received: "));
                    case 153:
                        if ("layout/shooting_mode_pro_histogram_0".equals(tag)) {
                            // The local is read but not used further. The same id table is passed
                            // straight to mapBindings.
                            Object viewsWithIds = HistogramBinding2.sViewsWithIds;
                            // mapBindings fills an array of 10 slots, so the casts below may only
                            // use indices 0 to 9. Each slot's position and type must match the id
                            // table for this layout, or the cast throws ClassCastException.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, HistogramBinding2.sViewsWithIds);
                            // Slot 0 is the root; it is cast separately further down when its tag
                            // is cleared. The locals here follow slot order in the id table, not
                            // constructor argument order.
                            ConstraintLayout layout = (ConstraintLayout) bindings[2];
                            Histogram histogram = (Histogram) bindings[6];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
                            ConstraintLayout layout2 = (ConstraintLayout) bindings[1];
                            View view1 = (View) bindings[9];
                            View view2 = (View) bindings[8];
                            LinearLayout layout3 = (LinearLayout) bindings[7];
                            Histogram histogram1 = (Histogram) bindings[4];
                            ConstraintLayout layout4 = (ConstraintLayout) bindings[3];
                            // Argument order must match the HistogramBinding2 constructor exactly.
                            // Swapping two views of the same type would compile and still bind to
                            // the wrong view.
                            HistogramBinding2 binding = new HistogramBinding2(dataBindingComponent, view, layout, histogram, layout1, layout2, view1, view2,
                                    layout3, histogram1, layout4);
                            // -1L sets all 64 bits, 0xFFFFFFFFFFFFFFFF, so every tracked flag
                            // starts dirty before the first rebind.
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            // The root's marker tag is cleared first. Then this attaches the
                            // binding to the root, so later lookups of the view's binding find
                            // this object.
                            binding.setRootTag(view);
                            // Called last, so the rebind it asks for sees a binding whose fields,
                            // flags and root tag are all set.
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_histogram is invalid. Received: "));
                    case 154:
                        if ("layout/shooting_mode_pro_horizontal_scroll_view_0".equals(tag)) {
                            Object viewsWithIds = TextImageLayoutBindingImpl.sViewsWithIds;
                            View[] views = {view};
                            // This branch throws only if the tag check above failed. A matching
                            // tag always returns.
                            return new TextImageLayoutBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_horizontal_scroll_view is invalid. Received: "));
                    case 155:
                        if ("layout/shooting_mode_pro_slider_container_0".equals(tag)) {
                            Object viewsWithIds = LandscapeSelectedLabelBinding.sViewsWithIds;
                            View[] views = {view};
                            return new LandscapeSelectedLabelBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_slider_container is invalid. Received: "));
                    case 156:
                        if ("layout/shooting_mode_pro_slider_container_stub_0".equals(tag)) {
                            // A count of 1 with no includes and no id table maps only the root
                            // into slot 0.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null);
                            // The trailing 0 is passed straight to the EmptyBindingImpl
                            // constructor. No child views are handed over.
                            EmptyBindingImpl binding = new EmptyBindingImpl(dataBindingComponent, view, 0);
                            binding.mDirtyFlags = -1L;
                            ((DralaTiaContainerView) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_slider_container_stub is invalid. Received: "));
                    case 157:
                        if ("layout/shooting_mode_pro_video_0".equals(tag)) {
                            Object viewsWithIds = ProPanelBindingImpl.sViewsWithIds;
                            // 31 slots, indices 0 to 30. Slot 0 is the root ConstraintLayout, and
                            // it becomes rootLayout in the constructor.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 31, null, ProPanelBindingImpl.sViewsWithIds);
                            AudioInputLevelIndicator indicator = (AudioInputLevelIndicator) bindings[14];
                            ConstraintLayout layout = (ConstraintLayout) bindings[9];
                            ImageView view1 = (ImageView) bindings[12];
                            ImageView view2 = (ImageView) bindings[11];
                            ImageView view3 = (ImageView) bindings[13];
                            TextView view4 = (TextView) bindings[10];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[19];
                            Guideline guideline = (Guideline) bindings[4];
                            QuataVikView view5 = (QuataVikView) bindings[17];
                            ImageView view6 = (ImageView) bindings[25];
                            ExpandedHistogramView view7 = (ExpandedHistogramView) bindings[16];
                            ImageView view8 = (ImageView) bindings[18];
                            HistogramView view9 = (HistogramView) bindings[22];
                            ImageView view10 = (ImageView) bindings[28];
                            View view11 = (View) bindings[27];
                            View view12 = (View) bindings[26];
                            Space space = (Space) bindings[7];
                            Guideline guideline1 = (Guideline) bindings[6];
                            ImageView view13 = (ImageView) bindings[24];
                            AudioControlPanelView view14 = (AudioControlPanelView) bindings[15];
                            ProCustomContainerView view15 = (ProCustomContainerView) bindings[30];
                            Guideline guideline2 = (Guideline) bindings[8];
                            ProPresetMenuView view16 = (ProPresetMenuView) bindings[29];
                            // A ViewStub inflates its real content later, so it is wrapped in a
                            // ViewStubProxy rather than passed as a plain view.
                            ViewStub stub = (ViewStub) bindings[20];
                            // The proxy is built before the binding because the constructor takes
                            // the proxy, not the stub.
                            ViewStubProxy proxy = new ViewStubProxy(stub);
                            Guideline guideline3 = (Guideline) bindings[2];
                            RecordingTimeIndicator indicator1 = (RecordingTimeIndicator) bindings[21];
                            ConstraintLayout layout2 = (ConstraintLayout) bindings[0];
                            Guideline guideline4 = (Guideline) bindings[5];
                            Guideline guideline5 = (Guideline) bindings[3];
                            Guideline guideline6 = (Guideline) bindings[1];
                            ZoomRockerView view17 = (ZoomRockerView) bindings[23];
                            ProPanelBindingImpl binding = new ProPanelBindingImpl(dataBindingComponent, view, indicator, layout, view4, guideline, view5, view6,
                                    view7, view8, view9, view10, view11, view12, view13, view14, view15, proxy,
                                    indicator1, layout2, guideline4, guideline5, guideline6, view17);
                            binding.mDirtyFlags = -1L;
                            // This link can only be made after construction, because the proxy
                            // needs the finished binding. It lets the stub's inflated content find
                            // this binding as its parent.
                            binding.viewStub.setContainingBinding(binding);
                            // Clears the marker tag that was matched on this root. Here the root
                            // is reached through the rootLayout field, not the bindings array.
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_video is invalid. Received: "));
                    case 158:
                        if ("layout/shooting_mode_pro_white_balance_tint_panel_item_0".equals(tag)) {
                            Object viewsWithIds = WhiteBalanceTintItemBinding.sViewsWithIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, WhiteBalanceTintItemBinding.sViewsWithIds);
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                            StrokedTextView view1 = (StrokedTextView) bindings[2];
                            StrokedTextView view2 = (StrokedTextView) bindings[3];
                            WhiteBalanceTintItemBinding binding = new WhiteBalanceTintItemBinding(dataBindingComponent, view, layout, view1, view2);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_white_balance_tint_panel_item is invalid. Received: "));
                    case 159:
                        if ("layout/shooting_mode_qr_0".equals(tag)) {
                            Object viewsWithIds = QrScannerBinding.sViewsWithIds;
                            // 18 slots, indices 0 to 17. Slot 0, a ConstraintLayout, is the root.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 18, null, QrScannerBinding.sViewsWithIds);
                            ImageButton button = (ImageButton) bindings[3];
                            View view1 = (View) bindings[2];
                            FrameLayout layout = (FrameLayout) bindings[9];
                            View view2 = (View) bindings[10];
                            ImageView view3 = (ImageView) bindings[11];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
                            LottieAnimationView view4 = (LottieAnimationView) bindings[7];
                            ImageView view5 = (ImageView) bindings[8];
                            StrokedTextView view6 = (StrokedTextView) bindings[6];
                            ImageView view7 = (ImageView) bindings[16];
                            RelativeLayout layout2 = (RelativeLayout) bindings[15];
                            ImageView view8 = (ImageView) bindings[17];
                            ImageView view9 = (ImageView) bindings[13];
                            FrameLayout layout3 = (FrameLayout) bindings[12];
                            View view10 = (View) bindings[4];
                            LottieAnimationView view11 = (LottieAnimationView) bindings[14];
                            ConstraintLayout layout4 = (ConstraintLayout) bindings[0];
                            FrameLayout layout5 = (FrameLayout) bindings[1];
                            // The constructor list is the order the binding expects. It is not the
                            // same as the order the locals were read from the array.
                            QrScannerBinding binding = new QrScannerBinding(dataBindingComponent, view, button, view1, view2, view3, layout1, view4, view5,
                                    view7, layout2, view8, view9, layout3, view10, view11, layout4, layout5);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_qr is invalid. Received: "));
                    case 160:
                        if ("layout/shooting_mode_scan_0".equals(tag)) {
                            Object viewsWithIds = ScanModeBinding.sViewsWithIds;
                            // 22 slots, indices 0 to 21. The casts must keep the types given in
                            // this layout's id table.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 22, null, ScanModeBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[12];
                            Guideline guideline = (Guideline) bindings[3];
                            DoneButton button = (DoneButton) bindings[11];
                            GalleryButton button1 = (GalleryButton) bindings[14];
                            IntelligentView view2 = (IntelligentView) bindings[15];
                            Guideline guideline1 = (Guideline) bindings[5];
                            PageRotationGuide guide = (PageRotationGuide) bindings[21];
                            Guideline guideline2 = (Guideline) bindings[1];
                            ScanQuickViewButtonView view3 = (ScanQuickViewButtonView) bindings[10];
                            ConstraintLayout layout = (ConstraintLayout) bindings[7];
                            ScanCenterButton button2 = (ScanCenterButton) bindings[9];
                            ImageView view4 = (ImageView) bindings[17];
                            ImageView view5 = (ImageView) bindings[18];
                            ImageView view6 = (ImageView) bindings[19];
                            ScanSelectIndicator indicator = (ScanSelectIndicator) bindings[16];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                            Guideline guideline3 = (Guideline) bindings[4];
                            LottieAnimationView view7 = (LottieAnimationView) bindings[8];
                            ImageView view8 = (ImageView) bindings[20];
                            Toolbar toolbar = (Toolbar) bindings[6];
                            Guideline guideline4 = (Guideline) bindings[2];
                            ScanZoomButton button3 = (ScanZoomButton) bindings[13];
                            ScanModeBinding binding = new ScanModeBinding(dataBindingComponent, view, guideline, button, button1, view2, guide, guideline2,
                                    view3, button2, view4, view5, view6, indicator, layout1, guideline3, view7, view8,
                                    toolbar, guideline4, button3);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan is invalid. Received: "));
                    case 161:
                        if ("layout/shooting_mode_scan_center_button_0".equals(tag)) {
                            // Here the view comes before the component in the argument list. The
                            // constructor takes the root directly and maps its own children.
                            return new CenterButtonBinding(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_center_button is invalid. Received: "));
                    case 162:
                        if ("layout/shooting_mode_scan_done_button_0".equals(tag)) {
                            Object viewsWithIds = DoneButtonBindingImpl.sViewsWithIds;
                            View[] views = {view};
                            return new DoneButtonBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_done_button is invalid. Received: "));
                    case 163:
                        if ("layout/shooting_mode_scan_gallery_button_0".equals(tag)) {
                            Object viewsWithIds = GalleryButtonBinding.sViewsWithIds;
                            View[] views = {view};
                            return new GalleryButtonBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_gallery_button is invalid. Received: "));
                    case 164:
                        if ("layout/shooting_mode_scan_select_indicator_0".equals(tag)) {
                            Object viewsWithIds = AutoManualBinding.sViewsWithIds;
                            // 7 slots, indices 0 to 6. Slot 0 is the root ConstraintLayout, whose
                            // tag is cleared below.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, AutoManualBinding.sViewsWithIds);
                            Button button = (Button) bindings[4];
                            Guideline guideline = (Guideline) bindings[1];
                            GreatestWidthHelper helper = (GreatestWidthHelper) bindings[6];
                            ConstraintLayout layout = (ConstraintLayout) bindings[2];
                            Button button1 = (Button) bindings[5];
                            ImageView view1 = (ImageView) bindings[3];
                            AutoManualBinding binding = new AutoManualBinding(dataBindingComponent, view, button, layout, button1, view1);
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_select_indicator is invalid. Received: "));
                    case 165:
                        if ("layout/shooting_mode_scan_zoom_button_0".equals(tag)) {
                            Object viewsWithIds = ZoomLevelBindingImpl.sViewsWithIds;
                            View[] views = {view};
                            return new ZoomLevelBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_zoom_button is invalid. Received: "));
                    case 166:
                        if ("layout/shooting_mode_single_bokeh_portrait_0".equals(tag)) {
                            Object viewsWithIds = WelneLinBinding.sViewsWithIds;
                            // 20 slots, indices 0 to 19. Slot 0 is the root ConstraintLayout, and
                            // it becomes rootLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 20, null, WelneLinBinding.sViewsWithIds);
                            BokehEffectList list = (BokehEffectList) bindings[11];
                            Guideline guideline = (Guideline) bindings[3];
                            NightCaptureCountDownTimer timer = (NightCaptureCountDownTimer) bindings[18];
                            ImageButton button = (ImageButton) bindings[9];
                            FloatingContainerWidget widget = (FloatingContainerWidget) bindings[13];
                            TextView view1 = (TextView) bindings[10];
                            ImageView view2 = (ImageView) bindings[8];
                            TextView view3 = (TextView) bindings[7];
                            Guideline guideline1 = (Guideline) bindings[5];
                            PhotoNightSceneDetectMaxButton button1 = (PhotoNightSceneDetectMaxButton) bindings[14];
                            SceneDetectButton button2 = (SceneDetectButton) bindings[15];
                            WelneLinView view4 = (WelneLinView) bindings[6];
                            NightShutter shutter = (NightShutter) bindings[17];
                            Guideline guideline2 = (Guideline) bindings[1];
                            ImageView view5 = (ImageView) bindings[12];
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            RelativeLayout layout1 = (RelativeLayout) bindings[16];
                            Guideline guideline3 = (Guideline) bindings[4];
                            TextView view6 = (TextView) bindings[19];
                            Guideline guideline4 = (Guideline) bindings[2];
                            WelneLinBinding binding = new WelneLinBinding(dataBindingComponent, view, list, guideline, timer, button, widget, view1, view2,
                                    view3, button1, button2, view4, shutter, guideline2, view5, layout, guideline3,
                                    view6, guideline4);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_bokeh_portrait is invalid. Received: "));
                    case 167:
                        if ("layout/shooting_mode_single_take_0".equals(tag)) {
                            // The local is read but not used further. The include table itself
                            // goes straight into mapBindings below.
                            Object includes = ShootingModeListBinding.sIncludes;
                            // Passing an include table means some slots hold a child binding
                            // instead of a view. Here slot 2 holds the shutter's binding.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 9, ShootingModeListBinding.sIncludes, ShootingModeListBinding.sViewsWithIds);
                            RelativeLayout layout = (RelativeLayout) bindings[1];
                            Guideline guideline = (Guideline) bindings[6];
                            Guideline guideline1 = (Guideline) bindings[7];
                            FrameLayout layout1 = (FrameLayout) bindings[3];
                            ConstraintLayout layout2 = (ConstraintLayout) bindings[0];
                            Guideline guideline2 = (Guideline) bindings[8];
                            // Slot 2 is a ViewDataBinding for the included shutter layout, not a
                            // View. The cast target must stay a binding class.
                            ElreVioShutterBinding shutterBinding = (ElreVioShutterBinding) bindings[2];
                            TextView view1 = (TextView) bindings[4];
                            Guideline guideline3 = (Guideline) bindings[5];
                            ShootingModeListBinding binding = new ShootingModeListBinding(dataBindingComponent, view, layout, guideline, layout2, guideline2, shutterBinding, view1,
                                    guideline3);
                            binding.mDirtyFlags = -1L;
                            // Both the shutter container and the root carry marker tags, and both
                            // are cleared so neither keeps its string tag.
                            binding.shutterLayout.setTag(null);
                            binding.rootLayout.setTag(null);
                            // Registers the included shutter binding as a child of this one, so
                            // rebinding this layout also reaches the included layout.
                            binding.setContainedBinding(binding.elreVioShutter);
                            // The root tag is set only after the contained binding is linked, so
                            // the binding is fully wired before it is attached to the root.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_take is invalid. Received: "));
                    case 168:
                        if ("layout/shooting_mode_single_take_customized_option_item_0".equals(tag)) {
                            Object viewsWithIds = OptionIconBinding.sViewsWithIds;
                            // 5 slots, indices 0 to 4. Slot 0 is the root ConstraintLayout, and it
                            // becomes rootLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, OptionIconBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[2];
                            ImageView view2 = (ImageView) bindings[1];
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            LottieAnimationView view3 = (LottieAnimationView) bindings[3];
                            TextView view4 = (TextView) bindings[4];
                            OptionIconBinding binding = new OptionIconBinding(dataBindingComponent, view, view1, view2, layout, view3, view4);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_take_customized_option_item is invalid. Received: "));
                    case 169:
                        // This index has two variants, landscape and default, told apart only by
                        // tag prefix. The landscape marker is checked first.
                        if ("layout-land/shooting_mode_single_take_customized_option_menu_0".equals(tag)) {
                            Object viewsWithIds = OptionListBindingImpl.sViewsWithIds;
                            // Both variants use 8 slots with the same indices and types. Only the
                            // binding class differs.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, OptionListBindingImpl.sViewsWithIds);
                            Guideline guideline = (Guideline) bindings[2];
                            RelativeLayout layout = (RelativeLayout) bindings[4];
                            RelativeLayout layout1 = (RelativeLayout) bindings[3];
                            Button button = (Button) bindings[7];
                            RecyclerView view1 = (RecyclerView) bindings[6];
                            TextView view2 = (TextView) bindings[5];
                            Guideline guideline1 = (Guideline) bindings[1];
                            OptionListBindingImpl binding = new OptionListBindingImpl(dataBindingComponent, view, guideline, layout, layout1, button, view1, view2,
                                    guideline1);
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        // Default-orientation variant of the same layout. It builds
                        // OptionMenuBindingImpl instead of OptionListBindingImpl.
                        if ("layout/shooting_mode_single_take_customized_option_menu_0".equals(tag)) {
                            Object viewsWithIds = OptionMenuBindingImpl.sViewsWithIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, OptionMenuBindingImpl.sViewsWithIds);
                            Guideline guideline = (Guideline) bindings[2];
                            RelativeLayout layout = (RelativeLayout) bindings[4];
                            RelativeLayout layout1 = (RelativeLayout) bindings[3];
                            Button button = (Button) bindings[7];
                            RecyclerView view1 = (RecyclerView) bindings[6];
                            TextView view2 = (TextView) bindings[5];
                            Guideline guideline1 = (Guideline) bindings[1];
                            OptionMenuBindingImpl binding = new OptionMenuBindingImpl(dataBindingComponent, view, guideline, layout, layout1, button, view1, view2,
                                    guideline1);
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        // Reached only when the tag matches neither the landscape nor the default
                        // marker.
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_take_customized_option_menu is invalid. Received: "));
                    case 170:
                        if ("layout/shooting_mode_single_take_shutter_0".equals(tag)) {
                            View[] views = {view};
                            return new LottieTripleBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_take_shutter is invalid. Received: "));
                    case 171:
                        if ("layout/shooting_mode_single_take_shutter_layout_0".equals(tag)) {
                            // A count of 1 with no tables yields just the root in slot 0. That
                            // root is the ElreVioShutter itself.
                            ElreVioShutter shutter = (ElreVioShutter) ViewDataBinding.mapBindings(dataBindingComponent, view,
                                    1, null, null)[0];
                            ElreVioShutterBinding2 binding = new ElreVioShutterBinding2(dataBindingComponent, view, shutter);
                            binding.mDirtyFlags = -1L;
                            // The root here is the shutter, so its own marker tag is the one
                            // cleared.
                            binding.shutter.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_take_shutter_layout is invalid. Received: "));
                    case 172:
                        if ("layout/shooting_mode_single_take_video_0".equals(tag)) {
                            Object includes = ShootingModeShutterBinding.sIncludes;
                            // Same include pattern as the single-take layout above. Here it uses
                            // 12 slots, and the included shutter binding sits at slot 2.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 12, ShootingModeShutterBinding.sIncludes, ShootingModeShutterBinding.sViewsWithIds);
                            RelativeLayout layout = (RelativeLayout) bindings[1];
                            Guideline guideline = (Guideline) bindings[9];
                            RelativeLayout layout1 = (RelativeLayout) bindings[4];
                            LottieAnimationView view1 = (LottieAnimationView) bindings[3];
                            TextView view2 = (TextView) bindings[5];
                            Guideline guideline1 = (Guideline) bindings[10];
                            FrameLayout layout2 = (FrameLayout) bindings[6];
                            ConstraintLayout layout3 = (ConstraintLayout) bindings[0];
                            Guideline guideline2 = (Guideline) bindings[11];
                            ElreVioShutterBinding shutterBinding = (ElreVioShutterBinding) bindings[2];
                            TextView view3 = (TextView) bindings[7];
                            Guideline guideline3 = (Guideline) bindings[8];
                            ShootingModeShutterBinding binding = new ShootingModeShutterBinding(dataBindingComponent, view, layout, guideline, layout1, view1, view2, layout3,
                                    guideline2, shutterBinding, view3, guideline3);
                            binding.mDirtyFlags = -1L;
                            // As in the single-take case, both the shutter container and the root
                            // have their marker tags cleared.
                            binding.shutterLayout.setTag(null);
                            binding.rootLayout.setTag(null);
                            // Links the included shutter binding as a child before the root tag is
                            // set and the binding is invalidated.
                            binding.setContainedBinding(binding.elreVioShutter);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_take_video is invalid. Received: "));
                    case 173:
                        if ("layout/shooting_mode_slow_motion_0".equals(tag)) {
                            Object viewsWithIds = RecordingIndicatorLayoutBinding.sViewsWithIds;
                            // 6 slots, indices 0 to 5. Slot 0 is the root ConstraintLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, RecordingIndicatorLayoutBinding.sViewsWithIds);
                            Guideline guideline = (Guideline) bindings[2];
                            Guideline guideline1 = (Guideline) bindings[1];
                            RecordingTimeIndicator indicator = (RecordingTimeIndicator) bindings[5];
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            Guideline guideline2 = (Guideline) bindings[4];
                            Guideline guideline3 = (Guideline) bindings[3];
                            RecordingIndicatorLayoutBinding binding = new RecordingIndicatorLayoutBinding(dataBindingComponent, view, guideline, indicator, layout, guideline2, guideline3);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_slow_motion is invalid. Received: "));
                    case 174:
                        if ("layout/shooting_mode_super_slow_motion_0".equals(tag)) {
                            Object viewsWithIds = SuperSlowMotionBindingImpl.sViewsWithIds;
                            // 12 slots, indices 0 to 11. Slot 0 is the root ConstraintLayout, and
                            // it becomes rootLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, SuperSlowMotionBindingImpl.sViewsWithIds);
                            RelativeLayout layout = (RelativeLayout) bindings[9];
                            Guideline guideline = (Guideline) bindings[3];
                            ImageView view1 = (ImageView) bindings[6];
                            ResizableRect rect = (ResizableRect) bindings[8];
                            Guideline guideline1 = (Guideline) bindings[5];
                            Guideline guideline2 = (Guideline) bindings[1];
                            ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                            Guideline guideline3 = (Guideline) bindings[4];
                            LottieAnimationView view2 = (LottieAnimationView) bindings[10];
                            LottieAnimationView view3 = (LottieAnimationView) bindings[11];
                            Guideline guideline4 = (Guideline) bindings[2];
                            RelativeLayout layout2 = (RelativeLayout) bindings[7];
                            SuperSlowMotionBindingImpl binding = new SuperSlowMotionBindingImpl(dataBindingComponent, view, layout, guideline, view1, rect, guideline2, layout1,
                                    guideline3, view2, view3, guideline4);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_super_slow_motion is invalid. Received: "));
                    case 175:
                        if ("layout/shooting_mode_video_0".equals(tag)) {
                            Object viewsWithIds = VideoRecordingBinding.sViewsWithIds;
                            // 21 slots, indices 0 to 20. Slot 0 is the root ConstraintLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 21, null, VideoRecordingBinding.sViewsWithIds);
                            AutoFramingView view1 = (AutoFramingView) bindings[13];
                            Guideline guideline = (Guideline) bindings[3];
                            BraraTixView view2 = (BraraTixView) bindings[19];
                            BriteLioView view3 = (BriteLioView) bindings[14];
                            SceneDetectButton button = (SceneDetectButton) bindings[18];
                            Guideline guideline1 = (Guideline) bindings[1];
                            QuickTakeLockButton button1 = (QuickTakeLockButton) bindings[15];
                            RecordingProgressBar bar = (RecordingProgressBar) bindings[17];
                            RecordingTimeIndicator indicator = (RecordingTimeIndicator) bindings[16];
                            Guideline guideline2 = (Guideline) bindings[2];
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            Guideline guideline3 = (Guideline) bindings[5];
                            TextView view4 = (TextView) bindings[11];
                            TextView view5 = (TextView) bindings[10];
                            LottieAnimationView view6 = (LottieAnimationView) bindings[8];
                            LinearLayout layout1 = (LinearLayout) bindings[7];
                            TextView view7 = (TextView) bindings[6];
                            TextView view8 = (TextView) bindings[9];
                            TextView view9 = (TextView) bindings[12];
                            Guideline guideline4 = (Guideline) bindings[4];
                            ZoomRockerView view10 = (ZoomRockerView) bindings[20];
                            VideoRecordingBinding binding = new VideoRecordingBinding(dataBindingComponent, view, view1, guideline, view2, view3, button, guideline1,
                                    button1, bar, indicator, layout, guideline3, view4, view5, view6, layout1, view7,
                                    view8, view9, guideline4, view10);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video is invalid. Received: "));
                    case 176:
                        if ("layout/shooting_mode_video_autoframing_0".equals(tag)) {
                            Object viewsWithIds = AutoFramingBindingImpl.sViewsWithIds;
                            // 5 slots, indices 0 to 4. Slot 0 is the root ConstraintLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, AutoFramingBindingImpl.sViewsWithIds);
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            AutoFramingRectView view1 = (AutoFramingRectView) bindings[1];
                            Guideline guideline = (Guideline) bindings[4];
                            Guideline guideline1 = (Guideline) bindings[3];
                            Guideline guideline2 = (Guideline) bindings[2];
                            AutoFramingBindingImpl binding = new AutoFramingBindingImpl(dataBindingComponent, view, layout, view1, guideline, guideline1, guideline2);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video_autoframing is invalid. Received: "));
                    case 177:
                        if ("layout/shooting_mode_video_autoframing_button_0".equals(tag)) {
                            View[] views = {view};
                            return new ImageButtonBinding3(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video_autoframing_button is invalid. Received: "));
                    case 178:
                        if ("layout/shooting_mode_video_dual_recording_0".equals(tag)) {
                            // The root and the component are passed directly, and the constructor
                            // maps its own children.
                            return new DualPipMenuBindingImpl(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video_dual_recording is invalid. Received: "));
                    case 179:
                        if ("layout/shooting_mode_video_quick_take_lock_button_0".equals(tag)) {
                            View[] views = {view};
                            return new IndicatorBinding2(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video_quick_take_lock_button is invalid. Received: "));
                    case 180:
                        if ("layout/shooting_mode_video_widget_recording_progress_bar_0".equals(tag)) {
                            Object viewsWithIds = RecordingProgressBinding.sViewsWithIds;
                            // 4 slots, indices 0 to 3. Here the root in slot 0 is a
                            // RelativeLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, RecordingProgressBinding.sViewsWithIds);
                            TextView view1 = (TextView) bindings[2];
                            TextView view2 = (TextView) bindings[3];
                            ProgressBar bar = (ProgressBar) bindings[1];
                            RecordingProgressBinding binding = new RecordingProgressBinding(dataBindingComponent, view, view1, view2, bar);
                            binding.mDirtyFlags = -1L;
                            ((RelativeLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video_widget_recording_progress_bar is invalid. Received: "));
                    case 181:
                        if ("layout/text_scan_fragment_0".equals(tag)) {
                            Object viewsWithIds = ScanCaptureBinding.sViewsWithIds;
                            // 11 slots, indices 0 to 10. The root in slot 0 is a
                            // RotatableConstraintLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 11, null, ScanCaptureBinding.sViewsWithIds);
                            ScanCapsuleLayout layout = (ScanCapsuleLayout) bindings[7];
                            LottieAnimationView view1 = (LottieAnimationView) bindings[6];
                            FrameLayout layout1 = (FrameLayout) bindings[5];
                            Guideline guideline = (Guideline) bindings[1];
                            FrameLayout layout2 = (FrameLayout) bindings[2];
                            ScanImageView view2 = (ScanImageView) bindings[3];
                            TextExtractionView view3 = (TextExtractionView) bindings[4];
                            LinearLayout layout3 = (LinearLayout) bindings[9];
                            RotatableConstraintLayout layout4 = (RotatableConstraintLayout) bindings[0];
                            Toolbar toolbar = (Toolbar) bindings[10];
                            LinearLayout layout5 = (LinearLayout) bindings[8];
                            ScanCaptureBinding binding = new ScanCaptureBinding(dataBindingComponent, view, layout, view1, layout1, guideline, layout2, view2,
                                    view3, layout3, layout4, toolbar, layout5);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for text_scan_fragment is invalid. Received: "));
                    case 182:
                        if ("layout/text_scan_save_button_0".equals(tag)) {
                            View[] views = {view};
                            return new LottieBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for text_scan_save_button is invalid. Received: "));
                    case 183:
                        if ("layout/tracking_af_0".equals(tag)) {
                            View[] views = {view};
                            return new ViewTripleBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for tracking_af is invalid. Received: "));
                    case 184:
                        if ("layout/video_resolution_item_0".equals(tag)) {
                            Object viewsWithIds = VideoResolutionItemBinding.sViewsWithIds;
                            // 3 slots, indices 0 to 2. The root in slot 0 is a FrameLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, VideoResolutionItemBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[2];
                            FrameLayout layout = (FrameLayout) bindings[0];
                            TextView view2 = (TextView) bindings[1];
                            VideoResolutionItemBinding binding = new VideoResolutionItemBinding(dataBindingComponent, view, view1, layout, view2);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for video_resolution_item is invalid. Received: "));
                    case 185:
                        if ("layout/widget_dialer_0".equals(tag)) {
                            View[] views = {view};
                            return new DialerLevelBinding(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_dialer is invalid. Received: "));
                    case 186:
                        if ("layout/widget_dialer_scroll_view_0".equals(tag)) {
                            Object viewsWithIds = DialerTickBinding2.sViewsWithIds;
                            // 2 slots. Slot 0 is the root FrameLayout and slot 1 is the tick view.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, DialerTickBinding2.sViewsWithIds);
                            FrameLayout layout = (FrameLayout) bindings[0];
                            DialerTickView view1 = (DialerTickView) bindings[1];
                            DialerTickBinding2 binding = new DialerTickBinding2(dataBindingComponent, view, layout, view1);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_dialer_scroll_view is invalid. Received: "));
                    case 187:
                        if ("layout/widget_floating_container_0".equals(tag)) {
                            Object viewsWithIds = BottomButtonBarBinding.sViewsWithIds;
                            // 5 slots, indices 0 to 4. The root ConstraintLayout in slot 0 is not
                            // passed to the constructor.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, BottomButtonBarBinding.sViewsWithIds);
                            FrameLayout layout = (FrameLayout) bindings[3];
                            FrameLayout layout1 = (FrameLayout) bindings[2];
                            ImageButton button = (ImageButton) bindings[1];
                            ImageButton button1 = (ImageButton) bindings[4];
                            BottomButtonBarBinding binding = new BottomButtonBarBinding(dataBindingComponent, view, layout, layout1, button, button1);
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_floating_container is invalid. Received: "));
                    case 188:
                        if ("layout/widget_night_capture_count_down_timer_0".equals(tag)) {
                            Object viewsWithIds = CountDownTimerBindingImpl.sViewsWithIds;
                            View[] views = {view};
                            return new CountDownTimerBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_night_capture_count_down_timer is invalid. Received: "));
                    case 189:
                        if ("layout/widget_night_scene_button_0".equals(tag)) {
                            View[] views = {view};
                            return new ButtonBindingImpl(dataBindingComponent, views);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_night_scene_button is invalid. Received: "));
                    case 190:
                        if ("layout/widget_night_shutter_0".equals(tag)) {
                            Object viewsWithIds = ShutterAnimationBinding2.sViewsWithIds;
                            // 6 slots, indices 0 to 5. Slots 1 to 5 are all LottieAnimationView,
                            // so their order decides which animation each constructor argument
                            // receives.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, ShutterAnimationBinding2.sViewsWithIds);
                            LottieAnimationView view1 = (LottieAnimationView) bindings[3];
                            LottieAnimationView view2 = (LottieAnimationView) bindings[1];
                            LottieAnimationView view3 = (LottieAnimationView) bindings[2];
                            LottieAnimationView view4 = (LottieAnimationView) bindings[5];
                            LottieAnimationView view5 = (LottieAnimationView) bindings[4];
                            ShutterAnimationBinding2 binding = new ShutterAnimationBinding2(dataBindingComponent, view, view1, view2, view3, view4, view5);
                            binding.mDirtyFlags = -1L;
                            ((RelativeLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_night_shutter is invalid. Received: "));
                    case 191:
                        if ("layout/widget_recording_time_indicator_0".equals(tag)) {
                            Object viewsWithIds = TimeInfoBindingImpl.sViewsWithIds;
                            // 12 slots, indices 0 to 11. Slot 0 is the root ConstraintLayout.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, TimeInfoBindingImpl.sViewsWithIds);
                            TextView view1 = (TextView) bindings[7];
                            RelativeLayout layout = (RelativeLayout) bindings[6];
                            TextView view2 = (TextView) bindings[9];
                            RelativeLayout layout1 = (RelativeLayout) bindings[8];
                            TextView view3 = (TextView) bindings[11];
                            RelativeLayout layout2 = (RelativeLayout) bindings[10];
                            RelativeLayout layout3 = (RelativeLayout) bindings[2];
                            ImageView view4 = (ImageView) bindings[1];
                            ImageView view5 = (ImageView) bindings[5];
                            ImageView view6 = (ImageView) bindings[4];
                            ConstraintLayout layout4 = (ConstraintLayout) bindings[0];
                            ImageView view7 = (ImageView) bindings[3];
                            TimeInfoBindingImpl binding = new TimeInfoBindingImpl(dataBindingComponent, view, view1, layout, view2, layout1, view3, layout3, view4,
                                    view5, view6, layout4, view7);
                            binding.mDirtyFlags = -1L;
                            binding.topRec.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_recording_time_indicator is invalid. Received: "));
                    case 192:
                        if ("layout/widget_stability_indicator_0".equals(tag)) {
                            Object viewsWithIds = CompositionBinding.sViewsWithIds;
                            // 4 slots, indices 0 to 3. Slot 0 is the root RelativeLayout, and the
                            // other three are plain Views.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, CompositionBinding.sViewsWithIds);
                            View view1 = (View) bindings[1];
                            View view2 = (View) bindings[3];
                            View view3 = (View) bindings[2];
                            CompositionBinding binding = new CompositionBinding(dataBindingComponent, view, view1, view2, view3);
                            binding.mDirtyFlags = -1L;
                            ((RelativeLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_stability_indicator is invalid. Received: "));
                    case 193:
                        if ("layout/zoom_expanded_shortcut_button_0".equals(tag)) {
                            // The root and the component are passed directly, and the constructor
                            // maps its own children.
                            return new ZoomButtonBinding(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for zoom_expanded_shortcut_button is invalid. Received: "));
                    case 194:
                        if ("layout/zoom_lens_focal_length_button_0".equals(tag)) {
                            return new ZoomButtonLayoutBindingImpl(view, dataBindingComponent);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for zoom_lens_focal_length_button is invalid. Received: "));
                    case 195:
                        if ("layout/zoom_lens_image_button_0".equals(tag)) {
                            Object viewsWithIds = ZoomLensButtonBinding.sViewsWithIds;
                            // 4 slots, indices 0 to 3. The root in slot 0 is the
                            // ZoomLensImageButton itself.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, ZoomLensButtonBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[3];
                            RelativeLayout layout = (RelativeLayout) bindings[1];
                            DynamicBackgroundView view2 = (DynamicBackgroundView) bindings[2];
                            ZoomLensImageButton button = (ZoomLensImageButton) bindings[0];
                            ZoomLensButtonBinding binding = new ZoomLensButtonBinding(dataBindingComponent, view, view1, layout, view2, button);
                            binding.mDirtyFlags = -1L;
                            // The root is reached through the zoomLensButton field, and its marker
                            // tag is the one cleared.
                            binding.zoomLensButton.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for zoom_lens_image_button is invalid. Received: "));
                    case 196:
                        if ("layout/zoom_lens_text_button_0".equals(tag)) {
                            Object viewsWithIds = ZoomButtonBindingImpl.sViewsWithIds;
                            // 8 slots, indices 0 to 7. The root in slot 0 is the
                            // ZoomLensTextButton itself.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, ZoomButtonBindingImpl.sViewsWithIds);
                            RelativeLayout layout = (RelativeLayout) bindings[1];
                            DynamicBackgroundView view1 = (DynamicBackgroundView) bindings[2];
                            ZoomLensStrokeView view2 = (ZoomLensStrokeView) bindings[3];
                            TextView view3 = (TextView) bindings[5];
                            ImageView view4 = (ImageView) bindings[6];
                            LinearLayout layout1 = (LinearLayout) bindings[4];
                            ZoomLensTextButton button = (ZoomLensTextButton) bindings[0];
                            TextView view5 = (TextView) bindings[7];
                            ZoomButtonBindingImpl binding = new ZoomButtonBindingImpl(dataBindingComponent, view, layout, view1, view2, view3, view4, layout1, button,
                                    view5);
                            binding.mDirtyFlags = -1L;
                            binding.zoomLensButton.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for zoom_lens_text_button is invalid. Received: "));
                    case 197:
                        if ("layout/zoom_slider_view_0".equals(tag)) {
                            Object viewsWithIds = ZoomTickSliderStubBinding.sViewsWithIds;
                            // 2 slots. Slot 0 is the HorizontalScrollView root and slot 1 is the
                            // ViewStub.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, ZoomTickSliderStubBinding.sViewsWithIds);
                            ViewStub stub = (ViewStub) bindings[1];
                            // Wrapped so the stub's later inflation can be tracked by this
                            // binding.
                            ViewStubProxy proxy = new ViewStubProxy(stub);
                            ZoomTickSliderStubBinding binding = new ZoomTickSliderStubBinding(dataBindingComponent, view, proxy);
                            binding.mDirtyFlags = -1L;
                            ((HorizontalScrollView) bindings[0]).setTag(null);
                            // Here the root tag is cleared before the stub is linked. Both steps
                            // only need the finished binding, so the order between them does not
                            // matter, but both must come before invalidateAll.
                            binding.viewStub.setContainingBinding(binding);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for zoom_slider_view is invalid. Received: "));
                    case 198:
                        if ("layout/zoom_text_view_0".equals(tag)) {
                            Object viewsWithIds = ZoomTextBinding.sViewsWithIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, ZoomTextBinding.sViewsWithIds);
                            StrokedTextView view1 = (StrokedTextView) bindings[1];
                            LinearLayout layout = (LinearLayout) bindings[0];
                            ZoomTextBinding binding = new ZoomTextBinding(dataBindingComponent, view, view1, layout);
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for zoom_text_view is invalid. Received: "));
                    case 199:
                        if ("layout/zoom_tick_slider_0".equals(tag)) {
                            Object viewsWithIds = TickSliderBinding.sViewsWithIds;
                            // 2 slots. The root in slot 0 is the ZoomTickSlider, and slot 1 holds
                            // its LinearLayout child.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, TickSliderBinding.sViewsWithIds);
                            LinearLayout layout = (LinearLayout) bindings[1];
                            TickSliderBinding binding = new TickSliderBinding(dataBindingComponent, view, layout);
                            binding.mDirtyFlags = -1L;
                            ((ZoomTickSlider) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for zoom_tick_slider is invalid. Received: "));
                    case 200:
                        if ("layout/shooting_mode_fun_lens_popup_0".equals(tag)) {
                            return new MoreLensBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_fun_lens_popup is invalid. Received: "));
                    default:
                        break;
                }
                break;
            // Group 4 holds index 201 alone.
            case 4:
                if (localizedLayoutId == 201) {
                    if ("layout/shooting_mode_pro_lite_0".equals(tag)) {
                        return new ProModeBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_lite is invalid. Received: "));
                }
                break;
        }
        // Reached for any index above 201, where (index - 1) / 50 is 5 or more, and for an index
        // no case of its group handles. No binding is built, and the caller gets null.
        return null;
    }

    /**
     * Resolves a layout by name through LayoutResourceMap. It returns 0 both for a null name and
     * for a name with no entry, so callers must treat 0 as "not found". Android never hands out 0
     * as a resource id.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String str) {
        Integer num;
        int result;
        // The null check comes first so the map lookup never sees a null key. The assignment
        // inside the condition keeps the looked-up value for the else branch.
        if (str == null || (num = (Integer) LayoutResourceMap.layoutIds.get(str)) == null) {
            result = 0;
        } else {
            result = num.intValue();
        }
        return result;
    }

    /**
     * Builds the binding for a layout whose views are already inflated. It returns null for a null
     * or empty view array, for a layout with no index, and for an index with no case below. It
     * throws only when a known layout's first view has a missing or unexpected tag.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArray, int layoutId) {
        // This check must stay ahead of viewArray[0]; otherwise an empty array would throw
        // ArrayIndexOutOfBoundsException instead of returning null.
        if (viewArray == null || viewArray.length == 0) {
            return null;
        }
        // Translate the layout resource id into the internal binding index.
        int bindingIndex = INTERNAL_LAYOUT_IDS.get(layoutId);
        // Unmapped layout ids read back as 0 from the SparseIntArray. This check turns them into
        // null before any tag is read, so a layout this mapper does not know never triggers the
        // tag exception.
        if (bindingIndex <= 0) {
            return null;
        }
        // Only the first view's tag is checked; tags on the other views in the array are not
        // examined here.
        Object tag = viewArray[0].getTag();
        // A missing tag is reported separately from a wrong tag. Every layout that gets this far
        // expects a tag, so null is treated as an error, not as "no binding".
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case either returns a binding or throws, so no case falls through to the next.
        // Cases are matched by value, so their order, including where default sits, does not
        // change which branch runs.
        switch (bindingIndex) {
            // Every expected tag has the form "layout/<layout name>_0". For example, index 1 with
            // the tag "layout/ae_af_circle_group_0" yields AeAfBindingImpl, while index 1 with any
            // other tag throws. The literal is the receiver of equals, so a tag that is not a
            // String fails the match instead of throwing ClassCastException.
            case 1:
                if ("layout/ae_af_circle_group_0".equals(tag)) {
                    return new AeAfBindingImpl(dataBindingComponent, viewArray);
                }
                // The received tag is passed along with the message so the exception shows the
                // value that failed to match.
                throw new IllegalArgumentException(a_2.m(tag, "The tag for ae_af_circle_group is invalid. Received: "));
            case 2:
                if ("layout/ae_af_cross_line_group_0".equals(tag)) {
                    return new EvLayoutBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for ae_af_cross_line_group is invalid. Received: "));
            // Indexes that reach the switch but have no case, such as 3, give null here rather
            // than an exception. They are handled the same way as an unmapped layout.
            default:
                return null;
            // Which binding class a case builds is fixed by this switch, not by the class names;
            // several layouts map to classes whose names differ from the layout's. A case and its
            // expected tag must be changed together.
            case 4:
                if ("layout/divide_ae_af_circle_group_0".equals(tag)) {
                    return new AeAfLockBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for divide_ae_af_circle_group is invalid. Received: "));
            case 5:
                if ("layout/divide_ae_af_cross_line_group_0".equals(tag)) {
                    return new FrameBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for divide_ae_af_cross_line_group is invalid. Received: "));
            // Index values are not contiguous. Gaps such as 6 to 18 fall to default, so adding a
            // layout means adding both its case here and its entry in INTERNAL_LAYOUT_IDS.
            case 19:
                if ("layout/in_app_nudge_button_0".equals(tag)) {
                    return new NudgeBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for in_app_nudge_button is invalid. Received: "));
            case 21:
                if ("layout/key_screen_bottom_buttons_layout_0".equals(tag)) {
                    return new KeyScreenShutterBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for key_screen_bottom_buttons_layout is invalid. Received: "));
            case 22:
                if ("layout/key_screen_center_button_0".equals(tag)) {
                    return new RecordingControlBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for key_screen_center_button is invalid. Received: "));
            case 25:
                if ("layout/key_screen_left_button_0".equals(tag)) {
                    return new CaptureButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for key_screen_left_button is invalid. Received: "));
            case 27:
                if ("layout/key_screen_right_button_0".equals(tag)) {
                    return new CameraSwitchBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for key_screen_right_button is invalid. Received: "));
            case 30:
                if ("layout/key_screen_zoom_shortcut_button_0".equals(tag)) {
                    return new ButtonPanelBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for key_screen_zoom_shortcut_button is invalid. Received: "));
            case 33:
                if ("layout/layer_empty_key_screen_0".equals(tag)) {
                    return new ShutterLayoutBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for layer_empty_key_screen is invalid. Received: "));
            case 34:
                if ("layout/layer_key_screen_0".equals(tag)) {
                    return new KeyScreenBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for layer_key_screen is invalid. Received: "));
            case 40:
                if ("layout/layer_resizable_key_screen_0".equals(tag)) {
                    return new KeyScreenBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for layer_resizable_key_screen is invalid. Received: "));
            case 45:
                if ("layout/layer_shooting_mode_overlay_timer_0".equals(tag)) {
                    return new TimerProgressLayoutBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for layer_shooting_mode_overlay_timer is invalid. Received: "));
            case 55:
                if ("layout/menu_effects_menu_beauty_0".equals(tag)) {
                    return new ManualBeautyBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for menu_effects_menu_beauty is invalid. Received: "));
            case 65:
                if ("layout/menu_hyper_lapse_duration_menu_slider_0".equals(tag)) {
                    return new SeekBarListBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for menu_hyper_lapse_duration_menu_slider is invalid. Received: "));
            case 70:
                if ("layout/menu_recording_motion_speed_menu_dialer_0".equals(tag)) {
                    return new DialerBinding3(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for menu_recording_motion_speed_menu_dialer is invalid. Received: "));
            case 96:
                if ("layout/preview_animation_black_area_0".equals(tag)) {
                    return new FourViewsBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for preview_animation_black_area is invalid. Received: "));
            case 97:
                if ("layout/preview_overlay_ae_af_0".equals(tag)) {
                    return new AeAfOverlayBinding2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for preview_overlay_ae_af is invalid. Received: "));
            case 98:
                if ("layout/preview_overlay_inclinometer_0".equals(tag)) {
                    return new InclinometerBarBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for preview_overlay_inclinometer is invalid. Received: "));
            case 99:
                if ("layout/preview_overlay_level_meter_0".equals(tag)) {
                    return new ThreeImageViewBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for preview_overlay_level_meter is invalid. Received: "));
            case 104:
                if ("layout/scan_page_rotation_guide_0".equals(tag)) {
                    return new PageRotationBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_page_rotation_guide is invalid. Received: "));
            case 105:
                if ("layout/scan_quickview_button_0".equals(tag)) {
                    return new QuickViewBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for scan_quickview_button is invalid. Received: "));
            case 108:
                if ("layout/shooting_mode_common_focus_enhancer_0".equals(tag)) {
                    return new LottieButtonBinding3(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_common_focus_enhancer is invalid. Received: "));
            case 110:
                if ("layout/shooting_mode_common_zoom_rocker_button_0".equals(tag)) {
                    return new BackgroundIconBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_common_zoom_rocker_button is invalid. Received: "));
            case 117:
                if ("layout/shooting_mode_calnelia_trails_button_0".equals(tag)) {
                    return new LottieBindingImpl2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_calnelia_trails_button is invalid. Received: "));
            case 128:
                if ("layout/shooting_mode_photo_detail_enhancer_0".equals(tag)) {
                    return new ApplyButtonLottieBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_detail_enhancer is invalid. Received: "));
            case 129:
                if ("layout/shooting_mode_photo_intelligent_0".equals(tag)) {
                    return new NightModeBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent is invalid. Received: "));
            case 131:
                if ("layout/shooting_mode_photo_intelligent_live_translate_button_0".equals(tag)) {
                    return new ImageButtonBinding2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_live_translate_button is invalid. Received: "));
            case 132:
                if ("layout/shooting_mode_photo_intelligent_scan_button_0".equals(tag)) {
                    return new ScanBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_scan_button is invalid. Received: "));
            case 133:
                if ("layout/shooting_mode_photo_intelligent_scene_button_0".equals(tag)) {
                    return new ButtonAnimationBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_scene_button is invalid. Received: "));
            case 134:
                if ("layout/shooting_mode_photo_intelligent_smart_scan_0".equals(tag)) {
                    return new SmartScanBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_smart_scan is invalid. Received: "));
            case 135:
                if ("layout/shooting_mode_photo_intelligent_text_scan_button_0".equals(tag)) {
                    return new ImageButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_intelligent_text_scan_button is invalid. Received: "));
            case 136:
                if ("layout/shooting_mode_photo_night_scene_button_0".equals(tag)) {
                    return new NightModeBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_night_scene_button is invalid. Received: "));
            case 137:
                if ("layout/shooting_mode_photo_portrait_mode_0".equals(tag)) {
                    return new FloatingContainerBinding4(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_portrait_mode is invalid. Received: "));
            case 138:
                if ("layout/shooting_mode_photo_zoom_map_0".equals(tag)) {
                    return new PreviewOverlayBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_photo_zoom_map is invalid. Received: "));
            case 148:
                if ("layout/shooting_mode_pro_custom_container_0".equals(tag)) {
                    return new ProCustomOptionBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_custom_container is invalid. Received: "));
            case 151:
                if ("layout/shooting_mode_pro_display_off_0".equals(tag)) {
                    return new ImageButtonBindingImpl2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_display_off is invalid. Received: "));
            case 154:
                if ("layout/shooting_mode_pro_horizontal_scroll_view_0".equals(tag)) {
                    return new TextImageLayoutBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_horizontal_scroll_view is invalid. Received: "));
            case 155:
                if ("layout/shooting_mode_pro_slider_container_0".equals(tag)) {
                    return new LandscapeSelectedLabelBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_pro_slider_container is invalid. Received: "));
            case 162:
                if ("layout/shooting_mode_scan_done_button_0".equals(tag)) {
                    return new DoneButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_done_button is invalid. Received: "));
            case 163:
                if ("layout/shooting_mode_scan_gallery_button_0".equals(tag)) {
                    return new GalleryButtonBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_gallery_button is invalid. Received: "));
            case 165:
                if ("layout/shooting_mode_scan_zoom_button_0".equals(tag)) {
                    return new ZoomLevelBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_scan_zoom_button is invalid. Received: "));
            case 170:
                if ("layout/shooting_mode_single_take_shutter_0".equals(tag)) {
                    return new LottieTripleBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_single_take_shutter is invalid. Received: "));
            case 177:
                if ("layout/shooting_mode_video_autoframing_button_0".equals(tag)) {
                    return new ImageButtonBinding3(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video_autoframing_button is invalid. Received: "));
            case 179:
                if ("layout/shooting_mode_video_quick_take_lock_button_0".equals(tag)) {
                    return new IndicatorBinding2(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for shooting_mode_video_quick_take_lock_button is invalid. Received: "));
            // The tag must match exactly, including case and the "_0" suffix. A view inflated from
            // a variant of this layout with a different suffix would throw here, not fall back to
            // null.
            case 182:
                if ("layout/text_scan_save_button_0".equals(tag)) {
                    return new LottieBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for text_scan_save_button is invalid. Received: "));
            case 183:
                if ("layout/tracking_af_0".equals(tag)) {
                    return new ViewTripleBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for tracking_af is invalid. Received: "));
            case 185:
                if ("layout/widget_dialer_0".equals(tag)) {
                    return new DialerLevelBinding(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_dialer is invalid. Received: "));
            case 188:
                if ("layout/widget_night_capture_count_down_timer_0".equals(tag)) {
                    return new CountDownTimerBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_night_capture_count_down_timer is invalid. Received: "));
            case 189:
                if ("layout/widget_night_scene_button_0".equals(tag)) {
                    return new ButtonBindingImpl(dataBindingComponent, viewArray);
                }
                throw new IllegalArgumentException(a_2.m(tag, "The tag for widget_night_scene_button is invalid. Received: "));
        }
    }
}
