package app.galbefen;

import java.util.function.Supplier;

/**
 * Supplier that picks its result by variant: variant 3 returns a new NullPointerException object,
 * every other variant TRUE.
 */
public final class ConditionSupplier implements Supplier {
    public final int variant;

    public ConditionSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 3:
                return new NullPointerException("action instance is null!");
            default:
                return Boolean.TRUE;
        }
    }
}
