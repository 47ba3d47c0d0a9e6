/*
 * Holds a primary label and an optional secondary label, or wraps a successor Tag whose mapped
 * values take precedence.
 */
package com.samsung.android.sum.core;

import java.util.Optional;

public class Tag {

    private String primary;
    private String secondary;
    private Tag successor;

    public Tag(String primary) {
        this.primary = primary;
    }

    public String getPrimary() {

        // With a successor, returns it mapped through ButtonConditionProvider(2), falling back to
        // primary when there is no successor or the mapping yields null.
        return Optional.ofNullable(successor).map(new ButtonConditionProvider(2)).orElse(primary);

    }

    public String getSecondary() {

        // Concatenates the successor-derived text with secondary, treating either missing part as
        // empty; with no successor and secondary "[a]" it returns "[a]".
        return Optional.ofNullable(successor).map(new ButtonConditionProvider(3)).orElse("") + Optional.ofNullable(secondary).orElse("");

    }

    public boolean hasSecondary() {

        return secondary != null;

    }

    /**
     * Stores the value bracketed, so setSecondary("a") makes hasSecondary("a") true.
     */
    public void setSecondary(String secondary) {
        this.secondary = "["+secondary+"]";
    }

    public boolean hasSecondary(String secondary) {
        return ("["+secondary+"]").equals(this.secondary) ;
    }

    public Tag(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Leaves primary and secondary null, so both getters rely on the successor.
     */
    public Tag(Tag successor) {
        this.successor = successor;
    }
}
