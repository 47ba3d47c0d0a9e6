/*
 * Builds the time-select binding from an inflated tree whose root is a FrameLayout.
 * inflateBindings maps the tree into a seven-slot array, casts each slot into a constructor
 * argument, sets dirtyFlags to -1, clears the root's tag, records the binding and schedules a
 * rebind. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under the
 * binding's lock; no variables or observable fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class TimeSelectBindingImpl extends ExtraMenuBaseBinding {

    /**
     * Slots 1 to 6 follow the order of the puts; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.select_time_indicator_layout, 1);
        sViewsWithIds.put(R.id.select_bg, 2);
        sViewsWithIds.put(R.id.auto_text_view, 3);
        sViewsWithIds.put(R.id.max_text_view, 4);
        sViewsWithIds.put(R.id.time_indicator_layout, 5);
        sViewsWithIds.put(R.id.time_indicator_text, 6);
    }
    // dirty flag
    public long dirtyFlags;
    /**
     * Arguments are forwarded to the superclass unchanged and in the same order; inflateBindings
     * supplies them from the mapped array.
     */
    public TimeSelectBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView autoTextView,
            TextView maxTextView,
            FrameLayout selectBg,
            ImageView selectTimeIndicator,
            RelativeLayout selectTimeIndicatorLayout,
            RelativeLayout timeIndicatorLayout,
            TextView timeIndicatorText) {
        super(bindingComponent, root, autoTextView, maxTextView, selectBg, selectTimeIndicator, selectTimeIndicatorLayout, timeIndicatorLayout, timeIndicatorText);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Stores nothing; every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TimeSelectBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = TimeSelectBindingImpl.sViewsWithIds;
          // Seven slots: the root plus the six ids.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 7, null, TimeSelectBindingImpl.sViewsWithIds);
          // Slots 3 and 4 are the auto and max text ids, cast to TextView.
          TextView view1 = (TextView) objects[3];
          TextView view2 = (TextView) objects[4];
          // Slot 0 is the root. It is cast to FrameLayout, passed as the selectBg argument, and
          // has its tag cleared below.
          FrameLayout layout = (FrameLayout) objects[0];
          // Slot 2 holds the select_bg id. It is cast to ImageView and passed as the
          // selectTimeIndicator argument.
          ImageView view3 = (ImageView) objects[2];
          RelativeLayout layout1 = (RelativeLayout) objects[1];
          RelativeLayout layout2 = (RelativeLayout) objects[5];
          TextView view4 = (TextView) objects[6];
          TimeSelectBindingImpl binding = new TimeSelectBindingImpl(bindingComponent, root, view1, view2, layout, view3, layout1, layout2, view4);
          // invalidateAll overwrites the -1 with 1 two lines on; either value makes
          // hasPendingBindings report true until executeBindings runs.
          binding.dirtyFlags = -1L;
          layout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
