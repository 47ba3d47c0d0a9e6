/*
 * Binds a capture-buttons layout to typed fields of CaptureButtonsBindingBase: guidelines,
 * touch-area frames, button icons, a zoomable freeze view, a close button and a group.
 * inflateBindings asks mapBindings for one slot per listed id plus the root, casts each slot to
 * its widget type and passes a fixed subset to the constructor. It then registers the binding on
 * the root. The binding has no variables or observed fields, so executeBindings only clears the
 * dirty flag that invalidateAll sets and hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ZoomableImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public final class CaptureButtonsBinding extends CaptureButtonsBindingBase {

    /**
     * Maps nineteen ids to slots 1 through 19. Slot 0 of the mapped array holds the root view.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means a rebind is pending; -1 is the all-dirty value set right after construction.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 2);
        sViewsWithIds.put(R.id.ring_light_frame, 3);
        sViewsWithIds.put(R.id.freeze_view, 4);
        sViewsWithIds.put(R.id.freeze_button_touch_area, 5);
        sViewsWithIds.put(R.id.freeze_button, 6);
        sViewsWithIds.put(R.id.freeze_button_icon, 7);
        sViewsWithIds.put(R.id.ring_light_button_touch_area, 8);
        sViewsWithIds.put(R.id.ring_light_button, 9);
        sViewsWithIds.put(R.id.ring_light_button_icon, 10);
        sViewsWithIds.put(R.id.freeze_stop_button_touch_area, 11);
        sViewsWithIds.put(R.id.freeze_stop_button, 12);
        sViewsWithIds.put(R.id.freeze_stop_button_icon, 13);
        sViewsWithIds.put(R.id.save_button_touch_area, 14);
        sViewsWithIds.put(R.id.save_button, 15);
        sViewsWithIds.put(R.id.save_button_icon, 16);
        sViewsWithIds.put(R.id.save_button_progress_icon, 17);
        sViewsWithIds.put(R.id.close_button, 18);
        sViewsWithIds.put(R.id.bottom_buttons, 19);
    }

    /**
     * Every view is handed straight to the superclass constructor, which owns the fields.
     */
    public CaptureButtonsBinding(final DataBindingComponent bindingComponent,
            final View root,
            final Group bottomButtons,
            final ImageButton closeButton,
            final FrameLayout ringLightFrame,
            final FrameLayout freezeButtonTouchArea,
            final FrameLayout ringLightButtonTouchArea,
            final FrameLayout freezeStopButtonTouchArea,
            final ZoomableImageView freezeView,
            final FrameLayout saveButtonTouchArea,
            final ImageView freezeButtonIcon,
            final FrameLayout freezeStopButton,
            final ImageView ringLightButtonIcon,
            final ImageView saveButtonIcon,
            final ImageView saveButtonProgressIcon,
            final FrameLayout saveButton) {
        super(bindingComponent, root, bottomButtons,
                closeButton,
                ringLightFrame,
                freezeButtonTouchArea,
                ringLightButtonTouchArea,
                freezeStopButtonTouchArea,
                freezeView,
                saveButtonTouchArea,
                freezeButtonIcon,
                freezeStopButton,
                ringLightButtonIcon,
                saveButtonIcon,
                saveButtonProgressIcon,
                saveButton);
    }

    @Override
    public final void executeBindings() {
        // No binding expressions exist, so clearing the flag is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Only reports this binding's flag; there are no child bindings to ask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Any invalidation collapses to bit 0x1 before a rebind is requested.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no change is ever reported as consumed.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Returns true for every id, so callers see any variable as accepted even though nothing
        // is stored.
        return true;
    }

    public static CaptureButtonsBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = CaptureButtonsBinding.sViewsWithIds;
          // Requests twenty slots: the 19 mapped ids plus the root. The casts below throw
          // ClassCastException if the layout puts a different widget type under one of these ids.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 20, null, CaptureButtonsBinding.sViewsWithIds);
          Group group = (Group) objects[19];
          ImageButton button = (ImageButton) objects[18];
          FrameLayout layout = (FrameLayout) objects[6];
          ImageView view1 = (ImageView) objects[7];
          FrameLayout layout1 = (FrameLayout) objects[5];
          FrameLayout layout2 = (FrameLayout) objects[12];
          ImageView view2 = (ImageView) objects[13];
          FrameLayout layout3 = (FrameLayout) objects[11];
          ZoomableImageView view3 = (ZoomableImageView) objects[4];
          Guideline guideline = (Guideline) objects[2];
          FrameLayout layout4 = (FrameLayout) objects[9];
          ImageView view4 = (ImageView) objects[10];
          FrameLayout layout5 = (FrameLayout) objects[8];
          ImageView view5 = (ImageView) objects[3];
          FrameLayout layout6 = (FrameLayout) objects[15];
          ImageView view6 = (ImageView) objects[16];
          ImageView view7 = (ImageView) objects[17];
          FrameLayout layout7 = (FrameLayout) objects[14];
          Guideline guideline1 = (Guideline) objects[1];
          CaptureButtonsBinding binding = new CaptureButtonsBinding(bindingComponent, root, group, button, layout, layout1, layout2, layout3, view3, layout4, view4, layout5, view5, view6, view7, layout7);
          // The all-ones flags are set first. The next statement clears the ConstraintLayout
          // root's plain tag, and only then does setRootTag store this binding for later lookup.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          // Moves the flags from -1 to 0x1 and schedules the first executeBindings.
          binding.invalidateAll();
          return binding;
    }
}
