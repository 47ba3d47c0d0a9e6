/*
 * Binds a layout with several roots and no id map: mapBindings fills six slots. The six
 * FloatingContainerWidget views go to the superclass in slot order 0, 3, 2, 1, 5, 4. The
 * constructor then clears the plain tag of each of the six container fields, stores the binding on
 * every root and requests a rebind. That rebind only resets dirtyFlags.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerBindingImpl3 extends FloatingContainersBaseBinding {
  public long dirtyFlags;

  public FloatingContainerBindingImpl3(DataBindingComponent component, View[] parents) {
    // Six slots, one per container widget; no id map is passed.
    this(component, parents, ViewDataBinding.mapBindings(component, parents, 6, null, null));
  }

  private FloatingContainerBindingImpl3(DataBindingComponent component, View[] parents, Object[] bindings) {
    // The position of each argument, not its slot number, decides which container field a widget
    // ends up in.
    super(component, parents[0], (FloatingContainerWidget) bindings[0], (FloatingContainerWidget) bindings[3], (FloatingContainerWidget) bindings[2], (FloatingContainerWidget) bindings[1], (FloatingContainerWidget) bindings[5], (FloatingContainerWidget) bindings[4]);
    dirtyFlags = -1L;
    firstContainer.setTag(null);
    secondContainer.setTag(null);
    thirdContainer.setTag(null);
    fourthContainer.setTag(null);
    fifthContainer.setTag(null);
    sixthContainer.setTag(null);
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
}
