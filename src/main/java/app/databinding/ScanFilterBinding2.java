/*
 * Binds a filter panel layout in a ConstraintLayout root, with a title, a RecyclerView list, an
 * apply-all row made of a LinearLayout, RadioButton, Lottie view and StrokedTextView, and a close
 * button. inflateBindings maps the views by id into a nine-slot array and passes the close button,
 * the list and the root to ListLayoutBinding. It then clears the root tag, tags the root with the
 * binding and schedules the first bind. No variables exist, so executeBindings only zeroes
 * mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ScanFilterBinding2 extends ListLayoutBinding  {

    /**
     * Eight ids fill slots 1 to 8. Slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scan_filter_container, 1);
        sViewsWithIds.put(R.id.filter_title, 2);
        sViewsWithIds.put(R.id.filter_list, 3);
        sViewsWithIds.put(R.id.filter_apply_all, 4);
        sViewsWithIds.put(R.id.filter_apply_all_check, 5);
        sViewsWithIds.put(R.id.filter_apply_all_check_lottie, 6);
        sViewsWithIds.put(R.id.filter_apply_all_text, 7);
        sViewsWithIds.put(R.id.filter_close_button, 8);
    }

    /**
     * Nonzero while a bind is pending. The overridden methods access it under this object's lock.
     */
    public long mDirtyFlags;

    /**
     * Passes the button, list and root to ListLayoutBinding in that order.
     */
    public ScanFilterBinding2(DataBindingComponent bindingComponent, View root, Button button,
            RecyclerView recyclerView, ConstraintLayout layout) {
        super(bindingComponent, root, button, recyclerView, layout);
    }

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

    public static ScanFilterBinding2 inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ScanFilterBinding2.sViewsWithIds;
          // Nine slots: the root in 0 and the eight mapped ids in 1 to 8, for example filter_list
          // in 3 and filter_close_button in 8.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, ScanFilterBinding2.sViewsWithIds);
          LinearLayout layout = (LinearLayout) objects[4];
          RadioButton button = (RadioButton) objects[5];
          LottieAnimationView view1 = (LottieAnimationView) objects[6];
          StrokedTextView view2 = (StrokedTextView) objects[7];
          Button button1 = (Button) objects[8];
          RecyclerView view3 = (RecyclerView) objects[3];
          TextView view4 = (TextView) objects[2];
          ConstraintLayout layout1 = (ConstraintLayout) objects[1];
          ConstraintLayout layout2 = (ConstraintLayout) objects[0];
          // The superclass takes three views: slot 8 (filter_close_button), slot 3 (filter_list)
          // and the slot 0 root.
          ScanFilterBinding2 binding = new ScanFilterBinding2(bindingComponent, root, button1, view3, layout2);
          // Marks every bit dirty during setup. invalidateAll then sets the flags to 1 and
          // schedules the first bind.
          binding.mDirtyFlags = -1L;
          // Clears the tag mapBindings used to find the root, before setRootTag stores the
          // binding.
          layout2.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
