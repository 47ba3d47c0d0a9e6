/*
 * Runnable that carries one deferred UI action, picked by which constructor built it: kind 0 sets
 * up a pro slider dialer, kind 1 starts a preview animation from a bitmap. The index and level
 * fields are reused, as slider index and level for kind 0 and as rectangle width and height for
 * kind 1.
 */
package app.dralatia;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Optional;


public final class DralaTiaTask implements Runnable {
    public final int index;
    public final int kind;
    public final int level;
    public final Object target;
    public final Object value;
    public final boolean flag;

    /**
     * Kind 0: flag is passed to setSliderDimmed, so true dims the slider.
     */
    public DralaTiaTask(DralaTiaContainerView dralaTiaContainerView, DralaTiaDialer dralaTiaDialer, boolean flag, int index, int level) {
        this.kind = 0;
        this.target = dralaTiaContainerView;
        this.value = dralaTiaDialer;
        this.flag = flag;
        this.index = index;
        this.level = level;
    }

    /**
     * Kind 1 takes flag last, unlike the kind 0 constructor.
     */
    public DralaTiaTask(PreviewAnimationLayerView previewAnimationLayerView, Bitmap bitmap, int index, int level, boolean flag) {
        this.kind = 1;
        this.target = previewAnimationLayerView;
        this.value = bitmap;
        this.index = index;
        this.level = level;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DralaTiaContainerView dralaTiaContainerView = (DralaTiaContainerView) this.target;
                DralaTiaDialer dralaTiaDialer = (DralaTiaDialer) this.value;
                boolean flag = this.flag;
                int index = this.index;
                // autoFlag stays true for the whole update and is cleared on both the normal path
                // and the exception path.
                dralaTiaContainerView.autoFlag = true;
                try {
                    dralaTiaDialer.setSliderDimmed(flag);
                    dralaTiaContainerView.setupSliderMode(index, dralaTiaDialer, flag);
                    int sliderValue = this.level;
                    // A dimmed slider is centered, so a max of 9 gives 4 by integer division;
                    // otherwise sliders 1 and 2 show one less than level, so level 5 shows 4.
                    if (flag) {
                        sliderValue = dralaTiaContainerView.getMaxValue(index) / 2;
                    } else if (index == 1 || index == 2) {
                        sliderValue--;
                    }
                    dralaTiaDialer.setValue(sliderValue);
                    // Skipped when the dialer has no display text.
                    Optional.ofNullable(dralaTiaDialer.getDisplayLevelText()).ifPresent(new FloatingWidgetConsumer(dralaTiaContainerView, index, 1));
                    if (!flag) {
                        // currentValue keeps the raw level, not the decremented slider value;
                        // sliders 3 and 6 also refresh their reset button.
                        dralaTiaContainerView.currentValue = this.level;
                        if (index == 3 || index == 6) {
                            dralaTiaContainerView.updateResetButton(index);
                        }
                    }
                    dralaTiaContainerView.autoFlag = false;
                    return;
                } catch (Throwable th) {
                    dralaTiaContainerView.autoFlag = false;
                    throw th;
                }
            default:
                Bitmap bitmap = (Bitmap) this.value;
                ((PreviewAnimationLayerView) this.target).startPreviewAnimation(bitmap, new Rect(0, 0, this.index, this.level), this.flag, bitmap);
                return;
        }
    }
}
