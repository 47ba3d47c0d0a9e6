/*
 * Drives a layout that embeds an included shutter layout, whose binding is held in shutterBinding,
 * and forwards every lifecycle step to that child. setLifecycleOwner passes the owner down,
 * invalidateAll invalidates the child before requesting its own rebind, hasPendingBindings also
 * asks the child, and executeBindings runs the child's pending bindings. A change that the child
 * reports through observed slot 0 sets bit 0x1, and a full invalidation sets 0x2. The static
 * tables describe where the include and the id-matched views sit in the bindings array.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;

public final class ElreVioLayoutBinding extends BaseElreVioLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // A capacity of 18 covers slot indices 0 through 17; the highest is 17, for
        // shutter_area_guideline below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Slot 1 is the parent view that holds the include, and the included
        // shooting_mode_single_take_shutter_layout binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"shooting_mode_single_take_shutter_layout"},
            new int[] {2},
            new int[] {AppResources.layout.shooting_mode_single_take_shutter_layout});
        // View ids map to slots 3 through 17, after the slots 1 and 2 used by the include table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.key_screen_top_guideline, 3);
        sViewsWithIds.put(AppResources.id.key_screen_bottom_guideline, 4);
        sViewsWithIds.put(AppResources.id.key_screen_start_guideline, 5);
        sViewsWithIds.put(AppResources.id.key_screen_end_guideline, 6);
        sViewsWithIds.put(AppResources.id.shutter_area_center_guideline, 7);
        sViewsWithIds.put(AppResources.id.extend_recording_duration_button_lottie, 8);
        sViewsWithIds.put(AppResources.id.extend_recording_duration_button, 9);
        sViewsWithIds.put(AppResources.id.extend_recording_duration_button_text, 10);
        sViewsWithIds.put(AppResources.id.shooting_mode_list_area, 11);
        sViewsWithIds.put(AppResources.id.timer, 12);
        sViewsWithIds.put(AppResources.id.top_guideline, 13);
        sViewsWithIds.put(AppResources.id.bottom_guideline, 14);
        sViewsWithIds.put(AppResources.id.quick_setting_indicator_guideline, 15);
        sViewsWithIds.put(AppResources.id.navigation_bar_guideline, 16);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 17);
    }
    /**
     * Bit 0x1 marks a change reported by the shutter binding and 0x2 marks a full invalidation;
     * any nonzero value means a rebind is pending.
     */
    public long dirtyFlags;
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding keeps its own lifecycle owner, so the owner must be passed down
        // explicitly or the child would have none.
        shutterBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // Slot 0, the shutter binding, is the only observed local field; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeShutterBinding((ElreVioShutterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShutterBinding(ElreVioShutterBinding shutterBinding, int fieldId) {
        // Field id 0 is data binding's id for a change to the whole object. Other field ids are
        // not acted on and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so a pending 0x1 bit is replaced
                // by 0x2. Either way the value stays nonzero until executeBindings runs.
                dirtyFlags = 0x2L;
        }
        // The child is invalidated first so that its own rebind is already pending when
        // executeBindings forwards to it.
        shutterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings flushes the
        // child as part of this binding's pass.
        if (shutterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The views arrive already resolved and are passed unchanged, in the same order, to the base
     * class. No mapBindings call or tag clearing happens here, so the caller must supply every
     * view.
     */
    public ElreVioLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, RelativeLayout areaLayout, Guideline bottomGuideline, RelativeLayout extendRecordingDurationButton, LottieAnimationView extendRecordingDurationButtonLottie, TextView extendRecordingDurationButtonText, Guideline keyScreenBottomGuideline, Guideline keyScreenEndGuideline, Guideline keyScreenStartGuideline, Guideline keyScreenTopGuideline, Guideline navigationBarGuideline, ConstraintLayout quickSettingIndicatorGuideline, Guideline shuttButtonAreaCenterGuideline, Guideline shutterButtonAreaGuideline, ElreVioShutterBinding shutterBinding, TextView timer, Guideline topGuideline) {
        super(bindingComponent, root, areaLayout, bottomGuideline, extendRecordingDurationButton, extendRecordingDurationButtonLottie, extendRecordingDurationButtonText, keyScreenBottomGuideline, keyScreenEndGuideline, keyScreenStartGuideline, keyScreenTopGuideline, navigationBarGuideline, quickSettingIndicatorGuideline, shuttButtonAreaCenterGuideline, shutterButtonAreaGuideline, shutterBinding, timer, topGuideline);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings now, which keeps parent and child in
        // step within a single pass.
        ViewDataBinding.executeBindingsOn(shutterBinding);
    }
}
