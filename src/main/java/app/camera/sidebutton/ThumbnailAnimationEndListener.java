package app.camera.sidebutton;

import android.graphics.Bitmap;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

/**
 * Shows the thumbnail when the spring ends, whether it finished or was cancelled, once: the
 * listener then leaves the spring. The mirroring flag is passed on unchanged.
 */
public final class ThumbnailAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {

    public final LeftButtonView leftButtonView;

    public final Bitmap thumbnail;

    public final boolean selfieMirroring;

    public ThumbnailAnimationEndListener(final LeftButtonView leftButtonView,
            final Bitmap thumbnail, final boolean selfieMirroring) {
        this.leftButtonView = leftButtonView;
        this.thumbnail = thumbnail;
        this.selfieMirroring = selfieMirroring;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation dynamic, boolean parent, float value,
            float velocity) {
        dynamic.removeEndListener(this);
        leftButtonView.showThumbnail(thumbnail, selfieMirroring);
    }
}
