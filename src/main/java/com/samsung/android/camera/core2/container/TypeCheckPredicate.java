/*
 * Predicate with fixed tests chosen by kind: kinds 0 to 3 check for an ExtraBundle.SingleUseFile,
 * kind 4 checks that a long array has at least two elements, kind 5 checks that a String is
 * non-null, kind 6 matches a SavingInfo of type MAIN, and any other kind matches type EXTRA.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.ExtraBundle;

import java.util.Objects;
import java.util.function.Predicate;

public final class TypeCheckPredicate implements Predicate {
    public final int kind;

    public TypeCheckPredicate(int kind) {this.kind = kind;}

    @Override
    public boolean test(Object o) {
        boolean matches;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                // instanceof is false for null, so a null value does not match here.
                if (o instanceof ExtraBundle.SingleUseFile) {
                    matches = true;
                } else {
                    matches = false;
                }
                break;
            case 4:
                // A two-element array matches and a one-element array does not, while a null array
                // throws NullPointerException.
                if (((long[]) o).length > 1) {
                    matches = true;
                } else {
                    matches = false;
                }
                break;
            case 5:
                if (Objects.nonNull((String) o)) {
                    matches = true;
                } else {
                    matches = false;
                }
                break;
            case 6:
                // Kind 6 selects MAIN entries and every unlisted kind falls to the EXTRA test; a
                // null SavingInfo throws NullPointerException.
                if (((SavingInfoContainer.SavingInfo) o).type == SavingInfoContainer.SavingInfo.Type.MAIN) {
                    matches = true;
                } else {
                    matches = false;
                }
                break;
            default:
                if (((SavingInfoContainer.SavingInfo) o).type == SavingInfoContainer.SavingInfo.Type.EXTRA) {
                    matches = true;
                } else {
                    matches = false;
                }
                break;
        }
        return matches;
    }
}
