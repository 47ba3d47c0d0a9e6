/*
 * Applies one captured slider adjustment to whatever target it is given, with the kind chosen at
 * construction deciding both the arithmetic and the target type each branch casts to. The step
 * size and offsets are read from the container when accept runs, not at construction, so they
 * reflect the container's current values.
 */
package app.dralatia;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaListener;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

/**
 * Kinds 0 to 2 forward an adjusted value to the view's DralaTiaValueChangedListener. The four-argument constructor
 * sets kind 3, which hides a floating widget.
 */
public final class DralaTiaLayoutConsumer implements Consumer {
    public final DralaTiaContainerView container;
    public final int kind;
    public final boolean visible;
    public final int x;
    public final int y;

    /**
     * Any kind other than 0, 1 or 2 passed here also takes the hiding branch.
     */
    public DralaTiaLayoutConsumer(DralaTiaContainerView dralaTiaContainerView, int x, int y, boolean visible, int kind) {
        this.kind = kind;
        this.container = dralaTiaContainerView;
        this.x = x;
        this.y = y;
        this.visible = visible;
    }

    @Override
    public final void accept(Object target) {
        int kind = this.kind;
        int y = this.y;
        int x = this.x;
        boolean visible = this.visible;
        DralaTiaContainerView dralaTiaContainerView = this.container;
        switch (kind) {
            case 0: {
                int unsetId = DralaTiaContainerView.UNSET_ID;
                ((DralaTiaListener.DralaTiaValueChangedListener) target).onSliderValueChanged(x, y - dralaTiaContainerView.getStepSize(x));
                break;
            }
            case 1:
                ((DralaTiaListener.DralaTiaValueChangedListener) target).onSliderValueChanged(x, y + dralaTiaContainerView.tintOffset);
                break;
            case 2:
                ((DralaTiaListener.DralaTiaValueChangedListener) target).onSliderValueChanged(x, y + dralaTiaContainerView.exposureOffset);
                break;
            default: {
                FloatingContainerWidget floatingContainerWidget = (FloatingContainerWidget) target;
                int unsetId = DralaTiaContainerView.UNSET_ID;
                // Visibility 0 is View.VISIBLE; an already hidden widget is left alone and the
                // presenter is not notified again.
                if (floatingContainerWidget.getVisibility() == 0) {
                    floatingContainerWidget.hideWithAnimation(visible);
                    dralaTiaContainerView.presenter.onSliderHide(x, y);
                }
                break;
            }
        }
    }

    /**
     * Argument order differs from the other constructor: visible comes before x and y.
     */
    public DralaTiaLayoutConsumer(DralaTiaContainerView dralaTiaContainerView, boolean visible, int x, int y) {
        this.kind = 3;
        this.container = dralaTiaContainerView;
        this.visible = visible;
        this.x = x;
        this.y = y;
    }
}
