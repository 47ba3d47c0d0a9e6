/*
 * Builds the filter menu binding from an inflated view tree and runs the data-binding dirty-flag
 * cycle for a layout that binds no values. The public constructor maps the tree into a six-slot
 * array. The private constructor casts the slots into the base fields, tags the root and marks
 * everything dirty. requestRebind then schedules executeBindings, which only clears the flags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public final class FilterMenuBindingImpl extends FilterMenuBinding {

  /**
   * Maps layout view ids to slots in the bindings array. Slot 0 is the root, so ids start at 1,
   * and five ids plus the root give the six slots passed to mapBindings.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  static {
    VIEW_ID_MAP.put(AppResources.id.menu, 1);
    VIEW_ID_MAP.put(AppResources.id.filter_download_container, 2);
    VIEW_ID_MAP.put(AppResources.id.filter_download_button, 3);
    VIEW_ID_MAP.put(AppResources.id.create_my_filter_container, 4);
    VIEW_ID_MAP.put(AppResources.id.create_my_filter_button, 5);
  }

  /**
   * Starts as all ones, so the binding counts as pending even before invalidateAll narrows it to
   * 1. A value of 0 means there is nothing to rebind.
   */
  public long mDirtyFlags = -1;

  public FilterMenuBindingImpl(View root, DataBindingComponent bindingComponent) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
  }

  // bindings holds the root at 0 and the views of VIEW_ID_MAP at their indexes
  private FilterMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 0 is the root layout, slot 4 the create-my-filter container, slot 2 the download
      // container and slot 1 the menu, each matching its VIEW_ID_MAP entry.
      super(bindingComponent, root, (RotatableConstraintLayout) bindings[0], (ConstraintLayout) bindings[4],
              (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[1]);
      // Clears the layout tag that mapBindings read from the root view.
      this.menuLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public final void invalidateAll() {
      synchronized(this) {
          // Any non-zero value marks the binding as pending, because hasPendingBindings only
          // compares the flag with 0.
          mDirtyFlags = 1;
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
      // Reports every variable id as set but stores nothing.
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
          // No view is written here, so a rebind amounts to resetting the flag under the lock.
          mDirtyFlags = 0;
      }
  }
}
