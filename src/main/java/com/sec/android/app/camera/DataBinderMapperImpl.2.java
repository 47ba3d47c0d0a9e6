package com.sec.android.app.camera;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.compose.remote.core.operations.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AeAfBindingImpl;
import app.databinding.AeAfLockBindingImpl;
import app.databinding.AeAfOverlayBinding;
import app.databinding.AttachOptionsBindingImpl;
import app.databinding.BackgroundsBindingImpl;
import app.databinding.BeautyListBinding;
import app.databinding.BottomGuidelineBinding;
import app.databinding.ButtonPanelBindingImpl;
import app.databinding.CameraPreviewBinding;
import app.databinding.CameraSwitchBinding;
import app.databinding.CaptureButtonBindingImpl;
import app.databinding.CropBindingImpl;
import app.databinding.DualLensSelectBinding;
import app.databinding.DualViewBinding;
import app.databinding.EmptyLayoutBinding;
import app.databinding.EvLayoutBindingImpl;
import app.databinding.FilterDetailBinding2;
import app.databinding.FilterDetailBinding3;
import app.databinding.FilterDetailBindingImpl;
import app.databinding.FilterDownloadBinding;
import app.databinding.FilterItemBindingImpl;
import app.databinding.FloatingButtonsBindingImpl;
import app.databinding.FloatingContainerBinding;
import app.databinding.FloatingShutterBinding;
import app.databinding.FrameBinding;
import app.databinding.GuideLineBinding;
import app.databinding.IndicatorBinding;
import app.databinding.KeyScreenBinding;
import app.databinding.KeyScreenBindingImpl;
import app.databinding.KeyScreenShutterBinding;
import app.databinding.LensPreviewBinding;
import app.databinding.LensPreviewBinding2;
import app.databinding.LensSelectBindingImpl;
import app.databinding.MenuLayerBindingImpl;
import app.databinding.MessageBindingImpl;
import app.databinding.MessageMoreBindingImpl;
import app.databinding.MyFilterBinding;
import app.databinding.NudgeBinding;
import app.databinding.PreviewAnimationBinding;
import app.databinding.PreviewLayersBinding;
import app.databinding.ProLayoutBinding;
import app.databinding.ProPanelGuidelinesBinding;
import app.databinding.QuickSettingLayoutBindingImpl;
import app.databinding.RecordingControlBinding;
import app.databinding.RotatableIndicatorBinding;
import app.databinding.SelectableImageBindingImpl;
import app.databinding.ShootingModeItemBindingImpl;
import app.databinding.ShootingModeLayerBinding2;
import app.databinding.LanroRiaBinding;
import app.databinding.ShutterLayoutBindingImpl;
import app.databinding.SingleViewBinding2;
import app.databinding.TextBindingImpl;
import app.databinding.TimerProgressLayoutBinding;
import app.databinding.VerticalSeekBarBindingImpl;
import app.databinding.ZoomControlBinding;
import app.databinding.ZoomShortcutBinding2;

import com.airbnb.lottie.LottieAnimationView;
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
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

/**
 * Maps an internal layout id and the inflated root's tag to the generated binding class for that
 * layout. Landscape variants get their own binding class when their tag carries the "layout-land/"
 * prefix.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
                    Object viewsWithIds = PreviewLayersBinding.sViewsWithIds;
                    // Eleven slots, indices 0 to 10. The root LayerManagerView is at 0 and the
                    // seven stubs are at 3, 4, 6, 7, 8, 9 and 10. Each cast depends on the layout
                    // putting exactly that view type at that index, so reordering views or ids in
                    // the layout means reordering these casts too.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, PreviewLayersBinding.sViewsWithIds);
                    ViewStub stub = (ViewStub) bindings[10];
                    // Each ViewStub is wrapped in a ViewStubProxy so the binding keeps a handle
                    // that stays valid after the stub inflates and is removed from the hierarchy.
                    ViewStubProxy proxy = new ViewStubProxy(stub);
                    KeyScreenLayerView view1 = (KeyScreenLayerView) bindings[5];
                    LayerManagerView view2 = (LayerManagerView) bindings[0];
                    ViewStub stub1 = (ViewStub) bindings[6];
                    ViewStubProxy proxy1 = new ViewStubProxy(stub1);
                    ViewStub stub2 = (ViewStub) bindings[8];
                    ViewStubProxy proxy2 = new ViewStubProxy(stub2);
                    PreviewAnimationLayerView view3 = (PreviewAnimationLayerView) bindings[1];
                    ViewStub stub3 = (ViewStub) bindings[3];
                    ViewStubProxy proxy3 = new ViewStubProxy(stub3);
                    ViewStub stub4 = (ViewStub) bindings[9];
                    ViewStubProxy proxy4 = new ViewStubProxy(stub4);
                    ViewStub stub5 = (ViewStub) bindings[4];
                    ViewStubProxy proxy5 = new ViewStubProxy(stub5);
                    ViewStub stub6 = (ViewStub) bindings[7];
                    ViewStubProxy proxy6 = new ViewStubProxy(stub6);
                    View view4 = (View) bindings[2];
                    PreviewLayersBinding binding = new PreviewLayersBinding(component, view, proxy, view1, view2, proxy1, proxy2, view3, proxy3, proxy4,
                            proxy5, proxy6, view4);
                    binding.mDirtyFlags = -1L;
                    // A ViewStubProxy must know its containing binding before its stub inflates.
                    // The proxy builds the inflated layout's binding from it, using the same
                    // DataBindingComponent. All seven layer stubs are set up here, after the
                    // binding exists, because the proxies can only point at a binding that has
                    // been constructed.
                    binding.firstLayerStub.setContainingBinding(binding);
                    binding.layerManagerView.setTag(null);
                    binding.secondLayerStub.setContainingBinding(binding);
                    binding.thirdLayerStub.setContainingBinding(binding);
                    binding.fourthLayerStub.setContainingBinding(binding);
                    binding.fifthLayerStub.setContainingBinding(binding);
                    binding.sixthLayerStub.setContainingBinding(binding);
                    binding.seventhLayerStub.setContainingBinding(binding);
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
}
