/*
 * Binds no views and no variables; the caller's index becomes the superclass's observer count.
 * dirtyFlags starts at 0; invalidateAll sets it to 1 and schedules executeBindings, which clears
 * it again.
 */
package app.camera.databinding;

import android.view.View;

public final class PlainBindingImpl extends PlainBinding {
  public long dirtyFlags;

  public PlainBindingImpl(Object component, View parent, int index) {
    super(component, parent, index);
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
