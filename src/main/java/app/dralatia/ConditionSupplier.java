package app.dralatia;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Supplier;

/**
 * Variants 0 and 1 both answer whether the item is off its default value.
 */
public final class ConditionSupplier implements Supplier {
    public final int variant;
    public final int itemId;
    public final Object target;

    @Override
    public final Object get() {
        // Variants 0 and 1 both answer whether the item is off its default value.
        return this.isResettable();
    }

    private Boolean isResettable() {
        // This returns TRUE when the item differs from its default, meaning a reset is possible.
        return !((DralaTiaContainerView)this.target).presenter.isDefaultValue(this.itemId);
    }

    public ConditionSupplier(DralaTiaContainerView dralaTiaContainerView, int n, int n2) {
        this.variant = n2;
        this.target = dralaTiaContainerView;
        this.itemId = n;
    }
}
