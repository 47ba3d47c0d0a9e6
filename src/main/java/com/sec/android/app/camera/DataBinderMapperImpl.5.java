package com.sec.android.app.camera;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.remote.core.operations.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ZoomButtonBinding;
import app.databinding.HistogramBinding2;
import app.databinding.ShootingModeListBinding;
import app.databinding.RecordingProgressBinding;
import app.databinding.TextImageLayoutBindingImpl;
import app.databinding.ZoomButtonLayoutBindingImpl;
import app.databinding.OptionIconBinding;
import app.databinding.ScanCaptureBinding;
import app.databinding.LandscapeSelectedLabelBinding;
import app.databinding.ZoomLensButtonBinding;
import app.databinding.EmptyBindingImpl;
import app.databinding.OptionMenuBindingImpl;
import app.databinding.LottieBindingImpl;
import app.databinding.ZoomButtonBindingImpl;
import app.databinding.OptionListBindingImpl;
import app.databinding.ProPanelBindingImpl;
import app.databinding.ViewTripleBindingImpl;
import app.databinding.LottieTripleBindingImpl;
import app.databinding.ZoomTickSliderStubBinding;
import app.databinding.WhiteBalanceTintItemBinding;
import app.databinding.ElreVioShutterBinding;
import app.databinding.VideoResolutionItemBinding;
import app.databinding.ElreVioShutterBinding2;
import app.databinding.ZoomTextBinding;
import app.databinding.QrScannerBinding;
import app.databinding.DialerBinding;
import app.databinding.ShootingModeShutterBinding;
import app.databinding.TickSliderBinding;
import app.databinding.ScanModeBinding;
import app.databinding.DialerTickBinding2;
import app.databinding.RecordingIndicatorLayoutBinding;
import app.databinding.CenterButtonBinding;
import app.databinding.BottomButtonBarBinding;
import app.databinding.SuperSlowMotionBindingImpl;
import app.databinding.DoneButtonBindingImpl;
import app.databinding.CountDownTimerBindingImpl;
import app.databinding.AutoFramingBindingImpl;
import app.databinding.ButtonBindingImpl;
import app.databinding.GalleryButtonBinding;
import app.databinding.ImageButtonBinding3;
import app.databinding.ShutterAnimationBinding2;
import app.databinding.AutoManualBinding;
import app.databinding.VideoRecordingBinding;
import app.databinding.TimeInfoBindingImpl;
import app.databinding.ImageButtonBindingImpl2;
import app.databinding.ZoomLevelBindingImpl;
import app.databinding.DualPipMenuBindingImpl;
import app.databinding.CompositionBinding;
import app.databinding.ExpandedHistogramBinding;
import app.databinding.WelneLinBinding;
import app.databinding.IndicatorBinding2;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensStrokeView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider;
import com.sec.android.app.camera.layer.menu.dorlabex.GreatestWidthHelper;
import com.sec.android.app.camera.scanner.single.ScanCapsuleLayout;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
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
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;
import com.sec.android.app.camera.shootingmode.video.autoframing.AutoFramingRectView;
import com.sec.android.app.camera.shootingmode.video.autoframing.AutoFramingView;
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView;
import com.sec.android.app.camera.shootingmode.video.widget.RecordingProgressBar;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.ResizableRect;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.StrokedTextView;
import com.sec.android.app.camera.widget.dialer.DialerTickView;

/**
 * Maps layout resource ids to the binding classes generated for them. Each layout gets a local
 * index from 1 to 199. getDataBinder routes that index to the code that builds its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to its local index, 1 to 199. Capacity 199 matches the highest
     * index used below, so the table is not expected to grow. Index 0 is never stored, because
     * SparseIntArray.get returns 0 for a missing key and that value means "not ours".
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(199);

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
            // Group 3 covers indexes 151 to 200. Only 151 to 199 have a case, so 200 falls to the
            // default and ends as null.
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
                            Object viewsWithIds = DialerBinding.sViewsWithIds;
                            View[] views = {view};
                            return new DialerBinding(dataBindingComponent, views);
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
                            binding.rootLayout.setTag(null);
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
                    // Only local index 200 can reach here, since it falls in group 3 without a
                    // case. It ends in the null return below.
                    default:
                        break;
                }
        }
        // Reached for index 200, and for any index above 200 where (index - 1) / 50 is 4 or more;
        // for example, 201 gives 4. No binding is built, and the caller gets null.
        return null;
    }
}
