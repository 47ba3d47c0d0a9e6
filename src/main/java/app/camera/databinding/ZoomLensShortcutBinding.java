/*
 * Binds a zoom lens shortcut whose views are given already resolved and passed on to
 * ZoomLensShortcutBindingBase. Only a one-bit dirty flag is kept: invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * changing a view, since neither a variable nor an observed field feeds this layout.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutButton;

public final class ZoomLensShortcutBinding extends ZoomLensShortcutBindingBase {

  /**
   * Six ids fill slots 1 to 6; slot 0 is not assigned from this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.id.zoom_button, 1);
    sViewsWithIds.put(AppResources.id.zoom_button_background, 2);
    sViewsWithIds.put(AppResources.id.zoom_focus_text, 3);
    sViewsWithIds.put(AppResources.id.zoom_button_text, 4);
    sViewsWithIds.put(AppResources.id.zoom_button_x, 5);
    sViewsWithIds.put(AppResources.id.zoom_normal_text, 6);
  }

  /**
   * Zero until invalidateAll runs; hasPendingBindings reads it under the same lock every write
   * takes, so the 64-bit value is never seen half-written.
   */
  public long mDirtyFlags;

  public ZoomLensShortcutBinding(DataBindingComponent bindingComponent, View root,
      RelativeLayout zoomRoot, ImageView zoomBackground, TextView zoomFocusText, ImageView zoomX,
      LinearLayout zoomTextLayout, ZoomLensShortcutButton zoomButton, TextView zoomNormalText) {
    super(bindingComponent, root, zoomRoot, zoomBackground, zoomFocusText, zoomX, zoomTextLayout, zoomButton,
        zoomNormalText);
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
