package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class LutItemBinding extends LutItemBindingBase {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only lut_name is mapped by id, at slot 1. Slot 0 is the root view.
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
      // 0x1 is the only bit. Setting it makes hasPendingBindings true until executeBindings runs.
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
    // Every id is reported as set and the value is ignored, since there are no variables.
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
