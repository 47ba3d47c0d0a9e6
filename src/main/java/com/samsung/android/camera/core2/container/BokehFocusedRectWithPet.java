/*
 * Holds one bokeh focus target: an id, a category, a score and its rectangle, all set once in the
 * constructor. equals and hashCode cover the same four fields, so two instances with equal values
 * match in hash-based collections. toString prints the four fields for logs.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Rect;

import java.util.Objects;

public final class BokehFocusedRectWithPet {
    public final int category;
    public final Rect focusedRect;
    public final int score;
    public final int targetId;

    /**
     * Arguments come in the order id, category, score, rectangle, which differs from the field
     * order. The Rect reference is stored as given, so later changes to that Rect show through
     * this object and alter its hash.
     */
    public BokehFocusedRectWithPet(int targetId, int category, int score, Rect focusedRect) {
        this.targetId = targetId;
        this.category = category;
        this.score = score;
        this.focusedRect = focusedRect;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BokehFocusedRectWithPet)) {
            return false;
        }
        BokehFocusedRectWithPet that = (BokehFocusedRectWithPet) o;
        if (!(this.targetId == that.targetId && this.category == that.category && this.score == that.score && Objects.equals(this.focusedRect, that.focusedRect))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.targetId), Integer.valueOf(this.category), Integer.valueOf(this.score), this.focusedRect);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Id=");
        sb.append(this.targetId);
        sb.append(", ");
        sb.append("Category=");
        sb.append(this.category);
        sb.append(", ");
        sb.append("Score=");
        sb.append(this.score);
        sb.append(", ");
        sb.append("FocusedRect=");
        sb.append(this.focusedRect);
        sb.append("}");
        return sb.toString();
    }
}
