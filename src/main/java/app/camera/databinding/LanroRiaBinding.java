/*
 * Binds a layer layout whose views all arrive already resolved: the constructor only forwards the
 * root and its child views to LanroRiaLayerBinding, and the class itself keeps just a dirty flag.
 * invalidateAll sets the flag, hasPendingBindings reports it and executeBindings clears it without
 * touching any view, so no layout variable or observed field is bound here.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;

public final class LanroRiaBinding extends LanroRiaLayerBinding {

  /**
   * Maps each view id to its slot in the array a mapBindings pass returns; slots run from 1 to 12,
   * one per id, and slot 0 is not assigned from this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.id.quick_setting_indicator_guideline, 1);
    sViewsWithIds.put(AppResources.id.quick_setting_guideline_land, 2);
    sViewsWithIds.put(AppResources.id.top_guideline, 3);
    sViewsWithIds.put(AppResources.id.bottom_guideline, 4);
    sViewsWithIds.put(AppResources.id.shutter_area_guideline, 5);
    sViewsWithIds.put(AppResources.id.timer, 6);
    sViewsWithIds.put(AppResources.id.screen_flash, 7);
    sViewsWithIds.put(AppResources.id.white_overlay, 8);
    sViewsWithIds.put(AppResources.id.screen_flash_icon, 9);
    sViewsWithIds.put(AppResources.id.floating_shutter_container, 10);
    sViewsWithIds.put(AppResources.id.floating_shutter_button_group, 11);
    sViewsWithIds.put(AppResources.id.voice_recognition, 12);
  }

  /**
   * Zero right after construction, so hasPendingBindings reports false until invalidateAll runs;
   * 0x1 is the only non-zero value this class writes.
   */
  public long mDirtyFlags;

  public LanroRiaBinding(DataBindingComponent bindingComponent, View root,
      Guideline bottomGuideline, FloatingShutterButtonView floatingShutterButtonGroup,
      ConstraintLayout floatingShutterContainer, LanroRiaLayerView overlayLayerView,
      Guideline quickSettingGuidelineLand, Guideline quickSettingIndicatorGuideline, RelativeLayout screenFlash,
      ImageView screenFlashIcon, Guideline shutterAreaGuideline, TimerView timer, Guideline topGuideline,
      LottieAnimationView voiceRecognition, View whiteOverlay) {
    super(bindingComponent, root, bottomGuideline, floatingShutterButtonGroup, floatingShutterContainer,
        overlayLayerView, quickSettingGuidelineLand, quickSettingIndicatorGuideline, screenFlash, screenFlashIcon,
        shutterAreaGuideline, timer, topGuideline, voiceRecognition, whiteOverlay);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigned rather than OR-ed, because a single bit is the whole state and there is nothing
      // else to keep.
      mDirtyFlags = 0x1L;
    }
    // Called after the lock is released; the pass it schedules ends in executeBindings, which
    // clears the flag again.
    requestRebind();
  }

  /**
   * Reads the flag under the same lock that every write to mDirtyFlags takes, so a 64-bit value is
   * never seen half-written by invalidateAll or executeBindings.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accepts any variable id and reports it as set without storing the value, since this class has
   * no variable fields to hold it.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Reports every field change as ignored; no observed field affects these views.
   */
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
