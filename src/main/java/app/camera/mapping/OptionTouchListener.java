package app.camera.mapping;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

/**
 * Touch handling picked by type: 0 is the option panel; any other value takes no touch. The target
 * must be the matching class.
 */
public final class OptionTouchListener implements View.OnTouchListener {
    public final int type;
    public final RotatableConstraintLayout target;

    public OptionTouchListener(RotatableConstraintLayout rotatableConstraintLayout, int type) {
        this.type = type;
        this.target = rotatableConstraintLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                ProCustomOptionView proCustomOptionView = (ProCustomOptionView) this.target;
                // Returns false while the panel is hidden, so touches reach the views underneath.
                if (proCustomOptionView.mBinding.background.getVisibility() != View.VISIBLE) {
                    return false;
                }
                // The panel hides on release, while down and move events are still consumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    proCustomOptionView.hide();
                }
                return true;
            default:
                // The customized option menu's touch (type 2) stands in app.elrevio.option
                // CustomizedOptionMenuView, its only builder. Type 1 (the night
                // overlay's dismiss) was built only by the for-good camera.nightmode
                // NightShootingView and reached only it: cut.
                return false;
        }
    }
}
