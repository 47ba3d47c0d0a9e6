/*
 * Copies each animated float into the progress of one of the shutter's five animation views,
 * chosen by type. Types 0 and 6 drive animationView1, 1 drives animationView3, 2 drives
 * animationView4, 3 and 5 drive animationView5, and 4 and any other value drive animationView2.
 */
package accessibility;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.NightShutter;

public final class NightShutterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final NightShutter shutter;

    public NightShutterUpdateListener(final NightShutter shutter, final int type) {
        this.type = type;
        this.shutter = shutter;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        final int type = this.type;
        final NightShutter shutter = this.shutter;
        switch (type) {
            case 0:
                // getAnimatedValue returns an Object, and the cast unboxes a Float. The animator
                // must therefore produce floats, or a ClassCastException is thrown.
                shutter.binding.animationView1.setProgress((float) animator.getAnimatedValue());
                break;
            // Only this case and the default also store the value in the shutter's progress.
            case 1: {
                // The value is saved on the shutter first and then applied to the view, so
                // shutter.progress always holds the last frame set by this type.
                final float progress = shutter.progress = (float) animator.getAnimatedValue();
                shutter.binding.animationView3.setProgress(progress);
                break;
            }
            case 2:
                shutter.binding.animationView4.setProgress((float) animator.getAnimatedValue());
                break;
            case 3:
                shutter.binding.animationView5.setProgress((float) animator.getAnimatedValue());
                break;
            case 4:
                shutter.binding.animationView2.setProgress((float) animator.getAnimatedValue());
                break;
            case 5:
                shutter.binding.animationView5.setProgress((float) animator.getAnimatedValue());
                break;
            case 6:
                shutter.binding.animationView1.setProgress((float) animator.getAnimatedValue());
                break;
            default: {
                // Shares animationView2 with type 4, but only this branch records the value in
                // shutter.progress.
                final float progress = shutter.progress = (float) animator.getAnimatedValue();
                shutter.binding.animationView2.setProgress(progress);
                break;
            }
        }
    }
}
