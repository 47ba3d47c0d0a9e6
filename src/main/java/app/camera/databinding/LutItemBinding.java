/*
 * Binds one row layout that shows a name in a TextView inside a ConstraintLayout root. inflate
 * builds the row, maps lut_name, wraps the row and that text view in a binding and invalidates it.
 * The other methods only track a one-bit dirty flag, since no variable or observed field reaches
 * these views.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;

public final class LutItemBinding extends LutItemBindingBase {

  /**
   * lut_name goes to slot 1 of the two-slot array that inflate maps; slot 0 is not filled from
   * this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.id.lut_name, 1);
  }

  public long mDirtyFlags;

  public LutItemBinding(View root, TextView lutName, ConstraintLayout rootLayout,
      DataBindingComponent bindingComponent) {
    super(root, lutName, rootLayout, bindingComponent);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Inflates menu_preview_lut_menu_list_item and binds it (no mapper case binds that layout, so
   * DataBindingUtil.inflate gives null): the root ConstraintLayout is the item layout, lut_name
   * in slot 1 the item text.
   */
  public static LutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
      DataBindingComponent component) {
    // Inflated with attachToRoot false so the parent only supplies layout params; the row is added
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View view = inflater.inflate(R.layout.menu_preview_lut_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    Object[] views = mapBindings(component, view, 2, null, sViewsWithIds);
    // The inflated root itself is cast to ConstraintLayout, so the layout's root element must be
    // one or this cast throws.
    LutItemBinding binding = new LutItemBinding(view, (TextView) views[1], (ConstraintLayout) view, component);
    // Marks every bit dirty before the root tag is set; invalidateAll then replaces it with 0x1.
    binding.mDirtyFlags = -1L;
    // setRootTag attaches the binding to the row root so it can later be found from that view.
    binding.setRootTag(view);
    binding.invalidateAll();
    return binding;
  }
}
