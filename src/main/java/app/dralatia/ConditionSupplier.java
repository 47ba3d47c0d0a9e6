package app.dralatia;

import com.google.common.collect.Comparators;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Variants 0 and 1 both answer whether the item is off its default value. Variant 2 exists only
 * through the Comparator constructor.
 */
public final class ConditionSupplier implements Supplier {
    public final int variant;
    public final int itemId;
    public final Object target;

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                return this.isResettable();
            }
            case 1: {
                return this.isResettable();
            }
        }
        Comparator comparator = (Comparator)this.target;
        // This is reached only through the second constructor, which fixes variant to 2, so target
        // is always a Comparator here.
        return Comparators.c(this.itemId, comparator);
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

    public ConditionSupplier(int n, Comparator comparator) {
        this.variant = 2;
        this.itemId = n;
        this.target = comparator;
    }
}
