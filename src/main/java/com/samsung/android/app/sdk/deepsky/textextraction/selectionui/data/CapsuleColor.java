/*
 * Holds five packed int colors for a capsule, fixed at construction: normal background and text,
 * pressed background and text, and ripple. Two instances are equal exactly when all five ints
 * match, and hashCode mixes the same five fields, so instances behave correctly as map keys or set
 * members.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data;

public final class CapsuleColor {
    private final int backgroundColor;
    private final int textColor;
    private final int pressedBackgroundColor;
    private final int pressedTextColor;
    private final int rippleColor;

    public CapsuleColor(
        int backgroundColor,
        int textColor,
        int pressedBackgroundColor,
        int pressedTextColor,
        int rippleColor
    ) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.pressedTextColor = pressedTextColor;
        this.rippleColor = rippleColor;
    }

    /**
     * Compares the fields in turn and returns false at the first mismatch; a null argument fails
     * the instanceof test and also yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CapsuleColor)) {
            return false;
        }

        CapsuleColor capsuleColor = (CapsuleColor) o;
        if (backgroundColor != capsuleColor.backgroundColor) {
            return false;
        }
        if (textColor != capsuleColor.textColor) {
            return false;
        }
        if (pressedBackgroundColor != capsuleColor.pressedBackgroundColor) {
            return false;
        }
        if (pressedTextColor != capsuleColor.pressedTextColor) {
            return false;
        }
        if (rippleColor != capsuleColor.rippleColor) {
            return false;
        }
        return true;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final int getPressedBackgroundColor() {
        return pressedBackgroundColor;
    }

    public final int getPressedTextColor() {
        return pressedTextColor;
    }

    public final int getRippleColor() {
        return rippleColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31; Integer.hashCode returns
     * the value itself, so all five set to 1 step through 1, 32, 993, 30784, 954305. Large ARGB
     * values overflow and wrap, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        int hash = Integer.hashCode(backgroundColor);
        hash = 31 * hash + Integer.hashCode(textColor);
        hash = 31 * hash + Integer.hashCode(pressedBackgroundColor);
        hash = 31 * hash + Integer.hashCode(pressedTextColor);
        hash = 31 * hash + Integer.hashCode(rippleColor);
        return hash;
    }

    @Override
    public String toString() {
        return "CapsuleColor(backgroundColor=" + backgroundColor + ", textColor=" + textColor +
                ", pressedBackgroundColor=" + pressedBackgroundColor +
                ", pressedTextColor=" + pressedTextColor +
                ", rippleColor=" + rippleColor + ")";
    }
}
