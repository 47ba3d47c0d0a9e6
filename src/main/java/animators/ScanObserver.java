package animators;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.animation.DispatchingCallback;
import app.camera.action.CameraSession;
import app.scan.text.TextScanFragment;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import java.util.Objects;

/**
 * LiveData observer where values picks the target type and what the changed value means. The
 * target cast fails on the first change if they disagree. (Type 2, the attach media type, belongs
 * to its one builder, app.attach.AttachFragment.)
 */
public final class ScanObserver implements Observer {
    public final int values;
    public final Object target;

    public ScanObserver(Object target, int values) {
        this.values = values;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.values) {
            case 0:
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) this.target;
                Bitmap bitmap = (Bitmap) obj;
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
            case 1:
                TextScanFragment textScanFragment = (TextScanFragment) this.target;
                Bitmap snapshot = (Bitmap) obj;
                textScanFragment.rotation = ((Camera) textScanFragment.activity).getDisplayRotation2();
                StringBuilder sb = new StringBuilder("onViewCreated : lastOrientation = ");
                androidx.compose.remote.core.operations.a_2.D(textScanFragment.rotation, sb, "TextScanFragment");
                TextExtractionView textExtractionView = textScanFragment.binding.textExtractionView;
                LinearLayout contentLayout = textScanFragment.binding.contentLayout;
                LinearLayout buttonLayout = textScanFragment.binding.buttonLayout;
                FitsSizePredicate fitsSizePredicate = textScanFragment.resultHandler;
                CameraSession cameraSession = textScanFragment.launcherCallback;
                // Fails fast on a missing launcher callback before the view is initialized with
                // it.
                Objects.requireNonNull(cameraSession);
                textExtractionView.initialize(contentLayout, buttonLayout, fitsSizePredicate, new DispatchingCallback(cameraSession, 14));
                textScanFragment.binding.scanPreview.setPreviewRect((Rect) textScanFragment.viewModel.previewRect.getValue());
                // In a sideways rotation the scan image is left unchanged.
                if (!textScanFragment.isRotatedSideways()) {
                    // A preview height of 0 or less means the window is unmeasured. The deferred
                    // path later reads the snapshot from the view model, not the one passed here.
                    if (((Camera) textScanFragment.activity).getPreviewHeight() <= 0) {
                        Log.w("TextScanFragment", "onViewCreated : window is not measured yet, defer scan image layout");
                        textScanFragment.binding.textScanMain.addOnLayoutChangeListener(new LayoutChangeListener(textScanFragment, 3));
                        return;
                    } else {
                        textScanFragment.updateScanImage(snapshot);
                        return;
                    }
                }
                return;
        }
    }
}
