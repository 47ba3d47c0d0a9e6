/*
 * Drives the night shutter's five animation views from animator start and end events, with the
 * behaviour picked by type. At start, each type shows or hides its own set of views. At end, types
 * 1, 3 and 4 reset the shutter's attributes and then notify the matching optional listener. All
 * other types fall through to the adapter's empty behaviour.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.widget.NightShutter;

public final class NightShutterAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Types 0 to 3 have their own start branches; 4 and any other value share the default start
     * branch.
     */
    public final int type;
    public final NightShutter shutter;

    public NightShutterAnimatorListener(final NightShutter shutter, final int type) {
        super();
        this.type = type;
        this.shutter = shutter;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        switch (this.type) {
            case 1:
                Log.d("NightShutter", "startFastFillMoonAnimation onAnimationEnd");
                // The reset runs before the listener is called, so the callback sees the shutter
                // already reset.
                this.shutter.resetShutterAttribute();
                // The fast fill listener is optional; when it is null, only the reset happens.
                if (this.shutter.fastFillMoonListener != null) {
                    this.shutter.fastFillMoonListener.onFinished();
                    break;
                }
                break;
            // Types 3 and 4 end the same way, both reporting onStopped to the fill-moon listener.
            case 3:
                this.shutter.resetShutterAttribute();
                if (this.shutter.fillMoonListener != null) {
                    this.shutter.fillMoonListener.onStopped();
                    break;
                }
                break;
            case 4:
                this.shutter.resetShutterAttribute();
                if (this.shutter.fillMoonListener != null) {
                    this.shutter.fillMoonListener.onStopped();
                    break;
                }
                break;
            default:
                // Types 0 and 2 and any unlisted value end with no reset and no notification.
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (this.type) {
            // Type 0 shows only the full moon (animationView5). The stop view (animationView3) is left as it is.
            case 0:
                this.shutter.binding.animationView2.setVisibility(View.INVISIBLE);
                this.shutter.binding.animationView1.setVisibility(View.INVISIBLE);
                this.shutter.binding.animationView5.setVisibility(View.VISIBLE);
                break;
            // Only shows animationView2 and leaves every other view as it was.
            case 1:
                Log.d("NightShutter", "startFastFillMoonAnimation onAnimationStart");
                this.shutter.binding.animationView2.setVisibility(View.VISIBLE);
                break;
            case 2:
                Log.d("NightShutter", "startFillMoonAnimation onAnimationStart");
                // Clears animationView1's background but leaves it visible, unlike the other
                // branches that hide it.
                this.shutter.binding.animationView1.setBackground(null);
                this.shutter.binding.animationView2.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Shows animationView4 and hides views 1 to 3; animationView5 keeps its current
                // visibility.
                this.shutter.binding.animationView4.setVisibility(View.VISIBLE);
                this.shutter.binding.animationView2.setVisibility(View.INVISIBLE);
                this.shutter.binding.animationView3.setVisibility(View.INVISIBLE);
                this.shutter.binding.animationView1.setVisibility(View.INVISIBLE);
                break;
            default:
                // Reached by type 4 and any unlisted type. Unlike type 0, it also hides the stop
                // view (animationView3).
                this.shutter.binding.animationView5.setVisibility(View.VISIBLE);
                this.shutter.binding.animationView2.setVisibility(View.INVISIBLE);
                this.shutter.binding.animationView3.setVisibility(View.INVISIBLE);
                this.shutter.binding.animationView1.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
