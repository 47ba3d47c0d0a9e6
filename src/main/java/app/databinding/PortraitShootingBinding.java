/*
 * Binds a shooting layout with a BokehEffectList, an effect button and title, guide text, a
 * QuadaTroView, a select background image, a floating dialer wrapper, a recording time indicator,
 * a zoom rocker and four guidelines in a ConstraintLayout root. inflateBindings maps the views by
 * id into a 14-slot array, hands them to PortraitVideoBinding in its parameter order, clears the
 * root tag, tags the root and schedules the first bind. No variables exist, so executeBindings
 * only zeroes mDirtyFlags, which invalidateAll and hasPendingBindings share under this object's
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import androidx.databinding.ViewDataBinding;

public final class PortraitShootingBinding extends PortraitVideoBinding  {

    /**
     * Thirteen ids fill slots 1 to 13. Slot 0 is the root, so the mapped array has 14 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 4);
        sViewsWithIds.put(R.id.natural_blur_view, 5);
        sViewsWithIds.put(R.id.guide_text, 6);
        sViewsWithIds.put(R.id.effect_button, 7);
        sViewsWithIds.put(R.id.effect_title, 8);
        sViewsWithIds.put(R.id.bokeh_effect_list, 9);
        sViewsWithIds.put(R.id.select_bg, 10);
        sViewsWithIds.put(R.id.effect_dialer_wrapper, 11);
        sViewsWithIds.put(R.id.recording_time_indicator, 12);
        sViewsWithIds.put(R.id.zoom_rocker, 13);
    }

    /**
     * Holds dirty bits: 1 after invalidateAll and 0 after executeBindings.
     */
    public long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Passes all views unchanged to PortraitVideoBinding.
     */
    public PortraitShootingBinding(DataBindingComponent bindingComponent, View root, BokehEffectList bokehEffectList,
            Guideline guideline, ImageButton imageButton, FloatingContainerWidget containerWidget, TextView textView,
            TextView textView2, QuadaTroView quadaTroView, Guideline guideline2,
            RecordingTimeIndicator timeIndicator, ImageView imageView, ConstraintLayout layout, Guideline guideline3,
            Guideline guideline4, ZoomRockerView zoomRockerView) {
        super(bindingComponent, root, bokehEffectList, guideline, imageButton, containerWidget, textView, textView2,
                quadaTroView, guideline2, timeIndicator, imageView, layout, guideline3, guideline4, zoomRockerView);
    }

    public static PortraitShootingBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = PortraitShootingBinding.sViewsWithIds;
          // Fourteen slots: the root in 0 and, for example, natural_blur_view in 5 and zoom_rocker
          // in 13.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 14, null, PortraitShootingBinding.sViewsWithIds);
          // The locals are read in superclass parameter order: bokeh_effect_list (slot 9) first,
          // then bottom_guideline (slot 2), effect_button (slot 7) and so on, ending with the root
          // (slot 0), shutter_area_guideline (slot 3), top_guideline (slot 1) and zoom_rocker
          // (slot 13).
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
          // Every slot from 0 to 13 reaches the constructor.
          PortraitShootingBinding binding = new PortraitShootingBinding(bindingComponent, root, list, guideline, button, widget, view1, view2, view3, guideline1, indicator, view4, layout, guideline2, guideline3, view5);
          // Marks every bit dirty during setup. invalidateAll then sets the flags to 1 and
          // schedules the first bind.
          binding.mDirtyFlags = -1L;
          // Clears the tag on the superclass's rootLayout field after mapBindings has used it.
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
