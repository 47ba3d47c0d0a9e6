/*
 * Binds the fun shooting mode layout. inflate builds the view, maps its ids to slots through
 * indexMap, feeds the found views to FunModeBindingBase in that base's argument order, tags the
 * root and queues a rebind. With no variables or observables, dirtyFlags only records whether a
 * rebind is pending, and executeBindings just clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.fun.FunModeContentsNavigator;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class FunModeBinding extends FunModeBindingBase {
    
    /**
     * Slot 0 is the layout root, so these 16 ids need a 17-entry array; changing a number here
     * means changing the matching views[] index in inflate.
     */
    public static final SparseIntArray indexMap = new SparseIntArray();
    
    /**
     * 0 means clean and invalidateAll sets 1; the constructor leaves it at 0, so a binding built
     * directly reads as clean until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        indexMap.put(AppResources.id.quick_setting_indicator_guideline, 1);
        indexMap.put(AppResources.id.top_guideline, 2);
        indexMap.put(AppResources.id.bottom_guideline, 3);
        indexMap.put(AppResources.id.snap_lens_name, 4);
        indexMap.put(AppResources.id.bottom_area, 5);
        indexMap.put(AppResources.id.contents_navigator, 6);
        indexMap.put(AppResources.id.contents_navigator_shutter_focused_view, 7);
        indexMap.put(AppResources.id.normal_center_button, 8);
        indexMap.put(AppResources.id.normal_fun_center_button, 9);
        indexMap.put(AppResources.id.quick_take_press_effect_image, 10);
        indexMap.put(AppResources.id.recording_time_indicator, 11);
        indexMap.put(AppResources.id.lens_guide, 12);
        indexMap.put(AppResources.id.fun_shutter_area_guideline, 13);
        indexMap.put(AppResources.id.more_lenses_back_btn_layout, 14);
        indexMap.put(AppResources.id.back_button_fun, 15);
        indexMap.put(AppResources.id.more_lenses_title, 16);
    }

    /**
     * The flag is set inside the lock, and requestRebind is called after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        // There is nothing to write to views, so a rebind only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    /**
     * Forwards already found views unchanged; root tagging and the first invalidateAll happen in
     * inflate afterwards.
     */
    public FunModeBinding(DataBindingComponent bindingComponent, View view, ImageView imageView, RelativeLayout relativeLayout, Guideline guideline, FunModeContentsNavigator funModeContentsNavigator, ImageView imageView2, Guideline guideline2, TextView textView, TextView textView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout constraintLayout, TextView textView3, Guideline guideline3) {
        super(bindingComponent, view, imageView, relativeLayout, guideline, funModeContentsNavigator, imageView2, guideline2, textView, textView2, imageView3, imageView4, imageView5, recordingTimeIndicator, constraintLayout, textView3, guideline3);
    }

    /**
     * No mapper case builds a binding for shooting_mode_fun, so this inflates it and maps its views by
     * indexMap, in the base constructor's order, which is its ids' alphabetical order as a generated
     * binding's: back_button_fun, bottom_area, bottom_guideline, contents_navigator,
     * contents_navigator_shutter_focused_view (the back button's background, shown and hidden with
     * it), fun_shutter_area_guideline, lens_guide, more_lenses_title, normal_center_button,
     * normal_fun_center_button (the quick take button), quick_take_press_effect_image,
     * recording_time_indicator, the root, snap_lens_name, top_guideline.
     */
    public static FunModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root rather than
        // parent, which mapBindings and setRootTag need; the view is then added by hand. With
        // attachToParent true, a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.shooting_mode_fun, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // This is the component set globally on DataBindingUtil, which is null unless one was set.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        Object[] views = mapBindings(component, view, 17, null, indexMap);
        // Example: views[15] is back_button_fun, so it becomes the first view argument, and
        // views[0], the root, is passed as the ConstraintLayout.
        FunModeBinding binding = new FunModeBinding(component, view, (ImageView) views[15],
                (RelativeLayout) views[5], (Guideline) views[3], (FunModeContentsNavigator) views[6],
                (ImageView) views[7], (Guideline) views[13], (TextView) views[12], (TextView) views[16],
                (ImageView) views[8], (ImageView) views[9], (ImageView) views[10],
                (RecordingTimeIndicator) views[11], (ConstraintLayout) views[0], (TextView) views[4],
                (Guideline) views[2]);
        binding.setRootTag(view);
        // Sets the flag to 1 and schedules a rebind, which only clears it again.
        binding.invalidateAll();
        return binding;
    }
}
