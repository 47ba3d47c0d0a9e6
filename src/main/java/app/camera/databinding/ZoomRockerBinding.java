/*
 * Binds the zoom rocker layout: its constructor takes the buttons, touch areas, slider, slider
 * wrapper and root wrapper directly and hands them to AbstractZoomRockerBinding. No variables are
 * bound, so the methods only maintain a dirty flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerButton;

public final class ZoomRockerBinding extends AbstractZoomRockerBinding {

    /**
     * Maps the ids of the two touch areas, the slider wrapper, the slider and the two buttons to
     * binding slots 1 to 6; slot 0 has no id entry.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Defaults to 0 and the constructor does not invalidate, so hasPendingBindings is false until
     * invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    static {
        VIEWS_WITH_IDS.put(AppResources.id.minus_button_touch_area, 1);
        VIEWS_WITH_IDS.put(AppResources.id.plus_button_touch_area, 2);
        VIEWS_WITH_IDS.put(AppResources.id.slider_wrapper, 3);
        VIEWS_WITH_IDS.put(AppResources.id.slider, 4);
        VIEWS_WITH_IDS.put(AppResources.id.minus_button, 5);
        VIEWS_WITH_IDS.put(AppResources.id.plus_button, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ZoomRockerBinding(DataBindingComponent dataBindingComponent, View view, ZoomRockerButton minusButton, View minusTouchArea, ZoomRockerButton plusButton, View plusTouchArea, SeekBar slider, RelativeLayout sliderWrapper, RelativeLayout rootWrapper) {
        // Arguments go to the base class in the same order they arrive, minus button first and
        // root wrapper last.
        super(dataBindingComponent, view, minusButton, minusTouchArea, plusButton, plusTouchArea, slider, sliderWrapper, rootWrapper);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
