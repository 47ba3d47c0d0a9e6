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

/**
 * Capture-button binding with 19 mapped ids and 14 views. It binds no data, and its dirty state is
 * bit 0x1.
 */
public final class CaptureButtonsBinding extends CaptureButtonsBindingBase {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 19 follow layout order. top_guideline, navigation_bar_guideline,
        // freeze_button, ring_light_button and freeze_stop_button_icon have slots but no
        // constructor parameter.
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
     * Parameters follow neither slot nor name order. For example, saveButton (slot 15) comes last,
     * after saveButtonProgressIcon (slot 17).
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
        // Views are forwarded by position. Many share FrameLayout or ImageView as their type, so
        // swapping two still compiles but binds the wrong view.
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
        synchronized (this) {
            // Clearing the flags is the whole bind pass.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This reads under the same lock as invalidateAll, so a pending request is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set before the rebind request, so the requested pass has work pending.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Any variable is reported as handled and nothing is stored.
        return true;
    }
}
