/*
 * Binds a camera layout of guidelines, buttons and a recording indicator, and keeps no binding
 * expressions. The constructor hands every view to the base class, VIEW_IDS tells the mapper which
 * slot each view id fills, and dirtyFlags only records whether a rebind is pending. invalidateAll
 * raises that flag and schedules a rebind, executeBindings simply clears it, and the only variable
 * accepted is the presenter.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaContract;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.SceneDetectButton;

public final class CalneLiaBinding extends CalneLiaControlBinding {
    public long dirtyFlags;
    /**
     * Each value is the array slot that the view with that id is stored in; slots 1 to 9 are used
     * here.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.key_screen_start_guideline, 1);
        VIEW_IDS.put(AppResources.id.key_screen_end_guideline, 2);
        VIEW_IDS.put(AppResources.id.quick_setting_indicator_guideline, 3);
        VIEW_IDS.put(AppResources.id.top_guideline, 4);
        VIEW_IDS.put(AppResources.id.bottom_guideline, 5);
        VIEW_IDS.put(AppResources.id.shutter_area_guideline, 6);
        VIEW_IDS.put(AppResources.id.recording_time_indicator, 7);
        VIEW_IDS.put(AppResources.id.trail_button, 8);
        VIEW_IDS.put(AppResources.id.night_hyper_lapse_auto_button, 9);
    }

    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings: for example, 2 after
            // invalidateAll, then 0 once bindings run.
            return dirtyFlags != 0;
        }
    }

    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks the binding dirty; requestRebind is called after the lock
            // is released, so scheduling never runs while this monitor is held.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is recognised, and its value is cast to the presenter, so a value of
        // another type throws ClassCastException; any other id returns false to report it as
        // unknown.
        switch (variableId) {
            case 3:
                presenter = (CalneLiaContract.Presenter) variable;
                return true;
            default:
                return false;
        }
    }

    public CalneLiaBinding(DataBindingComponent bindingComponent, View root, Guideline fieldId, SceneDetectButton object, RecordingTimeIndicator localFieldId, ConstraintLayout object1, Guideline view, Guideline guideline, CalneLiaTrailsButton object2) {
        super(bindingComponent, root, fieldId, object, localFieldId, object1, view, guideline, object2);
    }
}
