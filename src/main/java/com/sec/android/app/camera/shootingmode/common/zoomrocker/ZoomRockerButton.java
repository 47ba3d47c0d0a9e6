/*
 * Zoom rocker button that shows an icon inside an inner layout, with the icon taken from the
 * view's styled attribute. The show and hide animation sets animate this whole view, while dimming
 * and the dark or light background act only on the inner layout. Because dim alpha sits on the
 * inner layout and show/hide alpha on the outer view, the two never overwrite each other.
 * resetState cancels everything and restores the resting look for the current dimmed flag.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.RelativeImageBinding2;
import app.interpolator.PresetPathInterpolator;
import app.camera2.DeviceUtils;
import app.zoom.listeners.ZoomRockerButtonFadeListener;

import com.sec.android.app.camera.R;

public class ZoomRockerButton extends RelativeLayout {
    public final RelativeImageBinding2 binding;
    public boolean dimmed;
    public final AnimatorSet hideAnimSet = new AnimatorSet();
    public final AnimatorSet showAnimSet = new AnimatorSet();
    /**
     * Icon drawable id from the first attribute of the ZoomRockerButton styleable; it stays 0 when
     * attrs is null or the attribute is absent.
     */
    public int styleResId;

    public ZoomRockerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.binding = (RelativeImageBinding2) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_common_zoom_rocker_button, this, true, DataBindingUtil.getDefaultComponent());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomRockerButton);
            // If reading throws, the array is closed and any close error is attached as suppressed
            // before the original is rethrown; on success it is closed after the try.
            try {
                this.styleResId = a.getResourceId(0, 0);
            } catch (Throwable t) {
                if (a != null) {
                    try {
                        a.close();
                    } catch (Throwable closeError) {
                        t.addSuppressed(closeError);
                    }
                }
                throw t;
            }
            a.close();
        }
        this.binding.iconView.setImageResource(this.styleResId);
        // Show: alpha from 0 to 1 together with scale from 0.5 to 1, the scale given 200 and
        // preset curve 9.
        this.showAnimSet.playTogether(DeviceUtils.createAlphaAnimator(this, 0.0f, 1.0f), DeviceUtils.createScaleAnimator(this, 0.5f, 1.0f, 200, new PresetPathInterpolator(9)));
        this.showAnimSet.addListener(new ZoomRockerButtonFadeListener(this, 0));
        // Hide reverses the scale with the same 200 and curve but gives the alpha 100, so the
        // button is transparent before the shrink ends.
        this.hideAnimSet.playTogether(DeviceUtils.createTimedAlphaAnimator(100, this, 1.0f, 0.0f), DeviceUtils.createScaleAnimator(this, 1.0f, 0.5f, 200, new PresetPathInterpolator(9)));
        this.hideAnimSet.addListener(new ZoomRockerButtonFadeListener(this, 1));
        // Appends a comma and the localized word for button to the description already set, so
        // accessibility reads the role after the label.
        setContentDescription(getContentDescription() + "," + getResources().getString(R.string.button));
    }

    public final void resetState() {
        if (this.showAnimSet.isStarted()) {
            this.showAnimSet.cancel();
        }
        if (this.hideAnimSet.isStarted()) {
            this.hideAnimSet.cancel();
        }
        // The property animation that setDimmed starts is cancelled too; the layout's alpha then
        // jumps to the final dim level, 0.5 when dimmed and 1 otherwise.
        this.binding.layout.animate().cancel();
        this.binding.layout.setAlpha(this.dimmed ? 0.5f : 1.0f);
        // Outer alpha and scale return to the state a finished show set would leave.
        setAlpha(1.0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    /**
     * The flag is not stored; only the background drawable changes.
     */
    public void setDarkMode(boolean darkMode) {
        int resId;
        if (darkMode) {
            resId = R.drawable.zoom_rocker_slide_btn_bg_dark;
        } else {
            resId = R.drawable.zoom_rocker_slide_btn_bg_light;
        }
        Drawable drawable = getContext().getDrawable(resId);
        this.binding.layout.setBackground(drawable);
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        // The property animator starts by itself without start() and fades over 100 linearly; a
        // later resetState cancels it and snaps to the same target.
        this.binding.layout.animate().alpha(dimmed ? 0.5f : 1.0f).setDuration(100).setInterpolator(new LinearInterpolator());
    }
}
