/*
 * Binds a toggle option item whose views are handed in already resolved and forwarded to
 * AnimatedIndicatorBaseBinding. The class keeps one dirty bit: invalidateAll sets it and requests
 * a rebind, hasPendingBindings reports it and executeBindings clears it without updating any view,
 * because no variable or observed field is bound.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;

public final class ToggleOptionItemBinding extends AnimatedIndicatorBaseBinding {

  /**
   * Slots 1 to 5, one per id; slot 0 is not assigned from this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.id.item_layout, 1);
    sViewsWithIds.put(AppResources.id.icon_background, 2);
    sViewsWithIds.put(AppResources.id.icon, 3);
    sViewsWithIds.put(AppResources.id.off_to_on_lottie, 4);
    sViewsWithIds.put(AppResources.id.option_name, 5);
  }

  /**
   * Zero after construction, since the constructor here does not invalidate; it turns non-zero
   * only through invalidateAll.
   */
  public long mDirtyFlags;

  public ToggleOptionItemBinding(DataBindingComponent bindingComponent, View root, ImageView icon,
      ImageView iconBackground, ConstraintLayout itemLayout, LottieAnimationView offToOnLottie,
      TextView optionName) {
    super(bindingComponent, root, icon, iconBackground, itemLayout, offToOnLottie, optionName);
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
