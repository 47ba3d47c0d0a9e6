/*
 * Runnable that createDialer posts through runAfterLayout; it installs a dialer in the floating
 * container once layout has run. Variant 0 uses the menu's main dialer, and any other value uses
 * the side dialer. In both cases it sets the left and right button conditions, makes the right
 * button close the quick control through an ItemActionRunnable of the matching variant, sets the
 * stored level on the dialer and animates the container in.
 */
package app.galbefen;

import app.util.VisibilityCondition;

import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.Dialer;

public final class DialerSetupRunnable implements Runnable {
    public final int variant;
    public final GalbeFenView menuView;
    public final FloatingContainerWidget widget;
    /**
     * This is the level applied to the dialer after it becomes the container's centre view;
     * createDialer passes its currentLevel here.
     */
    public final int value;

    public DialerSetupRunnable(GalbeFenView galbeFenView, FloatingContainerWidget floatingContainerWidget, int value, int variant) {
        this.variant = variant;
        this.menuView = galbeFenView;
        this.widget = floatingContainerWidget;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                GalbeFenView galbeFenView = this.menuView;
                Dialer dialer = galbeFenView.dialer;
                FloatingContainerWidget floatingContainerWidget = this.widget;
                // The centre view is set before setValue and showAnimated, so the level is applied
                // to the dialer the container is about to show.
                floatingContainerWidget.setCenterView(dialer);
                floatingContainerWidget.setShowLeftButtonCondition(new VisibilityCondition(29));
                floatingContainerWidget.setShowRightButtonCondition(rightButtonCondition());
                floatingContainerWidget.setRightButtonAction(new ItemActionRunnable(galbeFenView, 0));
                galbeFenView.dialer.setValue(this.value);
                floatingContainerWidget.showAnimated(true);
                return;
            }
            default: {
                GalbeFenView galbeFenView = this.menuView;
                // This branch repeats the variant 0 sequence on sideDialer. The field is read
                // directly, so it must hold a dialer before this runs.
                Dialer sideDialer = galbeFenView.sideDialer;
                FloatingContainerWidget floatingContainerWidget = this.widget;
                floatingContainerWidget.setCenterView(sideDialer);
                floatingContainerWidget.setShowLeftButtonCondition(new VisibilityCondition(29));
                floatingContainerWidget.setShowRightButtonCondition(rightButtonCondition());
                floatingContainerWidget.setRightButtonAction(new ItemActionRunnable(galbeFenView, 1));
                galbeFenView.sideDialer.setValue(this.value);
                floatingContainerWidget.showAnimated(true);
                return;
            }
        }
    }

    /** The right button shows whenever the menu's dialer does (the kind 0 of ConditionSupplier, moved here). */
    private static java.util.function.Supplier<Boolean> rightButtonCondition() {
        // Every call returns TRUE, so the right button condition holds each time the container
        // checks it.
        return () -> {
            int initialState = GalbeFenView.INITIAL_STATE;
            return Boolean.TRUE;
        };
    }
}
