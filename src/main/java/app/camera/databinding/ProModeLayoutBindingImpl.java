/*
 * Binds the pro mode screen from 17 views and stub proxies handed to the constructor in the
 * superclass's parameter order, and binds no data of its own. executeBindings clears the dirty
 * word and then runs the bindings of whichever of the two stubs have been inflated, so panels
 * inflated later are bound whenever this binding is. mDirtyFlags starts at zero and only
 * invalidateAll sets it.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class ProModeLayoutBindingImpl
        extends app.camera.databinding.ProModeLayoutBinding {

    public static final android.util.SparseIntArray
            sViews =
            new android.util.SparseIntArray();

    static {
        // Eighteen ids map to slots 1 to 18. The table is keyed by resource id, so putting the
        // same id twice would overwrite its earlier slot.
        sViews.put(AppResources.id.video_item_guide_line, 1);
        sViews.put(AppResources.id.quick_setting_indicator_guideline, 2);
        sViews.put(AppResources.id.top_guideline, 3);
        sViews.put(AppResources.id.bottom_guideline, 4);
        sViews.put(AppResources.id.shutter_area_guideline, 5);
        sViews.put(AppResources.id.audio_input_level_indicator, 6);
        sViews.put(AppResources.id.pro_audio_control_panel, 7);
        sViews.put(AppResources.id.collapsed_panel, 8);
        sViews.put(AppResources.id.white_balance_tint_panel, 9);
        sViews.put(AppResources.id.false_color_bar, 10);
        sViews.put(AppResources.id.bottom_area, 11);
        sViews.put(AppResources.id.pro_focus_control_panel_stub, 12);
        sViews.put(AppResources.id.pro_slider_container_stub, 13);
        sViews.put(AppResources.id.recording_time_indicator, 14);
        sViews.put(AppResources.id.histogram, 15);
        sViews.put(AppResources.id.zoom_rocker, 16);
        sViews.put(AppResources.id.tips_button, 17);
        sViews.put(AppResources.id.display_off_button, 18);
    }

    /**
     * Each argument is forwarded unchanged and in the same position. The two ViewStubProxy
     * arguments must already wrap their stubs, because this class does no wrapping or tag clearing
     * of its own.
     */
    public ProModeLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
            AudioInputLevelIndicator audioInputLevelIndicator, Guideline bottomGuideline,
            QuataVikView quataVik, DisplayOffButton displayOffButton, ImageView falseColorBar,
            HistogramView histogram, AudioControlPanelView velsaNixControlPanel,
            ViewStubProxy focusControlPanelStub, ViewStubProxy sliderContainerStub,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout rootLayout,
            Guideline shutterAreaGuideline, ProTipsButton tipsButton, Guideline topGuideline,
            Guideline videoItemGuideline, WhiteBalanceTintPanelView whiteBalanceTintPanel,
            ZoomRockerView zoomRocker) {
        super(bindingComponent, root, audioInputLevelIndicator, bottomGuideline, quataVik, displayOffButton,
                falseColorBar, histogram, velsaNixControlPanel, focusControlPanelStub, sliderContainerStub,
                recordingTimeIndicator, rootLayout, shutterAreaGuideline, tipsButton, topGuideline,
                videoItemGuideline, whiteBalanceTintPanel, zoomRocker);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1 alone, dropping any other bits, then asks for a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and ignored, and the result is true whatever is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields the switch has no cases, so field changes never dirty this
        // binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished

        if (proFocusControlPanelStub.getBinding() != null) {
            // A stub that has not been inflated has a null binding and is skipped. After
            // inflation, its binding runs on every pass.
            androidx.databinding.ViewDataBinding.executeBindingsOn(
                    proFocusControlPanelStub.getBinding());
        }
        // The second stub is checked independently of the first, so either one can be inflated
        // alone.
        if (dralaTiaContainerStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(
                    dralaTiaContainerStub.getBinding());
        }
    }

    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
