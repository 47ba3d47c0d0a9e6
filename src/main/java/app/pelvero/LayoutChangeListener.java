/*
 * Once the controller's pane has laid out after a configuration change, pushes the new parent
 * bounds to every child. It logs the pane's size and edges, tells each child that its parent
 * changed and then to update its layout, and switches the controller to the mode captured at
 * construction. Last, it stores a copy of the captured configuration and unregisters itself.
 */
package app.pelvero;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

import androidx.core.oneui.common.internal.log.LogTagHelperKt;

import com.google.android.material.oneui.floatingdock.FloatingPaneLayout;

import java.util.Collection;

import app.floatingchild.PelveRoChild;

/**
 * A one-shot global-layout callback. The PelveRoController constructor sets variant 0.
 */
public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int variant;
    public final Object payload;
    public final int mode;
    public final Object target;

    public LayoutChangeListener(PelveRoController pelveRoController, int i, Configuration configuration) {
        this.variant = 0;
        this.payload = pelveRoController;
        this.mode = i;
        this.target = configuration;
    }

    @Override
    public void onGlobalLayout() {
        switch (this.variant) {
            case 0:
                PelveRoController pelveRoController = (PelveRoController) this.payload;
                FloatingPaneLayout pelveRoLayout = pelveRoController.layout;
                LogTagHelperKt.debug(pelveRoLayout,
                        "onConfigurationChanged parentView(" + pelveRoLayout.getWidth() + ", " + pelveRoLayout.getHeight() + ") ("
                        + pelveRoLayout.getLeft() + ", " + pelveRoLayout.getTop() + ", " + pelveRoLayout.getRight() + ", " + pelveRoLayout.getBottom() + ") ");
                // For each child, onParentChanged must come before updateLayout.
                for (PelveRoChild pelveRoChild : (Collection<PelveRoChild>) pelveRoController.children.values()) {
                    pelveRoChild.onParentChanged(pelveRoLayout);
                    pelveRoChild.updateLayout(pelveRoLayout);
                }
                PelveRoController.changeMode(pelveRoController, this.mode, true, 20);
                // A copy is stored, so later changes to the passed-in Configuration do not reach
                // the controller.
                pelveRoController.configuration = new Configuration((Configuration) this.target);
                // Removal comes after all the other work; if it were left out, every later layout
                // pass would repeat the child updates and the mode change.
                pelveRoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
