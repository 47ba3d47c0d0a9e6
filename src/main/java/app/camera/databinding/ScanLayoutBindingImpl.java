/*
 * Binds a layout with several roots into two slots. Slot 0 is cast as the LinearLayout, and slot
 * 1, found by scan_icon through viewIdMap, as the ImageView; both go to the superclass. Instead of
 * clearing a tag, the constructor gives the container view the localized scan string as its tag.
 * It then stores the binding on the roots and requests a rebind, which only resets dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class ScanLayoutBindingImpl extends ImageLinearBaseBinding {
  public long dirtyFlags;

  public ScanLayoutBindingImpl(DataBindingComponent component, View[] parents) {
    this(component, parents, ViewDataBinding.mapBindings(component, parents, 2, null, viewIdMap));
  }

  private ScanLayoutBindingImpl(DataBindingComponent component, View[] parents, Object[] bindings) {
    super(component, parents[0], (ImageView) bindings[1], (LinearLayout) bindings[0]);
    dirtyFlags = -1L;
    // The string is read from the container's own resources, so it follows that view's current
    // locale and configuration.
    container.setTag(container.getResources().getString(AppResources.string.scan));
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
      sparseIntArray.put(AppResources.id.scan_icon, 1);
    }
  }
}
