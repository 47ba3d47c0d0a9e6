/*
 * Binds a floating control container with a monitor panel and three option buttons, each an image
 * plus a text. inflateBindings maps the root into 16 slots, passes most of them to RalvoDorBinding
 * through the constructor, clears the root's lookup tag, tags the root with the binding and calls
 * invalidateAll. Nothing is bound to variables, so the overridden methods only manage the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import androidx.databinding.ViewDataBinding;

public final class FloatingContainerBinding3 extends RalvoDorBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 15, and slot 0 has no entry: it is the root ConstraintLayout, which
        // mapBindings finds by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_guideline, 1);
        sViewsWithIds.put(R.id.shutter_area_guideline, 2);
        sViewsWithIds.put(R.id.collapsed_panel, 3);
        sViewsWithIds.put(R.id.dialer_zebra_wrapper, 4);
        sViewsWithIds.put(R.id.monitor_panel_wrapper, 5);
        sViewsWithIds.put(R.id.exposure_monitor_panel, 6);
        sViewsWithIds.put(R.id.off_button, 7);
        sViewsWithIds.put(R.id.off_image, 8);
        sViewsWithIds.put(R.id.off_text, 9);
        sViewsWithIds.put(R.id.false_color_button, 10);
        sViewsWithIds.put(R.id.false_color_image, 11);
        sViewsWithIds.put(R.id.false_color_text, 12);
        sViewsWithIds.put(R.id.zebra_pattern_button, 13);
        sViewsWithIds.put(R.id.zebra_pattern_image, 14);
        sViewsWithIds.put(R.id.zebra_pattern_text, 15);
    }

    /**
     * The 17 views are forwarded to RalvoDorBinding in exactly this order, so the order
     * must match that constructor's parameter list.
     */
    public FloatingContainerBinding3(DataBindingComponent bindingComponent, View root, Guideline guideline, View view,
            FloatingContainerWidget widget, ConstraintLayout layout, LinearLayout buttonLayout, ImageView image,
            TextView text, ConstraintLayout secondLayout, FloatingContainerWidget secondWidget,
            LinearLayout secondButtonLayout, ImageView secondImage, TextView secondText,
            LinearLayout thirdButtonLayout, ImageView thirdImage, TextView thirdText) {
        super(bindingComponent, root, guideline, view, widget, layout, buttonLayout, image, text, secondLayout,
                secondWidget, secondButtonLayout, secondImage, secondText, thirdButtonLayout, thirdImage, thirdText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 whether the flags held -1 from inflateBindings or 0 after an
                // earlier executeBindings, then schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, since the class has no variable fields to
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is all a rebind does here, and no view values are written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    /**
     * Walks the view tree under the given root, and a view of the wrong type in any slot ends in a
     * ClassCastException at the casts below.
     */
    public static FloatingContainerBinding3 inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, (ViewDataBinding.IncludedLayouts) null, FloatingContainerBinding3.sViewsWithIds);
          // Arguments follow the constructor list, not slot numbers: slot 6, the exposure monitor
          // panel, goes fourth as layout, and slot 0 goes eighth as secondLayout.
          FloatingContainerBinding3 binding = new FloatingContainerBinding3(component, view, // 16
                (Guideline) bindings[1],
                (View) bindings[3],
                (FloatingContainerWidget) bindings[4],
                (ConstraintLayout) bindings[6],
                (LinearLayout) bindings[10],
                (ImageView) bindings[11],
                (TextView) bindings[12],
                (ConstraintLayout) bindings[0],
                (FloatingContainerWidget) bindings[5],
                (LinearLayout) bindings[7],
                (ImageView) bindings[8],
                (TextView) bindings[9],
                (LinearLayout) bindings[13],
                (ImageView) bindings[14],
                (TextView) bindings[15]);
          // Marks everything dirty, and invalidateAll below then narrows it to 0x1, so the binding
          // ends with one pending rebind.
          binding.mDirtyFlags = -1L;
          // Clears the tag mapBindings used to locate the root before the root is tagged with this
          // binding.
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
