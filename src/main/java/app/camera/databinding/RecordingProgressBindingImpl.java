/*
 * Completes ProgressBinding for a layout with a progress bar and two size texts. It uses one dirty
 * flag that invalidateAll sets and executeBindings clears, and it pushes nothing into the views.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class RecordingProgressBindingImpl extends ProgressBinding {

    /**
     * Assigns slots 1 to 3 to the bar, the current size and the max size. The constructor takes
     * the two texts first and the bar last, so slot numbers are not parameter positions.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(AppResources.id.recording_progress_bar, 1);
        viewIndexes.put(AppResources.id.cur_recording_size, 2);
        viewIndexes.put(AppResources.id.max_recording_size, 3);
    }

    /**
     * Defaults to 0, so a new instance has no pending bindings until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        // Returns false, so changes never cause a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public RecordingProgressBindingImpl(DataBindingComponent component, View normalProgressRoot, TextView curRecordingSize, TextView maxRecordingSize, ProgressBar recordingProgressBar) {
        super(component, normalProgressRoot, curRecordingSize, maxRecordingSize, recordingProgressBar);
    }
}
