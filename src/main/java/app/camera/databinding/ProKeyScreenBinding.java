/*
 * Binds the pro lite video key screen: inflate builds the layout, finds its views by id in one
 * mapBindings pass, wraps the slider stub and tags the root, while the constructor itself only
 * forwards ready-made views to the base. The layout has no variables, so a bind clears the pending
 * flag and, once the slider stub has been inflated, rebinds the stub's own binding. The stub proxy
 * must be linked to this binding before the first bind.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class ProKeyScreenBinding extends ProShootingModeBinding2 {
    /**
     * Each id's number is its slot in the mapBindings result; inflate picks slots 5 and 8 to 14
     * from it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(AppResources.id.key_screen_top_guideline, 1);
        sViewsWithIds.put(AppResources.id.key_screen_bottom_guideline, 2);
        sViewsWithIds.put(AppResources.id.key_screen_start_guideline, 3);
        sViewsWithIds.put(AppResources.id.key_screen_end_guideline, 4);
        sViewsWithIds.put(AppResources.id.quick_setting_indicator_guideline, 5);
        sViewsWithIds.put(AppResources.id.top_guideline, 6);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 7);
        sViewsWithIds.put(AppResources.id.collapsed_panel, 8);
        sViewsWithIds.put(AppResources.id.pro_lite_video_slider_container_stub, 9);
        sViewsWithIds.put(AppResources.id.recording_time_indicator, 10);
        sViewsWithIds.put(AppResources.id.shutter_area, 11);
        sViewsWithIds.put(AppResources.id.display_off_button, 12);
        sViewsWithIds.put(AppResources.id.shutter_area_center_guideline, 13);
        sViewsWithIds.put(AppResources.id.tips_button, 14);
    }

    /**
     * Starts at 0; inflate sets it through invalidateAll.
     */
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The stub's binding exists only after it has inflated; from then on its pending bindings
        // run together with this one.
        if (proLiteSliderStub.getBinding() != null) {
            executeBindingsOn(proLiteSliderStub.getBinding());
        }
    }

    /**
     * No mapper case builds this binding (DataBindingUtil.inflate gave null for the layout):
     * shooting_mode_pro_lite_video is inflated here, its views are found by sViewsWithIds' slots
     * and handed to the constructor in its order; the slider stub is wrapped in a ViewStubProxy
     * that knows this binding.
     */
    public static ProKeyScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the result is the layout's root rather than the
        // parent; adding it by hand below keeps that result.
        View view = inflater.inflate(R.layout.shooting_mode_pro_lite_video, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        // The default component is used because the caller supplies none.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // 15 slots cover ids 1 to 14 plus slot 0.
        Object[] views = mapBindings(component, view, 15, null, sViewsWithIds);
        // Argument order follows the constructor: slot 5 quick-setting guideline, 8 QuataVikView,
        // 12 display-off button, 9 stub, 10 indicator, 11 shutter area, 14 tips button, 13 center
        // guideline.
        ProKeyScreenBinding binding = new ProKeyScreenBinding(component, view,
                (Guideline) views[5], (QuataVikView) views[8], (DisplayOffButton) views[12],
                new ViewStubProxy((ViewStub) views[9]), (RecordingTimeIndicator) views[10],
                (ConstraintLayout) views[11], (ProTipsButton) views[14], (Guideline) views[13]);
        // Done before invalidateAll so a later bind can reach the stub's binding through the
        // proxy.
        binding.proLiteSliderStub.setContainingBinding(binding);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    public ProKeyScreenBinding(DataBindingComponent bindingComponent, View root, Guideline quickSettingIndicatorGuideline, QuataVikView quataVik, DisplayOffButton displayOffButton, ViewStubProxy proLiteSliderStub, RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout shutterArea, ProTipsButton tipsButton, Guideline shutterAreaCenterGuideline) {
        super(bindingComponent, root, quickSettingIndicatorGuideline, quataVik, displayOffButton, proLiteSliderStub, recordingTimeIndicator, shutterArea, tipsButton, shutterAreaCenterGuideline);
    }
}
