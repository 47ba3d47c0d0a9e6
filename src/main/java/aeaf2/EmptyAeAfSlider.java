/*
 * Slider base whose circle, EV-slider, touch and state operations do nothing. getEvSlider returns
 * null, and handleTouch and isPriveZaEnabled return false. It stays abstract: setAeAfMode,
 * getAeAfCircleGroup, showPriveZa, hidePriveZa, setText and setLineColor are left to subclasses.
 * Most of the no-ops are final, but the EV-slider setters and getEvSlider can still be overridden.
 */
package aeaf2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.camera.settings.ScreenElement;

import java.util.EnumSet;

public abstract class EmptyAeAfSlider extends AeAfSliderBase {

    @Override
    public final void hideAeAfCircle() {}
    @Override
    public final void showAeAfCircle() {}
    @Override
    public final boolean isPriveZaEnabled() {
        return false;
    }
    /**
     * With a null slider, any inherited code that positions the slider cannot be used here.
     */
    @Override
    public SeekBar getEvSlider() {
        return null;
    }
    @Override
    public final boolean handleTouch(MotionEvent event) {
        return false;
    }
    @Override
    public final void updateAeAfState(ScreenElement type, boolean visible, int param) {}
    @Override
    public final void resetAeAf() {}
    @Override
    public final void showEvSlider() {}
    @Override
    public final void hideEvSlider() {}
    @Override
    public final void clearAeAfState() {}
    /**
     * Replaces the base version, which would call setTranslationY on the null slider from
     * getEvSlider.
     */
    @Override
    public final void updateSliderForOrientation() {}

    /**
     * Unlike the final no-ops above, these setters can still be overridden by subclasses.
     */
    @Override
    public void setEvSliderStep(int step) {}
    @Override
    public void setSupportUi(EnumSet supportUiType) {}
    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener evSliderChangeListener) {}
    @Override
    public void setOnSeekBarTouchListener(View.OnTouchListener evSliderTouchListener) {}

    public EmptyAeAfSlider(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }
}
