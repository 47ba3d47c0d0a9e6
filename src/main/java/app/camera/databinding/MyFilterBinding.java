/*
 * Binds a filter overlay layout from its root view alone: the public constructor maps the root's
 * views into a seven-slot array, and the private one picks four of them for OverlayBaseBinding,
 * then tags the root and invalidates. Afterwards the class only tracks a one-bit dirty flag,
 * because no variable or observed field updates these views.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class MyFilterBinding extends OverlayBaseBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.id.left_padding, 1);
    sViewsWithIds.put(AppResources.id.filter_dot, 2);
    sViewsWithIds.put(AppResources.id.my_filter_layout, 3);
    sViewsWithIds.put(AppResources.id.open_my_filter, 4);
    sViewsWithIds.put(AppResources.id.my_filter_plus_lottie, 5);
    sViewsWithIds.put(AppResources.id.plus_background, 6);
  }

  /**
   * Holds -1 (all bits) as soon as the private constructor's super call returns, then
   * invalidateAll sets it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public MyFilterBinding(View root, DataBindingComponent bindingComponent) {
    // mapBindings runs in the argument of this(...), before any field of this object is set, so
    // the array exists by the time super receives its views.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private MyFilterBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    // Only slots 0, 1, 4 and 6 are handed on, each cast to the type the base constructor expects;
    // a layout element of another type at those ids makes the cast throw.
    super(bindingComponent, root
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[1]
        , (android.widget.Button) bindings[4]
        , (android.view.View) bindings[6]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
}
