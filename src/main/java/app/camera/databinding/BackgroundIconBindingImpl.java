/*
 * Binds a layout that may have several root views: mapBindings walks the whole View[] into a
 * three-slot array. Slot 0 is cast as a RelativeLayout, and viewIdMap places background in slot 1
 * and icon in slot 2. The constructor passes slots 1 and 2 up, clears slot 0's plain tag, stores
 * the binding on every root and requests a rebind. That rebind only resets dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class BackgroundIconBindingImpl extends BackgroundIconBinding {
  public long dirtyFlags;

  public BackgroundIconBindingImpl(DataBindingComponent component, View[] parents) {
    this(component, parents, ViewDataBinding.mapBindings(component, parents, 3, null, viewIdMap));
  }

  private BackgroundIconBindingImpl(DataBindingComponent component, View[] parents, Object[] bindings) {
    // parents[0] becomes the binding's root view, even when more roots were passed.
    super(component, parents[0], (RelativeLayout) bindings[1], (ImageView) bindings[2]);
    final RelativeLayout relative = (RelativeLayout) bindings[0];
    dirtyFlags = -1L;
    relative.setTag(null);
    setRootTag(parents);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  public final static SparseIntArray viewIdMap = new SparseIntArray() {{
    StaticInitializer.in(this);
  }};

  private static final class StaticInitializer {
    static void in(SparseIntArray sparseIntArray) {
      // These slot numbers are fixed and must match the casts in the private constructor: 1 for
      // the RelativeLayout and 2 for the ImageView.
      sparseIntArray.put(AppResources.id.background, 1);
      sparseIntArray.put(AppResources.id.icon, 2);
    }
  }
}
