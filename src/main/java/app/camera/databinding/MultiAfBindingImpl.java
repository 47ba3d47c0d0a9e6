/*
 * Takes its view ready-made instead of looking it up, and passes it straight to the superclass.
 * The constructor calls neither setRootTag nor invalidateAll. So dirtyFlags stays 0, and no rebind
 * is pending until invalidateAll is called.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;

public final class MultiAfBindingImpl extends MultiAfBinding {
  public long dirtyFlags;

  public MultiAfBindingImpl(DataBindingComponent component, View parent, MultiAfView multiAf) {
    super(component, parent, multiAf);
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
