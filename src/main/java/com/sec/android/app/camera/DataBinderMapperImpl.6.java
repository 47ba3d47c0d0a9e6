package com.sec.android.app.camera;

import android.util.SparseIntArray;
import android.view.View;
import androidx.compose.remote.core.operations.a_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.camera.events.LayoutResourceMap;
import app.databinding.AeAfBindingImpl;
import app.databinding.CaptureButtonBindingImpl;
import app.databinding.TextImageLayoutBindingImpl;
import app.databinding.EvLayoutBindingImpl;
import app.databinding.ApplyButtonLottieBinding;
import app.databinding.LandscapeSelectedLabelBinding;
import app.databinding.CameraSwitchBinding;
import app.databinding.SeekBarListBinding;
import app.databinding.NightModeBindingImpl;
import app.databinding.LottieBindingImpl;
import app.databinding.KeyScreenBindingImpl;
import app.databinding.PageRotationBindingImpl;
import app.databinding.LottieBindingImpl2;
import app.databinding.ViewTripleBindingImpl;
import app.databinding.AeAfLockBindingImpl;
import app.databinding.LottieTripleBindingImpl;
import app.databinding.QuickViewBinding;
import app.databinding.ImageButtonBinding2;
import app.databinding.FrameBinding;
import app.databinding.ButtonPanelBindingImpl;
import app.databinding.ManualBeautyBindingImpl;
import app.databinding.ScanBinding;
import app.databinding.DialerBinding;
import app.databinding.ButtonAnimationBinding;
import app.databinding.NudgeBinding;
import app.databinding.DialerBinding3;
import app.databinding.LottieButtonBinding3;
import app.databinding.SmartScanBinding;
import app.databinding.TimerProgressLayoutBinding;
import app.databinding.ProCustomOptionBindingImpl;
import app.databinding.ShutterLayoutBindingImpl;
import app.databinding.ImageButtonBindingImpl;
import app.databinding.DoneButtonBindingImpl;
import app.databinding.CountDownTimerBindingImpl;
import app.databinding.FourViewsBindingImpl;
import app.databinding.ButtonBindingImpl;
import app.databinding.KeyScreenShutterBinding;
import app.databinding.KeyScreenBinding;
import app.databinding.BackgroundIconBinding;
import app.databinding.NightModeBinding;
import app.databinding.GalleryButtonBinding;
import app.databinding.ImageButtonBinding3;
import app.databinding.AeAfOverlayBinding2;
import app.databinding.RecordingControlBinding;
import app.databinding.FloatingContainerBinding4;
import app.databinding.InclinometerBarBindingImpl;
import app.databinding.PreviewOverlayBindingImpl;
import app.databinding.ImageButtonBindingImpl2;
import app.databinding.ZoomLevelBindingImpl;
import app.databinding.ImageTripleBinding;
import app.databinding.IndicatorBinding2;

/**
 * Maps a layout identifier to its view binding and checks that the view's tag
 * matches the expected layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id, valued by this class's own binding index. A SparseIntArray
     * returns 0 for a missing key, so 0 means "no binding for this layout". The 199 only sets the
     * starting capacity, not a limit on entries.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(199);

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
                    return new ImageTripleBinding(dataBindingComponent, viewArray);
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
                    return new DialerBinding(dataBindingComponent, viewArray);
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
