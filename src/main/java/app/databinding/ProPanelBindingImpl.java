/*
 * Binds the pro-mode panel layout, including a slider container that is only inflated later from a
 * ViewStub. inflateBindings maps 31 view slots from the root and casts them, wrapping the ViewStub
 * at slot 20 in a ViewStubProxy. It then builds the binding, links the proxy back to it, clears
 * the root layout's tag, tags the root and schedules the first rebind. executeBindings clears the
 * dirty flag and, once the stub has produced its own binding, runs that child binding too. As a
 * result, the inflated container is refreshed as part of this binding's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import android.view.ViewStub;
import android.widget.Space;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetMenuView;

public final class ProPanelBindingImpl extends ProPanelBinding {

    // View ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids occupy slots 1 to 30 and slot 0 holds the root ConstraintLayout, so mapBindings is
        // asked for 31 slots.
        sViewsWithIds.put(R.id.video_item_guide_line, 1);
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 2);
        sViewsWithIds.put(R.id.top_guideline, 3);
        sViewsWithIds.put(R.id.bottom_guideline, 4);
        sViewsWithIds.put(R.id.shutter_area_guideline, 5);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 6);
        sViewsWithIds.put(R.id.mode_list_row, 7);
        sViewsWithIds.put(R.id.pro_display_plus_bottom_guide_line, 8);
        sViewsWithIds.put(R.id.audio_input_level_indicator_layout, 9);
        sViewsWithIds.put(R.id.audio_input_level_indicator_text, 10);
        sViewsWithIds.put(R.id.audio_input_level_indicator_more_image, 11);
        sViewsWithIds.put(R.id.audio_input_level_indicator_left_image, 12);
        sViewsWithIds.put(R.id.audio_input_level_indicator_right_image, 13);
        sViewsWithIds.put(R.id.audio_input_level_indicator, 14);
        sViewsWithIds.put(R.id.pro_audio_control_panel, 15);
        sViewsWithIds.put(R.id.expanded_histogram, 16);
        sViewsWithIds.put(R.id.collapsed_panel, 17);
        sViewsWithIds.put(R.id.false_color_bar, 18);
        sViewsWithIds.put(R.id.bottom_area, 19);
        // The view in this slot is a ViewStub; inflateBindings hands the constructor a
        // ViewStubProxy around it rather than the stub itself.
        sViewsWithIds.put(R.id.pro_slider_container_stub, 20);
        sViewsWithIds.put(R.id.recording_time_indicator, 21);
        sViewsWithIds.put(R.id.histogram, 22);
        sViewsWithIds.put(R.id.zoom_rocker, 23);
        sViewsWithIds.put(R.id.preset_button, 24);
        sViewsWithIds.put(R.id.display_plus, 25);
        sViewsWithIds.put(R.id.lock_touch_outer_circle, 26);
        sViewsWithIds.put(R.id.lock_touch_inner_circle, 27);
        sViewsWithIds.put(R.id.lock, 28);
        sViewsWithIds.put(R.id.pro_preset_menu_view, 29);
        sViewsWithIds.put(R.id.pro_custom_container_view, 30);
    }

    /**
     * Zero until inflateBindings sets it; any nonzero value makes hasPendingBindings return true.
     */
    public long mDirtyFlags;

    /**
     * Only forwards the views; executeBindings dereferences dralaTiaContainerStub on every pass,
     * so passing null would make each rebind throw NullPointerException.
     */
    public ProPanelBindingImpl(DataBindingComponent bindingComponent,
                            View root,
                            AudioInputLevelIndicator audioInputLevelIndicator,
                                                ConstraintLayout bottomArea,
                                                TextView audioInputLevelIndicatorText,
                                                Guideline videoItemToGuideLine,
                                                QuataVikView quataVik,
                                                ImageView audioInputLevelIndicatorMoreImage,
                                                ExpandedHistogramView expandedHistogram,
                                                ImageView audioInputLevelIndicatorLeftImage,
                                                HistogramView histogram,
                                                ImageView audioInputLevelIndicatorRightImage,
                                                View presetButton,
                                                View displayPlus,
                                                ImageView guideCircleOuter,
                                                AudioControlPanelView velsaNixControlPanel,
                                                ProCustomContainerView proCustomContainerView,
                                                ViewStubProxy dralaTiaContainerStub,
                                                RecordingTimeIndicator recordingTimeIndicator,
                                                ConstraintLayout falseColorBar,
                                                Guideline topGuideLine,
                                                Guideline bottomGuideLine,
                                                Guideline shutterAreaGuideLine,
                                                ZoomRockerView zoomRocker
        ) {
        super(bindingComponent, root, audioInputLevelIndicator, bottomArea, audioInputLevelIndicatorText, videoItemToGuideLine, quataVik, audioInputLevelIndicatorMoreImage, expandedHistogram, audioInputLevelIndicatorLeftImage, histogram, audioInputLevelIndicatorRightImage, presetButton, displayPlus, guideCircleOuter, velsaNixControlPanel, proCustomContainerView, dralaTiaContainerStub, recordingTimeIndicator, falseColorBar, topGuideLine, bottomGuideLine, shutterAreaGuideLine, zoomRocker
        );
    }

    /**
     * The flag write is guarded by the same monitor that hasPendingBindings and executeBindings
     * take, and the rebind request is made after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every variableId and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so this never requests a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is cleared before the child binding runs, so a rebind requested while the child
     * executes marks this binding dirty again rather than being lost.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The slider container is bound only once its stub has been inflated
        if (dralaTiaContainerStub.getBinding() != null) {
            // executeBindingsOn makes the child binding evaluate its pending changes now, within
            // this binding's pass.
            executeBindingsOn(dralaTiaContainerStub.getBinding());
        }
    }

    public static ProPanelBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ProPanelBindingImpl.sViewsWithIds;
                            // 31 slots for indices 0 to 30; a slot whose view is not found stays
                            // null and its cast yields null, while a view of another type makes
                            // the cast throw ClassCastException.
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
                            // The proxy keeps the stub until inflation and then holds the inflated
                            // root and its binding, which getBinding returns in executeBindings.
                            ViewStub stub = (ViewStub) bindings[20];
                            ViewStubProxy proxy = new ViewStubProxy(stub);
                            Guideline guideline3 = (Guideline) bindings[2];
                            RecordingTimeIndicator indicator1 = (RecordingTimeIndicator) bindings[21];
                            ConstraintLayout layout2 = (ConstraintLayout) bindings[0];
                            Guideline guideline4 = (Guideline) bindings[5];
                            Guideline guideline5 = (Guideline) bindings[3];
                            Guideline guideline6 = (Guideline) bindings[1];
                            ZoomRockerView view17 = (ZoomRockerView) bindings[23];
                            // Arguments go by parameter order: slot 14 becomes
                            // audioInputLevelIndicator, slot 17 quataVik, slot 16
                            // expandedHistogram, slot 22 histogram, slot 15 velsaNixControlPanel,
                            // slot 30 proCustomContainerView, slot 21 recordingTimeIndicator and
                            // slot 23 zoomRocker, with the proxy as dralaTiaContainerStub.
                            ProPanelBindingImpl binding = new ProPanelBindingImpl(dataBindingComponent, view, indicator, layout, view4, guideline, view5, view6,
                                    view7, view8, view9, view10, view11, view12, view13, view14, view15, proxy,
                                    indicator1, layout2, guideline4, guideline5, guideline6, view17);
                            // All bits set, then replaced by 1 when invalidateAll runs below.
                            binding.mDirtyFlags = -1L;
                            // Must precede inflation of the stub: when the stub inflates, the
                            // proxy binds the new view with the containing binding's component, so
                            // an unlinked proxy cannot create the child binding.
                            proxy.setContainingBinding(binding);
                            // Clears the tag mapBindings used to find the root layout.
                            binding.rootLayout.setTag(null);
                            // Stores this binding on the root view so it can be looked up from the
                            // view.
                            binding.setRootTag(view);
                            // Leaves mDirtyFlags at 1 and a rebind scheduled; the first
                            // executeBindings also covers the child binding if the stub has
                            // already inflated.
                            binding.invalidateAll();
                            return binding;
    }
}
