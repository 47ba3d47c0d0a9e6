/*
 * Looks up the zoom rocker layout's views in one mapBindings pass into 14 slots placed by
 * viewIdMap, and passes eleven of them to the superclass. Slots 0, 1 and 7 hold the
 * ConstraintLayout root, a Guideline and an ImageView, which are cast only into locals. The
 * binding has no variables or observed fields, so a rebind only clears dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerTextView;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ZoomRockerBindingImpl extends ShootingModeCommonZoomRockerBinding {
  public long dirtyFlags;

  public ZoomRockerBindingImpl(View parent, DataBindingComponent component) {
    // 14 slots: the root in slot 0 plus the thirteen ids numbered 1 to 13.
    this(parent, component, ViewDataBinding.mapBindings(component, parent, 14, null, viewIdMap));
  }

  private ZoomRockerBindingImpl(View parent, DataBindingComponent component, Object[] bindings) {
    // Arguments follow the superclass's order, not slot order. For example, new_badge in slot 13
    // is the third view argument, right after expanded_panel from slot 3.
    super(component, parent, (Guideline) bindings[2], (View) bindings[3], 
        (ImageView) bindings[13], (RelativeLayout) bindings[8], (ImageView) bindings[12], 
        (LinearLayout) bindings[9], (TextView) bindings[10], (ImageView) bindings[11], 
        (ZoomRockerSlider) bindings[4], (StrokedTextView) bindings[6], (ZoomRockerTextView) bindings[5]);
    final Guideline bottomGuideline = (Guideline) bindings[2];
    final View expandedPanel = (View) bindings[3];
    final ImageView newBadge = (ImageView) bindings[13];
    final Guideline shutterAreaGuideline = (Guideline) bindings[1];
    final RelativeLayout toggleButton = (RelativeLayout) bindings[8];
    final ImageView toggleButtonIcon = (ImageView) bindings[12];
    final LinearLayout toggleButtonText = (LinearLayout) bindings[9];
    final TextView toggleButtonZoomText = (TextView) bindings[10];
    final ImageView toggleButtonZoomX = (ImageView) bindings[11];
    final ImageView zoomButtonX = (ImageView) bindings[7];
    final ZoomRockerSlider zoomRocker = (ZoomRockerSlider) bindings[4];
    final StrokedTextView zoomRockerText = (StrokedTextView) bindings[6];
    final ZoomRockerTextView zoomTextLayout = (ZoomRockerTextView) bindings[5];
    final ConstraintLayout toplayout = (ConstraintLayout) bindings[0];
    dirtyFlags = -1L;
    // Clears the root's plain tag; setRootTag then stores the binding under its own keyed tag.
    toplayout.setTag(null);
    setRootTag(parent);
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
      // Any nonzero value marks the binding dirty until executeBindings runs.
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
      // These numbers are written out rather than counted, so each must equal the index the
      // constructor casts. For example, zoom_rocker is 4 for the ZoomRockerSlider and
      // toggle_button is 8 for the RelativeLayout.
      sparseIntArray.put(AppResources.id.shutter_area_guideline, 1);
      sparseIntArray.put(AppResources.id.bottom_guideline, 2);
      sparseIntArray.put(AppResources.id.expanded_panel, 3);
      sparseIntArray.put(AppResources.id.zoom_rocker, 4);
      sparseIntArray.put(AppResources.id.zoom_text_layout, 5);
      sparseIntArray.put(AppResources.id.zoom_rocker_text, 6);
      sparseIntArray.put(AppResources.id.zoom_button_x, 7);
      sparseIntArray.put(AppResources.id.toggle_button, 8);
      sparseIntArray.put(AppResources.id.toggle_button_text, 9);
      sparseIntArray.put(AppResources.id.toggle_button_zoom_text, 10);
      sparseIntArray.put(AppResources.id.toggle_button_zoom_x, 11);
      sparseIntArray.put(AppResources.id.toggle_button_icon, 12);

      // 13 is the last slot, so the mapBindings count of 14 covers it; adding an id here means
      // raising that count too.
      sparseIntArray.put(AppResources.id.new_badge, 13);

    }
  }
}
