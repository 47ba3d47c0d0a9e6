/*
 * Applies a per-item update to the presenter's panel for each boxed item id it receives. Kinds 0
 * and 2 set the item's checked state from the presenter's isItemEnabled. Kind 1 and every other
 * kind remove its highlight. The presenter's panel must be a QuataVikPanelView, otherwise the
 * casts throw ClassCastException.
 */
package quatavik;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

import java.util.function.Consumer;

public final class PanelConsumer implements Consumer {
    public final int kind;
    public final ProControlPanelPresenter controller;

    public PanelConsumer(ProControlPanelPresenter controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        // A non-Integer value fails this cast; a null one passes it but throws
        // NullPointerException when unboxed below.
        Integer boxed = (Integer) value;
        switch (kind) {
            case 0:
                {
                    ProControlPanelPresenter controller = this.controller;
                    QuataVikView2 panel = controller.panel;
                    int intValue = boxed;
                    // The checked state mirrors the enabled state: an id the presenter reports as
                    // enabled is shown checked.
                    boolean enabled = controller.isItemEnabled(boxed);
                    ((QuataVikPanelView) panel).setItemChecked(intValue, enabled);
                    return;
                }
            case 1:
                {
                    QuataVikView2 panel = this.controller.panel;
                    int intValue = boxed;
                    ((QuataVikPanelView) panel).setItemHighlight(intValue, false);
                    return;
                }
            case 2:
                {
                    ProControlPanelPresenter controller = this.controller;
                    QuataVikView2 panel = controller.panel;
                    int intValue = boxed;
                    boolean enabled = controller.isItemEnabled(boxed);
                    ((QuataVikPanelView) panel).setItemChecked(intValue, enabled);
                    return;
                }
            default:
                {
                    QuataVikView2 panel = this.controller.panel;
                    int intValue = boxed;
                    ((QuataVikPanelView) panel).setItemHighlight(intValue, false);
                    return;
                }
        }
    }
}
