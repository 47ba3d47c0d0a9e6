package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

/**
 * The views come from the constructor arguments, not from mapBindings.
 */
public final class VideoResolutionItemBindingImpl extends VideoResolutionItemBinding {
  public long dirtyFlags;

  /**
   * Neither dirtyFlags nor a root tag is set here, so nothing is pending until invalidateAll runs.
   */
  public VideoResolutionItemBindingImpl(DataBindingComponent component, View parent, LinearLayout itemLayout, TextView itemText) {
    super(component, parent, itemLayout, itemText);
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

  /**
   * Gives video_resolution_list_item slot 1, leaving slot 0 to the root.
   */
  public final static SparseIntArray viewIdMap = new SparseIntArray() {{
    StaticInitializer.in(this);
  }};

  private static final class StaticInitializer {
    static void in(SparseIntArray sparseIntArray) {
      sparseIntArray.put(AppResources.id.video_resolution_list_item, 1);
    }
  }
}
