package animators;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Observer;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

/**
 * LiveData observer where kind picks the target type and what the changed value means. The
 * target cast fails on the first change if they disagree. Only kind 0, the crop bitmap of the
 * single scan edit screen, acts; any other kind ignores the change.
 */
public final class ScanObserver implements Observer {
    public final int kind;
    public final Object target;

    public ScanObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) this.target;
                Bitmap bitmap = (Bitmap) value;
                // A null bitmap or a disabled crop is ignored.
                if (singleScanImageEditActivity.cropImageEnabled && bitmap != null) {
                    View viewById = singleScanImageEditActivity.findViewById(R.id.crop_image_view);
                    // Width 0 means the crop view has not been laid out yet. The listener runs the
                    // update once the view has a non-zero size, then detaches.
                    if (viewById.getWidth() == 0) {
                        viewById.addOnLayoutChangeListener(new LayoutChangeListener(singleScanImageEditActivity, 0));
                        return;
                    } else {
                        // The view is already measured, so the update is posted to run after the
                        // current pass.
                        viewById.post(new SolveRexRunnable(singleScanImageEditActivity, 2));
                        return;
                    }
                }
                return;
        }
    }
}
