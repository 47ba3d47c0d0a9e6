/*
 * Animator listener whose effect on a DocumentScanImageView depends on the mode given at
 * construction. In mode 0, start invalidates the view and end clears isAnimating. In mode 1,
 * cancel rebuilds the path, point and border paints and recolors the path paint. Every other mode
 * and event only calls the superclass.
 */
package app.crop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

import util.CameraStateMapper;

public final class ScanViewAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final DocumentScanImageView view;

    public ScanViewAnimatorListener(DocumentScanImageView documentScanImageView, int i) {
        this.mode = i;
        this.view = documentScanImageView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationCancel(animator);
                // New Paint objects discard any colors that ScanViewAnimatorUpdater modes 2 and 3
                // wrote into the previous pathPaint and borderPaint.
                view.pathPaint = CameraStateMapper.createPathPaint(view.getContext());
                view.pointPaint = CameraStateMapper.createPointPaint(view.getContext());
                view.borderPaint = CameraStateMapper.createBorderPaint(view.getContext());
                view.pathPaint.setColor(ContextCompat.getColor(view.getContext(), R.color.document_scan_path_color));
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                // Animator.cancel() also calls onAnimationEnd, so a cancelled mode 0 animation
                // clears isAnimating here as well.
                view.isAnimating = false;
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationStart(animator);
                view.invalidate();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
