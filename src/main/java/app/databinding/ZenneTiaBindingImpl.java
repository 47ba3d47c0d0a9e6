/*
 * Builds and drives the header panel binding. inflateBindings maps nine slots, eight by id through
 * sViewsWithIds plus slot 0, and casts each to its view type. It passes the close button, list,
 * apply-all layout and slot 0 to HeaderBinding, clears slot 0's layout tag, tags the root and
 * requests a first rebind. The binding has no variables or observed fields, so a rebind only
 * resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ZenneTiaBindingImpl extends HeaderBinding {
    /**
     * Ids map to slots 1 through 8, for example close_button to slot 8 and list to slot 3; slot 0
     * is left for the tagged root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.scan_remove_container, 1);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.title, 2);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.list, 3);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all, 4);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all_check, 5);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all_check_lottie, 6);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.remove_apply_all_text, 7);
        ZenneTiaBindingImpl.sViewsWithIds.put(R.id.close_button, 8);
    }
    
    public ZenneTiaBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Button closeButton, final RecyclerView list, final LinearLayout applyAllLayout, final ConstraintLayout zenneTiaContainer) {
        super(dataBindingComponent, view, closeButton, list, applyAllLayout, zenneTiaContainer);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executePendingBindings, which calls executeBindings and resets the flag.
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, final Object value) {
        // Reports any id as set and drops the value.
        return true;
    }

    public static ZenneTiaBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ZenneTiaBindingImpl.sViewsWithIds;
          // 9 slots: index 0 plus the eight ids.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, ZenneTiaBindingImpl.sViewsWithIds);
          // Each cast must match the view's type in the layout, or a ClassCastException is thrown
          // here.
          Button button = (Button) objects[8];
          RecyclerView view1 = (RecyclerView) objects[3];
          LinearLayout layout = (LinearLayout) objects[4];
          RadioButton button1 = (RadioButton) objects[5];
          LottieAnimationView view2 = (LottieAnimationView) objects[6];
          StrokedTextView view3 = (StrokedTextView) objects[7];
          ConstraintLayout layout1 = (ConstraintLayout) objects[1];
          ConstraintLayout layout2 = (ConstraintLayout) objects[0];
          TextView view4 = (TextView) objects[2];
          // zenneTiaContainer is slot 0, not the scan_remove_container view in slot 1.
          ZenneTiaBindingImpl binding = new ZenneTiaBindingImpl(bindingComponent, root, button, view1, layout, layout2);
          // invalidateAll replaces this -1 with 1 before the method returns.
          binding.mDirtyFlags = -1L;
          // Only slot 0 has its layout tag cleared.
          layout2.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
