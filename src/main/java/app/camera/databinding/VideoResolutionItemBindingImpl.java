/*
 * A caller can build the binding from views it already has, through the public constructor, or
 * from an inflated view, through inflateBindings. Only inflateBindings does the setup the other
 * bindings do in their constructors: set dirtyFlags, clear the root's plain tag, store the binding
 * on the root and request a rebind. A binding made by the public constructor starts with
 * dirtyFlags at 0 and no root tag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class VideoResolutionItemBindingImpl extends VideoResolutionItemBinding {
  public long dirtyFlags;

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

  public final static SparseIntArray viewIdMap = new SparseIntArray() {{
    StaticInitializer.in(this);
  }};

  private static final class StaticInitializer {
    static void in(SparseIntArray sparseIntArray) {
      sparseIntArray.put(AppResources.id.video_resolution_list_item, 1);
    }
  }

  /**
   * Builds the binding for video_resolution_item (the com.sec mapper's case 184): the root
   * LinearLayout in slot 0 is itemLayout, video_resolution_list_item in slot 1 is itemText.
   */
  public static VideoResolutionItemBindingImpl inflateBindings(DataBindingComponent bindingComponent, View view) {
    // Two slots, filled by one walk of the tree starting at view.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIdMap);
    LinearLayout layout = (LinearLayout) bindings[0];
    VideoResolutionItemBindingImpl binding = new VideoResolutionItemBindingImpl(bindingComponent, view, layout,
        (TextView) bindings[1]);
    // All bits are set first, then invalidateAll below narrows the value to 1; this matches the
    // order in the other bindings' constructors.
    binding.dirtyFlags = -1L;
    layout.setTag(null);
    // Stores the binding on the root so it can be fetched back from the view later.
    binding.setRootTag(view);
    binding.invalidateAll();
    return binding;
  }
}
