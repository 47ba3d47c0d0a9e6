package app.glance.layout;

import app.glance.defaults.DefaultValues;

public abstract class BindingDefaults {
    public BindingDefaults() {
    }

    /**
     * Always 0, assigned in the static block, which then reads DefaultValues so that class is
     * initialized too.
     */
    public static final int NO_ID;

    static {
        NO_ID = 0;
        // Reading the field makes sure DefaultValues is initialized first.
        Object value = DefaultValues.DEFAULT;
    }
}
