/*
 * Reacts to the start, end and cancel events of an animator driving a DocumentScanImageView,
 * choosing behaviour by the type code given at construction. Type 0 redraws the view when the
 * animation starts and clears its uniformHandles flag when it ends. Type 1 replaces the view's
 * line, dim and handle paints when the animation is cancelled. Every other combination of type and
 * event only delegates to the adapter.
 */
package cropper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.PaintUtil;
import com.sec.android.app.camera.cropper.view.DocumentScanImageView;

/**
 * The same instance serves only one behaviour, fixed by type; one listener is needed per animation
 * kind.
 */
public final class CropAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final DocumentScanImageView view;

    public CropAnimatorListener(DocumentScanImageView documentScanImageView, int i) {
        super();
        this.type = i;
        this.view = documentScanImageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 1:
                super.onAnimationCancel(animator);
                DocumentScanImageView documentScanImageView = this.view;
                // Fresh paint objects replace the current ones, so no colour or other setting an
                // update applied mid-animation survives the cancel.
                documentScanImageView.setLinePaint(PaintUtil.newPathPaint(documentScanImageView.getContext()));
                this.view.setDimPaint(PaintUtil.newOverlayPaint(this.view.getContext()));
                this.view.setHandlePaint(PaintUtil.newPolygonPaint(this.view.getContext()));
                // The new line paint's colour is then set explicitly from the colour resource,
                // overriding whatever colour the new paint starts with.
                this.view.getLinePaint().setColor(ContextCompat.getColor(this.view.getContext(), R.color.document_scan_defaultColor));
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                super.onAnimationEnd(animator);
                // Runs only on a normal or cancelled end of a type 0 animation, after which
                // handles are no longer drawn uniformly.
                this.view.uniformHandles = false;
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
         switch (this.type) {
            case 0:
                super.onAnimationStart(animator);
                // Requests a redraw immediately so the first animated state shows without waiting
                // for the first update callback.
                this.view.invalidate();
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
