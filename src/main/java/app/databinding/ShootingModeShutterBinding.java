/*
 * Builds the binding for a shutter area layout that includes a second layout,
 * shooting_mode_single_take_shutter_layout, whose binding is held in the base's includedPanel.
 * This binding has no expressions of its own, so its work is keeping the included binding in step:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on
 * includedPanel. inflateBindings maps twelve slots through INCLUDES and VIEW_IDS, makes this
 * binding the container of the included one, attaches it to the root and schedules the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import android.widget.FrameLayout;

public final class ShootingModeShutterBinding extends ZoomDialBinding {
    public static final ViewDataBinding.IncludedLayouts     INCLUDES;
    public static final SparseIntArray                      VIEW_IDS;
    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Member variables                       */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public long                                             mDirtyFlags;

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Static                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    static {

        // Twelve matches the slot count given to mapBindings. The entry says the view in slot 1
        // includes shooting_mode_single_take_shutter_layout, and that layout's binding goes into
        // slot 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(1, new String[]{"shooting_mode_single_take_shutter_layout"}, new
                int[]{2}, new int[]{R.layout.shooting_mode_single_take_shutter_layout});
        VIEW_IDS = new SparseIntArray();
        // Ids fill slots 3 to 11. Slots 0 and 1 are tagged views in the layout, and slot 2 holds
        // the included binding.
        VIEW_IDS.put(R.id.extend_recording_duration_button_lottie, 3);
        VIEW_IDS.put(R.id.extend_recording_duration_button, 4);
        VIEW_IDS.put(R.id.extend_recording_duration_button_text, 5);
        VIEW_IDS.put(R.id.shooting_mode_list_area, 6);
        VIEW_IDS.put(R.id.timer, 7);
        VIEW_IDS.put(R.id.top_guideline, 8);
        VIEW_IDS.put(R.id.bottom_guideline, 9);
        VIEW_IDS.put(R.id.navigation_bar_guideline, 10);
        VIEW_IDS.put(R.id.shutter_area_guideline, 11);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public ShootingModeShutterBinding(DataBindingComponent dataBindingComponent, View root, RelativeLayout layoutExtendRecordingDurationButton, Guideline guidelineTopGuideline, RelativeLayout buttonLayout, LottieAnimationView lottieAnimationView, TextView textView, ConstraintLayout containerList, Guideline guidelineBottomGuideline, ElreVioShutterBinding llShooting, TextView shootingAssistantTimerText, Guideline guidelineNavigationBarGuideline) {

        super(dataBindingComponent, root, layoutExtendRecordingDurationButton, guidelineTopGuideline, buttonLayout, lottieAnimationView, textView, containerList, guidelineBottomGuideline, llShooting, shootingAssistantTimerText, guidelineNavigationBarGuideline);

    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Override                               */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    @Override
    public final void invalidateAll() {
        synchronized(this)
        {
            // Bit 0x2 is this binding's own full invalidation. Bit 0x1 is set when the included
            // binding reports a change through onFieldChange.
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind also reaches its views.
        this.includedPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        // Checked after the lock is released, so pending work inside the included layout also
        // counts as pending here.
        if (includedPanel.hasPendingBindings())
        {
            return (true);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, and the value is dropped.
        return true;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object component, int fieldId2) {
        switch (fieldId)
        {
            // Local field 0 is the included binding. Other ids fall through to false and cause no
            // rebind.
            case 0:
                return componentLlShooting((ElreVioShutterBinding) component, fieldId2);
        }
        return false;
    }

    private boolean componentLlShooting(ElreVioShutterBinding llShooting, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which tells ViewDataBinding to request a
        // rebind. Other field ids are ignored.
        if (fieldId == 0)
        {
            synchronized(this)
            {
                mDirtyFlags |= 0x1L;
            }
                return (true);
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        this.includedPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work now, inside this pass, rather than waiting for
        // a separate rebind of its own.
        ViewDataBinding.executeBindingsOn(includedPanel);
    }

    public static ShootingModeShutterBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object includes = ShootingModeShutterBinding.INCLUDES;
                            // Slot 2 comes back as the included binding rather than a view,
                            // because INCLUDES names it; the other slots are views.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 12, ShootingModeShutterBinding.INCLUDES, ShootingModeShutterBinding.VIEW_IDS);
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
                            // Clears the layout tags on the slot 1 RelativeLayout and the slot 0
                            // ConstraintLayout, which mapBindings used to find them.
                            layout.setTag(null);
                            layout3.setTag(null);
                            // Makes this binding the container of includedPanel, so the included
                            // binding's rebind requests are routed through this binding.
                            binding.setContainedBinding(binding.includedPanel);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
