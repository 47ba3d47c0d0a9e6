/*
 * Describes an on/off toggle UI as a Bundle: Builder stores title, description, default value, two
 * labels and an order flag, and the getters read them back. When is_order_reversed is true, the
 * two sides swap: getOnValue becomes false, getOffValue becomes true, and each label getter reads
 * the other side's key.
 */
package com.samsung.android.sdk.routines.v3.template;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class ToggleTemplate extends UiTemplate {
    public static final String KEY_IS_ORDER_REVERSED = "is_order_reversed";
    public static final String KEY_TOGGLE_VALUE = "toggle_value";

    public static class Builder {
        public final Bundle bundle = new Bundle();

        @NonNull
        public ToggleTemplate build() {
            return new ToggleTemplate(this.bundle);
        }

        @NonNull
        public Builder setDefaultSelection(boolean toggleValue) {
            this.bundle.putBoolean("default_selection", toggleValue);
            return this;
        }

        @NonNull
        public Builder setDescription(@NonNull String description) {
            this.bundle.putString("description", description);
            return this;
        }

        @NonNull
        public Builder setIsOrderReversed(boolean orderReversed) {
            this.bundle.putBoolean("is_order_reversed", orderReversed);
            return this;
        }

        @NonNull
        public Builder setOffLabel(@NonNull String text) {
            this.bundle.putString("label_off", text);
            return this;
        }

        @NonNull
        public Builder setOnLabel(@NonNull String text) {
            this.bundle.putString("label_on", text);
            return this;
        }

        @NonNull
        public Builder setTitle(@NonNull String title) {
            this.bundle.putString("title", title);
            return this;
        }
    }

    public ToggleTemplate(Bundle bundle) {
        super(bundle);
    }

    @NonNull
    public static ToggleTemplate fromBundle(@NonNull Bundle bundle) {
        return new ToggleTemplate(bundle);
    }

    /**
     * Reads false when no default was set.
     */
    public boolean getDefaultSelection() {
        return toBundle().getBoolean("default_selection", false);
    }

    @NonNull
    public String getDescription() {
        return toBundle().getString("description", "");
    }

    /**
     * Example: with setOffLabel("Off"), setOnLabel("On") and the order reversed, getOffLabel
     * returns "On" and getOnLabel returns "Off"; unreversed, each matches its setter.
     */
    @NonNull
    public String getOffLabel() {
        return toBundle().getString(isOrderReversed() ? "label_on" : "label_off", "");
    }

    /**
     * The off value equals the reversed flag, false normally and true when reversed, and
     * getOnValue always returns its negation.
     */
    public boolean getOffValue() {
        return isOrderReversed();
    }

    @NonNull
    public String getOnLabel() {
        return toBundle().getString(isOrderReversed() ? "label_off" : "label_on", "");
    }

    public boolean getOnValue() {
        return !isOrderReversed();
    }

    @NonNull
    public String getTitle() {
        return toBundle().getString("title", "");
    }

    /**
     * A missing flag reads as false, so a template built without it behaves unreversed.
     */
    public boolean isOrderReversed() {
        return toBundle().getBoolean("is_order_reversed", false);
    }
}
