package elrelia.save;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;
import com.sec.android.app.camera.scanner.single.ScanSaveButton;

/**
 * Start and end hooks shared by several animations. type decides how target and extra are cast, so
 * each type needs matching objects. On start, only types 0 and 4 do more than the superclass.
 */
public final class ModeAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;
    public final Object extra;

    public ModeAnimatorListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Starting this animation cancels the view's show animation, so the two do not drive
            // the same view at once.
            case 4:
                super.onAnimationStart(animator);
                ((DocumentScanImageView) target).showAnimator.cancel();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int type = this.type;
        Object target = this.target;
        Object extra = this.extra;
        switch (type) {
            case 1:
                // The saving view (the button's second animation, the saving progress that
                // ScanSaveAnimatorListener starts when saving begins) is ended before extra runs,
                // so the Runnable sees the finished state. Only ScanSaveButton.playSaveAnimation
                // builds this kind, and nothing calls it (nor did the first commit's code).
                super.onAnimationEnd(animator);
                Log.i("ScanSaveButton", "stopSavingAnimation : onAnimationEnd");
                ((ScanSaveButton) target).mBinding.secondAnimation.cancelAnimation();
                ((Runnable) extra).run();
                return;
            default:
                // Covers type 4 and any unknown type; extra must be a FrameLayout. INVISIBLE: the
                // layout is hidden but keeps its space in the layout.
                super.onAnimationEnd(animator);
                ((FrameLayout) extra).setVisibility(View.INVISIBLE);
                return;
        }
    }
}
