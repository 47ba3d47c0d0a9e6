/*
 * Binds a recording progress row under a root RelativeLayout in slot 0: a ProgressBar with a
 * current-size TextView and a maximum-size TextView, found by resource id. inflateBindings fills a
 * four-slot array, casts slots 1 to 3 and passes them to the ProgressTextBinding base. It then
 * clears the root's tag, links the binding to the root and requests a rebind. invalidateAll sets
 * the dirty flag to 1 and executeBindings clears it; no variable or observed field sets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class RecordingProgressBinding extends ProgressTextBinding {

    /**
     * Three ids take slots 1 to 3. mapBindings receives 4 so the root slot is included.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        return result;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recording_progress_bar, 1);
        viewIds.put(R.id.cur_recording_size,2);
        viewIds.put(R.id.max_recording_size,3);
    }

    public RecordingProgressBinding(DataBindingComponent component, View view, TextView curRecordingSize, TextView maxRecordingSize, ProgressBar recordingProgressBar) {
        super(component,view,curRecordingSize, maxRecordingSize,recordingProgressBar);
    }

    public static RecordingProgressBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = RecordingProgressBinding.viewIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, RecordingProgressBinding.viewIds);
                            TextView view1 = (TextView) bindings[2];
                            TextView view2 = (TextView) bindings[3];
                            ProgressBar bar = (ProgressBar) bindings[1];
                            // The text views go in before the bar, in the constructor's order.
                            // Slot 2 is the current size, slot 3 the maximum size and slot 1 the
                            // progress bar.
                            RecordingProgressBinding binding = new RecordingProgressBinding(dataBindingComponent, view, view1, view2, bar);
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
